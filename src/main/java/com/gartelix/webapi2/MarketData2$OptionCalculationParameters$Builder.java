package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * Builder for option calculation parameters.
 * </pre>
 */
public final class MarketData2$OptionCalculationParameters$Builder extends Builder
    implements MarketData2$OptionCalculationParametersOrBuilder {
  // Construct using com.gartelix.webapi2.MarketData2$OptionCalculationParameters.newBuilder()
  MarketData2$OptionCalculationParameters$Builder() {
    // Starts from the shared default instance: empty symbol id and no strike ids until the first
    // write copies it.
    super(MarketData2$OptionCalculationParameters.DEFAULT_INSTANCE);
  }


  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  @java.lang.Override
  public boolean hasOptionMaturitySymbolId() {
    return ((MarketData2$OptionCalculationParameters) instance).hasOptionMaturitySymbolId();
  }
  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  @java.lang.Override
  public java.lang.String getOptionMaturitySymbolId() {
    return ((MarketData2$OptionCalculationParameters) instance).getOptionMaturitySymbolId();
  }
  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  @java.lang.Override
  public ByteString
      getOptionMaturitySymbolIdBytes() {
    return ((MarketData2$OptionCalculationParameters) instance).getOptionMaturitySymbolIdBytes();
  }
  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder setOptionMaturitySymbolId(
      java.lang.String value) {
    // The copy must come before the write, or the shared default instance would take the new
    // symbol id.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).setOptionMaturitySymbolId(value);
    return this;
  }
  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder clearOptionMaturitySymbolId() {
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).clearOptionMaturitySymbolId();
    return this;
  }
  /**
   * <pre>
   * Symbol of the Option Maturity.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder setOptionMaturitySymbolIdBytes(
      ByteString value) {
    // Sets the symbol id from raw bytes rather than a String; the getters read the same field
    // either way.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).setOptionMaturitySymbolIdBytes(value);
    return this;
  }

  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  @java.lang.Override
  public List getStrikeContractIdsList() {
    // Wrapped as read-only so callers must go through the builder methods, which copy the instance
    // before changing it.
    return Collections.unmodifiableList(
        ((MarketData2$OptionCalculationParameters) instance).getStrikeContractIdsList());
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  @java.lang.Override
  public int getStrikeContractIdsCount() {
    return ((MarketData2$OptionCalculationParameters) instance).getStrikeContractIdsCount();
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  @java.lang.Override
  public int getStrikeContractIds(int index) {
    // The index must be below getStrikeContractIdsCount; reading past the end fails and never
    // pads.
    return ((MarketData2$OptionCalculationParameters) instance).getStrikeContractIds(index);
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder setStrikeContractIds(
      int index, int value) {
    // Replaces the entry at an existing index; it never extends the list.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).setStrikeContractIds(index, value);
    return this;
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder addStrikeContractIds(int value) {
    // Appends at the end; a repeated id is added again, not merged.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).addStrikeContractIds(value);
    return this;
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder addAllStrikeContractIds(
      Iterable values) {
    // Adds the values in order after the current entries; an empty iterable leaves the list as it
    // was.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).addAllStrikeContractIds(values);
    return this;
  }
  /**
   * <pre>
   * IDs of the strike contracts.
   * </pre>
   */
  public MarketData2$OptionCalculationParameters$Builder clearStrikeContractIds() {
    // Empties the list so getStrikeContractIdsCount returns 0.
    copyOnWrite();
    ((MarketData2$OptionCalculationParameters) instance).clearStrikeContractIds();
    return this;
  }
}
