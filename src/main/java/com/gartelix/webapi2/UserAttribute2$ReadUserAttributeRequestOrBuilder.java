/*
 * Read view implemented by the read-request message and its builder: an optional request id plus
 * an ordered list of names, readable as strings or UTF-8 bytes.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserAttribute2$ReadUserAttributeRequestOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   int getRequestId();

   List<String> getAttributeNamesList();

   int getAttributeNamesCount();

   String getAttributeNames(int index);

   ByteString getAttributeNamesBytes(int index);
}
