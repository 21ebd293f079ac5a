/*
 * Read accessors shared by the message and its builder. Each has method separates an explicitly
 * set field from an unset one, whose getter still returns the default.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserAttribute2$ReadUserAttributeResultOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasResultCode();
  int getResultCode();

  List<UserAttribute2$UserAttribute>
      getUserAttributesList();
  UserAttribute2$UserAttribute getUserAttributes(int index);
  int getUserAttributesCount();

  boolean hasTextMessage();
  String getTextMessage();
  ByteString
      getTextMessageBytes();
}
