/*
 * Read-only view shared by the AggregationLegDescription message and its builder, so code can
 * query either. Each has-method reports presence, and each getter returns the stored value or a
 * default.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Strategy2$AggregationLegDescriptionOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasNodeIndex();
  int getNodeIndex();

  @java.lang.Deprecated boolean hasUint32WorkingThreshold();
  @java.lang.Deprecated int getUint32WorkingThreshold();

  boolean hasWorkingThreshold();
  DecimalProto$Decimal getWorkingThreshold();

  boolean hasMarketTakingParameters();
  Strategy2$MarketTakingParameters getMarketTakingParameters();

  boolean hasMarketMakingParameters();
  Strategy2$MarketMakingParameters getMarketMakingParameters();
}
