package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$JournalType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;

import org.json.JSONObject;

/**
 * <p>One line of the trading journal: a note, or the state of an order at one moment (when it was
 * placed, changed, filled, cancelled or rejected).</p>
 * The journal table shows time, type, symbol and text.
 */
public class JournalEntry
{
  /** A note */
  public JournalEntry(Enums$JournalType type, String text, MWInstrument instrument, String accountId) {
    this.type = type == null ? Enums$JournalType.NOTE : type;
    this.text = text;
    this.instrument = instrument;
    this.accountId = accountId;
    this.time = System.currentTimeMillis();
  }

  /** The state of the order now, with the event text (for example "filled") */
  public JournalEntry(MWOrder o, String text) {
    this(Enums$JournalType.ORDER, text, o.getAcctInstrument(), o.getAccountId());
    orderId = o.getOrderId();
    permId = o.getPermanentId() != null ? o.getPermanentId() : o.getOrigOrderId();
    orderAction = o.getAction();
    orderType = o.getType();
    orderStatus = o.getStatus();
    tif = o.getTif();
    orderTime = o.getOrderTime();
    lastFillTime = o.getLastFillTime();
    quantity = o.getQuantity();
    filled = o.getFilled();
    remaining = o.getRemaining();
    price = o.isTrigger() ? o.getTriggerPrice() : o.getLimitPrice();
    lastFillPrice = o.getLastFillPrice();
  }

  public Enums$JournalType getType() { return type; }
  /** When the entry was made (milliseconds) */
  public long getTime() { return time; }
  public String getText() { return text; }
  public MWInstrument getInstrument() { return instrument; }
  public String getSymbol() { return instrument == null ? "" : instrument.getSymbolDisplay(); }
  public String getAccountId() { return accountId; }

  public String getOrderId() { return orderId; }
  /** The id that stays the same for all entries of one order */
  public String getPermId() { return permId; }
  public Enums$OrderAction getOrderAction() { return orderAction; }
  public Enums$OrderType getOrderType() { return orderType; }
  public Enums$OrderStatus getOrderStatus() { return orderStatus; }
  public Enums$TIF getTif() { return tif; }
  public long getOrderTime() { return orderTime; }
  public long getLastFillTime() { return lastFillTime; }
  public float getQuantity() { return quantity; }
  public float getFilled() { return filled; }
  public float getRemaining() { return remaining; }
  public float getPrice() { return price; }
  public float getLastFillPrice() { return lastFillPrice; }

  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    j.put("type", type.name());
    j.put("time", time);
    if (text != null) j.put("text", text);
    if (instrument != null) j.put("instr", instrument.getKey());
    if (accountId != null) j.put("accountId", accountId);
    if (type != Enums$JournalType.ORDER) return j;
    if (orderId != null) j.put("orderId", orderId);
    if (permId != null) j.put("permId", permId);
    if (orderAction != null) j.put("action", orderAction.name());
    if (orderType != null) j.put("orderType", orderType.name());
    if (orderStatus != null) j.put("status", orderStatus.name());
    if (tif != null) j.put("tif", tif.name());
    j.put("orderTime", orderTime);
    j.put("lastFillTime", lastFillTime);
    j.put("quantity", quantity);
    j.put("filled", filled);
    j.put("remaining", remaining);
    j.put("price", price);
    j.put("lastFillPrice", lastFillPrice);
    return j;
  }

  public static JournalEntry fromJSON(JSONObject j) {
    Enums$JournalType t = valueOf(Enums$JournalType.class, j.str("type", null));
    String key = j.str("instr", null);
    JournalEntry e = new JournalEntry(t, j.str("text", null), key == null ? null : MWInstrument.byKey(key), j.str("accountId", null));
    e.time = j.getLong("time", e.time);
    e.orderId = j.str("orderId", null);
    e.permId = j.str("permId", null);
    e.orderAction = valueOf(Enums$OrderAction.class, j.str("action", null));
    e.orderType = valueOf(Enums$OrderType.class, j.str("orderType", null));
    e.orderStatus = valueOf(Enums$OrderStatus.class, j.str("status", null));
    e.tif = valueOf(Enums$TIF.class, j.str("tif", null));
    e.orderTime = j.getLong("orderTime", 0);
    e.lastFillTime = j.getLong("lastFillTime", 0);
    e.quantity = j.getFloat("quantity", 0);
    e.filled = j.getFloat("filled", 0);
    e.remaining = j.getFloat("remaining", 0);
    e.price = j.getFloat("price", 0);
    e.lastFillPrice = j.getFloat("lastFillPrice", 0);
    return e;
  }

  private static <E extends Enum<E>> E valueOf(Class<E> c, String n) {
    if (n == null) return null;
    try { return Enum.valueOf(c, n); }
    catch (IllegalArgumentException ex) { return null; }
  }

  @Override
  public String toString() { return getSymbol() + " " + text; }

  private final Enums$JournalType type;
  private long time;
  private final String text;
  private final MWInstrument instrument;
  private final String accountId;
  private String orderId, permId;
  private Enums$OrderAction orderAction;
  private Enums$OrderType orderType;
  private Enums$OrderStatus orderStatus;
  private Enums$TIF tif;
  private long orderTime, lastFillTime;
  private float quantity, filled, remaining, price, lastFillPrice;
}
