package com.melsanex.common;

/**
 * One named parameter of an optimization space: the parameter's key and the values it may take
 * (a range or a list of choices).
 */
public interface Entry
{
  String getKey();

  Object getValues();
}
