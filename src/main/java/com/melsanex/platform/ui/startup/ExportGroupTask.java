package com.melsanex.platform.ui.startup;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ExportGroup;

/** Writes the data files of an export group marked for automatic export, once after start up. */
class ExportGroupTask implements Runnable {
  private final ExportGroup group;

  ExportGroupTask(ExportGroup group) {
    this.group = group;
  }

  @Override
  public void run() {
    try {
      group.exportData(null);
    }
    catch (Exception e) {
      CommonUtil.logger.warning("ExportGroupTask::run() " + group.getName() + ": " + e.getMessage());
    }
  }
}
