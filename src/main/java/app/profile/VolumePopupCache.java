/*
 * Lazily builds the value-area statistics for one volume profile of a bar series. The first call
 * to getPopup always calculates. After that, a series that was complete at construction keeps its
 * result. Otherwise the result is recalculated on access, at most once per second.
 */
package app.profile;

import app.drawing.VpaDrawing;

import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.ValueAreaCalculator;
import com.melsanex.platform.databean.orderflow.VolumeProfile;

class VolumePopupCache {
  ProbeBar series;
  VolumeProfile key;
  ValueAreaCalculator popup;
  long lastUpdate;
  boolean complete;
  final VolumeProfileStudy2 context;
  
  VolumePopupCache(VolumeProfileStudy2 context, ProbeBar series, VolumeProfile key) {
    this.context = context;
    lastUpdate = 0;
    this.series = series;
    this.key = key;
    // Completeness is read only here; a series that completes later keeps being refreshed by the
    // timed path.
    complete = series.isComplete();
  }
  
  ValueAreaCalculator getPopup() {
    if (popup == null || !complete) {
      VpaDrawing vpa = context.getDrawing();
      if (popup == null) {
        popup = new ValueAreaCalculator();
        popup.calculate(context.getInstrument(), key, vpa.getValueAreaPercent(), vpa.getClusterPercent(), vpa.isSyntheticFilterEnabled());
        lastUpdate = System.currentTimeMillis();
      }
      else if (System.currentTimeMillis() - lastUpdate > 1000) {
        popup.calculate(context.getInstrument(), key, vpa.getValueAreaPercent(), vpa.getClusterPercent(), vpa.isSyntheticFilterEnabled());
        lastUpdate = System.currentTimeMillis();
      }
    }
    return popup;
  }
}
