package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A setting value of type Object that can be switched off. */
public class InputInfo
{
  private final Object value;
  private final boolean enabled;

  public InputInfo(Object value, boolean enabled)
  {
    this.value = value;
    this.enabled = enabled;
  }

  public Object getValue() { return value; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof InputInfo)) return false;
    InputInfo i = (InputInfo)o;
    return enabled == i.enabled && Objects.equals(value, i.value);
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (enabled ? 1 : 0); }
}
