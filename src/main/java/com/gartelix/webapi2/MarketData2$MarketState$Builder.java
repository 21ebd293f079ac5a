/*
 * Builds a MarketState message by wrapping one instance: reads go straight to that instance, while
 * each change first calls copyOnWrite and then forwards to the instance's own method. Every
 * mutator returns this, so calls can be chained before build. It handles two fields: a single
 * trading state and a repeated list of exchange-specific market states.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MarketData2$MarketState$Builder extends
 Builder<MarketData2$MarketState, MarketData2$MarketState$Builder> implements
 MarketData2$MarketStateOrBuilder {
 /**
  * Package-private, so builders are created from within this package, with the message's default
  * instance passed as the template.
  */
 MarketData2$MarketState$Builder() {
 super(MarketData2$MarketState.DEFAULT_INSTANCE);
 }


 @java.lang.Override
 public boolean hasTradingState() {
 return instance.hasTradingState();
 }
 @java.lang.Override
 public MarketData2$TradingState getTradingState() {
 return instance.getTradingState();
 }
 /**
  * copyOnWrite runs before the write so that a message already returned by build() keeps its old
  * value.
  */
 public MarketData2$MarketState$Builder setTradingState(MarketData2$TradingState value) {
 copyOnWrite();
 instance.setTradingState(value);
 return this;
 }
 /**
  * Calls build() on the given builder first, so what is stored is the message built at this
  * moment, not the builder itself.
  */
 public MarketData2$MarketState$Builder setTradingState(
 MarketData2$TradingState$Builder builderForValue) {
 copyOnWrite();
 instance.setTradingState(builderForValue.build());
 return this;
 }
 public MarketData2$MarketState$Builder mergeTradingState(MarketData2$TradingState value) {
 copyOnWrite();
 instance.mergeTradingState(value);
 return this;
 }
 public MarketData2$MarketState$Builder clearTradingState() {
 copyOnWrite();
 instance.clearTradingState();
 return this;
 }

 /**
  * The list is wrapped as unmodifiable so that callers cannot change it directly and skip the
  * copyOnWrite step that every change needs.
  */
 @java.lang.Override
 public java.util.List<MarketData2$ExchangeSpecificMarketState> getExchangeSpecificsList() {
 return java.util.Collections.unmodifiableList(
 instance.getExchangeSpecificsList());
 }
 @java.lang.Override
 public int getExchangeSpecificsCount() {
 return instance.getExchangeSpecificsCount();
 }
 @java.lang.Override
 public MarketData2$ExchangeSpecificMarketState getExchangeSpecifics(int index) {
 return instance.getExchangeSpecifics(index);
 }
 public MarketData2$MarketState$Builder setExchangeSpecifics(
 int index, MarketData2$ExchangeSpecificMarketState value) {
 copyOnWrite();
 instance.setExchangeSpecifics(index, value);
 return this;
 }
 public MarketData2$MarketState$Builder setExchangeSpecifics(
 int index, MarketData2$ExchangeSpecificMarketState$Builder builderForValue) {
 copyOnWrite();
 instance.setExchangeSpecifics(index,
 builderForValue.build());
 return this;
 }
 public MarketData2$MarketState$Builder addExchangeSpecifics(MarketData2$ExchangeSpecificMarketState value) {
 copyOnWrite();
 instance.addExchangeSpecifics(value);
 return this;
 }
 public MarketData2$MarketState$Builder addExchangeSpecifics(
 int index, MarketData2$ExchangeSpecificMarketState value) {
 copyOnWrite();
 instance.addExchangeSpecifics(index, value);
 return this;
 }
 public MarketData2$MarketState$Builder addExchangeSpecifics(
 MarketData2$ExchangeSpecificMarketState$Builder builderForValue) {
 copyOnWrite();
 instance.addExchangeSpecifics(builderForValue.build());
 return this;
 }
 public MarketData2$MarketState$Builder addExchangeSpecifics(
 int index, MarketData2$ExchangeSpecificMarketState$Builder builderForValue) {
 copyOnWrite();
 instance.addExchangeSpecifics(index, builderForValue.build());
 return this;
 }
 /**
  * Accepts any Iterable and calls copyOnWrite once for the whole batch rather than once per
  * element.
  */
 public MarketData2$MarketState$Builder addAllExchangeSpecifics(
 java.lang.Iterable<? extends MarketData2$ExchangeSpecificMarketState> values) {
 copyOnWrite();
 instance.addAllExchangeSpecifics(values);
 return this;
 }
 public MarketData2$MarketState$Builder clearExchangeSpecifics() {
 copyOnWrite();
 instance.clearExchangeSpecifics();
 return this;
 }
 public MarketData2$MarketState$Builder removeExchangeSpecifics(int index) {
 copyOnWrite();
 instance.removeExchangeSpecifics(index);
 return this;
 }
}
