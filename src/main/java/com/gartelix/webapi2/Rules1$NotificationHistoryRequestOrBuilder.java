/*
 * Reads the request's from and to timestamps, each paired with a check of whether it is set.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Rules1$NotificationHistoryRequestOrBuilder extends MessageLiteOrBuilder {
   boolean hasFromUtcTimestamp();

   TimestampProto$Timestamp getFromUtcTimestamp();

   boolean hasToUtcTimestamp();

   TimestampProto$Timestamp getToUtcTimestamp();
}
