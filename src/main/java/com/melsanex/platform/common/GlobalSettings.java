package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.PageExportSchedule;

/**
 * The program-wide settings that are not tied to a window: automatic backups and the schedule of
 * page exports (kept by PlatformSettings and PageExportSchedule); load also reads the workspace
 * preferences (PreferencesStore).
 */
public final class GlobalSettings
{
  private GlobalSettings() {}

  /** Reads the settings again from the working folder and the workspace */
  public static void load() {
    PlatformSettings.reload();
    PageExportSchedule.reload();
    PlatformSettings.getInstance();
    PageExportSchedule.get();
    PreferencesStore.load();
  }

  /** Writes the settings */
  public static void save() {
    try {
      CommonUtil.writeFile(new java.io.File(com.melsanex.platform.databean.Workspace.getWorkingDir(), "platform.json"), PlatformSettings.getInstance().toJSON());
      PageExportSchedule.get().save();
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("GlobalSettings::save() " + ex);
    }
  }

  public static boolean isAutoBackup() { return PlatformSettings.isAutoBackupEnabled(); }
  /** Minutes between automatic backups */
  public static int getAutoBackupInterval() { return PlatformSettings.getAutoBackupInterval(); }
  public static boolean isBackupOnShutdown() { return PlatformSettings.isBackupOnShutdown(); }
  public static PageExportSchedule getPageExportSchedule() { return PageExportSchedule.get(); }
  /** The data export settings (the export groups and the export folder) */
  public static com.melsanex.platform.databean.HistDataSettings getExportConfig() { return app.licensing.AppSettings.getHistDataSettings(); }
}
