/*
 * Abstract price source that picks one value per BarInput; subclasses supply the four prices and
 * the volume, and the derived inputs are computed from them.
 */
package bars;

import com.melsanex.platform.sdk.common.Enums;

public abstract class PriceBarBase {
  public abstract float getOpen();

  public abstract float getHigh();

  public abstract float getLow();

  public abstract float getClose();

  /**
   * Casts the float volume, dropping the fraction: 12.7 becomes 12.
   */
  public long getVolume() {
    return (long) getVolumeAsFloat();
  }

  public abstract float getVolumeAsFloat();

  /**
   * A null input yields 0, as does any input the switch does not return for.
   */
  public float getPrice(Enums.BarInput input, PriceBarBase previousBar) {
    if (input == null) {
      return 0f;
    }
    switch (input) {
      case OPEN:
        return getOpen();
      case HIGH:
        return getHigh();
      case LOW:
        return getLow();
      case CLOSE:
        return getClose();
      case MIDPOINT:
        return (getHigh() + getLow()) / 2f;
      case VOLUME:
        return getVolumeAsFloat();
      case TP:
        return (getHigh() + getLow() + getClose()) / 3f;
      // True range is the largest of high minus low, previous close minus low and high minus
      // previous close; with high 12, low 10 and previous close 9 it is 3. Without a previous bar
      // only high minus low is used.
      case TR: {
        float tr = getHigh() - getLow();
        if (previousBar == null) return tr;
        float tmp = previousBar.getClose() - getLow();
        if (tmp > tr) tr = tmp;
        tmp = getHigh() - previousBar.getClose();
        if (tmp > tr) tr = tmp;
        return tr;
      }
      case WP:
        return (getHigh() + getLow() + 2 * getClose()) / 4f;
      case WAP:
        return (getHigh() + getLow()) / 2f;
      case OPEN_INTEREST:
        return 0f;
      case SETTLEMENT:
        return 0f;
    }
    return 0;
  }
}
