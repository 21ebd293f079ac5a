/*
 * Builds Rules1$DeleteRuleRequest messages that hold one optional string rule id. Each mutator
 * calls copyOnWrite, delegates to the message and returns this, while getters read the current
 * message.
 */
package com.gartelix.webapi2;

public final class Rules1$DeleteRuleRequest$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$DeleteRuleRequest, Rules1$DeleteRuleRequest$Builder>
    implements
    Rules1$DeleteRuleRequestOrBuilder {
  // Construct using Rules1$DeleteRuleRequest.newBuilder()
  Rules1$DeleteRuleRequest$Builder() {
    super(Rules1$DeleteRuleRequest.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasRuleId() {
    // True once either setter has run, even for a value equal to the default, until clearRuleId
    // resets presence bit 0x1.
    return instance.hasRuleId();
  }
  @java.lang.Override
  public java.lang.String getRuleId() {
    return instance.getRuleId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRuleIdBytes() {
    return instance.getRuleIdBytes();
  }
  public Rules1$DeleteRuleRequest$Builder setRuleId(
      java.lang.String value) {
    copyOnWrite();
    instance.setRuleId(value);
    return this;
  }
  public Rules1$DeleteRuleRequest$Builder clearRuleId() {
    copyOnWrite();
    instance.clearRuleId();
    return this;
  }
  public Rules1$DeleteRuleRequest$Builder setRuleIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    // The bytes are decoded as UTF-8 and stored as a String.
    instance.setRuleIdBytes(value);
    return this;
  }
}
