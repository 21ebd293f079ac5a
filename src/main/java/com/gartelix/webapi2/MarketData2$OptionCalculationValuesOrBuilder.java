/*
 * Read-only accessors that OptionCalculationValues implements: each field pairs a has-method,
 * telling whether the field was set, with a getter for its int or double value.
 */
package com.gartelix.webapi2;

public interface MarketData2$OptionCalculationValuesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasStrikeContractId();
  int getStrikeContractId();

  boolean hasScaledCoherentUnderlyingPrice();
  int getScaledCoherentUnderlyingPrice();

  boolean hasImpliedVolatility();
  double getImpliedVolatility();

  boolean hasTheov();
  double getTheov();

  boolean hasDelta();
  double getDelta();

  boolean hasGamma();
  double getGamma();

  boolean hasVega();
  double getVega();

  boolean hasTheta();
  double getTheta();

  boolean hasRho();
  double getRho();
}
