/*
 * Plots a running volume-weighted average minus the gap between a running index-weighted POC
 * average and it. That is the index average mirrored around the volume average, one point per
 * probe bar.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class DeviationAverage implements CoordinateCalculator {
  double weightedSum;
  int weightSum;
  int barCount;
  double volumeWeightedSum;
  double volumeSum;
  final boolean useVolume;
  final MWInstrument instrument;

  DeviationAverage(
    final VolumeProfileStudy2 study,
    final boolean useVolume,
    final MWInstrument instrument) {
    this.useVolume = useVolume;
    this.instrument = instrument;
    weightedSum = 0;
    weightSum = 0;
    barCount = 0;
    volumeWeightedSum = 0;
    volumeSum = 0;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;
    // Bars without profile data are skipped and do not advance the bar index.
    barCount++;
    weightSum += barCount;
    weightedSum += vp.getPoc().getPrice() * barCount;
    final double indexWeightedAverage = weightedSum / (double)weightSum;
    volumeWeightedSum += vp.getCumVolPrice(useVolume);
    volumeSum += vp.getVolume(useVolume);
    final double volumeWeightedAverage = volumeWeightedSum / volumeSum;
    // Equals 2 × VWA − IWA: a volume average of 100 and an index average of 102 put the point at
    // 98.
    final double deviationAverage = volumeWeightedAverage -
      (indexWeightedAverage - volumeWeightedAverage);

    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(deviationAverage)));
  }
}
