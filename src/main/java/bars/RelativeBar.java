package bars;

import com.melsanex.platform.sdk.common.Bar;

/**
 * A bar whose open/high/low/close are expressed relative to the close of another bar.
 * Call setRelativeTo() to update the values the getter methods return.
 */
public class RelativeBar extends BarWrapper {
  private float open, high, low, close;

  public RelativeBar(Bar bar, Bar relativeTo) {
    // Only relativeTo is wrapped; the bar argument is not stored, so the getters and setRelativeTo
    // read from relativeTo.
    super(relativeTo instanceof DefaultBar ? ((DefaultBar)relativeTo).asBar() : relativeTo);
  }

  @Override public float getOpen() { return open; }
  @Override public float getHigh() { return high; }
  @Override public float getLow() { return low; }
  @Override public float getClose() { return close; }

  /** Update the values relative to which the getter methods will return relative values. */
  public void setRelativeTo(Bar relativeTo) {
    // With no reference the wrapped prices are copied through unchanged instead of as fractions.
    if (relativeTo == null) {
      open = bar.getOpen();
      high = bar.getHigh();
      low = bar.getLow();
      close = bar.getClose();
      return;
    }
    relativeTo = relativeTo instanceof DefaultBar ? ((DefaultBar)relativeTo).asBar() : relativeTo;
    open = bar.getOpen() / relativeTo.getClose() - 1;
    high = bar.getHigh() / relativeTo.getClose() - 1;
    low = bar.getLow() / relativeTo.getClose() - 1;
    close = bar.getClose() / relativeTo.getClose() - 1;
  }
}
