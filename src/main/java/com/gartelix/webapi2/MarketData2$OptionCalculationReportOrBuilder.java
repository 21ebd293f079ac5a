/*
 * Read-only accessors of an option calculation report, implemented by the report message; each has
 * method tells whether an optional field was set, and each get returns its stored value or
 * default.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MarketData2$OptionCalculationReportOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasRequestId();

  int getRequestId();

  boolean hasStatusCode();

  int getStatusCode();

  boolean hasUpToUtcTime();

  long getUpToUtcTime();

  boolean hasInterestRate();

  double getInterestRate();

  boolean hasScaledUnderlyingPrice();

  int getScaledUnderlyingPrice();

  List
      getValuesList();

  MarketData2$OptionCalculationValues getValues(int index);

  int getValuesCount();

  boolean hasDetails();

  Shared1$Text getDetails();

  boolean hasIsReportComplete();

  boolean getIsReportComplete();
}
