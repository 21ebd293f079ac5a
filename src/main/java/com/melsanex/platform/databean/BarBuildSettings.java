package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$BarSizeMethod;

/**
 * <p>How daily and longer bars are built from intraday data: the period method, whether the
 * instrument's time zone is used, and the time the trading day starts (milliseconds from midnight)</p>
 */
public class BarBuildSettings extends Settings
{
  private static class BarBuildDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("method", Enums$BarSizeMethod.DAILY);
      map("tz", false);
      map("startTime", 0);
    }
  }

  private static final Definition def = new BarBuildDefinition();

  @Override
  protected Definition getDefinition() { return def; }

  public Enums$BarSizeMethod getMethod() { return (Enums$BarSizeMethod)get("method"); }
  public boolean isUseInstrumentTimeZone() { return is("tz"); }
  public int getStartTime() { return get("startTime", 0); }

  /** Tells the listeners that the settings were edited */
  public void notifyUpdated() { firePropertyChange("updated", null, this); }
}
