package app.profile;

import com.melsanex.platform.databean.orderflow.ValueAreaCalculator;
import com.melsanex.platform.databean.orderflow.VolumeProfile;

/**
 * The developing volume profile of the study's range as it stood at the end of one bar: the
 * profile from the start of the range to that bar and its value area, so the POC, value area and
 * cluster lines can follow it bar by bar.
 */
class AlertSnapshot {
  final long time;
  final VolumeProfile profile;
  final ValueAreaCalculator valueArea;

  AlertSnapshot(long time, VolumeProfile profile, ValueAreaCalculator valueArea) {
    this.time = time;
    this.profile = profile;
    this.valueArea = valueArea;
  }
}
