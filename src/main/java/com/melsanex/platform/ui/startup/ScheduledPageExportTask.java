package com.melsanex.platform.ui.startup;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.PageExportSchedule;

class ScheduledPageExportTask implements Runnable {
  private final PageExportSchedule schedule;

  ScheduledPageExportTask(PageExportSchedule schedule) {
    this.schedule = schedule;
  }

  @Override
  public void run() {
    // Turning the schedule off or setting the interval to zero or less stops the chain, because
    // nothing is rescheduled.
    if (!schedule.isEnabled() || schedule.getInterval() <= 0) return;
    // A failed export is logged and the next one still runs an interval later.
    try {
      GlobalActions.exportScheduledPages();
    }
    catch (Throwable t) {
      CommonUtil.logger.warning("ScheduledPageExportTask::run() " + t.getMessage());
    }
    // The interval is in minutes.
    Globals.scheduleTask(this, schedule.getInterval() * CommonUtil.MINUTE);
  }
}
