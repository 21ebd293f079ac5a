/*
 * Holds one bid or ask price level with its individual orders in a SortedSet ordered by ascending
 * sequence. The level's size comes from those orders through recalculate or removeOrder, from
 * entries added with addEntry, or from tag amounts; a positive fixedSize overrides it when read.
 * Order access locks the set itself, and removals are mirrored into the LorviTia given at
 * construction. getOrders caches a list copy that removeOrder, updateOrder and clearOrders reset.
 */
package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.DOMRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class DepthRow implements DOMRow
{
  private int priceInt;
  private float price; 
  /**
   * When fixedSize is above zero it replaces size in getSize, while getBaseSize always returns
   * size.
   */
  private float size, fixedSize;
  private int orderCount;
  private int rowIndex;
  private boolean ask;
  SortedSet orders;
  private float totalQuantity;
  /**
   * Snapshot returned by getOrders, rebuilt on the next call after it is set to null.
   */
  private List cachedOrders;
  private List<OrderTag> orderTags;
  private String cachedTagsString = null;
  private LorviTia orderBook;
  
  public DepthRow(float price, int priceInt, float size, boolean ask, LorviTia orderBook)
  {
    super();
    this.price = price;
    this.priceInt = priceInt;
    this.size = size;
    this.ask = ask;
    this.orderBook = orderBook;
  }
  
  public float getPrice()
  {
    return price;
  }
  
  public int getPriceInt()
  {
    return priceInt;
  }
  
  /**
   * E.g. size 300 with fixedSize 50 yields 50, and with fixedSize 0 yields 300.
   */
  public float getSize()
  {
    return (fixedSize > 0 ? fixedSize : size);
  }
  
  public void setSize(float size)
  {
    this.size = size;
  }
  
  public float getBaseSize()
  {
    return size;
  }
  
  public float getFixedSize()
  {
    return fixedSize;
  }
  
  public void setFixedSize(float size)
  {
    this.fixedSize = size;
  }
  
  public int getRowIndex()
  {
    return rowIndex;
  }
  
  public void setRowIndex(int rowIndex)
  {
    this.rowIndex = rowIndex;
  }
  
  public boolean isAsk()
  {
    return ask;
  }
  
  public String defaultToString()
  {
    return super.toString();
  }
  
  public String toString()
  {
    return "DepthRow() price: " + price + " priceInt: " + priceInt + " ask: " + ask + " Size: " + size;
  }
  
  /**
   * Equality is by price and side only, so the orders and size play no part.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    if (obj == this) return true;
    try {
      DepthRow row = (DepthRow)obj;
      return row.price == price && row.ask == ask;
    }
    catch(Exception exc) {}
    return false;
  }
  
  /** Removes and returns the order from the row if found. Otherwise returns null. */
  DepthOrder removeOrder(long id)
  {
    SortedSet tmp = this.orders;
    if (CommonUtil.isEmpty(tmp)) return null;
    synchronized(tmp)
    {
      DepthOrder order = null;
      // Without a book, the set is scanned linearly for the id; with one, the book's findOrder
      // lookup is used instead.
      if (orderBook == null) 
      {
        for(Iterator iter=tmp.iterator(); iter.hasNext();)
        {
          DepthOrder o2 = (DepthOrder)iter.next();
          if (o2.orderId == id) 
          {
            order = o2;
            break;
          }
        }
      }
      else order = orderBook.findOrder(id);
      
      if (order == null) return null; 
      // The order is unregistered from the book only when it is attached to this row, so an order
      // that moved to another row stays registered there.
      if (order.depthRow == this && orderBook != null) orderBook.removeOrder(order);
      
      int cnt = tmp.size();
      boolean removed = tmp.remove(order);
      // If the set did not hold the order, totals are left as they were and null is returned.
      if (!removed) return null;
      totalQuantity -= order.getQuantity();
      // Clamped so a mismatched quantity never leaves a negative size; e.g. 500 minus a removed
      // 200 sets totalQuantity and size to 300.
      if (totalQuantity < 0) totalQuantity = 0;
      
      cachedOrders = null;
      setSize(totalQuantity);
      this.orderCount = tmp.size();
      return order;
    }
  }
  
  /** Add an order to this row */
  public synchronized void addOrder(long id, long seq, float quantity)
  {
    // Totals and cachedOrders are left unchanged; recalculate brings totalQuantity, orderCount and
    // size up to date.
    if (orders == null) orders = new TreeSet();
    synchronized(orders)
    {
      DepthOrder o = new DepthOrder(id, seq, quantity);
      o.depthRow = this;
      orders.add(o);
    }
  }

  /** Updates an existing order in this row and recalculates the totals. */
  void updateOrder(DepthOrder order, long seq, float quantity)
  {
    if (orders == null) orders = new TreeSet();
    synchronized(orders)
    {
      // The order is removed before its sequence changes and re-added after, because its TreeSet
      // position depends on the sequence.
      orders.remove(order);
      order.sequence = seq;
      order.quantity = quantity;
      orders.add(order);
      order.depthRow = this;
      recalculate();
      cachedOrders = null;
    }
  }
    
  /** Recalculates the totals and order count. */
  public void recalculate()
  {
    SortedSet tmp = orders;
    if (tmp == null)
    {
      orderCount = 0;
      totalQuantity = 0;
      return;
    }
    
    synchronized(tmp)
    {
      // E.g. orders of 100 and 250 give totalQuantity and size 350 and orderCount 2.
      float total = 0;
      for(Iterator iter=tmp.iterator(); iter.hasNext();)
      {
        DepthOrder order = (DepthOrder)iter.next();
        total += order.getQuantity();
      }
      
      orderCount = tmp.size();
      totalQuantity = total;
      setSize(total);
    }
  }
  
  public int getOrderCount()
  {
    return orderCount;
  }
  
  public void setOrderCount(int count)
  {
    orderCount = count;
  }
  
  public int countOrders()
  {
    return orders == null ? 0 : orders.size();
  }
    
  public float getTotalQuantity()
  {
    return totalQuantity;
  }
    
  public String getTagsString()
  {
    if (cachedTagsString != null) return cachedTagsString; 
    if (CommonUtil.isEmpty(orderTags)) return "";
    StringBuffer buff = new StringBuffer(100);
    boolean first = true;
    for(Iterator iter=orderTags.iterator(); iter.hasNext();)
    {
      OrderTag tag = (OrderTag)iter.next();
      if (first) first = false;
      else buff.append(",");
      buff.append(tag.getLabel());
    }

    cachedTagsString = buff.toString();
    return cachedTagsString;
  }
  
  public List getOrders()
  {
    if (cachedOrders != null) return cachedOrders;
    SortedSet tmp = orders;
    if (tmp == null) return Collections.emptyList();
    synchronized(tmp)
    {
      if (tmp.size() == 0) cachedOrders = Collections.emptyList();
      cachedOrders = new ArrayList(tmp);
      return cachedOrders; 
    }
  }
  
  public void addOrdersTo(List list)
  {
    if (cachedOrders != null)
    {
      list.addAll(cachedOrders);
      return;
    }
    SortedSet tmp = orders;
    if (tmp == null) return;
    synchronized(tmp)
    {
      if (tmp.size() == 0) return; 
      list.addAll(tmp);
    }
  }

  public float getQuantityAhead(String id)
  {
    // An empty id returns the whole displayed size. Otherwise the method sums the orders ahead of
    // the id in sequence order; e.g. quantities 10, 20 and 30 with the id on the third give 30. An
    // absent id sums all orders.
    if (CommonUtil.isNullOrEmpty(id)) return getSize();
    float qty = 0;
    SortedSet tmp = orders;
    if (tmp == null) return qty;
    synchronized(tmp)
    {
      for(Iterator iter=tmp.iterator(); iter.hasNext();)
      {
        DepthOrder order = (DepthOrder)iter.next();
        if (CommonUtil.areEqual(order.getExchangeOrderId(), id)) break;
        qty += order.getQuantity();
      }
    }
    return qty;
  }
  
  public void clearOrders()
  {
    SortedSet tmp = orders;
    if (tmp == null) return;
    synchronized(tmp)
    {
      LorviTia book = orderBook;
      if (book != null)
      {
        for(Iterator iter = tmp.iterator(); iter.hasNext();)
        {
          DepthOrder order = (DepthOrder)iter.next();
          if (order.depthRow == this) book.removeOrder(order);        
        }
      }
      
      tmp.clear();
      cachedOrders = null;
      totalQuantity = 0;
      orderCount = 0;
    }
  }
  
  public void addOrderTag(OrderTag tag)
  {
    if (orderTags == null) orderTags = new ArrayList<>();
    synchronized(orderTags)
    {
      orderTags.add(tag);
      // The tag amount is added to size directly, so it counts in getSize until recalculate or
      // removeOrder resets size from the orders.
      size += tag.getAmount();
      cachedTagsString = null;
    }
  }
  
  public void setOrderTags(List tags)
  {
    if (orderTags == null) orderTags = new ArrayList<>();
    synchronized(orderTags)
    {
      orderTags.clear();
      if (tags != null) orderTags.addAll(tags);
      cachedTagsString = null;
    }
  }
    
  public List<OrderTag> getOrderTags()
  {
    if (orderTags == null) return Collections.emptyList();
    synchronized(orderTags)
    {
      return new ArrayList<>(orderTags);
    }
  }
     

  /** The price of the level in ticks. */
  public int getPriceLevel()
  {
    return priceInt;
  }

  /** Adds a market maker's quote of this level to its size. */
  public void addEntry(DepthEntry entry)
  {
    if (entry == null) return;
    // Changes size and orderCount without touching the order set or totalQuantity.
    size += entry.getSize();
    orderCount++;
  }
}
