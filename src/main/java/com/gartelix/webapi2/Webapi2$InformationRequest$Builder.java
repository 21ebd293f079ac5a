/*
 * Assembles an information request one field at a time on top of protobuf's lite extendable
 * builder. The builder wraps a single mutable message held in the inherited instance field. Every
 * has-method and getter reads straight from that message. Every setter, merge and clear first
 * calls copyOnWrite and then forwards to the method of the same name on the message. The message
 * carries a numeric id, a subscribe flag and a series of nested request messages, and each nested
 * request gets a has, get, two set overloads, a merge and a clear. Each mutator returns this so
 * calls can chain, and the inherited build produces the finished message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.ExtendableBuilder;

/**
 * Builder for {@link Webapi2$InformationRequest}. Every accessor delegates to the
 * message instance, copying it first on each mutation.
 */
public final class Webapi2$InformationRequest$Builder extends ExtendableBuilder<Webapi2$InformationRequest, Webapi2$InformationRequest$Builder>
    implements Webapi2$InformationRequestOrBuilder {
  /**
   * Package-private, so only code in this package can create one. Passing the default instance to
   * the base class starts the builder from a message with no fields set.
   */
  Webapi2$InformationRequest$Builder() {
    super(Webapi2$InformationRequest.DEFAULT_INSTANCE);
  }

  /**
   * Only reads, so no copy is made. Presence is tracked apart from the value, so check this
   * method, not a comparison of getId against some default, to tell whether an id was given.
   */
  @Override
  public boolean hasId() {
    return instance.hasId();
  }

  /**
   * Returns the id held by the builder's current message. This can differ from a message built
   * earlier if setId or clearId ran after that build.
   */
  @Override
  public int getId() {
    return instance.getId();
  }

  /**
   * copyOnWrite must run before the write. With b.setId(7), then m = b.build(), then b.setId(8),
   * the second call copies the message first, so m.getId() stays 7 while the builder now holds 8.
   */
  public Webapi2$InformationRequest$Builder setId(int value) {
    copyOnWrite();
    instance.setId(value);
    return this;
  }

  /**
   * Removes the id so hasId reports false. Calling it when no id is set changes nothing beyond the
   * copyOnWrite step.
   */
  public Webapi2$InformationRequest$Builder clearId() {
    copyOnWrite();
    instance.clearId();
    return this;
  }

  @Override
  public boolean hasSubscribe() {
    return instance.hasSubscribe();
  }

  /**
   * This read, like all others here, goes through the one inherited instance field with no
   * locking. A builder shared between threads therefore needs outside synchronization.
   */
  @Override
  public boolean getSubscribe() {
    return instance.getSubscribe();
  }

  /**
   * Presence is kept apart from the flag, so setSubscribe(false) still makes hasSubscribe report
   * true. That lets a reader tell an explicit false from a flag that was never set.
   */
  public Webapi2$InformationRequest$Builder setSubscribe(boolean value) {
    copyOnWrite();
    instance.setSubscribe(value);
    return this;
  }

  /**
   * Chains like the other mutators. For example, builder.clearSubscribe().setId(5) leaves
   * subscribe unset and the id at 5.
   */
  public Webapi2$InformationRequest$Builder clearSubscribe() {
    copyOnWrite();
    instance.clearSubscribe();
    return this;
  }

  @Override
  public boolean hasAccountsRequest() {
    return instance.hasAccountsRequest();
  }

  @Override
  public TradingAccount2$AccountsRequest getAccountsRequest() {
    return instance.getAccountsRequest();
  }

  /**
   * Replaces any earlier accounts request outright. Setting r1 and then r2 leaves only r2, with
   * nothing of r1 kept, which is what sets this apart from mergeAccountsRequest.
   */
  public Webapi2$InformationRequest$Builder setAccountsRequest(TradingAccount2$AccountsRequest value) {
    copyOnWrite();
    instance.setAccountsRequest(value);
    return this;
  }

  /**
   * Calls build on the supplied builder right now, so the field holds a snapshot. Edits made to
   * builderForValue afterwards do not reach this request.
   */
  public Webapi2$InformationRequest$Builder setAccountsRequest(
      TradingAccount2$AccountsRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setAccountsRequest(builderForValue.build());
    return this;
  }

  /**
   * Hands value to the message's own merge, which combines it with any accounts request already
   * present instead of replacing it. Scalar fields set in value win, and fields that only the
   * existing request set survive.
   */
  public Webapi2$InformationRequest$Builder mergeAccountsRequest(TradingAccount2$AccountsRequest value) {
    copyOnWrite();
    instance.mergeAccountsRequest(value);
    return this;
  }

  /**
   * Drops the nested accounts request so hasAccountsRequest reports false again. Copying first
   * keeps any already-built message that contains the request unchanged.
   */
  public Webapi2$InformationRequest$Builder clearAccountsRequest() {
    copyOnWrite();
    instance.clearAccountsRequest();
    return this;
  }

  @Override
  public boolean hasSymbolResolutionRequest() {
    return instance.hasSymbolResolutionRequest();
  }

  @Override
  public Metadata2$SymbolResolutionRequest getSymbolResolutionRequest() {
    return instance.getSymbolResolutionRequest();
  }

  /**
   * Each setter runs copyOnWrite and then the message setter, in that order. Swapping them would
   * write into a message that an earlier build may already have handed out.
   */
  public Webapi2$InformationRequest$Builder setSymbolResolutionRequest(Metadata2$SymbolResolutionRequest value) {
    copyOnWrite();
    instance.setSymbolResolutionRequest(value);
    return this;
  }

  /**
   * copyOnWrite runs before builderForValue.build(). If that build throws, for example on a
   * missing required field, this builder has been copied but the symbol resolution field keeps its
   * earlier value.
   */
  public Webapi2$InformationRequest$Builder setSymbolResolutionRequest(
      Metadata2$SymbolResolutionRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSymbolResolutionRequest(builderForValue.build());
    return this;
  }

  /**
   * When no symbol resolution request is present yet, merging leaves the field holding value's
   * contents, just as a set would.
   */
  public Webapi2$InformationRequest$Builder mergeSymbolResolutionRequest(Metadata2$SymbolResolutionRequest value) {
    copyOnWrite();
    instance.mergeSymbolResolutionRequest(value);
    return this;
  }

  /**
   * After this, getSymbolResolutionRequest on the builder no longer returns the request that was
   * cleared. Messages built before the clear still hold it.
   */
  public Webapi2$InformationRequest$Builder clearSymbolResolutionRequest() {
    copyOnWrite();
    instance.clearSymbolResolutionRequest();
    return this;
  }

  @Override
  public boolean hasLastStatementBalancesRequest() {
    return instance.hasLastStatementBalancesRequest();
  }

  @Override
  public TradingAccount2$LastStatementBalancesRequest getLastStatementBalancesRequest() {
    return instance.getLastStatementBalancesRequest();
  }

  /**
   * A message built before this call does not gain the balances request. Only the builder and
   * messages built after this call carry it.
   */
  public Webapi2$InformationRequest$Builder setLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest value) {
    copyOnWrite();
    instance.setLastStatementBalancesRequest(value);
    return this;
  }

  /**
   * builderForValue is only read through its build call. It stays usable, so it can be edited and
   * passed again later to replace this field with a newer snapshot.
   */
  public Webapi2$InformationRequest$Builder setLastStatementBalancesRequest(
      TradingAccount2$LastStatementBalancesRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setLastStatementBalancesRequest(builderForValue.build());
    return this;
  }

  /**
   * Repeated fields inside the nested request are appended on merge, not replaced. A list of 2
   * entries merged twice into an empty field ends with 4 entries.
   */
  public Webapi2$InformationRequest$Builder mergeLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest value) {
    copyOnWrite();
    instance.mergeLastStatementBalancesRequest(value);
    return this;
  }

  /**
   * Clearing when hasLastStatementBalancesRequest is already false still runs copyOnWrite but
   * leaves the field absent.
   */
  public Webapi2$InformationRequest$Builder clearLastStatementBalancesRequest() {
    copyOnWrite();
    instance.clearLastStatementBalancesRequest();
    return this;
  }

  @Override
  public boolean hasCurrencyRatesRequest() {
    return instance.hasCurrencyRatesRequest();
  }

  @Override
  public TradingAccount2$CurrencyRatesRequest getCurrencyRatesRequest() {
    return instance.getCurrencyRatesRequest();
  }

  /**
   * Returning this lets one expression fill several fields. For example,
   * builder.setId(3).setCurrencyRatesRequest(r) leaves the builder with id 3 and r attached.
   */
  public Webapi2$InformationRequest$Builder setCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest value) {
    copyOnWrite();
    instance.setCurrencyRatesRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setCurrencyRatesRequest(
      TradingAccount2$CurrencyRatesRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setCurrencyRatesRequest(builderForValue.build());
    return this;
  }

  /**
   * Merging r1 and then r2 is cumulative. A scalar set in both ends with r2's value, and one set
   * only in r1 keeps r1's value.
   */
  public Webapi2$InformationRequest$Builder mergeCurrencyRatesRequest(TradingAccount2$CurrencyRatesRequest value) {
    copyOnWrite();
    instance.mergeCurrencyRatesRequest(value);
    return this;
  }

  /**
   * Use this, not a set with an empty request, when the field must be absent. After a set with an
   * empty request, hasCurrencyRatesRequest still reports true.
   */
  public Webapi2$InformationRequest$Builder clearCurrencyRatesRequest() {
    copyOnWrite();
    instance.clearCurrencyRatesRequest();
    return this;
  }

  @Override
  public boolean hasSessionInformationRequest() {
    return instance.hasSessionInformationRequest();
  }

  @Override
  public TradingSession2$SessionInformationRequest getSessionInformationRequest() {
    return instance.getSessionInformationRequest();
  }

  /**
   * Overwrites any session information request held before. The previous request object is not
   * changed, only detached from this builder's message.
   */
  public Webapi2$InformationRequest$Builder setSessionInformationRequest(TradingSession2$SessionInformationRequest value) {
    copyOnWrite();
    instance.setSessionInformationRequest(value);
    return this;
  }

  /**
   * build is called on builderForValue, not on this builder. This builder's own message stays open
   * for further changes.
   */
  public Webapi2$InformationRequest$Builder setSessionInformationRequest(
      TradingSession2$SessionInformationRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSessionInformationRequest(builderForValue.build());
    return this;
  }

  /**
   * Merge goes through copyOnWrite like every mutator, so merging into a builder after build never
   * alters the message that build returned.
   */
  public Webapi2$InformationRequest$Builder mergeSessionInformationRequest(TradingSession2$SessionInformationRequest value) {
    copyOnWrite();
    instance.mergeSessionInformationRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSessionInformationRequest() {
    copyOnWrite();
    instance.clearSessionInformationRequest();
    return this;
  }

  @Override
  public boolean hasHistoricalOrdersRequest() {
    return instance.hasHistoricalOrdersRequest();
  }

  @Override
  public TradeRouting2$HistoricalOrdersRequest getHistoricalOrdersRequest() {
    return instance.getHistoricalOrdersRequest();
  }

  /**
   * Stores the historical orders request on the builder's current message. Later builds include it
   * until clearHistoricalOrdersRequest or another set replaces it.
   */
  public Webapi2$InformationRequest$Builder setHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest value) {
    copyOnWrite();
    instance.setHistoricalOrdersRequest(value);
    return this;
  }

  /**
   * The cast narrows the result of build to the field's message type before it reaches the message
   * setter.
   */
  public Webapi2$InformationRequest$Builder setHistoricalOrdersRequest(
      TradeRouting2$HistoricalOrdersRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setHistoricalOrdersRequest((TradeRouting2$HistoricalOrdersRequest) builderForValue.build());
    return this;
  }

  /**
   * The result of the merge is read back through getHistoricalOrdersRequest, which shows the
   * combined request, not value alone.
   */
  public Webapi2$InformationRequest$Builder mergeHistoricalOrdersRequest(TradeRouting2$HistoricalOrdersRequest value) {
    copyOnWrite();
    instance.mergeHistoricalOrdersRequest(value);
    return this;
  }

  /**
   * Clearing an absent historical orders request only runs copyOnWrite, and
   * hasHistoricalOrdersRequest stays false.
   */
  public Webapi2$InformationRequest$Builder clearHistoricalOrdersRequest() {
    copyOnWrite();
    instance.clearHistoricalOrdersRequest();
    return this;
  }

  @Override
  public boolean hasSymbolsByUnderlyingRequest() {
    return instance.hasSymbolsByUnderlyingRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolsByUnderlyingRequest getSymbolsByUnderlyingRequest() {
    return instance.getSymbolsByUnderlyingRequest();
  }

  /**
   * Last call wins. Two sets in a row leave only the second symbols-by-underlying request on the
   * message.
   */
  public Webapi2$InformationRequest$Builder setSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest value) {
    copyOnWrite();
    instance.setSymbolsByUnderlyingRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolsByUnderlyingRequest(
      SymbolBrowsing2$SymbolsByUnderlyingRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSymbolsByUnderlyingRequest(builderForValue.build());
    return this;
  }

  /**
   * Combines value with whatever symbols-by-underlying request the builder holds. It does not
   * reset fields that value leaves unset.
   */
  public Webapi2$InformationRequest$Builder mergeSymbolsByUnderlyingRequest(SymbolBrowsing2$SymbolsByUnderlyingRequest value) {
    copyOnWrite();
    instance.mergeSymbolsByUnderlyingRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolsByUnderlyingRequest() {
    copyOnWrite();
    instance.clearSymbolsByUnderlyingRequest();
    return this;
  }

  @Override
  public boolean hasChildSymbolsRequest() {
    return instance.hasChildSymbolsRequest();
  }

  @Override
  public SymbolBrowsing2$ChildSymbolsRequest getChildSymbolsRequest() {
    return instance.getChildSymbolsRequest();
  }

  public Webapi2$InformationRequest$Builder setChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest value) {
    copyOnWrite();
    instance.setChildSymbolsRequest(value);
    return this;
  }

  /**
   * Snapshots the child symbols builder through build and a cast to the field type. Later edits to
   * that builder are not seen here.
   */
  public Webapi2$InformationRequest$Builder setChildSymbolsRequest(
      SymbolBrowsing2$ChildSymbolsRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setChildSymbolsRequest((SymbolBrowsing2$ChildSymbolsRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeChildSymbolsRequest(SymbolBrowsing2$ChildSymbolsRequest value) {
    copyOnWrite();
    instance.mergeChildSymbolsRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearChildSymbolsRequest() {
    copyOnWrite();
    instance.clearChildSymbolsRequest();
    return this;
  }

  @Override
  public boolean hasAtTheMoneyStrikeRequest() {
    return instance.hasAtTheMoneyStrikeRequest();
  }

  @Override
  public MarketData2$AtTheMoneyStrikeRequest getAtTheMoneyStrikeRequest() {
    return instance.getAtTheMoneyStrikeRequest();
  }

  /**
   * Replaces the at-the-money strike request. A copy made by copyOnWrite after a build keeps the
   * earlier message's field untouched.
   */
  public Webapi2$InformationRequest$Builder setAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest value) {
    copyOnWrite();
    instance.setAtTheMoneyStrikeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setAtTheMoneyStrikeRequest(
      MarketData2$AtTheMoneyStrikeRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setAtTheMoneyStrikeRequest((MarketData2$AtTheMoneyStrikeRequest) builderForValue.build());
    return this;
  }

  /**
   * On an empty field the merge result equals value. On a filled field, value's set scalars
   * override and its repeated entries are appended.
   */
  public Webapi2$InformationRequest$Builder mergeAtTheMoneyStrikeRequest(MarketData2$AtTheMoneyStrikeRequest value) {
    copyOnWrite();
    instance.mergeAtTheMoneyStrikeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearAtTheMoneyStrikeRequest() {
    copyOnWrite();
    instance.clearAtTheMoneyStrikeRequest();
    return this;
  }

  @Override
  public boolean hasStrategyDefinitionRequest() {
    return instance.hasStrategyDefinitionRequest();
  }

  @Override
  public Strategy2$StrategyDefinitionRequest getStrategyDefinitionRequest() {
    return instance.getStrategyDefinitionRequest();
  }

  /**
   * Attaches the strategy definition request to the builder's message. Like the other setters, it
   * returns this so more fields can follow in the same chain.
   */
  public Webapi2$InformationRequest$Builder setStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest value) {
    copyOnWrite();
    instance.setStrategyDefinitionRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setStrategyDefinitionRequest(
      Strategy2$StrategyDefinitionRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setStrategyDefinitionRequest((Strategy2$StrategyDefinitionRequest) builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeStrategyDefinitionRequest(Strategy2$StrategyDefinitionRequest value) {
    copyOnWrite();
    instance.mergeStrategyDefinitionRequest(value);
    return this;
  }

  /**
   * Removes the strategy definition request. Messages already built from this builder keep theirs
   * because copyOnWrite runs first.
   */
  public Webapi2$InformationRequest$Builder clearStrategyDefinitionRequest() {
    copyOnWrite();
    instance.clearStrategyDefinitionRequest();
    return this;
  }

  @Override
  public boolean hasSessionTimerangeRequest() {
    return instance.hasSessionTimerangeRequest();
  }

  @Override
  public TradingSession2$SessionTimeRangeRequest getSessionTimerangeRequest() {
    return instance.getSessionTimerangeRequest();
  }

  /**
   * Sets the session time range request. The getter and has-method for this field read the same
   * message that this setter writes.
   */
  public Webapi2$InformationRequest$Builder setSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest value) {
    copyOnWrite();
    instance.setSessionTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSessionTimerangeRequest(
      TradingSession2$SessionTimeRangeRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSessionTimerangeRequest(builderForValue.build());
    return this;
  }

  /**
   * Merging instead of setting keeps fields of an earlier session time range request that value
   * does not set.
   */
  public Webapi2$InformationRequest$Builder mergeSessionTimerangeRequest(TradingSession2$SessionTimeRangeRequest value) {
    copyOnWrite();
    instance.mergeSessionTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSessionTimerangeRequest() {
    copyOnWrite();
    instance.clearSessionTimerangeRequest();
    return this;
  }

  @Override
  public boolean hasTradingDayTimerangeRequest() {
    return instance.hasTradingDayTimerangeRequest();
  }

  @Override
  public TradingSession2$TradingDayTimeRangeRequest getTradingDayTimerangeRequest() {
    return instance.getTradingDayTimerangeRequest();
  }

  /**
   * Stores the trading day time range request. hasTradingDayTimerangeRequest reports true
   * afterwards.
   */
  public Webapi2$InformationRequest$Builder setTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest value) {
    copyOnWrite();
    instance.setTradingDayTimerangeRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setTradingDayTimerangeRequest(
      TradingSession2$TradingDayTimeRangeRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setTradingDayTimerangeRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeTradingDayTimerangeRequest(TradingSession2$TradingDayTimeRangeRequest value) {
    copyOnWrite();
    instance.mergeTradingDayTimerangeRequest(value);
    return this;
  }

  /**
   * Removes the trading day time range request from the builder only. Earlier built messages are
   * unaffected.
   */
  public Webapi2$InformationRequest$Builder clearTradingDayTimerangeRequest() {
    copyOnWrite();
    instance.clearTradingDayTimerangeRequest();
    return this;
  }

  @Override
  public boolean hasOrderEntitlementRequest() {
    return instance.hasOrderEntitlementRequest();
  }

  @Override
  public Order2$OrderEntitlementRequest getOrderEntitlementRequest() {
    return instance.getOrderEntitlementRequest();
  }

  /**
   * Replaces the order entitlement request outright. Use mergeOrderEntitlementRequest to combine
   * it with one already present.
   */
  public Webapi2$InformationRequest$Builder setOrderEntitlementRequest(Order2$OrderEntitlementRequest value) {
    copyOnWrite();
    instance.setOrderEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setOrderEntitlementRequest(
      Order2$OrderEntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setOrderEntitlementRequest(builderForValue.build());
    return this;
  }

  /**
   * Combines value into the order entitlement request through the message's merge, after
   * copyOnWrite protects earlier builds.
   */
  public Webapi2$InformationRequest$Builder mergeOrderEntitlementRequest(Order2$OrderEntitlementRequest value) {
    copyOnWrite();
    instance.mergeOrderEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearOrderEntitlementRequest() {
    copyOnWrite();
    instance.clearOrderEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasSymbolCategoryListRequest() {
    return instance.hasSymbolCategoryListRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolCategoryListRequest getSymbolCategoryListRequest() {
    return instance.getSymbolCategoryListRequest();
  }

  /**
   * Sets the symbol category list request on the builder's message, replacing any earlier one in
   * full.
   */
  public Webapi2$InformationRequest$Builder setSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest value) {
    copyOnWrite();
    instance.setSymbolCategoryListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryListRequest(
      SymbolBrowsing2$SymbolCategoryListRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSymbolCategoryListRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolCategoryListRequest(SymbolBrowsing2$SymbolCategoryListRequest value) {
    copyOnWrite();
    instance.mergeSymbolCategoryListRequest(value);
    return this;
  }

  /**
   * Clears the symbol category list request so its has-method reports false on this builder and on
   * later builds.
   */
  public Webapi2$InformationRequest$Builder clearSymbolCategoryListRequest() {
    copyOnWrite();
    instance.clearSymbolCategoryListRequest();
    return this;
  }

  @Override
  public boolean hasSymbolCategoryRequest() {
    return instance.hasSymbolCategoryRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolCategoryRequest getSymbolCategoryRequest() {
    return instance.getSymbolCategoryRequest();
  }

  /**
   * Sets the symbol category request. Calling it again with another request keeps only the newer
   * one.
   */
  public Webapi2$InformationRequest$Builder setSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest value) {
    copyOnWrite();
    instance.setSymbolCategoryRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolCategoryRequest(
      SymbolBrowsing2$SymbolCategoryRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSymbolCategoryRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolCategoryRequest(SymbolBrowsing2$SymbolCategoryRequest value) {
    copyOnWrite();
    instance.mergeSymbolCategoryRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolCategoryRequest() {
    copyOnWrite();
    instance.clearSymbolCategoryRequest();
    return this;
  }

  @Override
  public boolean hasSymbolListRequest() {
    return instance.hasSymbolListRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolListRequest getSymbolListRequest() {
    return instance.getSymbolListRequest();
  }

  /**
   * Stores the symbol list request. A message built before this call still lacks it.
   */
  public Webapi2$InformationRequest$Builder setSymbolListRequest(SymbolBrowsing2$SymbolListRequest value) {
    copyOnWrite();
    instance.setSymbolListRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setSymbolListRequest(
      SymbolBrowsing2$SymbolListRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setSymbolListRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolListRequest(SymbolBrowsing2$SymbolListRequest value) {
    copyOnWrite();
    instance.mergeSymbolListRequest(value);
    return this;
  }

  /**
   * Dropping the symbol list request leaves id and subscribe as they were, since only this field's
   * clear is called.
   */
  public Webapi2$InformationRequest$Builder clearSymbolListRequest() {
    copyOnWrite();
    instance.clearSymbolListRequest();
    return this;
  }

  @Override
  public boolean hasSymbolRequest() {
    return instance.hasSymbolRequest();
  }

  @Override
  public SymbolBrowsing2$SymbolRequest getSymbolRequest() {
    return instance.getSymbolRequest();
  }

  /**
   * Replaces the symbol request held by the builder's current message, after copyOnWrite.
   */
  public Webapi2$InformationRequest$Builder setSymbolRequest(SymbolBrowsing2$SymbolRequest value) {
    copyOnWrite();
    instance.setSymbolRequest(value);
    return this;
  }

  /**
   * Takes a snapshot of builderForValue through build. The passed builder can keep being edited
   * without touching this field.
   */
  public Webapi2$InformationRequest$Builder setSymbolRequest(
      SymbolBrowsing2$SymbolRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setSymbolRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeSymbolRequest(SymbolBrowsing2$SymbolRequest value) {
    copyOnWrite();
    instance.mergeSymbolRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearSymbolRequest() {
    copyOnWrite();
    instance.clearSymbolRequest();
    return this;
  }

  @Override
  public boolean hasEntitlementRequest() {
    return instance.hasEntitlementRequest();
  }

  @Override
  public Shared1$EntitlementRequest getEntitlementRequest() {
    return instance.getEntitlementRequest();
  }

  /**
   * Attaches the entitlement request. hasEntitlementRequest then reports true until
   * clearEntitlementRequest runs.
   */
  public Webapi2$InformationRequest$Builder setEntitlementRequest(Shared1$EntitlementRequest value) {
    copyOnWrite();
    instance.setEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setEntitlementRequest(
      Shared1$EntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setEntitlementRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeEntitlementRequest(Shared1$EntitlementRequest value) {
    copyOnWrite();
    instance.mergeEntitlementRequest(value);
    return this;
  }

  /**
   * Removes the entitlement request. Repeated calls are harmless and leave the field absent.
   */
  public Webapi2$InformationRequest$Builder clearEntitlementRequest() {
    copyOnWrite();
    instance.clearEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasContractMetadataRequest() {
    return instance.hasContractMetadataRequest();
  }

  @Override
  public Metadata2$ContractMetadataRequest getContractMetadataRequest() {
    return instance.getContractMetadataRequest();
  }

  /**
   * Replaces the contract metadata request with value. Nothing of a previous contract metadata
   * request is kept.
   */
  public Webapi2$InformationRequest$Builder setContractMetadataRequest(Metadata2$ContractMetadataRequest value) {
    copyOnWrite();
    instance.setContractMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setContractMetadataRequest(
      Metadata2$ContractMetadataRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setContractMetadataRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeContractMetadataRequest(Metadata2$ContractMetadataRequest value) {
    copyOnWrite();
    instance.mergeContractMetadataRequest(value);
    return this;
  }

  /**
   * Clears the contract metadata request only on this builder's message. Messages built earlier
   * keep their copy.
   */
  public Webapi2$InformationRequest$Builder clearContractMetadataRequest() {
    copyOnWrite();
    instance.clearContractMetadataRequest();
    return this;
  }

  @Override
  public boolean hasContributorMetadataRequest() {
    return instance.hasContributorMetadataRequest();
  }

  @Override
  public Metadata2$ContributorMetadataRequest getContributorMetadataRequest() {
    return instance.getContributorMetadataRequest();
  }

  /**
   * Sets the contributor metadata request on the current message. The chained return value is this
   * same builder.
   */
  public Webapi2$InformationRequest$Builder setContributorMetadataRequest(Metadata2$ContributorMetadataRequest value) {
    copyOnWrite();
    instance.setContributorMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setContributorMetadataRequest(
      Metadata2$ContributorMetadataRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setContributorMetadataRequest(builderForValue.build());
    return this;
  }

  /**
   * Merges into an existing contributor metadata request rather than replacing it. On an empty
   * field the result equals value.
   */
  public Webapi2$InformationRequest$Builder mergeContributorMetadataRequest(Metadata2$ContributorMetadataRequest value) {
    copyOnWrite();
    instance.mergeContributorMetadataRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearContributorMetadataRequest() {
    copyOnWrite();
    instance.clearContributorMetadataRequest();
    return this;
  }

  @Override
  public boolean hasApiLimitRequest() {
    return instance.hasApiLimitRequest();
  }

  @Override
  public ApiLimit2$ApiLimitRequest getApiLimitRequest() {
    return instance.getApiLimitRequest();
  }

  /**
   * Stores the API limit request. Setting it twice keeps only the second request.
   */
  public Webapi2$InformationRequest$Builder setApiLimitRequest(ApiLimit2$ApiLimitRequest value) {
    copyOnWrite();
    instance.setApiLimitRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setApiLimitRequest(
      ApiLimit2$ApiLimitRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setApiLimitRequest(builderForValue.build());
    return this;
  }

  /**
   * Merge order matters for the API limit request. Merging r1 then r2 lets r2's set scalars win
   * over r1's.
   */
  public Webapi2$InformationRequest$Builder mergeApiLimitRequest(ApiLimit2$ApiLimitRequest value) {
    copyOnWrite();
    instance.mergeApiLimitRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearApiLimitRequest() {
    copyOnWrite();
    instance.clearApiLimitRequest();
    return this;
  }

  @Override
  public boolean hasBrokerageTradingFeatureEntitlementRequest() {
    return instance.hasBrokerageTradingFeatureEntitlementRequest();
  }

  @Override
  public TradeRouting2$BrokerageTradingFeatureEntitlementRequest getBrokerageTradingFeatureEntitlementRequest() {
    return instance.getBrokerageTradingFeatureEntitlementRequest();
  }

  /**
   * Replaces the brokerage trading feature entitlement request held by the builder's message.
   */
  public Webapi2$InformationRequest$Builder setBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest value) {
    copyOnWrite();
    instance.setBrokerageTradingFeatureEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setBrokerageTradingFeatureEntitlementRequest(
      TradeRouting2$BrokerageTradingFeatureEntitlementRequest$Builder builderForValue) {
    copyOnWrite();
    instance
        .setBrokerageTradingFeatureEntitlementRequest(builderForValue.build());
    return this;
  }

  /**
   * Combines value into the brokerage trading feature entitlement request. Repeated entries
   * accumulate across merges.
   */
  public Webapi2$InformationRequest$Builder mergeBrokerageTradingFeatureEntitlementRequest(TradeRouting2$BrokerageTradingFeatureEntitlementRequest value) {
    copyOnWrite();
    instance.mergeBrokerageTradingFeatureEntitlementRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder clearBrokerageTradingFeatureEntitlementRequest() {
    copyOnWrite();
    instance.clearBrokerageTradingFeatureEntitlementRequest();
    return this;
  }

  @Override
  public boolean hasOrderStatusRequest() {
    return instance.hasOrderStatusRequest();
  }

  @Override
  public Order2$OrderStatusRequest getOrderStatusRequest() {
    return instance.getOrderStatusRequest();
  }

  /**
   * Sets the order status request. hasOrderStatusRequest reports true afterwards, and builds made
   * after this call include it.
   */
  public Webapi2$InformationRequest$Builder setOrderStatusRequest(Order2$OrderStatusRequest value) {
    copyOnWrite();
    instance.setOrderStatusRequest(value);
    return this;
  }

  public Webapi2$InformationRequest$Builder setOrderStatusRequest(
      Order2$OrderStatusRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setOrderStatusRequest(builderForValue.build());
    return this;
  }

  public Webapi2$InformationRequest$Builder mergeOrderStatusRequest(Order2$OrderStatusRequest value) {
    copyOnWrite();
    instance.mergeOrderStatusRequest(value);
    return this;
  }

  /**
   * Removes the order status request. As with every mutator here, copyOnWrite runs first so
   * messages built earlier keep their values.
   */
  public Webapi2$InformationRequest$Builder clearOrderStatusRequest() {
    copyOnWrite();
    instance.clearOrderStatusRequest();
    return this;
  }
}
