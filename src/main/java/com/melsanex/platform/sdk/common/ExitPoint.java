package com.melsanex.platform.sdk.common;

/** An exit of a strategy position: the number of lots that are closed a number of pips away. */
public class ExitPoint implements Cloneable
{
  private int pips, lots;
  private boolean enabled;

  public ExitPoint(int pips, int lots, boolean enabled)
  {
    this.pips = pips;
    this.lots = lots;
    this.enabled = enabled;
  }

  public int getPips() { return pips; }
  public void setPips(int pips) { this.pips = pips; }
  public int getLots() { return lots; }
  public void setLots(int lots) { this.lots = lots; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public ExitPoint clone()
  {
    return new ExitPoint(pips, lots, enabled);
  }
}
