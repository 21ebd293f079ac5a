package com.melsanex.common;

import java.util.Objects;

/**
 * A choice offered in a list or combo box: the name shown and the value it stands for. As an
 * Entry, the name is the key and the value is the set of values the parameter may take.
 */
public class ParameterDef implements Entry, Comparable<ParameterDef>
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

  /** Orders by name, ignoring case (a null name first) */
  @Override
  public int compareTo(ParameterDef o) {
    if (name == null || o.name == null) return name == null ? (o.name == null ? 0 : -1) : 1;
    int c = name.compareToIgnoreCase(o.name);
    return c != 0 ? c : name.compareTo(o.name);
  }

  @Override
  public int hashCode() { return Objects.hash(name, value); }
}
