package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder for an at-the-money strike request. Reads go to the message it wraps, and every mutator
 * calls copyOnWrite first, so messages already built from this builder never change.
 */
public final class MarketData2$AtTheMoneyStrikeRequest$Builder extends Builder
	implements
            MarketData2$AtTheMoneyStrikeRequestOrBuilder{
    MarketData2$AtTheMoneyStrikeRequest$Builder() {
      // Starts from the shared default instance, so an untouched builder has the field unset and
      // reads back an empty string.
      super(MarketData2$AtTheMoneyStrikeRequest.DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @return Whether the optionMaturitySymbolId field is set.
     */
    @Override
    public  boolean hasOptionMaturitySymbolId() {
      return ((MarketData2$AtTheMoneyStrikeRequest) instance).hasOptionMaturitySymbolId();
    }
    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @return The optionMaturitySymbolId.
     */
    @Override
    public  String getOptionMaturitySymbolId() {
      return ((MarketData2$AtTheMoneyStrikeRequest) instance).getOptionMaturitySymbolId();
    }
    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @return The bytes for optionMaturitySymbolId.
     */
    @Override
    public  ByteString
        getOptionMaturitySymbolIdBytes() {
      return ((MarketData2$AtTheMoneyStrikeRequest) instance).getOptionMaturitySymbolIdBytes();
    }
    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @param value The optionMaturitySymbolId to set.
     * @return This builder for chaining.
     */
    public   MarketData2$AtTheMoneyStrikeRequest$Builder setOptionMaturitySymbolId(
        String value) {
      // A null value throws NullPointerException in the message setter. Any string, even an empty
      // one, marks the field present.
      copyOnWrite();
      ((MarketData2$AtTheMoneyStrikeRequest) instance).setOptionMaturitySymbolId(value);
      return this;
    }
    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @return This builder for chaining.
     */
    public  MarketData2$AtTheMoneyStrikeRequest$Builder clearOptionMaturitySymbolId() {
      // Restores the default's empty string and clears presence, so hasOptionMaturitySymbolId then
      // returns false.
      copyOnWrite();
      ((MarketData2$AtTheMoneyStrikeRequest) instance).clearOptionMaturitySymbolId();
      return this;
    }
    /**
     * <pre>
     *Ask for ATM Strike for Option Maturity Symbol ID 
     * </pre>
     *
     * <code>optional string option_maturity_symbol_id = 1;</code>
     * @param value The bytes for optionMaturitySymbolId to set.
     * @return This builder for chaining.
     */
    public   MarketData2$AtTheMoneyStrikeRequest$Builder setOptionMaturitySymbolIdBytes(
        ByteString value) {
      copyOnWrite();
      ((MarketData2$AtTheMoneyStrikeRequest) instance).setOptionMaturitySymbolIdBytes(value);
      return this;
    }
  }
