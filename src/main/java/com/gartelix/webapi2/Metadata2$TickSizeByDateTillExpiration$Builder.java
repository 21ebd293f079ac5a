package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Metadata2$TickSizeByDateTillExpiration$Builder extends
    GeneratedMessageLite.Builder<
      Metadata2$TickSizeByDateTillExpiration, Metadata2$TickSizeByDateTillExpiration$Builder> implements
    Metadata2$TickSizeByDateTillExpirationOrBuilder {
  Metadata2$TickSizeByDateTillExpiration$Builder() {
    // Starts on the shared default instance; copyOnWrite copies it before any write, so the
    // default itself is never changed.
    super(Metadata2$TickSizeByDateTillExpiration.DEFAULT_INSTANCE);
  }
  /**
   * @return Whether the id field is set.
   */
  @Override
  public boolean hasId() {
    // Reads go straight to the current instance without copying.
    return instance.hasId();
  }
  /**
   * @return The id.
   */
  @Override
  public int getId() {
    return instance.getId();
  }
  /**
   * @param value The id to set.
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder setId(int value) {
    // Copies the instance first when it may be shared with a built message, which must not change
    // afterward.
    copyOnWrite();
    instance.setId(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder clearId() {
    copyOnWrite();
    // Clearing drops the has-bit as well as zeroing, so hasId turns false while getId reads 0.
    instance.clearId();
    return this;
  }

  /**
   * @return Whether the tickSize field is set.
   */
  @Override
  public boolean hasTickSize() {
    return instance.hasTickSize();
  }
  /**
   * @return The tickSize.
   */
  @Override
  public double getTickSize() {
    return instance.getTickSize();
  }
  /**
   * @param value The tickSize to set.
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder setTickSize(double value) {
    copyOnWrite();
    instance.setTickSize(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder clearTickSize() {
    copyOnWrite();
    instance.clearTickSize();
    return this;
  }

  /**
   * @return Whether the tickValue field is set.
   */
  @Override
  public boolean hasTickValue() {
    return instance.hasTickValue();
  }
  /**
   * @return The tickValue.
   */
  @Override
  public double getTickValue() {
    return instance.getTickValue();
  }
  /**
   * @param value The tickValue to set.
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder setTickValue(double value) {
    copyOnWrite();
    instance.setTickValue(value);
    return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Metadata2$TickSizeByDateTillExpiration$Builder clearTickValue() {
    copyOnWrite();
    instance.clearTickValue();
    return this;
  }
}
