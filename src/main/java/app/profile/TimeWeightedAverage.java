/*
 * Plots a running average of POC prices, each weighted by its bar's duration in the units of the
 * bar times. Bars without profile data are skipped.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class TimeWeightedAverage implements CoordinateCalculator {
  double weightedSum;
  long durationSum;
  final MWInstrument instrument;

  TimeWeightedAverage(final VolumeProfileStudy2 study, final MWInstrument instrument) {
    this.instrument = instrument;
    weightedSum = 0;
    durationSum = 0;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;
    final long duration = pb.getEndTime() - pb.getStartTime();
    durationSum += duration;
    // E.g. POC 10 over 60 and POC 12 over 30 give (600 + 360) / 90 ≈ 10.67.
    weightedSum += vp.getPoc().getPrice() * duration;
    double result = 0;
    // A zero total duration, as with only zero-length bars, plots 0 instead of dividing by zero.
    if (durationSum > 0) result = weightedSum / (double)durationSum;
    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(result)));
  }
}
