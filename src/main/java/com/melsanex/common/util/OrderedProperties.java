package com.melsanex.common.util;

import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * In some cases, especially when persisting property values in a file,
 * it is desirable that elements are retrieved in the same order they are
 * put into the Properties instance. 
 */
public class OrderedProperties extends Properties
{
  /**
   * This is the live list, so changing it changes the order propertyNames reports.
   */
  public List getKeys()
  {
    return keys;
  }

  @Override
  /** Returns the keys in insertion order. */
  public Enumeration propertyNames()
  {
    // Only propertyNames and getKeys follow insertion order; keySet and entrySet still come from
    // Properties.
    return keys.elements();
  }
  
  @Override
  public synchronized Object put(Object key, Object value)
  {
    // Putting an existing key again moves it to the end of the order.
    if (keys.contains(key))
      keys.remove(key);
    keys.add(key);
    return super.put(key, value);
  }
  
  @Override
  public synchronized Object remove(Object key)
  {
    // Keeps the order list in step with the map, so removed keys are not listed again.
    keys.remove(key);
    return super.remove(key);
  }
  
  private Vector keys = new Vector();
}
