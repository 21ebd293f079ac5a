package com.melsanex.platform.ui.draw.component.graph;

import app.bars2.BaseBar;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TimeAxisSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import fonts.ChartFonts;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The horizontal axis shared by the graphs of a chart. It maps bar times to pixels: bar i of the
 * visible range [startIndex, endIndex] is centred at (i - startIndex) * pixelsPerBar +
 * pixelsPerBar / 2 - offset. Times before the first or after the last bar are extrapolated by the
 * bar duration. It also paints the time labels and the markers of vertical lines.
 */
public class TimeAxis
{
  final ChartSettingsModel chartSettings;
  final TimeAxisSettings settings;
  private MWInstrument instrument;
  private BarSize barSize;
  private List bars = Collections.EMPTY_LIST;
  private int startIndex = 0, endIndex = -1;
  private int width = 0, axisWidth = 0;
  // Pixel shift of the visible bars, from scrolling by less than a bar.
  private int scrollPixels = 0;
  private int offset = 0;
  private int pixelsPerBar;
  private Map markers = new LinkedHashMap();
  private boolean destroyed = false;

  public TimeAxis(ChartSettingsModel chartSettings, MWInstrument instrument, BarSize barSize)
  {
    this.chartSettings = chartSettings;
    TimeAxisSettings s = chartSettings == null ? null : chartSettings.getTimeAxis();
    this.settings = s == null ? new TimeAxisSettings() : s;
    this.instrument = instrument;
    this.barSize = barSize;
    this.pixelsPerBar = chartSettings == null ? 6 : Math.max(1, chartSettings.getBarWidth());
  }

  public void destroy()
  {
    destroyed = true;
    bars = Collections.EMPTY_LIST;
    markers.clear();
  }

  public void setInstrument(MWInstrument instrument)
  {
    this.instrument = instrument;
  }

  public void setBarSize(BarSize barSize)
  {
    this.barSize = barSize;
  }

  public BarSize getBarSize()
  {
    return barSize;
  }

  /**
   * Sets the bars and the visible index range. Returns true when the range or the bars changed.
   */
  public synchronized boolean setBarData(List bars, int startIndex, int endIndex)
  {
    List l = bars == null ? Collections.EMPTY_LIST : bars;
    boolean changed = l != this.bars || l.size() != this.bars.size() || startIndex != this.startIndex || endIndex != this.endIndex;
    this.bars = l;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    return changed;
  }

  public List getBars()
  {
    return bars;
  }

  public int getStartIndex()
  {
    return startIndex;
  }

  public int getEndIndex()
  {
    return endIndex;
  }

  /** Re-reads the bar width from the chart settings. */
  public void refresh()
  {
    if (chartSettings != null) pixelsPerBar = Math.max(1, chartSettings.getBarWidth());
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public int getWidth()
  {
    return width;
  }

  public void setAxisWidth(int width)
  {
    this.axisWidth = width;
    this.width = width;
  }

  /** Sets the width of the axis and returns it: the pixels the bars are laid out in. */
  public int updateAxisWidth(int width)
  {
    setAxisWidth(width);
    return width;
  }

  public int getPixelsPerBar()
  {
    return pixelsPerBar;
  }

  public int getBarWidth()
  {
    return pixelsPerBar;
  }

  /** How many seconds of time one pixel spans. */
  /** The pixels from one bar to the next. */
  public int getStep()
  {
    return pixelsPerBar;
  }

  /** The time the bars have reached: the end of the latest bar (in replay, the replay's time). */
  public long currentTime()
  {
    List l = bars;
    if (l == null || l.isEmpty()) return ServiceManager.getCurrentTime();
    return ((BaseBar)l.get(l.size() - 1)).getEndTime();
  }

  public double getSecondsPerPixel()
  {
    return getBarDuration() / 1000.0 / pixelsPerBar;
  }

  /** The start time of the bar at the right edge of the axis. */
  public long getEndTime()
  {
    return getLastTime();
  }

  public long getStartTime()
  {
    return getFirstTime();
  }

  /** The duration of one bar in seconds. */
  public double getBarSeconds()
  {
    return getBarDuration() / 1000.0;
  }

  public long getTime(int x)
  {
    return pixelToTime(x);
  }

  /**
   * True when the bars are not time based (tick, range, volume bars...), so the axis shows times
   * relative to the session rather than clock times.
   */
  public boolean isSessionRelative()
  {
    return barSize != null && !barSize.isFixedSize();
  }

  public void setPixelsPerBar(int pixels)
  {
    pixelsPerBar = Math.max(1, pixels);
  }

  /** The x at which the first bar in view starts, after the scroll within a bar. */
  public int getLeftOffset()
  {
    return scrollPixels;
  }

  public int getBarPixels()
  {
    return pixelsPerBar;
  }

  public int getOffset()
  {
    return offset;
  }

  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  /**
   * Scrolls the bars by deltaX pixels; whole bars move the visible range, the rest shifts the
   * bars on screen.
   */
  public synchronized void scroll(int deltaX)
  {
    int total = scrollPixels + deltaX;
    int barsMoved = total / pixelsPerBar;
    scrollPixels = total - barsMoved * pixelsPerBar;
    startIndex -= barsMoved;
    endIndex -= barsMoved;
  }

  /** Duration of one bar in milliseconds, from the bar size or else from the last two bars. */
  public long getBarDuration()
  {
    if (barSize != null && barSize.isFixedSize()) return barSize.getIntervalMillis();
    List l = bars;
    if (l.size() >= 2) {
      long d = ((BaseBar)l.get(l.size() - 1)).getStartTime() - ((BaseBar)l.get(l.size() - 2)).getStartTime();
      if (d > 0) return d;
    }
    if (l.size() == 1) {
      BaseBar b = (BaseBar)l.get(0);
      return Math.max(0, b.getEndTime() - b.getStartTime());
    }
    return 0;
  }

  /** True for time based bars of a day or more, which have no bars for the weekend days when markets are closed. */
  public boolean skipsWeekends()
  {
    return barSize != null && barSize.isFixedSize() && !barSize.isIntraday();
  }

  // Mapping

  /** The x of the centre of the bar with the given index. */
  public double getPixelForIndex(double index)
  {
    return (index - startIndex) * pixelsPerBar + pixelsPerBar / 2.0 + scrollPixels;
  }

  /** The index of the bar at the given x; indexes outside the bars are extrapolated. */
  public int pixelToBarIndex(int x)
  {
    return startIndex + (int)Math.floor((x - scrollPixels) / (double)pixelsPerBar);
  }

  /**
   * The index of the bar that holds the time, as a fraction past the last bar or before the first.
   */
  public double timeToIndex(long time)
  {
    List l = bars;
    int n = l.size();
    if (n == 0) return 0;
    BaseBar first = (BaseBar)l.get(0);
    BaseBar last = (BaseBar)l.get(n - 1);
    long dur = getBarDuration();
    if (time < first.getStartTime()) {
      if (dur <= 0) return 0;
      return -Math.ceil((first.getStartTime() - time) / (double)dur);
    }
    if (time >= last.getStartTime()) {
      if (time < last.getEndTime() || dur <= 0) return n - 1;
      return n - 1 + Math.floor((time - last.getStartTime()) / (double)dur);
    }
    return findIndex(time);
  }

  /** The index of the last bar that starts at or before the time (binary search). */
  public int findIndex(long time)
  {
    List l = bars;
    int lo = 0, hi = l.size() - 1, found = -1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      long t = ((BaseBar)l.get(mid)).getStartTime();
      if (t <= time) { found = mid; lo = mid + 1; }
      else hi = mid - 1;
    }
    return found;
  }

  public double getPixelForTime(long time)
  {
    return getPixelForIndex(timeToIndex(time));
  }

  /** The start time of the bar at the given x. */
  public long pixelToTime(double x)
  {
    return getTimeForIndex(pixelToBarIndex((int)Math.round(x)));
  }

  public long pixelToTime(int x)
  {
    return getTimeForIndex(pixelToBarIndex(x));
  }

  /** The start time of the bar whose centre is closest to x. */
  public long pixelToTimeRounded(int x)
  {
    int index = startIndex + (int)Math.round((x - scrollPixels - pixelsPerBar / 2.0) / pixelsPerBar);
    return getTimeForIndex(index);
  }

  /** The start time of the bar at the index, extrapolated outside the bars. */
  public long getTimeForIndex(int index)
  {
    List l = bars;
    int n = l.size();
    if (n == 0) return 0;
    if (index < 0) return ((BaseBar)l.get(0)).getStartTime() + index * getBarDuration();
    if (index >= n) return getBarStartTime(index - n + 1);
    return ((BaseBar)l.get(index)).getStartTime();
  }

  /** The start time of the bar that many bars after the last bar. */
  public long getBarStartTime(int barsAfterLast)
  {
    List l = bars;
    if (l.isEmpty()) return 0;
    BaseBar last = (BaseBar)l.get(l.size() - 1);
    return last.getStartTime() + barsAfterLast * getBarDuration();
  }

  /** The end time of the bar that many bars after the last bar. */
  public long getBarEndTime(int barsAfterLast)
  {
    List l = bars;
    if (l.isEmpty()) return 0;
    BaseBar last = (BaseBar)l.get(l.size() - 1);
    return last.getEndTime() + barsAfterLast * getBarDuration();
  }

  /** The time between two times counted in bars of this axis, times the bar duration. */
  public long getTimeBetween(long t1, long t2)
  {
    long dur = getBarDuration();
    if (dur <= 0) return Math.abs(t2 - t1);
    double bars = Math.abs(timeToIndex(t2) - timeToIndex(t1));
    return (long)(bars * dur);
  }

  /** The start time of the first visible bar. */
  public long getFirstTime()
  {
    return getTimeForIndex(Math.max(0, startIndex));
  }

  /** The start time of the bar at the right edge of the axis. */
  public long getLastTime()
  {
    int right = width > 0 ? pixelToBarIndex(width) : endIndex;
    return getTimeForIndex(Math.max(right, endIndex));
  }

  public String formatTime(long time)
  {
    TimeZone tz = chartSettings == null ? null : chartSettings.getTimeZone();
    String pattern;
    if (barSize != null && barSize.isFixedSize() && !barSize.isIntraday()) pattern = "MMM d";
    else if (getBarDuration() > 0 && getBarDuration() < 60000) pattern = "HH:mm:ss";
    else pattern = "HH:mm";
    return CommonUtil.formatDate(time, pattern, tz);
  }

  // Lines

  public void addLine(String key, long time)
  {
    Color c = chartSettings == null ? Color.GRAY : chartSettings.getChartTheme().CROSS_HAIR;
    addColoredLine(key, time, Color.BLACK, c, c);
  }

  public void addColoredLine(String key, long time, Paint textPaint, Paint borderPaint, Paint fillPaint)
  {
    markers.put(key, new TimeAxisMarker(this, key, time, textPaint, borderPaint, fillPaint));
  }

  public boolean hasLine(String key)
  {
    return markers.containsKey(key);
  }

  public void removeLine(String key)
  {
    markers.remove(key);
  }

  public void setLineTime(String key, long time)
  {
    TimeAxisMarker m = (TimeAxisMarker)markers.get(key);
    if (m != null) m.setTime(time);
  }

  /** Gives the marker of a guide the guide's time and color; light text on dark themes. */
  public void updateLine(VerticalGuide line, boolean dark)
  {
    if (line == null) return;
    TimeAxisMarker m = (TimeAxisMarker)markers.get(line.getName());
    if (m == null) {
      if (line.getTime() == null) return;
      addLine(line.getName(), line.getTime());
      m = (TimeAxisMarker)markers.get(line.getName());
    }
    if (line.getTime() != null) m.setTime(line.getTime());
    m.setFillPaint(line.getColor());
    m.setBorderPaint(line.getColor());
    m.setTextPaint(dark ? Color.WHITE : Color.BLACK);
  }

  // Painting

  /**
   * Paints the time labels of the visible bars, spaced at least the axis spacing apart, and the
   * line markers.
   */
  public void paint(Graphics2D g, Rectangle bounds)
  {
    if (destroyed || bounds == null) return;
    List l = bars;
    if (!l.isEmpty() && endIndex >= startIndex) {
      g.setFont(ChartFonts.getTimeAxisFont());
      FontMetrics fm = UIUtil.getFontMetrics(g.getFont());
      g.setPaint(chartSettings == null ? Color.BLACK : chartSettings.getChartTheme().AXIS_TEXT);
      List entries = new ArrayList();
      int lastRight = Integer.MIN_VALUE;
      int from = Math.max(0, startIndex), to = Math.min(l.size() - 1, endIndex);
      for (int i = from; i <= to; i++) {
        long t = ((BaseBar)l.get(i)).getStartTime();
        String label = formatTime(t);
        TimeAxisEntry e = new TimeAxisEntry(t, label, (int)getPixelForIndex(i), fm.stringWidth(label), this);
        if (e.left < lastRight) continue;
        entries.add(e);
        lastRight = e.right;
      }
      for (Object o : entries) {
        TimeAxisEntry e = (TimeAxisEntry)o;
        g.drawString(e.label, bounds.x + e.position - e.width / 2, (int)bounds.getMaxY() - 5);
      }
    }
    for (Object m : markers.values()) ((TimeAxisMarker)m).draw(g, bounds);
  }
}
