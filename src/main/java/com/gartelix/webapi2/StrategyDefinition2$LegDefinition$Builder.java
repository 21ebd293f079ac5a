/*
 * Builder for a leg message with two int and three double fields. Each field has its own presence
 * bit in the message's bitField0_: contract id 1, node index 2, qty ratio 4, price ratio 8, price
 * offset 16. Getters and has-checks read the wrapped instance directly. Every set and clear calls
 * copyOnWrite first, so the shared default instance and messages already built stay unchanged,
 * then returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class StrategyDefinition2$LegDefinition$Builder extends Builder implements StrategyDefinition2$LegDefinitionOrBuilder {
   StrategyDefinition2$LegDefinition$Builder() {
      super(StrategyDefinition2$LegDefinition.DEFAULT_INSTANCE);
   }

   /**
    * True only after setContractId, even when the value set is 0, because getContractId also
    * returns 0 for an unset field.
    */
   @Override
   public boolean hasContractId() {
      return ((StrategyDefinition2$LegDefinition)this.instance).hasContractId();
   }

   @Override
   public int getContractId() {
      return ((StrategyDefinition2$LegDefinition)this.instance).getContractId();
   }

   /**
    * Sets bit 1. For example, after setContractId(7) and setPriceRatio(2.0) the bit field is 1|8 =
    * 9.
    */
   public StrategyDefinition2$LegDefinition$Builder setContractId(int value) {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).setContractId(value);
      return this;
   }

   /**
    * Clears only bit 1 and resets the value to 0, leaving the other four fields and their bits
    * alone.
    */
   public StrategyDefinition2$LegDefinition$Builder clearContractId() {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).clearContractId();
      return this;
   }

   @Override
   public boolean hasNodeIndex() {
      return ((StrategyDefinition2$LegDefinition)this.instance).hasNodeIndex();
   }

   @Override
   public int getNodeIndex() {
      return ((StrategyDefinition2$LegDefinition)this.instance).getNodeIndex();
   }

   public StrategyDefinition2$LegDefinition$Builder setNodeIndex(int value) {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).setNodeIndex(value);
      return this;
   }

   public StrategyDefinition2$LegDefinition$Builder clearNodeIndex() {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).clearNodeIndex();
      return this;
   }

   @Override
   public boolean hasQtyRatio() {
      return ((StrategyDefinition2$LegDefinition)this.instance).hasQtyRatio();
   }

   @Override
   public double getQtyRatio() {
      return ((StrategyDefinition2$LegDefinition)this.instance).getQtyRatio();
   }

   /**
    * Stores the double as given with no range check, so 0.0, negatives or NaN are accepted and
    * still count as present.
    */
   public StrategyDefinition2$LegDefinition$Builder setQtyRatio(double value) {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).setQtyRatio(value);
      return this;
   }

   public StrategyDefinition2$LegDefinition$Builder clearQtyRatio() {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).clearQtyRatio();
      return this;
   }

   @Override
   public boolean hasPriceRatio() {
      return ((StrategyDefinition2$LegDefinition)this.instance).hasPriceRatio();
   }

   @Override
   public double getPriceRatio() {
      return ((StrategyDefinition2$LegDefinition)this.instance).getPriceRatio();
   }

   public StrategyDefinition2$LegDefinition$Builder setPriceRatio(double value) {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).setPriceRatio(value);
      return this;
   }

   /**
    * Uses mask -9, which is ~8: a bit field of 9 becomes 1, so hasPriceRatio turns false while
    * hasContractId stays true.
    */
   public StrategyDefinition2$LegDefinition$Builder clearPriceRatio() {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).clearPriceRatio();
      return this;
   }

   @Override
   public boolean hasPriceOffset() {
      return ((StrategyDefinition2$LegDefinition)this.instance).hasPriceOffset();
   }

   @Override
   public double getPriceOffset() {
      return ((StrategyDefinition2$LegDefinition)this.instance).getPriceOffset();
   }

   public StrategyDefinition2$LegDefinition$Builder setPriceOffset(double value) {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).setPriceOffset(value);
      return this;
   }

   /**
    * Resets priceOffset to 0.0 and clears bit 16.
    */
   public StrategyDefinition2$LegDefinition$Builder clearPriceOffset() {
      this.copyOnWrite();
      ((StrategyDefinition2$LegDefinition)this.instance).clearPriceOffset();
      return this;
   }
}
