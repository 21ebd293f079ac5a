/*
 * Holds a labeled amount tied to a price and index. DepthRow adds the amount to its size and joins
 * the labels into its tag string. Only the amount can change after construction.
 */
package com.melsanex.platform.service;

public class OrderTag
{
  private int index;
  private float price;
  private float amount;
  private String label;
  
  public OrderTag(String label, int index, float price, float amount)
  {
    super();
    this.label = label;
    this.index = index;
    this.price = price;
    this.amount = amount;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public float getPrice()
  {
    return price;
  }

  public int getIndex()
  {
    return index;
  }
  
  public float getAmount()
  {
    return amount;
  }
  
  public void setAmount(float amount)
  {
    this.amount = amount;
  }
  
}
