/*
 * Mutable builder for NotificationReport messages. Each mutator calls copyOnWrite() and then
 * forwards to the package-private method of the same name on the wrapped instance, while each
 * getter reads that instance directly. Presence bits, null checks and merge rules therefore live
 * in the message class. This builder adds only the overloads that take sub-builders, which are
 * built first, and returns itself for chaining.
 */
package com.gartelix.webapi2;

public  final class Rules1$NotificationReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      com.gartelix.webapi2.Rules1$NotificationReport, Rules1$NotificationReport$Builder> implements
      Rules1$NotificationReportOrBuilder {
  // Construct using com.gartelix.webapi2.Rules1$NotificationReport.newBuilder()
  Rules1$NotificationReport$Builder() {
    // Seeded from the shared default instance, so a new builder starts with no field present, an
    // empty rule id and an empty property list.
    super(Rules1$NotificationReport.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasTitle() {
    return instance.hasTitle();
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getTitle() {
    return instance.getTitle();
  }
  /**
   * Replaces the title outright and sets its presence bit; the message's setter calls
   * value.getClass(), so a null value throws NullPointerException.
   */
  public Rules1$NotificationReport$Builder setTitle(com.gartelix.webapi2.Shared1$Text value) {
    // copyOnWrite() gives the builder its own mutable instance before the change, so a message
    // already returned by build() is not altered by later setters; every mutator below keeps this
    // order.
    copyOnWrite();
    instance.setTitle(value);
    return this;
    }
  /**
   * The sub-builder is built at call time, so later changes to builderForValue do not reach this
   * message.
   */
  public Rules1$NotificationReport$Builder setTitle(
      com.gartelix.webapi2.Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    instance.setTitle(builderForValue.build());
    return this;
  }
  /**
   * If a non-default title is already set, value is merged field by field into it through a fresh
   * Text builder; if the title is unset or is the default instance, value is stored as is, and
   * either way the title is marked present.
   */
  public Rules1$NotificationReport$Builder mergeTitle(com.gartelix.webapi2.Shared1$Text value) {
    copyOnWrite();
    instance.mergeTitle(value);
    return this;
  }
  /**
   * Drops the title reference and clears presence bit 1, after which getTitle() returns the
   * default Text.
   */
  public Rules1$NotificationReport$Builder clearTitle() {
    copyOnWrite();
    instance.clearTitle();
    return this;
  }

  @java.lang.Override
  public boolean hasBody() {
    return instance.hasBody();
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$Text getBody() {
    return instance.getBody();
  }
  public Rules1$NotificationReport$Builder setBody(com.gartelix.webapi2.Shared1$Text value) {
    copyOnWrite();
    instance.setBody(value);
    return this;
    }
  public Rules1$NotificationReport$Builder setBody(
      com.gartelix.webapi2.Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    instance.setBody(builderForValue.build());
    return this;
  }
  public Rules1$NotificationReport$Builder mergeBody(com.gartelix.webapi2.Shared1$Text value) {
    copyOnWrite();
    instance.mergeBody(value);
    return this;
  }
  public Rules1$NotificationReport$Builder clearBody() {
    copyOnWrite();
    instance.clearBody();
    return this;
  }

  @java.lang.Override
  public boolean hasRuleId() {
    return instance.hasRuleId();
  }
  @java.lang.Override
  public java.lang.String getRuleId() {
    return instance.getRuleId();
  }
  /**
   * Encodes the current rule id as UTF-8 on every call; the bytes are not cached.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRuleIdBytes() {
    return instance.getRuleIdBytes();
  }
  public Rules1$NotificationReport$Builder setRuleId(
      java.lang.String value) {
    copyOnWrite();
    instance.setRuleId(value);
    return this;
  }
  /**
   * Resets to the default instance's rule id, the empty string, and clears its presence bit, so
   * hasRuleId() turns false while getRuleId() still returns a string.
   */
  public Rules1$NotificationReport$Builder clearRuleId() {
    copyOnWrite();
    instance.clearRuleId();
    return this;
  }
  public Rules1$NotificationReport$Builder setRuleIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setRuleIdBytes(value);
    return this;
  }

  /**
   * Read-only view of the instance's list, so callers change it only through the methods here,
   * which go through copyOnWrite.
   */
  @java.lang.Override
  public java.util.List<com.gartelix.webapi2.Shared1$NotificationProperty> getNotificationPropertyList() {
    return java.util.Collections.unmodifiableList(
        instance.getNotificationPropertyList());
  }
  @java.lang.Override
  public int getNotificationPropertyCount() {
    return instance.getNotificationPropertyCount();
  }
  @java.lang.Override
  public com.gartelix.webapi2.Shared1$NotificationProperty getNotificationProperty(int index) {
    return instance.getNotificationProperty(index);
  }
  public Rules1$NotificationReport$Builder setNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty value) {
    copyOnWrite();
    instance.setNotificationProperty(index, value);
    return this;
  }
  public Rules1$NotificationReport$Builder setNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty$Builder builderForValue) {
    copyOnWrite();
    instance.setNotificationProperty(index, builderForValue.build());
    return this;
  }
  public Rules1$NotificationReport$Builder addNotificationProperty(com.gartelix.webapi2.Shared1$NotificationProperty value) {
    copyOnWrite();
    instance.addNotificationProperty(value);
    return this;
  }
  /**
   * Inserts at index and shifts later entries right; index must lie between 0 and the current
   * count, as for List.add.
   */
  public Rules1$NotificationReport$Builder addNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty value) {
    copyOnWrite();
    instance.addNotificationProperty(index, value);
    return this;
  }
  public Rules1$NotificationReport$Builder addNotificationProperty(
      com.gartelix.webapi2.Shared1$NotificationProperty$Builder builderForValue) {
    copyOnWrite();
    instance.addNotificationProperty(builderForValue.build());
    return this;
  }
  public Rules1$NotificationReport$Builder addNotificationProperty(
      int index, com.gartelix.webapi2.Shared1$NotificationProperty$Builder builderForValue) {
    copyOnWrite();
    instance.addNotificationProperty(index, builderForValue.build());
    return this;
  }
  public Rules1$NotificationReport$Builder addAllNotificationProperty(
      java.lang.Iterable<? extends com.gartelix.webapi2.Shared1$NotificationProperty> values) {
    copyOnWrite();
    instance.addAllNotificationProperty(values);
    return this;
  }
  /**
   * The list has no presence bit; clearing just swaps in an empty list.
   */
  public Rules1$NotificationReport$Builder clearNotificationProperty() {
    copyOnWrite();
    instance.clearNotificationProperty();
    return this;
  }
  public Rules1$NotificationReport$Builder removeNotificationProperty(int index) {
    copyOnWrite();
    instance.removeNotificationProperty(index);
    return this;
  }

  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return instance.hasWhenUtcTimestamp();
  }
  @java.lang.Override
  public com.gartelix.webapi2.TimestampProto$Timestamp getWhenUtcTimestamp() {
    return instance.getWhenUtcTimestamp();
  }
  public Rules1$NotificationReport$Builder setWhenUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
    }
  public Rules1$NotificationReport$Builder setWhenUtcTimestamp(
      com.gartelix.webapi2.TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  /**
   * Same merge rule as mergeTitle, with presence bit 8.
   */
  public Rules1$NotificationReport$Builder mergeWhenUtcTimestamp(com.gartelix.webapi2.TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  public Rules1$NotificationReport$Builder clearWhenUtcTimestamp() {
    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }
}
