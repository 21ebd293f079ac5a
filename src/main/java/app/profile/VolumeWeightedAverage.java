/*
 * Plots the running volume-weighted average price. Each bar's profile adds to cumulative
 * volume-price and volume totals, which are divided at every bar, with the useVolume flag passed
 * to both profile calls.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class VolumeWeightedAverage implements CoordinateCalculator {
  double weightedSum;
  double volumeSum;
  final boolean useVolume;
  final MWInstrument instrument;

  VolumeWeightedAverage(
    final VolumeProfileStudy2 study,
    final boolean useVolume,
    final MWInstrument instrument) {
    this.useVolume = useVolume;
    this.instrument = instrument;
    weightedSum = 0;
    volumeSum = 0;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;
    weightedSum += vp.getCumVolPrice(useVolume);
    volumeSum += vp.getVolume(useVolume);
    // E.g. totals of 5000 in volume-price over 50 in volume plot 100, rounded by the instrument.
    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(weightedSum / volumeSum)));
  }
}
