package com.melsanex.common.ui.util;

import javafx.beans.property.Property;

/**
 * An object whose properties can be looked up by name.
 */
public interface QueryProperty
{
  /** The property of the name, null when there is none */
  Property getProperty(String name);
}
