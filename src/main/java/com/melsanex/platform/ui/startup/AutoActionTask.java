/*
 * Creates an automatic backup, then reschedules itself after the configured interval in minutes (5
 * → 300000 ms). The chain ends once backups are disabled or the interval is not positive.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.Globals;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.PlatformSettings;

class AutoActionTask implements Runnable {
   
  @Override
  public void run() {
    if (!PlatformSettings.isAutoBackupEnabled() || PlatformSettings.getAutoBackupInterval() <= 0) return;
    GlobalActions.createAutoBackup();
    Globals.scheduleTask(this, PlatformSettings.getAutoBackupInterval() * 60000L);
  }
}
