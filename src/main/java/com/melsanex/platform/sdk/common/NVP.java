package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A name-value pair: a choice shown by its name (label) and stored as its value. */
public class NVP
{
  private final String name;
  private final Object value;

  public NVP(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }
  public Object getValue() { return value; }

  /** The name is shown where the pair is offered as a choice */
  @Override
  public String toString() { return name; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof NVP)) return false;
    NVP n = (NVP)o;
    return Objects.equals(name, n.name) && Objects.equals(value, n.value);
  }

  @Override
  public int hashCode() { return Objects.hash(name, value); }
}
