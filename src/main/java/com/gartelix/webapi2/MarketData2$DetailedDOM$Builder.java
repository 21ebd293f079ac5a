package com.gartelix.webapi2;

public final class MarketData2$DetailedDOM$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MarketData2$DetailedDOM, MarketData2$DetailedDOM$Builder> implements
    MarketData2$DetailedDOMOrBuilder {
  // Construct using MarketData2$DetailedDOM.newBuilder()
  MarketData2$DetailedDOM$Builder() {
    super(MarketData2$DetailedDOM.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public boolean hasIsSnapshot() {
    return instance.hasIsSnapshot();
  }
  @java.lang.Override
  public boolean getIsSnapshot() {
    return instance.getIsSnapshot();
  }
  public MarketData2$DetailedDOM$Builder setIsSnapshot(boolean value) {
    copyOnWrite();
    instance.setIsSnapshot(value);
    return this;
  }
  public MarketData2$DetailedDOM$Builder clearIsSnapshot() {
    copyOnWrite();
    instance.clearIsSnapshot();
    return this;
  }

  @java.lang.Override
  public java.util.List<MarketData2$DetailedDOMAtPrice> getPriceLevelsList() {
    return java.util.Collections.unmodifiableList(instance.getPriceLevelsList());
  }
  @java.lang.Override
  public int getPriceLevelsCount() {
    return instance.getPriceLevelsCount();
  }
  @java.lang.Override
  public MarketData2$DetailedDOMAtPrice getPriceLevels(int index) {
    return instance.getPriceLevels(index);
  }
  public MarketData2$DetailedDOM$Builder setPriceLevels(int index, MarketData2$DetailedDOMAtPrice value) {
    copyOnWrite();
    instance.setPriceLevels(index, value);
    return this;
  }
  public MarketData2$DetailedDOM$Builder addPriceLevels(MarketData2$DetailedDOMAtPrice value) {
    copyOnWrite();
    instance.addPriceLevels(value);
    return this;
  }
  public MarketData2$DetailedDOM$Builder addPriceLevels(MarketData2$DetailedDOMAtPrice$Builder builderForValue) {
    copyOnWrite();
    instance.addPriceLevels((MarketData2$DetailedDOMAtPrice) builderForValue.build());
    return this;
  }
  public MarketData2$DetailedDOM$Builder addAllPriceLevels(java.lang.Iterable<? extends MarketData2$DetailedDOMAtPrice> values) {
    copyOnWrite();
    instance.addAllPriceLevels(values);
    return this;
  }
  public MarketData2$DetailedDOM$Builder clearPriceLevels() {
    copyOnWrite();
    instance.clearPriceLevels();
    return this;
  }
}
