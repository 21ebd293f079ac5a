package com.melsanex.platform.service;

import com.melsanex.platform.sdk.common.DOMOrder;

/**
 * One order in a depth row; identity is the order id, while ordering within a row follows
 * sequence.
 */
public class DepthOrder implements DOMOrder, Comparable
{
  long orderId;
  long sequence;
  float quantity;
  DepthRow depthRow;

  public DepthOrder(long orderId)
  {
    this.orderId = orderId;
  }
  
  public DepthOrder(long orderId, long sequence, float quantity)
  {
    this.orderId = orderId;
    this.sequence = sequence;
    this.quantity = quantity;
  }
  
  /**
   * Same id compares as equal so a TreeSet treats it as the same order regardless of sequence;
   * otherwise orders sort by ascending sequence. Two different ids with the same sequence are
   * ordered by id, so the set keeps both of them.
   */
  public int compareOrders(DepthOrder o)
  {
    if (o == null) return 1;
    if (orderId == o.orderId) return 0;
    int c = Long.compare(sequence, o.sequence);
    return c != 0 ? c : Long.compare(orderId, o.orderId);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) return true;
    if (obj == null) return false;
    try {
      DepthOrder o = (DepthOrder)obj;
      return (orderId == o.orderId);
    }
    catch(Exception exc)
    {
      
    }
    return false;
  }
  
  public String toString()
  {
    return sequence + ":" + orderId + ":" + quantity;
  }
  
  public int hashCode()
  {
    // Hash is derived from the id alone to stay consistent with equals.
    return (orderId + "").hashCode();
  }
  
  public String getExchangeOrderId()
  {
    return orderId + "";
  }
  
  public long getSequence()
  {
    return sequence;
  }
  
  public float getQuantity()
  {
    return quantity;
  }

  public long getOrderId()
  {
    return orderId;
  }

  public DepthRow getDepthRow()
  {
    return depthRow;
  }

  public float getRowPrice()
  {
    return depthRow == null ? 0 : depthRow.getPrice();
  }

  public int getRowPriceInt()
  {
    return depthRow == null ? 0 : depthRow.getPriceInt();
  }
  
  public int compareTo(Object obj)
  {
    return compareOrders((DepthOrder)obj);
  }
  
}
