/*
 * Read-only accessors that MarketData2$MarketValues implements over its market fields. There, each
 * has method tests one bit of a presence mask and each matching get returns the stored value,
 * which stays 0 when unset, so a zero counts as real data only when has returns true.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MarketData2$MarketValuesOrBuilder extends MessageLiteOrBuilder {
   boolean hasScaledOpenPrice();

   int getScaledOpenPrice();

   boolean hasScaledHighPrice();

   int getScaledHighPrice();

   boolean hasScaledLowPrice();

   int getScaledLowPrice();

   boolean hasScaledLastPrice();

   int getScaledLastPrice();

   boolean hasScaledYesterdaySettlement();

   int getScaledYesterdaySettlement();

   boolean hasScaledTotalVolume();

   long getScaledTotalVolume();

   boolean hasScaledYesterdayLast();

   int getScaledYesterdayLast();

   boolean hasScaledIndicativeOpen();

   int getScaledIndicativeOpen();

   boolean hasScaledIndicativeOpenVolume();

   long getScaledIndicativeOpenVolume();

   boolean hasDayIndex();

   int getDayIndex();

   boolean hasScaledOpenInterest();

   long getScaledOpenInterest();

   boolean hasTickVolume();

   int getTickVolume();

   boolean hasScaledSettlement();

   int getScaledSettlement();

   boolean hasScaledMarkerPrice();

   int getScaledMarkerPrice();

   boolean hasScaledLastTradePrice();

   int getScaledLastTradePrice();

   /**
    * This repeated list has no presence check; it is empty when no values were added.
    */
   List<Integer> getClearedFieldsList();

   int getClearedFieldsCount();

   int getClearedFields(int index);

   boolean hasTradeDate();

   long getTradeDate();

   boolean hasSessionIndex();

   int getSessionIndex();

   boolean hasMarketYields();

   /**
    * In MarketData2$MarketValues this returns the default MarketYields instance rather than null
    * when the field is unset.
    */
   MarketData2$MarketYields getMarketYields();
}
