package com.gartelix.webapi2;

/**
 * Read-only view shared by the purchase and sales group message and its builder.
 */
public interface TradeRouting2$PurchaseAndSalesGroupOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
