package com.melsanex.common.util;

/**
 * Holds one value, so that a lambda or another thread can hand a result back.
 */
public class StringHolder
{
  private volatile Object value;

  public StringHolder() {
  }

  public StringHolder(Object value) {
    this.value = value;
  }

  public Object get() { return value; }
  public void set(Object value) { this.value = value; }
}
