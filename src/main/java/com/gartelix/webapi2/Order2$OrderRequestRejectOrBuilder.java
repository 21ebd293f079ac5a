/*
 * Gives read-only access to a request reject, shared by the message and its builder: the request
 * id, reject code and text, each with a has check.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Order2$OrderRequestRejectOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasRequestId();
  int getRequestId();

  boolean hasRejectCode();
  int getRejectCode();

  boolean hasTextMessage();
  String getTextMessage();
  ByteString
      getTextMessageBytes();
}
