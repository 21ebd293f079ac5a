/*
 * Plots the midpoint between the highest and lowest profile price seen so far, so the line moves
 * only when a bar widens the range.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.List;

class RangeMidpoint implements CoordinateCalculator {
  double high;
  double low;
  final MWInstrument instrument;

  RangeMidpoint(final VolumeProfileStudy2 study, final MWInstrument instrument) {
    this.instrument = instrument;
    // Starting at opposite extremes lets the first bar with profile data set both bounds.
    high = -Double.MAX_VALUE;
    low = Double.MAX_VALUE;
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;
    if (vp.getMaxPrice() > high) high = vp.getMaxPrice();
    if (vp.getMinPrice() < low) low = vp.getMinPrice();

    // E.g. a high of 105 and a low of 95 give 100, rounded by the instrument.
    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round((high + low) / 2)));
  }
}
