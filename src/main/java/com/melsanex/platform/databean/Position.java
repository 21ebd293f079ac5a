package com.melsanex.platform.databean;

import com.melsanex.platform.common.DefaultInstrumentListener;
import com.melsanex.platform.common.SettingsJsonUtil;

import java.util.List;

import org.json.JSONObject;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.service.ServiceManager;

/**
 * <p>A position of an account in an instrument: its signed quantity (negative when short),
 * average price and, once closed, its realized profit or loss</p>
 * The unrealized profit or loss and the market value are worked out from the live price
 * (updateUnrealizedPnL, updateMarketValue). Changes are told to the listeners.
 */
public class Position extends ObservableBean implements PositionBase
{
  /**
   * @param id the id of the position at the broker
   * @param accountId the account holding it
   * @param ticket the broker's ticket (may be null)
   * @param ticker the live quotes of the instrument
   * @param open true for an open position
   * @param source the connection that reports the position
   */
  public Position(String id, String accountId, String ticket, LiveTicker ticker, boolean open, Object source) {
    this.id = id;
    this.accountId = accountId;
    this.ticket = ticket;
    this.ticker = ticker;
    this.open = open;
    this.source = source;
  }

  /** A copy of the position (without its listeners) */
  public Position(Position o) {
    this(o.id, o.accountId, o.ticket, o.ticker, o.open, o.source);
    quantity = o.quantity; avgPrice = o.avgPrice; avgClosePrice = o.avgClosePrice; closedQuantity = o.closedQuantity;
    pnl = o.pnl; unrealizedPnL = o.unrealizedPnL; marketValue = o.marketValue; commission = o.commission; roll = o.roll;
    openTime = o.openTime; closeTime = o.closeTime; initialMargin = o.initialMargin; maintenanceMargin = o.maintenanceMargin;
    interest = o.interest; transactionId = o.transactionId;
  }

  /** A position as a simulated account saved it (see getNVPs) */
  public Position(JSONObject json) {
    this(json.str("id"), json.str("accountId"), json.str("ticket"), tickerOf(json.str("instr")), json.is("open", true), json.str("source"));
    quantity = json.getDouble("quantity", 0); avgPrice = json.getDouble("avgPrice", 0); avgClosePrice = json.getDouble("avgClosePrice", 0);
    closedQuantity = json.getDouble("closedQuantity", 0); pnl = json.getDouble("pnl", 0); unrealizedPnL = json.getDouble("unrealizedPnL", 0);
    marketValue = json.getDouble("marketValue", 0); commission = json.getDouble("commission", 0); roll = json.getDouble("roll", 0);
    openTime = json.getLong("openTime", 0); closeTime = json.getLong("closeTime", 0);
    initialMargin = json.getDouble("initialMargin", 0); maintenanceMargin = json.getDouble("maintenanceMargin", 0);
    interest = json.getDouble("interest", 0); transactionId = json.str("transactionId");
  }

  private static LiveTicker tickerOf(String instr) {
    MWInstrument i = SettingsJsonUtil.parseInstrumentString(instr, false, false);
    return i == null ? null : LiveTicker.get(i);
  }

  /** The position as saved with a simulated account: its ids, instrument, quantities, prices, P&L and times */
  @Override
  public List getNVPs() {
    return CommonUtil.asList(nvp("id", id), nvp("accountId", accountId), nvp("ticket", ticket),
        nvp("instr", DefaultInstrumentListener.valueToString(getInstrument())), nvp("open", open),
        nvp("source", source == null ? null : source.toString()), nvp("quantity", quantity), nvp("avgPrice", avgPrice),
        nvp("avgClosePrice", avgClosePrice), nvp("closedQuantity", closedQuantity), nvp("pnl", pnl),
        nvp("unrealizedPnL", unrealizedPnL), nvp("marketValue", marketValue), nvp("commission", commission), nvp("roll", roll),
        nvp("openTime", openTime), nvp("closeTime", closeTime), nvp("initialMargin", initialMargin),
        nvp("maintenanceMargin", maintenanceMargin), nvp("interest", interest), nvp("transactionId", transactionId));
  }

  public String getId() { return id; }
  public String getAccountId() { return accountId; }
  public Account getAccount() { return ServiceManager.getAccount(accountId); }
  public String getTicket() { return ticket; }
  public void setTicket(String t) { ticket = t; }
  public LiveTicker getTicker() { return ticker; }
  public MWInstrument getInstrument() { return ticker == null ? null : ticker.getInstrument(); }
  public Object getSource() { return source; }

  public boolean isOpen() { return open; }
  public boolean isClosed() { return !open; }
  public void setOpen(boolean open) {
    boolean old = this.open;
    this.open = open;
    firePropertyChange("open", old, open);
  }

  /** The signed quantity: positive when long, negative when short */
  public float getQuantity() { return (float)quantity; }
  public void setQuantity(double q) {
    double old = quantity;
    quantity = q;
    firePropertyChange("quantity", old, q);
  }

  public float getAvgPrice() { return (float)avgPrice; }
  public void setAvgPrice(double p) {
    double old = avgPrice;
    avgPrice = p;
    firePropertyChange("avgPrice", old, p);
  }

  public double getAvgClosePrice() { return avgClosePrice; }
  public void setAvgClosePrice(double p) { double old = avgClosePrice; avgClosePrice = p; firePropertyChange("avgClosePrice", old, p); }
  public double getClosedQuantity() { return closedQuantity; }
  public void setClosedQuantity(double q) { double old = closedQuantity; closedQuantity = q; firePropertyChange("closedQuantity", old, q); }

  /** The realized profit or loss */
  public double getPnl() { return pnl; }
  public void setPnl(double p) { double old = pnl; pnl = p; firePropertyChange("realizedPnL", old, p); }

  public double getUnrealizedPnL() { return unrealizedPnL; }
  public double getMarketValue() { return marketValue; }
  public void setMarketValue(double v) { double old = marketValue; marketValue = v; firePropertyChange("marketValue", old, v); }

  public double getCommission() { return commission; }
  public void setCommission(double c) { double old = commission; commission = c; firePropertyChange("commission", old, c); }

  /** The cost of rolling the position over (currency pairs) */
  public double getRoll() { return roll; }
  public void setRoll(double r) { double old = roll; roll = r; firePropertyChange("roll", old, r); }

  public long getOpenTime() { return openTime; }
  public void setOpenTime(long t) { openTime = t; }
  public long getCloseTime() { return closeTime; }
  public void setCloseTime(long t) { closeTime = t; }
  public double getInitialMargin() { return initialMargin; }
  public void setInitialMargin(double m) { initialMargin = m; }
  public double getMaintenanceMargin() { return maintenanceMargin; }
  public void setMaintenanceMargin(double m) { maintenanceMargin = m; }
  public double getInterest() { return interest; }
  public void setInterest(double i) { interest = i; }
  public String getTransactionId() { return transactionId; }
  public void setTransactionId(String id) { transactionId = id; }

  /** Works out the unrealized profit or loss of an open position from the price it would be closed at now */
  public void updateUnrealizedPnL() {
    double old = unrealizedPnL;
    MWInstrument i = getInstrument();
    if (!open || ticker == null || i == null || quantity == 0) unrealizedPnL = 0;
    else {
      float price = ticker.getCurrentPrice((float)quantity);
      unrealizedPnL = i.isValueValid(price) ? i.calcPnL(avgPrice, price, quantity) : 0;
    }
    firePropertyChange("unrealizedPnL", old, unrealizedPnL);
  }

  /** Works out the market value of the position from the last price */
  public void updateMarketValue() {
    MWInstrument i = getInstrument();
    if (ticker == null || i == null) return;
    float last = ticker.getLastPrice();
    if (i.isValueValid(last)) setMarketValue(i.calcPnL(last, quantity));
  }

  /** The profit or loss in pips (currency pairs), realized when closed, unrealized when open */
  public double getPips() {
    MWInstrument i = getInstrument();
    if (i == null || i.getPointSize() <= 0 || quantity == 0) return 0;
    double perPip = Math.abs(i.calcPnL(i.getPointSize(), quantity));
    return perPip == 0 ? 0 : (open ? unrealizedPnL : pnl) / perPip;
  }

  @Override
  public Object getProperty(String name) {
    MWInstrument i = getInstrument();
    switch (name) {
      case "id": return id;
      case "accountId": return accountId;
      case "ticket": return ticket;
      case "symbol": return i == null ? null : i.getSymbolDisplay();
      case "quantity": return quantity;
      case "avgPrice": return avgPrice;
      case "lastPrice": return ticker == null ? null : ticker.getLastPrice();
      case "marketValue": return marketValue;
      case "unrealizedPnL": return unrealizedPnL;
      case "realizedPnL": case "pnl": return pnl;
      case "commission": return commission;
      case "closePrice": return avgClosePrice;
      case "closeDate": return closeTime;
      default: return super.getProperty(name);
    }
  }

  @Override
  public String format(String name) {
    MWInstrument i = getInstrument();
    switch (name) {
      case "avgPrice": case "closePrice": case "lastPrice":
        Object v = getProperty(name);
        return v == null ? "" : i == null ? BarAggregator.formatValue(((Number)v).doubleValue()) : i.formatValue(((Number)v).doubleValue());
      case "quantity": return BarAggregator.formatQuantity(quantity, i);
      case "unrealizedPnL": case "realizedPnL": case "pnl": case "marketValue": case "commission":
        return BarAggregator.format(((Number)getProperty(name)).doubleValue());
      default: return CommonUtil.str(getProperty(name));
    }
  }

  @Override
  public String toString() { return id; }

  private final String id, accountId;
  private String ticket, transactionId;
  private final LiveTicker ticker;
  private final Object source;
  private boolean open;
  private double quantity, avgPrice, avgClosePrice, closedQuantity, pnl, unrealizedPnL, marketValue, commission, roll;
  private double initialMargin, maintenanceMargin, interest;
  private long openTime, closeTime;

  // ------------------------------------------------------------------ protective orders

  /** The working take profit (limit) order closing the position, or null */
  public MWOrder getLimitOrder() { return limitOrder; }
  public void setLimitOrder(MWOrder o) { MWOrder old = limitOrder; limitOrder = o; firePropertyChange("limitOrder", old, o); }
  /** The working stop or trailing stop order closing the position, or null */
  public MWOrder getStopTrailOrder() { return stopTrailOrder; }
  public void setStopTrailOrder(MWOrder o) { MWOrder old = stopTrailOrder; stopTrailOrder = o; firePropertyChange("stopTrailOrder", old, o); }

  /** Looks up again the working limit and stop/trail orders that close the position (by its ticket, else its id) */
  public void resolveOrders() {
    String t = ticket != null ? ticket : id;
    setLimitOrder(OrderDirectory.findActiveLimitOrder(t));
    setStopTrailOrder(OrderDirectory.findActiveStopTrailOrder(t));
  }

  /**
   * Reads a position saved as XML: attributes (or child elements) id, accountId, ticket, instr
   * (instrument key), open, quantity, avgPrice, commission, openTime
   * @return the position, or null when its instrument is unknown
   */
  public static Position read(org.w3c.dom.Element e) {
    if (e == null) return null;
    java.util.Map<String, String> v = new java.util.HashMap<>();
    org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++) v.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    org.w3c.dom.NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i) instanceof org.w3c.dom.Element) v.put(((org.w3c.dom.Element)nl.item(i)).getTagName(), nl.item(i).getTextContent());
    }
    String key = v.containsKey("instr") ? v.get("instr") : v.get("instrument");
    MWInstrument instr = key == null ? null : MWInstrument.byKey(key);
    if (instr == null) return null;
    Position p = new Position(v.get("id"), v.get("accountId"), v.get("ticket"), LiveTicker.get(instr), !"false".equalsIgnoreCase(v.get("open")), null);
    p.quantity = CommonUtil.parseDouble(v.get("quantity"));
    p.avgPrice = CommonUtil.parseDouble(v.get("avgPrice"));
    p.commission = CommonUtil.parseDouble(v.get("commission"));
    p.openTime = CommonUtil.parseLong(v.get("openTime"));
    return p;
  }

  private MWOrder limitOrder, stopTrailOrder;
}
