package com.melsanex.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * When each property last changed: property name to time (milliseconds).
 */
public class PropertyTimeMap
{
  private final Map<String, Long> times = new HashMap<>();

  public synchronized Long put(String property, Long time) { return times.put(property, time); }
  public synchronized Long get(String property) { return times.get(property); }
}
