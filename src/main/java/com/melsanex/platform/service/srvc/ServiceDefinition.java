package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.InstrumentSettings;
import com.melsanex.platform.service.SymbolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TimeSale;

/**
 * Describes one kind of connection service: its names, the login fields it needs, what it supports
 * (quotes, history, trading, order types, time in force) and the instruments, symbol lists and
 * table columns a new workspace of this service starts with. Each service subclasses it and
 * overrides what differs from these defaults. The defaults describe a data-only service with
 * quotes and history and no trading.
 */
public class ServiceDefinition {
  /** The bar sizes (in minutes) offered when a service does not list its own, and at first in the bar size lists (AppSettings.getBarSizes). */
  public static final int[] STANDARD_BAR_SIZES = { 1, 2, 3, 5, 10, 15, 30, 60, 120, 240, 1440 };

  private final Enums$ServiceType serviceType;
  private final String name, shortName, helpKey, messageKey, signupUrl;
  private final boolean deprecated;
  private final List servers = new ArrayList();
  private final Map<String, List> systemsByLocation = new LinkedHashMap<>();
  private final List connectionTypes = new ArrayList();

  /** A definition named after its service type. */
  public ServiceDefinition(Enums$ServiceType type) {
    this(type, type.toString(), type.name(), null, null, null, false);
  }

  /**
   * @param type the service type
   * @param name the display name
   * @param shortName the short name, used in symbols and directory names
   * @param helpKey the key of the help text shown on the login form
   * @param messageKey the key of the message shown on the login form (a disclaimer or a
   *                   deprecation note), or null
   * @param signupUrl the address where a new user signs up, or null
   * @param deprecated true when the service is being retired
   */
  public ServiceDefinition(Enums$ServiceType type, String name, String shortName, String helpKey, String messageKey, String signupUrl, boolean deprecated) {
    this.serviceType = type;
    this.name = name;
    this.shortName = shortName;
    this.helpKey = helpKey;
    this.messageKey = messageKey;
    this.signupUrl = signupUrl;
    this.deprecated = deprecated;
  }

  // ---- names and login form ----

  public Enums$ServiceType getServiceType() { return serviceType; }
  public String getName() { return name; }
  public String getServiceName() { return getName(); }
  public Enums$ServiceType getType() { return getServiceType(); }
  public String getShortName() { return shortName; }
  public String getHelpKey() { return helpKey; }
  public String getSignupUrl() { return signupUrl; }
  public boolean isDeprecated() { return deprecated; }

  /** The login message: the service's own message key, or the generic login text. */
  public String getMessageKey() { return CommonUtil.isEmpty(messageKey) ? getLoginMessageKey() : messageKey; }
  public String getLoginMessageKey() { return "MSG_LOGIN"; }

  /** The deprecation note shown on the login form; only a deprecated service has one. */
  public String getDeprecationNote() { return deprecated ? getString(messageKey) : null; }

  /** The help page of the service: the localized text of its help key. */
  public String getHelpUrl() { return CommonUtil.isEmpty(helpKey) ? null : getString(helpKey); }
  public String getDemoLoginUrl() { return serviceType == null ? null : serviceType.getDemoUrl(); }

  public String getUsernameLabelKey() { return "LBL_USERNAME"; }
  /** The password field of a service with a pass phrase (Coinbase Pro) takes the pass phrase. */
  public String getPasswordLabelKey() { return requiresPassPhrase() ? "LBL_PASS_PHRASE" : "LBL_PASSWORD"; }
  public String getApiKeyLabelKey() { return "LBL_API_KEY"; }
  public String getApiSecretLabelKey() { return "LBL_API_SECRET"; }
  public String getServerLabelKey() { return "LBL_SERVER"; }
  public String getServerLabel() { return getString(getServerLabelKey()); }
  public String getFirmLabelKey() { return "LBL_FIRM"; }
  public String getLocationLabelKey() { return "LBL_LOCATION"; }
  public String getSystemLabelKey() { return "LBL_SYSTEM"; }
  public String getConnectionTypeLabelKey() { return "LBL_CONNECTION_TYPE"; }
  public String getHelpLabelKey() { return "LBL_HELP"; }
  public String getSignupLabelKey() { return "LBL_SIGNUP"; }
  public String getLoginLabel() { return getString(getUsernameLabelKey()); }
  public String getPassPhraseLabel() { return getString("LBL_PASS_PHRASE"); }

  public boolean requiresLogin() { return true; }
  public boolean isLoginRequired() { return requiresLogin(); }
  public boolean requiresUserName() { return requiresLogin(); }
  public boolean requiresUsername() { return requiresUserName(); }
  public boolean requiresPassword() { return requiresLogin(); }
  public boolean requiresPassPhrase() { return false; }
  /** A pass phrase goes with an API key and secret (Coinbase Pro logs in with all three). */
  public boolean usesApiKey() { return requiresPassPhrase(); }
  public boolean usesApiSecret() { return requiresPassPhrase(); }
  public boolean requiresApiKey() { return usesApiKey(); }
  public boolean requiresApiSecret() { return usesApiSecret(); }
  public boolean isApiKeyEnabled() { return usesApiKey(); }
  public boolean hasFirmField() { return false; }
  public boolean isShowWarnings() { return true; }
  public boolean supportsBrokerLogin() { return requiresLogin(); }
  public boolean supportsCredentials() { return requiresLogin(); }

  /**
   * The servers offered on the login form, as ParameterDef (label, value) entries; a service that
   * lists no servers offers its environments (CQG live or demo, Coinbase sandbox, brivaTo DEV).
   */
  public List getServerList() { return servers.isEmpty() ? getEnvironments() : servers; }
  public List getServers() { return getServerList(); }
  public boolean hasServerList() { return !getServerList().isEmpty(); }
  protected void addServer(String address, String label) { servers.add(new ParameterDef(address, label)); }

  /** Locations and the systems each offers, for services that log in to one system of a location. */
  public List getLocations() { return new ArrayList(systemsByLocation.keySet()); }
  public boolean hasLocationList() { return !systemsByLocation.isEmpty(); }
  public String getDefaultLocation() { return systemsByLocation.isEmpty() ? null : systemsByLocation.keySet().iterator().next(); }
  public List getSystems(String location) {
    List list = systemsByLocation.get(location);
    return list == null ? new ArrayList() : list;
  }
  public String getDefaultSystem() {
    List list = getSystems(getDefaultLocation());
    return list.isEmpty() ? null : (String) list.get(0);
  }
  protected void addSystem(String location, String system) {
    systemsByLocation.computeIfAbsent(location, l -> new ArrayList()).add(system);
  }

  public List getConnectionTypes() { return connectionTypes; }
  public boolean hasConnectionTypes() { return !connectionTypes.isEmpty(); }
  public List getConnectionModes() { return getConnectionTypes(); }
  /** A connection type the login offers: its label and the number the connection settings keep. */
  protected void addConnectionType(String name, int type) { connectionTypes.add(new ParameterDef(name, type)); }

  public List getEnvironments() { return Collections.EMPTY_LIST; }
  public boolean supportsEnvironments() { return !getEnvironments().isEmpty(); }

  /** Localized text of a key, from the platform's strings. */
  protected String getString(String key, Object... args) { return Enums.localize(key, args); }

  // ---- data capabilities ----

  public boolean hasQuotes() { return true; }
  public boolean hasHistory() { return true; }
  public boolean hasHistoricalData() { return hasHistory(); }
  public boolean hasOptionChains() { return false; }
  public boolean hasSymbolLookup() { return supportsSymbolSearch(); }
  public boolean isPriceSupported() { return true; }

  public boolean supportsRealTimeData() { return hasQuotes(); }
  public boolean supportsRealTime() { return supportsRealTimeData(); }
  public boolean supportsRealtime() { return supportsRealTimeData(); }
  public boolean supportsStreaming() { return supportsRealTimeData(); }
  public boolean isStreaming() { return supportsStreaming(); }
  public boolean supportsMarketData() { return supportsRealTimeData(); }
  public boolean supportsQuotes() { return supportsRealTimeData(); }
  public boolean supportsQuotes(MWInstrument inst) { return supportsQuotes() && supportsInstrument(inst); }
  public boolean supportsTickerSubscription() { return supportsRealTimeData(); }
  public boolean supportsExtendedQuotes() { return false; }
  public boolean supportsCustomQuotes(MWInstrument instrument) { return false; }
  public boolean isHistoricalOnly() { return !supportsRealTimeData() && supportsHistory(); }

  public boolean supportsHistory() { return hasHistory(); }
  public boolean supportsHistoricalData(MWInstrument inst) { return supportsHistory() && (inst == null || supportsInstrument(inst)); }
  public boolean supportsBarData(MWInstrument inst) { return supportsHistoricalData(inst); }
  public boolean supportsHistoricalTicks() { return false; }
  public boolean supportsTickHistory() { return supportsHistoricalTicks(); }
  public boolean supportsIntraday() { return supportsHistory(); }
  public boolean supportsIntraday(MWInstrument instrument) { return supportsIntraday(); }

  public boolean supportsDepth() { return false; }
  public boolean supportsDepth(MWInstrument inst) { return supportsDepth(); }
  public boolean supportsLevel2() { return supportsDepth(); }
  public boolean supportsTimeAndSales() { return false; }
  public boolean supportsNews() { return false; }
  public boolean supportsFundamentals() { return false; }
  public boolean supportsAlerts() { return false; }
  public boolean supportsObnoVia() { return false; }
  public boolean supportsVolatility() { return false; }
  public boolean supportsGreeks() { return false; }
  public boolean supportsGreeks(MWInstrument instrument) { return supportsGreeks(); }
  public boolean supportsOffline() { return false; }
  public boolean supportsSessions() { return false; }
  public boolean supportsSessionPersistence() { return supportsSessions(); }
  public boolean supportsDemo() { return false; }
  public boolean supportsExtendedHours() { return false; }

  public boolean supportsSymbolSearch() { return true; }
  public boolean supportsSymbolSearch(MWInstrument instrument) { return supportsSymbolSearch(); }
  public boolean supportsLookup() { return supportsSymbolSearch(); }

  public int getPriority() { return 0; }

  /** Capability flags: 1 quotes, 2 history, 4 trading, 8 depth, 16 news, 32 option chains. */
  public int getCapability() {
    int cap = 0;
    if (supportsRealTimeData()) cap |= 1;
    if (supportsHistory()) cap |= 2;
    if (supportsTrading()) cap |= 4;
    if (supportsDepth()) cap |= 8;
    if (supportsNews()) cap |= 16;
    if (hasOptionChains()) cap |= 32;
    return cap;
  }

  // ---- instruments ----

  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX };
  }
  public Enums$InstrumentType[] getSupportedInstrumentTypes() { return getInstrumentTypes(); }

  public boolean supports(Enums$InstrumentType type) { return type != null && CommonUtil.contains(type, (Object[]) getInstrumentTypes()); }

  public boolean supportsInstrument(MWInstrument instrument) { return instrument != null && supports(instrument.getType()); }
  public boolean isSupportedInstrument(MWInstrument instrument) { return supportsInstrument(instrument); }
  public boolean isDataInstrument(MWInstrument inst) { return supportsInstrument(inst); }
  public boolean canDisplay(MWInstrument instrument) { return supportsInstrument(instrument); }
  public boolean supportsFutures() { return supports(Enums$InstrumentType.FUTURE); }
  public boolean supportsOptions() { return supports(Enums$InstrumentType.OPTION); }
  public boolean supportsOptions(MWInstrument instrument) { return supportsOptions(); }
  public boolean supportsOptionChain() { return hasOptionChains(); }
  public boolean supportsOptionsChain() { return supportsOptionChain(); }
  public boolean supportsChains() { return supportsOptionChain(); }
  public boolean supportsOptionQuotes() { return supportsOptionChain(); }

  /** An instrument list is accepted only by services that take instrument lists in one request. */
  public boolean acceptsInstrumentList(List instruments) { return false; }

  /** True when every symbol is known to the platform. */
  public boolean validateSymbols(List symbols) {
    if (symbols == null) return false;
    for (Object s : symbols) {
      if (MWInstrument.get((String) s, serviceType) == null) return false;
    }
    return true;
  }

  public String[] getSymbolAliases() { return new String[0]; }
  public List getSymbolCategories() { return new ArrayList(); }

  /** The symbols of the default instruments. */
  public String[] getDefaultSymbols() {
    List list = getDefaultInstruments();
    String[] syms = new String[list.size()];
    for (int i = 0; i < syms.length; i++) syms[i] = ((MWInstrument) list.get(i)).getSymbol();
    return syms;
  }
  public List getSymbols() { return CommonUtil.toList(getDefaultSymbols()); }

  /** The instruments a new workspace of this service starts with. */
  public List getDefaultInstruments() {
    List list = new ArrayList();
    list.addAll(getStandardInstruments());
    list.addAll(getCommonInstruments());
    return list;
  }
  public List getInstrumentDefinitions() { return getDefaultInstruments(); }

  /** The instruments of the platform's instrument settings (the futures it knows) for this service. */
  public List getDefaultInstrumentSettings() { return SymbolUtil.getInstrumentSettings(); }

  /** The symbol groups (EntryList) a new workspace starts with. */
  public List getDefaultInstrumentGroups() {
    List list = new ArrayList();
    list.addAll(getStandardInstrumentGroups());
    list.addAll(getCommonInstrumentGroups());
    return list;
  }
  public List getInstrumentGroups() { return getDefaultInstrumentGroups(); }
  public List getDefaultEntryLists() { return getDefaultInstrumentGroups(); }
  public List getDefaultSymbolLists() { return getDefaultInstrumentGroups(); }
  public List getDefaultWatchlists() { return getDefaultInstrumentGroups(); }
  public List getWatchLists() { return getDefaultWatchlists(); }

  /** The exchanges offered in searches, as ParameterDef (code, label) entries. */
  public List getExchanges() { return new ArrayList(); }
  public List getServices() { return new ArrayList(); }
  public List getDefaultOrderSettings() { return new ArrayList(); }

  // Instrument sets shared by several services; the services add their own around them.

  /** The instruments every stock service offers: the large US indices and stocks. */
  protected List getStandardInstruments() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.STOCK)) return list;
    list.add(createStockInstrument("AAPL", "Apple Inc.", "USD", "NASDAQ"));
    list.add(createStockInstrument("MSFT", "Microsoft Corporation", "USD", "NASDAQ"));
    list.add(createStockInstrument("AMZN", "Amazon.com Inc.", "USD", "NASDAQ"));
    list.add(createStockInstrument("GOOGL", "Alphabet Inc.", "USD", "NASDAQ"));
    list.add(createStockInstrument("IBM", "International Business Machines", "USD", "NYSE"));
    return list;
  }

  /** The exchange traded funds most services carry. */
  protected List getCommonInstruments() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.STOCK)) return list;
    list.add(createStockInstrument("QQQ", "Invesco QQQ Trust", "USD", "NASDAQ"));
    list.add(createStockInstrument("IWM", "iShares Russell 2000 ETF", "USD", "NYSE"));
    return list;
  }

  protected List getStandardInstrumentGroups() {
    List list = new ArrayList();
    if (supports(Enums$InstrumentType.STOCK)) list.add(new EntryList("Stocks", "AAPL", "MSFT", "AMZN", "GOOGL", "IBM"));
    return list;
  }

  protected List getCommonInstrumentGroups() {
    List list = new ArrayList();
    if (supports(Enums$InstrumentType.STOCK)) list.add(new EntryList("ETFs", "QQQ", "IWM"));
    return list;
  }
  protected List getStandardGroups() { return getStandardInstrumentGroups(); }
  protected List getCommonWatchLists() { return getCommonInstrumentGroups(); }

  // The same sets under the names the services use, and the futures of the instrument settings.

  protected List getStockInstruments() { return getStandardInstruments(); }
  protected List getStockEntries() { return getStandardInstrumentGroups(); }
  protected List getStockWatchlists() { return getStandardInstrumentGroups(); }
  /** The index funds group (the ETFs of the large indices). */
  protected List getIndexEntries() { return getCommonInstrumentGroups(); }
  protected List getIndexWatchlists() { return getCommonInstrumentGroups(); }
  protected List getExtraInstruments() { return getCommonInstruments(); }
  protected List getExtraGroups() { return getCommonInstrumentGroups(); }

  /** The futures of the platform's instrument settings, when the service carries futures. */
  protected List getFuturesInstruments() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.FUTURE)) return list;
    for (InstrumentSettings settings : (List<InstrumentSettings>) SymbolUtil.getInstrumentSettings()) {
      if (settings.isExcluded()) continue;
      MWInstrument inst = createInstrument(settings);
      if (inst != null) list.add(inst);
    }
    return list;
  }

  /** The commodity futures (energy, grains, meats, metals and softs) of the instrument settings. */
  protected List getCommodityInstruments() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.FUTURE)) return list;
    for (InstrumentSettings settings : (List<InstrumentSettings>) SymbolUtil.getInstrumentSettings()) {
      if (settings.isExcluded() || !CommonUtil.contains(COMMODITIES, settings.getFuturesCategory())) continue;
      MWInstrument inst = createInstrument(settings);
      if (inst != null) list.add(inst);
    }
    return list;
  }
  private static final Enums$FuturesCategory[] COMMODITIES = { Enums$FuturesCategory.ENERGY, Enums$FuturesCategory.GRAIN,
      Enums$FuturesCategory.MEAT, Enums$FuturesCategory.METAL, Enums$FuturesCategory.SOFT };

  /** The options the platform already knows on the standard stocks. */
  protected List getOptionInstruments() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.OPTION)) return list;
    List<String> underlyings = new ArrayList<>();
    for (Object o : getStandardInstruments()) underlyings.add(((MWInstrument) o).getSymbol());
    for (MWInstrument i : MWInstrument.getAll()) {
      if (i.isOption() && underlyings.contains(i.getUnderlying()) && !i.isExpired()) list.add(i);
    }
    return list;
  }

  protected List getAdditionalInstruments() { return getFuturesInstruments(); }

  /** One group a futures category of the instrument settings, for a service that carries futures. */
  protected List getAdditionalWatchLists() {
    List list = new ArrayList();
    if (!supports(Enums$InstrumentType.FUTURE)) return list;
    List contracts = SymbolUtil.getInstrumentSettings();
    for (Enums$FuturesCategory category : Enums$FuturesCategory.values()) {
      EntryList group = createCategory(category.toString(), contracts, category);
      if (!group.getSymbols().isEmpty()) list.add(group);
    }
    return list;
  }

  protected MWInstrument createInstrument(String symbol, Enums$InstrumentType type, String description, String currency, String exchange, double minTick) {
    MWInstrument inst = new MWInstrument(symbol, type, exchange, currency, serviceType);
    inst.setDescription(description);
    inst.setTitle(description);
    if (minTick > 0) inst.setMinTick(minTick);
    return inst;
  }

  protected MWInstrument createStockInstrument(String symbol, String description, String currency, String exchange) {
    return createInstrument(symbol, Enums$InstrumentType.STOCK, description, currency, exchange, 0.01);
  }
  protected MWInstrument createStock(String symbol, String description, String currency, String exchange) {
    return createStockInstrument(symbol, description, currency, exchange);
  }
  protected MWInstrument createSecurity(String symbol, String description, String currency, String exchange) {
    return createStockInstrument(symbol, description, currency, exchange);
  }
  protected MWInstrument stockInstrument(String symbol, String description, String currency, String exchange) {
    return createStockInstrument(symbol, description, currency, exchange);
  }

  protected MWInstrument createIndexInstrument(String symbol, String description, String currency, String exchange) {
    return createInstrument(symbol, Enums$InstrumentType.INDEX, description, currency, exchange, 0.01);
  }
  protected MWInstrument createIndex(String symbol, String description, String currency, String exchange) {
    return createIndexInstrument(symbol, description, currency, exchange);
  }
  protected MWInstrument indexInstrument(String symbol, String description, String currency, String exchange) {
    return createIndexInstrument(symbol, description, currency, exchange);
  }

  /** A forex pair; the pip size is the smallest move quoted as a pip. */
  protected MWInstrument createForexInstrument(String symbol, String description, String exchange, double minTick, double pipSize) {
    MWInstrument inst = createInstrument(symbol, Enums$InstrumentType.FOREX, description, SymbolUtil.getQuoteCurrency(symbol), exchange, minTick);
    inst.setPointSize(pipSize);
    return inst;
  }
  protected MWInstrument createCurrencyPair(String symbol, String description, String exchange, double minTick, double pipSize) {
    return createForexInstrument(symbol, description, exchange, minTick, pipSize);
  }

  /** A forex pair quoted at a larger scale (the yen pairs): prices are divided by the divisor for P/L. */
  protected MWInstrument createScaledForexInstrument(String symbol, String description, String exchange, double minTick, double pipSize, double divisor) {
    MWInstrument inst = createForexInstrument(symbol, description, exchange, minTick, pipSize);
    inst.setPLDivisor(divisor);
    return inst;
  }
  protected MWInstrument createJpyPair(String symbol, String description, String exchange, double minTick, double pipSize, double divisor) {
    return createScaledForexInstrument(symbol, description, exchange, minTick, pipSize, divisor);
  }

  /** A future of the given root; the point value is the value of one point of price. */
  protected MWInstrument createFuture(String root, String symbol, String description, String currency, String exchange, Enums$InstrumentType type, double minTick, double pointValue) {
    MWInstrument inst = createInstrument(symbol, type, description, currency, exchange, minTick);
    inst.setUnderlying(root);
    inst.setPointValue(pointValue);
    return inst;
  }

  /** A crypto currency pair of the given exchange. */
  protected MWInstrument createInstrument(String symbol, String description, String exchange, double minTick) {
    return createInstrument(symbol, Enums$InstrumentType.CRYPTO_CURRENCY, description, SymbolUtil.getQuoteCurrency(symbol), exchange, minTick);
  }

  /** An instrument of the platform's instrument settings, resolved for this service. */
  protected MWInstrument createInstrument(InstrumentSettings settings) {
    return settings.resolveInstrument(serviceType);
  }

  protected ParameterDef createExchange(String code, String label) { return new ParameterDef(code, label); }

  /** A group of the symbols of the contracts (InstrumentSettings) of a futures category. */
  protected EntryList createCategory(String name, List contracts, Enums$FuturesCategory category) {
    List<String> list = new ArrayList<>();
    for (Object o : contracts) {
      InstrumentSettings is = (InstrumentSettings) o;
      if (is.getFuturesCategory() == category && !list.contains(is.getSymbol())) list.add(is.getSymbol());
    }
    return new EntryList(name, list.toArray(new String[0]));
  }

  /** An index-like symbol (market statistics such as advancing issues). */
  protected MWInstrument createSymbol(String symbol, String description, String currency, String exchange, double pointValue) {
    MWInstrument inst = createIndexInstrument(symbol, description, currency, exchange);
    inst.setPointValue(pointValue);
    return inst;
  }

  protected MWInstrument toSymbol(InstrumentSettings settings) { return createInstrument(settings); }
  protected MWInstrument createSymbol(InstrumentSettings settings) { return createInstrument(settings); }

  // ---- trading ----

  public boolean supportsTrading() { return false; }
  public boolean isDataOnly() { return !supportsTrading(); }
  public boolean supportsOrders() { return supportsTrading(); }
  public boolean supportsOrderEntry() { return supportsOrders(); }
  public boolean supportsLiveTrading() { return supportsTrading(); }
  public boolean supportsOrderRouting() { return supportsTrading(); }
  public boolean supportsPaperTrading() { return false; }
  public boolean supportsDemoTrading() { return supportsPaperTrading(); }

  public boolean isTradable(MWInstrument instrument) { return supportsTrading() && supportsInstrument(instrument); }
  public boolean isTradableInstrument(MWInstrument inst) { return isTradable(inst); }
  public boolean canTrade(MWInstrument instrument) { return isTradable(instrument); }
  public boolean canBuy(MWInstrument ins) { return isTradable(ins); }
  public boolean canSell(MWInstrument ins) { return isTradable(ins); }

  public boolean supportsAccounts() { return supportsTrading(); }
  public boolean supportsMultipleAccounts() { return false; }
  public boolean supportsMultiAccount() { return supportsMultipleAccounts(); }
  public boolean supportsSubAccounts() { return false; }
  public boolean supportsAccountList(List accounts) { return supportsMultipleAccounts() || accounts == null || accounts.size() <= 1; }
  public boolean validateAccounts(List accts) { return accts != null && !accts.isEmpty() && supportsAccountList(accts); }
  public boolean supportsAccountsCache() { return false; }
  public boolean supportsAccountStreaming() { return false; }
  public boolean supportsBalances() { return supportsAccounts(); }
  public boolean supportsAccountBalance() { return supportsBalances(); }
  public boolean supportsAccountSummary() { return supportsBalances(); }
  public boolean supportsCashBalances() { return supportsBalances(); }
  public boolean supportsMargin() { return false; }
  public boolean supportsMarginBalance() { return supportsMargin(); }
  public boolean supportsPositions() { return supportsTrading(); }
  public boolean supportsPositionsStreaming() { return supportsAccountStreaming(); }
  public boolean supportsClosedPositions() { return false; }
  public boolean supportsTradeHistory() { return false; }
  public boolean supportsOrderHistory() { return supportsTradeHistory(); }
  public boolean supportsExecutionReports() { return supportsTradeHistory(); }

  public boolean supportsOrderModify() { return supportsTrading(); }
  public boolean isOrderModifiable() { return supportsOrderModify(); }
  public boolean supportsModify() { return supportsOrderModify(); }
  public boolean supportsOrderReplace() { return supportsOrderModify(); }
  public boolean supportsReplace() { return supportsOrderReplace(); }
  public boolean supportsOrderCancel() { return supportsTrading(); }
  public boolean supportsCancel() { return supportsOrderCancel(); }

  public boolean supportsOcoOrders() { return false; }
  public boolean supportsOco() { return supportsOcoOrders(); }
  public boolean supportsOCO() { return supportsOcoOrders(); }
  public boolean supportsOCOOrders() { return supportsOcoOrders(); }
  public boolean isOcoSupported() { return supportsOcoOrders(); }
  public boolean supportsBracketOrders() { return false; }
  public boolean supportsBracketOrders(MWInstrument ins) { return supportsBracketOrders(); }
  public boolean supportsBrackets() { return supportsBracketOrders(); }
  public boolean supportsCombinedOrders() { return false; }
  public boolean supportsBasketOrders(List list) { return supportsCombinedOrders(); }
  public boolean canGroupOrders(List l) { return supportsBasketOrders(l); }
  public boolean supportsSpreads() { return false; }
  public boolean supportsPartialFills() { return true; }
  public boolean supportsStopOrders() { return CommonUtil.contains(getOrderTypes(null), Enums$OrderType.STP); }
  public boolean supportsTrailingStops() { return CommonUtil.contains(getOrderTypes(null), Enums$OrderType.TRAIL); }
  public boolean supportsTrailing() { return supportsTrailingStops(); }
  public boolean supportsTrailingStop(MWInstrument ins) { return supportsTrailingStops(); }
  public boolean supportsPriceLimit() { return false; }
  public boolean supportsShortSelling() { return false; }
  public boolean supportsShortSelling(MWInstrument ins) { return supportsShortSelling(); }
  public boolean supportsShortSell(MWInstrument instrument) { return supportsShortSelling(instrument); }
  public boolean supportsFractionalQuantity() { return false; }
  public boolean supportsFractionalQuantity(MWInstrument instrument) { return supportsFractionalQuantity(); }
  public boolean supportsGtd() { return false; }

  public Enums$OrderType[] getOrderTypes(MWInstrument instrument) {
    if (!supportsTrading()) return new Enums$OrderType[0];
    return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT };
  }

  /** An order type is supported when it is among the order types offered for any instrument. */
  public boolean supportsOrderType(Enums$InstrumentType type, Enums$OrderType orderType) {
    return supports(type) && CommonUtil.contains(getOrderTypes(null), orderType);
  }

  public Enums$TIF[] getTimeInForces(MWInstrument instrument, Enums$OrderType type) {
    if (type == Enums$OrderType.MKT) return new Enums$TIF[] { Enums$TIF.DAY };
    return supportsGtd() ? new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD } : new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC };
  }
  public Enums$TIF[] getTIFs(MWInstrument instrument, Enums$OrderType type) { return getTimeInForces(instrument, type); }
  public Enums$TIF[] getTifOptions(MWInstrument instrument, Enums$OrderType orderType) { return getTimeInForces(instrument, orderType); }
  public Enums$TIF[] getTimeInForce(MWInstrument instrument, Enums$OrderType orderType) { return getTimeInForces(instrument, orderType); }
  public Enums$TIF[] getValidTifs(MWInstrument instrument, Enums$OrderType orderType) { return getTimeInForces(instrument, orderType); }

  /** The first time in force offered for the order type. */
  public Enums$TIF getDefaultTif(MWInstrument instrument, Enums$OrderType orderType) {
    Enums$TIF[] tifs = getTimeInForces(instrument, orderType);
    return tifs.length == 0 ? Enums$TIF.DAY : tifs[0];
  }

  // ---- bar sizes ----

  public int[] getBarSizes(MWInstrument instrument) { return STANDARD_BAR_SIZES.clone(); }
  public int[] getBarIntervals(MWInstrument instrument) { return getBarSizes(instrument); }
  public int[] getIntervals(MWInstrument instrument) { return getBarSizes(instrument); }

  /** The smallest and the largest bar size, in minutes. */
  public int[] getBarSizeRange(MWInstrument instrument) {
    int[] sizes = getBarSizes(instrument);
    return sizes.length == 0 ? new int[] { 1, 1440 } : new int[] { sizes[0], sizes[sizes.length - 1] };
  }
  public int[] getBarRange(MWInstrument inst) { return getBarSizeRange(inst); }

  // ---- table columns ----

  public TableColumnInfo[] getTickerColumns() { return getStandardTickerColumns(); }
  protected TableColumnInfo[] getStandardTickerColumns() { return Columns$Ticker.ALL; }
  protected TableColumnInfo[] getStandardColumns() { return Columns$Ticker.ALL; }
  protected TableColumnInfo[] getDefaultColumns() { return getTickerColumns(); }
  public TableColumnInfo[] getAllColumns() { return getTickerColumns(); }
  public TableColumnInfo[] getWatchlistColumns() { return getTickerColumns(); }
  /** The columns of the instruments this service can show, as the tickers list them. */
  public TableColumnInfo[] getColumnInfos() { return getTickerColumns(); }

  public TableColumnInfo[] getInstrumentColumns() { return Columns$Instrument.ALL; }
  public TableColumnInfo[] getSearchColumns() { return getInstrumentColumns(); }
  public TableColumnInfo[] getTimeSaleColumns() { return Columns$TimeSale.ALL; }
  public TableColumnInfo[] getTimeSalePriceColumns() { return getTimeSaleColumns(); }

  /** The account tables of a service without trading have no columns. */
  public TableColumnInfo[] getAccountColumns() { return new TableColumnInfo[0]; }
  public TableColumnInfo[] getAllAccountColumns() { return getAccountColumns(); }
  public TableColumnInfo[] getBalanceColumns() { return new TableColumnInfo[0]; }
  public TableColumnInfo[] getOrderColumns() { return new TableColumnInfo[0]; }
  public TableColumnInfo[] getPositionColumns() { return getDefaultPositionColumns(); }
  protected TableColumnInfo[] getDefaultPositionColumns() {
    if (!supportsPositions()) return new TableColumnInfo[0];
    return new TableColumnInfo[] { Columns$Position.ACCOUNT, Columns$Position.QUANTITY, Columns$Position.UNREALIZED_PNL };
  }
  public TableColumnInfo[] getPositionSummaryColumns() { return getPositionColumns(); }
  public TableColumnInfo[] getClosedPositionColumns() { return getPositionColumns(); }
  public TableColumnInfo[] getTradeHistoryColumns() { return new TableColumnInfo[0]; }

  public TableColumnInfo[] getDefaultCallColumns() { return new TableColumnInfo[0]; }
  public TableColumnInfo[] getDefaultPutColumns() { return getDefaultCallColumns(); }
  public TableColumnInfo[] getCallColumns() { return getDefaultCallColumns(); }
  public TableColumnInfo[] getPutColumns() { return getDefaultPutColumns(); }
  public TableColumnInfo[] getOptionColumns() { return getCallColumns(); }

  public TableColumnInfo[] getObnoViaColumns() { return new TableColumnInfo[0]; }
  public TableColumnInfo[] getObnoViaHistoryColumns() { return getObnoViaColumns(); }

  @Override
  public String toString() { return name; }
}
