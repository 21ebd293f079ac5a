package update;

import app.licensing.AppSettings;

/**
 * How often the application looks for updates and where they are downloaded from. The values are
 * kept with the application settings.
 */
public class UpdateSettings {
  private UpdateSettings() {}

  public static String getDownloadUrl() { return AppSettings.getDownloadUrl(); }

  /** Days between update checks. */
  public static int getUpdateInterval() { return AppSettings.getUpdateInterval(); }

  public static void setUpdateInterval(int days) { AppSettings.setUpdateInterval(days); }

  public static void saveSettings() { AppSettings.saveSettings(); }
}
