/*
 * Plots a running average of each probe bar's POC price where the n-th bar with profile data
 * weighs n, so later bars count more. The totals persist in the fields across calls.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class IndexWeightedAverage implements CoordinateCalculator {
  double weightedSum;
  int weightSum;
  int barCount;
  final MWInstrument instrument;

  IndexWeightedAverage(final VolumeProfileStudy2 study, final MWInstrument instrument) {
    this.instrument = instrument;
    weightedSum = 0;
    weightSum = 0;
    barCount = 0;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;

    barCount++;
    // Example: POCs 10 then 13 get weights 1 and 2, so (10 + 26) / 3 = 12.
    weightSum += barCount;
    weightedSum += vp.getPoc().getPrice() * barCount;

    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(weightedSum / (double)weightSum)));
  }
}
