/*
 * Read accessors for the report's repeated brokerages field; indexes run from zero to below
 * getBrokeragesCount.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradingAccount2$AccountsReportOrBuilder extends
        MessageLiteOrBuilder {

    List<TradingAccount2$Brokerage>
    getBrokeragesList();
    TradingAccount2$Brokerage getBrokerages(int index);
    int getBrokeragesCount();
}
