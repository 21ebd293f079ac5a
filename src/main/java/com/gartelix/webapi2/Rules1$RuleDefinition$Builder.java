/*
 * Assembles a rule definition by forwarding to a wrapped message held in the inherited instance
 * field. The fields are a rule id string, repeated rule tags, an expiration timestamp, a list of
 * actions, a nested order event rule and an enabled flag. Getters read the message directly, and
 * list getters return unmodifiable views. Every writer calls copyOnWrite before touching the
 * message, so a message already returned by build() is left unchanged, and then returns this for
 * chaining. Overloads that take a nested builder call its build() on the spot and store the
 * resulting message.
 */
package com.gartelix.webapi2;

public  final class Rules1$RuleDefinition$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$RuleDefinition, Rules1$RuleDefinition$Builder> implements
    Rules1$RuleDefinitionOrBuilder {
  Rules1$RuleDefinition$Builder() {
    super(Rules1$RuleDefinition.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasRuleId() {
    // The presence check is kept apart from getRuleId, so callers can tell whether the id was set
    // at all rather than judging by the returned string.
    return instance.hasRuleId();
  }
  @java.lang.Override
  public java.lang.String getRuleId() {
    return instance.getRuleId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRuleIdBytes() {
    // The same id as getRuleId, returned as its encoded bytes.
    return instance.getRuleIdBytes();
  }
  public Rules1$RuleDefinition$Builder setRuleId(
      java.lang.String value) {
    // copyOnWrite has to come first; writing to the message before it would change any message
    // already returned by build() from this builder.
    copyOnWrite();
    instance.setRuleId(value);
    return this;
  }
  public Rules1$RuleDefinition$Builder clearRuleId() {
    copyOnWrite();
    instance.clearRuleId();
    return this;
  }
  public Rules1$RuleDefinition$Builder setRuleIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setRuleIdBytes(value);
    return this;
  }

  /**
   * Deprecated like the other tag methods, yet still live: reads and writes reach the same message
   * field.
   */
  @java.lang.Deprecated
  @java.lang.Override
  public java.util.List<java.lang.String>
      getRuleTagList() {
    return java.util.Collections.unmodifiableList(
        instance.getRuleTagList());
  }
  @java.lang.Deprecated
  @java.lang.Override
  public int getRuleTagCount() {
    return instance.getRuleTagCount();
  }
  @java.lang.Deprecated
  @java.lang.Override
  public java.lang.String getRuleTag(int index) {
    return instance.getRuleTag(index);
  }
  /**
   * Returns one tag as bytes; index must lie from 0 to getRuleTagCount() minus 1.
   */
  @java.lang.Deprecated
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRuleTagBytes(int index) {
    return instance.getRuleTagBytes(index);
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder setRuleTag(
      int index, java.lang.String value) {
    copyOnWrite();
    instance.setRuleTag(index, value);
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder addRuleTag(
      java.lang.String value) {
    copyOnWrite();
    instance.addRuleTag(value);
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder addAllRuleTag(
      java.lang.Iterable<java.lang.String> values) {
    copyOnWrite();
    instance.addAllRuleTag(values);
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder clearRuleTag() {
    copyOnWrite();
    instance.clearRuleTag();
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder addRuleTagBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.addRuleTagBytes(value);
    return this;
  }

  @java.lang.Deprecated
  @java.lang.Override
  public boolean hasExpirationUtcTimestamp() {
    return instance.hasExpirationUtcTimestamp();
  }
  @java.lang.Deprecated
  @java.lang.Override
  public TimestampProto$Timestamp getExpirationUtcTimestamp() {
    return instance.getExpirationUtcTimestamp();
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder setExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setExpirationUtcTimestamp(value);
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder setExpirationUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    // Calls builderForValue.build() now, so later edits to that builder do not reach this rule's
    // timestamp.
    instance.setExpirationUtcTimestamp(builderForValue.build());
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder mergeExpirationUtcTimestamp(TimestampProto$Timestamp value) {
    // Unlike setExpirationUtcTimestamp, this forwards to the message's merge method instead of
    // replacing the field outright.
    copyOnWrite();
    instance.mergeExpirationUtcTimestamp(value);
    return this;
  }
  @java.lang.Deprecated
  public Rules1$RuleDefinition$Builder clearExpirationUtcTimestamp() {
    copyOnWrite();
    instance.clearExpirationUtcTimestamp();
    return this;
  }

  @java.lang.Override
  public java.util.List<Rules1$Action> getActionList() {
    return java.util.Collections.unmodifiableList(
        instance.getActionList());
  }
  @java.lang.Override
  public int getActionCount() {
    return instance.getActionCount();
  }
  @java.lang.Override
  public Rules1$Action getAction(int index) {
    return instance.getAction(index);
  }
  public Rules1$RuleDefinition$Builder setAction(
      int index, Rules1$Action value) {
    copyOnWrite();
    // Overwrites the action already at index; the addAction forms are the ones that grow the list.
    instance.setAction(index, value);
    return this;
  }
  public Rules1$RuleDefinition$Builder setAction(
      int index, Rules1$Action$Builder builderForValue) {
    copyOnWrite();
    instance.setAction(index, builderForValue.build());
    return this;
  }
  public Rules1$RuleDefinition$Builder addAction(Rules1$Action value) {
    copyOnWrite();
    instance.addAction(value);
    return this;
  }
  public Rules1$RuleDefinition$Builder addAction(
      int index, Rules1$Action value) {
    copyOnWrite();
    instance.addAction(index, value);
    return this;
  }
  public Rules1$RuleDefinition$Builder addAction(
      Rules1$Action$Builder builderForValue) {
    copyOnWrite();
    // Builds the nested action at this call, so the stored action is a separate message from the
    // builder passed in.
    instance.addAction(builderForValue.build());
    return this;
  }
  public Rules1$RuleDefinition$Builder addAction(
      int index, Rules1$Action$Builder builderForValue) {
    copyOnWrite();
    instance.addAction(index, builderForValue.build());
    return this;
  }
  public Rules1$RuleDefinition$Builder addAllAction(
      java.lang.Iterable<? extends Rules1$Action> values) {
    copyOnWrite();
    instance.addAllAction(values);
    return this;
  }
  public Rules1$RuleDefinition$Builder clearAction() {
    copyOnWrite();
    instance.clearAction();
    return this;
  }
  public Rules1$RuleDefinition$Builder removeAction(int index) {
    copyOnWrite();
    // index must name an existing action, from 0 to getActionCount() minus 1.
    instance.removeAction(index);
    return this;
  }

  @java.lang.Override
  public boolean hasOrderEventRule() {
    return instance.hasOrderEventRule();
  }
  @java.lang.Override
  public Rules1$OrderEventRule getOrderEventRule() {
    return instance.getOrderEventRule();
  }
  public Rules1$RuleDefinition$Builder setOrderEventRule(Rules1$OrderEventRule value) {
    copyOnWrite();
    instance.setOrderEventRule(value);
    return this;
  }
  public Rules1$RuleDefinition$Builder setOrderEventRule(
      Rules1$OrderEventRule$Builder builderForValue) {
    copyOnWrite();
    // The nested order event rule is built at this call; its three lists are fixed then, and later
    // edits to that builder do not carry over.
    instance.setOrderEventRule(builderForValue.build());
    return this;
  }
  public Rules1$RuleDefinition$Builder mergeOrderEventRule(Rules1$OrderEventRule value) {
    copyOnWrite();
    instance.mergeOrderEventRule(value);
    return this;
  }
  public Rules1$RuleDefinition$Builder clearOrderEventRule() {
    copyOnWrite();
    instance.clearOrderEventRule();
    return this;
  }

  @java.lang.Override
  public boolean hasEnabled() {
    // hasEnabled lets callers tell an explicitly set flag apart from one never set, which the
    // boolean from getEnabled alone cannot show.
    return instance.hasEnabled();
  }
  @java.lang.Override
  public boolean getEnabled() {
    return instance.getEnabled();
  }
  public Rules1$RuleDefinition$Builder setEnabled(boolean value) {
    copyOnWrite();
    instance.setEnabled(value);
    return this;
  }
  public Rules1$RuleDefinition$Builder clearEnabled() {
    copyOnWrite();
    instance.clearEnabled();
    return this;
  }
}
