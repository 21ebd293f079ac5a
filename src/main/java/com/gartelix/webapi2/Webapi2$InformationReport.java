package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.ExtendableMessage;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Webapi2$InformationReport extends ExtendableMessage<Webapi2$InformationReport, Webapi2$InformationReport$Builder>
        implements Webapi2$InformationReportOrBuilder {
    private int bitField0_;

    private Webapi2$InformationReport() {
      isReportComplete_ = true;
      textMessage_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    @Override
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public int getId() {
      return id_;
    }
    final void setId(int value) {
      bitField0_ |= 0x00000001;
      id_ = value;
    }
    final void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
    }

    public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 2;
    private boolean isReportComplete_;
    @Override
    public boolean hasIsReportComplete() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public boolean getIsReportComplete() {
      return isReportComplete_;
    }
    final void setIsReportComplete(boolean value) {
      bitField0_ |= 0x00000002;
      isReportComplete_ = value;
    }
    final void clearIsReportComplete() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isReportComplete_ = true;
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 3;
    private int statusCode_;
    @Override
    public boolean hasStatusCode() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public int getStatusCode() {
      return statusCode_;
    }
    final void setStatusCode(int value) {
      bitField0_ |= 0x00000004;
      statusCode_ = value;
    }
    final void clearStatusCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      statusCode_ = 0;
    }

    public static final int TEXT_MESSAGE_FIELD_NUMBER = 4;
    private String textMessage_;
    @Override
    public boolean hasTextMessage() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getTextMessage() {
      return textMessage_;
    }
    @Override
    public ByteString
        getTextMessageBytes() {
      return ByteString.copyFromUtf8(textMessage_);
    }
    final void setTextMessage(
        String value) {
      value.getClass();

      bitField0_ |= 0x00000008;
      textMessage_ = value;
    }
    final void clearTextMessage() {
      bitField0_ = (bitField0_ & ~0x00000008);
      textMessage_ = getDefaultInstance().getTextMessage();
    }
    final void setTextMessageBytes(
        ByteString value) {
      textMessage_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static final int ACCOUNTS_REPORT_FIELD_NUMBER = 5;
    private TradingAccount2$AccountsReport accountsReport_;
    @Override
    public boolean hasAccountsReport() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public TradingAccount2$AccountsReport getAccountsReport() {
      return accountsReport_ == null ? TradingAccount2$AccountsReport.getDefaultInstance()
          : accountsReport_;
    }
    final void setAccountsReport(TradingAccount2$AccountsReport value) {
      value.getClass();
      accountsReport_ = value;
      bitField0_ |= 0x00000010;
    }
    final void mergeAccountsReport(TradingAccount2$AccountsReport value) {
      value.getClass();
      if (accountsReport_ != null &&
          accountsReport_ != TradingAccount2$AccountsReport.getDefaultInstance()) {
        accountsReport_ =
          TradingAccount2$AccountsReport.newBuilder(accountsReport_).mergeFrom(value).buildPartial();
      } else {
        accountsReport_ = value;
      }
      bitField0_ |= 0x00000010;
    }
    final void clearAccountsReport() {
      accountsReport_ = null;
      bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static final int SYMBOL_RESOLUTION_REPORT_FIELD_NUMBER = 6;
    private Metadata2$SymbolResolutionReport symbolResolutionReport_;
    @Override
    public boolean hasSymbolResolutionReport() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @Override
    public Metadata2$SymbolResolutionReport getSymbolResolutionReport() {
      return symbolResolutionReport_ == null ? Metadata2$SymbolResolutionReport.getDefaultInstance()
          : symbolResolutionReport_;
    }
    final void setSymbolResolutionReport(Metadata2$SymbolResolutionReport value) {
      value.getClass();
      symbolResolutionReport_ = value;
      bitField0_ |= 0x00000020;
    }
    final void mergeSymbolResolutionReport(Metadata2$SymbolResolutionReport value) {
      value.getClass();
      if (symbolResolutionReport_ != null &&
          symbolResolutionReport_ != Metadata2$SymbolResolutionReport.getDefaultInstance()) {
        symbolResolutionReport_ =
          Metadata2$SymbolResolutionReport.newBuilder(symbolResolutionReport_).mergeFrom(value).buildPartial();
      } else {
        symbolResolutionReport_ = value;
      }
      bitField0_ |= 0x00000020;
    }
    final void clearSymbolResolutionReport() {
      symbolResolutionReport_ = null;
      bitField0_ = (bitField0_ & ~0x00000020);
    }

    public static final int LAST_STATEMENT_BALANCES_REPORT_FIELD_NUMBER = 7;
    private TradingAccount2$LastStatementBalancesReport lastStatementBalancesReport_;
    @Override
    public boolean hasLastStatementBalancesReport() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    @Override
    public TradingAccount2$LastStatementBalancesReport getLastStatementBalancesReport() {
      return lastStatementBalancesReport_ == null ? TradingAccount2$LastStatementBalancesReport.getDefaultInstance()
          : lastStatementBalancesReport_;
    }
    final void setLastStatementBalancesReport(TradingAccount2$LastStatementBalancesReport value) {
      value.getClass();
      lastStatementBalancesReport_ = value;
      bitField0_ |= 0x00000040;
    }
    final void mergeLastStatementBalancesReport(TradingAccount2$LastStatementBalancesReport value) {
      value.getClass();
      if (lastStatementBalancesReport_ != null &&
          lastStatementBalancesReport_ != TradingAccount2$LastStatementBalancesReport.getDefaultInstance()) {
        lastStatementBalancesReport_ =
          TradingAccount2$LastStatementBalancesReport.newBuilder(lastStatementBalancesReport_).mergeFrom(value).buildPartial();
      } else {
        lastStatementBalancesReport_ = value;
      }
      bitField0_ |= 0x00000040;
    }
    final void clearLastStatementBalancesReport() {
      lastStatementBalancesReport_ = null;
      bitField0_ = (bitField0_ & ~0x00000040);
    }

    public static final int CURRENCY_RATES_REPORT_FIELD_NUMBER = 8;
    private TradingAccount2$CurrencyRatesReport currencyRatesReport_;
    @Override
    public boolean hasCurrencyRatesReport() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    @Override
    public TradingAccount2$CurrencyRatesReport getCurrencyRatesReport() {
      return currencyRatesReport_ == null ? TradingAccount2$CurrencyRatesReport.getDefaultInstance()
          : currencyRatesReport_;
    }
    final void setCurrencyRatesReport(TradingAccount2$CurrencyRatesReport value) {
      value.getClass();
      currencyRatesReport_ = value;
      bitField0_ |= 0x00000080;
    }
    final void mergeCurrencyRatesReport(TradingAccount2$CurrencyRatesReport value) {
      value.getClass();
      if (currencyRatesReport_ != null &&
          currencyRatesReport_ != TradingAccount2$CurrencyRatesReport.getDefaultInstance()) {
        currencyRatesReport_ =
          TradingAccount2$CurrencyRatesReport.newBuilder(currencyRatesReport_).mergeFrom(value).buildPartial();
      } else {
        currencyRatesReport_ = value;
      }
      bitField0_ |= 0x00000080;
    }
    final void clearCurrencyRatesReport() {
      currencyRatesReport_ = null;
      bitField0_ = (bitField0_ & ~0x00000080);
    }

    public static final int SESSION_INFORMATION_REPORT_FIELD_NUMBER = 9;
    private TradingSession2$SessionInformationReport sessionInformationReport_;
    @Override
    public boolean hasSessionInformationReport() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    @Override
    public TradingSession2$SessionInformationReport getSessionInformationReport() {
      return sessionInformationReport_ == null ? TradingSession2$SessionInformationReport.getDefaultInstance()
          : sessionInformationReport_;
    }
    final void setSessionInformationReport(TradingSession2$SessionInformationReport value) {
      value.getClass();
      sessionInformationReport_ = value;
      bitField0_ |= 0x00000100;
    }
    final void mergeSessionInformationReport(TradingSession2$SessionInformationReport value) {
      value.getClass();
      if (sessionInformationReport_ != null &&
          sessionInformationReport_ != TradingSession2$SessionInformationReport.getDefaultInstance()) {
        sessionInformationReport_ =
          TradingSession2$SessionInformationReport.newBuilder(sessionInformationReport_).mergeFrom(value).buildPartial();
      } else {
        sessionInformationReport_ = value;
      }
      bitField0_ |= 0x00000100;
    }
    final void clearSessionInformationReport() {
      sessionInformationReport_ = null;
      bitField0_ = (bitField0_ & ~0x00000100);
    }

  public static final int HISTORICAL_ORDERS_REPORT_FIELD_NUMBER = 15;
  private TradeRouting2$HistoricalOrdersReport historicalOrdersReport_;
  @Override
  public boolean hasHistoricalOrdersReport() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @Override
  public TradeRouting2$HistoricalOrdersReport getHistoricalOrdersReport() {
    return historicalOrdersReport_ == null ? TradeRouting2$HistoricalOrdersReport.getDefaultInstance()
        : historicalOrdersReport_;
  }
  final void setHistoricalOrdersReport(TradeRouting2$HistoricalOrdersReport value) {
    value.getClass();
    historicalOrdersReport_ = value;
    bitField0_ |= 0x00000200;
  }
  final void mergeHistoricalOrdersReport(TradeRouting2$HistoricalOrdersReport value) {
    value.getClass();
    historicalOrdersReport_ = (historicalOrdersReport_ == null || historicalOrdersReport_ == TradeRouting2$HistoricalOrdersReport.getDefaultInstance()) ? (value) : (TradeRouting2$HistoricalOrdersReport.newBuilder(historicalOrdersReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00000200;
  }
  final void clearHistoricalOrdersReport() {
    historicalOrdersReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000200);
  }

  public static final int SYMBOLS_BY_UNDERLYING_REPORT_FIELD_NUMBER = 16;
  private SymbolBrowsing2$SymbolsByUnderlyingReport symbolsByUnderlyingReport_;
  @Override
  public boolean hasSymbolsByUnderlyingReport() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <pre>
   * SymbolsByUnderlyingReport
   * </pre>
   */
  @Override
  public SymbolBrowsing2$SymbolsByUnderlyingReport getSymbolsByUnderlyingReport() {
    return symbolsByUnderlyingReport_ == null ? SymbolBrowsing2$SymbolsByUnderlyingReport.getDefaultInstance()
        : symbolsByUnderlyingReport_;
  }
  /**
   * <pre>
   * SymbolsByUnderlyingReport
   * </pre>
   */
  final void setSymbolsByUnderlyingReport(SymbolBrowsing2$SymbolsByUnderlyingReport value) {
    value.getClass();
    symbolsByUnderlyingReport_ = value;
    bitField0_ |= 0x00000400;
  }
  /**
   * <pre>
   * SymbolsByUnderlyingReport
   * </pre>
   */
  final void mergeSymbolsByUnderlyingReport(SymbolBrowsing2$SymbolsByUnderlyingReport value) {
    value.getClass();
    symbolsByUnderlyingReport_ = (symbolsByUnderlyingReport_ == null || symbolsByUnderlyingReport_ == SymbolBrowsing2$SymbolsByUnderlyingReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$SymbolsByUnderlyingReport.newBuilder(symbolsByUnderlyingReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00000400;
  }
  /**
   * <pre>
   * SymbolsByUnderlyingReport
   * </pre>
   */
  final void clearSymbolsByUnderlyingReport() {
    symbolsByUnderlyingReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000400);
  }

  public static final int CHILD_SYMBOLS_REPORT_FIELD_NUMBER = 17;
  private SymbolBrowsing2$ChildSymbolsReport childSymbolsReport_;
  @Override
  public boolean hasChildSymbolsReport() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  @Override
  public SymbolBrowsing2$ChildSymbolsReport getChildSymbolsReport() {
    return childSymbolsReport_ == null ? SymbolBrowsing2$ChildSymbolsReport.getDefaultInstance()
        : childSymbolsReport_;
  }
  final void setChildSymbolsReport(SymbolBrowsing2$ChildSymbolsReport value) {
    value.getClass();
    childSymbolsReport_ = value;
    bitField0_ |= 0x00000800;
  }
  final void mergeChildSymbolsReport(SymbolBrowsing2$ChildSymbolsReport value) {
    value.getClass();
    childSymbolsReport_ = (childSymbolsReport_ == null || childSymbolsReport_ == SymbolBrowsing2$ChildSymbolsReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$ChildSymbolsReport.newBuilder(childSymbolsReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00000800;
  }
  final void clearChildSymbolsReport() {
    childSymbolsReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000800);
  }

  /**
   * <pre>
   * AtTheMoneyStrikeReport
   * </pre>
   */
  public static final int AT_THE_MONEY_STRIKE_REPORT_FIELD_NUMBER = 18;
  private MarketData2$AtTheMoneyStrikeReport atTheMoneyStrikeReport_;
  @Override
  public boolean hasAtTheMoneyStrikeReport() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * <pre>
   * AtTheMoneyStrikeReport
   * </pre>
   */
  @Override
  public MarketData2$AtTheMoneyStrikeReport getAtTheMoneyStrikeReport() {
    return atTheMoneyStrikeReport_ == null ? MarketData2$AtTheMoneyStrikeReport.getDefaultInstance()
        : atTheMoneyStrikeReport_;
  }
  /**
   * <pre>
   * AtTheMoneyStrikeReport
   * </pre>
   */
  final void setAtTheMoneyStrikeReport(MarketData2$AtTheMoneyStrikeReport value) {
    value.getClass();
    atTheMoneyStrikeReport_ = value;
    bitField0_ |= 0x00001000;
  }
  /**
   * <pre>
   * AtTheMoneyStrikeReport
   * </pre>
   */
  final void mergeAtTheMoneyStrikeReport(MarketData2$AtTheMoneyStrikeReport value) {
    value.getClass();
    atTheMoneyStrikeReport_ = (atTheMoneyStrikeReport_ == null || atTheMoneyStrikeReport_ == MarketData2$AtTheMoneyStrikeReport.getDefaultInstance()) ? (value) : (MarketData2$AtTheMoneyStrikeReport.newBuilder(atTheMoneyStrikeReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00001000;
  }
  /**
   * <pre>
   * AtTheMoneyStrikeReport
   * </pre>
   */
  final void clearAtTheMoneyStrikeReport() {
    atTheMoneyStrikeReport_ = null;
    bitField0_ = (bitField0_ & ~0x00001000);
  }

  public static final int STRATEGY_DEFINITION_REPORT_FIELD_NUMBER = 19;
  private Strategy2$StrategyDefinitionReport strategyDefinitionReport_;
  @Override
  public boolean hasStrategyDefinitionReport() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  @Override
  public Strategy2$StrategyDefinitionReport getStrategyDefinitionReport() {
    return strategyDefinitionReport_ == null ? Strategy2$StrategyDefinitionReport.getDefaultInstance()
        : strategyDefinitionReport_;
  }
  final void setStrategyDefinitionReport(Strategy2$StrategyDefinitionReport value) {
    value.getClass();
    strategyDefinitionReport_ = value;
    bitField0_ |= 0x00002000;
  }
  final void mergeStrategyDefinitionReport(Strategy2$StrategyDefinitionReport value) {
    value.getClass();
    strategyDefinitionReport_ = (strategyDefinitionReport_ == null || strategyDefinitionReport_ == Strategy2$StrategyDefinitionReport.getDefaultInstance()) ? (value) : (Strategy2$StrategyDefinitionReport.newBuilder(strategyDefinitionReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00002000;
  }
  final void clearStrategyDefinitionReport() {
    strategyDefinitionReport_ = null;
    bitField0_ = (bitField0_ & ~0x00002000);
  }

  public static final int SESSION_TIMERANGE_REPORT_FIELD_NUMBER = 20;
  private TradingSession2$SessionTimeRangeReport sessionTimerangeReport_;
  @Override
  public boolean hasSessionTimerangeReport() {
    return ((bitField0_ & 0x00004000) != 0);
  }
  @Override
  public TradingSession2$SessionTimeRangeReport getSessionTimerangeReport() {
    return sessionTimerangeReport_ == null ? TradingSession2$SessionTimeRangeReport.getDefaultInstance()
        : sessionTimerangeReport_;
  }
  final void setSessionTimerangeReport(TradingSession2$SessionTimeRangeReport value) {
    value.getClass();
    sessionTimerangeReport_ = value;
    bitField0_ |= 0x00004000;
  }
  final void mergeSessionTimerangeReport(TradingSession2$SessionTimeRangeReport value) {
    value.getClass();
    sessionTimerangeReport_ = (sessionTimerangeReport_ == null || sessionTimerangeReport_ == TradingSession2$SessionTimeRangeReport.getDefaultInstance()) ? (value) : (TradingSession2$SessionTimeRangeReport.newBuilder(sessionTimerangeReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00004000;
  }
  final void clearSessionTimerangeReport() {
    sessionTimerangeReport_ = null;
    bitField0_ = (bitField0_ & ~0x00004000);
  }

  public static final int TRADING_DAY_TIMERANGE_REPORT_FIELD_NUMBER = 21;
  private TradingSession2$TradingDayTimeRangeReport tradingDayTimerangeReport_;
  @Override
  public boolean hasTradingDayTimerangeReport() {
    return ((bitField0_ & 0x00008000) != 0);
  }
  @Override
  public TradingSession2$TradingDayTimeRangeReport getTradingDayTimerangeReport() {
    return tradingDayTimerangeReport_ == null ? TradingSession2$TradingDayTimeRangeReport.getDefaultInstance()
        : tradingDayTimerangeReport_;
  }
  final void setTradingDayTimerangeReport(TradingSession2$TradingDayTimeRangeReport value) {
    value.getClass();
    tradingDayTimerangeReport_ = value;
    bitField0_ |= 0x00008000;
  }
  final void mergeTradingDayTimerangeReport(TradingSession2$TradingDayTimeRangeReport value) {
    value.getClass();
    tradingDayTimerangeReport_ = (tradingDayTimerangeReport_ == null || tradingDayTimerangeReport_ == TradingSession2$TradingDayTimeRangeReport.getDefaultInstance()) ? (value) : (TradingSession2$TradingDayTimeRangeReport.newBuilder(tradingDayTimerangeReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00008000;
  }
  final void clearTradingDayTimerangeReport() {
    tradingDayTimerangeReport_ = null;
    bitField0_ = (bitField0_ & ~0x00008000);
  }

  public static final int ORDER_ENTITLEMENT_REPORT_FIELD_NUMBER = 22;
  private Order2$OrderEntitlementReport orderEntitlementReport_;
  @Override
  public boolean hasOrderEntitlementReport() {
    return ((bitField0_ & 0x00010000) != 0);
  }
  @Override
  public Order2$OrderEntitlementReport getOrderEntitlementReport() {
    return orderEntitlementReport_ == null ? Order2$OrderEntitlementReport.getDefaultInstance()
        : orderEntitlementReport_;
  }
  final void setOrderEntitlementReport(Order2$OrderEntitlementReport value) {
    value.getClass();
    orderEntitlementReport_ = value;
    bitField0_ |= 0x00010000;
  }
  final void mergeOrderEntitlementReport(Order2$OrderEntitlementReport value) {
    value.getClass();
    orderEntitlementReport_ = (orderEntitlementReport_ == null || orderEntitlementReport_ == Order2$OrderEntitlementReport.getDefaultInstance()) ? (value) : (Order2$OrderEntitlementReport.newBuilder(orderEntitlementReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00010000;
  }
  final void clearOrderEntitlementReport() {
    orderEntitlementReport_ = null;
    bitField0_ = (bitField0_ & ~0x00010000);
  }

  public static final int SYMBOL_CATEGORY_LIST_REPORT_FIELD_NUMBER = 23;
  private SymbolBrowsing2$SymbolCategoryListReport symbolCategoryListReport_;
  @Override
  public boolean hasSymbolCategoryListReport() {
    return ((bitField0_ & 0x00020000) != 0);
  }
  @Override
  public SymbolBrowsing2$SymbolCategoryListReport getSymbolCategoryListReport() {
    return symbolCategoryListReport_ == null ? SymbolBrowsing2$SymbolCategoryListReport.getDefaultInstance()
        : symbolCategoryListReport_;
  }
  final void setSymbolCategoryListReport(SymbolBrowsing2$SymbolCategoryListReport value) {
    value.getClass();
    symbolCategoryListReport_ = value;
    bitField0_ |= 0x00020000;
  }
  final void mergeSymbolCategoryListReport(SymbolBrowsing2$SymbolCategoryListReport value) {
    value.getClass();
    symbolCategoryListReport_ = (symbolCategoryListReport_ == null || symbolCategoryListReport_ == SymbolBrowsing2$SymbolCategoryListReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$SymbolCategoryListReport.newBuilder(symbolCategoryListReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00020000;
  }
  final void clearSymbolCategoryListReport() {
    symbolCategoryListReport_ = null;
    bitField0_ = (bitField0_ & ~0x00020000);
  }

  public static final int SYMBOL_CATEGORY_REPORT_FIELD_NUMBER = 29;
  private SymbolBrowsing2$SymbolCategoryReport symbolCategoryReport_;
  @Override
  public boolean hasSymbolCategoryReport() {
    return ((bitField0_ & 0x00040000) != 0);
  }
  @Override
  public SymbolBrowsing2$SymbolCategoryReport getSymbolCategoryReport() {
    return symbolCategoryReport_ == null ? SymbolBrowsing2$SymbolCategoryReport.getDefaultInstance()
        : symbolCategoryReport_;
  }
  final void setSymbolCategoryReport(SymbolBrowsing2$SymbolCategoryReport value) {
    value.getClass();
    symbolCategoryReport_ = value;
    bitField0_ |= 0x00040000;
  }
  final void mergeSymbolCategoryReport(SymbolBrowsing2$SymbolCategoryReport value) {
    value.getClass();
    symbolCategoryReport_ = (symbolCategoryReport_ == null || symbolCategoryReport_ == SymbolBrowsing2$SymbolCategoryReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$SymbolCategoryReport.newBuilder(symbolCategoryReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00040000;
  }
  final void clearSymbolCategoryReport() {
    symbolCategoryReport_ = null;
    bitField0_ = (bitField0_ & ~0x00040000);
  }

  public static final int SYMBOL_LIST_REPORT_FIELD_NUMBER = 24;
  private SymbolBrowsing2$SymbolListReport symbolListReport_;
  @Override
  public boolean hasSymbolListReport() {
    return ((bitField0_ & 0x00080000) != 0);
  }
  @Override
  public SymbolBrowsing2$SymbolListReport getSymbolListReport() {
    return symbolListReport_ == null ? SymbolBrowsing2$SymbolListReport.getDefaultInstance()
        : symbolListReport_;
  }
  final void setSymbolListReport(SymbolBrowsing2$SymbolListReport value) {
    value.getClass();
    symbolListReport_ = value;
    bitField0_ |= 0x00080000;
  }
  final void mergeSymbolListReport(SymbolBrowsing2$SymbolListReport value) {
    value.getClass();
    symbolListReport_ = (symbolListReport_ == null || symbolListReport_ == SymbolBrowsing2$SymbolListReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$SymbolListReport.newBuilder(symbolListReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00080000;
  }
  final void clearSymbolListReport() {
    symbolListReport_ = null;
    bitField0_ = (bitField0_ & ~0x00080000);
  }

  public static final int SYMBOL_REPORT_FIELD_NUMBER = 25;
  private SymbolBrowsing2$SymbolReport symbolReport_;
  @Override
  public boolean hasSymbolReport() {
    return ((bitField0_ & 0x00100000) != 0);
  }
  @Override
  public SymbolBrowsing2$SymbolReport getSymbolReport() {
    return symbolReport_ == null ? SymbolBrowsing2$SymbolReport.getDefaultInstance()
        : symbolReport_;
  }
  final void setSymbolReport(SymbolBrowsing2$SymbolReport value) {
    value.getClass();
    symbolReport_ = value;
    bitField0_ |= 0x00100000;
  }
  final void mergeSymbolReport(SymbolBrowsing2$SymbolReport value) {
    value.getClass();
    symbolReport_ = (symbolReport_ == null || symbolReport_ == SymbolBrowsing2$SymbolReport.getDefaultInstance()) ? (value) : (SymbolBrowsing2$SymbolReport.newBuilder(symbolReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00100000;
  }
  final void clearSymbolReport() {
    symbolReport_ = null;
    bitField0_ = (bitField0_ & ~0x00100000);
  }

  public static final int ENTITLEMENT_REPORT_FIELD_NUMBER = 26;
  private Shared1$EntitlementReport entitlementReport_;
  @Override
  public boolean hasEntitlementReport() {
    return ((bitField0_ & 0x00200000) != 0);
  }
  @Override
  public Shared1$EntitlementReport getEntitlementReport() {
    return entitlementReport_ == null ? Shared1$EntitlementReport.getDefaultInstance()
        : entitlementReport_;
  }
  final void setEntitlementReport(Shared1$EntitlementReport value) {
    value.getClass();
    entitlementReport_ = value;
    bitField0_ |= 0x00200000;
  }
  final void mergeEntitlementReport(Shared1$EntitlementReport value) {
    value.getClass();
    entitlementReport_ = (entitlementReport_ == null || entitlementReport_ == Shared1$EntitlementReport.getDefaultInstance()) ? (value) : (Shared1$EntitlementReport.newBuilder(entitlementReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00200000;
  }
  final void clearEntitlementReport() {
    entitlementReport_ = null;
    bitField0_ = (bitField0_ & ~0x00200000);
  }

  public static final int CONTRACT_METADATA_REPORT_FIELD_NUMBER = 27;
  private Metadata2$ContractMetadataReport contractMetadataReport_;
  @Override
  public boolean hasContractMetadataReport() {
    return ((bitField0_ & 0x00400000) != 0);
  }
  @Override
  public Metadata2$ContractMetadataReport getContractMetadataReport() {
    return contractMetadataReport_ == null ? Metadata2$ContractMetadataReport.getDefaultInstance()
        : contractMetadataReport_;
  }
  final void setContractMetadataReport(Metadata2$ContractMetadataReport value) {
    value.getClass();
    contractMetadataReport_ = value;
    bitField0_ |= 0x00400000;
  }
  final void mergeContractMetadataReport(Metadata2$ContractMetadataReport value) {
    value.getClass();
    contractMetadataReport_ = (contractMetadataReport_ == null || contractMetadataReport_ == Metadata2$ContractMetadataReport.getDefaultInstance()) ? (value) : (Metadata2$ContractMetadataReport.newBuilder(contractMetadataReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00400000;
  }
  final void clearContractMetadataReport() {
    contractMetadataReport_ = null;
    bitField0_ = (bitField0_ & ~0x00400000);
  }

  public static final int CONTRIBUTOR_METADATA_REPORT_FIELD_NUMBER = 30;
  private Metadata2$ContributorMetadataReport contributorMetadataReport_;
  @Override
  public boolean hasContributorMetadataReport() {
    return ((bitField0_ & 0x00800000) != 0);
  }
  @Override
  public Metadata2$ContributorMetadataReport getContributorMetadataReport() {
    return contributorMetadataReport_ == null ? Metadata2$ContributorMetadataReport.getDefaultInstance()
        : contributorMetadataReport_;
  }
  final void setContributorMetadataReport(Metadata2$ContributorMetadataReport value) {
    value.getClass();
    contributorMetadataReport_ = value;
    bitField0_ |= 0x00800000;
  }
  final void mergeContributorMetadataReport(Metadata2$ContributorMetadataReport value) {
    value.getClass();
    contributorMetadataReport_ = (contributorMetadataReport_ == null || contributorMetadataReport_ == Metadata2$ContributorMetadataReport.getDefaultInstance()) ? (value) : (Metadata2$ContributorMetadataReport.newBuilder(contributorMetadataReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x00800000;
  }
  final void clearContributorMetadataReport() {
    contributorMetadataReport_ = null;
    bitField0_ = (bitField0_ & ~0x00800000);
  }

  public static final int API_LIMIT_REPORT_FIELD_NUMBER = 31;
  private ApiLimit2$ApiLimitReport apiLimitReport_;
  @Override
  public boolean hasApiLimitReport() {
    return ((bitField0_ & 0x01000000) != 0);
  }
  @Override
  public ApiLimit2$ApiLimitReport getApiLimitReport() {
    return apiLimitReport_ == null ? ApiLimit2$ApiLimitReport.getDefaultInstance()
        : apiLimitReport_;
  }
  final void setApiLimitReport(ApiLimit2$ApiLimitReport value) {
    value.getClass();
    apiLimitReport_ = value;
    bitField0_ |= 0x01000000;
  }
  final void mergeApiLimitReport(ApiLimit2$ApiLimitReport value) {
    value.getClass();
    apiLimitReport_ = (apiLimitReport_ == null || apiLimitReport_ == ApiLimit2$ApiLimitReport.getDefaultInstance()) ? (value) : (ApiLimit2$ApiLimitReport.newBuilder(apiLimitReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x01000000;
  }
  final void clearApiLimitReport() {
    apiLimitReport_ = null;
    bitField0_ = (bitField0_ & ~0x01000000);
  }

  public static final int BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REPORT_FIELD_NUMBER = 32;
  private TradeRouting2$BrokerageTradingFeatureEntitlementReport brokerageTradingFeatureEntitlementReport_;
  @Override
  public boolean hasBrokerageTradingFeatureEntitlementReport() {
    return ((bitField0_ & 0x02000000) != 0);
  }
  /**
   * <pre>
   * BrokerageTradingFeatureEntitlementReport
   * </pre>
   */
  @Override
  public TradeRouting2$BrokerageTradingFeatureEntitlementReport getBrokerageTradingFeatureEntitlementReport() {
    return brokerageTradingFeatureEntitlementReport_ == null ? TradeRouting2$BrokerageTradingFeatureEntitlementReport.getDefaultInstance()
        : brokerageTradingFeatureEntitlementReport_;
  }
  /**
   * <pre>
   * BrokerageTradingFeatureEntitlementReport
   * </pre>
   */
  final void setBrokerageTradingFeatureEntitlementReport(TradeRouting2$BrokerageTradingFeatureEntitlementReport value) {
    value.getClass();
    brokerageTradingFeatureEntitlementReport_ = value;
    bitField0_ |= 0x02000000;
  }
  /**
   * <pre>
   * BrokerageTradingFeatureEntitlementReport
   * </pre>
   */
  final void mergeBrokerageTradingFeatureEntitlementReport(TradeRouting2$BrokerageTradingFeatureEntitlementReport value) {
    value.getClass();
    brokerageTradingFeatureEntitlementReport_ = (brokerageTradingFeatureEntitlementReport_ == null || brokerageTradingFeatureEntitlementReport_ == TradeRouting2$BrokerageTradingFeatureEntitlementReport.getDefaultInstance()) ? (value) : (TradeRouting2$BrokerageTradingFeatureEntitlementReport.newBuilder(brokerageTradingFeatureEntitlementReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x02000000;
  }
  /**
   * <pre>
   * BrokerageTradingFeatureEntitlementReport
   * </pre>
   */
  final void clearBrokerageTradingFeatureEntitlementReport() {
    brokerageTradingFeatureEntitlementReport_ = null;
    bitField0_ = (bitField0_ & ~0x02000000);
  }

  /**
   * <pre>
   * OrderStatusReport
   * </pre>
   */
  public static final int ORDER_STATUS_REPORT_FIELD_NUMBER = 33;
  private Order2$OrderStatusReport orderStatusReport_;
  @Override
  public boolean hasOrderStatusReport() {
    return ((bitField0_ & 0x04000000) != 0);
  }
  /**
   * <pre>
   * OrderStatusReport
   * </pre>
   */
  @Override
  public Order2$OrderStatusReport getOrderStatusReport() {
    return orderStatusReport_ == null ? Order2$OrderStatusReport.getDefaultInstance()
        : orderStatusReport_;
  }
  /**
   * <pre>
   * OrderStatusReport
   * </pre>
   */
  final void setOrderStatusReport(Order2$OrderStatusReport value) {
    value.getClass();
    orderStatusReport_ = value;
    bitField0_ |= 0x04000000;
  }
  /**
   * <pre>
   * OrderStatusReport
   * </pre>
   */
  final void mergeOrderStatusReport(Order2$OrderStatusReport value) {
    value.getClass();
    orderStatusReport_ = (orderStatusReport_ == null || orderStatusReport_ == Order2$OrderStatusReport.getDefaultInstance()) ? (value) : (Order2$OrderStatusReport.newBuilder(orderStatusReport_).mergeFrom(value).buildPartial());
    bitField0_ |= 0x04000000;
  }
  /**
   * <pre>
   * OrderStatusReport
   * </pre>
   */
  final void clearOrderStatusReport() {
    orderStatusReport_ = null;
    bitField0_ = (bitField0_ & ~0x04000000);
  }

    public static Webapi2$InformationReport parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Webapi2$InformationReport parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Webapi2$InformationReport parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Webapi2$InformationReport parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Webapi2$InformationReport parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Webapi2$InformationReport parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Webapi2$InformationReport parseFrom(InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Webapi2$InformationReport parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Webapi2$InformationReport parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Webapi2$InformationReport parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Webapi2$InformationReport parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Webapi2$InformationReport parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Webapi2$InformationReport$Builder newBuilder() {
      return (Webapi2$InformationReport$Builder) (Object) DEFAULT_INSTANCE.createBuilder();
    }
    public static Webapi2$InformationReport$Builder newBuilder(Webapi2$InformationReport prototype) {
      return (Webapi2$InformationReport$Builder) (Object) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Webapi2$InformationReport DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
      Webapi2$InformationReport defaultInstance = new Webapi2$InformationReport();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Webapi2$InformationReport.class, defaultInstance);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Webapi2$InformationReport();
        }
        case NEW_BUILDER: {
          return new Webapi2$InformationReport$Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "isReportComplete_",
            "statusCode_",
            "textMessage_",
            "accountsReport_",
            "symbolResolutionReport_",
            "lastStatementBalancesReport_",
            "currencyRatesReport_",
            "sessionInformationReport_",
            "historicalOrdersReport_",
            "symbolsByUnderlyingReport_",
            "childSymbolsReport_",
            "atTheMoneyStrikeReport_",
            "strategyDefinitionReport_",
            "sessionTimerangeReport_",
            "tradingDayTimerangeReport_",
            "orderEntitlementReport_",
            "symbolCategoryListReport_",
            "symbolListReport_",
            "symbolReport_",
            "entitlementReport_",
            "contractMetadataReport_",
            "symbolCategoryReport_",
            "contributorMetadataReport_",
            "apiLimitReport_",
            "brokerageTradingFeatureEntitlementReport_",
            "orderStatusReport_",
          };
          String info =
              "\u0001\u001b\u0000\u0001\u0001!\u001b\u0000\u0000\u0016" +
              "\u0001\u150b\u0000\u0002\u1007\u0001\u0003\u150b\u0002\u0004\u1008" +
              "\u0003\u0005\u1409\u0004\u0006\u1409\u0005\u0007\u1409\u0006\b" +
              "\u1409\u0007\t\u1409\b\u000f\u1409\t\u0010\u1409\n\u0011\u1409" +
              "\u000b\u0012\u1009\f\u0013\u1409\r\u0014\u1409\u000e\u0015\u1409" +
              "\u000f\u0016\u1409\u0010\u0017\u1409\u0011\u0018\u1409\u0013\u0019" +
              "\u1409\u0014\u001a\u1409\u0015\u001b\u1409\u0016\u001d\u1409\u0012" +
              "\u001e\u1009\u0017\u001f\u1409\u0018 \u1009\u0019!\u1409\u001a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (Webapi2$InformationReport.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return memoizedIsInitialized;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
          return null;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Webapi2$InformationReport getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
}
