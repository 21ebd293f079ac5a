package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;
import com.melsanex.platform.service.ServiceManager;

import app.licensing.CloudSync;

class ServiceConnectTask implements Runnable {
   
  @Override
  public void run() {
    try {
      CloudSync.synchronize2(ServiceManager.getCurrentWorkspace());
    }
    catch (Exception e) { e.printStackTrace(); }
    // The handle is stored in Startup.refreshTask. A failed sync is rescheduled too, so the
    // minute-by-minute cycle goes on.
    Startup.refreshTask = Globals.scheduleTask(this, 60 * 1000);
  }
}
