/*
 * Builds Rules1$NotificationHistoryRequest messages with two independent optional Timestamp
 * fields, a from timestamp and a to timestamp. Each field has the same operations: a presence
 * check, a getter, a setter, a setter from a Timestamp builder, a merge and a clear. Getters read
 * the held message directly. Every mutator calls copyOnWrite before delegating, so a message
 * already returned by build() keeps its values, and then returns this for chaining.
 */
package com.gartelix.webapi2;

public final class Rules1$NotificationHistoryRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$NotificationHistoryRequest, Rules1$NotificationHistoryRequest$Builder>
    implements
    Rules1$NotificationHistoryRequestOrBuilder {
  // Construct using Rules1$NotificationHistoryRequest.newBuilder()
  Rules1$NotificationHistoryRequest$Builder() {
    super(Rules1$NotificationHistoryRequest.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasFromUtcTimestamp() {
    // Delegates to the message, so the result reflects every set, merge and clear made through
    // this builder so far.
    return instance.hasFromUtcTimestamp();
  }
  @java.lang.Override
  public com.gartelix.webapi2.TimestampProto$Timestamp getFromUtcTimestamp() {
    return instance.getFromUtcTimestamp();
  }
  public Rules1$NotificationHistoryRequest$Builder setFromUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setFromUtcTimestamp(value);
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder setFromUtcTimestamp(
      com.gartelix.webapi2.TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    // The builder argument is built at call time, and the resulting message is stored.
    instance.setFromUtcTimestamp(builderForValue.build());
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder mergeFromUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    copyOnWrite();
    // Unlike the setters, this passes the value to the message's merge method instead of its
    // setter.
    instance.mergeFromUtcTimestamp(value);
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder clearFromUtcTimestamp() {
    copyOnWrite();
    instance.clearFromUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public boolean hasToUtcTimestamp() {
    return instance.hasToUtcTimestamp();
  }
  @java.lang.Override
  public com.gartelix.webapi2.TimestampProto$Timestamp getToUtcTimestamp() {
    return instance.getToUtcTimestamp();
  }
  public Rules1$NotificationHistoryRequest$Builder setToUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    // Each to-field method mirrors its from-field counterpart and calls only the matching to-field
    // method of the message.
    copyOnWrite();
    instance.setToUtcTimestamp(value);
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder setToUtcTimestamp(
      com.gartelix.webapi2.TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setToUtcTimestamp(builderForValue.build());
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder mergeToUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeToUtcTimestamp(value);
    return this;
  }
  public Rules1$NotificationHistoryRequest$Builder clearToUtcTimestamp() {
    copyOnWrite();
    instance.clearToUtcTimestamp();
    return this;
  }
}
