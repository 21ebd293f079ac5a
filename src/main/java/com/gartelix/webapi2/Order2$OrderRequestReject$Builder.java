/*
 * Builds a request-reject message holding a request id, a reject code and a text message. Each
 * getter reads the builder's current instance. Each setter or clear first calls copyOnWrite, then
 * changes that instance and returns this, so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Order2$OrderRequestReject$Builder extends
    Builder<
      Order2$OrderRequestReject, Order2$OrderRequestReject$Builder>
    implements
    Order2$OrderRequestRejectOrBuilder {
  /**
   * Starts from the shared default instance. copyOnWrite in the setters gives the builder its own
   * copy before the first change, so the default stays untouched.
   */
  Order2$OrderRequestReject$Builder() {
    super(Order2$OrderRequestReject.DEFAULT_INSTANCE);
  }


  @Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @Override
  public int getRequestId() {
    return instance.getRequestId();
  }
  public Order2$OrderRequestReject$Builder setRequestId(int value) {
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  /**
   * Clearing drops the has flag and resets the value to 0, so hasRequestId turns false while
   * getRequestId still answers 0.
   */
  public Order2$OrderRequestReject$Builder clearRequestId() {
    copyOnWrite();
    instance.clearRequestId();
    return this;
  }

  @Override
  public boolean hasRejectCode() {
    return instance.hasRejectCode();
  }
  @Override
  public int getRejectCode() {
    return instance.getRejectCode();
  }
  public Order2$OrderRequestReject$Builder setRejectCode(int value) {
    copyOnWrite();
    instance.setRejectCode(value);
    return this;
  }
  public Order2$OrderRequestReject$Builder clearRejectCode() {
    copyOnWrite();
    instance.clearRejectCode();
    return this;
  }

  @Override
  public boolean hasTextMessage() {
    return instance.hasTextMessage();
  }
  @Override
  public String getTextMessage() {
    return instance.getTextMessage();
  }
  @Override
  public ByteString
      getTextMessageBytes() {
    return instance.getTextMessageBytes();
  }
  /**
   * A null text makes the message's setter throw NullPointerException, after copyOnWrite has
   * already run.
   */
  public Order2$OrderRequestReject$Builder setTextMessage(
      String value) {
    copyOnWrite();
    instance.setTextMessage(value);
    return this;
  }
  public Order2$OrderRequestReject$Builder clearTextMessage() {
    copyOnWrite();
    instance.clearTextMessage();
    return this;
  }
  public Order2$OrderRequestReject$Builder setTextMessageBytes(
      ByteString value) {
    copyOnWrite();
    instance.setTextMessageBytes(value);
    return this;
  }
}
