package com.melsanex.platform.common;

import com.melsanex.platform.databean.ChartSettings;

/**
 * Hands the chart tools the application's chart settings (see AppSettings.getChartSettings).
 */
public final class SettingsProvider
{
  private SettingsProvider() {}

  /** The chart settings of the application */
  public static ChartSettings getChartSettings() { return app.licensing.AppSettings.getChartSettings(); }
}
