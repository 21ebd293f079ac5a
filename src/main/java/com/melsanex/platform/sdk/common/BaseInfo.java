package com.melsanex.platform.sdk.common;

/**
 * Base of setting values that can be switched on and off and that write themselves to JSON
 * relative to a default value.
 */
public abstract class BaseInfo implements Cloneable
{
  private boolean enabled;

  protected BaseInfo(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /**
   * @return the JSON form of this value; only what differs from the default value is written,
   * null when it equals the default
   */
  public abstract Object toJson(BaseInfo defaultValue);
}
