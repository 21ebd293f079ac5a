package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its builder; every field is optional and has a matching has
 * method.
 */
public interface MarketData2$MarketYieldsOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  boolean hasYieldOfOpenPrice();
  /**
   * <pre>
   * Yield of Open price
   * </pre>
   *
   * <code>optional double yield_of_open_price = 1;</code>
   */
  double getYieldOfOpenPrice();

  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  boolean hasYieldOfHighPrice();
  /**
   * <pre>
   * Yield of high price
   * </pre>
   *
   * <code>optional double yield_of_high_price = 2;</code>
   */
  double getYieldOfHighPrice();

  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  boolean hasYieldOfLowPrice();
  /**
   * <pre>
   * Yield of low price
   * </pre>
   *
   * <code>optional double yield_of_low_price = 3;</code>
   */
  double getYieldOfLowPrice();

  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  boolean hasYieldOfLastPrice();
  /**
   * <pre>
   * Yield of last price
   * </pre>
   *
   * <code>optional double yield_of_last_price = 4;</code>
   */
  double getYieldOfLastPrice();

  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  boolean hasYieldOfYesterdaySettlement();
  /**
   * <pre>
   * Yield of yesterday's settlement
   * </pre>
   *
   * <code>optional double yield_of_yesterday_settlement = 5;</code>
   */
  double getYieldOfYesterdaySettlement();

  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  boolean hasYieldOfYesterdayLast();
  /**
   * <pre>
   * Yield of yesterday's last price
   * </pre>
   *
   * <code>optional double yield_of_yesterday_last = 6;</code>
   */
  double getYieldOfYesterdayLast();

  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  boolean hasYieldOfIndicativeOpen();
  /**
   * <pre>
   * Yield of indicative open price
   * </pre>
   *
   * <code>optional double yield_of_indicative_open = 7;</code>
   */
  double getYieldOfIndicativeOpen();

  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  boolean hasYieldOfSettlement();
  /**
   * <pre>
   * Yield of settlement
   * </pre>
   *
   * <code>optional double yield_of_settlement = 8;</code>
   */
  double getYieldOfSettlement();
}
