/*
 * Read-only accessors for the hedge book details report, implemented by the report message: two
 * optional flags with presence checks, and three repeated fields.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Otc1$HedgeBookDetailsReportOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * An unset flag reads false; only the has check separates unset from false.
     */
    boolean hasIsSnapshot();
    boolean getIsSnapshot();

    boolean hasIsLastPart();
    boolean getIsLastPart();

    List
    getCashOrderDetailsList();
    Otc1$CashOrderDetails getCashOrderDetails(int index);
    int getCashOrderDetailsCount();

    List
    getHedgeOrderDetailsList();
    Otc1$HedgeOrderDetails getHedgeOrderDetails(int index);
    int getHedgeOrderDetailsCount();

    List
    getCashToHedgeOrdersLinksList();
    Otc1$CashToHedgeOrdersLink getCashToHedgeOrdersLinks(int index);
    int getCashToHedgeOrdersLinksCount();
}
