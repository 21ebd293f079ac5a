/*
 * Builds OptionCalculationValues messages by holding a working message, the inherited instance,
 * and forwarding every call to it. Each has and get method reads that instance directly without
 * copying. Each set and clear method first calls copyOnWrite, so the change lands on a mutable
 * copy rather than on the default instance or on a message already returned by build. Set and
 * clear calls return this, so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MarketData2$OptionCalculationValues$Builder extends
    Builder implements
    MarketData2$OptionCalculationValuesOrBuilder {
  /**
   * Package-private; starts from the shared default instance, so the first set or clear call makes
   * the copy that keeps the default untouched.
   */
  MarketData2$OptionCalculationValues$Builder() {
    super(MarketData2$OptionCalculationValues.DEFAULT_INSTANCE);
  }


  /**
   * Reads presence from the current wrapped message; no copy is made, so querying a fresh builder
   * leaves it sharing the default instance.
   */
  @Override
  public boolean hasStrikeContractId() {
    return ((MarketData2$OptionCalculationValues) instance).hasStrikeContractId();
  }

  /**
   * Pair with hasStrikeContractId when a caller must tell a set field from one left unset.
   */
  @Override
  public int getStrikeContractId() {
    return ((MarketData2$OptionCalculationValues) instance).getStrikeContractId();
  }

  /**
   * copyOnWrite must run before the delegate call, or the set would write into the default
   * instance or into a message an earlier build handed out, changing it for every holder.
   */
  public MarketData2$OptionCalculationValues$Builder setStrikeContractId(int value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setStrikeContractId(value);
    return this;
  }

  /**
   * copyOnWrite sits on the signature line but still runs first, for the same reason as in the
   * setters.
   */
  public MarketData2$OptionCalculationValues$Builder clearStrikeContractId() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearStrikeContractId();
    return this;
  }

  @Override
  public boolean hasScaledCoherentUnderlyingPrice() {
    return ((MarketData2$OptionCalculationValues) instance).hasScaledCoherentUnderlyingPrice();
  }

  @Override
  public int getScaledCoherentUnderlyingPrice() {
    return ((MarketData2$OptionCalculationValues) instance).getScaledCoherentUnderlyingPrice();
  }

  /**
   * The builder itself does no scaling or range check on this int; it passes the value to the
   * message setter as given.
   */
  public MarketData2$OptionCalculationValues$Builder setScaledCoherentUnderlyingPrice(int value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setScaledCoherentUnderlyingPrice(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearScaledCoherentUnderlyingPrice() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearScaledCoherentUnderlyingPrice();
    return this;
  }

  @Override
  public boolean hasImpliedVolatility() {
    return ((MarketData2$OptionCalculationValues) instance).hasImpliedVolatility();
  }

  @Override
  public double getImpliedVolatility() {
    return ((MarketData2$OptionCalculationValues) instance).getImpliedVolatility();
  }

  /**
   * The double is forwarded unchanged, so the builder does not reject NaN or infinite values.
   */
  public MarketData2$OptionCalculationValues$Builder setImpliedVolatility(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setImpliedVolatility(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearImpliedVolatility() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearImpliedVolatility();
    return this;
  }

  @Override
  public boolean hasTheov() {
    return ((MarketData2$OptionCalculationValues) instance).hasTheov();
  }

  @Override
  public double getTheov() {
    return ((MarketData2$OptionCalculationValues) instance).getTheov();
  }

  public MarketData2$OptionCalculationValues$Builder setTheov(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setTheov(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearTheov() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearTheov();
    return this;
  }

  @Override
  public boolean hasDelta() {
    return ((MarketData2$OptionCalculationValues) instance).hasDelta();
  }

  @Override
  public double getDelta() {
    return ((MarketData2$OptionCalculationValues) instance).getDelta();
  }

  public MarketData2$OptionCalculationValues$Builder setDelta(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setDelta(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearDelta() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearDelta();
    return this;
  }

  @Override
  public boolean hasGamma() {
    return ((MarketData2$OptionCalculationValues) instance).hasGamma();
  }

  @Override
  public double getGamma() {
    return ((MarketData2$OptionCalculationValues) instance).getGamma();
  }

  public MarketData2$OptionCalculationValues$Builder setGamma(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setGamma(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearGamma() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearGamma();
    return this;
  }

  @Override
  public boolean hasVega() {
    return ((MarketData2$OptionCalculationValues) instance).hasVega();
  }

  @Override
  public double getVega() {
    return ((MarketData2$OptionCalculationValues) instance).getVega();
  }

  public MarketData2$OptionCalculationValues$Builder setVega(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setVega(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearVega() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearVega();
    return this;
  }

  @Override
  public boolean hasTheta() {
    return ((MarketData2$OptionCalculationValues) instance).hasTheta();
  }

  @Override
  public double getTheta() {
    return ((MarketData2$OptionCalculationValues) instance).getTheta();
  }

  public MarketData2$OptionCalculationValues$Builder setTheta(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setTheta(value);
    return this;
  }

  public MarketData2$OptionCalculationValues$Builder clearTheta() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearTheta();
    return this;
  }

  @Override
  public boolean hasRho() {
    return ((MarketData2$OptionCalculationValues) instance).hasRho();
  }

  @Override
  public double getRho() {
    return ((MarketData2$OptionCalculationValues) instance).getRho();
  }

  /**
   * After the first copyOnWrite the instance is mutable, so later calls in the same chain write to
   * it directly until the next build.
   */
  public MarketData2$OptionCalculationValues$Builder setRho(double value) {
    copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).setRho(value);
    return this;
  }

  /**
   * Clearing a field that was never set still runs copyOnWrite, so even a clear that changes
   * nothing detaches the builder from the default or built instance.
   */
  public MarketData2$OptionCalculationValues$Builder clearRho() {      copyOnWrite();
    ((MarketData2$OptionCalculationValues) instance).clearRho();
    return this;
  }
}
