/*
 * Read-only view of one information request, the element type of the client message's
 * informationRequests list. It holds an id, a subscribe flag and request sub-messages read through
 * has/get pairs. Each request kind has a report of matching name in the information report view,
 * in the same order. As an extendable protobuf lite message, it may also hold registered
 * extensions.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder;

public abstract interface Webapi2$InformationRequestOrBuilder
  extends ExtendableMessageOrBuilder<Webapi2$InformationRequest, Webapi2$InformationRequest$Builder>
{
  /**
   * As on the report side, hasId separates an unset id from one holding the default value.
   */
  public abstract boolean hasId();
  
  public abstract int getId();
  
  /**
   * hasSubscribe tells an unset subscribe flag from an explicit false, which getSubscribe alone
   * cannot show.
   */
  public abstract boolean hasSubscribe();
  
  public abstract boolean getSubscribe();
  
  /**
   * Request kinds follow as has/get pairs; getAccountsRequest returns a default instance when
   * unset, so test hasAccountsRequest first, and likewise for each later kind.
   */
  public abstract boolean hasAccountsRequest();
  
  public abstract TradingAccount2$AccountsRequest getAccountsRequest();
  
  public abstract boolean hasSymbolResolutionRequest();
  
  public abstract Metadata2$SymbolResolutionRequest getSymbolResolutionRequest();
  
  public abstract boolean hasLastStatementBalancesRequest();
  
  public abstract TradingAccount2$LastStatementBalancesRequest getLastStatementBalancesRequest();
  
  public abstract boolean hasCurrencyRatesRequest();
  
  public abstract TradingAccount2$CurrencyRatesRequest getCurrencyRatesRequest();
  
  public abstract boolean hasSessionInformationRequest();
  
  public abstract TradingSession2$SessionInformationRequest getSessionInformationRequest();
  
  public abstract boolean hasHistoricalOrdersRequest();
  
  public abstract TradeRouting2$HistoricalOrdersRequest getHistoricalOrdersRequest();
  
  public abstract boolean hasSymbolsByUnderlyingRequest();
  
  public abstract SymbolBrowsing2$SymbolsByUnderlyingRequest getSymbolsByUnderlyingRequest();
  
  public abstract boolean hasChildSymbolsRequest();
  
  public abstract SymbolBrowsing2$ChildSymbolsRequest getChildSymbolsRequest();
  
  public abstract boolean hasAtTheMoneyStrikeRequest();
  
  public abstract MarketData2$AtTheMoneyStrikeRequest getAtTheMoneyStrikeRequest();
  
  public abstract boolean hasStrategyDefinitionRequest();
  
  public abstract Strategy2$StrategyDefinitionRequest getStrategyDefinitionRequest();
  
  public abstract boolean hasSessionTimerangeRequest();
  
  public abstract TradingSession2$SessionTimeRangeRequest getSessionTimerangeRequest();
  
  public abstract boolean hasTradingDayTimerangeRequest();
  
  public abstract TradingSession2$TradingDayTimeRangeRequest getTradingDayTimerangeRequest();
  
  public abstract boolean hasOrderEntitlementRequest();
  
  public abstract Order2$OrderEntitlementRequest getOrderEntitlementRequest();
  
  public abstract boolean hasSymbolCategoryListRequest();
  
  public abstract SymbolBrowsing2$SymbolCategoryListRequest getSymbolCategoryListRequest();
  
  public abstract boolean hasSymbolCategoryRequest();
  
  public abstract SymbolBrowsing2$SymbolCategoryRequest getSymbolCategoryRequest();
  
  public abstract boolean hasSymbolListRequest();
  
  public abstract SymbolBrowsing2$SymbolListRequest getSymbolListRequest();
  
  public abstract boolean hasSymbolRequest();
  
  public abstract SymbolBrowsing2$SymbolRequest getSymbolRequest();
  
  public abstract boolean hasEntitlementRequest();
  
  public abstract Shared1$EntitlementRequest getEntitlementRequest();
  
  public abstract boolean hasContractMetadataRequest();
  
  public abstract Metadata2$ContractMetadataRequest getContractMetadataRequest();
  
  public abstract boolean hasContributorMetadataRequest();
  
  public abstract Metadata2$ContributorMetadataRequest getContributorMetadataRequest();
  
  public abstract boolean hasApiLimitRequest();
  
  public abstract ApiLimit2$ApiLimitRequest getApiLimitRequest();
  
  public abstract boolean hasBrokerageTradingFeatureEntitlementRequest();
  
  public abstract TradeRouting2$BrokerageTradingFeatureEntitlementRequest getBrokerageTradingFeatureEntitlementRequest();
  
  /**
   * Last pair, matching getOrderStatusReport, which is the last pair in the information report
   * view, so both lists end at the same kind.
   */
  public abstract boolean hasOrderStatusRequest();
  
  public abstract Order2$OrderStatusRequest getOrderStatusRequest();
}
