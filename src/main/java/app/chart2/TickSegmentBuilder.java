package app.chart2;

import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

import app.bars2.BaseBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds VWAP samples for bars captured during a tick-by-tick replay.
 */
class TickSegmentBuilder implements TickOperation {
  /**
   * Index of the bar currently being filled; it is also the slot in segments that the next
   * completed sample replaces.
   */
  int segmentIndex;
  List bars;
  List<VwapSample> segments;
  BaseBar currentBar;
  VwapSample currentSegment;
  double sumPriceVolume;
  double sumVolume;
  long endTime;
  final VwapDrawing owner;

  /**
   * @param replayedBars bars created during the replay; the builder continues
   *                     to add bars if tick data produces more periods than these
   */
  TickSegmentBuilder(VwapDrawing owner, List replayedBars, long endTime) {
    this.owner = owner;
    segments = new ArrayList<>();
    bars = new ArrayList();
    this.endTime = endTime;
    bars = replayedBars;
    // Replay always starts at the first replayed bar, so replayedBars must not be empty.
    currentBar = (BaseBar)replayedBars.get(0);
    segmentIndex = 0;
  }

  @Override
  public void onTick(Tick tick) {
    // Ticks after endTime are dropped, so the samples never run past the requested end.
    if (tick.getTime() > endTime) return;
    // A tick later than the bar's end time closes the bar before the tick's own volume is added to
    // the sums.
    boolean rolledBar = tick.getTime() > currentBar.getEndTime(); // check for bar close
    boolean notifyChartChanged = false;
    if (rolledBar) { // complete the current bar
      currentSegment = new VwapSample(currentBar.getStartTime(), sumPriceVolume, sumVolume, calcVariance(currentBar));
      // If no sample exists yet for this index it is appended and the chart must redraw; otherwise
      // the earlier sample is replaced in place.
      if (segmentIndex >= segments.size()) {
        addSegment(currentSegment);
        notifyChartChanged = true;
      }
      else
        segments.set(segmentIndex, currentSegment);
    }

    // The running sums never reset per bar, so each sample holds cumulative values from the start
    // of the replay.
    sumPriceVolume += tick.getPrice() * tick.getVolumeAsFloat();
    sumVolume += tick.getVolumeAsFloat();
    if (!currentBar.isComplete() && !rolledBar) {
      if (currentSegment != null )
        currentSegment.update(sumPriceVolume, sumVolume, calcVariance(currentBar));
      else {
        currentSegment = new VwapSample(currentBar.getStartTime(), sumPriceVolume, sumVolume, calcVariance(currentBar));
        addSegment(currentSegment);
        notifyChartChanged = true;
      }
    }

    if (rolledBar) { // Start new bar
      // When the replayed bars run out, a new bar is created from the graph and appended so later
      // ticks still have a bar.
      if (segmentIndex >= bars.size()-1) { // create a bar if we are over
        currentBar = owner.getGraph().createBar();
        bars.add(currentBar);
      }
      else {
        currentBar = (BaseBar)bars.get(segmentIndex+1);
      }
      segmentIndex++;
      currentSegment = new VwapSample(currentBar.getStartTime(), sumPriceVolume, sumVolume, calcVariance(currentBar));
      addSegment(currentSegment);
      notifyChartChanged = true;
    }
    // While the owner is recalculating, change notifications are held back.
    if (notifyChartChanged && !owner.recalculating)
      owner.onSegmentsChanged();
  }

  double calcVariance(BaseBar bar) {
    // With zero accumulated volume this divides by zero, so the deviation is then taken as zero.
    double vwapPrice = sumPriceVolume / sumVolume;
    // Typical price is (close + high + low) / 3; for 12, 13 and 11 it is 12.
    double tp = (bar.getClose() + bar.getHigh() + bar.getLow()) / 3.0F;
    tp = sumVolume == 0 ? 0.0 : tp - vwapPrice;
    // The squared deviation is weighted by the current bar's volume and added to the previous
    // sample's sumSquares, so variance accumulates across bars.
    return tp * tp * currentBar.getVolumeAsFloat() + (segmentIndex > 0 ? segments.get(segmentIndex - 1).sumSquares : 0.0);
  }

  List<VwapSample> getSegments() {
    synchronized (this) {
      // Callers get a copy made under the lock, so later appends do not disturb their iteration.
      return new ArrayList(segments);
    }
  }

  void addSegment(VwapSample segment) {
    synchronized (this) {
      segments.add(segment);
    }
  }
}
