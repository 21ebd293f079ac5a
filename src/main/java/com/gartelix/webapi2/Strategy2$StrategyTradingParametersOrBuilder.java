package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public interface Strategy2$StrategyTradingParametersOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  List getMarketOrderParametersList();
  int getMarketOrderParametersCount();
  Strategy2$StrategyMarketOrderParameters getMarketOrderParameters(int index);
  List getLimitOrderParametersList();
  int getLimitOrderParametersCount();
  Strategy2$StrategyLimitOrderParameters getLimitOrderParameters(int index);
  List getStopOrderParametersList();
  int getStopOrderParametersCount();
  Strategy2$StrategyStopOrderParameters getStopOrderParameters(int index);
  List getAggregationParametersList();
  int getAggregationParametersCount();
  Strategy2$StrategyAggregationParameters getAggregationParameters(int index);
  List getLegParametersList();
  int getLegParametersCount();
  Strategy2$StrategyOrderLegParameters getLegParameters(int index);
}
