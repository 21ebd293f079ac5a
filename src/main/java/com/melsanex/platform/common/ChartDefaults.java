package com.melsanex.platform.common;

import com.melsanex.platform.databean.Settings;

/**
 * The stored chart preferences new charts start from (for example "barType"; see
 * AppSettings.getPreferences).
 */
public final class ChartDefaults
{
  private ChartDefaults() {}

  /** The chart preferences */
  public static Settings getDefaults() { return app.licensing.AppSettings.getPreferences(); }
}
