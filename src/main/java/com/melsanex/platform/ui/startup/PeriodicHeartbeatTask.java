/*
 * Refreshes the license and ignores any failure, then reschedules itself for 15 minutes later
 * (900000 ms), so a failed refresh never ends the cycle.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;

import app.licensing.LicenseManager;

class PeriodicHeartbeatTask implements Runnable {
   
  @Override
  public void run() {
    try {
      LicenseManager.refreshLicense();
    }
    catch (Throwable t) { /* ignore */ }
    Globals.scheduleTask(this, 15 * 60 * 1000);
  }
}
