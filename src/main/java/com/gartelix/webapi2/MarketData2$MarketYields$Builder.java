package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * <pre>
 * Builder for MarketYields, a structure that contains a set of yield data for different prices.
 * </pre>
 */
public final class MarketData2$MarketYields$Builder extends Builder
    implements MarketData2$MarketYieldsOrBuilder {
  // Construct using com.gartelix.webapi2.MarketData2$MarketYields.newBuilder()
  MarketData2$MarketYields$Builder() {
    // Starts from the shared default instance, so nothing is copied until the first mutating call
    // triggers copyOnWrite.
    super(MarketData2$MarketYields.DEFAULT_INSTANCE);
  }


  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfOpenPrice() {
    // Presence is tracked apart from the value, so a yield explicitly set to 0.0 still reports
    // true here.
    return ((MarketData2$MarketYields) instance).hasYieldOfOpenPrice();
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  @java.lang.Override
  public double getYieldOfOpenPrice() {
    // Returns 0.0 when unset; call hasYieldOfOpenPrice to tell an unset yield from a real zero.
    return ((MarketData2$MarketYields) instance).getYieldOfOpenPrice();
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfOpenPrice(double value) {
    // copyOnWrite must run before the write, so the default instance and any message already built
    // from this builder are never changed.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfOpenPrice(value);
    // Returns this builder so setters can be chained.
    return this;
  }
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfOpenPrice() {
    // Clearing also drops the presence bit, so hasYieldOfOpenPrice turns false and the getter
    // returns 0.0 again.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfOpenPrice();
    return this;
  }

  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfHighPrice() {
    return ((MarketData2$MarketYields) instance).hasYieldOfHighPrice();
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  @java.lang.Override
  public double getYieldOfHighPrice() {
    return ((MarketData2$MarketYields) instance).getYieldOfHighPrice();
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfHighPrice(double value) {
    // Copies the instance first so a message from an earlier build keeps its old high-price yield.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfHighPrice(value);
    return this;
  }
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfHighPrice() {
    // Resets both the presence bit and the stored value for field 2.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfHighPrice();
    return this;
  }

  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfLowPrice() {
    return ((MarketData2$MarketYields) instance).hasYieldOfLowPrice();
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  @java.lang.Override
  public double getYieldOfLowPrice() {
    return ((MarketData2$MarketYields) instance).getYieldOfLowPrice();
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfLowPrice(double value) {
    // Same copy-before-write rule as the other setters; any double is stored as given, including
    // NaN and negatives.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfLowPrice(value);
    return this;
  }
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfLowPrice() {
    // Clearing an unset field is harmless; it leaves the bit off and the value at 0.0.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfLowPrice();
    return this;
  }

  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfLastPrice() {
    return ((MarketData2$MarketYields) instance).hasYieldOfLastPrice();
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  @java.lang.Override
  public double getYieldOfLastPrice() {
    return ((MarketData2$MarketYields) instance).getYieldOfLastPrice();
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfLastPrice(double value) {
    // Setting this field alone leaves the other seven yields and their presence bits unchanged.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfLastPrice(value);
    return this;
  }
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfLastPrice() {
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfLastPrice();
    return this;
  }

  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfYesterdaySettlement() {
    return ((MarketData2$MarketYields) instance).hasYieldOfYesterdaySettlement();
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  @java.lang.Override
  public double getYieldOfYesterdaySettlement() {
    return ((MarketData2$MarketYields) instance).getYieldOfYesterdaySettlement();
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfYesterdaySettlement(double value) {
    // Copy first, then set bit 5 and the value on the private instance.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfYesterdaySettlement(value);
    return this;
  }
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfYesterdaySettlement() {
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfYesterdaySettlement();
    return this;
  }

  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfYesterdayLast() {
    return ((MarketData2$MarketYields) instance).hasYieldOfYesterdayLast();
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  @java.lang.Override
  public double getYieldOfYesterdayLast() {
    return ((MarketData2$MarketYields) instance).getYieldOfYesterdayLast();
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfYesterdayLast(double value) {
    // Each field owns its own presence bit, so setting field 6 never marks other fields as
    // present.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfYesterdayLast(value);
    return this;
  }
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfYesterdayLast() {
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfYesterdayLast();
    return this;
  }

  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfIndicativeOpen() {
    return ((MarketData2$MarketYields) instance).hasYieldOfIndicativeOpen();
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  @java.lang.Override
  public double getYieldOfIndicativeOpen() {
    return ((MarketData2$MarketYields) instance).getYieldOfIndicativeOpen();
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfIndicativeOpen(double value) {
    // Copies the instance before writing so shared instances stay unchanged.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfIndicativeOpen(value);
    return this;
  }
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfIndicativeOpen() {
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfIndicativeOpen();
    return this;
  }

  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  @java.lang.Override
  public boolean hasYieldOfSettlement() {
    return ((MarketData2$MarketYields) instance).hasYieldOfSettlement();
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  @java.lang.Override
  public double getYieldOfSettlement() {
    return ((MarketData2$MarketYields) instance).getYieldOfSettlement();
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  public MarketData2$MarketYields$Builder setYieldOfSettlement(double value) {
    // Field 8 uses the last of the eight presence bits held in one int.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).setYieldOfSettlement(value);
    return this;
  }
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  public MarketData2$MarketYields$Builder clearYieldOfSettlement() {
    // After clearing, the field is left out when serialized, as if never set.
    copyOnWrite();
    ((MarketData2$MarketYields) instance).clearYieldOfSettlement();
    return this;
  }
}
