package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A setting value of type Enums.MAMethod that can be switched off. */
public class MAMethodInfo
{
  private final Enums.MAMethod value;
  private final boolean enabled;

  public MAMethodInfo(Enums.MAMethod value, boolean enabled)
  {
    this.value = value;
    this.enabled = enabled;
  }

  public Enums.MAMethod getValue() { return value; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof MAMethodInfo)) return false;
    MAMethodInfo i = (MAMethodInfo)o;
    return enabled == i.enabled && Objects.equals(value, i.value);
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (enabled ? 1 : 0); }
}
