package app.ui;

import app.licensing.UpdateInfo;
import app.licensing.UpdateService;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.FeatureFlags;

import javafx.application.Platform;

/**
 * The professional trading panels and the notice of a newer version. The panels are offered
 * when the licence has the advanced DOM feature; the notice, once an update was found, stays
 * until the application ends.
 */
public class ProFeatures {
  private static volatile UpdateInfo update;

  private ProFeatures() {}

  /** Whether the professional panels of the DOM and order book are offered. */
  public static boolean isAvailable() {
    return FeatureFlags.hasAdvDom();
  }

  /** Whether an update was found, so its label is shown. */
  public static boolean isEnabled() {
    return update != null && update.updateAvailable && update.validSignature;
  }

  /** Asks the update service whether a newer version is out. */
  public static void checkUpdates() {
    try {
      UpdateInfo info = UpdateService.checkForUpdates();
      if (info != null && info.updateAvailable && info.validSignature) update = info;
    } catch (Exception e) {
      CommonUtil.logger.warning("ProFeatures::checkUpdates() " + e.getMessage());
    }
  }

  /** Shows the update notice for the update found. */
  public static void showUpdateNotice() {
    checkUpdates();
    UpdateInfo info = update;
    if (info == null) return;
    Platform.runLater(() -> new UpdateAvailableDialog(info).show());
  }
}
