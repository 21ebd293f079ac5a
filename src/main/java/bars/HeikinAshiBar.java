/*
 * Wraps a bar and reports Heikin-Ashi prices built from it and the previous Heikin-Ashi bar.
 * Example: previous open 10 and close 12 give open 11; a wrapped bar of 10, 14, 9, 13 gives close
 * 11.5, high max(14, 11, 11.5) = 14 and low 9. Without a previous bar the wrapped prices are used
 * as they are.
 */
package bars;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.Bar;

public class HeikinAshiBar extends BarWrapper {
  private float heikinOpen, heikinHigh, heikinLow, heikinClose;
  private Bar prevBar;

  public HeikinAshiBar(Bar prevHeikinAshiBar, Bar bar) {
    super(bar);
    this.prevBar = prevHeikinAshiBar;
    heikinOpen = prevBar == null ? this.bar.getOpen() : (prevBar.getOpen() + prevBar.getClose()) / 2f;
    heikinClose = prevBar == null ? this.bar.getClose() : (this.bar.getOpen() + this.bar.getHigh() + this.bar.getLow() + this.bar.getClose()) / 4f;
    heikinHigh = prevBar == null ? this.bar.getHigh() : CommonUtil.max3(this.bar.getHigh(), heikinOpen, heikinClose);
    heikinLow = prevBar == null ? this.bar.getLow() : CommonUtil.min3(this.bar.getLow(), heikinOpen, heikinClose);
  }

  /**
   * Once the bar is complete the cached value is returned; before that each call recomputes and
   * caches it, so changes to the wrapped bar show through.
   */
  @Override
  public float getOpen() {
    if (isComplete()) return heikinOpen;
    return heikinOpen = prevBar == null ? bar.getOpen() : (prevBar.getOpen() + prevBar.getClose()) / 2f;
  }

  @Override
  public float getClose() {
    if (isComplete()) return heikinClose;
    return heikinClose = prevBar == null ? bar.getClose() : (bar.getOpen() + bar.getHigh() + bar.getLow() + bar.getClose()) / 4f;
  }

  @Override
  public float getHigh() {
    if (isComplete()) return heikinHigh;
    // Calls getOpen and getClose, which refresh those cached values too.
    return heikinHigh = prevBar == null ? bar.getHigh() : CommonUtil.max3(bar.getHigh(), getOpen(), getClose());
  }

  @Override
  public float getLow() {
    if (isComplete()) return heikinLow;
    return heikinLow = prevBar == null ? bar.getLow() : CommonUtil.min3(bar.getLow(), getOpen(), getClose());
  }
}
