/*
 * Base bar that ties a BarSize to the Bar interface and reports zero for every price, volume and
 * count, a start time of 0 and always complete; subclasses such as OhlcBar override these getters
 * with stored fields. End time, containment, ordering and the text form are all derived from
 * getStartTime, getEndTime and the size, so they follow whatever a subclass reports. getPrice adds
 * open interest and settlement on top of the PriceBarBase selection.
 */
package bars;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Tick;

public class DefaultBar extends PriceBarBase implements Bar, Comparable {
  protected BarSize barSize;

  protected DefaultBar(BarSize barSize) {
    this.barSize = barSize;
  }

  @Override
  public BarSize getBarSize() {
    return barSize;
  }

  @Override
  public long getStartTime() {
    return 0;
  }

  @Override
  public long getEndTime() {
    return getStartTime()+barSize.getSizeMillis();
  }

  @Override
  public float getOpen() {
    return 0;
  }

  @Override
  public float getHigh() {
    return 0;
  }

  @Override
  public float getLow() {
    return 0;
  }

  @Override
  public float getClose() {
    return 0;
  }

  @Override
  public float getVolumeAsFloat() {
    return 0;
  }

  @Override
  public int getTrades() {
    return 0;
  }

  /**
   * Reads through getHigh rather than a field, so a subclass override of getHigh is what this
   * returns; getLowValue does the same for the low.
   */
  public float getHighValue() {
    return getHigh();
  }

  public float getLowValue() {
    return getLow();
  }

  @Override
  public boolean isComplete() {
    return true;
  }

  @Override
  public float getVWAP() {
    return 0;
  }

  @Override
  public int getOpenInterest() {
    return 0;
  }

  @Override
  public float getSettlement() {
    return 0;
  }

  @Override
  public float getVolumeAtOffer() {
    return 0;
  }

  @Override
  public float getVolumeAtBid() {
    return 0;
  }

  @Override
  public int getTradesAtOffer() {
    return 0;
  }

  @Override
  public int getTradesAtBid() {
    return 0;
  }

  public long intervalMillis() {
    return barSize.getSizeMillis();
  }

  public Bar asBar() {
    return this;
  }

  public Tick getTick() {
    return null;
  }

  /**
   * A bar covers the half-open range from start to end: with start 1000 and a 60000 ms size, 1000
   * and 60999 are inside and 61000 is not. The equality test also accepts the start time itself
   * when the size puts the end no later than the start.
   */
  @Override
  public boolean contains(long time) {
    if (this.getStartTime() == time) {
      return true;
    } else {
      return this.getStartTime() <= time && this.getEndTime() > time;
    }
  }

  /**
   * Orders by start time alone, so bars that start together compare equal whatever their size or
   * prices; a null argument sorts below any bar.
   */
  public int compareBar(DefaultBar c) {
    if (c == null) {
      return 1;
    }
    return Long.compare(this.getStartTime(), c.getStartTime());
  }

  /**
   * Open interest and settlement come from this class's overridable getters, since the base
   * selection returns 0 for both; all other inputs go to PriceBarBase.
   */
  @Override
  public float getPrice(Enums.BarInput input, PriceBarBase previousBar) {
    if (input == Enums.BarInput.OPEN_INTEREST) {
      return getOpenInterest();
    }
    else if (input == Enums.BarInput.SETTLEMENT) {
      return getSettlement();
    }
    else return super.getPrice(input, previousBar);
  }

  /**
   * Returns this bar unchanged; OhlcBar and ExtendedBar override it to repair prices for the
   * instrument.
   */
  public DefaultBar withInstrument(MWInstrument instrument) {
    return this;
  }

  @Override
  public String toString() {
    String dateTime = CommonUtil.format(Long.valueOf(getStartTime()), CommonUtil.TIME_FORMAT);
    // With no size only the start is printed, and getEndTime, which needs the size, is never
    // reached.
    if (barSize == null) {
      return "start: " + dateTime;
    }
    // Sizes of a day or more (1440 minutes) are formatted with formatDate instead of format.
    if (barSize.getIntervalMinutes() >= 60 * 24) {
      dateTime = CommonUtil.formatDate(getStartTime(), CommonUtil.TIME_FORMAT);
    }
    String dateTime2 = CommonUtil.format(Long.valueOf(getEndTime()), CommonUtil.TIME_FORMAT);

    if (barSize.getIntervalMinutes() >= 60 * 24) {
      dateTime2 = CommonUtil.formatDate(getEndTime(), CommonUtil.TIME_FORMAT);
    }

    String size = "";
    // Second and millisecond sizes print their interval with an S or MS suffix; every other type
    // prints the size in minutes.
    Enums.IntervalType iType = barSize.getIntervalType();
    if (iType == Enums.IntervalType.SECOND) {
      size = barSize.getInterval() + "S";
    } else if (iType == Enums.IntervalType.MILLISECOND) {
      size = barSize.getInterval() + "MS";
    } else {
      size = "" + barSize.getIntervalMinutes();
    }
    String s = "start: " + dateTime + " end: " + dateTime2 + " O: " + getOpen() + " H: " + getHigh() + " L: " + getLow() + " C: " + getClose() + " V: " + getVolumeAsFloat() + " size: " + size;
    if (getOpenInterest() != 0) {
      s += " OI: " + getOpenInterest();
    }
    if (getSettlement() != 0) {
      s += " S: " + getSettlement();
    }
    return s;
  }

  @Override
  public int compareTo(Object o) {
    // Casts the argument, so comparing with anything that is not a DefaultBar throws
    // ClassCastException.
    return compareBar((DefaultBar) o);
  }
}
