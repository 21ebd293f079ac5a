/*
 * Read view implemented by the modify-result message, where each of three fields has a has-check
 * and the text also has a UTF-8 bytes form.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserAttribute2$ModifyUserAttributeResultOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   int getRequestId();

   boolean hasResultCode();

   int getResultCode();

   boolean hasTextMessage();

   String getTextMessage();

   ByteString getTextMessageBytes();
}
