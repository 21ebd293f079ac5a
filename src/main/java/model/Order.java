package model;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;

import java.math.BigDecimal;

/**
 * An order as a broker delegate sends and receives it. The order id is the broker's id (Rithmic's
 * basket id); the user tag is the platform's own id that the broker echoes back. An order placed
 * with brackets carries its target and stop orders, which the broker holds as legs "id:T" and
 * "id:S" under the parent. The setters return the order, so a delegate can fill it in one expression.
 */
public class Order {
  private final String accountId;
  private final String orderId;
  private final String instrumentKey;
  private Enums$OrderType type;
  private final Enums$OrderAction action;
  private float quantity;
  private String parentId;
  private String linkedId;
  private String userTag;
  private String groupId;
  private String exchangeOrderId;
  private String tradeRoute;
  private long time;
  private long createdTime;
  private long fillTime;
  private long expiration;
  private Enums$TIF tif = Enums$TIF.DAY;
  private Enums$OrderStatus status;
  private float limitPrice;
  private float stopPrice;
  private float triggerPrice;
  private boolean triggerLower;
  private float filled;
  private float avgFillPrice;
  private float priceOffset;
  private float trailAmount;
  private boolean rejected;
  private String reportText;
  private String errorCode;
  private boolean fromSnapshot;
  private Order targetOrder, stopOrder;
  private Enums$OrderType targetType, stopType;

  public Order(String accountId, String orderId, String instrumentKey, Enums$OrderType type, Enums$OrderAction action, float quantity) {
    this.accountId = accountId;
    this.orderId = orderId;
    this.instrumentKey = instrumentKey;
    this.type = type;
    this.action = action;
    this.quantity = quantity;
  }

  public String getAccountId() { return accountId; }
  public String getOrderId() { return orderId; }
  /** The Rithmic basket id is the order id */
  public String getBasketId() { return orderId; }
  public String getInstrumentKey() { return instrumentKey; }
  public Enums$OrderType getType() { return type; }
  public Enums$OrderAction getAction() { return action; }
  public boolean isBuy() { return action == Enums$OrderAction.BUY; }
  public float getQuantity() { return quantity; }
  public Order setQuantity(float q) { quantity = q; return this; }

  public String getParentId() { return parentId; }
  public Order setParentId(String id) { parentId = id; return this; }
  /** The local leg (id:T or id:S) that this order replaced */
  public String getLinkedId() { return linkedId; }
  public Order setLinkedId(String id) { linkedId = id; return this; }
  public String getUserTag() { return userTag; }
  public Order setUserTag(String tag) { userTag = tag; return this; }
  /** The OCO group the order belongs to */
  public String getGroupId() { return groupId; }
  public Order setGroupId(String id) { groupId = id; return this; }
  /** The client order id of the brokers that take one: the user tag */
  public String getClientOrderId() { return userTag; }
  public Order setClientOrderId(String id) { return setUserTag(id); }
  public String getExchangeOrderId() { return exchangeOrderId; }
  public Order setExchangeOrderId(String id) { exchangeOrderId = id; return this; }
  public String getTradeRoute() { return tradeRoute; }
  public Order setTradeRoute(String route) { tradeRoute = route; return this; }

  public long getTime() { return time; }
  public Order setTime(long t) { time = t; return this; }
  public long getCreatedTime() { return createdTime; }
  public Order setCreatedTime(long t) {
    createdTime = t;
    if (time == 0) time = t;
    return this;
  }
  public long getFillTime() { return fillTime; }
  public Order setFillTime(long t) { fillTime = t; return this; }
  /** The time a good-till-date order expires, 0 for none */
  public long getExpiration() { return expiration; }
  public Order setExpiration(long t) { expiration = t; return this; }
  public Enums$TIF getTif() { return tif; }
  public Order setTif(Enums$TIF tif) { this.tif = tif; return this; }

  public Enums$OrderStatus getStatus() { return status; }
  public Order setStatus(Enums$OrderStatus status) { this.status = status; return this; }

  public float getLimitPrice() { return limitPrice; }
  public Order setLimitPrice(float p) { limitPrice = p; return this; }
  public float getStopPrice() { return stopPrice; }
  public Order setStopPrice(float p) { stopPrice = p; return this; }
  /** The stop or touch price of a trigger order; a stop price set alone stands for it */
  public float getTriggerPrice() { return triggerPrice != 0 ? triggerPrice : stopPrice; }
  public Order setTriggerPrice(float p) { triggerPrice = p; return this; }
  /** The touch price of an if-touched order (MIT, LIT) */
  public float getIfTouchedPrice() { return getTriggerPrice(); }
  /** Whether an if-touched order triggers when the price falls to the trigger (else when it rises to it) */
  public boolean isTriggerLower() { return triggerLower; }
  public Order setTriggerLower(boolean b) { triggerLower = b; return this; }

  public float getFilled() { return filled; }
  public Order setFilled(float f) { filled = f; return this; }
  public float getAvgFillPrice() { return avgFillPrice; }
  public Order setAvgFillPrice(float p) { avgFillPrice = p; return this; }
  /** A bracket leg's distance from the parent's fill price */
  public float getPriceOffset() { return priceOffset; }
  public Order setPriceOffset(float o) { priceOffset = o; return this; }
  public float getTrailAmount() { return trailAmount; }
  public Order setTrailAmount(float a) { trailAmount = a; return this; }

  public boolean isRejected() { return rejected; }
  public Order setRejected(boolean b) { rejected = b; return this; }
  public String getReportText() { return reportText; }
  public Order setReportText(String text) { reportText = text; return this; }
  /** The broker's reason code for a rejected order, else null */
  public String getErrorCode() { return errorCode != null ? errorCode : rejected ? "E_ORDER_REJECTED" : null; }
  public Order setErrorCode(String code) { errorCode = code; return this; }
  /** Whether the order came with the broker's snapshot of orders rather than as an update */
  public boolean isFromSnapshot() { return fromSnapshot; }
  public Order setFromSnapshot(boolean b) { fromSnapshot = b; return this; }

  // ---- brackets ----

  public Order getTargetOrder() { return targetOrder; }
  public Order setTargetOrder(Order o) { targetOrder = o; return this; }
  public Order getStopOrder() { return stopOrder; }
  public Order setStopOrder(Order o) { stopOrder = o; return this; }
  /** The order type of the target leg the broker holds for this order */
  public Enums$OrderType getTargetType() { return targetType; }
  public Order setTargetType(Enums$OrderType t) { targetType = t; return this; }
  public Enums$OrderType getStopType() { return stopType; }
  public Order setStopType(Enums$OrderType t) { stopType = t; return this; }

  /** Drops the target and stop orders, as when the order is placed again without them */
  public void clearBrackets() {
    targetOrder = null;
    stopOrder = null;
    targetType = null;
    stopType = null;
  }

  // ---- state ----

  /** Not yet sent to the broker */
  public boolean isNew() { return status == null || status == Enums$OrderStatus.NEW; }

  /** Done: filled, canceled, expired or refused; no further update changes it */
  public boolean isTerminal() {
    return rejected || CommonUtil.contains(status, Enums$OrderStatus.FILLED, Enums$OrderStatus.CANCELED, Enums$OrderStatus.EXPIRED,
        Enums$OrderStatus.FAILED, Enums$OrderStatus.INACTIVE, Enums$OrderStatus.BUSTED, Enums$OrderStatus.COMPLETE);
  }

  /**
   * Held by the platform alone, not yet sent to the broker (a new order): the delegate cancels such
   * an order without a request and lists the others among the broker's orders
   */
  public boolean isActive() { return isNew(); }

  public boolean isFilled() { return status == Enums$OrderStatus.FILLED; }
  public boolean isPartiallyFilled() { return status == Enums$OrderStatus.PARTIALLY_FILLED || (filled > 0 && filled < quantity); }

  // ---- formatting for the broker's requests ----

  /** The price as plain decimal text without trailing zeros ("40000.5") */
  public String formatPrice(float price) { return plain(price); }

  /** The quantity as plain decimal text without trailing zeros ("0.25") */
  public String formatQuantity(float quantity) { return plain(quantity); }

  private static String plain(float d) {
    return new BigDecimal(Float.toString(d)).stripTrailingZeros().toPlainString();
  }

  @Override
  public String toString() {
    return orderId + " " + action + " " + quantity + " " + instrumentKey + " " + type + " " + status;
  }
}
