/*
 * Read-only accessors shared by the report and its builder: two flags with presence checks, and an
 * indexed balance-details list.
 */
package com.gartelix.webapi2;

public interface Otc1$HedgeBooksReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasIsSnapshot();
  boolean getIsSnapshot();

  boolean hasIsLastPart();
  boolean getIsLastPart();

  java.util.List<Otc1$HedgeBalanceDetails> 
      getHedgeBalanceDetailsList();
  Otc1$HedgeBalanceDetails getHedgeBalanceDetails(int index);
  int getHedgeBalanceDetailsCount();
}
