package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

/**
 * Builder for {@link Webapi2$InformationRequest}. Every accessor delegates to the
 * message instance, copying it first on each mutation.
 */
public final class Webapi2$InformationRequest$Builder extends ExtendableBuilder<Webapi2$InformationRequest, Webapi2$InformationRequest$Builder>
    implements Webapi2$InformationRequestOrBuilder {
  Webapi2$InformationRequest$Builder() {
    // The builder starts out pointing at the shared default instance, so the first mutating call
    // must copy it before any field is written; otherwise every other user of the default message
    // would see the change.
    super(Webapi2$InformationRequest.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasId() {
    // Getters read the current instance without copying, so calling them never affects messages
    // already produced by build().
    return ((Webapi2$InformationRequest) instance).hasId();
  }

  @Override
  public int getId() {
    // When the field is unset, this returns the protobuf default for an int, which is zero. Use
    // hasId() to tell an unset id apart from an explicit zero.
    return ((Webapi2$InformationRequest) instance).getId();
  }

  /**
   * Every setter returns this, so calls can be chained. Each call in a chain repeats the
   * copy-on-write check, but a copy is made only once the instance has been shared.
   */
  public Webapi2$InformationRequest$Builder setId(int value) {
    // The copy must come before the write on every mutator. A message already handed out by
    // build() may still be held as this builder's instance, and writing into it directly would
    // change a value the caller treats as finished.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setId(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearId() {
    // Clearing resets the id to its default and makes hasId() false. The builder is returned for
    // chaining.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearId();
    return this;
  }

  @Override
  public boolean hasSubscribe() {
    return ((Webapi2$InformationRequest) instance).hasSubscribe();
  }

  @Override
  public boolean getSubscribe() {
    // When the field is unset, this returns false. Use hasSubscribe() to tell an unset flag apart
    // from an explicit false.
    return ((Webapi2$InformationRequest) instance).getSubscribe();
  }

  public Webapi2$InformationRequest$Builder setSubscribe(boolean value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSubscribe(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSubscribe() {
    // Clearing resets the flag to false and makes hasSubscribe() false.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSubscribe();
    return this;
  }

  @Override
  public boolean hasAccountsRequest() {
    return ((Webapi2$InformationRequest) instance).hasAccountsRequest();
  }

  @Override
  public TradingAccount2$AccountsRequest getAccountsRequest() {
    // When the field is unset, this returns the default AccountsRequest rather than null. Check
    // hasAccountsRequest() before treating the result as something the caller supplied.
    return ((Webapi2$InformationRequest) instance).getAccountsRequest();
  }

  public Webapi2$InformationRequest$Builder setAccountsRequest(TradingAccount2$AccountsRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setAccountsRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setAccountsRequest(
      TradingAccount2$AccountsRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setAccountsRequest((TradingAccount2$AccountsRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeAccountsRequest(TradingAccount2$AccountsRequest value) {
    // Merging combines value with whatever AccountsRequest is already held, following protobuf
    // merge rules: set scalar fields in value overwrite, and nested messages merge recursively.
    // Use the plain setter to replace the field outright.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeAccountsRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearAccountsRequest() {
    // Clearing drops the nested request, so later getters return the default instance again.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearAccountsRequest();
    return this;
  }

  @Override
  public boolean hasSymbolResolutionRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolResolutionRequest();
  }

  @Override
  public Metadata2$SymbolResolutionRequest getSymbolResolutionRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolResolutionRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolResolutionRequest(Metadata2$SymbolResolutionRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolResolutionRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolResolutionRequest(
      Metadata2$SymbolResolutionRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSymbolResolutionRequest((Metadata2$SymbolResolutionRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolResolutionRequest(Metadata2$SymbolResolutionRequest value) {
    // This merges into any SymbolResolutionRequest already present, rather than replacing it.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolResolutionRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolResolutionRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolResolutionRequest();
    return this;
  }

  @Override
  public boolean hasLastStatementBalancesRequest() {
    return ((Webapi2$InformationRequest) instance).hasLastStatementBalancesRequest();
  }

  @Override
  public TradingAccount2$LastStatementBalancesRequest getLastStatementBalancesRequest() {
    return ((Webapi2$InformationRequest) instance).getLastStatementBalancesRequest();
  }

  public Webapi2$InformationRequest$Builder setLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setLastStatementBalancesRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setLastStatementBalancesRequest(
      TradingAccount2$LastStatementBalancesRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setLastStatementBalancesRequest((TradingAccount2$LastStatementBalancesRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest value) {
    // This merges into the existing LastStatementBalancesRequest, so fields already set and not
    // present in value are kept.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeLastStatementBalancesRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearLastStatementBalancesRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearLastStatementBalancesRequest();
    return this;
  }

  @Override
  public boolean hasCurrencyRatesRequest() {
    return ((Webapi2$InformationRequest) instance).hasCurrencyRatesRequest();
  }

  @Override
  public TradingAccount2$CurrencyRatesRequest getCurrencyRatesRequest() {
    return ((Webapi2$InformationRequest) instance).getCurrencyRatesRequest();
  }

  public Webapi2$InformationRequest$Builder setCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setCurrencyRatesRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setCurrencyRatesRequest(
      TradingAccount2$CurrencyRatesRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setCurrencyRatesRequest((TradingAccount2$CurrencyRatesRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest value) {
    // This merges into the existing CurrencyRatesRequest. Use the plain setter to replace it.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeCurrencyRatesRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearCurrencyRatesRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearCurrencyRatesRequest();
    return this;
  }

  @Override
  public boolean hasSessionInformationRequest() {
    return ((Webapi2$InformationRequest) instance).hasSessionInformationRequest();
  }

  @Override
  public TradingSession2$SessionInformationRequest getSessionInformationRequest() {
    return ((Webapi2$InformationRequest) instance).getSessionInformationRequest();
  }

  public Webapi2$InformationRequest$Builder setSessionInformationRequest(TradingSession2$SessionInformationRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSessionInformationRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSessionInformationRequest(
      TradingSession2$SessionInformationRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSessionInformationRequest((TradingSession2$SessionInformationRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSessionInformationRequest(TradingSession2$SessionInformationRequest value) {
    // This merges into the existing SessionInformationRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSessionInformationRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSessionInformationRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSessionInformationRequest();
    return this;
  }

  @Override
  public boolean hasHistoricalOrdersRequest() {
    return ((Webapi2$InformationRequest) instance).hasHistoricalOrdersRequest();
  }

  @Override
  public TradeRouting2$HistoricalOrdersRequest getHistoricalOrdersRequest() {
    return ((Webapi2$InformationRequest) instance).getHistoricalOrdersRequest();
  }

  public Webapi2$InformationRequest$Builder setHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setHistoricalOrdersRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setHistoricalOrdersRequest(
      TradeRouting2$HistoricalOrdersRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setHistoricalOrdersRequest((TradeRouting2$HistoricalOrdersRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest value) {
    // This merges into the existing HistoricalOrdersRequest. Repeated fields in value are appended
    // to the existing ones, not swapped in.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeHistoricalOrdersRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearHistoricalOrdersRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearHistoricalOrdersRequest();
    return this;
  }

  @Override
  public boolean hasSymbolsByUnderlyingRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolsByUnderlyingRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolsByUnderlyingRequest getSymbolsByUnderlyingRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolsByUnderlyingRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolsByUnderlyingRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolsByUnderlyingRequest(
      SymbolBrowsing2$SymbolsByUnderlyingRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSymbolsByUnderlyingRequest((SymbolBrowsing2$SymbolsByUnderlyingRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest value) {
    // This merges into the existing SymbolsByUnderlyingRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolsByUnderlyingRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolsByUnderlyingRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolsByUnderlyingRequest();
    return this;
  }

  @Override
  public boolean hasChildSymbolsRequest() {
    return ((Webapi2$InformationRequest) instance).hasChildSymbolsRequest();
  }

  @Override
  public SymbolBrowsing2$ChildSymbolsRequest getChildSymbolsRequest() {
    return ((Webapi2$InformationRequest) instance).getChildSymbolsRequest();
  }

  public Webapi2$InformationRequest$Builder setChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setChildSymbolsRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setChildSymbolsRequest(
      SymbolBrowsing2$ChildSymbolsRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setChildSymbolsRequest((SymbolBrowsing2$ChildSymbolsRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest value) {
    // This merges into the existing ChildSymbolsRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeChildSymbolsRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearChildSymbolsRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearChildSymbolsRequest();
    return this;
  }

  @Override
  public boolean hasAtTheMoneyStrikeRequest() {
    return ((Webapi2$InformationRequest) instance).hasAtTheMoneyStrikeRequest();
  }

  @Override
  public MarketData2$AtTheMoneyStrikeRequest getAtTheMoneyStrikeRequest() {
    return ((Webapi2$InformationRequest) instance).getAtTheMoneyStrikeRequest();
  }

  public Webapi2$InformationRequest$Builder setAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setAtTheMoneyStrikeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setAtTheMoneyStrikeRequest(
      MarketData2$AtTheMoneyStrikeRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setAtTheMoneyStrikeRequest((MarketData2$AtTheMoneyStrikeRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest value) {
    // This merges into the existing AtTheMoneyStrikeRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeAtTheMoneyStrikeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearAtTheMoneyStrikeRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearAtTheMoneyStrikeRequest();
    return this;
  }

  @Override
  public boolean hasStrategyDefinitionRequest() {
    return ((Webapi2$InformationRequest) instance).hasStrategyDefinitionRequest();
  }

  @Override
  public Strategy2$StrategyDefinitionRequest getStrategyDefinitionRequest() {
    return ((Webapi2$InformationRequest) instance).getStrategyDefinitionRequest();
  }

  public Webapi2$InformationRequest$Builder setStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setStrategyDefinitionRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setStrategyDefinitionRequest(
      Strategy2$StrategyDefinitionRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setStrategyDefinitionRequest((Strategy2$StrategyDefinitionRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest value) {
    // This merges into the existing StrategyDefinitionRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeStrategyDefinitionRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearStrategyDefinitionRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearStrategyDefinitionRequest();
    return this;
  }

  @Override
  public boolean hasSessionTimerangeRequest() {
    return ((Webapi2$InformationRequest) instance).hasSessionTimerangeRequest();
  }

  @Override
  public TradingSession2$SessionTimeRangeRequest getSessionTimerangeRequest() {
    // The accessor name spells the field as Timerange, while the message type is
    // SessionTimeRangeRequest. Keep the field spelling when searching for callers.
    return ((Webapi2$InformationRequest) instance).getSessionTimerangeRequest();
  }

  public Webapi2$InformationRequest$Builder setSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSessionTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSessionTimerangeRequest(
      TradingSession2$SessionTimeRangeRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSessionTimerangeRequest((TradingSession2$SessionTimeRangeRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest value) {
    // This merges into the existing session time-range request.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSessionTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSessionTimerangeRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSessionTimerangeRequest();
    return this;
  }

  @Override
  public boolean hasTradingDayTimerangeRequest() {
    return ((Webapi2$InformationRequest) instance).hasTradingDayTimerangeRequest();
  }

  @Override
  public TradingSession2$TradingDayTimeRangeRequest getTradingDayTimerangeRequest() {
    // The accessor name spells the field as Timerange, while the type is
    // TradingDayTimeRangeRequest.
    return ((Webapi2$InformationRequest) instance).getTradingDayTimerangeRequest();
  }

  public Webapi2$InformationRequest$Builder setTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setTradingDayTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setTradingDayTimerangeRequest(
      TradingSession2$TradingDayTimeRangeRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setTradingDayTimerangeRequest((TradingSession2$TradingDayTimeRangeRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest value) {
    // This merges into the existing trading-day time-range request.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeTradingDayTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearTradingDayTimerangeRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearTradingDayTimerangeRequest();
    return this;
  }

  @Override
  public boolean hasOrderEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).hasOrderEntitlementRequest();
  }

  @Override
  public Order2$OrderEntitlementRequest getOrderEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).getOrderEntitlementRequest();
  }

  public Webapi2$InformationRequest$Builder setOrderEntitlementRequest(Order2$OrderEntitlementRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setOrderEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setOrderEntitlementRequest(
      Order2$OrderEntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setOrderEntitlementRequest((Order2$OrderEntitlementRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeOrderEntitlementRequest(Order2$OrderEntitlementRequest value) {
    // This merges into the existing OrderEntitlementRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeOrderEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearOrderEntitlementRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearOrderEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasSymbolCategoryListRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolCategoryListRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolCategoryListRequest getSymbolCategoryListRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolCategoryListRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolCategoryListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryListRequest(
      SymbolBrowsing2$SymbolCategoryListRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSymbolCategoryListRequest((SymbolBrowsing2$SymbolCategoryListRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest value) {
    // This merges into the existing SymbolCategoryListRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolCategoryListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolCategoryListRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolCategoryListRequest();
    return this;
  }

  @Override
  public boolean hasSymbolCategoryRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolCategoryRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolCategoryRequest getSymbolCategoryRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolCategoryRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolCategoryRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryRequest(
      SymbolBrowsing2$SymbolCategoryRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSymbolCategoryRequest((SymbolBrowsing2$SymbolCategoryRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest value) {
    // This merges into the existing SymbolCategoryRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolCategoryRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolCategoryRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolCategoryRequest();
    return this;
  }

  @Override
  public boolean hasSymbolListRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolListRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolListRequest getSymbolListRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolListRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolListRequest(SymbolBrowsing2$SymbolListRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolListRequest(
      SymbolBrowsing2$SymbolListRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setSymbolListRequest((SymbolBrowsing2$SymbolListRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolListRequest(SymbolBrowsing2$SymbolListRequest value) {
    // This merges into the existing SymbolListRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolListRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolListRequest();
    return this;
  }

  @Override
  public boolean hasSymbolRequest() {
    return ((Webapi2$InformationRequest) instance).hasSymbolRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolRequest getSymbolRequest() {
    return ((Webapi2$InformationRequest) instance).getSymbolRequest();
  }

  public Webapi2$InformationRequest$Builder setSymbolRequest(SymbolBrowsing2$SymbolRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolRequest(
      SymbolBrowsing2$SymbolRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setSymbolRequest((SymbolBrowsing2$SymbolRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolRequest(SymbolBrowsing2$SymbolRequest value) {
    // This merges into the existing SymbolRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeSymbolRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearSymbolRequest();
    return this;
  }

  @Override
  public boolean hasEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).hasEntitlementRequest();
  }

  @Override
  public Shared1$EntitlementRequest getEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).getEntitlementRequest();
  }

  public Webapi2$InformationRequest$Builder setEntitlementRequest(Shared1$EntitlementRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setEntitlementRequest(
      Shared1$EntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setEntitlementRequest((Shared1$EntitlementRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeEntitlementRequest(Shared1$EntitlementRequest value) {
    // This merges into the existing EntitlementRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearEntitlementRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasContractMetadataRequest() {
    return ((Webapi2$InformationRequest) instance).hasContractMetadataRequest();
  }

  @Override
  public Metadata2$ContractMetadataRequest getContractMetadataRequest() {
    return ((Webapi2$InformationRequest) instance).getContractMetadataRequest();
  }

  public Webapi2$InformationRequest$Builder setContractMetadataRequest(Metadata2$ContractMetadataRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setContractMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setContractMetadataRequest(
      Metadata2$ContractMetadataRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setContractMetadataRequest((Metadata2$ContractMetadataRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeContractMetadataRequest(Metadata2$ContractMetadataRequest value) {
    // This merges into the existing ContractMetadataRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeContractMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearContractMetadataRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearContractMetadataRequest();
    return this;
  }

  @Override
  public boolean hasContributorMetadataRequest() {
    return ((Webapi2$InformationRequest) instance).hasContributorMetadataRequest();
  }

  @Override
  public Metadata2$ContributorMetadataRequest getContributorMetadataRequest() {
    return ((Webapi2$InformationRequest) instance).getContributorMetadataRequest();
  }

  public Webapi2$InformationRequest$Builder setContributorMetadataRequest(Metadata2$ContributorMetadataRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setContributorMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setContributorMetadataRequest(
      Metadata2$ContributorMetadataRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setContributorMetadataRequest((Metadata2$ContributorMetadataRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeContributorMetadataRequest(Metadata2$ContributorMetadataRequest value) {
    // This merges into the existing ContributorMetadataRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeContributorMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearContributorMetadataRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearContributorMetadataRequest();
    return this;
  }

  @Override
  public boolean hasApiLimitRequest() {
    return ((Webapi2$InformationRequest) instance).hasApiLimitRequest();
  }

  @Override
  public ApiLimit2$ApiLimitRequest getApiLimitRequest() {
    return ((Webapi2$InformationRequest) instance).getApiLimitRequest();
  }

  public Webapi2$InformationRequest$Builder setApiLimitRequest(ApiLimit2$ApiLimitRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setApiLimitRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setApiLimitRequest(
      ApiLimit2$ApiLimitRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setApiLimitRequest((ApiLimit2$ApiLimitRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeApiLimitRequest(ApiLimit2$ApiLimitRequest value) {
    // This merges into the existing ApiLimitRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeApiLimitRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearApiLimitRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearApiLimitRequest();
    return this;
  }

  @Override
  public boolean hasBrokerageTradingFeatureEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).hasBrokerageTradingFeatureEntitlementRequest();
  }

  @Override
  public TradeRouting2$BrokerageTradingFeatureEntitlementRequest getBrokerageTradingFeatureEntitlementRequest() {
    return ((Webapi2$InformationRequest) instance).getBrokerageTradingFeatureEntitlementRequest();
  }

  public Webapi2$InformationRequest$Builder setBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setBrokerageTradingFeatureEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setBrokerageTradingFeatureEntitlementRequest(
      TradeRouting2$BrokerageTradingFeatureEntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance)
        .setBrokerageTradingFeatureEntitlementRequest((TradeRouting2$BrokerageTradingFeatureEntitlementRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest value) {
    // This merges into the existing BrokerageTradingFeatureEntitlementRequest.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeBrokerageTradingFeatureEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearBrokerageTradingFeatureEntitlementRequest() {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearBrokerageTradingFeatureEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasOrderStatusRequest() {
    return ((Webapi2$InformationRequest) instance).hasOrderStatusRequest();
  }

  @Override
  public Order2$OrderStatusRequest getOrderStatusRequest() {
    return ((Webapi2$InformationRequest) instance).getOrderStatusRequest();
  }

  public Webapi2$InformationRequest$Builder setOrderStatusRequest(Order2$OrderStatusRequest value) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setOrderStatusRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setOrderStatusRequest(
      Order2$OrderStatusRequest$Builder builderForValue) {
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).setOrderStatusRequest((Order2$OrderStatusRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeOrderStatusRequest(Order2$OrderStatusRequest value) {
    // This merges into the existing OrderStatusRequest. Use the plain setter for a full
    // replacement.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).mergeOrderStatusRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearOrderStatusRequest() {
    // Clearing is the last mutator, and like the rest it copies before writing. A builder reused
    // after build() therefore never alters the message already returned.
    copyOnWrite();
    ((Webapi2$InformationRequest) instance).clearOrderStatusRequest();
    return this;
  }
}
