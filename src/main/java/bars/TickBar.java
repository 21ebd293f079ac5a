package bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

/**
 * A bar built from ticks, whose open/high/low/close are taken from the tick prices.
 */
public class TickBar extends MutableBar {

  /**
   * Seeds all four prices and one trade from the first tick, and the bar starts and ends at that
   * tick's time.
   */
  public TickBar(BarSize barSize, Tick tick) {
    super(barSize, tick.getTime());
    this.lastTick = tick;
    this.close = this.low = this.high = this.open = tick.getPrice();
    this.volume = tick.getVolumeAsFloat();
    this.trades = 1;
  }

  public TickBar(BarSize barSize, long startTime, float value)  {
    super(barSize, startTime);
    this.close = this.low = this.high = this.open = value;
  }

  /** In your custom bar class, call this to add the values of the given tick into the Bar. */
  public void includeTick(Tick tick) {
    volume += tick.getVolumeAsFloat();
    trades++;
    if (tick.getPrice() > high) high = tick.getPrice();
    if (tick.getPrice() < low) low = tick.getPrice();
    close = tick.getPrice();
    if (tick.getTime() > endTime) endTime = tick.getTime();
    lastTick = tick;
  }
}
