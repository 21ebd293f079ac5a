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

public final class Webapi2$InformationRequest extends ExtendableMessage<Webapi2$InformationRequest, Webapi2$InformationRequest$Builder> implements Webapi2$InformationRequestOrBuilder {
    // Presence bits, one per optional field
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    public static final int SUBSCRIBE_FIELD_NUMBER = 2;
    private boolean subscribe_;
    public static final int ACCOUNTS_REQUEST_FIELD_NUMBER = 3;
    private TradingAccount2$AccountsRequest accountsRequest_;
    public static final int SYMBOL_RESOLUTION_REQUEST_FIELD_NUMBER = 4;
    private Metadata2$SymbolResolutionRequest symbolResolutionRequest_;
    public static final int LAST_STATEMENT_BALANCES_REQUEST_FIELD_NUMBER = 5;
    private TradingAccount2$LastStatementBalancesRequest lastStatementBalancesRequest_;
    public static final int CURRENCY_RATES_REQUEST_FIELD_NUMBER = 6;
    private TradingAccount2$CurrencyRatesRequest currencyRatesRequest_;
    public static final int SESSION_INFORMATION_REQUEST_FIELD_NUMBER = 7;
    private TradingSession2$SessionInformationRequest sessionInformationRequest_;
    public static final int HISTORICAL_ORDERS_REQUEST_FIELD_NUMBER = 13;
    private TradeRouting2$HistoricalOrdersRequest historicalOrdersRequest_;
    public static final int SYMBOLS_BY_UNDERLYING_REQUEST_FIELD_NUMBER = 14;
    private SymbolBrowsing2$SymbolsByUnderlyingRequest symbolsByUnderlyingRequest_;
    public static final int CHILD_SYMBOLS_REQUEST_FIELD_NUMBER = 15;
    private SymbolBrowsing2$ChildSymbolsRequest childSymbolsRequest_;
    public static final int AT_THE_MONEY_STRIKE_REQUEST_FIELD_NUMBER = 16;
    private MarketData2$AtTheMoneyStrikeRequest atTheMoneyStrikeRequest_;
    public static final int STRATEGY_DEFINITION_REQUEST_FIELD_NUMBER = 17;
    private Strategy2$StrategyDefinitionRequest strategyDefinitionRequest_;
    public static final int SESSION_TIMERANGE_REQUEST_FIELD_NUMBER = 18;
    private TradingSession2$SessionTimeRangeRequest sessionTimerangeRequest_;
    public static final int TRADING_DAY_TIMERANGE_REQUEST_FIELD_NUMBER = 19;
    private TradingSession2$TradingDayTimeRangeRequest tradingDayTimerangeRequest_;
    public static final int ORDER_ENTITLEMENT_REQUEST_FIELD_NUMBER = 20;
    private Order2$OrderEntitlementRequest orderEntitlementRequest_;
    public static final int SYMBOL_CATEGORY_LIST_REQUEST_FIELD_NUMBER = 21;
    private SymbolBrowsing2$SymbolCategoryListRequest symbolCategoryListRequest_;
    public static final int SYMBOL_CATEGORY_REQUEST_FIELD_NUMBER = 27;
    private SymbolBrowsing2$SymbolCategoryRequest symbolCategoryRequest_;
    public static final int SYMBOL_LIST_REQUEST_FIELD_NUMBER = 22;
    private SymbolBrowsing2$SymbolListRequest symbolListRequest_;
    public static final int SYMBOL_REQUEST_FIELD_NUMBER = 23;
    private SymbolBrowsing2$SymbolRequest symbolRequest_;
    public static final int ENTITLEMENT_REQUEST_FIELD_NUMBER = 24;
    private Shared1$EntitlementRequest entitlementRequest_;
    public static final int CONTRACT_METADATA_REQUEST_FIELD_NUMBER = 25;
    private Metadata2$ContractMetadataRequest contractMetadataRequest_;
    public static final int CONTRIBUTOR_METADATA_REQUEST_FIELD_NUMBER = 28;
    private Metadata2$ContributorMetadataRequest contributorMetadataRequest_;
    public static final int API_LIMIT_REQUEST_FIELD_NUMBER = 29;
    private ApiLimit2$ApiLimitRequest apiLimitRequest_;
    public static final int BROKERAGE_TRADING_FEATURE_ENTITLEMENT_REQUEST_FIELD_NUMBER = 30;
    private TradeRouting2$BrokerageTradingFeatureEntitlementRequest brokerageTradingFeatureEntitlementRequest_;
    public static final int ORDER_STATUS_REQUEST_FIELD_NUMBER = 31;
    private Order2$OrderStatusRequest orderStatusRequest_;

    private Webapi2$InformationRequest() {
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public int getId() {
        return this.id_;
    }

    final void setId(int id) {
        this.bitField0_ |= 1;
        this.id_ = id;
    }

    final void clearId() {
        this.bitField0_ &= -2;
        this.id_ = 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSubscribe() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean getSubscribe() {
        return this.subscribe_;
    }

    final void setSubscribe(boolean subscribe) {
        this.bitField0_ |= 2;
        this.subscribe_ = subscribe;
    }

    final void clearSubscribe() {
        this.bitField0_ &= -3;
        this.subscribe_ = false;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasAccountsRequest() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingAccount2$AccountsRequest getAccountsRequest() {
        return this.accountsRequest_ == null ? TradingAccount2$AccountsRequest.getDefaultInstance() : this.accountsRequest_;
    }

    final void setAccountsRequest(TradingAccount2$AccountsRequest request) {
        request.getClass();
        this.accountsRequest_ = request;
        this.bitField0_ |= 4;
    }

    final void mergeAccountsRequest(TradingAccount2$AccountsRequest request) {
        request.getClass();
        if (this.accountsRequest_ == null || this.accountsRequest_ == TradingAccount2$AccountsRequest.getDefaultInstance()) {
            this.accountsRequest_ = request;
        } else {
            this.accountsRequest_ = TradingAccount2$AccountsRequest.newBuilder(this.accountsRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    final void clearAccountsRequest() {
        this.accountsRequest_ = null;
        this.bitField0_ &= -5;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolResolutionRequest() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Metadata2$SymbolResolutionRequest getSymbolResolutionRequest() {
        return this.symbolResolutionRequest_ == null ? Metadata2$SymbolResolutionRequest.getDefaultInstance() : this.symbolResolutionRequest_;
    }

    final void setSymbolResolutionRequest(Metadata2$SymbolResolutionRequest request) {
        request.getClass();
        this.symbolResolutionRequest_ = request;
        this.bitField0_ |= 8;
    }

    final void mergeSymbolResolutionRequest(Metadata2$SymbolResolutionRequest request) {
        request.getClass();
        if (this.symbolResolutionRequest_ == null || this.symbolResolutionRequest_ == Metadata2$SymbolResolutionRequest.getDefaultInstance()) {
            this.symbolResolutionRequest_ = request;
        } else {
            this.symbolResolutionRequest_ = Metadata2$SymbolResolutionRequest.newBuilder(this.symbolResolutionRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 8;
    }

    final void clearSymbolResolutionRequest() {
        this.symbolResolutionRequest_ = null;
        this.bitField0_ &= -9;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasLastStatementBalancesRequest() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingAccount2$LastStatementBalancesRequest getLastStatementBalancesRequest() {
        return this.lastStatementBalancesRequest_ == null ? TradingAccount2$LastStatementBalancesRequest.getDefaultInstance() : this.lastStatementBalancesRequest_;
    }

    final void setLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest request) {
        request.getClass();
        this.lastStatementBalancesRequest_ = request;
        this.bitField0_ |= 16;
    }

    final void mergeLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest request) {
        request.getClass();
        if (this.lastStatementBalancesRequest_ == null || this.lastStatementBalancesRequest_ == TradingAccount2$LastStatementBalancesRequest.getDefaultInstance()) {
            this.lastStatementBalancesRequest_ = request;
        } else {
            this.lastStatementBalancesRequest_ = TradingAccount2$LastStatementBalancesRequest.newBuilder(this.lastStatementBalancesRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 16;
    }

    final void clearLastStatementBalancesRequest() {
        this.lastStatementBalancesRequest_ = null;
        this.bitField0_ &= -17;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasCurrencyRatesRequest() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingAccount2$CurrencyRatesRequest getCurrencyRatesRequest() {
        return this.currencyRatesRequest_ == null ? TradingAccount2$CurrencyRatesRequest.getDefaultInstance() : this.currencyRatesRequest_;
    }

    final void setCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest request) {
        request.getClass();
        this.currencyRatesRequest_ = request;
        this.bitField0_ |= 32;
    }

    final void mergeCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest request) {
        request.getClass();
        if (this.currencyRatesRequest_ == null || this.currencyRatesRequest_ == TradingAccount2$CurrencyRatesRequest.getDefaultInstance()) {
            this.currencyRatesRequest_ = request;
        } else {
            this.currencyRatesRequest_ = TradingAccount2$CurrencyRatesRequest.newBuilder(this.currencyRatesRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 32;
    }

    final void clearCurrencyRatesRequest() {
        this.currencyRatesRequest_ = null;
        this.bitField0_ &= -33;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSessionInformationRequest() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingSession2$SessionInformationRequest getSessionInformationRequest() {
        return this.sessionInformationRequest_ == null ? TradingSession2$SessionInformationRequest.getDefaultInstance() : this.sessionInformationRequest_;
    }

    final void setSessionInformationRequest(TradingSession2$SessionInformationRequest request) {
        request.getClass();
        this.sessionInformationRequest_ = request;
        this.bitField0_ |= 64;
    }

    final void mergeSessionInformationRequest(TradingSession2$SessionInformationRequest request) {
        request.getClass();
        if (this.sessionInformationRequest_ == null || this.sessionInformationRequest_ == TradingSession2$SessionInformationRequest.getDefaultInstance()) {
            this.sessionInformationRequest_ = request;
        } else {
            this.sessionInformationRequest_ = TradingSession2$SessionInformationRequest.newBuilder(this.sessionInformationRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 64;
    }

    final void clearSessionInformationRequest() {
        this.sessionInformationRequest_ = null;
        this.bitField0_ &= -65;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasHistoricalOrdersRequest() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradeRouting2$HistoricalOrdersRequest getHistoricalOrdersRequest() {
        return this.historicalOrdersRequest_ == null ? TradeRouting2$HistoricalOrdersRequest.getDefaultInstance() : this.historicalOrdersRequest_;
    }

    final void setHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest request) {
        request.getClass();
        this.historicalOrdersRequest_ = request;
        this.bitField0_ |= 128;
    }

    final void mergeHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest request) {
        request.getClass();
        if (this.historicalOrdersRequest_ == null || this.historicalOrdersRequest_ == TradeRouting2$HistoricalOrdersRequest.getDefaultInstance()) {
            this.historicalOrdersRequest_ = request;
        } else {
            this.historicalOrdersRequest_ = (TradeRouting2$HistoricalOrdersRequest) ((TradeRouting2$HistoricalOrdersRequest$Builder) TradeRouting2$HistoricalOrdersRequest.newBuilder(this.historicalOrdersRequest_).mergeFrom(request)).buildPartial();
        }
        this.bitField0_ |= 128;
    }

    final void clearHistoricalOrdersRequest() {
        this.historicalOrdersRequest_ = null;
        this.bitField0_ &= -129;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolsByUnderlyingRequest() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$SymbolsByUnderlyingRequest getSymbolsByUnderlyingRequest() {
        return this.symbolsByUnderlyingRequest_ == null ? SymbolBrowsing2$SymbolsByUnderlyingRequest.getDefaultInstance() : this.symbolsByUnderlyingRequest_;
    }

    final void setSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest request) {
        request.getClass();
        this.symbolsByUnderlyingRequest_ = request;
        this.bitField0_ |= 256;
    }

    final void mergeSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest request) {
        request.getClass();
        if (this.symbolsByUnderlyingRequest_ == null || this.symbolsByUnderlyingRequest_ == SymbolBrowsing2$SymbolsByUnderlyingRequest.getDefaultInstance()) {
            this.symbolsByUnderlyingRequest_ = request;
        } else {
            this.symbolsByUnderlyingRequest_ = SymbolBrowsing2$SymbolsByUnderlyingRequest.newBuilder(this.symbolsByUnderlyingRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 256;
    }

    final void clearSymbolsByUnderlyingRequest() {
        this.symbolsByUnderlyingRequest_ = null;
        this.bitField0_ &= -257;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasChildSymbolsRequest() {
        return (this.bitField0_ & 512) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$ChildSymbolsRequest getChildSymbolsRequest() {
        return this.childSymbolsRequest_ == null ? SymbolBrowsing2$ChildSymbolsRequest.getDefaultInstance() : this.childSymbolsRequest_;
    }

    final void setChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest request) {
        request.getClass();
        this.childSymbolsRequest_ = request;
        this.bitField0_ |= 512;
    }

    final void mergeChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest request) {
        request.getClass();
        if (this.childSymbolsRequest_ == null || this.childSymbolsRequest_ == SymbolBrowsing2$ChildSymbolsRequest.getDefaultInstance()) {
            this.childSymbolsRequest_ = request;
        } else {
            this.childSymbolsRequest_ = (SymbolBrowsing2$ChildSymbolsRequest) ((SymbolBrowsing2$ChildSymbolsRequest$Builder) SymbolBrowsing2$ChildSymbolsRequest.newBuilder(this.childSymbolsRequest_).mergeFrom(request)).buildPartial();
        }
        this.bitField0_ |= 512;
    }

    final void clearChildSymbolsRequest() {
        this.childSymbolsRequest_ = null;
        this.bitField0_ &= -513;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasAtTheMoneyStrikeRequest() {
        return (this.bitField0_ & 1024) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public MarketData2$AtTheMoneyStrikeRequest getAtTheMoneyStrikeRequest() {
        return this.atTheMoneyStrikeRequest_ == null ? MarketData2$AtTheMoneyStrikeRequest.getDefaultInstance() : this.atTheMoneyStrikeRequest_;
    }

    final void setAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest request) {
        request.getClass();
        this.atTheMoneyStrikeRequest_ = request;
        this.bitField0_ |= 1024;
    }

    final void mergeAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest request) {
        request.getClass();
        if (this.atTheMoneyStrikeRequest_ == null || this.atTheMoneyStrikeRequest_ == MarketData2$AtTheMoneyStrikeRequest.getDefaultInstance()) {
            this.atTheMoneyStrikeRequest_ = request;
        } else {
            this.atTheMoneyStrikeRequest_ = (MarketData2$AtTheMoneyStrikeRequest) ((MarketData2$AtTheMoneyStrikeRequest$Builder) MarketData2$AtTheMoneyStrikeRequest.newBuilder(this.atTheMoneyStrikeRequest_).mergeFrom(request)).buildPartial();
        }
        this.bitField0_ |= 1024;
    }

    final void clearAtTheMoneyStrikeRequest() {
        this.atTheMoneyStrikeRequest_ = null;
        this.bitField0_ &= -1025;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasStrategyDefinitionRequest() {
        return (this.bitField0_ & 2048) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Strategy2$StrategyDefinitionRequest getStrategyDefinitionRequest() {
        return this.strategyDefinitionRequest_ == null ? Strategy2$StrategyDefinitionRequest.getDefaultInstance() : this.strategyDefinitionRequest_;
    }

    final void setStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest request) {
        request.getClass();
        this.strategyDefinitionRequest_ = request;
        this.bitField0_ |= 2048;
    }

    final void mergeStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest request) {
        request.getClass();
        if (this.strategyDefinitionRequest_ == null || this.strategyDefinitionRequest_ == Strategy2$StrategyDefinitionRequest.getDefaultInstance()) {
            this.strategyDefinitionRequest_ = request;
        } else {
            this.strategyDefinitionRequest_ = (Strategy2$StrategyDefinitionRequest) ((Strategy2$StrategyDefinitionRequest$Builder) Strategy2$StrategyDefinitionRequest.newBuilder(this.strategyDefinitionRequest_).mergeFrom(request)).buildPartial();
        }
        this.bitField0_ |= 2048;
    }

    final void clearStrategyDefinitionRequest() {
        this.strategyDefinitionRequest_ = null;
        this.bitField0_ &= -2049;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSessionTimerangeRequest() {
        return (this.bitField0_ & 4096) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingSession2$SessionTimeRangeRequest getSessionTimerangeRequest() {
        return this.sessionTimerangeRequest_ == null ? TradingSession2$SessionTimeRangeRequest.getDefaultInstance() : this.sessionTimerangeRequest_;
    }

    final void setSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest request) {
        request.getClass();
        this.sessionTimerangeRequest_ = request;
        this.bitField0_ |= 4096;
    }

    final void mergeSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest request) {
        request.getClass();
        if (this.sessionTimerangeRequest_ == null || this.sessionTimerangeRequest_ == TradingSession2$SessionTimeRangeRequest.getDefaultInstance()) {
            this.sessionTimerangeRequest_ = request;
        } else {
            this.sessionTimerangeRequest_ = TradingSession2$SessionTimeRangeRequest.newBuilder(this.sessionTimerangeRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 4096;
    }

    final void clearSessionTimerangeRequest() {
        this.sessionTimerangeRequest_ = null;
        this.bitField0_ &= -4097;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasTradingDayTimerangeRequest() {
        return (this.bitField0_ & 8192) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradingSession2$TradingDayTimeRangeRequest getTradingDayTimerangeRequest() {
        return this.tradingDayTimerangeRequest_ == null ? TradingSession2$TradingDayTimeRangeRequest.getDefaultInstance() : this.tradingDayTimerangeRequest_;
    }

    final void setTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest request) {
        request.getClass();
        this.tradingDayTimerangeRequest_ = request;
        this.bitField0_ |= 8192;
    }

    final void mergeTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest request) {
        request.getClass();
        if (this.tradingDayTimerangeRequest_ == null || this.tradingDayTimerangeRequest_ == TradingSession2$TradingDayTimeRangeRequest.getDefaultInstance()) {
            this.tradingDayTimerangeRequest_ = request;
        } else {
            this.tradingDayTimerangeRequest_ = TradingSession2$TradingDayTimeRangeRequest.newBuilder(this.tradingDayTimerangeRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 8192;
    }

    final void clearTradingDayTimerangeRequest() {
        this.tradingDayTimerangeRequest_ = null;
        this.bitField0_ &= -8193;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasOrderEntitlementRequest() {
        return (this.bitField0_ & 16384) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Order2$OrderEntitlementRequest getOrderEntitlementRequest() {
        return this.orderEntitlementRequest_ == null ? Order2$OrderEntitlementRequest.getDefaultInstance() : this.orderEntitlementRequest_;
    }

    final void setOrderEntitlementRequest(Order2$OrderEntitlementRequest request) {
        request.getClass();
        this.orderEntitlementRequest_ = request;
        this.bitField0_ |= 16384;
    }

    final void mergeOrderEntitlementRequest(Order2$OrderEntitlementRequest request) {
        request.getClass();
        if (this.orderEntitlementRequest_ == null || this.orderEntitlementRequest_ == Order2$OrderEntitlementRequest.getDefaultInstance()) {
            this.orderEntitlementRequest_ = request;
        } else {
            this.orderEntitlementRequest_ = Order2$OrderEntitlementRequest.newBuilder(this.orderEntitlementRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 16384;
    }

    final void clearOrderEntitlementRequest() {
        this.orderEntitlementRequest_ = null;
        this.bitField0_ &= -16385;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolCategoryListRequest() {
        return (this.bitField0_ & 32768) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$SymbolCategoryListRequest getSymbolCategoryListRequest() {
        return this.symbolCategoryListRequest_ == null ? SymbolBrowsing2$SymbolCategoryListRequest.getDefaultInstance() : this.symbolCategoryListRequest_;
    }

    final void setSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest request) {
        request.getClass();
        this.symbolCategoryListRequest_ = request;
        this.bitField0_ |= 32768;
    }

    final void mergeSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest request) {
        request.getClass();
        if (this.symbolCategoryListRequest_ == null || this.symbolCategoryListRequest_ == SymbolBrowsing2$SymbolCategoryListRequest.getDefaultInstance()) {
            this.symbolCategoryListRequest_ = request;
        } else {
            this.symbolCategoryListRequest_ = SymbolBrowsing2$SymbolCategoryListRequest.newBuilder(this.symbolCategoryListRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 32768;
    }

    final void clearSymbolCategoryListRequest() {
        this.symbolCategoryListRequest_ = null;
        this.bitField0_ &= -32769;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolCategoryRequest() {
        return (this.bitField0_ & 65536) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$SymbolCategoryRequest getSymbolCategoryRequest() {
        return this.symbolCategoryRequest_ == null ? SymbolBrowsing2$SymbolCategoryRequest.getDefaultInstance() : this.symbolCategoryRequest_;
    }

    final void setSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest request) {
        request.getClass();
        this.symbolCategoryRequest_ = request;
        this.bitField0_ |= 65536;
    }

    final void mergeSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest request) {
        request.getClass();
        if (this.symbolCategoryRequest_ == null || this.symbolCategoryRequest_ == SymbolBrowsing2$SymbolCategoryRequest.getDefaultInstance()) {
            this.symbolCategoryRequest_ = request;
        } else {
            this.symbolCategoryRequest_ = SymbolBrowsing2$SymbolCategoryRequest.newBuilder(this.symbolCategoryRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 65536;
    }

    final void clearSymbolCategoryRequest() {
        this.symbolCategoryRequest_ = null;
        this.bitField0_ &= -65537;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolListRequest() {
        return (this.bitField0_ & 131072) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$SymbolListRequest getSymbolListRequest() {
        return this.symbolListRequest_ == null ? SymbolBrowsing2$SymbolListRequest.getDefaultInstance() : this.symbolListRequest_;
    }

    final void setSymbolListRequest(SymbolBrowsing2$SymbolListRequest request) {
        request.getClass();
        this.symbolListRequest_ = request;
        this.bitField0_ |= 131072;
    }

    final void mergeSymbolListRequest(SymbolBrowsing2$SymbolListRequest request) {
        request.getClass();
        if (this.symbolListRequest_ == null || this.symbolListRequest_ == SymbolBrowsing2$SymbolListRequest.getDefaultInstance()) {
            this.symbolListRequest_ = request;
        } else {
            this.symbolListRequest_ = SymbolBrowsing2$SymbolListRequest.newBuilder(this.symbolListRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 131072;
    }

    final void clearSymbolListRequest() {
        this.symbolListRequest_ = null;
        this.bitField0_ &= -131073;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasSymbolRequest() {
        return (this.bitField0_ & 262144) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public SymbolBrowsing2$SymbolRequest getSymbolRequest() {
        return this.symbolRequest_ == null ? SymbolBrowsing2$SymbolRequest.getDefaultInstance() : this.symbolRequest_;
    }

    final void setSymbolRequest(SymbolBrowsing2$SymbolRequest request) {
        request.getClass();
        this.symbolRequest_ = request;
        this.bitField0_ |= 262144;
    }

    final void mergeSymbolRequest(SymbolBrowsing2$SymbolRequest request) {
        request.getClass();
        if (this.symbolRequest_ == null || this.symbolRequest_ == SymbolBrowsing2$SymbolRequest.getDefaultInstance()) {
            this.symbolRequest_ = request;
        } else {
            this.symbolRequest_ = SymbolBrowsing2$SymbolRequest.newBuilder(this.symbolRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 262144;
    }

    final void clearSymbolRequest() {
        this.symbolRequest_ = null;
        this.bitField0_ &= -262145;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasEntitlementRequest() {
        return (this.bitField0_ & 524288) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Shared1$EntitlementRequest getEntitlementRequest() {
        return this.entitlementRequest_ == null ? Shared1$EntitlementRequest.getDefaultInstance() : this.entitlementRequest_;
    }

    final void setEntitlementRequest(Shared1$EntitlementRequest request) {
        request.getClass();
        this.entitlementRequest_ = request;
        this.bitField0_ |= 524288;
    }

    final void mergeEntitlementRequest(Shared1$EntitlementRequest request) {
        request.getClass();
        if (this.entitlementRequest_ == null || this.entitlementRequest_ == Shared1$EntitlementRequest.getDefaultInstance()) {
            this.entitlementRequest_ = request;
        } else {
            this.entitlementRequest_ = Shared1$EntitlementRequest.newBuilder(this.entitlementRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 524288;
    }

    final void clearEntitlementRequest() {
        this.entitlementRequest_ = null;
        this.bitField0_ &= -524289;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasContractMetadataRequest() {
        return (this.bitField0_ & 1048576) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Metadata2$ContractMetadataRequest getContractMetadataRequest() {
        return this.contractMetadataRequest_ == null ? Metadata2$ContractMetadataRequest.getDefaultInstance() : this.contractMetadataRequest_;
    }

    final void setContractMetadataRequest(Metadata2$ContractMetadataRequest request) {
        request.getClass();
        this.contractMetadataRequest_ = request;
        this.bitField0_ |= 1048576;
    }

    final void mergeContractMetadataRequest(Metadata2$ContractMetadataRequest request) {
        request.getClass();
        if (this.contractMetadataRequest_ == null || this.contractMetadataRequest_ == Metadata2$ContractMetadataRequest.getDefaultInstance()) {
            this.contractMetadataRequest_ = request;
        } else {
            this.contractMetadataRequest_ = Metadata2$ContractMetadataRequest.newBuilder(this.contractMetadataRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 1048576;
    }

    final void clearContractMetadataRequest() {
        this.contractMetadataRequest_ = null;
        this.bitField0_ &= -1048577;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasContributorMetadataRequest() {
        return (this.bitField0_ & 2097152) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Metadata2$ContributorMetadataRequest getContributorMetadataRequest() {
        return this.contributorMetadataRequest_ == null ? Metadata2$ContributorMetadataRequest.getDefaultInstance() : this.contributorMetadataRequest_;
    }

    final void setContributorMetadataRequest(Metadata2$ContributorMetadataRequest request) {
        request.getClass();
        this.contributorMetadataRequest_ = request;
        this.bitField0_ |= 2097152;
    }

    final void mergeContributorMetadataRequest(Metadata2$ContributorMetadataRequest request) {
        request.getClass();
        if (this.contributorMetadataRequest_ == null || this.contributorMetadataRequest_ == Metadata2$ContributorMetadataRequest.getDefaultInstance()) {
            this.contributorMetadataRequest_ = request;
        } else {
            this.contributorMetadataRequest_ = Metadata2$ContributorMetadataRequest.newBuilder(this.contributorMetadataRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 2097152;
    }

    final void clearContributorMetadataRequest() {
        this.contributorMetadataRequest_ = null;
        this.bitField0_ &= -2097153;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasApiLimitRequest() {
        return (this.bitField0_ & 4194304) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public ApiLimit2$ApiLimitRequest getApiLimitRequest() {
        return this.apiLimitRequest_ == null ? ApiLimit2$ApiLimitRequest.getDefaultInstance() : this.apiLimitRequest_;
    }

    final void setApiLimitRequest(ApiLimit2$ApiLimitRequest request) {
        request.getClass();
        this.apiLimitRequest_ = request;
        this.bitField0_ |= 4194304;
    }

    final void mergeApiLimitRequest(ApiLimit2$ApiLimitRequest request) {
        request.getClass();
        if (this.apiLimitRequest_ == null || this.apiLimitRequest_ == ApiLimit2$ApiLimitRequest.getDefaultInstance()) {
            this.apiLimitRequest_ = request;
        } else {
            this.apiLimitRequest_ = ApiLimit2$ApiLimitRequest.newBuilder(this.apiLimitRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 4194304;
    }

    final void clearApiLimitRequest() {
        this.apiLimitRequest_ = null;
        this.bitField0_ &= -4194305;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasBrokerageTradingFeatureEntitlementRequest() {
        return (this.bitField0_ & 8388608) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public TradeRouting2$BrokerageTradingFeatureEntitlementRequest getBrokerageTradingFeatureEntitlementRequest() {
        return this.brokerageTradingFeatureEntitlementRequest_ == null ? TradeRouting2$BrokerageTradingFeatureEntitlementRequest.getDefaultInstance() : this.brokerageTradingFeatureEntitlementRequest_;
    }

    final void setBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest request) {
        request.getClass();
        this.brokerageTradingFeatureEntitlementRequest_ = request;
        this.bitField0_ |= 8388608;
    }

    final void mergeBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest request) {
        request.getClass();
        if (this.brokerageTradingFeatureEntitlementRequest_ == null || this.brokerageTradingFeatureEntitlementRequest_ == TradeRouting2$BrokerageTradingFeatureEntitlementRequest.getDefaultInstance()) {
            this.brokerageTradingFeatureEntitlementRequest_ = request;
        } else {
            this.brokerageTradingFeatureEntitlementRequest_ = TradeRouting2$BrokerageTradingFeatureEntitlementRequest.newBuilder(this.brokerageTradingFeatureEntitlementRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 8388608;
    }

    final void clearBrokerageTradingFeatureEntitlementRequest() {
        this.brokerageTradingFeatureEntitlementRequest_ = null;
        this.bitField0_ &= -8388609;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public boolean hasOrderStatusRequest() {
        return (this.bitField0_ & 16777216) != 0;
    }

    @Override // com.gartelix.webapi2.Webapi2$InformationRequestOrBuilder
    public Order2$OrderStatusRequest getOrderStatusRequest() {
        return this.orderStatusRequest_ == null ? Order2$OrderStatusRequest.getDefaultInstance() : this.orderStatusRequest_;
    }

    final void setOrderStatusRequest(Order2$OrderStatusRequest request) {
        request.getClass();
        this.orderStatusRequest_ = request;
        this.bitField0_ |= 16777216;
    }

    final void mergeOrderStatusRequest(Order2$OrderStatusRequest request) {
        request.getClass();
        if (this.orderStatusRequest_ == null || this.orderStatusRequest_ == Order2$OrderStatusRequest.getDefaultInstance()) {
            this.orderStatusRequest_ = request;
        } else {
            this.orderStatusRequest_ = Order2$OrderStatusRequest.newBuilder(this.orderStatusRequest_).mergeFrom(request).buildPartial();
        }
        this.bitField0_ |= 16777216;
    }

    final void clearOrderStatusRequest() {
        this.orderStatusRequest_ = null;
        this.bitField0_ &= -16777217;
    }

    public static Webapi2$InformationRequest parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Webapi2$InformationRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Webapi2$InformationRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Webapi2$InformationRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Webapi2$InformationRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Webapi2$InformationRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Webapi2$InformationRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Webapi2$InformationRequest$Builder newBuilder() {
        return (Webapi2$InformationRequest$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Webapi2$InformationRequest$Builder newBuilder(Webapi2$InformationRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Webapi2$InformationRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Webapi2$InformationRequest();
            case NEW_BUILDER:
                return new Webapi2$InformationRequest$Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "id_", "subscribe_", "accountsRequest_", "symbolResolutionRequest_", "lastStatementBalancesRequest_", "currencyRatesRequest_", "sessionInformationRequest_", "historicalOrdersRequest_", "symbolsByUnderlyingRequest_", "childSymbolsRequest_", "atTheMoneyStrikeRequest_", "strategyDefinitionRequest_", "sessionTimerangeRequest_", "tradingDayTimerangeRequest_", "orderEntitlementRequest_", "symbolCategoryListRequest_", "symbolListRequest_", "symbolRequest_", "entitlementRequest_", "contractMetadataRequest_", "symbolCategoryRequest_", "contributorMetadataRequest_", "apiLimitRequest_", "brokerageTradingFeatureEntitlementRequest_", "orderStatusRequest_"};
                // Encoded field layout read by the lite runtime
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0019\u0000\u0001\u0001\u001f\u0019\u0000\u0000\r\u0001\u150b\u0000\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1409\u0003\u0005\u1009\u0004\u0006\u1009\u0005\u0007\u1409\u0006\r\u1409\u0007\u000e\u1409\b\u000f\u1409\t\u0010\u1409\n\u0011\u1409\u000b\u0012\u1409\f\u0013\u1409\r\u0014\u1409\u000e\u0015\u1009\u000f\u0016\u1009\u0011\u0017\u1409\u0012\u0018\u1009\u0013\u0019\u1409\u0014\u001b\u1009\u0010\u001c\u1009\u0015\u001d\u1009\u0016\u001e\u1009\u0017\u001f\u1009\u0018", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Webapi2$InformationRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Webapi2$InformationRequest instance = new Webapi2$InformationRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Webapi2$InformationRequest.class, instance);
    }

    public static Webapi2$InformationRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
