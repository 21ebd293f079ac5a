package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;
import com.melsanex.platform.service.ServiceManager;

import app.licensing.CloudSync;

class ServiceConnectTask implements Runnable {
   
  @Override
  public void run() {
    try {
      CloudSync.synchronize2(ServiceManager.getCurrentWorkspace());
      // The handle is stored in Startup.refreshTask. A sync failure skips rescheduling and ends
      // the minute-by-minute cycle.
      Startup.refreshTask = Globals.scheduleTask(this, 60 * 1000);
    }
    catch (Exception e) { e.printStackTrace(); }
  }
}
