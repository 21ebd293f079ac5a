package com.melsanex.platform.sdk.common;

import java.util.Objects;

/** A setting value of type Instrument that can be switched off. */
public class InstrInfo
{
  private final Instrument value;
  private final boolean enabled;

  public InstrInfo(Instrument value, boolean enabled)
  {
    this.value = value;
    this.enabled = enabled;
  }

  public Instrument getValue() { return value; }
  public boolean isEnabled() { return enabled; }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof InstrInfo)) return false;
    InstrInfo i = (InstrInfo)o;
    return enabled == i.enabled && Objects.equals(value, i.value);
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (enabled ? 1 : 0); }
}
