package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.service.ServiceManager;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>An order of an account in an instrument, as the platform tracks it while it is new (being
 * edited), working at the broker, and after it is filled, cancelled or rejected.</p>
 * <p>Edits to a working order are kept as "adjusted" values (getAdjustedLimitPrice and friends)
 * until the broker confirms them: commitChanges makes them the order's values, discardChanges
 * drops them. The getAdjustedX getters answer the adjusted value when one is set and the order's
 * own value otherwise.</p>
 * <p>Bracket orders hold their attached limit (take profit) and stop/trail legs
 * (getLimitOrder, getStopTrailOrder); child orders are linked by their parent's original id.</p>
 * Changes are told to property change listeners.
 */
public class MWOrder extends ObservableBean
{
  /**
   * A new order, in status NEW, with a generated id
   * @param accountId the account placing the order
   * @param ticker the live quotes of the instrument
   */
  public MWOrder(String accountId, LiveTicker ticker, Enums$OrderAction action, Enums$OrderType type) {
    this(accountId, OrderDirectory.genOrderId(), ticker, action, type, Enums$OrderStatus.NEW);
  }

  /** A new order on the quotes of the ticker's instrument (its live ticker) */
  public MWOrder(String accountId, Ticker ticker, Enums$OrderAction action, Enums$OrderType type) {
    this(accountId, ticker instanceof LiveTicker || ticker == null ? (LiveTicker)ticker : LiveTicker.get(ticker.getInstrument()), action, type);
  }

  /**
   * An order known by the broker (or restored)
   * @param accountId the account of the order
   * @param orderId the order id
   * @param ticker the live quotes of the instrument
   * @param action buy or sell
   * @param type the order type
   * @param status the current status
   */
  public MWOrder(String accountId, String orderId, LiveTicker ticker, Enums$OrderAction action, Enums$OrderType type, Enums$OrderStatus status) {
    this.accountId = accountId;
    this.orderId = orderId;
    this.origOrderId = orderId;
    this.ticker = ticker;
    this.action = action == null ? Enums$OrderAction.BUY : action;
    this.type = type == null ? Enums$OrderType.MKT : type;
    this.status = status == null ? Enums$OrderStatus.NEW : status;
    this.created = System.currentTimeMillis();
    this.orderDate = new Date(created);
  }

  /** An order read back from its JSON form (see getNVPs) */
  public MWOrder(JSONObject json) {
    this(json.str("accountId", null), json.str("orderId", OrderDirectory.genOrderId()),
        tickerOf(json.str("instr", null)),
        enumOf(Enums$OrderAction.class, json.str("action", null), Enums$OrderAction.BUY),
        enumOf(Enums$OrderType.class, json.str("type", null), Enums$OrderType.MKT),
        enumOf(Enums$OrderStatus.class, json.str("status", null), Enums$OrderStatus.NEW));
    origOrderId = json.str("origOrderId", orderId);
    tif = enumOf(Enums$TIF.class, json.str("tif", null), Enums$TIF.DAY);
    quantity = json.getFloat("quantity", 0);
    limitPrice = json.getFloat("limitPrice", 0);
    auxPrice = json.getFloat("auxPrice", 0);
    stopPrice = json.getFloat("stopPrice", 0);
    trailStopPrice = json.getFloat("trailStopPrice", 0);
    trailPoints = json.getInt("trailPoints", 0);
    trailFixed = json.is("trailFixed", false);
    usePips = json.is("usePips", false);
    outsideRTH = json.is("outsideRTH", false);
    long g = json.getLong("gtd", 0);
    gtd = g == 0 ? null : new Date(g);
    created = json.getLong("created", created);
    orderDate = new Date(json.getLong("orderDate", created));
    filled = json.getFloat("filled", 0);
    remaining = json.getFloat("remaining", quantity - filled);
    avgFillPrice = json.getFloat("avgFillPrice", 0);
    lastFillPrice = json.getFloat("lastFillPrice", 0);
    lastFillTime = json.getLong("lastFillTime", 0);
    tag = json.str("tag", null);
    chainId = json.str("chainId", null);
    ocaId = json.str("ocaId", null);
    parentId = json.str("parentId", null);
    clientId = json.str("clientId", null);
    ticket = json.str("ticket", null);
    exchOrderId = json.str("exchOrderId", null);
    permanentId = json.str("permanentId", null);
    entryOrder = json.is("entryOrder", true);
    exitStep = json.is("exitStep", false);
    simulatedOrder = json.is("simulated", false);
    commission = json.getDouble("commission", 0);
    leverage = json.str("leverage", null);
    rejectCode = json.str("rejectCode", null);
    rejectReason = json.str("rejectReason", null);
    rejected = json.is("rejected", false);
    if (json.has("children")) children.addAll(json.getStringList("children"));
    if (json.obj("limit") != null) limitOrder = new MWOrder(json.obj("limit"));
    if (json.obj("stopTrail") != null) stopTrailOrder = new MWOrder(json.obj("stopTrail"));
  }

  /** A copy of the order (values only, no listeners, no attached legs) */
  public MWOrder(MWOrder o) {
    this(o.accountId, o.orderId, o.ticker, o.action, o.type, o.status);
    copyValues(o, this);
  }

  private static LiveTicker tickerOf(String key) {
    if (CommonUtil.isBlank(key)) return null;
    MWInstrument instr = MWInstrument.byKey(key);
    return instr == null ? null : LiveTicker.get(instr);
  }

  private static <E extends Enum<E>> E enumOf(Class<E> cls, String name, E def) {
    if (CommonUtil.isBlank(name)) return def;
    try { return Enum.valueOf(cls, name.trim()); }
    catch (IllegalArgumentException ex) { return def; }
  }

  private static void copyValues(MWOrder from, MWOrder to) {
    to.origOrderId = from.origOrderId; to.tif = from.tif; to.quantity = from.quantity; to.limitPrice = from.limitPrice;
    to.auxPrice = from.auxPrice; to.stopPrice = from.stopPrice; to.trailStopPrice = from.trailStopPrice;
    to.trailPoints = from.trailPoints; to.trailFixed = from.trailFixed; to.usePips = from.usePips;
    to.outsideRTH = from.outsideRTH; to.gtd = from.gtd; to.created = from.created; to.orderDate = from.orderDate;
    to.filled = from.filled; to.remaining = from.remaining; to.avgFillPrice = from.avgFillPrice;
    to.lastFillPrice = from.lastFillPrice; to.lastFillTime = from.lastFillTime; to.tag = from.tag;
    to.chainId = from.chainId; to.ocaId = from.ocaId; to.parentId = from.parentId; to.clientId = from.clientId;
    to.ticket = from.ticket; to.exchOrderId = from.exchOrderId; to.permanentId = from.permanentId;
    to.entryOrder = from.entryOrder; to.exitStep = from.exitStep; to.simulatedOrder = from.simulatedOrder;
    to.commission = from.commission; to.leverage = from.leverage; to.rejectCode = from.rejectCode;
    to.rejectReason = from.rejectReason; to.rejected = from.rejected; to.children = new ArrayList<>(from.children);
    to.maxShowQty = from.maxShowQty; to.maxShowQtyEnabled = from.maxShowQtyEnabled; to.rate = from.rate;
    to.rateId = from.rateId; to.marketRange = from.marketRange; to.useMarketRange = from.useMarketRange;
    to.netClose = from.netClose; to.groupColor = from.groupColor; to.statusCode = from.statusCode;
    to.forceClientAttached = from.forceClientAttached; to.position = from.position;
  }

  /**
   * Reads an order saved as XML: the attributes (or child elements) accountId, orderId, instr,
   * action, type, status, tif, quantity, limitPrice, auxPrice, and so on, as in getNVPs
   * @return the order, or null when the element does not name an instrument
   */
  public static MWOrder read(Element e) {
    if (e == null) return null;
    JSONObject json = new JSONObject();
    org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
      json.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }
    org.w3c.dom.NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (!(nl.item(i) instanceof Element)) continue;
      Element c = (Element)nl.item(i);
      if ("order".equals(c.getTagName())) continue;
      json.put(c.getTagName(), c.getTextContent());
    }
    if (!json.has("instr") && !json.has("instrument")) return null;
    if (!json.has("instr")) json.put("instr", json.get("instrument"));
    MWOrder o = new MWOrder(json);
    if (o.ticker == null) return null;
    Element limit = DomXmlUtil.findChildElement("limit", e);
    Element stop = DomXmlUtil.findChildElement("stopTrail", e);
    if (limit != null) o.limitOrder = read(DomXmlUtil.findChildElement("order", limit));
    if (stop != null) o.stopTrailOrder = read(DomXmlUtil.findChildElement("order", stop));
    return o;
  }

  /** The order as name/value pairs, the same names MWOrder(JSONObject) reads */
  public List getNVPs() {
    List<NVP> l = new ArrayList<>();
    l.add(new NVP("accountId", accountId));
    l.add(new NVP("orderId", orderId));
    l.add(new NVP("origOrderId", origOrderId));
    MWInstrument instr = getAcctInstrument();
    if (instr != null) l.add(new NVP("instr", instr.getKey()));
    l.add(new NVP("action", action.name()));
    l.add(new NVP("type", type.name()));
    l.add(new NVP("status", status.name()));
    if (tif != null) l.add(new NVP("tif", tif.name()));
    l.add(new NVP("quantity", quantity));
    if (limitPrice != 0) l.add(new NVP("limitPrice", limitPrice));
    if (auxPrice != 0) l.add(new NVP("auxPrice", auxPrice));
    if (stopPrice != 0) l.add(new NVP("stopPrice", stopPrice));
    if (trailStopPrice != 0) l.add(new NVP("trailStopPrice", trailStopPrice));
    if (trailPoints != 0) l.add(new NVP("trailPoints", trailPoints));
    if (trailFixed) l.add(new NVP("trailFixed", true));
    if (usePips) l.add(new NVP("usePips", true));
    if (outsideRTH) l.add(new NVP("outsideRTH", true));
    if (gtd != null) l.add(new NVP("gtd", gtd.getTime()));
    l.add(new NVP("created", created));
    if (orderDate != null) l.add(new NVP("orderDate", orderDate.getTime()));
    if (filled != 0) l.add(new NVP("filled", filled));
    l.add(new NVP("remaining", remaining));
    if (avgFillPrice != 0) l.add(new NVP("avgFillPrice", avgFillPrice));
    if (lastFillPrice != 0) l.add(new NVP("lastFillPrice", lastFillPrice));
    if (lastFillTime != 0) l.add(new NVP("lastFillTime", lastFillTime));
    if (tag != null) l.add(new NVP("tag", tag));
    if (chainId != null) l.add(new NVP("chainId", chainId));
    if (ocaId != null) l.add(new NVP("ocaId", ocaId));
    if (parentId != null) l.add(new NVP("parentId", parentId));
    if (clientId != null) l.add(new NVP("clientId", clientId));
    if (ticket != null) l.add(new NVP("ticket", ticket));
    if (exchOrderId != null) l.add(new NVP("exchOrderId", exchOrderId));
    if (permanentId != null) l.add(new NVP("permanentId", permanentId));
    if (!entryOrder) l.add(new NVP("entryOrder", false));
    if (exitStep) l.add(new NVP("exitStep", true));
    if (simulatedOrder) l.add(new NVP("simulated", true));
    if (commission != 0) l.add(new NVP("commission", commission));
    if (leverage != null) l.add(new NVP("leverage", leverage));
    if (rejectCode != null) l.add(new NVP("rejectCode", rejectCode));
    if (rejectReason != null) l.add(new NVP("rejectReason", rejectReason));
    if (rejected) l.add(new NVP("rejected", true));
    if (!children.isEmpty()) l.add(new NVP("children", new ArrayList<>(children)));
    return l;
  }

  /** The order as JSON text (see toJSONObject) */
  @Override
  public String toJSON() { return toJSONObject().toString(); }

  /** The order as a JSON object (getNVPs plus the attached legs) */
  public JSONObject toJSONObject() {
    JSONObject json = new JSONObject();
    for (Object o : getNVPs()) {
      NVP n = (NVP)o;
      Object v = n.getValue();
      json.put(n.getName(), v instanceof List ? new org.json.JSONArray((List)v) : v);
    }
    if (limitOrder != null) json.put("limit", limitOrder.toJSONObject());
    if (stopTrailOrder != null) json.put("stopTrail", stopTrailOrder.toJSONObject());
    return json;
  }

  // ------------------------------------------------------------------ identity

  public String getOrderId() { return orderId; }
  /** Changes the id; OrderDirectory.assignNewOrderId re-files the order under the new one */
  public void setOrderId(String id) { String old = orderId; orderId = id; firePropertyChange("orderId", old, id); }
  /** True when the order has one of the ids (its id, or the id it was first created with) */
  public boolean is(String... ids) {
    if (ids == null) return false;
    for (String id : ids) if (id != null && (id.equals(orderId) || id.equals(origOrderId))) return true;
    return false;
  }

  /** True when the order has one of the ids */
  public boolean is(java.util.Collection<String> ids) {
    return ids != null && is(ids.toArray(new String[0]));
  }

  /** The id the order was first created with (kept when the broker assigns a new id) */
  public String getOrigOrderId() { return origOrderId; }
  public void setOrigOrderId(String id) { origOrderId = id; }
  public String getPermanentId() { return permanentId; }
  public void setPermanentId(String id) { permanentId = id; }
  public String getExchOrderId() { return exchOrderId; }
  public void setExchOrderId(String id) { exchOrderId = id; }
  public String getClientId() { return clientId; }
  public void setClientId(String id) { clientId = id; }
  public String getTicket() { return ticket; }
  public void setTicket(String t) { ticket = t; }
  /** The request tag the order was sent with */
  public String getTag() { return tag; }
  public void setTag(String t) { tag = t; }
  public String getChainId() { return chainId; }
  public void setChainId(String id) { chainId = id; }
  /** The one-cancels-all group id */
  public String getOCAId() { return ocaId; }
  public void setOCAId(String id) { String old = ocaId; ocaId = id; firePropertyChange("OCAId", old, id); }
  public boolean isOCO() { return !CommonUtil.isBlank(ocaId); }
  public String getStatusCode() { return statusCode; }
  public void setStatusCode(String c) { statusCode = c; }

  public String getAccountId() { return accountId; }
  public void setAccountId(String id) { String old = accountId; accountId = id; firePropertyChange("accountId", old, id); }
  public Account getAccount() { return accountId == null ? null : ServiceManager.getAccount(accountId); }

  public LiveTicker getTicker() { return ticker; }
  /** The instrument the order trades in (as the account knows it) */
  public MWInstrument getAcctInstrument() { return ticker == null ? null : ticker.getInstrument(); }
  public MWInstrument getInstrument() { return getAcctInstrument(); }

  // ------------------------------------------------------------------ side and type

  public Enums$OrderAction getAction() { return action; }
  public void setAction(Enums$OrderAction a) { Enums$OrderAction old = action; action = a; firePropertyChange("action", old, a); }
  public boolean isBuy() { return action != null && action.isBuy(); }
  public boolean isSell() { return action != null && action.isSell(); }

  public Enums$OrderType getType() { return type; }
  public Enums$OrderType getOrderType() { return type; }
  public void setType(Enums$OrderType t) { Enums$OrderType old = type; type = t; firePropertyChange("type", old, t); }
  public boolean isMarket() { return type != null && type.isMarket(); }
  public boolean isLimit() { return type != null && type.isLimit(); }
  public boolean isStop() { return type != null && type.isStop(); }
  public boolean isTrail() { return type != null && type.isTrail(); }
  public boolean isTrigger() { return type != null && type.isTrigger(); }
  public boolean isTriggerLimit() { return type != null && type.isTriggerLimit(); }
  public boolean isMIT() { return type == Enums$OrderType.MIT || type == Enums$OrderType.TRAILMIT; }

  public Enums$TIF getTif() { return tif; }
  public void setTif(Enums$TIF t) { Enums$TIF old = tif; tif = t; firePropertyChange("tif", old, t); }
  public Date getGTD() { return gtd; }
  public void setGTD(Date d) { Date old = gtd; gtd = d; firePropertyChange("GTD", old, d); }
  public boolean isOutsideRTH() { return outsideRTH; }
  public void setOutsideRTH(boolean b) { boolean old = outsideRTH; outsideRTH = b; firePropertyChange("outsideRTH", old, b); }

  // ------------------------------------------------------------------ quantities and prices

  public float getQuantity() { return quantity; }
  public void setQuantity(float q) {
    float old = quantity;
    quantity = q;
    if (filled == 0 && !isDone()) remaining = q;
    firePropertyChange("quantity", old, q);
  }
  public float getFilled() { return filled; }
  public void setFilled(float f) { float old = filled; filled = f; firePropertyChange("filled", old, f); }
  public float getRemaining() { return remaining; }
  public void setRemaining(float r) { float old = remaining; remaining = r; firePropertyChange("remaining", old, r); }
  public boolean isPartiallyFilled() { return filled > 0 && filled < Math.abs(quantity); }

  public float getLimitPrice() { return limitPrice; }
  public void setLimitPrice(float p) { float old = limitPrice; limitPrice = p; firePropertyChange("limitPrice", old, p); }
  /** The stop price of stop orders, the trailing amount of trailing orders */
  public float getAuxPrice() { return auxPrice; }
  public void setAuxPrice(float p) { float old = auxPrice; auxPrice = p; firePropertyChange("auxPrice", old, p); }
  public float getStopPrice() { return stopPrice; }
  public void setStopPrice(float p) { float old = stopPrice; stopPrice = p; firePropertyChange("stopPrice", old, p); }
  /** The current stop level of a trailing order, as the broker reports it */
  public float getTrailStopPrice() { return trailStopPrice; }
  public void setTrailStopPrice(float p) { float old = trailStopPrice; trailStopPrice = p; firePropertyChange("trailStopPrice", old, p); }
  public int getTrailPoints() { return trailPoints; }
  public void setTrailPoints(int p) { int old = trailPoints; trailPoints = p; firePropertyChange("trailPoints", old, p); }
  public boolean isTrailFixed() { return trailFixed; }
  public void setTrailFixed(boolean b) { trailFixed = b; }
  public boolean isUsePips() { return usePips; }
  public void setUsePips(boolean b) { usePips = b; }

  /**
   * The price that sets the order off: the trailing stop level (or the price it started from)
   * for trailing orders, the stop price (aux price) for other trigger types, and the limit price
   * otherwise
   */
  public float getTriggerPrice() { return triggerPrice(auxPrice, limitPrice); }
  private float triggerPrice(float aux, float limit) {
    if (isTrail()) {
      if (trailStopPrice != 0) return trailStopPrice;
      return getBaseTrailPrice(aux);
    }
    if (isTrigger()) return stopPrice != 0 && aux == 0 ? stopPrice : aux;
    return limit;
  }

  /**
   * For trailing orders, the stop level worked out from the last price (the aux price is the
   * trailing amount, or a number of ticks when trail points are set)
   */
  public float getBaseTrailPrice() { return getBaseTrailPrice(getAdjustedAuxPrice()); }
  private float getBaseTrailPrice(float aux) {
    MWInstrument instr = getAcctInstrument();
    double last = ticker == null ? 0 : ticker.getLastPrice();
    if (last == 0) return aux;
    double amount = aux;
    if (trailPoints > 0 && instr != null) amount = trailPoints * instr.getTickSize();
    double p = isBuy() ? last + amount : last - amount;
    return instr == null ? (float)p : instr.round((float)p);
  }

  /** The order's price before any adjustment: the trigger price of trigger orders, else the limit price */
  public float getUnadjustedOrderPrice() { return isTrigger() ? getTriggerPrice() : limitPrice; }

  /** Sets the adjusted main price: the trigger (aux) price of trigger orders, else the limit price */
  public void setOrderPrice(float price) {
    if (isTrigger() && !isTrail()) setAdjustedAuxPrice(price);
    else if (isTrail()) setAdjustedTriggerPrice(price);
    else setAdjustedLimitPrice(price);
  }

  /** The price of the attached stop/trail leg (0 when there is none) */
  public float getStopTrailOrderPrice() { return stopTrailOrder == null ? 0 : stopTrailOrder.getAdjustedTriggerPrice(); }

  public float getAvgFillPrice() { return avgFillPrice; }
  public void setAvgFillPrice(float p) { float old = avgFillPrice; avgFillPrice = p; firePropertyChange("avgFillPrice", old, p); }
  public float getLastFillPrice() { return lastFillPrice; }
  public void setLastFillPrice(float p) { float old = lastFillPrice; lastFillPrice = p; firePropertyChange("lastFillPrice", old, p); }
  public long getLastFillTime() { return lastFillTime; }
  public void setLastFillTime(long t) { long old = lastFillTime; lastFillTime = t; firePropertyChange("lastFillTime", old, t); }
  public double getCommission() { return commission; }
  public void setCommission(double c) { double old = commission; commission = c; firePropertyChange("commission", old, c); }

  public float getMaxShowQty() { return maxShowQty; }
  public void setMaxShowQty(float q) { maxShowQty = q; }
  public boolean isMaxShowQtyEnabled() { return maxShowQtyEnabled; }
  public void setMaxShowQtyEnabled(boolean b) { maxShowQtyEnabled = b; }

  public String getLeverage() { return leverage; }
  public void setLeverage(String l) { leverage = l; }
  public float getRate() { return rate; }
  public void setRate(float r) { rate = r; }
  public String getRateId() { return rateId; }
  public void setRateId(String id) { rateId = id; }
  public float getMarketRange() { return marketRange; }
  public void setMarketRange(float r) { marketRange = r; }
  public boolean isUseMarketRange() { return useMarketRange; }
  public void setUseMarketRange(boolean b) { useMarketRange = b; }
  public boolean isNetClose() { return netClose; }
  public void setNetClose(boolean b) { netClose = b; }

  /** The quantity ahead of the order at its price level, as the depth of market shows it (-1 when unknown) */
  public float getPositionInQueue() { return positionInQueue; }
  public void setPositionInQueue(float p) { float old = positionInQueue; positionInQueue = p; firePropertyChange("positionInQueue", old, p); }
  /** The estimated quantity ahead of the order (-1 when unknown), see OrderDirectory.updateEPIQ */
  public float getEstPositionInQueue() { return estPositionInQueue; }
  public void setEstPositionInQueue(float p) { float old = estPositionInQueue; estPositionInQueue = p; firePropertyChange("estPositionInQueue", old, p); }

  // ------------------------------------------------------------------ dates

  public long getCreated() { return created; }
  public void setCreated(long t) { created = t; }
  public Date getOrderDate() { return orderDate; }
  public void setOrderDate(Date d) { Date old = orderDate; orderDate = d; firePropertyChange("orderDate", old, d); }
  public long getOrderTime() { return orderDate == null ? created : orderDate.getTime(); }

  // ------------------------------------------------------------------ status

  public Enums$OrderStatus getStatus() { return status; }
  public void setStatus(Enums$OrderStatus s) {
    Enums$OrderStatus old = status;
    status = s;
    if (s == Enums$OrderStatus.FILLED) remaining = 0;
    firePropertyChange("status", old, s);
  }
  /** Not yet sent to the broker */
  public boolean isNew() { return status == Enums$OrderStatus.NEW; }
  /** Working at the broker (or about to be) */
  public boolean isActive() { return status != null && status.isActive() && !isNew(); }
  public boolean isFilled() { return status == Enums$OrderStatus.FILLED; }
  public boolean isCancelled() { return status == Enums$OrderStatus.CANCELED; }
  public boolean isRejected() { return rejected; }
  public void setRejected(boolean b) { boolean old = rejected; rejected = b; firePropertyChange("rejected", old, b); }
  /** Filled, cancelled, expired or rejected */
  public boolean isDone() { return rejected || (status != null && status.isInactive()); }
  public String getRejectCode() { return rejectCode; }
  public void setRejectCode(String c) { rejectCode = c; }
  public void setRejectCode(int c) { rejectCode = String.valueOf(c); }
  public String getRejectReason() { return rejectReason; }
  public void setRejectReason(String r) { String old = rejectReason; rejectReason = r; firePropertyChange("rejectReason", old, r); }

  public boolean isUpdateInProgress() { return updateInProgress; }
  public void setUpdateInProgress(boolean b) { boolean old = updateInProgress; updateInProgress = b; firePropertyChange("updateInProgress", old, b); }
  public boolean isCancelReplaceInProgress() { return cancelReplaceInProgress; }
  public void setCancelReplaceInProgress(boolean b) { boolean old = cancelReplaceInProgress; cancelReplaceInProgress = b; firePropertyChange("cancelReplaceInProgress", old, b); }
  public boolean isCancelInProgress() { return cancelInProgress; }
  public void setCancelInProgress(boolean b) { boolean old = cancelInProgress; cancelInProgress = b; firePropertyChange("cancelInProgress", old, b); }

  /** True while the order can be moved: new or working, with no change already on its way */
  public boolean isAdjustable() {
    if (isDone()) return false;
    if (isNew()) return true;
    return isActive() && !updateInProgress && !cancelReplaceInProgress && !cancelInProgress && !isMarket();
  }

  public boolean isSimulatedOrder() { return simulatedOrder; }
  public void setSimulatedOrder(boolean b) { simulatedOrder = b; }
  public boolean isForceClientAttached() { return forceClientAttached; }
  public void setForceClientAttached(boolean b) { forceClientAttached = b; }
  public boolean isEntryOrder() { return entryOrder; }
  public void setEntryOrder(boolean b) { entryOrder = b; }
  /** True for an order placed by a step of an exit strategy */
  public boolean isExitStep() { return exitStep; }
  public void setExitStep(boolean b) { exitStep = b; }

  public Color getGroupColor() { return groupColor; }
  public void setGroupColor(Color c) { Color old = groupColor; groupColor = c; firePropertyChange("groupColor", old, c); }

  public Position getPosition() { return position; }
  public void setPosition(Position p) { position = p; }

  // ------------------------------------------------------------------ adjusted values

  public float getAdjustedQuantity() { return adjQuantity != null ? adjQuantity : quantity; }
  public void setAdjustedQuantity(float q) { Float old = adjQuantity; adjQuantity = q == quantity ? null : q; firePropertyChange("adjustedQuantity", old, adjQuantity); }
  public float getAdjustedLimitPrice() { return adjLimitPrice != null ? adjLimitPrice : limitPrice; }
  public void setAdjustedLimitPrice(float p) { Float old = adjLimitPrice; adjLimitPrice = p == limitPrice ? null : p; firePropertyChange("adjustedLimitPrice", old, adjLimitPrice); }
  public float getAdjustedAuxPrice() { return adjAuxPrice != null ? adjAuxPrice : auxPrice; }
  public void setAdjustedAuxPrice(float p) { Float old = adjAuxPrice; adjAuxPrice = p == auxPrice ? null : p; firePropertyChange("adjustedAuxPrice", old, adjAuxPrice); }
  public Enums$TIF getAdjustedTif() { return adjTif != null ? adjTif : tif; }
  public void setAdjustedTif(Enums$TIF t) { Enums$TIF old = adjTif; adjTif = t == tif ? null : t; firePropertyChange("adjustedTif", old, adjTif); }
  public Date getAdjustedGTD() { return adjGTD != null ? adjGTD : gtd; }
  public void setAdjustedGTD(Date d) { Date old = adjGTD; adjGTD = CommonUtil.isEqual(d, gtd) ? null : d; firePropertyChange("adjustedGTD", old, adjGTD); }
  public boolean isAdjustedOutsideRTH() { return adjOutsideRTH != null ? adjOutsideRTH : outsideRTH; }
  public void setAdjustedOutsideRTH(boolean b) { adjOutsideRTH = b == outsideRTH ? null : b; }
  public boolean isAdjustedUsePips() { return adjUsePips != null ? adjUsePips : usePips; }
  public void setAdjustedUsePips(boolean b) { adjUsePips = b == usePips ? null : b; }
  public boolean isAdjustedTrailFixed() { return adjTrailFixed != null ? adjTrailFixed : trailFixed; }
  public void setAdjustedTrailFixed(boolean b) { adjTrailFixed = b == trailFixed ? null : b; }
  public int getAdjustedTrailPoints() { return adjTrailPoints != null ? adjTrailPoints : trailPoints; }
  public void setAdjustedTrailPoints(int p) { adjTrailPoints = p == trailPoints ? null : p; }
  /** The trigger price with the adjustments (see getTriggerPrice) */
  public float getAdjustedTriggerPrice() {
    if (adjTriggerPrice != null) return adjTriggerPrice;
    return triggerPrice(getAdjustedAuxPrice(), getAdjustedLimitPrice());
  }
  public void setAdjustedTriggerPrice(float p) { Float old = adjTriggerPrice; adjTriggerPrice = p == getTriggerPrice() ? null : p; firePropertyChange("adjustedTriggerPrice", old, adjTriggerPrice); }

  /**
   * Moves the order's trigger to the given price: the aux price of stop and touched orders, the
   * stop level of trailing orders
   */
  public void adjustTriggerPrice(float price) {
    if (isTrail()) setAdjustedTriggerPrice(price);
    else if (isTrigger()) setAdjustedAuxPrice(price);
    else setAdjustedLimitPrice(price);
  }

  /** True when any value has been changed and not yet committed or discarded */
  public boolean isAdjusted() {
    return adjQuantity != null || adjLimitPrice != null || adjAuxPrice != null || adjTif != null || adjGTD != null
        || adjOutsideRTH != null || adjUsePips != null || adjTrailFixed != null || adjTrailPoints != null || adjTriggerPrice != null;
  }

  /** Makes the adjusted values the order's own */
  public void commitChanges() {
    if (adjQuantity != null) setQuantity(adjQuantity);
    if (adjLimitPrice != null) setLimitPrice(adjLimitPrice);
    if (adjAuxPrice != null) setAuxPrice(adjAuxPrice);
    if (adjTif != null) setTif(adjTif);
    if (adjGTD != null) setGTD(adjGTD);
    if (adjOutsideRTH != null) setOutsideRTH(adjOutsideRTH);
    if (adjUsePips != null) usePips = adjUsePips;
    if (adjTrailFixed != null) trailFixed = adjTrailFixed;
    if (adjTrailPoints != null) setTrailPoints(adjTrailPoints);
    if (adjTriggerPrice != null) {
      if (isTrail()) setTrailStopPrice(adjTriggerPrice);
      else setAuxPrice(adjTriggerPrice);
    }
    clearAdjustments();
  }

  /** Drops the adjusted values */
  public void discardChanges() {
    boolean was = isAdjusted();
    clearAdjustments();
    if (was) firePropertyChange("adjusted", true, false);
  }

  private void clearAdjustments() {
    adjQuantity = null; adjLimitPrice = null; adjAuxPrice = null; adjTif = null; adjGTD = null;
    adjOutsideRTH = null; adjUsePips = null; adjTrailFixed = null; adjTrailPoints = null; adjTriggerPrice = null;
  }

  // ------------------------------------------------------------------ related orders

  public String getParentId() { return parentId; }
  public void setParentId(String id) { parentId = id; }
  public boolean isParentEmpty() { return CommonUtil.isBlank(parentId); }
  public boolean hasParent() { return !isParentEmpty(); }
  /** The parent order (by its original id, then its id), or null */
  public MWOrder getParentOrder() {
    if (isParentEmpty()) return null;
    MWOrder p = OrderDirectory.findByOrigId(parentId);
    return p != null ? p : OrderDirectory.findOrder(parentId);
  }

  /** Links a child order by its original id */
  public void addChild(String origId) {
    if (!CommonUtil.isBlank(origId) && !children.contains(origId)) children.add(origId);
  }
  public boolean hasChildren() { return !children.isEmpty(); }
  /** The child orders still in the directory */
  public List<MWOrder> getChildOrders() {
    List<MWOrder> l = new ArrayList<>();
    for (String id : children) {
      MWOrder o = OrderDirectory.findByOrigId(id);
      if (o != null) l.add(o);
    }
    return l;
  }

  /**
   * Re-reads which working orders close this one: the children that are still working become
   * the attached limit and stop/trail legs
   */
  public void resolveClosingOrders() {
    MWOrder limit = null, stop = null;
    for (MWOrder c : getChildOrders()) {
      if (c.isDone()) continue;
      if (c.isTrigger()) { if (stop == null) stop = c; }
      else if (c.isLimit()) { if (limit == null) limit = c; }
    }
    if (limit != null || limitOrder == null || limitOrder.isDone()) setLimitOrder(limit);
    if (stop != null || stopTrailOrder == null || stopTrailOrder.isDone()) setStopTrailOrder(stop);
  }

  /** True when the broker holds the closing legs attached to this order */
  public boolean hasServerAttachedStopLimit() { return !forceClientAttached && (limitOrder != null || stopTrailOrder != null); }

  /** The orders linked to this one: parent, children, attached legs and the orders in its OCA group */
  public List<MWOrder> findRelated() {
    List<MWOrder> l = new ArrayList<>();
    MWOrder p = getParentOrder();
    if (p != null) { l.add(p); l.addAll(p.getChildOrders()); }
    l.addAll(getChildOrders());
    if (limitOrder != null) l.add(limitOrder);
    if (stopTrailOrder != null) l.add(stopTrailOrder);
    if (!CommonUtil.isBlank(ocaId)) l.addAll(OrderDirectory.findByOCAId(ocaId));
    List<MWOrder> r = new ArrayList<>();
    for (MWOrder o : l) if (o != this && !r.contains(o)) r.add(o);
    return r;
  }

  /** The attached take profit (limit) leg, or null */
  public MWOrder getLimitOrder() { return limitOrder; }
  public void setLimitOrder(MWOrder o) { MWOrder old = limitOrder; limitOrder = o; firePropertyChange("limitOrder", old, o); }
  /** The attached stop or trailing stop leg, or null */
  public MWOrder getStopTrailOrder() { return stopTrailOrder; }
  public void setStopTrailOrder(MWOrder o) { MWOrder old = stopTrailOrder; stopTrailOrder = o; firePropertyChange("stopTrailOrder", old, o); }

  /**
   * Fills in the order's unset values from the instrument's order preset: the quantity, time in
   * force and outside regular trading hours
   */
  public void setFromDefaults() {
    MWInstrument instr = getAcctInstrument();
    OrderPreset p = instr == null ? null : instr.getOrderPreset();
    if (p == null) {
      if (tif == null) tif = Enums$TIF.DAY;
      return;
    }
    if (quantity == 0 && p.getQuantity() > 0) setQuantity(p.getQuantity());
    if (tif == null && p.getTif() != null) setTif(p.getTif());
    if (tif == null) tif = Enums$TIF.DAY;
    if (p.isTriggerOTH()) setOutsideRTH(true);
  }

  /**
   * For a simulated or replay order, starts watching the last price of the instrument: once the
   * price reaches the order (the limit price for limit orders, the trigger price for stop, touched
   * and trailing orders, the next price for market orders, or the current one when the simulated
   * account fills market orders immediately), the order is filled at that price, the fill is
   * booked into the account's position and OrderDirectory tells its listeners. Orders of real
   * connections are kept up to date by their connection, so nothing is done for them.
   */
  public void createHandler() {
    if ((!simulatedOrder && !isReplay()) || ticker == null || handler != null) return;
    handler = evt -> checkSimulatedFill();
    ticker.addPropertyChangeListener("lastPrice", handler);
    if (!isMarket() || Account.isFillMarketImmediate()) checkSimulatedFill();
  }

  private void checkSimulatedFill() {
    if (isDone()) {
      if (handler != null && ticker != null) ticker.removePropertyChangeListener("lastPrice", handler);
      handler = null;
      return;
    }
    if (isNew() || !isActive()) return;
    float last = ticker.getLastPrice();
    if (last == 0 || Float.isNaN(last)) return;
    boolean fill;
    if (isMarket()) fill = true;
    else if (isTrigger()) {
      float trigger = getTriggerPrice();
      boolean stopSide = isStop() || isTrail();
      // A buy stop triggers at or above its price, a buy touched order at or below it.
      fill = trigger != 0 && (isBuy() == stopSide ? last >= trigger : last <= trigger);
      if (fill && isTriggerLimit()) fill = isBuy() ? last <= limitPrice : last >= limitPrice;
    }
    else if (isLimit()) fill = limitPrice != 0 && (isBuy() ? last <= limitPrice : last >= limitPrice);
    else fill = false;
    if (!fill) return;
    float qty = Math.abs(remaining != 0 ? remaining : quantity - filled);
    setAvgFillPrice(filled + qty == 0 ? last : (avgFillPrice * filled + last * qty) / (filled + qty));
    setLastFillPrice(last);
    setLastFillTime(System.currentTimeMillis());
    setFilled(filled + qty);
    setRemaining(0);
    setStatus(Enums$OrderStatus.FILLED);
    Positions.fill(this, qty, last);
    OrderDirectory.orderFilled(this);
  }

  // ------------------------------------------------------------------ events

  /** True when the order belongs to a replay account */
  public boolean isReplay() {
    Account a = getAccount();
    return a != null && a.isReplay();
  }

  /** When any value of the order last changed (milliseconds) */
  public long getLastModified() { return lastModified; }

  /** Holds back change events (for a batch of updates); enableEvents ends it. Calls nest. */
  public synchronized void disableEvents() { eventsDisabled++; }

  /** Ends disableEvents; when the last one ends, listeners are told the order changed */
  public void enableEvents() {
    boolean fire;
    synchronized (this) {
      if (eventsDisabled > 0) eventsDisabled--;
      fire = eventsDisabled == 0 && heldBack;
      if (fire) heldBack = false;
    }
    if (fire) super.firePropertyChange("order", null, this);
  }

  private boolean hold() {
    lastModified = System.currentTimeMillis();
    if (eventsDisabled > 0) { heldBack = true; return true; }
    return false;
  }

  @Override
  public void firePropertyChange(String name, Object oldValue, Object newValue) {
    if (oldValue != null && oldValue.equals(newValue)) return;
    if (!hold()) super.firePropertyChange(name, oldValue, newValue);
  }
  @Override
  public void firePropertyChange(String name, boolean oldValue, boolean newValue) {
    if (oldValue != newValue && !hold()) super.firePropertyChange(name, oldValue, newValue);
  }
  @Override
  public void firePropertyChange(String name, int oldValue, int newValue) {
    if (oldValue != newValue && !hold()) super.firePropertyChange(name, oldValue, newValue);
  }
  @Override
  public void firePropertyChange(String name, long oldValue, long newValue) {
    if (oldValue != newValue && !hold()) super.firePropertyChange(name, oldValue, newValue);
  }
  @Override
  public void firePropertyChange(String name, float oldValue, float newValue) {
    if (Float.compare(oldValue, newValue) != 0 && !hold()) super.firePropertyChange(name, oldValue, newValue);
  }
  @Override
  public void firePropertyChange(String name, double oldValue, double newValue) {
    if (Double.compare(oldValue, newValue) != 0 && !hold()) super.firePropertyChange(name, oldValue, newValue);
  }

  // ------------------------------------------------------------------ text

  /** Formats a price with the instrument's tick format */
  public String formatPrice(float price) {
    MWInstrument instr = getAcctInstrument();
    return instr == null ? String.valueOf(price) : instr.formatValue(price);
  }

  /** A short label such as "BUY 2 ESH5 LMT 4500.25" */
  public String getLabel() {
    StringBuilder sb = new StringBuilder();
    sb.append(action).append(' ').append(CommonUtil.format(getAdjustedQuantity()));
    MWInstrument instr = getAcctInstrument();
    if (instr != null) sb.append(' ').append(instr.getSymbol());
    sb.append(' ').append(type);
    if (isLimit()) sb.append(' ').append(formatPrice(getAdjustedLimitPrice()));
    if (isTrigger()) sb.append(' ').append(formatPrice(getAdjustedTriggerPrice()));
    return sb.toString();
  }

  @Override
  public String toString() {
    return "MWOrder[" + orderId + " " + accountId + " " + getLabel() + " " + (status == null ? "" : status.name())
        + (tif == null ? "" : " " + tif.name()) + (gtd == null ? "" : " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(gtd)) + "]";
  }

  private String accountId;
  private String orderId;
  private String origOrderId;
  private String permanentId, exchOrderId, clientId, ticket, tag, chainId, ocaId, parentId, statusCode;
  private final LiveTicker ticker;
  private Enums$OrderAction action;
  private Enums$OrderType type;
  private Enums$OrderStatus status;
  private Enums$TIF tif;
  private Date gtd, orderDate;
  private long created, lastFillTime;
  private boolean outsideRTH, trailFixed, usePips;
  private float quantity, filled, remaining, limitPrice, auxPrice, stopPrice, trailStopPrice, avgFillPrice, lastFillPrice;
  private int trailPoints;
  private double commission;
  private float maxShowQty;
  private boolean maxShowQtyEnabled;
  private String leverage, rateId;
  private float rate, marketRange;
  private boolean useMarketRange, netClose;
  private float positionInQueue = -1, estPositionInQueue = -1;
  private String rejectCode, rejectReason;
  private boolean rejected, updateInProgress, cancelReplaceInProgress, cancelInProgress;
  private boolean simulatedOrder, forceClientAttached, entryOrder = true, exitStep;
  private Color groupColor;
  private Position position;
  private List<String> children = new ArrayList<>();
  private MWOrder limitOrder, stopTrailOrder;
  private Float adjQuantity, adjLimitPrice, adjAuxPrice, adjTriggerPrice;
  private Enums$TIF adjTif;
  private Date adjGTD;
  private Boolean adjOutsideRTH, adjUsePips, adjTrailFixed;
  private Integer adjTrailPoints;
  private java.beans.PropertyChangeListener handler;
  private volatile long lastModified = System.currentTimeMillis();
  private int eventsDisabled;
  private boolean heldBack;
}
