/*
 * Builds and edits a trade subscription status message holding an int id, an int status code and
 * an optional text message. The builder holds a working message in the inherited `instance` field.
 * Each getter reads straight from it. Each setter and clear method first calls `copyOnWrite()` and
 * then delegates to the message's package-private mutator. `copyOnWrite()` keeps edits from
 * reaching a message already returned by `build()`. Setters return `this`, so calls can be
 * chained.
 */
package com.gartelix.webapi2;

public final class TradeRouting2$TradeSubscriptionStatus$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      TradeRouting2$TradeSubscriptionStatus, TradeRouting2$TradeSubscriptionStatus$Builder> implements
    TradeRouting2$TradeSubscriptionStatusOrBuilder {
  // Construct using TradeRouting2$TradeSubscriptionStatus.newBuilder()
  TradeRouting2$TradeSubscriptionStatus$Builder() {
    // Starts from the shared default instance, so every field begins absent and the text message
    // begins as an empty string.
    super(TradeRouting2$TradeSubscriptionStatus.DEFAULT_INSTANCE);
  }


  /**
   * Presence is tracked by a bit kept apart from the value, so after `setId(0)` this returns true,
   * yet `getId()` returns 0 whether or not the id was set.
   */
  public boolean hasId() {
    return instance.hasId();
  }
  public int getId() {
    return instance.getId();
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder setId(int value) {
    copyOnWrite();
    instance.setId(value);
    return this;
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder clearId() {
    copyOnWrite();
    instance.clearId();
    return this;
  }

  public boolean hasStatusCode() {
    return instance.hasStatusCode();
  }
  public int getStatusCode() {
    return instance.getStatusCode();
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder setStatusCode(int value) {
    copyOnWrite();
    instance.setStatusCode(value);
    return this;
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder clearStatusCode() {
    copyOnWrite();
    instance.clearStatusCode();
    return this;
  }

  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }
  public String getTextMessage() {
    return instance.getTextMessage();
  }
  public com.google.protobuf.ByteString
      getTextMessageBytes() {
    return instance.getTextMessageBytes();
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder setTextMessage(
      String value) {
    // The message's setter calls `value.getClass()` before storing, so a null `value` throws
    // NullPointerException and leaves the builder unchanged.
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
  public TradeRouting2$TradeSubscriptionStatus$Builder setTextMessageBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }

}
