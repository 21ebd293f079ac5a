package com.melsanex.common.util;

/**
 * Holds one value, so that a lambda or another thread can hand a result back.
 */
public class ResultHolder<T>
{
  public volatile T value;

  public T get() { return value; }
  public void set(T value) { this.value = value; }
}
