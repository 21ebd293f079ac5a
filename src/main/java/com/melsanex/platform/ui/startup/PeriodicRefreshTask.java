/*
 * Calls AnalysisCache.checkSrcFiles, then reschedules itself, so the check repeats without end.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;

import app.drawing.AnalysisCache;

class PeriodicRefreshTask implements Runnable {

  @Override
  public void run() {
    AnalysisCache.checkSrcFiles();
    Globals.scheduleTask(this, 2000); // Check every 2 seconds
  }
}
