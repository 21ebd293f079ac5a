package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.service.ServiceManager;

import app.licensing.AppSettings;

import org.json.JSONObject;

/**
 * <p>One fill of an order in an account: what was bought or sold, how much, at what price and
 * when, whether it opened (entry) or closed a position, and the profit or loss and commission
 * of a closing fill</p>
 * The properties named by the trade history columns (Columns$TradeHistory) are read through
 * getProperty and formatted through format.
 */
public class Execution extends ObservableBean
{
  public Execution(LiveTicker ticker, String id, String userId, String accountId, String transId, String positionId, String orderId,
      long time, String exchange, Enums$OrderAction action, double quantity, double price, boolean entry, double pnl, double commission, double balance) {
    this.ticker = ticker;
    this.id = id;
    this.userId = userId;
    this.accountId = accountId;
    this.transId = transId;
    this.positionId = positionId;
    this.orderId = orderId;
    this.time = time;
    this.exchange = exchange;
    this.action = action;
    this.quantity = quantity;
    this.price = price;
    this.entry = entry;
    this.pnl = pnl;
    this.commission = commission;
    this.balance = balance;
  }

  /** The execution written by toJSONObject */
  static Execution read(JSONObject o) {
    MWInstrument instr = MWInstrument.byKey(o.str("instr"));
    Enums$OrderAction action = o.has("action") ? Enums$OrderAction.valueOf(o.str("action")) : Enums$OrderAction.BUY;
    return new Execution(instr == null ? null : LiveTicker.get(instr), o.str("id"), o.str("userId"), o.str("accountId"), o.str("transId"),
        o.str("positionId"), o.str("orderId"), o.getLong("time", 0), o.str("exchange"), action, o.getDouble("qty", 0), o.getDouble("price", 0),
        o.is("entry", false), o.getDouble("pnl", 0), o.getDouble("commission", 0), o.getDouble("balance", 0));
  }

  JSONObject toJSONObject() {
    JSONObject o = new JSONObject();
    MWInstrument instr = getMWInstrument();
    if (instr != null) o.put("instr", instr.getKey());
    o.put("id", id).put("userId", userId).put("accountId", accountId).put("transId", transId).put("positionId", positionId).put("orderId", orderId);
    o.put("time", time).put("exchange", exchange).put("action", action == null ? null : action.name());
    o.put("qty", quantity).put("price", price).put("entry", entry).put("pnl", pnl).put("commission", commission).put("balance", balance);
    return o;
  }

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  /** The id of the execution in the account and the instrument's symbol; unique across the history */
  public String getKey() { return accountId + ":" + id; }
  public String getUserId() { return userId; }
  public String getAccountId() { return accountId; }
  public Account getAccount() { return ServiceManager.getAccount(accountId); }
  public String getTransId() { return transId; }
  public void setTransId(String transId) { this.transId = transId; }
  public String getPositionId() { return positionId; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }
  public long getTime() { return time; }
  public String getExchange() { return exchange; }
  public Enums$OrderAction getAction() { return action; }
  public boolean isBuy() { return action != null && action.isBuy(); }
  public double getQuantity() { return quantity; }
  public double getPrice() { return price; }
  /** True for a fill that opened or added to a position */
  public boolean isEntry() { return entry; }
  /** True while the position this fill opened is open: an entry fill of a position that is still held */
  public boolean isOpen() {
    if (!entry) return false;
    Position p = getPosition();
    return p == null || p.isOpen();
  }
  public double getPnl() { return pnl; }
  public double getCommission() { return commission; }
  public void setCommission(double c) {
    double old = commission;
    commission = c;
    firePropertyChange("commission", old, c);
  }
  public double getBalance() { return balance; }

  public LiveTicker getTicker() { return ticker; }
  public MWInstrument getMWInstrument() { return ticker == null ? null : ticker.getInstrument(); }
  public Ticker getInstrument() { return ticker; }

  /** The position the fill belongs to, or null */
  public Position getPosition() { return positionId == null ? null : Positions.getPosition(positionId); }

  /** True if the fill is in a replay account */
  public boolean isReplay() {
    Account a = getAccount();
    return a != null && a.isReplay();
  }

  /** Profit and loss are shown for closing fills */
  public boolean supportsPL() { return !entry; }

  /** Pips are shown for the closing fills of currency pairs */
  public boolean supportsPips() {
    MWInstrument i = getMWInstrument();
    return !entry && i != null && i.isCash();
  }

  /** The profit or loss of a closing fill in pips */
  public double getPips() {
    MWInstrument i = getMWInstrument();
    if (i == null || i.getPointSize() <= 0 || quantity == 0) return 0;
    double perUnit = i.calcPnL(1, 1);
    return perUnit == 0 ? 0 : pnl / (perUnit * quantity) / i.getPointSize();
  }

  /** Tells the listeners to read the fill again (the instrument's details may have changed) */
  public void updateInfo() { firePropertyChange("pnl", null, pnl); }

  @Override
  public Object getProperty(String name) {
    MWInstrument i = getMWInstrument();
    Account a = getAccount();
    switch (name) {
      case "id": case "ticket": case "confirmNumber": return id;
      case "transId": return transId;
      case "orderId": return orderId;
      case "time": case "execTime": return time;
      case "symbol": return i == null ? null : i.getSymbol();
      case "symbolDisplay": return i == null ? null : i.getSymbolDisplay();
      case "underlying": return i == null ? null : i.getUnderlying();
      case "exchange": return exchange;
      case "action": return action;
      case "quantity": return quantity;
      case "price": case "avgPrice": return price;
      case "entry": return entry;
      case "pnl": return pnl;
      case "commission": return commission;
      case "balance": return balance;
      case "accountName": return a == null ? accountId : a.getDisplayName();
      case "accountCurrency": return a == null ? null : a.getBaseCurrency();
      case "serviceName": case "connectionName": return i == null ? null : ServiceManager.getServiceName(i);
      default: return super.getProperty(name);
    }
  }

  @Override
  public String format(String name) {
    MWInstrument i = getMWInstrument();
    switch (name) {
      case "time": case "execTime": return BarAggregator.formatDateTime(time, AppSettings.getTimeZone());
      case "price": case "avgPrice": return i == null ? BarAggregator.formatValue(price) : i.formatValue(price);
      case "quantity": return BarAggregator.formatQuantity(quantity, i);
      case "pnl": case "commission": case "balance": return BarAggregator.format(((Number)getProperty(name)).doubleValue());
      case "entry": return entry ? BarAggregator.getString("LBL_ENTRY") : BarAggregator.getString("LBL_EXIT");
      default:
        Object v = getProperty(name);
        return v == null ? "" : v.toString();
    }
  }

  @Override
  public String toString() { return CommonUtil.str(action) + " " + quantity + " @ " + price; }

  private final LiveTicker ticker;
  private String id, transId, orderId;
  private final String userId, accountId, positionId, exchange;
  private final long time;
  private final Enums$OrderAction action;
  private final double quantity, price, pnl, balance;
  private double commission;
  private final boolean entry;
}
