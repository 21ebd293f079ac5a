package com.melsanex.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps keys to the index of their column in a data series; a key with no index gives the default.
 */
public class KeyIndexMap
{
  private final Map<Object, Integer> map = new HashMap<>();
  private final int defaultIndex;

  public KeyIndexMap(int defaultIndex) {
    this.defaultIndex = defaultIndex;
  }

  public synchronized void put(Object key, int index) { map.put(key, index); }

  /** The key's index, or the default */
  public synchronized Integer get(Object key) {
    Integer i = map.get(key);
    return i == null ? defaultIndex : i;
  }

  /** Forgets every key */
  public synchronized void reset() { map.clear(); }
  public void clear() { reset(); }
}
