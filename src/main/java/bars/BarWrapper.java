/*
 * Delegates every getter to the wrapped bar, so a subclass can override just the values it
 * changes, as RelativeBar does with its prices. The wrapper's bar size is read from the wrapped
 * bar once, at construction.
 */
package bars;

import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.Tick;

/** Wraps the given bar with a new one that allows you to override some of its getter methods. */
public class BarWrapper extends DefaultBar {
  /**
   * Subclasses read the wrapped values from this field directly.
   */
  protected Bar bar;

  protected BarWrapper(Bar bar) {
    super(bar.getBarSize());
    this.bar = bar;
  }

  @Override public long getStartTime() { return bar.getStartTime(); }
  @Override public long getEndTime() { return bar.getEndTime(); }
  /**
   * Defers to a DefaultBar's own asBar, so a nested wrapper resolves the bar it holds; any other
   * Bar is returned unchanged.
   */
  @Override
  public Bar asBar() { return bar instanceof DefaultBar ? ((DefaultBar)bar).asBar() : bar; }
  @Override public float getOpen() { return bar.getOpen(); }
  @Override public float getHigh() { return bar.getHigh(); }
  @Override public float getLow() { return bar.getLow(); }
  @Override public float getClose() { return bar.getClose(); }
  @Override public float getVolumeAsFloat() { return bar.getVolumeAsFloat(); }
  @Override public float getVolumeAtBid() { return bar.getVolumeAtBid(); }
  @Override public float getVolumeAtOffer() { return bar.getVolumeAtOffer(); }
  @Override public float getVWAP() { return bar.getVWAP(); }
  @Override public int getTrades() { return bar.getTrades(); }
  @Override public int getTradesAtBid() { return bar.getTradesAtBid(); }
  @Override public int getTradesAtOffer() { return bar.getTradesAtOffer(); }
  @Override public boolean isComplete() { return bar.isComplete(); }
  @Override public int getOpenInterest() { return bar.getOpenInterest(); }
  @Override public float getSettlement() { return bar.getSettlement(); }
  /**
   * Only a DefaultBar exposes a tick here; for any other Bar the wrapper reports no tick.
   */
  @Override public Tick getTick() { return bar instanceof DefaultBar ? ((DefaultBar)bar).getTick() : null; }
}
