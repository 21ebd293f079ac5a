/*
 * Plots a weighted average over every POC price seen so far, recomputed in full from the stored
 * values for each bar.
 */
package app.profile;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MovingAverage implements CoordinateCalculator {
  List values;
  int count;
  final MWInstrument instrument;

  MovingAverage(final VolumeProfileStudy2 study, final MWInstrument instrument) {
    this.instrument = instrument;
    values = new ArrayList();
  }

  @Override
  public void addCoordinates(final ProbeBar pb, final List coordinates) {
    final VolumeProfile vp = pb.getProbeInfo();
    if (vp == null) return;
    double value = vp.getPoc().getPrice();
    values.add(Double.valueOf(value));
    final int size = values.size();
    // The oldest value gets weight size and the newest gets weight 1.
    int weight = size;
    value = 0;
    for (Iterator it = values.iterator(); it.hasNext();) {
      final Double i = (Double)it.next();
      value += i.doubleValue() * weight;
      weight--;
    }
    // count grows by 1, 2, 3, … so after n bars it is n(n+1)/2, the sum of the weights. E.g. POCs
    // 10 and 12 give (20 + 12) / 3 ≈ 10.67.
    count += size;
    value = value / count;

    coordinates.add(new Coordinate(
      pb.getStartTime(),
      instrument.round(value)));
  }
}
