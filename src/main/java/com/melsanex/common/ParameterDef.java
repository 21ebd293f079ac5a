package com.melsanex.common;

import java.util.Objects;

/**
 * A choice offered in a list or combo box: the name shown and the value it stands for. As an
 * Entry, the name is the key and the value is the set of values the parameter may take.
 */
public class ParameterDef implements Entry
{
  private final String name;
  private final Object value;

  public ParameterDef(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }
  public Object getValue() { return value; }

  @Override
  public String getKey() { return name; }

  @Override
  public Object getValues() { return value; }

  /** The name, as a list or combo box shows it */
  @Override
  public String toString() { return name; }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ParameterDef)) return false;
    ParameterDef p = (ParameterDef) o;
    return Objects.equals(name, p.name) && Objects.equals(value, p.value);
  }

  @Override
  public int hashCode() { return Objects.hash(name, value); }
}
