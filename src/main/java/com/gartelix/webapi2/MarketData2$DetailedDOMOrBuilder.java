package com.gartelix.webapi2;

/**
 * Read-only view shared by the detailed dom message and its builder.
 */
public interface MarketData2$DetailedDOMOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasIsSnapshot();
  boolean getIsSnapshot();

  java.util.List<MarketData2$DetailedDOMAtPrice> getPriceLevelsList();
  int getPriceLevelsCount();
  MarketData2$DetailedDOMAtPrice getPriceLevels(int index);
}
