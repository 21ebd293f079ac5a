/*
 * Builds GoMarket messages holding an account id, an order id, a hang id, and a time given either
 * as a deprecated long or as a Timestamp message. Getters read the wrapped instance directly. Each
 * setter, merger and clearer calls copyOnWrite, forwards to the same-named instance method and
 * returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Binds the generic Builder parameters, so instance is already typed as GoMarket and needs no
 * casts.
 */
public final class Strategy2$GoMarket$Builder extends Builder<Strategy2$GoMarket, Strategy2$GoMarket$Builder>
    implements Strategy2$GoMarketOrBuilder {
  Strategy2$GoMarket$Builder() {
    super(Strategy2$GoMarket.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public boolean hasAccountId() {
    return instance.hasAccountId();
  }
  @java.lang.Override
  public int getAccountId() {
    return instance.getAccountId();
  }
  /**
   * copyOnWrite precedes each write, so a message already returned by build() is not changed under
   * its holder.
   */
  public Strategy2$GoMarket$Builder setAccountId(int value) {
    copyOnWrite();
    instance.setAccountId(value);
    return this;
  }
  public Strategy2$GoMarket$Builder clearAccountId() {    copyOnWrite();
    instance.clearAccountId();
    return this;
  }

  @java.lang.Override
  public boolean hasOrderId() {
    return instance.hasOrderId();
  }
  @java.lang.Override
  public java.lang.String getOrderId() {
    return instance.getOrderId();
  }
  @java.lang.Override
  public ByteString
      getOrderIdBytes() {
    return instance.getOrderIdBytes();
  }
  public Strategy2$GoMarket$Builder setOrderId(
      java.lang.String value) {
    copyOnWrite();
    instance.setOrderId(value);
    return this;
  }
  public Strategy2$GoMarket$Builder clearOrderId() {    copyOnWrite();
    instance.clearOrderId();
    return this;
  }
  /**
   * Sets the order id from raw bytes instead of the String form that setOrderId takes; both
   * delegate to the instance.
   */
  public Strategy2$GoMarket$Builder setOrderIdBytes(
      ByteString value) {
    copyOnWrite();
    instance.setOrderIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasHangId() {
    return instance.hasHangId();
  }
  @java.lang.Override
  public int getHangId() {
    return instance.getHangId();
  }
  public Strategy2$GoMarket$Builder setHangId(int value) {
    copyOnWrite();
    instance.setHangId(value);
    return this;
  }
  public Strategy2$GoMarket$Builder clearHangId() {    copyOnWrite();
    instance.clearHangId();
    return this;
  }

  @java.lang.Override
  @java.lang.Deprecated public boolean hasWhenUtcTime() {
    return instance.hasWhenUtcTime();
  }
  @java.lang.Override
  @java.lang.Deprecated public long getWhenUtcTime() {
    return instance.getWhenUtcTime();
  }
  /**
   * Nothing in this builder keeps the deprecated long time and the Timestamp form in step; each
   * has its own setter and clearer.
   */
  @java.lang.Deprecated public Strategy2$GoMarket$Builder setWhenUtcTime(long value) {
    copyOnWrite();
    instance.setWhenUtcTime(value);
    return this;
  }
  @java.lang.Deprecated public Strategy2$GoMarket$Builder clearWhenUtcTime() {    copyOnWrite();
    instance.clearWhenUtcTime();
    return this;
  }

  @java.lang.Override
  public boolean hasWhenUtcTimestamp() {
    return instance.hasWhenUtcTimestamp();
  }
  @java.lang.Override
  public TimestampProto$Timestamp getWhenUtcTimestamp() {
    return instance.getWhenUtcTimestamp();
  }
  public Strategy2$GoMarket$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(value);
    return this;
    }
  /**
   * Stores the result of builderForValue.build(), so later edits to that builder are not seen.
   */
  public Strategy2$GoMarket$Builder setWhenUtcTimestamp(
      TimestampProto$Timestamp$Builder builderForValue) {
    copyOnWrite();
    instance.setWhenUtcTimestamp(builderForValue.build());
    return this;
  }
  public Strategy2$GoMarket$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
    copyOnWrite();
    instance.mergeWhenUtcTimestamp(value);
    return this;
  }
  public Strategy2$GoMarket$Builder clearWhenUtcTimestamp() {    copyOnWrite();
    instance.clearWhenUtcTimestamp();
    return this;
  }
}
