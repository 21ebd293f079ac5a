package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public final class Strategy2$StrategyTradingParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Strategy2$StrategyTradingParameters, Strategy2$StrategyTradingParameters$Builder> implements
    Strategy2$StrategyTradingParametersOrBuilder {
  // Construct using Strategy2$StrategyTradingParameters.newBuilder()
  Strategy2$StrategyTradingParameters$Builder() {
    super(Strategy2$StrategyTradingParameters.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public List getMarketOrderParametersList() {
    return instance.getMarketOrderParametersList();
  }

  @java.lang.Override
  public int getMarketOrderParametersCount() {
    return instance.getMarketOrderParametersCount();
  }

  @java.lang.Override
  public Strategy2$StrategyMarketOrderParameters getMarketOrderParameters(int index) {
    return instance.getMarketOrderParameters(index);
  }

  @java.lang.Override
  public List getLimitOrderParametersList() {
    return instance.getLimitOrderParametersList();
  }

  @java.lang.Override
  public int getLimitOrderParametersCount() {
    return instance.getLimitOrderParametersCount();
  }

  @java.lang.Override
  public Strategy2$StrategyLimitOrderParameters getLimitOrderParameters(int index) {
    return instance.getLimitOrderParameters(index);
  }

  @java.lang.Override
  public List getStopOrderParametersList() {
    return instance.getStopOrderParametersList();
  }

  @java.lang.Override
  public int getStopOrderParametersCount() {
    return instance.getStopOrderParametersCount();
  }

  @java.lang.Override
  public Strategy2$StrategyStopOrderParameters getStopOrderParameters(int index) {
    return instance.getStopOrderParameters(index);
  }

  @java.lang.Override
  public List getAggregationParametersList() {
    return instance.getAggregationParametersList();
  }

  @java.lang.Override
  public int getAggregationParametersCount() {
    return instance.getAggregationParametersCount();
  }

  @java.lang.Override
  public Strategy2$StrategyAggregationParameters getAggregationParameters(int index) {
    return instance.getAggregationParameters(index);
  }

  @java.lang.Override
  public List getLegParametersList() {
    return instance.getLegParametersList();
  }

  @java.lang.Override
  public int getLegParametersCount() {
    return instance.getLegParametersCount();
  }

  @java.lang.Override
  public Strategy2$StrategyOrderLegParameters getLegParameters(int index) {
    return instance.getLegParameters(index);
  }
}
