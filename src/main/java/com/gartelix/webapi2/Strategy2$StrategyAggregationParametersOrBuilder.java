/*
 * Read-only view of the aggregation parameters, implemented by both the message and its builder,
 * so code can read fields from either one.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Strategy2$StrategyAggregationParametersOrBuilder extends MessageLiteOrBuilder {
    int getNodeIndex();

    int getOverfillMode();

    Strategy2$PriceShifting getPriceShifting();

    Strategy2$AggregationLegDescription getPatternLegs(int i);

    int getPatternLegsCount();

    List<Strategy2$AggregationLegDescription> getPatternLegsList();

    boolean hasNodeIndex();

    boolean hasOverfillMode();

    boolean hasPriceShifting();
}
