/*
 * Gives the logoff result and its builder the same read access: a presence check and a getter for
 * each of the four fields.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AccountAuthorization2$AccountLogoffResultOrBuilder extends MessageLiteOrBuilder {
   boolean hasAccountId();

   int getAccountId();

   boolean hasResultCode();

   int getResultCode();

   boolean hasTextMessage();

   Shared1$Text getTextMessage();

   boolean hasServerUtcTimestamp();

   TimestampProto$Timestamp getServerUtcTimestamp();
}
