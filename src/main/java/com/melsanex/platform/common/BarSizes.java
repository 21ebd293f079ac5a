package com.melsanex.platform.common;

import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The fixed time bar sizes the application offers (AppSettings.getBarSizes), shortest first.
 */
public final class BarSizes
{
  private BarSizes() {}

  /** The fixed-size bar sizes of the bar size lists, ordered by their minutes (shortest first) */
  public static List<BarSize> getSizes() {
    List<BarSize> sizes = new ArrayList<>();
    for (Object o : app.licensing.AppSettings.getBarSizes()) {
      if (o instanceof BarSize && ((BarSize)o).isFixedSize() && ((BarSize)o).getIntervalMinutes() > 0) sizes.add((BarSize)o);
    }
    sizes.sort(Comparator.comparingInt(BarSize::getIntervalMinutes));
    return sizes;
  }
}
