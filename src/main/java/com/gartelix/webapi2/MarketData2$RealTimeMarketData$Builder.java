/*
 * A mutable builder for the RealTimeMarketData message: each call reads or changes a single
 * message instance held by the protobuf lite base class. Read methods pass straight through to
 * that instance. Every method that changes state calls copyOnWrite first and then the instance's
 * own mutator, so a message already produced by build() is not altered by later edits. Methods
 * return the builder itself so calls can be chained. The message has scalar fields (contract id,
 * snapshot flag, collapsing level), repeated lists (quotes, corrections, market values, requests
 * for quotation) and nested messages (detailed DOM, market state).
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Extending ExtendableBuilder lets callers set extension fields as well as the declared ones.
 * Implementing the OrBuilder interface lets read-only code accept either this builder or a
 * finished message.
 */
public final class MarketData2$RealTimeMarketData$Builder extends ExtendableBuilder<MarketData2$RealTimeMarketData, MarketData2$RealTimeMarketData$Builder> implements MarketData2$RealTimeMarketDataOrBuilder {
   /**
    * Package-private, so builders are created only from code in this package. The shared
    * DEFAULT_INSTANCE is the starting point, and the first mutation works on a mutable copy, so
    * the default itself is never changed.
    */
   MarketData2$RealTimeMarketData$Builder() {
      super(MarketData2$RealTimeMarketData.DEFAULT_INSTANCE);
   }

   /**
    * Presence is reported separately from the value, so an id that was never set can be told apart
    * from one explicitly set to the same number that getContractId returns by default.
    */
   @Override
   public boolean hasContractId() {
      return this.instance.hasContractId();
   }

   @Override
   public int getContractId() {
      return this.instance.getContractId();
   }

   /**
    * copyOnWrite must come before the instance's setter. Without it, a message returned earlier by
    * build() could change underneath its holder.
    */
   public MarketData2$RealTimeMarketData$Builder setContractId(int value) {
      this.copyOnWrite();
      this.instance.setContractId(value);
      return this;
   }

   /**
    * Clearing removes presence as well as the value, so hasContractId reports false afterwards.
    */
   public MarketData2$RealTimeMarketData$Builder clearContractId() {
      this.copyOnWrite();
      this.instance.clearContractId();
      return this;
   }

   /**
    * The list is wrapped as unmodifiable so callers cannot change the instance's quotes behind
    * copyOnWrite. Changes must go through the add, set and remove methods. A later mutation may
    * swap the instance, so fetch the list again after editing rather than holding the old view.
    */
   @Override
   public List getQuotesList() {
      return Collections.unmodifiableList(this.instance.getQuotesList());
   }

   @Override
   public int getQuotesCount() {
      return this.instance.getQuotesCount();
   }

   /**
    * The index refers to the same ordering that getQuotesList returns.
    */
   @Override
   public MarketData2$Quote getQuotes(int index) {
      return this.instance.getQuotes(index);
   }

   public MarketData2$RealTimeMarketData$Builder setQuotes(int index, MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.setQuotes(index, quote);
      return this;
   }

   /**
    * The sub-builder is built at call time, so edits made to that builder afterwards do not reach
    * this message unless setQuotes is called again.
    */
   public MarketData2$RealTimeMarketData$Builder setQuotes(int index, MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.setQuotes(index, (MarketData2$Quote)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addQuotes(MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.addQuotes(quote);
      return this;
   }

   /**
    * This inserts at the given position instead of appending. The single-argument overload appends
    * at the end.
    */
   public MarketData2$RealTimeMarketData$Builder addQuotes(int index, MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.addQuotes(index, quote);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addQuotes(MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.addQuotes((MarketData2$Quote)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addQuotes(int index, MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.addQuotes(index, (MarketData2$Quote)builder.build());
      return this;
   }

   /**
    * All elements of the iterable are appended through one copyOnWrite call, which is cheaper than
    * looping over addQuotes.
    */
   public MarketData2$RealTimeMarketData$Builder addAllQuotes(Iterable values) {
      this.copyOnWrite();
      this.instance.addAllQuotes(values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearQuotes() {
      this.copyOnWrite();
      this.instance.clearQuotes();
      return this;
   }

   /**
    * The removal happens on the copied instance, so messages built earlier keep their full quote
    * lists.
    */
   public MarketData2$RealTimeMarketData$Builder removeQuotes(int index) {
      this.copyOnWrite();
      this.instance.removeQuotes(index);
      return this;
   }

   /**
    * Corrections hold the same Quote type as quotes but live in a separate list with their own
    * indices. A correction at index 0 is unrelated to the quote at index 0.
    */
   @Override
   public List getCorrectionsList() {
      return Collections.unmodifiableList(this.instance.getCorrectionsList());
   }

   @Override
   public int getCorrectionsCount() {
      return this.instance.getCorrectionsCount();
   }

   @Override
   public MarketData2$Quote getCorrections(int index) {
      return this.instance.getCorrections(index);
   }

   /**
    * This replaces the correction at an existing index. It does not grow the list; use
    * addCorrections to append.
    */
   public MarketData2$RealTimeMarketData$Builder setCorrections(int index, MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.setCorrections(index, quote);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder setCorrections(int index, MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.setCorrections(index, (MarketData2$Quote)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addCorrections(MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.addCorrections(quote);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addCorrections(int index, MarketData2$Quote quote) {
      this.copyOnWrite();
      this.instance.addCorrections(index, quote);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addCorrections(MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.addCorrections((MarketData2$Quote)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addCorrections(int index, MarketData2$Quote$Builder builder) {
      this.copyOnWrite();
      this.instance.addCorrections(index, (MarketData2$Quote)builder.build());
      return this;
   }

   /**
    * Like addAllQuotes, this appends everything from the iterable after one copy step.
    */
   public MarketData2$RealTimeMarketData$Builder addAllCorrections(Iterable values) {
      this.copyOnWrite();
      this.instance.addAllCorrections(values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearCorrections() {
      this.copyOnWrite();
      this.instance.clearCorrections();
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder removeCorrections(int index) {
      this.copyOnWrite();
      this.instance.removeCorrections(index);
      return this;
   }

   /**
    * The snapshot flag is an optional boolean, so hasIsSnapshot separates an unset flag from one
    * explicitly set to false.
    */
   @Override
   public boolean hasIsSnapshot() {
      return this.instance.hasIsSnapshot();
   }

   @Override
   public boolean getIsSnapshot() {
      return this.instance.getIsSnapshot();
   }

   /**
    * This marks presence, so hasIsSnapshot returns true afterwards even when the value is false.
    */
   public MarketData2$RealTimeMarketData$Builder setIsSnapshot(boolean value) {
      this.copyOnWrite();
      this.instance.setIsSnapshot(value);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearIsSnapshot() {
      this.copyOnWrite();
      this.instance.clearIsSnapshot();
      return this;
   }

   /**
    * Use hasCollapsingLevel before trusting getCollapsingLevel, because an unset level reads as
    * the default number.
    */
   @Override
   public boolean hasCollapsingLevel() {
      return this.instance.hasCollapsingLevel();
   }

   @Override
   public int getCollapsingLevel() {
      return this.instance.getCollapsingLevel();
   }

   /**
    * The value is stored as given, with no range check in this builder.
    */
   public MarketData2$RealTimeMarketData$Builder setCollapsingLevel(int value) {
      this.copyOnWrite();
      this.instance.setCollapsingLevel(value);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearCollapsingLevel() {
      this.copyOnWrite();
      this.instance.clearCollapsingLevel();
      return this;
   }

   /**
    * This is a read-only view over the market values list, following the same rule as the quotes
    * list.
    */
   @Override
   public List getMarketValuesList() {
      return Collections.unmodifiableList(this.instance.getMarketValuesList());
   }

   @Override
   public int getMarketValuesCount() {
      return this.instance.getMarketValuesCount();
   }

   @Override
   public MarketData2$MarketValues getMarketValues(int index) {
      return this.instance.getMarketValues(index);
   }

   public MarketData2$RealTimeMarketData$Builder setMarketValues(int index, MarketData2$MarketValues values) {
      this.copyOnWrite();
      this.instance.setMarketValues(index, values);
      return this;
   }

   /**
    * The MarketValues builder is converted into a finished message at call time and placed at the
    * index, replacing the element already there.
    */
   public MarketData2$RealTimeMarketData$Builder setMarketValues(int index, MarketData2$MarketValues$Builder builder) {
      this.copyOnWrite();
      this.instance.setMarketValues(index, (MarketData2$MarketValues)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addMarketValues(MarketData2$MarketValues values) {
      this.copyOnWrite();
      this.instance.addMarketValues(values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addMarketValues(int index, MarketData2$MarketValues values) {
      this.copyOnWrite();
      this.instance.addMarketValues(index, values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addMarketValues(MarketData2$MarketValues$Builder builder) {
      this.copyOnWrite();
      this.instance.addMarketValues((MarketData2$MarketValues)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addMarketValues(int index, MarketData2$MarketValues$Builder builder) {
      this.copyOnWrite();
      this.instance.addMarketValues(index, (MarketData2$MarketValues)builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addAllMarketValues(Iterable values) {
      this.copyOnWrite();
      this.instance.addAllMarketValues(values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearMarketValues() {
      this.copyOnWrite();
      this.instance.clearMarketValues();
      return this;
   }

   /**
    * The element is removed only from this builder's copy, not from any message built earlier.
    */
   public MarketData2$RealTimeMarketData$Builder removeMarketValues(int index) {
      this.copyOnWrite();
      this.instance.removeMarketValues(index);
      return this;
   }

   /**
    * This tells whether the nested DOM message was set, as distinct from reading the default DOM
    * that getDetailedDom returns when it is absent.
    */
   @Override
   public boolean hasDetailedDom() {
      return this.instance.hasDetailedDom();
   }

   @Override
   public MarketData2$DetailedDOM getDetailedDom() {
      return this.instance.getDetailedDom();
   }

   public MarketData2$RealTimeMarketData$Builder setDetailedDom(MarketData2$DetailedDOM dom) {
      this.copyOnWrite();
      this.instance.setDetailedDom(dom);
      return this;
   }

   /**
    * The DOM builder's current state is captured by build(). Later changes to that builder need
    * another setDetailedDom call.
    */
   public MarketData2$RealTimeMarketData$Builder setDetailedDom(MarketData2$DetailedDOM$Builder builder) {
      this.copyOnWrite();
      this.instance.setDetailedDom(builder.build());
      return this;
   }

   /**
    * This hands the given DOM to the instance's merge logic, which combines it with any existing
    * DOM instead of replacing it the way setDetailedDom does.
    */
   public MarketData2$RealTimeMarketData$Builder mergeDetailedDom(MarketData2$DetailedDOM dom) {
      this.copyOnWrite();
      this.instance.mergeDetailedDom(dom);
      return this;
   }

   /**
    * Clearing drops the nested message, so hasDetailedDom becomes false.
    */
   public MarketData2$RealTimeMarketData$Builder clearDetailedDom() {
      this.copyOnWrite();
      this.instance.clearDetailedDom();
      return this;
   }

   /**
    * This is a read-only view of the requests for quotation, edited only through the builder's RFQ
    * methods.
    */
   @Override
   public List getRequestsForQuotationList() {
      return Collections.unmodifiableList(this.instance.getRequestsForQuotationList());
   }

   @Override
   public int getRequestsForQuotationCount() {
      return this.instance.getRequestsForQuotationCount();
   }

   @Override
   public MarketData2$RFQ getRequestsForQuotation(int index) {
      return this.instance.getRequestsForQuotation(index);
   }

   public MarketData2$RealTimeMarketData$Builder setRequestsForQuotation(int index, MarketData2$RFQ rfq) {
      this.copyOnWrite();
      this.instance.setRequestsForQuotation(index, rfq);
      return this;
   }

   /**
    * The RFQ builder is built at call time and stored at the given index.
    */
   public MarketData2$RealTimeMarketData$Builder setRequestsForQuotation(int index, MarketData2$RFQ$Builder builder) {
      this.copyOnWrite();
      this.instance.setRequestsForQuotation(index, builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addRequestsForQuotation(MarketData2$RFQ rfq) {
      this.copyOnWrite();
      this.instance.addRequestsForQuotation(rfq);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addRequestsForQuotation(int index, MarketData2$RFQ rfq) {
      this.copyOnWrite();
      this.instance.addRequestsForQuotation(index, rfq);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addRequestsForQuotation(MarketData2$RFQ$Builder builder) {
      this.copyOnWrite();
      this.instance.addRequestsForQuotation(builder.build());
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder addRequestsForQuotation(int index, MarketData2$RFQ$Builder builder) {
      this.copyOnWrite();
      this.instance.addRequestsForQuotation(index, builder.build());
      return this;
   }

   /**
    * Each RFQ from the iterable is appended after one copyOnWrite.
    */
   public MarketData2$RealTimeMarketData$Builder addAllRequestsForQuotation(Iterable values) {
      this.copyOnWrite();
      this.instance.addAllRequestsForQuotation(values);
      return this;
   }

   public MarketData2$RealTimeMarketData$Builder clearRequestsForQuotation() {
      this.copyOnWrite();
      this.instance.clearRequestsForQuotation();
      return this;
   }

   /**
    * This removes one RFQ by index from the builder's own instance.
    */
   public MarketData2$RealTimeMarketData$Builder removeRequestsForQuotation(int index) {
      this.copyOnWrite();
      this.instance.removeRequestsForQuotation(index);
      return this;
   }

   /**
    * This reports whether a market state message is present, so an absent state can be told apart
    * from a default one.
    */
   @Override
   public boolean hasMarketState() {
      return this.instance.hasMarketState();
   }

   @Override
   public MarketData2$MarketState getMarketState() {
      return this.instance.getMarketState();
   }

   public MarketData2$RealTimeMarketData$Builder setMarketState(MarketData2$MarketState state) {
      this.copyOnWrite();
      this.instance.setMarketState(state);
      return this;
   }

   /**
    * This captures the MarketState builder's current contents as a finished message.
    */
   public MarketData2$RealTimeMarketData$Builder setMarketState(MarketData2$MarketState$Builder builder) {
      this.copyOnWrite();
      this.instance.setMarketState(builder.build());
      return this;
   }

   /**
    * Unlike setMarketState, this passes the state to the instance's merge logic so it is combined
    * with any existing state.
    */
   public MarketData2$RealTimeMarketData$Builder mergeMarketState(MarketData2$MarketState state) {
      this.copyOnWrite();
      this.instance.mergeMarketState(state);
      return this;
   }

   /**
    * After clearing, hasMarketState is false and getMarketState reads the default.
    */
   public MarketData2$RealTimeMarketData$Builder clearMarketState() {
      this.copyOnWrite();
      this.instance.clearMarketState();
      return this;
   }
}
