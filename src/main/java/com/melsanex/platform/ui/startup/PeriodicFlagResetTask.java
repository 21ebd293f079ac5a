/*
 * Reloads studies with a false flag, then reschedules itself to run again 2000 ms later.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;

import app.datacontext.StudyFactory;

class PeriodicFlagResetTask implements Runnable {
   
  @Override
  public void run() {
    StudyFactory.loadStudies(false);
    Globals.scheduleTask(this, 2000);
  }
}
