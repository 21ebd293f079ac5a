package com.melsanex.common.ui.util;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.Property;

/**
 * The named properties of an object, for its QueryProperty lookups.
 */
public class QueryPropertySupport
{
  private final Map<String, Property> properties = new HashMap<>();

  public void put(String name, Property property) { properties.put(name, property); }

  /** The property of the name, null when there is none */
  public Property get(String name) { return properties.get(name); }
}
