package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.Globals;

/**
 * This class refreshes the speed gauge every second.
 */
class GaugeRefreshTask implements Runnable {
  final SpeedGauge gauge;

  GaugeRefreshTask(SpeedGauge gauge) { this.gauge = gauge; }

  @Override
  public void run() {
    if (gauge.firstMeter != null)
      gauge.firstMeter.refresh();
    if (gauge.secondMeter != null)
      gauge.secondMeter.refresh();
    if (gauge.thirdMeter != null)
      gauge.thirdMeter.refresh();
    if (gauge.fourthMeter != null)
      gauge.fourthMeter.refresh();
    // Schedule it to run again on the next second boundary
    Globals.scheduleTask(this, (System.currentTimeMillis() / 1000L * 1000L) + 1000L - System.currentTimeMillis());
  }
}
