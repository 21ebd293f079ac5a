package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A setting value of type BarSize that can be switched off. */
public class BarSizeInfo
{
  private final BarSize value;
  private final boolean enabled;

  public BarSizeInfo(BarSize value, boolean enabled)
  {
    this.value = value;
    this.enabled = enabled;
  }

  public BarSize getValue() { return value; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof BarSizeInfo)) return false;
    BarSizeInfo i = (BarSizeInfo)o;
    return enabled == i.enabled && Objects.equals(value, i.value);
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (enabled ? 1 : 0); }
}
