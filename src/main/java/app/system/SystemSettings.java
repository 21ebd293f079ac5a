package app.system;

import app.licensing.AppSettings;

/**
 * The settings of the program itself rather than of its charts: test mode, how many log files
 * are kept and whether windows use the system's own decorations.
 */
public final class SystemSettings
{
  private SystemSettings() { }

  public static boolean isTestMode() { return AppSettings.isTestMode(); }

  public static int getMaxLogFiles() { return AppSettings.getMaxLogFiles(); }

  public static void setMaxLogFiles(int count) { AppSettings.setMaxLogFiles(count); }

  public static boolean isNativeWindows() { return AppSettings.isNativeWindows(); }

  public static void setNativeWindows(Boolean b) { AppSettings.setNativeWindows(b != null && b); }
}
