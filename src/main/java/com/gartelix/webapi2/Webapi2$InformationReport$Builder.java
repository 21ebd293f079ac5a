/*
 * Collects the fields of a Webapi2$InformationReport: an id, a completion flag, a status code, a
 * text message and many nested report messages from the trading account, metadata, trading
 * session, trade routing, symbol browsing, market data, strategy, order, shared entitlement and
 * API limit types. Every read is passed straight to the message held in the inherited instance
 * field. Every write first calls copyOnWrite and then changes that instance, so the builder keeps
 * no state of its own. Writers return this so calls can be chained, and the finished message is
 * taken with the inherited build method.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for the multiplex InformationReport message, which carries one of
 * several optional reports along with an id, a completion flag, a status code
 * and a text message.
 */
public final class Webapi2$InformationReport$Builder extends
        GeneratedMessageLite.ExtendableBuilder<Webapi2$InformationReport, Webapi2$InformationReport$Builder> implements
        Webapi2$InformationReportOrBuilder {
    /**
     * The base class derives the builder's working instance from DEFAULT_INSTANCE, so a fresh
     * builder starts with no field set. The constructor is package-private, so code outside
     * com.gartelix.webapi2 cannot call it directly.
     */
    Webapi2$InformationReport$Builder() {
        super(Webapi2$InformationReport.DEFAULT_INSTANCE);
    }

    /**
     * Reads presence from the working instance. Check this to learn whether an id was set, because
     * the value from getId alone does not tell you.
     */
    @java.lang.Override
    public boolean hasId() {
        return instance.hasId();
    }

    @java.lang.Override
    public int getId() {
        return instance.getId();
    }

    /**
     * copyOnWrite must run before the change. If build() has already handed out the current
     * instance, it is first replaced by a private copy, so earlier messages keep their values.
     * Example: setId(7), then build() gives message A; a later setId(8) leaves A with id 7, and
     * only the next build() carries 8.
     */
    public Webapi2$InformationReport$Builder setId(int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
    }

    /**
     * Removes the id rather than storing zero, so hasId answers false afterwards. Like every
     * writer here, it copies first, so messages built earlier still hold their id.
     */
    public Webapi2$InformationReport$Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
    }

    /**
     * Presence of the completion flag. An unset flag and a flag explicitly set to false are told
     * apart only by this method, not by getIsReportComplete.
     */
    @java.lang.Override
    public boolean hasIsReportComplete() {
        return instance.hasIsReportComplete();
    }

    @java.lang.Override
    public boolean getIsReportComplete() {
        return instance.getIsReportComplete();
    }

    /**
     * Chaining example: setId(3).setIsReportComplete(true).setStatusCode(0) runs three
     * copy-then-write steps on one builder, and each call returns that same builder. All three
     * fields are then present, including the status code of zero.
     */
    public Webapi2$InformationReport$Builder setIsReportComplete(boolean value) {
        copyOnWrite();
        instance.setIsReportComplete(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearIsReportComplete() {
        copyOnWrite();
        instance.clearIsReportComplete();
        return this;
    }

    @java.lang.Override
    public boolean hasStatusCode() {
        return instance.hasStatusCode();
    }

    @java.lang.Override
    public int getStatusCode() {
        return instance.getStatusCode();
    }

    /**
     * This builder does no range check, so any int, negative or zero included, is passed to the
     * working instance as given.
     */
    public Webapi2$InformationReport$Builder setStatusCode(int value) {
        copyOnWrite();
        instance.setStatusCode(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearStatusCode() {
        copyOnWrite();
        instance.clearStatusCode();
        return this;
    }

    @java.lang.Override
    public boolean hasTextMessage() {
        return instance.hasTextMessage();
    }

    /**
     * Returns the text as a String, while getTextMessageBytes below returns it as a ByteString.
     * Both read from the working instance, so they reflect the latest setTextMessage or
     * setTextMessageBytes call on this builder.
     */
    @java.lang.Override
    public String getTextMessage() {
        return instance.getTextMessage();
    }

    @java.lang.Override
    public ByteString
    getTextMessageBytes() {
        return instance.getTextMessageBytes();
    }

    /**
     * Copies first and then hands value to the message's own setter. Any check on value, such as
     * rejecting null, is made by that setter and not here.
     */
    public Webapi2$InformationReport$Builder setTextMessage(
            java.lang.String value) {
        copyOnWrite();
        instance.setTextMessage(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearTextMessage() {
        copyOnWrite();
        instance.clearTextMessage();
        return this;
    }

    /**
     * Byte-level counterpart of setTextMessage, for callers that already hold the text as a
     * ByteString. It follows the same copy-then-write order.
     */
    public Webapi2$InformationReport$Builder setTextMessageBytes(
            ByteString value) {
        copyOnWrite();
        instance.setTextMessageBytes(value);
        return this;
    }

    /**
     * Presence test for the nested accounts report. The same has, get, set, set-from-builder,
     * merge and clear group repeats for each nested report down to the order status report at the
     * end.
     */
    @java.lang.Override
    public boolean hasAccountsReport() {
        return instance.hasAccountsReport();
    }

    @java.lang.Override
    public TradingAccount2$AccountsReport getAccountsReport() {
        return instance.getAccountsReport();
    }

    /**
     * Replaces whatever accounts report the working instance holds with value, rather than
     * combining the two as mergeAccountsReport does.
     */
    public Webapi2$InformationReport$Builder setAccountsReport(TradingAccount2$AccountsReport value) {
        copyOnWrite();
        instance.setAccountsReport(value);
        return this;
    }

    /**
     * Overload taking a nested builder. It calls builderForValue.build() and stores the result, so
     * later changes to builderForValue do not reach this message unless it is set again. A null
     * builderForValue fails at the build() call.
     */
    public Webapi2$InformationReport$Builder setAccountsReport(
            TradingAccount2$AccountsReport$Builder builderForValue) {
        copyOnWrite();
        instance.setAccountsReport(builderForValue.build());
        return this;
    }

    /**
     * Hands value to the instance's merge method, which combines it with any accounts report
     * already present instead of discarding that one as setAccountsReport would.
     */
    public Webapi2$InformationReport$Builder mergeAccountsReport(TradingAccount2$AccountsReport value) {
        copyOnWrite();
        instance.mergeAccountsReport(value);
        return this;
    }

    /**
     * Drops the nested accounts report from the working instance. hasAccountsReport then answers
     * false until the report is set or merged again.
     */
    public Webapi2$InformationReport$Builder clearAccountsReport() {
        copyOnWrite();
        instance.clearAccountsReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolResolutionReport() {
        return instance.hasSymbolResolutionReport();
    }

    /**
     * Returns the symbol resolution report held by the working instance. To change it, build an
     * altered copy and pass it back through the set or merge methods, because this builder gives
     * no nested builder view of the field.
     */
    @java.lang.Override
    public Metadata2$SymbolResolutionReport getSymbolResolutionReport() {
        return instance.getSymbolResolutionReport();
    }

    public Webapi2$InformationReport$Builder setSymbolResolutionReport(Metadata2$SymbolResolutionReport value) {
        copyOnWrite();
        instance.setSymbolResolutionReport(value);
        return this;
    }

    /**
     * The snapshot is taken when this call runs. Calling it again with the same builder after
     * changing that builder stores the newer state and replaces the older one.
     */
    public Webapi2$InformationReport$Builder setSymbolResolutionReport(
            Metadata2$SymbolResolutionReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolResolutionReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSymbolResolutionReport(Metadata2$SymbolResolutionReport value) {
        copyOnWrite();
        instance.mergeSymbolResolutionReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolResolutionReport() {
        copyOnWrite();
        instance.clearSymbolResolutionReport();
        return this;
    }

    @java.lang.Override
    public boolean hasLastStatementBalancesReport() {
        return instance.hasLastStatementBalancesReport();
    }

    /**
     * Reflects every earlier set, merge and clear on this builder, including calls made before a
     * build(), because reads always go to the current working instance.
     */
    @java.lang.Override
    public TradingAccount2$LastStatementBalancesReport getLastStatementBalancesReport() {
        return instance.getLastStatementBalancesReport();
    }

    public Webapi2$InformationReport$Builder setLastStatementBalancesReport(TradingAccount2$LastStatementBalancesReport value) {
        copyOnWrite();
        instance.setLastStatementBalancesReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setLastStatementBalancesReport(
            TradingAccount2$LastStatementBalancesReport$Builder builderForValue) {
        copyOnWrite();
        instance.setLastStatementBalancesReport(builderForValue.build());
        return this;
    }

    /**
     * Merge example: if the held balances report has fields a and b set and value sets only b, the
     * result keeps a from the held report and takes b from value. setLastStatementBalancesReport
     * would instead lose a.
     */
    public Webapi2$InformationReport$Builder mergeLastStatementBalancesReport(TradingAccount2$LastStatementBalancesReport value) {
        copyOnWrite();
        instance.mergeLastStatementBalancesReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearLastStatementBalancesReport() {
        copyOnWrite();
        instance.clearLastStatementBalancesReport();
        return this;
    }

    @java.lang.Override
    public boolean hasCurrencyRatesReport() {
        return instance.hasCurrencyRatesReport();
    }

    @java.lang.Override
    public TradingAccount2$CurrencyRatesReport getCurrencyRatesReport() {
        return instance.getCurrencyRatesReport();
    }

    public Webapi2$InformationReport$Builder setCurrencyRatesReport(TradingAccount2$CurrencyRatesReport value) {
        copyOnWrite();
        instance.setCurrencyRatesReport(value);
        return this;
    }

    /**
     * copyOnWrite runs before builderForValue.build(). If build() throws, the builder already
     * holds its own copy, but the currency rates report in it is unchanged.
     */
    public Webapi2$InformationReport$Builder setCurrencyRatesReport(
            TradingAccount2$CurrencyRatesReport$Builder builderForValue) {
        copyOnWrite();
        instance.setCurrencyRatesReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeCurrencyRatesReport(TradingAccount2$CurrencyRatesReport value) {
        copyOnWrite();
        instance.mergeCurrencyRatesReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearCurrencyRatesReport() {
        copyOnWrite();
        instance.clearCurrencyRatesReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSessionInformationReport() {
        return instance.hasSessionInformationReport();
    }

    @java.lang.Override
    public TradingSession2$SessionInformationReport getSessionInformationReport() {
        return instance.getSessionInformationReport();
    }

    /**
     * Returns this and not a new builder, so two references to one builder both see the session
     * information report stored here.
     */
    public Webapi2$InformationReport$Builder setSessionInformationReport(TradingSession2$SessionInformationReport value) {
        copyOnWrite();
        instance.setSessionInformationReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setSessionInformationReport(
            TradingSession2$SessionInformationReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSessionInformationReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSessionInformationReport(TradingSession2$SessionInformationReport value) {
        copyOnWrite();
        instance.mergeSessionInformationReport(value);
        return this;
    }

    /**
     * Clearing also goes through copyOnWrite, so a message built before this call still carries
     * its session information report.
     */
    public Webapi2$InformationReport$Builder clearSessionInformationReport() {
        copyOnWrite();
        instance.clearSessionInformationReport();
        return this;
    }

    @java.lang.Override
    public boolean hasHistoricalOrdersReport() {
        return instance.hasHistoricalOrdersReport();
    }

    @java.lang.Override
    public TradeRouting2$HistoricalOrdersReport getHistoricalOrdersReport() {
        return instance.getHistoricalOrdersReport();
    }

    public Webapi2$InformationReport$Builder setHistoricalOrdersReport(TradeRouting2$HistoricalOrdersReport value) {
        copyOnWrite();
        instance.setHistoricalOrdersReport(value);
        return this;
    }

    /**
     * Same snapshot rule as the other builder overloads: the historical orders report stored is
     * whatever builderForValue held at this moment.
     */
    public Webapi2$InformationReport$Builder setHistoricalOrdersReport(
            TradeRouting2$HistoricalOrdersReport$Builder builderForValue) {
        copyOnWrite();
        instance.setHistoricalOrdersReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeHistoricalOrdersReport(TradeRouting2$HistoricalOrdersReport value) {
        copyOnWrite();
        instance.mergeHistoricalOrdersReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearHistoricalOrdersReport() {
        copyOnWrite();
        instance.clearHistoricalOrdersReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolsByUnderlyingReport() {
        return instance.hasSymbolsByUnderlyingReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$SymbolsByUnderlyingReport getSymbolsByUnderlyingReport() {
        return instance.getSymbolsByUnderlyingReport();
    }

    public Webapi2$InformationReport$Builder setSymbolsByUnderlyingReport(SymbolBrowsing2$SymbolsByUnderlyingReport value) {
        copyOnWrite();
        instance.setSymbolsByUnderlyingReport(value);
        return this;
    }

    /**
     * Builds the symbols-by-underlying report from builderForValue and stores it. A builder reused
     * after this call must be passed in again for its changes to take effect.
     */
    public Webapi2$InformationReport$Builder setSymbolsByUnderlyingReport(
            SymbolBrowsing2$SymbolsByUnderlyingReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolsByUnderlyingReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSymbolsByUnderlyingReport(SymbolBrowsing2$SymbolsByUnderlyingReport value) {
        copyOnWrite();
        instance.mergeSymbolsByUnderlyingReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolsByUnderlyingReport() {
        copyOnWrite();
        instance.clearSymbolsByUnderlyingReport();
        return this;
    }

    /**
     * Presence of the child symbols report, read from the working instance. Use it before
     * getChildSymbolsReport when an absent report must be told apart from one that is present but
     * empty.
     */
    @java.lang.Override
    public boolean hasChildSymbolsReport() {
        return instance.hasChildSymbolsReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$ChildSymbolsReport getChildSymbolsReport() {
        return instance.getChildSymbolsReport();
    }

    public Webapi2$InformationReport$Builder setChildSymbolsReport(SymbolBrowsing2$ChildSymbolsReport value) {
        copyOnWrite();
        instance.setChildSymbolsReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setChildSymbolsReport(
            SymbolBrowsing2$ChildSymbolsReport$Builder builderForValue) {
        copyOnWrite();
        instance.setChildSymbolsReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeChildSymbolsReport(SymbolBrowsing2$ChildSymbolsReport value) {
        copyOnWrite();
        instance.mergeChildSymbolsReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearChildSymbolsReport() {
        copyOnWrite();
        instance.clearChildSymbolsReport();
        return this;
    }

    @java.lang.Override
    public boolean hasAtTheMoneyStrikeReport() {
        return instance.hasAtTheMoneyStrikeReport();
    }

    @java.lang.Override
    public MarketData2$AtTheMoneyStrikeReport getAtTheMoneyStrikeReport() {
        return instance.getAtTheMoneyStrikeReport();
    }

    public Webapi2$InformationReport$Builder setAtTheMoneyStrikeReport(MarketData2$AtTheMoneyStrikeReport value) {
        copyOnWrite();
        instance.setAtTheMoneyStrikeReport(value);
        return this;
    }

    /**
     * Builds the at-the-money strike report from builderForValue and stores the result through the
     * instance's setter for that field, exactly as the value overload above does.
     */
    public Webapi2$InformationReport$Builder setAtTheMoneyStrikeReport(
            MarketData2$AtTheMoneyStrikeReport$Builder builderForValue) {
        copyOnWrite();
        instance.setAtTheMoneyStrikeReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeAtTheMoneyStrikeReport(MarketData2$AtTheMoneyStrikeReport value) {
        copyOnWrite();
        instance.mergeAtTheMoneyStrikeReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearAtTheMoneyStrikeReport() {
        copyOnWrite();
        instance.clearAtTheMoneyStrikeReport();
        return this;
    }

    @java.lang.Override
    public boolean hasStrategyDefinitionReport() {
        return instance.hasStrategyDefinitionReport();
    }

    @java.lang.Override
    public Strategy2$StrategyDefinitionReport getStrategyDefinitionReport() {
        return instance.getStrategyDefinitionReport();
    }

    public Webapi2$InformationReport$Builder setStrategyDefinitionReport(Strategy2$StrategyDefinitionReport value) {
        copyOnWrite();
        instance.setStrategyDefinitionReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setStrategyDefinitionReport(
            Strategy2$StrategyDefinitionReport$Builder builderForValue) {
        copyOnWrite();
        instance.setStrategyDefinitionReport(builderForValue.build());
        return this;
    }

    /**
     * Combines value with any strategy definition report already held. Calling it on a builder
     * where that report is unset leaves the field holding value's contents.
     */
    public Webapi2$InformationReport$Builder mergeStrategyDefinitionReport(Strategy2$StrategyDefinitionReport value) {
        copyOnWrite();
        instance.mergeStrategyDefinitionReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearStrategyDefinitionReport() {
        copyOnWrite();
        instance.clearStrategyDefinitionReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSessionTimerangeReport() {
        return instance.hasSessionTimerangeReport();
    }

    @java.lang.Override
    public TradingSession2$SessionTimeRangeReport getSessionTimerangeReport() {
        return instance.getSessionTimerangeReport();
    }

    public Webapi2$InformationReport$Builder setSessionTimerangeReport(TradingSession2$SessionTimeRangeReport value) {
        copyOnWrite();
        instance.setSessionTimerangeReport(value);
        return this;
    }

    /**
     * Snapshot overload for the session time range report. It builds builderForValue once, after
     * copyOnWrite, and stores that built message.
     */
    public Webapi2$InformationReport$Builder setSessionTimerangeReport(
            TradingSession2$SessionTimeRangeReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSessionTimerangeReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSessionTimerangeReport(TradingSession2$SessionTimeRangeReport value) {
        copyOnWrite();
        instance.mergeSessionTimerangeReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSessionTimerangeReport() {
        copyOnWrite();
        instance.clearSessionTimerangeReport();
        return this;
    }

    @java.lang.Override
    public boolean hasTradingDayTimerangeReport() {
        return instance.hasTradingDayTimerangeReport();
    }

    @java.lang.Override
    public TradingSession2$TradingDayTimeRangeReport getTradingDayTimerangeReport() {
        return instance.getTradingDayTimerangeReport();
    }

    public Webapi2$InformationReport$Builder setTradingDayTimerangeReport(TradingSession2$TradingDayTimeRangeReport value) {
        copyOnWrite();
        instance.setTradingDayTimerangeReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setTradingDayTimerangeReport(
            TradingSession2$TradingDayTimeRangeReport$Builder builderForValue) {
        copyOnWrite();
        instance.setTradingDayTimerangeReport(builderForValue.build());
        return this;
    }

    /**
     * Merges into the trading day time range report rather than replacing it. Fields set in value
     * win, and fields unset in value keep what the working instance already had.
     */
    public Webapi2$InformationReport$Builder mergeTradingDayTimerangeReport(TradingSession2$TradingDayTimeRangeReport value) {
        copyOnWrite();
        instance.mergeTradingDayTimerangeReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearTradingDayTimerangeReport() {
        copyOnWrite();
        instance.clearTradingDayTimerangeReport();
        return this;
    }

    @java.lang.Override
    public boolean hasOrderEntitlementReport() {
        return instance.hasOrderEntitlementReport();
    }

    @java.lang.Override
    public Order2$OrderEntitlementReport getOrderEntitlementReport() {
        return instance.getOrderEntitlementReport();
    }

    public Webapi2$InformationReport$Builder setOrderEntitlementReport(Order2$OrderEntitlementReport value) {
        copyOnWrite();
        instance.setOrderEntitlementReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setOrderEntitlementReport(
            Order2$OrderEntitlementReport$Builder builderForValue) {
        copyOnWrite();
        instance.setOrderEntitlementReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeOrderEntitlementReport(Order2$OrderEntitlementReport value) {
        copyOnWrite();
        instance.mergeOrderEntitlementReport(value);
        return this;
    }

    /**
     * Removes the order entitlement report. Like every clear here, it returns this, so it can sit
     * in the middle of a chain of writes.
     */
    public Webapi2$InformationReport$Builder clearOrderEntitlementReport() {
        copyOnWrite();
        instance.clearOrderEntitlementReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolCategoryListReport() {
        return instance.hasSymbolCategoryListReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$SymbolCategoryListReport getSymbolCategoryListReport() {
        return instance.getSymbolCategoryListReport();
    }

    public Webapi2$InformationReport$Builder setSymbolCategoryListReport(SymbolBrowsing2$SymbolCategoryListReport value) {
        copyOnWrite();
        instance.setSymbolCategoryListReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setSymbolCategoryListReport(
            SymbolBrowsing2$SymbolCategoryListReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolCategoryListReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSymbolCategoryListReport(SymbolBrowsing2$SymbolCategoryListReport value) {
        copyOnWrite();
        instance.mergeSymbolCategoryListReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolCategoryListReport() {
        copyOnWrite();
        instance.clearSymbolCategoryListReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolCategoryReport() {
        return instance.hasSymbolCategoryReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$SymbolCategoryReport getSymbolCategoryReport() {
        return instance.getSymbolCategoryReport();
    }

    /**
     * Stores value as the symbol category report in place of any earlier one. Use
     * mergeSymbolCategoryReport to keep fields that value leaves unset.
     */
    public Webapi2$InformationReport$Builder setSymbolCategoryReport(SymbolBrowsing2$SymbolCategoryReport value) {
        copyOnWrite();
        instance.setSymbolCategoryReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setSymbolCategoryReport(
            SymbolBrowsing2$SymbolCategoryReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolCategoryReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeSymbolCategoryReport(SymbolBrowsing2$SymbolCategoryReport value) {
        copyOnWrite();
        instance.mergeSymbolCategoryReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolCategoryReport() {
        copyOnWrite();
        instance.clearSymbolCategoryReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolListReport() {
        return instance.hasSymbolListReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$SymbolListReport getSymbolListReport() {
        return instance.getSymbolListReport();
    }

    public Webapi2$InformationReport$Builder setSymbolListReport(SymbolBrowsing2$SymbolListReport value) {
        copyOnWrite();
        instance.setSymbolListReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setSymbolListReport(
            SymbolBrowsing2$SymbolListReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolListReport(builderForValue.build());
        return this;
    }

    /**
     * Merge for the symbol list report. Repeated calls combine their values one after another into
     * the held report, following the message library's merge rules.
     */
    public Webapi2$InformationReport$Builder mergeSymbolListReport(SymbolBrowsing2$SymbolListReport value) {
        copyOnWrite();
        instance.mergeSymbolListReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolListReport() {
        copyOnWrite();
        instance.clearSymbolListReport();
        return this;
    }

    @java.lang.Override
    public boolean hasSymbolReport() {
        return instance.hasSymbolReport();
    }

    @java.lang.Override
    public SymbolBrowsing2$SymbolReport getSymbolReport() {
        return instance.getSymbolReport();
    }

    public Webapi2$InformationReport$Builder setSymbolReport(SymbolBrowsing2$SymbolReport value) {
        copyOnWrite();
        instance.setSymbolReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setSymbolReport(
            SymbolBrowsing2$SymbolReport$Builder builderForValue) {
        copyOnWrite();
        instance.setSymbolReport(builderForValue.build());
        return this;
    }

    /**
     * Same merge behaviour as the other reports, applied to the symbol report field of the working
     * instance.
     */
    public Webapi2$InformationReport$Builder mergeSymbolReport(SymbolBrowsing2$SymbolReport value) {
        copyOnWrite();
        instance.mergeSymbolReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearSymbolReport() {
        copyOnWrite();
        instance.clearSymbolReport();
        return this;
    }

    @java.lang.Override
    public boolean hasEntitlementReport() {
        return instance.hasEntitlementReport();
    }

    @java.lang.Override
    public Shared1$EntitlementReport getEntitlementReport() {
        return instance.getEntitlementReport();
    }

    public Webapi2$InformationReport$Builder setEntitlementReport(Shared1$EntitlementReport value) {
        copyOnWrite();
        instance.setEntitlementReport(value);
        return this;
    }

    /**
     * Builds the entitlement report from builderForValue at call time. A null builderForValue
     * fails at build(), after copyOnWrite has already run.
     */
    public Webapi2$InformationReport$Builder setEntitlementReport(
            Shared1$EntitlementReport$Builder builderForValue) {
        copyOnWrite();
        instance.setEntitlementReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeEntitlementReport(Shared1$EntitlementReport value) {
        copyOnWrite();
        instance.mergeEntitlementReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearEntitlementReport() {
        copyOnWrite();
        instance.clearEntitlementReport();
        return this;
    }

    @java.lang.Override
    public boolean hasContractMetadataReport() {
        return instance.hasContractMetadataReport();
    }

    @java.lang.Override
    public Metadata2$ContractMetadataReport getContractMetadataReport() {
        return instance.getContractMetadataReport();
    }

    public Webapi2$InformationReport$Builder setContractMetadataReport(Metadata2$ContractMetadataReport value) {
        copyOnWrite();
        instance.setContractMetadataReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setContractMetadataReport(
            Metadata2$ContractMetadataReport$Builder builderForValue) {
        copyOnWrite();
        instance.setContractMetadataReport(builderForValue.build());
        return this;
    }

    /**
     * Merges value into the contract metadata report held by the working instance, instead of
     * overwriting it as setContractMetadataReport does.
     */
    public Webapi2$InformationReport$Builder mergeContractMetadataReport(Metadata2$ContractMetadataReport value) {
        copyOnWrite();
        instance.mergeContractMetadataReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearContractMetadataReport() {
        copyOnWrite();
        instance.clearContractMetadataReport();
        return this;
    }

    @java.lang.Override
    public boolean hasContributorMetadataReport() {
        return instance.hasContributorMetadataReport();
    }

    @java.lang.Override
    public Metadata2$ContributorMetadataReport getContributorMetadataReport() {
        return instance.getContributorMetadataReport();
    }

    public Webapi2$InformationReport$Builder setContributorMetadataReport(Metadata2$ContributorMetadataReport value) {
        copyOnWrite();
        instance.setContributorMetadataReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setContributorMetadataReport(
            Metadata2$ContributorMetadataReport$Builder builderForValue) {
        copyOnWrite();
        instance.setContributorMetadataReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeContributorMetadataReport(Metadata2$ContributorMetadataReport value) {
        copyOnWrite();
        instance.mergeContributorMetadataReport(value);
        return this;
    }

    /**
     * Clears the contributor metadata report. A message returned by an earlier build() keeps its
     * report, because copyOnWrite runs before the clear.
     */
    public Webapi2$InformationReport$Builder clearContributorMetadataReport() {
        copyOnWrite();
        instance.clearContributorMetadataReport();
        return this;
    }

    @java.lang.Override
    public boolean hasApiLimitReport() {
        return instance.hasApiLimitReport();
    }

    @java.lang.Override
    public ApiLimit2$ApiLimitReport getApiLimitReport() {
        return instance.getApiLimitReport();
    }

    public Webapi2$InformationReport$Builder setApiLimitReport(ApiLimit2$ApiLimitReport value) {
        copyOnWrite();
        instance.setApiLimitReport(value);
        return this;
    }

    /**
     * Snapshot overload for the API limit report. It stores builderForValue.build() and keeps no
     * link to builderForValue afterwards.
     */
    public Webapi2$InformationReport$Builder setApiLimitReport(
            ApiLimit2$ApiLimitReport$Builder builderForValue) {
        copyOnWrite();
        instance.setApiLimitReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeApiLimitReport(ApiLimit2$ApiLimitReport value) {
        copyOnWrite();
        instance.mergeApiLimitReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearApiLimitReport() {
        copyOnWrite();
        instance.clearApiLimitReport();
        return this;
    }

    @java.lang.Override
    public boolean hasBrokerageTradingFeatureEntitlementReport() {
        return instance.hasBrokerageTradingFeatureEntitlementReport();
    }

    @java.lang.Override
    public TradeRouting2$BrokerageTradingFeatureEntitlementReport getBrokerageTradingFeatureEntitlementReport() {
        return instance.getBrokerageTradingFeatureEntitlementReport();
    }

    public Webapi2$InformationReport$Builder setBrokerageTradingFeatureEntitlementReport(TradeRouting2$BrokerageTradingFeatureEntitlementReport value) {
        copyOnWrite();
        instance.setBrokerageTradingFeatureEntitlementReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder setBrokerageTradingFeatureEntitlementReport(
            TradeRouting2$BrokerageTradingFeatureEntitlementReport$Builder builderForValue) {
        copyOnWrite();
        instance.setBrokerageTradingFeatureEntitlementReport(builderForValue.build());
        return this;
    }

    /**
     * Combines value with any brokerage trading feature entitlement report already present, in the
     * same copy-then-merge order as the other merges.
     */
    public Webapi2$InformationReport$Builder mergeBrokerageTradingFeatureEntitlementReport(TradeRouting2$BrokerageTradingFeatureEntitlementReport value) {
        copyOnWrite();
        instance.mergeBrokerageTradingFeatureEntitlementReport(value);
        return this;
    }

    public Webapi2$InformationReport$Builder clearBrokerageTradingFeatureEntitlementReport() {
        copyOnWrite();
        instance.clearBrokerageTradingFeatureEntitlementReport();
        return this;
    }

    @java.lang.Override
    public boolean hasOrderStatusReport() {
        return instance.hasOrderStatusReport();
    }

    @java.lang.Override
    public Order2$OrderStatusReport getOrderStatusReport() {
        return instance.getOrderStatusReport();
    }

    public Webapi2$InformationReport$Builder setOrderStatusReport(Order2$OrderStatusReport value) {
        copyOnWrite();
        instance.setOrderStatusReport(value);
        return this;
    }

    /**
     * Builds the order status report from builderForValue and stores it. Like the other builder
     * overloads, it returns this for chaining.
     */
    public Webapi2$InformationReport$Builder setOrderStatusReport(
            Order2$OrderStatusReport$Builder builderForValue) {
        copyOnWrite();
        instance.setOrderStatusReport(builderForValue.build());
        return this;
    }

    public Webapi2$InformationReport$Builder mergeOrderStatusReport(Order2$OrderStatusReport value) {
        copyOnWrite();
        instance.mergeOrderStatusReport(value);
        return this;
    }

    /**
     * Drops the order status report. hasOrderStatusReport answers false afterwards until the
     * report is set or merged again.
     */
    public Webapi2$InformationReport$Builder clearOrderStatusReport() {
        copyOnWrite();
        instance.clearOrderStatusReport();
        return this;
    }
}
