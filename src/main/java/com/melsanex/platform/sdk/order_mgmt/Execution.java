package com.melsanex.platform.sdk.order_mgmt;

import com.melsanex.platform.sdk.common.Enums.ExecutionType;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Instrument;

/**
 * A fill of an order of a strategy, with the profit it realized and the extremes the price reached
 * while the position was open.
 */
public class Execution
{
  private final String accountId;
  private final String id;
  private final Instrument instrument;
  private final String referenceId;
  private final long time;
  private final OrderAction action;
  private final float quantity;
  private final float avgPrice;
  private final float entryPrice;
  private final ExecutionType type;
  private final float pnl;
  private final float pips;
  private final float commission;
  private final float position;
  private final int bar;
  private final float maxPriceReached;
  private final float minPriceReached;

  /**
   * @param entryPrice the average price of the position the fill closes (or reverses)
   * @param pnl the profit (loss) the fill realized, before commission
   * @param position the position after the fill
   * @param bar the index of the bar of the fill
   */
  public Execution(String accountId, String id, Instrument instrument, String referenceId, long time, OrderAction action, float quantity,
                   float avgPrice, float entryPrice, ExecutionType type, float pnl, float pips, float commission, float position, int bar,
                   float maxPriceReached, float minPriceReached)
  {
    this.accountId = accountId;
    this.id = id;
    this.instrument = instrument;
    this.referenceId = referenceId;
    this.time = time;
    this.action = action;
    this.quantity = quantity;
    this.avgPrice = avgPrice;
    this.entryPrice = entryPrice;
    this.type = type;
    this.pnl = pnl;
    this.pips = pips;
    this.commission = commission;
    this.position = position;
    this.bar = bar;
    this.maxPriceReached = maxPriceReached;
    this.minPriceReached = minPriceReached;
  }

  public String getAccountId() { return accountId; }
  public String getId() { return id; }
  public Instrument getInstrument() { return instrument; }
  /** @return the reference of the order that was filled, null if it has none */
  public String getReferenceId() { return referenceId; }
  public long getTime() { return time; }
  public OrderAction getAction() { return action; }
  public float getQuantityAsFloat() { return quantity; }
  public float getAvgPrice() { return avgPrice; }
  public float getEntryPrice() { return entryPrice; }
  /** @return whether the fill entered a position or reversed it (stop and reverse) */
  public ExecutionType getType() { return type; }
  public float getPnl() { return pnl; }
  /** @return the profit after commission */
  public float getNetPnl() { return pnl - commission; }
  public float getPips() { return pips; }
  public float getCommission() { return commission; }
  public float getPositionAsFloat() { return position; }
  public int getBar() { return bar; }
  public float getMaxPriceReached() { return maxPriceReached; }
  public float getMinPriceReached() { return minPriceReached; }
}
