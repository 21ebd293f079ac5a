/*
 * Order implementation used by strategy analysis, holding the placement fields, the fill state and
 * a staged set of adjustments. Adjusted limit, stop, quantity and TIF live in separate nullable
 * fields. The getAdj* methods read them and fall back to the current value when unset, isAdjusted
 * compares them, and applyAdjustments folds them in and then clears them. Package-private setters
 * let same-package code record fills, cancellation, activity and creation time. Order ids come
 * from a synchronized static counter shared by every instance.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.order_mgmt.Order;

/** Internal order representation */
public class StrategyOrder implements Order
{
	public StrategyOrder(String accountId, Instrument instrument, Object ref, OrderAction action, float quantity)
	{
		this.accountId = accountId;
		this.referenceId = ref;
		// Each new order takes the next counter value as its id string, so ids run "0", "1", "2"
		// and so on in creation order.
		this.orderId = ""+nextOrderId();
		this.instrument = instrument;
		this.tif = TIF.DAY;
		this.action = action;
		this.quantity = quantity;
		// The short constructor always makes a DAY market order, with limit and stop prices left
		// null.
		this.orderType = OrderType.MARKET;
	}

	public StrategyOrder(String accountId, Instrument instr, Object ref, OrderAction action, TIF tif, OrderType type, float quantity, float price) {
		this(accountId, instr, ref, action, quantity);
		this.orderType = type;
		this.tif = tif;
		// Only the price that matches the type is kept: a STOP at 101.5 sets stopPrice to 101.5
		// and leaves limitPrice null, and for a MARKET order the price argument is dropped.
		if (type == OrderType.LIMIT) this.limitPrice = price;
		else if (type == OrderType.STOP) this.stopPrice = price;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public String getExchangeOrderId() { 
	  return null;
	}
	
	@Override
	public Instrument getInstrument()
	{
		return instrument;
	}

	@Override
	public OrderType getType()
	{
		return orderType;
	}

	public OrderAction getAction()
	{
		return action;
	}

	public float getAvgFillPrice()
	{
		return avgFillPrice;
	}

	@Override
	public boolean isSell()
	{
		return action == OrderAction.SELL;
	}

	@Override
	public boolean isBuy()
	{
		return action == OrderAction.BUY;
	}

	public int getQuantity()
	{
		// The cast truncates toward zero, so a quantity of 2.7 is reported as 2.
		return (int)quantity;
	}
	
	@Override
	public float getQuantityAsFloat() {
	  return quantity;
	}

	@Override
	public float getLastFillPrice()
	{
		// No separate last-fill price is stored, so this reports the average fill price.
		return avgFillPrice;
	}

	void setAvgFillPrice(float fillPrice)
	{
		this.avgFillPrice = fillPrice;
	}

	public long getLastFillTime()
	{
		return lastFillTime;
	}

	void setLastFillTime(long lastFillTime)
	{
		this.lastFillTime = lastFillTime;
	}

	public int getFilled()
	{
		return (int)filledQuantity;
	}
	
	@Override
	public float getFilledAsFloat() {
	  return filledQuantity;
	}

	void setFilledQuantity(float quantity)
	{
		this.filledQuantity = quantity;
	}

	@Override
	public Object getReferenceID()
	{
		return referenceId;
	}

	@Override
	public Float getLimitPrice()
	{
		return limitPrice;
	}

	@Override
	public Float getStopPrice()
	{
		return stopPrice;
	}

	public TIF getTIF()
	{
		return tif;
	}

	public Float getAdjLimitPrice()
	{
		return adjLimitPrice == null ? limitPrice : adjLimitPrice;
	}

	public void setAdjLimitPrice(Float p)
	{
		adjLimitPrice = p;
	}

	public Float getAdjStopPrice()
	{
		return adjStopPrice == null ? stopPrice : adjStopPrice;
	}

	@Override
	public void setAdjStopPrice(Float p)
	{
		adjStopPrice = p;
	}

	public int getAdjQuantity()
	{
	  // Without a staged quantity, the current quantity is returned, truncated like getQuantity.
	  if (adjQuantity == null) return (int)quantity;
	  return adjQuantity.intValue();
	}
	
	public void setAdjQuantity(int quantity) {
	  this.adjQuantity = (float)quantity;
	}

	public float getAdjQuantityAsFloat() {
    if (adjQuantity == null) return quantity;
	  return adjQuantity.floatValue();
	}
	
	@Override
	public void setAdjQuantity(float quantity) {
	  this.adjQuantity = quantity;
	}
	
	public TIF getAdjTIF()
	{
		return adjTif == null ? tif : adjTif;
	}

	public void setAdjTIF(TIF tif)
	{
		adjTif = tif;
	}

	public boolean isAdjusted()
	{
		// Effective values are compared, so staging a value equal to the current one counts as
		// unadjusted: with quantity 10, setAdjQuantity(10) leaves this false.
		return !CommonUtil.isEqual(getAdjLimitPrice(), limitPrice) || !CommonUtil.isEqual(getAdjStopPrice(), stopPrice) || !CommonUtil.isEqual(getAdjTIF(), tif) || !CommonUtil.isEqual(getAdjQuantityAsFloat(), quantity);
	}

	void applyAdjustments()
	{
		if (adjLimitPrice != null) limitPrice = adjLimitPrice;
		if (adjStopPrice != null) stopPrice = adjStopPrice;
		if (adjQuantity != null) quantity = adjQuantity;
		if (adjTif != null) tif = adjTif;
		// Clearing the staged fields after applying them makes the getAdj* methods fall back to
		// the new values and makes isAdjusted false again.
		adjLimitPrice = null;
		adjStopPrice = null;
		adjQuantity = null;
		adjTif = null;
	}

	@Override
	public boolean isCancelled()
	{
		return cancelled;
	}

	void setCancelled(boolean b)
	{
		cancelled = b;
		// Cancelling also clears active, but setCancelled(false) does not reactivate the order.
		if (cancelled) active = false;
	}

	@Override
	public boolean isFilled()
	{
		// Exact float equality: a 5-of-10 fill is not filled, and after applyAdjustments changes
		// the quantity, the check uses the new quantity.
		return filledQuantity == quantity;
	}

	@Override
	public boolean exists()
	{
		return exists;
	}

	void setExists(boolean flag)
	{
		this.exists = flag;
	}

	@Override
	public boolean isActive()
	{
		// An order counts as active only while its flag is set and it is not fully filled.
		return active && !isFilled();
	}

	void setActive(boolean flag)
	{
		this.active = flag;
	}

	void setCreateTime(long ts)
	{
		createTime = ts;
	}

	long getCreateTime()
	{
		return createTime;
	}

	@Override
	public String toString()
	{
		// Dereferences instrument, so this needs a non-null instrument.
		String s = "ID: " + orderId + " " + CommonUtil.formatTime(createTime) + " " + action + " " + instrument.getSymbol() + " " + orderType;
		if (limitPrice != null) s += " Limit:" + limitPrice;
		if (stopPrice != null) s += " Stop:" + stopPrice;
		s += " Qty:" + quantity + " " + tif;
		return s;
	}

	private String accountId;
	private String orderId;
	private Instrument instrument;
	private long lastFillTime = 0;
	private float avgFillPrice;
	private float filledQuantity;
	private float quantity;
	private Float limitPrice;
	private Float stopPrice;
	private Float adjLimitPrice;
	private Float adjStopPrice;
	private Float adjQuantity;
	private TIF tif;
	private TIF adjTif;
	private OrderType orderType;
	private OrderAction action;
	private Object referenceId;
	private boolean cancelled = false;
	private boolean active = false;
	private boolean exists = true;
	private long createTime;

	/**
	 * Synchronized so that orders built concurrently still get distinct ids.
	 */
	private synchronized static int nextOrderId()
	{
		return nextId++;
	}

	private static int nextId = 0;
}
