/*
 * Builder for MarketData2$MarketValues that keeps a message in the inherited instance field and
 * edits it in place. Reads (has, get, count, index) call the held message directly. Every write
 * first calls copyOnWrite, then calls the message's own setter, clearer, adder or merger, and
 * returns this so calls can be chained. The fields are int and long scalars with presence checks,
 * one repeated int list of cleared fields, and one nested MarketData2$MarketYields message.
 * Because copyOnWrite runs before each write, a message already returned by build is not altered
 * by later calls on the same builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for {@link MarketData2$MarketValues}.
 */
public final class MarketData2$MarketValues$Builder extends
    Builder implements
    MarketData2$MarketValuesOrBuilder {
  /**
   * Package-private, so only code in this package can create a builder this way. Its starting
   * state comes from the shared MarketData2$MarketValues.DEFAULT_INSTANCE passed to the
   * superclass.
   */
  MarketData2$MarketValues$Builder() {
    super(MarketData2$MarketValues.DEFAULT_INSTANCE);
  }


  /**
   * Reads go straight to the held instance without copyOnWrite. They therefore see every write
   * made so far, including writes made after an earlier build.
   */
  @java.lang.Override
  public boolean hasScaledOpenPrice() {
    return ((MarketData2$MarketValues) instance).hasScaledOpenPrice();
  }

  @java.lang.Override
  public int getScaledOpenPrice() {
    return ((MarketData2$MarketValues) instance).getScaledOpenPrice();
  }

  public MarketData2$MarketValues$Builder setScaledOpenPrice(int value) {
    // copyOnWrite must come before the message setter. Without it, this write could change a
    // message already handed out by build, or the shared default instance.
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledOpenPrice(value);
    return this;
    }

  /**
   * Same order as the setters: the copy happens first, so clearing here never touches a built
   * message. The clearing itself is left to the message's clearScaledOpenPrice.
   */
  public MarketData2$MarketValues$Builder clearScaledOpenPrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledOpenPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledHighPrice() {
    return ((MarketData2$MarketValues) instance).hasScaledHighPrice();
  }

  @java.lang.Override
  public int getScaledHighPrice() {
    return ((MarketData2$MarketValues) instance).getScaledHighPrice();
  }

  public MarketData2$MarketValues$Builder setScaledHighPrice(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledHighPrice(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledHighPrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledHighPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledLowPrice() {
    return ((MarketData2$MarketValues) instance).hasScaledLowPrice();
  }

  @java.lang.Override
  public int getScaledLowPrice() {
    return ((MarketData2$MarketValues) instance).getScaledLowPrice();
  }

  public MarketData2$MarketValues$Builder setScaledLowPrice(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledLowPrice(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledLowPrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledLowPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledLastPrice() {
    return ((MarketData2$MarketValues) instance).hasScaledLastPrice();
  }

  @java.lang.Override
  public int getScaledLastPrice() {
    return ((MarketData2$MarketValues) instance).getScaledLastPrice();
  }

  public MarketData2$MarketValues$Builder setScaledLastPrice(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledLastPrice(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledLastPrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledLastPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledYesterdaySettlement() {
    return ((MarketData2$MarketValues) instance).hasScaledYesterdaySettlement();
  }

  @java.lang.Override
  public int getScaledYesterdaySettlement() {
    return ((MarketData2$MarketValues) instance).getScaledYesterdaySettlement();
  }

  public MarketData2$MarketValues$Builder setScaledYesterdaySettlement(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledYesterdaySettlement(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledYesterdaySettlement() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledYesterdaySettlement();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledTotalVolume() {
    return ((MarketData2$MarketValues) instance).hasScaledTotalVolume();
  }

  /**
   * getScaledTotalVolume returns long while the price getters above return int, and
   * setScaledTotalVolume takes long too. The same long type is used for
   * ScaledIndicativeOpenVolume, ScaledOpenInterest and TradeDate below, so callers must not narrow
   * these to int.
   */
  @java.lang.Override
  public long getScaledTotalVolume() {
    return ((MarketData2$MarketValues) instance).getScaledTotalVolume();
  }

  /**
   * Java widens an int argument to long here, so int values pass unchanged. A value such as
   * 5_000_000_000L fits only this long setter, not the int setters above.
   */
  public MarketData2$MarketValues$Builder setScaledTotalVolume(long value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledTotalVolume(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledTotalVolume() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledTotalVolume();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledYesterdayLast() {
    return ((MarketData2$MarketValues) instance).hasScaledYesterdayLast();
  }

  @java.lang.Override
  public int getScaledYesterdayLast() {
    return ((MarketData2$MarketValues) instance).getScaledYesterdayLast();
  }

  public MarketData2$MarketValues$Builder setScaledYesterdayLast(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledYesterdayLast(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledYesterdayLast() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledYesterdayLast();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledIndicativeOpen() {
    return ((MarketData2$MarketValues) instance).hasScaledIndicativeOpen();
  }

  @java.lang.Override
  public int getScaledIndicativeOpen() {
    return ((MarketData2$MarketValues) instance).getScaledIndicativeOpen();
  }

  public MarketData2$MarketValues$Builder setScaledIndicativeOpen(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledIndicativeOpen(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledIndicativeOpen() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledIndicativeOpen();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledIndicativeOpenVolume() {
    return ((MarketData2$MarketValues) instance).hasScaledIndicativeOpenVolume();
  }

  @java.lang.Override
  public long getScaledIndicativeOpenVolume() {
    return ((MarketData2$MarketValues) instance).getScaledIndicativeOpenVolume();
  }

  public MarketData2$MarketValues$Builder setScaledIndicativeOpenVolume(long value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledIndicativeOpenVolume(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledIndicativeOpenVolume() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledIndicativeOpenVolume();
    return this;
  }

  /**
   * DayIndex and SessionIndex are plain int fields with the same has/get/set/clear pattern. The
   * builder itself checks no range, so any int, including a negative one, reaches the message
   * setter.
   */
  @java.lang.Override
  public boolean hasDayIndex() {
    return ((MarketData2$MarketValues) instance).hasDayIndex();
  }

  @java.lang.Override
  public int getDayIndex() {
    return ((MarketData2$MarketValues) instance).getDayIndex();
  }

  public MarketData2$MarketValues$Builder setDayIndex(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setDayIndex(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearDayIndex() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearDayIndex();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledOpenInterest() {
    return ((MarketData2$MarketValues) instance).hasScaledOpenInterest();
  }

  @java.lang.Override
  public long getScaledOpenInterest() {
    return ((MarketData2$MarketValues) instance).getScaledOpenInterest();
  }

  public MarketData2$MarketValues$Builder setScaledOpenInterest(long value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledOpenInterest(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledOpenInterest() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledOpenInterest();
    return this;
  }

  /**
   * TickVolume is an int, unlike ScaledTotalVolume and ScaledIndicativeOpenVolume, which are long.
   */
  @java.lang.Override
  public boolean hasTickVolume() {
    return ((MarketData2$MarketValues) instance).hasTickVolume();
  }

  @java.lang.Override
  public int getTickVolume() {
    return ((MarketData2$MarketValues) instance).getTickVolume();
  }

  public MarketData2$MarketValues$Builder setTickVolume(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setTickVolume(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearTickVolume() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearTickVolume();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledSettlement() {
    return ((MarketData2$MarketValues) instance).hasScaledSettlement();
  }

  @java.lang.Override
  public int getScaledSettlement() {
    return ((MarketData2$MarketValues) instance).getScaledSettlement();
  }

  public MarketData2$MarketValues$Builder setScaledSettlement(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledSettlement(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledSettlement() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledSettlement();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledMarkerPrice() {
    return ((MarketData2$MarketValues) instance).hasScaledMarkerPrice();
  }

  @java.lang.Override
  public int getScaledMarkerPrice() {
    return ((MarketData2$MarketValues) instance).getScaledMarkerPrice();
  }

  public MarketData2$MarketValues$Builder setScaledMarkerPrice(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledMarkerPrice(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledMarkerPrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledMarkerPrice();
    return this;
  }

  @java.lang.Override
  public boolean hasScaledLastTradePrice() {
    return ((MarketData2$MarketValues) instance).hasScaledLastTradePrice();
  }

  @java.lang.Override
  public int getScaledLastTradePrice() {
    return ((MarketData2$MarketValues) instance).getScaledLastTradePrice();
  }

  public MarketData2$MarketValues$Builder setScaledLastTradePrice(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setScaledLastTradePrice(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearScaledLastTradePrice() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearScaledLastTradePrice();
    return this;
  }

  /**
   * Wrapping the list in Collections.unmodifiableList stops callers from adding or removing
   * entries without going through copyOnWrite. Changes must use setClearedFields,
   * addClearedFields, addAllClearedFields or clearClearedFields.
   */
  @java.lang.Override
  public List getClearedFieldsList() {
    return Collections.unmodifiableList(
        ((MarketData2$MarketValues) instance).getClearedFieldsList());
  }

  /**
   * The count and indexed reads use the held list directly rather than the wrapper. They still
   * agree with the list returned by getClearedFieldsList.
   */
  @java.lang.Override
  public int getClearedFieldsCount() {
    return ((MarketData2$MarketValues) instance).getClearedFieldsCount();
  }

  @java.lang.Override
  public int getClearedFields(int index) {
    return ((MarketData2$MarketValues) instance).getClearedFields(index);
  }

  /**
   * Unlike addClearedFields, this targets a position given by index. As with every writer, the
   * copy is made first and then index and value are handed to the message's setClearedFields.
   */
  public MarketData2$MarketValues$Builder setClearedFields(
      int index, int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setClearedFields(index, value);
    return this;
  }

  /**
   * Appends one value. Nothing in this builder filters duplicates, so adding 3 twice passes 3 to
   * the message twice.
   */
  public MarketData2$MarketValues$Builder addClearedFields(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).addClearedFields(value);
    return this;
  }

  /**
   * Takes a raw Iterable and hands it to the message as it is. The whole batch needs a single
   * copyOnWrite rather than one per element.
   */
  public MarketData2$MarketValues$Builder addAllClearedFields(
      Iterable values) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).addAllClearedFields(values);
    return this;
  }

  /**
   * Empties the list on the copy only, so a message built earlier keeps its cleared-field entries.
   */
  public MarketData2$MarketValues$Builder clearClearedFields() {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).clearClearedFields();
    return this;
  }

  @java.lang.Override
  public boolean hasTradeDate() {
    return ((MarketData2$MarketValues) instance).hasTradeDate();
  }

  @java.lang.Override
  public long getTradeDate() {
    return ((MarketData2$MarketValues) instance).getTradeDate();
  }

  /**
   * TradeDate is a long and is set and cleared through the same copy-first path as the other
   * scalars.
   */
  public MarketData2$MarketValues$Builder setTradeDate(long value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setTradeDate(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearTradeDate() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearTradeDate();
    return this;
  }

  @java.lang.Override
  public boolean hasSessionIndex() {
    return ((MarketData2$MarketValues) instance).hasSessionIndex();
  }

  @java.lang.Override
  public int getSessionIndex() {
    return ((MarketData2$MarketValues) instance).getSessionIndex();
  }

  public MarketData2$MarketValues$Builder setSessionIndex(int value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setSessionIndex(value);
    return this;
    }

  public MarketData2$MarketValues$Builder clearSessionIndex() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearSessionIndex();
    return this;
  }

  /**
   * Presence of the nested message is reported by the message's own hasMarketYields, which gives
   * callers a separate check alongside getMarketYields.
   */
  @java.lang.Override
  public boolean hasMarketYields() {
    return ((MarketData2$MarketValues) instance).hasMarketYields();
  }

  @java.lang.Override
  public MarketData2$MarketYields getMarketYields() {
    return ((MarketData2$MarketValues) instance).getMarketYields();
  }

  /**
   * Stores the given MarketData2$MarketYields as the whole nested value after the copy.
   * mergeMarketYields is the separate path that goes through the message's merge method instead.
   */
  public MarketData2$MarketValues$Builder setMarketYields(MarketData2$MarketYields value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setMarketYields(value);
    return this;
    }

  public MarketData2$MarketValues$Builder setMarketYields(
      MarketData2$MarketYields$Builder builderForValue) {
    // build() is called on the passed builder at this moment, so the stored value is a snapshot.
    // Later edits to builderForValue work on a fresh copy and do not reach this message.
    copyOnWrite();
    ((MarketData2$MarketValues) instance).setMarketYields((MarketData2$MarketYields) builderForValue.build());
    return this;
  }

  /**
   * Delegates to the message's mergeMarketYields after the copy, rather than replacing the field
   * as the two setters above do.
   */
  public MarketData2$MarketValues$Builder mergeMarketYields(MarketData2$MarketYields value) {
    copyOnWrite();
    ((MarketData2$MarketValues) instance).mergeMarketYields(value);
    return this;
  }

  /**
   * Clearing the nested message uses the same copy-first path, so messages built earlier keep
   * their MarketYields.
   */
  public MarketData2$MarketValues$Builder clearMarketYields() {  copyOnWrite();
    ((MarketData2$MarketValues) instance).clearMarketYields();
    return this;
  }
}
