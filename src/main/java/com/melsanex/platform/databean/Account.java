/*
 * Holds one trading account's identity, balances, margin and P&L figures as an observable bean
 * whose setters fire a change event carrying the old and new value, and exposes every figure by
 * string key through getProperty and format for display. The static half manages one shared
 * simulated account plus process-wide settings such as the default account id and the sim ID
 * counter. read() must run before the other static members that use the simulated account. It
 * builds that account with fixed starting values, overlays saved JSON (or an XML form when no file
 * exists), restores positions and orders, then starts services. save()/write() serialise the same
 * settings and the simulated positions back to JSON, and genUniqueID hands out "SIM-n" ids that
 * updateSimCounter keeps ahead of ids already in use.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import app.ui.DecoratedWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base Account data bean.
 */
public class Account extends ObservableBean {

  /**
   * The id is the key used by equals, isAccount, isDefault and calcPnl's position matching; the
   * shown code assigns it only here.
   */
  public Account(String id) {
      this.id = id;
  }

  /**
   * Matches against the raw accountName field, not getAccountName's fallback, so a lookup succeeds
   * with either the id or the stored name.
   */
  public boolean isAccount(String id) {
    if(CommonUtil.equal(id, this.id)) return true;
    if (CommonUtil.equal(id, accountName)) return true;
    return false;
  }

  /**
   * Called whenever an input of getDisplayName changes; the previous display name is not kept, so
   * null is passed as the old value.
   */
  public void displayNameUpdated() {
    firePropertyChange("displayName", null, getDisplayName());
  }

  public boolean isPersistent() { return true; }

  /**
   * Base accounts can be neither deleted nor edited, and delete/edit here do nothing and never run
   * the callback, so callers should check supportsDelete/supportsEdit before offering the action.
   */
  public boolean supportsDelete() { return false; }

  public void delete(DecoratedWindow w, Runnable callback) {};

  public boolean supportsEdit() { return false; }

  public void edit(DecoratedWindow w, Runnable callback) {};

  @Override
  public Object getProperty(String propertyID) {
    // Maps the string keys used by views to getters, boxing primitives; "replayAccount" reads
    // isReplay and "roundTrips" reads the field directly rather than its getter.
    switch(propertyID) {
      case "accountID": return getAccountID();
      case "accountName": return getAccountName();
      case "displayName": return getDisplayName();
      case "accountValue": return getAccountValue();
      case "accountCredit": return getAccountCredit();
      case "sessionPL": return getSessionPL();
      case "unrealizedPL": return getUnrealizedPL();
      case "totalPL": return getTotalPL();
      case "type": return getType();
      case "typeDesc": return getTypeDesc();
      case "status": return getStatus();
      case "statusDesc": return getStatusDesc();
      case "baseCurrency": return getBaseCurrency();
      case "primary": return isPrimary();
      case "default": return isDefault();
      case "billing": return isBilling();
      case "groupAccount": return isGroupAccount();
      case "simulatedAccount": return isSimulatedAccount();
      case "initialMarginBalance": return getInitialMarginBalance();
      case "marginBalance": return getMarginBalance();
      case "minimumMarginBalance": return getMinimumMarginBalance();
      case "initialMarginEquity": return getInitialMarginEquity();
      case "marginEquity": return getMarginEquity();
      case "initialCashBalance": return getInitialCashBalance();
      case "cashBalance": return getCashBalance();
      case "usdBalance": return getUsdBalance();
      case "cadBalance": return getCadBalance();
      case "initialAccountValue": return getInitialAccountValue();
      case "equity": return getEquity();
      case "totalEquity": return getTotalEquity();
      case "accruedInterest": return getAccruedInterest();
      case "netEquity": return getNetEquity();
      case "openTradeEquity": return getOpenTradeEquity();
      case "tradableFunds": return getTradableFunds();
      case "totalMarginRequirement": return getTotalMarginRequirement();
      case "overnightBuyingPower": return getOvernightBuyingPower();
      case "buyingPower": return getBuyingPower();
      case "reservedBuyingPower": return getReservedBuyingPower();
      case "usedBuyingPower": return getUsedBuyingPower();
      case "optionBuyingPower": return getOptionBuyingPower();
      case "stockBuyingPower": return getStockBuyingPower();
      case "optionRequirement": return getOptionRequirement();
      case "balance": return getBalance();
      case "statementBalance": return getStatementBalance();
      case "minimumBalance": return getMinimumBalance();
      case "availableFunds": return getAvailableFunds();
      case "unclearedDeposit": return getUnclearedDeposit();
      case "marginDebit": return getMarginDebit();
      case "excessEquity": return getExcessEquity();
      case "morningExcessEquity": return getMorningExcessEquity();
      case "overnightExcessEquity": return getOvernightExcessEquity();
      case "marginAvailable": return getMarginAvailable();
      case "marginUsed": return getMarginUsed();
      case "netAssetValue": return getNetAssetValue();
      case "positionValue": return getPositionValue();
      case "longValue": return getLongValue();
      case "shortValue": return getShortValue();
      case "percentEquity": return getPercentEquity();
      case "marginRate": return getMarginRate();
      case "readOnly": return isReadOnly();
      case "maintenanceRequirement": return getMaintenanceRequirement();
      case "maintenanceMargin": return getMaintenanceMargin();
      case "maintenanceExcess": return getMaintenanceExcess();
      case "netLiquidationValue": return getNetLiquidationValue();
      case "currentRequirement": return getCurrentRequirement();
      case "marketValue": return getMarketValue();
      case "pendingCash": return getPendingCash();
      case "pendingOrders": return getPendingOrders();
      case "replayAccount": return isReplay();
      case "hedging": return isHedging();
      case "netOrders": return isNetOrders();
      case "open": return getOpen();
      case "buyLimit": return getBuyLimit();
      case "sellLimit": return getSellLimit();
      case "lossLimit": return getLossLimit();
      case "dayTrading": return isDayTrading();
      case "longOnly": return isLongOnly();
      case "interestFree": return isInterestFree();
      case "freeTradeBalance": return getFreeTradeBalance();
      case "serviceName": return getServiceName();
      case "serviceType": return getServiceType();
      case "connectionName": return getConnectionName();
      case "roundTrips": return roundTrips;
    }
    // Any key not listed yields null, which format then passes to toStringValue.
    return null;
  }

  @Override
  public String format(String propertyID) {
    // First, get the actual value. This is the underlying property value it may or may not be an actual decimal number.
    Object value = getProperty(propertyID);
    // Money-like keys are coerced to double and anything strictly within one cent of zero shows as
    // blank, so -0.004 gives "" while 12.5 goes through BarAggregator.formatValue.
    if(CommonUtil.contains(propertyID, "initialMarginBalance", "minimumMarginBalance", "marginBalance",
                "initialMarginEquity", "marginEquity", "initialCashBalance", "cashBalance",
                "initialAccountValue", "accountValue", "accountCredit", "equity", "overnightBuyingPower", "buyingPower",
                "usedBuyingPower", "reservedBuyingPower", "unrealizedPL", "balance", "statementBalance", "minimumBalance",
                "availableFunds", "sessionPL", "totalPL", "unclearedDeposit", "marginDebit", "morningExcessEquity",
                "overnightExcessEquity", "excessEquity", "marginAvailable", "marginUsed", "netAssetValue", "positionValue",
                "maintenanceRequirement", "maintenanceMargin", "maintenanceExcess", "netLiquidationValue",
                "pendingCash", "accruedInterest", "totalEquity", "marketValue", "optionBuyingPower",
                "stockBuyingPower", "optionRequirement", "longValue", "shortValue", "open", "buyLimit", "sellLimit", "lossLimit",
                "cadBalance", "usdBalance", "netEquity", "openTradeEquity", "tradableFunds", "totalMarginRequirement")) {
      double d = CommonUtil.toDouble(value);
      return d == 0 || (d > -0.01 && d < 0.01) ? "" : BarAggregator.formatValue(d);
    }
    // Percent and rate keys blank only on an exact zero; 0.004 is not blank and is printed with
    // two decimals by formatDouble.
    if (CommonUtil.contains(propertyID, "percentEquity", "marginRate")) {
      double d = CommonUtil.toDouble(value);
      return d == 0 ? "" : CommonUtil.formatDouble(d, 2);
    }
    // Flags render as "Y" or "N" instead of true/false.
    if(CommonUtil.contains(propertyID, "dayTrading", "billing", "primary", "default", "interestFree", "longOnly", "hedging")) {
      return getBoolean(propertyID) ? "Y" : "N";
    }
    if(propertyID == "serviceName") return getServiceName();
    // A service type that cannot be resolved yet renders as an empty string rather than "null".
    if(propertyID == "serviceType") return getServiceType() == null ? "" : getServiceType().toString();
    if(propertyID == "connectionName") return getConnectionName();
    // Every other key, including text fields and unknown keys, falls back to the generic string
    // conversion of the getProperty value.
    return CommonUtil.toStringValue(value);
  }

  /**
   * Lazily cached: the name is taken from the type of the service ServiceManager maps to this
   * account; while no service is found the field stays null and the lookup is retried on every
   * call.
   */
  public String getServiceName() {
    if(serviceName != null) return serviceName;
    ServiceInstance srv = ServiceManager.getServiceFor(this);
    if(srv != null) serviceName = srv.getServiceInfo().getType().toString();
    return serviceName;
  }

  /**
   * Same lazy cache as getServiceName; once set, the type is never refreshed even if the account's
   * service changes.
   */
  public Enums$ServiceType getServiceType() {
    if(serviceType != null) return serviceType;
    ServiceInstance srv = ServiceManager.getServiceFor(this);
    if(srv != null) serviceType = srv.getServiceInfo().getType();
    return serviceType;
  }

  /**
   * False whenever no service has been resolved for this account.
   */
  public boolean isIB() {
    return getServiceType() != null && getServiceType().isIB();
  }

  /**
   * Not cached: the service lookup runs on every call, and an empty string is returned when no
   * service is mapped.
   */
  public String getConnectionName() {
    ServiceInstance srv = ServiceManager.getServiceFor(this);
    if(srv != null) return srv.getServiceInfo().getName();
    return "";
  }

  public boolean isSimulatedAccount() { return simulatedAccount; }
  public boolean isTradeCopier() { return false; }
  public boolean isReplay() { return false; }

  public String getAccountID() {
    return id;
  }

  /** Same as getAccountID */
  public String getAccountId() { return id; }

  /**
   * A plain account is its own lead account, so the lead id is just this id.
   */
  public String getLeadAccountId() {
    return id;
  }

  public Account getLeadAccount() {
    return this;
  }

  /**
   * Falls back to the id when accountName is null or empty, so this getter returns the id until a
   * name is set.
   */
  public String getAccountName() {
    return CommonUtil.isEmpty(accountName) ? getAccountID() : accountName;
  }

  /**
   * Fires displayName too, because getDisplayName shows accountName when useAccountName is set.
   */
  public void setAccountName(String name) {
    String old = accountName;
    accountName = name;
    firePropertyChange("accountName", old, accountName);
    displayNameUpdated();
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    String old = this.type;
    this.type = type;
    firePropertyChange("type", old, this.type);
  }

  public boolean isBilling() { return billing; }

  public void setBilling(boolean b) {
    boolean old = billing;
    billing = b;
    firePropertyChange("billing", old, billing);
  }

  public boolean isPrimary() { return primary; }

  public void setPrimary(boolean b) {
    boolean old = primary;
    primary = b;
    firePropertyChange("primary", old, primary);
  }

  public boolean isHedging() { return hedging; }

  public void setHedging(boolean b) {
    boolean old = hedging;
    hedging = b;
    firePropertyChange("hedging", old, hedging);
  }

  public boolean isNetOrders() { return netOrders; }

  public void setNetOrders(boolean b) {
    boolean old = netOrders;
    netOrders = b;
    firePropertyChange("netOrders", old, netOrders);
  }

  public String getTypeDesc() {
    return typeDesc;
  }

  public void setTypeDesc(String typeDesc) {
    String old = this.typeDesc;
    this.typeDesc = typeDesc;
    firePropertyChange("typeDesc", old, this.typeDesc);
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    String old = this.status;
    this.status = status;
    firePropertyChange("status", old, this.status);
  }

  public String getStatusDesc() {
    return statusDesc;
  }

  public void setStatusDesc(String statusDesc) {
    String old = this.statusDesc;
    this.statusDesc = statusDesc;
    firePropertyChange("statusDesc", old, this.statusDesc);
  }

  public String getBaseCurrency() {
    return baseCurrency;
  }

  public void setBaseCurrency(String baseCurrency) {
    String old = this.baseCurrency;
    this.baseCurrency = baseCurrency;
    firePropertyChange("baseCurrency", old, this.baseCurrency);
  }

  public double getBalance() {
    return balance;
  }

  /**
   * The old net asset value is captured before assignment so the derived event is correct: balance
   * 1000 and unrealized 50 give 1050; setting 1200 fires netAssetValue 1050 to 1250.
   */
  public void setBalance(double balance) {
    double old = this.balance;
    double oldVal = getNetAssetValue();
    this.balance = balance;
    firePropertyChange("balance", old, this.balance);
    firePropertyChange("netAssetValue", oldVal, getNetAssetValue());
  }

  public double getStatementBalance() {
    return statementBalance;
  }

  public void setStatementBalance(double balance) {
    double old = statementBalance;
    statementBalance = balance;
    firePropertyChange("statementBalance", old, this.statementBalance);
  }

  /** Gets the current "risk" balance for the account. */
  public double getRiskBalance() {
    // Positive cash wins; zero or negative cash falls back to balance, so cash 0 with balance 5000
    // yields 5000.
    return cashBalance > 0 ? cashBalance : getBalance();
  }

  public double getMinimumBalance() {
    return minimumBalance;
  }

  public void setMinimumBalance(double balance) {
    double old = minimumBalance;
    minimumBalance = balance;
    firePropertyChange("minimumBalance", old, this.minimumBalance);
  }

  /**
   * Derived, with no field of its own; its change events come only from setBalance and
   * setUnrealizedPL.
   */
  public double getNetAssetValue() {
    return getBalance()+getUnrealizedPL();
  }

  public double getUnrealizedPL() {
    return unrealizedPL;
  }

  /**
   * Same pattern as setBalance: both the raw value and the derived netAssetValue fire, using the
   * net asset value read before assignment.
   */
  public void setUnrealizedPL(double upnl) {
    double old = unrealizedPL;
    double oldVal = getNetAssetValue();
    unrealizedPL = upnl;
    firePropertyChange("unrealizedPL", old, this.unrealizedPL);
    firePropertyChange("netAssetValue", oldVal, getNetAssetValue());
  }

  public double getSessionPL() {
    return sessionPL;
  }

  public void setSessionPL(double lpnl) {
    double old = sessionPL;
    sessionPL = lpnl;
    firePropertyChange("sessionPL", old, this.sessionPL);
  }

  public double getTotalPL() {
    return totalPL;
  }

  public void setTotalPL(double lpnl) {
    double old = totalPL;
    totalPL = lpnl;
    firePropertyChange("totalPL", old, this.totalPL);
  }

  /**
   * Compares with the static defaultAccountId shared by every Account, so at most one id counts as
   * default at a time.
   */
  public boolean isDefault() {
    return CommonUtil.equal(getAccountID(), defaultAccountId);
  }

  /**
   * Setting true takes the default from whichever account held it; setting false clears it only
   * when this account held it, leaving another account's default alone.
   */
  public void setDefault(boolean b) {
    boolean old = CommonUtil.equal(defaultAccountId, getAccountID());
    if(b) {
      defaultAccountId = getAccountID();
    }
    else {
      if(old) defaultAccountId = null;
    }
    // The event is built from the argument, not from the earlier state, so it fires as a change
    // even when nothing changed.
    firePropertyChange("default", !b, b);
  }

  public boolean isReadOnly() { return readOnly; }

  public void setReadOnly(boolean b) {
    boolean old = readOnly;
    readOnly = b;
    firePropertyChange("readOnly", old, readOnly);
  }

  /**
   * Sums unrealized P&L of open positions from the global Positions list whose account id equals
   * this id or is empty, so positions with no account count toward every account; 10.123 plus
   * -3.001 gives 7.122, stored as 7.12. An empty list sets zero.
   */
  public void calcPnl() {
    double unrealized = 0;
    List<Position> list = Positions.getAll();
    if(CommonUtil.isEmpty(list)) {
      setUnrealizedPL(unrealized);
    }
    else {
      for(Position pos : list) {
        if (pos.isOpen() && (CommonUtil.isEmpty(pos.getAccountId()) || CommonUtil.equal(pos.getAccountId(), id))) {
          unrealized += pos.getUnrealizedPnL();
        }
      }
      setUnrealizedPL(CommonUtil.round(unrealized, 2));
    }

  }

  public boolean isGroupAccount() { return false; }

  /**
   * Read by getDisplayName to choose between accountName and id.
   */
  public boolean isUseAccountName() {
    return useAccountName;
  }

  /**
   * Fires no event; call displayNameUpdated afterwards if views must refresh.
   */
  public void setUseAccountName(boolean useAccountName) {
    this.useAccountName = useAccountName;
  }

  public double getCashBalance() {
    return cashBalance;
  }

  public void setCashBalance(double cashBalance) {
    double old = this.cashBalance;
    this.cashBalance = cashBalance;
    firePropertyChange("cashBalance", old, this.cashBalance);
  }

  public double getUsdBalance() {
    return usdBalance;
  }

  public void setUsdBalance(double usdBalance) {
    double old = this.usdBalance;
    this.usdBalance = usdBalance;
    firePropertyChange("usdBalance", old, this.usdBalance);
  }

  public double getCadBalance() {
    return cadBalance;
  }

  public void setCadBalance(double cadBalance) {
    double old = this.cadBalance;
    this.cadBalance = cadBalance;
    firePropertyChange("cadBalance", old, this.cadBalance);
  }

  /**
   * Applies one delta to balance, cash, session and total P&L through their setters, so each fires
   * an event and setBalance also fires netAssetValue; an adjustment of -2.5 takes balance 1000 to
   * 997.5.
   */
  public void adjustAccount(double adj) {
    setBalance(balance+adj);
    setCashBalance(cashBalance+adj);
    setSessionPL(sessionPL+adj);
    setTotalPL(totalPL+adj);
  }

  public double getAvailableFunds() {
    return availableFunds;
  }

  public void setAvailableFunds(double availableFunds) {
    double old = this.availableFunds;
    this.availableFunds = availableFunds;
    firePropertyChange("availableFunds", old, this.availableFunds);
  }

  public double getInitialCashBalance() {
    return initialCashBalance;
  }

  public void setInitialCashBalance(double initialCashBalance) {
    double old = this.initialCashBalance;
    this.initialCashBalance = initialCashBalance;
    firePropertyChange("initialCashBalance", old, this.initialCashBalance);
  }

  public double getInitialAccountValue() {
    return initialAccountValue;
  }

  public void setInitialAccountValue(double initialAccountValue) {
    double old = this.initialAccountValue;
    this.initialAccountValue = initialAccountValue;
    firePropertyChange("initialAccountValue", old, this.initialAccountValue);
  }

  public double getAccountValue() {
    return accountValue;
  }

  public void setAccountValue(double accountValue) {
    double old = this.accountValue;
    this.accountValue = accountValue;
    firePropertyChange("accountValue", old, this.accountValue);
  }

  public double getAccountCredit() {
    return accountCredit;
  }

  public void setAccountCredit(double accountCredit) {
    double old = this.accountCredit;
    this.accountCredit = accountCredit;
    firePropertyChange("accountCredit", old, this.accountCredit);
  }

  public double getLongValue() {
    return longValue;
  }

  public void setLongValue(double longOpenRequirement) {
    double old = this.longValue;
    this.longValue = longOpenRequirement;
    firePropertyChange("longValue", old, this.longValue);
  }

  public double getShortValue() {
    return shortValue;
  }

  public void setShortValue(double shortOpenRequirement) {
    double old = this.shortValue;
    this.shortValue = shortOpenRequirement;
    firePropertyChange("shortValue", old, this.shortValue);
  }

  public double getEquity() {
    return equity;
  }

  public void setEquity(double equity) {
    double old = this.equity;
    this.equity = equity;
    firePropertyChange("equity", old, this.equity);
  }

  public double getBuyingPower() {
    return buyingPower;
  }

  public void setBuyingPower(double buyingPower) {
    double old = this.buyingPower;
    this.buyingPower = buyingPower;
    firePropertyChange("buyingPower", old, this.buyingPower);
  }

  public double getUsedBuyingPower() {
    return usedBuyingPower;
  }

  public void setUsedBuyingPower(double usedBuyingPower) {
    double old = this.usedBuyingPower;
    this.usedBuyingPower = usedBuyingPower;
    firePropertyChange("usedBuyingPower", old, this.usedBuyingPower);
  }

  public double getReservedBuyingPower() {
    return reservedBuyingPower;
  }

  public void setReservedBuyingPower(double reservedBuyingPower) {
    double old = this.reservedBuyingPower;
    this.reservedBuyingPower = reservedBuyingPower;
    firePropertyChange("reservedBuyingPower", old, this.reservedBuyingPower);
  }

  public double getOvernightBuyingPower() {
    return overnightBuyingPower;
  }

  public void setOvernightBuyingPower(double overnightBuyingPower) {
    double old = this.overnightBuyingPower;
    this.overnightBuyingPower = overnightBuyingPower;
    firePropertyChange("overnightBuyingPower", old, this.overnightBuyingPower);
  }

  public double getOptionBuyingPower() {
    return optionBuyingPower;
  }

  public void setOptionBuyingPower(double optionBuyingPower) {
    double old = this.optionBuyingPower;
    this.optionBuyingPower = optionBuyingPower;
    firePropertyChange("optionBuyingPower", old, this.optionBuyingPower);
  }

  public double getStockBuyingPower() {
    return stockBuyingPower;
  }

  public void setStockBuyingPower(double stockBuyingPower) {
    double old = this.stockBuyingPower;
    this.stockBuyingPower = stockBuyingPower;
    firePropertyChange("stockBuyingPower", old, this.stockBuyingPower);
  }

  public double getOptionRequirement() {
    return optionRequirement;
  }

  public void setOptionRequirement(double optionRequirement) {
    double old = this.optionRequirement;
    this.optionRequirement = optionRequirement;
    firePropertyChange("optionRequirement", old, this.optionRequirement);
  }

  public double getInitialMarginBalance() {
    return initialMarginBalance;
  }

  public void setInitialMarginBalance(double initialMarginBalance) {
    double old = this.initialMarginBalance;
    this.initialMarginBalance = initialMarginBalance;
    firePropertyChange("initialMarginBalance", old, this.initialMarginBalance);
  }

  public double getMaintenanceRequirement() {
    return maintenanceRequirement;
  }

  public void setMaintenanceRequirement(double maintenanceRequirement) {
    double old = this.maintenanceRequirement;
    this.maintenanceRequirement = maintenanceRequirement;
    firePropertyChange("maintenanceRequirement", old, this.maintenanceRequirement);
  }

  public double getMaintenanceMargin() {
    return maintenanceMargin;
  }

  public void setMaintenanceMargin(double maintenanceMargin) {
    double old = this.maintenanceMargin;
    this.maintenanceMargin = maintenanceMargin;
    firePropertyChange("maintenanceMargin", old, this.maintenanceMargin);
  }

  public double getMaintenanceExcess() {
    return maintenanceExcess;
  }

  public void setMaintenanceExcess(double maintenanceExcess) {
    double old = this.maintenanceExcess;
    this.maintenanceExcess = maintenanceExcess;
    firePropertyChange("maintenanceExcess", old, this.maintenanceExcess);
  }

  public double getNetLiquidationValue() {
    return netLiquidationValue;
  }

  public void setNetLiquidationValue(double netLiquidationValue) {
    double old = this.netLiquidationValue;
    this.netLiquidationValue = netLiquidationValue;
    firePropertyChange("netLiquidationValue", old, this.netLiquidationValue);
  }

  public double getMarginBalance() {
    return marginBalance;
  }

  public void setMarginBalance(double marginBalance) {
    double old = this.marginBalance;
    this.marginBalance = marginBalance;
    firePropertyChange("marginBalance", old, this.marginBalance);
  }

  public double getMinimumMarginBalance() {
    return minimumMarginBalance;
  }

  public void setMinimumMarginBalance(double minimumMarginBalance) {
    double old = this.minimumMarginBalance;
    this.minimumMarginBalance = minimumMarginBalance;
    firePropertyChange("minimumMarginBalance", old, this.minimumMarginBalance);
  }

  public double getInitialMarginEquity() {
    return initialMarginEquity;
  }

  public void setInitialMarginEquity(double initialMarginEquity) {
    double old = this.initialMarginEquity;
    this.initialMarginEquity = initialMarginEquity;
    firePropertyChange("initialMarginEquity", old, this.initialMarginEquity);
  }

  public double getMarginEquity() {
    return marginEquity;
  }

  public void setMarginEquity(double marginEquity) {
    double old = this.marginEquity;
    this.marginEquity = marginEquity;
    firePropertyChange("marginEquity", old, this.marginEquity);
  }

  public double getUnclearedDeposit() {
    return unclearedDeposit;
  }

  public void setUnclearedDeposit(double unclearedDeposit) {
    double old = this.unclearedDeposit;
    this.unclearedDeposit = unclearedDeposit;
    firePropertyChange("unclearedDeposit", old, this.unclearedDeposit);
  }

  public double getExcessEquity() {
    return excessEquity;
  }

  public void setExcessEquity(double excessEquity) {
    double old = this.excessEquity;
    this.excessEquity = excessEquity;
    firePropertyChange("excessEquity", old, this.excessEquity);
  }

  public double getMorningExcessEquity() {
    return morningExcessEquity;
  }

  public void setMorningExcessEquity(double morningExcessEquity) {
    double old = this.morningExcessEquity;
    this.morningExcessEquity = morningExcessEquity;
    firePropertyChange("morningExcessEquity", old, this.morningExcessEquity);
  }

  public double getOvernightExcessEquity() {
    return overnightExcessEquity;
  }

  public void setOvernightExcessEquity(double overnightExcessEquity) {
    double old = this.overnightExcessEquity;
    this.overnightExcessEquity = overnightExcessEquity;
    firePropertyChange("overnightExcessEquity", old, this.overnightExcessEquity);
  }

  public double getMarginDebit() {
    return marginDebit;
  }

  public void setMarginDebit(double marginDebit) {
    double old = this.marginDebit;
    this.marginDebit = marginDebit;
    firePropertyChange("marginDebit", old, this.marginDebit);
  }

  public double getPercentEquity() {
    return percentEquity;
  }

  public void setPercentEquity(double percentEquity) {
    double old = this.percentEquity;
    this.percentEquity = percentEquity;
    firePropertyChange("percentEquity", old, this.percentEquity);
  }

  public double getMarginAvailable() {
    return marginAvailable;
  }

  public void setMarginAvailable(double marginAvailable) {
    double old = this.marginAvailable;
    this.marginAvailable = marginAvailable;
    firePropertyChange("marginAvailable", old, this.marginAvailable);
  }

  public double getMarginRate() {
    return marginRate;
  }

  public void setMarginRate(double marginRate) {
    double old = this.marginRate;
    this.marginRate = marginRate;
    firePropertyChange("marginRate", old, this.marginRate);
  }

  public double getMarginUsed() {
    return marginUsed;
  }

  public void setMarginUsed(double marginUsed) {
    double old = this.marginUsed;
    this.marginUsed = marginUsed;
    firePropertyChange("marginUsed", old, this.marginUsed);
  }

  public double getPositionValue() {
    return positionValue;
  }

  public void setPositionValue(double positionValue) {
    double old = this.positionValue;
    this.positionValue = positionValue;
    firePropertyChange("positionValue", old, this.positionValue);
  }

  public double getCurrentRequirement() {
    return currentRequirement;
  }

  public void setCurrentRequirement(double currentRequirement) {
    double old = this.currentRequirement;
    this.currentRequirement = currentRequirement;
    firePropertyChange("currentRequirement", old, this.currentRequirement);
  }

  public double getMarketValue() {
    return marketValue;
  }

  public void setMarketValue(double marketValue) {
    double old = this.marketValue;
    this.marketValue = marketValue;
    firePropertyChange("marketValue", old, this.marketValue);
  }

  public double getAccruedInterest() {
    return accruedInterest;
  }

  public void setAccruedInterest(double accruedInterest) {
    double old = this.accruedInterest;
    this.accruedInterest = accruedInterest;
    firePropertyChange("accruedInterest", old, this.accruedInterest);
  }

  public double getTotalEquity() {
    return totalEquity;
  }

  public void setTotalEquity(double totalEquity) {
    double old = this.totalEquity;
    this.totalEquity = totalEquity;
    firePropertyChange("totalEquity", old, this.totalEquity);
  }

  public double getNetEquity() {
    return netEquity;
  }

  public void setNetEquity(double netEquity) {
    double old = this.netEquity;
    this.netEquity = netEquity;
    firePropertyChange("netEquity", old, this.netEquity);
  }

  public double getOpenTradeEquity() {
    return openTradeEquity;
  }

  public void setOpenTradeEquity(double openTradeEquity) {
    double old = this.openTradeEquity;
    this.openTradeEquity = openTradeEquity;
    firePropertyChange("openTradeEquity", old, this.openTradeEquity);
  }

  public double getTradableFunds() {
    return tradableFunds;
  }

  public void setTradableFunds(double tradableFunds) {
    double old = this.tradableFunds;
    this.tradableFunds = tradableFunds;
    firePropertyChange("tradableFunds", old, this.tradableFunds);
  }

  public double getTotalMarginRequirement() {
    return totalMarginRequirement;
  }

  public void setTotalMarginRequirement(double tmr) {
    double old = this.totalMarginRequirement;
    this.totalMarginRequirement = tmr;
    firePropertyChange("totalMarginRequirement", old, this.totalMarginRequirement);
  }

  public double getPendingCash() {
    return pendingCash;
  }

  public void setPendingCash(double d) {
    double old = this.pendingCash;
    this.pendingCash = d;
    firePropertyChange("pendingCash", old, this.pendingCash);
  }

  public int getPendingOrders() {
    return pendingOrders;
  }

  public void setPendingOrders(int i) {
    int old = this.pendingOrders;
    this.pendingOrders = i;
    firePropertyChange("pendingOrders", old, this.pendingOrders);
  }

  /**
   * An empty supportedTypes list means no restriction; once any type is added, only listed
   * instrument types are accepted.
   */
  public boolean supportsInstrument(MWInstrument inst) {
    if(CommonUtil.isEmpty(supportedTypes)) return true;
    return supportedTypes.contains(inst.getType());
  }

  public boolean supportsInstrument(Enums$InstrumentType type) {
    if(CommonUtil.isEmpty(supportedTypes)) return true;
    return supportedTypes.contains(type);
  }

  /**
   * Skips types already present, so repeated calls leave a single entry.
   */
  public void addSupportedType(Enums$InstrumentType type) {
    if(!supportedTypes.contains(type)) {
      supportedTypes.add(type);
    }
  }

  /**
   * Picks accountName or id by useAccountName, then masks all but the last cnt characters when
   * masking is on for a non-replay, non-simulated account; with cnt 4, "ABC12345" becomes
   * "XXXX2345". When cnt is at least the length, the text is shown unmasked.
   */
  public String getDisplayName() {
    String s = isUseAccountName() ? accountName : id;
    boolean mask = AppSettings.get().isMaskAccount() && !isReplay() && !isSimulatedAccount();
    if(mask) {
      int cnt = AppSettings.get().getMaskChars();
      if(cnt >= s.length()) return s;
      StringBuffer sb = new StringBuffer();
      for(int i=0; i<s.length()-cnt; i++) {
        sb.append('X');
      }
      sb.append(s.substring(s.length() - cnt));
      s = sb.toString();
    }
    return s;
  }

  @Override
  public String toString() {
    // The connection name prefix appears only with more than one service and a real account,
    // giving e.g. "Conn - 12345"; otherwise the bare display name is returned.
    if(ServiceManager.getServices().size() <= 1 || isSimulatedAccount() || isReplay()) return getDisplayName();
    ServiceInstance si = ServiceManager.getServiceFor(this);
    if(si == null) return getDisplayName();
    return si.getServiceInfo().getName() + " - " + getDisplayName();
  }

  /**
   * Equality depends on id alone; a non-Account argument makes the cast throw, which is caught and
   * reported as unequal.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;
    try {
      Account a = (Account) obj;
      return CommonUtil.equal(id, a.id);
    } catch(Exception e) {
      return false;
    }
  }

  /**
   * Plain property: fcmId, like setIncludeCommission and setUseAccountName, fires no change event.
   */
  public String getFcmId() {
    return fcmId;
  }

  public void setFcmId(String fcmId) {
    this.fcmId = fcmId;
  }

  public double getOpen() {
    return open;
  }

  public void setOpen(double open) {
    double old = this.open;
    this.open = open;
    firePropertyChange("open", old, this.open);
  }

  public double getLossLimit() {
    return lossLimit;
  }

  public void setLossLimit(double lossLimit) {
    double old = this.lossLimit;
    this.lossLimit = lossLimit;
    firePropertyChange("lossLimit", old, this.lossLimit);
  }

  public int getBuyLimit() {
    return buyLimit;
  }

  public void setBuyLimit(int buyLimit) {
    int old = this.buyLimit;
    this.buyLimit = buyLimit;
    firePropertyChange("buyLimit", old, this.buyLimit);
  }

  public int getSellLimit() {
    return sellLimit;
  }

  public void setSellLimit(int sellLimit) {
    int old = this.sellLimit;
    this.sellLimit = sellLimit;
    firePropertyChange("sellLimit", old, this.sellLimit);
  }

  public boolean isDayTrading() {
    return dayTrading;
  }

  public void setDayTrading(boolean dayTrading) {
    boolean old = this.dayTrading;
    this.dayTrading = dayTrading;
    firePropertyChange("dayTrading", old, this.dayTrading);
  }

  public boolean isLongOnly() {
    return longOnly;
  }

  public void setLongOnly(boolean longOnly) {
    boolean old = this.longOnly;
    this.longOnly = longOnly;
    firePropertyChange("longOnly", old, this.longOnly);
  }

  public boolean isInterestFree() {
    return interestFree;
  }

  public void setInterestFree(boolean interestFree) {
    boolean old = this.interestFree;
    this.interestFree = interestFree;
    firePropertyChange("interestFree", old, this.interestFree);
  }

  public int getFreeTradeBalance() {
    return freeTradeBalance;
  }

  public void setFreeTradeBalance(int freeTradeBalance) {
    int old = this.freeTradeBalance;
    this.freeTradeBalance = freeTradeBalance;
    firePropertyChange("freeTradeBalance", old, this.freeTradeBalance);
  }

  /**
   * The simulated account follows the process-wide includeCommissions setting instead of its own
   * field.
   */
  public boolean isIncludeCommission() {
    if(isSimulatedAccount()) return Account.isIncludeCommissions();
    return includeCommission;
  }

  public void setIncludeCommission(boolean includeCommission) {
    this.includeCommission = includeCommission;
  }

  public int getRoundTrips() {
    return roundTrips;
  }

  public void setRoundTrips(int roundTrips) {
    int old = this.roundTrips;
    this.roundTrips = roundTrips;
    firePropertyChange("roundTrips", old, this.roundTrips);
  }

  /**
   * Defaults to "USD"; read() sets the simulated account's currency from saved data afterwards.
   */
  protected String baseCurrency="USD";
  protected String id;
  protected double unrealizedPL;
  protected boolean readOnly = false;
  protected String accountName;
  protected boolean useAccountName = false;
  protected boolean simulatedAccount = false;
  protected boolean billing = false;
  protected boolean primary = false;
  protected String type;
  protected String typeDesc;
  protected String status;
  protected String statusDesc;
  private double accountValue;
  private double accountCredit;
  private double longValue;
  private double shortValue;
  private double equity;
  private double overnightBuyingPower;
  private double buyingPower;
  private double reservedBuyingPower;
  private double usedBuyingPower;
  private double optionBuyingPower;
  private double optionRequirement;
  private double stockBuyingPower;
  private double cashBalance;
  private double availableFunds;
  private double initialCashBalance;
  private double initialAccountValue;
  private double initialMarginBalance;
  private double maintenanceMargin;
  private double maintenanceExcess;
  private double maintenanceRequirement;
  private double netLiquidationValue;
  private double netEquity;
  private double openTradeEquity;
  private double marginBalance;
  private double minimumMarginBalance;
  private double initialMarginEquity;
  private double marginEquity;
  protected double balance;
  protected double statementBalance;
  protected double minimumBalance;
  private double sessionPL;
  private double totalPL;
  private double unclearedDeposit;
  private double excessEquity;
  private double morningExcessEquity;
  private double overnightExcessEquity;
  private double marginDebit;
  private double percentEquity;
  private double marginAvailable;
  private double marginRate;
  private double marginUsed;
  private double positionValue;
  private double currentRequirement;
  private double marketValue;
  private double totalEquity;
  private double pendingCash;
  private double tradableFunds;
  private double totalMarginRequirement;
  private double accruedInterest;
  private int pendingOrders;
  private boolean hedging = false;
  private boolean netOrders = false;
  /**
   * Raw list of instrument types; left empty it means every instrument is supported.
   */
  private List supportedTypes = new ArrayList();
  private String fcmId;
  private double lossLimit;
  private double open;
  private int buyLimit;
  private int sellLimit;
  private boolean dayTrading;
  protected boolean includeCommission = false;
  private int roundTrips = 0;
  private double usdBalance = 0;
  private double cadBalance = 0;

  private int freeTradeBalance=0;
  private boolean interestFree = false;
  private boolean longOnly=false;
  /**
   * Lazily filled caches for getServiceName and getServiceType; null means not resolved yet.
   */
  private String serviceName = null;
  private Enums$ServiceType serviceType = null;


  /**
   * The single simulated account, null until read(File) builds it; write, updateSimCounter,
   * resetSimulatedAccount and loadTrades all use it, so read must run first.
   */
  private static Account simAccount;
  private static boolean tradeSimOnly=false;
  /**
   * Shared by every Account through isDefault/setDefault and also stored and restored by
   * write/read.
   */
  private static String defaultAccountId;
  private static boolean simulatedEnabled;
  private static boolean fillMarketImmediate=true;
  private static boolean includeCommissions = true;

  public static Account getSimulatedAccount() { return simAccount; }

  /**
   * False when no simulated account has been created yet.
   */
  public static boolean isSimulatedAccount(String acctID) {
    if(simAccount == null) return false;
    return CommonUtil.equal(simAccount.getAccountID(), acctID);
  }

  public static boolean isSimulatedEnabled() { return simulatedEnabled; }
  public static void setSimulatedEnabled(boolean b) { simulatedEnabled = b; }

  public static boolean isTradeSimOnly() { return tradeSimOnly; }

  public static void setTradeSimOnly(boolean b) { tradeSimOnly = b; }

  public static boolean isFillMarketImmediate() { return fillMarketImmediate; }

  public static void setFillMarketImmediate(boolean b) { fillMarketImmediate = b; }

  public static boolean isIncludeCommissions() { return includeCommissions; }

  public static void setIncludeCommissions(boolean b) { includeCommissions = b; }

  /**
   * Saves to account.json inside the workspace's account directory.
   */
  public static void save() {
    File dir = Workspace.findDir("account");
    CommonUtil.writeFile(new File(dir, "account.json"), write());
  }

  public static void write(File file) {
    CommonUtil.writeText(file, write());
  }

  /**
   * Builds the JSON from the static settings, the sim account's currency, cash and total P&L, and
   * its positions; the keys must match those read back in read(File).
   */
  private static String write() {
    SettingsJsonUtil json = new EmptyPlatformStub();
    List<String> props = CommonUtil.asList(
      json.boolField("simEnabled", simulatedEnabled, false),
      json.boolField("tradeSimOnly", tradeSimOnly, false),
      json.stringField("defaultAcct", defaultAccountId),
      json.longField("idCounter", uniqueCounter),
      json.stringField("baseCurrency", simAccount.baseCurrency),
      json.doubleField("cash", simAccount.getCashBalance()),
      json.doubleField("totalPL", simAccount.getTotalPL()),
      json.boolField("fillMarketImmediate", fillMarketImmediate),
      json.boolField("includeCommissions", includeCommissions)
      );
    // Position objects are stored as Callback2 elements, which compiles only because Position is a
    // Callback2.
    List<Callback2> positions = CommonUtil.asList();
    for(Position pos : Positions.byAccount(getSimulatedAccount().getAccountID())) {
      positions.add(pos);
    }
    props.add(json.collectionField("positions", positions));
    return json.toJson(props);
  }

  /**
   * Loads from the workspace file for "account"; a null or missing file sends read(File) to the
   * XML form instead.
   */
  public static void read() {
    read(Workspace.findFile("account"));
  }

  /**
   * Rebuilds the simulated account on every call with 100000 balance, initial cash and cash in USD
   * before any saved values are applied, so missing saved data leaves these starting values.
   */
  private static void read(File file) {
    try {
      simAccount = new Account("simulated");
      simAccount.simulatedAccount = true;
      simAccount.accountName = Messages.get("LBL_SIMULATED_ACCOUNT");
      simAccount.setBalance(100000);
      simAccount.setBaseCurrency("USD");
      simAccount.setInitialCashBalance(100000);
      simAccount.setCashBalance(100000);
      // The sim account starts disabled when a live trading service is available, and enabled
      // otherwise.
      if (ServiceManager.isServiceEnabled() && FeatureFlags.hasLiveTrade()) {
        simulatedEnabled = false;
      } else {
        simulatedEnabled = true;
      }
      tradeSimOnly = false;
      // Marks the sim account as default only when it is enabled; a saved default id read below
      // then overrides this.
      simAccount.setDefault(simulatedEnabled);
      // Without a saved JSON file the XML text stored in the workspace is used instead; an empty
      // one leaves the defaults above.
      if (file == null || !file.exists()) {
        read(Workspace.get("simulated_account"));
      } else {
        JSONObject json = new JSONObject(CommonUtil.readFile(file));
        // These keys mirror those produced by write(); "cash" restores both balance and cash
        // balance, while initial cash keeps its starting value.
        simulatedEnabled = json.is("simEnabled", false);
        tradeSimOnly = json.is("tradeSimOnly", false);
        defaultAccountId = json.str("defaultAcct");
        uniqueCounter = json.getLong("idCounter");
        simAccount.setBaseCurrency(json.str("baseCurrency"));
        simAccount.setBalance(json.getDouble("cash"));
        simAccount.setCashBalance(json.getDouble("cash"));
        simAccount.setTotalPL(json.getDouble("totalPL"));
        fillMarketImmediate = json.is("fillMarketImmediate");
        includeCommissions = json.is("includeCommissions");

        // Positions are restored only when simulation is enabled; an entry that throws is logged
        // and skipped so the rest still load, and one with no instrument or empty id is dropped.
        if (simulatedEnabled) {
          for (JSONObject po : json.getObjList("positions")) {
            try {
              Position pos = new Position(po);
              String id = pos.getId();
              if (pos.getInstrument() != null && !CommonUtil.isEmpty(id)) {
                Positions.created(pos);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Services are started in a separate try, so they start even when loading the simulated
    // account failed.
    try {
      ServiceManager.initServices();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Moves the ID counter past the highest "SIM-" number in use among the sim account's positions
   * and executions so new ids cannot repeat them.
   */
  public static void updateSimCounter() {
    if(!isSimulatedEnabled()) return;
    List<Position> positions = Positions.byAccount(getSimulatedAccount().getAccountID());
    for(Position pos : positions) {
      updateCounter(pos.getId());
    }
    for(Execution execution : Executions.byAccount(getSimulatedAccount())) {
      String id = execution.getId();
      // Executions whose own id lacks the "SIM-" prefix are skipped entirely, including their
      // order and position ids.
      if(!id.startsWith("SIM-")) continue;
      updateCounter(id);
      updateCounter(execution.getOrderId());
      updateCounter(execution.getPositionId());
    }
  }

  /**
   * Clears the sim account's orders, positions and executions and restarts numbering at 1;
   * balances and P&L are not touched.
   */
  public static void resetSimulatedAccount() {
    try {
      OrderDirectory.removeByAccount("simulated");
      Positions.removeByAccount("simulated");
      Executions.clearByAccount(getSimulatedAccount());
      uniqueCounter = 1;
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes the number after the "SIM-" prefix and lifts the counter only when it is not already
   * ahead: with counter 10, "SIM-42" sets 43, while "SIM-5" changes nothing. Null and other
   * prefixes are ignored.
   */
  private static void updateCounter(String id) {
    if(id == null || !id.startsWith("SIM-")) return;
    String counter = id.substring(4);
    long ctr = CommonUtil.toLong(CommonUtil.parseNum(counter));
    if(ctr >= uniqueCounter) {
      uniqueCounter = ctr+1;
    }
  }

  /**
   * Registers the saved simulated executions with Executions, only when simulation is enabled.
   */
  public static void loadTrades() {
    if(!isSimulatedEnabled()) return;
    List<Execution> executions = Executions.byAccount(getSimulatedAccount());
    Executions.register(executions);
  }

  /**
   * Reads the same settings from attributes of the root element; an empty string returns at once,
   * keeping the defaults set by read(File).
   */
  private static void read(String xml) {
    if(CommonUtil.isEmpty(xml)) return;
    Document doc = DomXmlUtil.parseXml(xml);
    Element root = doc.getDocumentElement();
    // Boolean and numeric attributes go through CommonUtil converters, so a missing attribute
    // yields whatever those converters produce for an empty value.
    simulatedEnabled = CommonUtil.toBoolean(root.getAttribute("enabled"));
    fillMarketImmediate = CommonUtil.toBoolean(root.getAttribute("fillMarketImmediate"));
    includeCommissions = CommonUtil.toBoolean(root.getAttribute("includeCommisions"));
    simAccount.setBaseCurrency(root.getAttribute("baseCurrency"));
    simAccount.setCashBalance(CommonUtil.parseDouble(root.getAttribute("cash")));
    simAccount.setBalance(CommonUtil.parseDouble(root.getAttribute("cash")));
    simAccount.setTotalPL(CommonUtil.parseDouble(root.getAttribute("totalPL")));
    uniqueCounter = CommonUtil.parseLong(root.getAttribute("idCounter"));
    String accountId = root.getAttribute("defaultAccountID");
	if(CommonUtil.isEmpty(accountId)) accountId = root.getAttribute("primaryAccountID");  // fall back to the primary account ID
	if(!CommonUtil.isEmpty(accountId)) defaultAccountId = accountId;

    // Positions are restored here whether or not simulation is enabled, unlike the JSON path; a
    // null result from Position.read skips that element.
    Element poEle = DomXmlUtil.findChildElement("positions", root);
    if(poEle != null) {
      List<Element> poList = DomXmlUtil.getChildElementsByName("position", poEle);
      for(Element emp : poList) {
        Position acct = Position.read(emp);
        if(acct == null) continue;
        Positions.created(acct);
      }
    }

    // Each restored order is flagged simulated and registered in OrderDirectory before its handler
    // is created; elements that MWOrder.read cannot turn into an order are skipped.
    Element orderEle = DomXmlUtil.findChildElement("orders", root);
    if(orderEle != null) {
      List<Element> orderList = DomXmlUtil.getChildElementsByName("order", orderEle);
      for(Element emp : orderList) {
        MWOrder order = MWOrder.read(emp);
        if(order == null) continue;
        order.setSimulatedOrder(true);
        OrderDirectory.createOrder(order);
        order.createHandler();
      }

    }
  }

  /**
   * One lock guards both ID counters; created with new String, it is an object of its own rather
   * than a shared literal.
   */
  private static String ID_SYNC = new String(CommonUtil.createSyncChars());
  /**
   * Next number for "SIM-" ids: starts at 1, set from saved data by read, raised by updateCounter
   * and reset to 1 by resetSimulatedAccount.
   */
  private static long uniqueCounter=1;

  /**
   * Returns the current value and then increments it, so with counter 7 the result is "SIM-7" and
   * the counter becomes 8.
   */
  public static String genUniqueID() {
    synchronized(ID_SYNC) {
      return "SIM-"+(uniqueCounter++);
    }
  }

  /**
   * Counter for replay ids; write() does not save it, so it restarts at 1 in each process.
   */
  private static long uniqueReplayCounter=1;

  public static String genUniqueReplayID() {
    synchronized(ID_SYNC) {
      return "RPLY-"+(uniqueReplayCounter++);
    }
  }

  /**
   * Static accessors for the shared default id that isDefault and setDefault also use.
   */
  public static String getDefaultAccountID() { return defaultAccountId; }

  public static void setDefaultAccountID(String id) { defaultAccountId = id; }
}
