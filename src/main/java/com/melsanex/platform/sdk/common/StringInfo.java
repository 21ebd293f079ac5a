package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A text setting that can be switched off. */
public final class StringInfo
{
  private final String value;
  private final boolean enabled;

  public StringInfo(String value, boolean enabled)
  {
    this.value = value;
    this.enabled = enabled;
  }

  public String getValue() { return value; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof StringInfo)) return false;
    StringInfo i = (StringInfo)o;
    return enabled == i.enabled && Objects.equals(value, i.value);
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (enabled ? 1 : 0); }
}
