package com.melsanex.common.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that keeps its keys in the order they were first put.
 */
public class OrderedMap
{
  private final Map<Object, Object> map = new LinkedHashMap<>();

  public synchronized Object get(Object key) { return map.get(key); }
  public Object lookup(Object key) { return get(key); }
  /** Puts the value and returns the one it replaced */
  public synchronized Object put(Object key, Object value) { return map.put(key, value); }
  public synchronized Object remove(Object key) { return map.remove(key); }
  public synchronized List keys() { return new ArrayList<>(map.keySet()); }
  public synchronized List values() { return new ArrayList<>(map.values()); }
  /** A new map holding the same entries in the same order */
  public synchronized OrderedMap copy() {
    OrderedMap m = new OrderedMap();
    m.map.putAll(map);
    return m;
  }
}
