package com.melsanex.common;

/**
 * A name shown for a value; the same pair ParameterDef holds.
 */
public class NameValue extends ParameterDef
{
  public NameValue(String name, Object value) {
    super(name, value);
  }
}
