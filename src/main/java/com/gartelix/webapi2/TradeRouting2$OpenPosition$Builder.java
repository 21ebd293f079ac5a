/*
 * Mutable builder for the immutable OpenPosition protobuf-lite message; each accessor forwards to
 * the message instance held in the inherited instance field. Reads go straight to that instance,
 * while each setter, clearer and merger first calls copyOnWrite, so the change lands on a private
 * copy and not on a message already returned by build(). Mutators return the builder itself so
 * calls can be chained, and build() from the base class yields the finished message. Two fields
 * are deprecated next to richer replacements: an int quantity beside a Decimal one, and a long
 * trade time beside a Timestamp.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class TradeRouting2$OpenPosition$Builder
   extends GeneratedMessageLite.Builder<TradeRouting2$OpenPosition, TradeRouting2$OpenPosition$Builder>
   implements TradeRouting2$OpenPositionOrBuilder {
   /**
    * Package-private, so only code in this package can create builders; it starts from the shared
    * default instance, so every field begins unset.
    */
   TradeRouting2$OpenPosition$Builder() {
      super(TradeRouting2$OpenPosition.DEFAULT_INSTANCE);
   }

   /**
    * Reads skip copyOnWrite because they leave the instance unchanged; hasId separates an unset id
    * from one set to its default value, which getId alone cannot show.
    */
   @Override
   public boolean hasId() {
      return this.instance.hasId();
   }

   @Override
   public int getId() {
      return this.instance.getId();
   }

   public TradeRouting2$OpenPosition$Builder setId(int value) {
      // Without this call, a setter used after build() would change the message that build()
      // already returned.
      this.copyOnWrite();
      this.instance.setId(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearId() {
      // Clearing removes presence, so hasId then reports false and getId falls back to the field
      // default.
      this.copyOnWrite();
      this.instance.clearId();
      return this;
   }

   @Override
   @Deprecated
   public boolean hasUint32Qty() {
      return this.instance.hasUint32Qty();
   }

   @Override
   @Deprecated
   public int getUint32Qty() {
      return this.instance.getUint32Qty();
   }

   /**
    * Deprecated int quantity, separate from the Decimal qty accessors below; the non-deprecated
    * quantity setter is setQty.
    */
   @Deprecated
   public TradeRouting2$OpenPosition$Builder setUint32Qty(int value) {
      this.copyOnWrite();
      this.instance.setUint32Qty(value);
      return this;
   }

   @Deprecated
   public TradeRouting2$OpenPosition$Builder clearUint32Qty() {
      this.copyOnWrite();
      this.instance.clearUint32Qty();
      return this;
   }

   @Override
   public boolean hasQty() {
      return this.instance.hasQty();
   }

   @Override
   public DecimalProto$Decimal getQty() {
      return this.instance.getQty();
   }

   public TradeRouting2$OpenPosition$Builder setQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      this.instance.setQty(value);
      return this;
   }

   /**
    * Builds builderForValue at once and stores the result, so later edits to that builder do not
    * reach this field.
    */
   public TradeRouting2$OpenPosition$Builder setQty(DecimalProto$Decimal$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setQty(builderForValue.build());
      return this;
   }

   /**
    * Unlike setQty, this hands value to the message's merge logic, so fields already set in qty
    * are combined with value instead of replaced outright.
    */
   public TradeRouting2$OpenPosition$Builder mergeQty(DecimalProto$Decimal value) {
      this.copyOnWrite();
      this.instance.mergeQty(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearQty() {
      this.copyOnWrite();
      this.instance.clearQty();
      return this;
   }

   @Override
   public boolean hasPriceCorrect() {
      return this.instance.hasPriceCorrect();
   }

   @Override
   public double getPriceCorrect() {
      return this.instance.getPriceCorrect();
   }

   /**
    * NaN and infinities pass straight through, because this builder makes no range check.
    */
   public TradeRouting2$OpenPosition$Builder setPriceCorrect(double value) {
      this.copyOnWrite();
      this.instance.setPriceCorrect(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearPriceCorrect() {
      this.copyOnWrite();
      this.instance.clearPriceCorrect();
      return this;
   }

   @Override
   public boolean hasTradeDate() {
      return this.instance.hasTradeDate();
   }

   @Override
   public long getTradeDate() {
      return this.instance.getTradeDate();
   }

   /**
    * Stores the raw long with no conversion or check; this builder does not define its unit.
    */
   public TradeRouting2$OpenPosition$Builder setTradeDate(long value) {
      this.copyOnWrite();
      this.instance.setTradeDate(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearTradeDate() {
      this.copyOnWrite();
      this.instance.clearTradeDate();
      return this;
   }

   @Override
   public boolean hasStatementDate() {
      return this.instance.hasStatementDate();
   }

   @Override
   public long getStatementDate() {
      return this.instance.getStatementDate();
   }

   public TradeRouting2$OpenPosition$Builder setStatementDate(long value) {
      this.copyOnWrite();
      this.instance.setStatementDate(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearStatementDate() {
      this.copyOnWrite();
      this.instance.clearStatementDate();
      return this;
   }

   @Override
   @Deprecated
   public boolean hasTradeUtcTime() {
      return this.instance.hasTradeUtcTime();
   }

   @Override
   @Deprecated
   public long getTradeUtcTime() {
      return this.instance.getTradeUtcTime();
   }

   /**
    * Deprecated long form of the trade time; the Timestamp-typed tradeUtcTimestamp accessors below
    * are the non-deprecated alternative.
    */
   @Deprecated
   public TradeRouting2$OpenPosition$Builder setTradeUtcTime(long value) {
      this.copyOnWrite();
      this.instance.setTradeUtcTime(value);
      return this;
   }

   @Deprecated
   public TradeRouting2$OpenPosition$Builder clearTradeUtcTime() {
      this.copyOnWrite();
      this.instance.clearTradeUtcTime();
      return this;
   }

   @Override
   public boolean hasTradeUtcTimestamp() {
      return this.instance.hasTradeUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getTradeUtcTimestamp() {
      return this.instance.getTradeUtcTimestamp();
   }

   public TradeRouting2$OpenPosition$Builder setTradeUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      this.instance.setTradeUtcTimestamp(value);
      return this;
   }

   /**
    * As with setQty(builder), the builder is built at call time, so later changes to it are not
    * seen here.
    */
   public TradeRouting2$OpenPosition$Builder setTradeUtcTimestamp(TimestampProto$Timestamp$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setTradeUtcTimestamp(builderForValue.build());
      return this;
   }

   /**
    * Merges into an existing timestamp rather than replacing it; use setTradeUtcTimestamp for a
    * full replacement.
    */
   public TradeRouting2$OpenPosition$Builder mergeTradeUtcTimestamp(TimestampProto$Timestamp value) {
      this.copyOnWrite();
      this.instance.mergeTradeUtcTimestamp(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearTradeUtcTimestamp() {
      this.copyOnWrite();
      this.instance.clearTradeUtcTimestamp();
      return this;
   }

   @Override
   public boolean hasIsAggregated() {
      return this.instance.hasIsAggregated();
   }

   @Override
   public boolean getIsAggregated() {
      return this.instance.getIsAggregated();
   }

   /**
    * Setting false still marks the flag present, which is how setIsAggregated(false) differs from
    * clearIsAggregated.
    */
   public TradeRouting2$OpenPosition$Builder setIsAggregated(boolean value) {
      this.copyOnWrite();
      this.instance.setIsAggregated(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearIsAggregated() {
      this.copyOnWrite();
      this.instance.clearIsAggregated();
      return this;
   }

   @Override
   public boolean hasIsShort() {
      return this.instance.hasIsShort();
   }

   @Override
   public boolean getIsShort() {
      return this.instance.getIsShort();
   }

   public TradeRouting2$OpenPosition$Builder setIsShort(boolean value) {
      this.copyOnWrite();
      this.instance.setIsShort(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearIsShort() {
      this.copyOnWrite();
      this.instance.clearIsShort();
      return this;
   }

   @Override
   public boolean hasIsYesterday() {
      return this.instance.hasIsYesterday();
   }

   @Override
   public boolean getIsYesterday() {
      return this.instance.getIsYesterday();
   }

   public TradeRouting2$OpenPosition$Builder setIsYesterday(boolean value) {
      this.copyOnWrite();
      this.instance.setIsYesterday(value);
      return this;
   }

   public TradeRouting2$OpenPosition$Builder clearIsYesterday() {
      this.copyOnWrite();
      this.instance.clearIsYesterday();
      return this;
   }

   @Override
   public boolean hasSpeculationType() {
      return this.instance.hasSpeculationType();
   }

   @Override
   public int getSpeculationType() {
      return this.instance.getSpeculationType();
   }

   /**
    * Accepts any int, because this builder checks no enum range, so an unknown code is stored as
    * given.
    */
   public TradeRouting2$OpenPosition$Builder setSpeculationType(int value) {
      this.copyOnWrite();
      this.instance.setSpeculationType(value);
      return this;
   }

   /**
    * Copies first, like every clear method, then drops the field so hasSpeculationType returns
    * false.
    */
   public TradeRouting2$OpenPosition$Builder clearSpeculationType() {
      this.copyOnWrite();
      this.instance.clearSpeculationType();
      return this;
   }
}
