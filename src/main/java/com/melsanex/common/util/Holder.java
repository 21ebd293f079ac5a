package com.melsanex.common.util;

/**
 * Holds one value, so that a lambda or another thread can hand a result back.
 */
public class Holder
{
  private volatile Object value;

  public Holder() {
  }

  public Holder(Object value) {
    this.value = value;
  }

  public Object get() { return value; }
  public void set(Object value) { this.value = value; }
}
