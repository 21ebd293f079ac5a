package com.melsanex.platform.common;

import app.licensing.AppSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * <p>Program-wide preferences that are not part of a workspace: confirmations, warnings, automatic
 * backups, the buy button color and the like</p>
 * One instance holds them (getInstance, for the preference editors); the static accessors read
 * it. They are saved to platform.json in the working directory whenever one changes. The chart
 * and data preferences themselves are AppSettings'; the accessors here for them pass through.
 */
public class PlatformSettings extends Settings
{
  private static class PlatformSettingsDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("confirmClose", true);
      map("warningEnabled", true);
      map("greenBuyButton", false);
      map("autoBackupEnabled", false);
      // minutes between automatic backups
      map("autoBackupInterval", 1440);
      map("backupOnShutdown", false);
      map("autoLoadStudies", true);
    }
  }

  private static final Definition def = new PlatformSettingsDefinition();
  private static PlatformSettings instance;

  private PlatformSettings() { }

  @Override
  protected Definition getDefinition() { return def; }

  /** The program's settings, read from platform.json on first use */
  public static synchronized PlatformSettings getInstance() {
    if (instance == null) {
      instance = new PlatformSettings();
      String text = CommonUtil.readFile(file());
      if (!CommonUtil.isBlank(text)) {
        try {
          instance.fromJSON(new JSONObject(text));
        }
        catch (Exception e) {
          CommonUtil.logger.warning("PlatformSettings::getInstance() " + e.getMessage());
        }
      }
    }
    return instance;
  }

  private static File file() { return new File(Workspace.getWorkingDir(), "platform.json"); }

  @Override
  protected void onChange(String key, Object oldValue, Object newValue) {
    CommonUtil.writeFile(file(), toJSON());
  }

  /** The same settings, as the preferences object the preference pages edit */
  public static PlatformSettings getPreferences() { return getInstance(); }

  public boolean isAutoLoadStudies() { return is("autoLoadStudies"); }

  public static boolean isConfirmClose() { return getInstance().is("confirmClose"); }

  /** True while the user has not hidden the warning shown at login */
  public static boolean isWarningEnabled() { return getInstance().is("warningEnabled"); }
  public static void setWarningShown(boolean show) { getInstance().set("warningEnabled", show); }

  /** True if buy buttons and lines are green rather than blue */
  public static boolean isGreenBuyButton() { return getInstance().is("greenBuyButton"); }

  public static boolean isAutoBackupEnabled() { return getInstance().is("autoBackupEnabled"); }

  /** The minutes between two automatic backups */
  public static int getAutoBackupInterval() { return getInstance().get("autoBackupInterval", 1440); }

  /** The copyright line shown on the start window */
  public static String getCopyright() {
    return "Copyright \u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " " + AppSettings.getProductName();
  }

  public static TimeZone getTimeZone() { return AppSettings.getTimeZone(); }
  public static HistDataSettings getHistDataSettings() { return AppSettings.getHistDataSettings(); }
  public static List getBarSizes(MWInstrument instr) { return AppSettings.getBarSizes(instr); }
  /** The default bar size of charts of the instrument, in minutes */
  public static int getDefaultBarSize(MWInstrument instr) { return AppSettings.getDefaultBarSize(instr); }
  public static void setLastDirectory(File dir) { AppSettings.setLastDirectory(dir); }

  /** The workspace's schedule of page exports */
  public static com.melsanex.platform.databean.PageExportSchedule getPageExportSchedule() {
    return com.melsanex.platform.databean.PageExportSchedule.get();
  }

  /** Whether a backup is made when the program shuts down */
  public static boolean isBackupOnShutdown() { return getInstance().is("backupOnShutdown"); }

  /** Forgets the settings held, so the next use reads platform.json again */
  public static synchronized void reload() { instance = null; }
}
