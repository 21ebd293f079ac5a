/*
 * Read-only view of an information report, the element type of the server message's
 * informationReports list. Each report carries an id, a completion flag, a numeric status code and
 * an optional text message, plus report sub-messages read through has/get pairs, listed in the
 * same order as the request kinds in the information request view. As an extendable protobuf lite
 * message, it can also carry registered extensions beyond the fields declared here.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder;

public abstract interface Webapi2$InformationReportOrBuilder
  extends ExtendableMessageOrBuilder<Webapi2$InformationReport, Webapi2$InformationReport$Builder>
{
  /**
   * hasId separates an unset id from one explicitly set to the default, since getId returns the
   * default value in both cases.
   */
  public abstract boolean hasId();
  
  public abstract int getId();
  
  /**
   * hasIsReportComplete tells an unset flag apart from an explicit false; getIsReportComplete
   * alone cannot, because it returns the default when the flag is unset.
   */
  public abstract boolean hasIsReportComplete();
  
  public abstract boolean getIsReportComplete();
  
  public abstract boolean hasStatusCode();
  
  /**
   * Returns a raw int rather than the StatusCode enum; map it with
   * Webapi2$InformationReport$StatusCode.forNumber, which gives null for values such as 102 that
   * have no constant.
   */
  public abstract int getStatusCode();
  
  public abstract boolean hasTextMessage();
  
  /**
   * String and ByteString views of one text field: getTextMessageBytes gives its UTF-8 bytes and
   * getTextMessage the decoded text.
   */
  public abstract String getTextMessage();
  
  public abstract ByteString getTextMessageBytes();
  
  /**
   * From here on, each report kind has its own has/get pair; check has first, since the getter
   * returns a default instance when the field is unset.
   */
  public abstract boolean hasAccountsReport();
  
  public abstract TradingAccount2$AccountsReport getAccountsReport();
  
  public abstract boolean hasSymbolResolutionReport();
  
  public abstract Metadata2$SymbolResolutionReport getSymbolResolutionReport();
  
  public abstract boolean hasLastStatementBalancesReport();
  
  public abstract TradingAccount2$LastStatementBalancesReport getLastStatementBalancesReport();
  
  public abstract boolean hasCurrencyRatesReport();
  
  public abstract TradingAccount2$CurrencyRatesReport getCurrencyRatesReport();
  
  public abstract boolean hasSessionInformationReport();
  
  public abstract TradingSession2$SessionInformationReport getSessionInformationReport();
  
  public abstract boolean hasHistoricalOrdersReport();
  
  public abstract TradeRouting2$HistoricalOrdersReport getHistoricalOrdersReport();
  
  public abstract boolean hasSymbolsByUnderlyingReport();
  
  public abstract SymbolBrowsing2$SymbolsByUnderlyingReport getSymbolsByUnderlyingReport();
  
  public abstract boolean hasChildSymbolsReport();
  
  public abstract SymbolBrowsing2$ChildSymbolsReport getChildSymbolsReport();
  
  public abstract boolean hasAtTheMoneyStrikeReport();
  
  public abstract MarketData2$AtTheMoneyStrikeReport getAtTheMoneyStrikeReport();
  
  public abstract boolean hasStrategyDefinitionReport();
  
  public abstract Strategy2$StrategyDefinitionReport getStrategyDefinitionReport();
  
  public abstract boolean hasSessionTimerangeReport();
  
  public abstract TradingSession2$SessionTimeRangeReport getSessionTimerangeReport();
  
  public abstract boolean hasTradingDayTimerangeReport();
  
  public abstract TradingSession2$TradingDayTimeRangeReport getTradingDayTimerangeReport();
  
  public abstract boolean hasOrderEntitlementReport();
  
  public abstract Order2$OrderEntitlementReport getOrderEntitlementReport();
  
  public abstract boolean hasSymbolCategoryListReport();
  
  public abstract SymbolBrowsing2$SymbolCategoryListReport getSymbolCategoryListReport();
  
  public abstract boolean hasSymbolCategoryReport();
  
  public abstract SymbolBrowsing2$SymbolCategoryReport getSymbolCategoryReport();
  
  public abstract boolean hasSymbolListReport();
  
  public abstract SymbolBrowsing2$SymbolListReport getSymbolListReport();
  
  public abstract boolean hasSymbolReport();
  
  public abstract SymbolBrowsing2$SymbolReport getSymbolReport();
  
  public abstract boolean hasEntitlementReport();
  
  public abstract Shared1$EntitlementReport getEntitlementReport();
  
  public abstract boolean hasContractMetadataReport();
  
  public abstract Metadata2$ContractMetadataReport getContractMetadataReport();
  
  public abstract boolean hasContributorMetadataReport();
  
  public abstract Metadata2$ContributorMetadataReport getContributorMetadataReport();
  
  public abstract boolean hasApiLimitReport();
  
  public abstract ApiLimit2$ApiLimitReport getApiLimitReport();
  
  public abstract boolean hasBrokerageTradingFeatureEntitlementReport();
  
  public abstract TradeRouting2$BrokerageTradingFeatureEntitlementReport getBrokerageTradingFeatureEntitlementReport();
  
  /**
   * Last pair; its counterpart in the information request view, getOrderStatusRequest, is also
   * last there.
   */
  public abstract boolean hasOrderStatusReport();
  
  public abstract Order2$OrderStatusReport getOrderStatusReport();
}
