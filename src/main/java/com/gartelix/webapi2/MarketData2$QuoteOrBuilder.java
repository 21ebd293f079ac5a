/*
 * Read-only view of a Quote, shared by the message and its builder: each has method reports
 * whether that field was set, and the paired get returns the stored value, which in Quote reads as
 * zero after a clear.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MarketData2$QuoteOrBuilder
extends MessageLiteOrBuilder {
    public boolean hasType();

    public int getType();

    public boolean hasQuoteUtcTime();

    public long getQuoteUtcTime();

    public boolean hasScaledPrice();

    public int getScaledPrice();

    public boolean hasScaledSourcePrice();

    public int getScaledSourcePrice();

    public boolean hasPriceYield();

    public double getPriceYield();

    public boolean hasScaledVolume();

    public long getScaledVolume();

    public List getIndicatorsList();

    public int getIndicatorsCount();

    public int getIndicators(int index);

    public boolean hasSalesCondition();

    public int getSalesCondition();

    public boolean hasTradeAttributes();

    public MarketData2$TradeAttributes getTradeAttributes();
}
