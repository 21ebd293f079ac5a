/*
 * Mutable builder for a message holding one string field. Reads go straight to the wrapped
 * instance. Each setter and clearer first calls copyOnWrite, so the default instance it starts
 * from and any message already built stay unchanged, then returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class StrategyDefinition2$ExchangeStrategy$Builder extends Builder implements StrategyDefinition2$ExchangeStrategyOrBuilder {
   StrategyDefinition2$ExchangeStrategy$Builder() {
      super(StrategyDefinition2$ExchangeStrategy.DEFAULT_INSTANCE);
   }

   @Override
   public boolean hasExchangeStrategyType() {
      return ((StrategyDefinition2$ExchangeStrategy)this.instance).hasExchangeStrategyType();
   }

   @Override
   public String getExchangeStrategyType() {
      return ((StrategyDefinition2$ExchangeStrategy)this.instance).getExchangeStrategyType();
   }

   @Override
   public ByteString getExchangeStrategyTypeBytes() {
      return ((StrategyDefinition2$ExchangeStrategy)this.instance).getExchangeStrategyTypeBytes();
   }

   /**
    * A null value throws NullPointerException from the message's value.getClass() check. A
    * successful call also marks the field as present.
    */
   public StrategyDefinition2$ExchangeStrategy$Builder setExchangeStrategyType(String value) {
      this.copyOnWrite();
      ((StrategyDefinition2$ExchangeStrategy)this.instance).setExchangeStrategyType(value);
      return this;
   }

   /**
    * Clears the presence bit and restores the default instance's value, so hasExchangeStrategyType
    * returns false afterwards.
    */
   public StrategyDefinition2$ExchangeStrategy$Builder clearExchangeStrategyType() {
      this.copyOnWrite();
      ((StrategyDefinition2$ExchangeStrategy)this.instance).clearExchangeStrategyType();
      return this;
   }

   /**
    * The bytes are decoded as UTF-8 and stored as a String.
    */
   public StrategyDefinition2$ExchangeStrategy$Builder setExchangeStrategyTypeBytes(ByteString bytes) {
      this.copyOnWrite();
      ((StrategyDefinition2$ExchangeStrategy)this.instance).setExchangeStrategyTypeBytes(bytes);
      return this;
   }
}
