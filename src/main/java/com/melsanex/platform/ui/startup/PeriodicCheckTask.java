package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;

import app.licensing.AppSettings;
import app.licensing.UpdateInfo;
import app.licensing.UpdateService;
import app.ui.ProFeatures;

import java.util.Date;

/**
 * Checks for a new version while the platform runs (the start only checks once): when the update
 * interval (in days) has passed since the last check, the update service is asked and the update
 * notice shown if there is one. Then it schedules itself again an hour later.
 */
class PeriodicCheckTask implements Runnable {

  @Override
  public void run() {
    try {
      Date last = AppSettings.getLastUpdate();
      int days = AppSettings.getUpdateInterval();
      if (last != null && days > 0 && (System.currentTimeMillis() - last.getTime()) / 86400000L >= days) {
        AppSettings.setLastUpdate(new Date());
        AppSettings.saveSettings();
        UpdateInfo info = UpdateService.checkForUpdates();
        if (info != null && info.updateAvailable) UIUtil.runLater(ProFeatures::showUpdateNotice);
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    Globals.scheduleTask(this, 60 * 60 * 1000);
  }
}
