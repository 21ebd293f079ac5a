/*
 * Works like the time-weighted POC average, but weights each bar's close price by its duration. It
 * needs no profile data, so every bar adds a point.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class TimeWeightedCloseAverage implements CoordinateCalculator {
  double weightedSum;
  long durationSum;
  final MWInstrument instrument;

  TimeWeightedCloseAverage(
    final VolumeProfileStudy2 study,
    final MWInstrument instrument) {
    this.instrument = instrument;
    weightedSum = 0;
    durationSum = 0;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final long duration = pb.getEndTime() - pb.getStartTime();
    durationSum += duration;
    weightedSum += pb.getClose() * duration;
    double result = 0;
    // Plots 0 while the summed duration is still zero.
    if (durationSum > 0) result = weightedSum / (double)durationSum;
    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(result)));
  }
}
