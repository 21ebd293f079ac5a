package bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

/**
 * A bar whose high and low are the larger and smaller of its open and close. The separately tracked upper and
 * lower values are returned by getHighValue() and getLowValue().
 */
public class RangeBar extends MutableBar {
  protected float upper, lower;

  /**
   * addTick runs after the fields are set, so the first tick is counted in volume and trades; its
   * price is not used, only the given value.
   */
  public RangeBar(BarSize barSize, Tick tick, float value)  {
    super(barSize, tick.getTime());
    this.close = this.lower = this.upper = this.open = value;
    addTick(tick);
  }

  public RangeBar(BarSize barSize, long startTime, float open, float close)  {
    super(barSize, startTime);
    this.open = open;
    this.close = close;
    this.upper = Math.max(open, close);
    this.lower = Math.min(open, close);
  }

  /**
   * High and low are the body only, e.g. open 10 and close 12 give 12 and 10 even if upper reached
   * 13.
   */
  @Override
  public float getHigh() { return Math.max(open, close); }
  @Override
  public float getLow() { return Math.min(open, close); }
  @Override
  public float getHighValue() { return upper; }
  public void setUpper(float upper) { this.upper = upper; }
  @Override
  public float getLowValue() { return lower; }
  public void setLower(float lower) { this.lower = lower; }
}
