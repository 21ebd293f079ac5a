package com.melsanex.platform.sdk.common;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Helpers for studies and figures: formatting, rounding, colors, strokes, shapes and times. */
public final class Util
{
  private Util() {}

  private static final Canvas CANVAS = new Canvas();
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "study-task");
    t.setDaemon(true);
    return t;
  });

  /* ------------------------------ numbers ------------------------------ */

  /** @return the value rounded to the given number of decimal places */
  public static double round(double value, int places)
  {
    if (Double.isNaN(value) || Double.isInfinite(value)) return value;
    return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
  }

  /** @return the value rounded to the nearest multiple of the tick size */
  public static double round(double value, double tickSize)
  {
    if (tickSize <= 0) return value;
    return Math.round(value / tickSize) * tickSize;
  }

  /** Same as round(value, places): removes the floating point noise of a computed value */
  public static double roundDouble(double value, int places)
  {
    return round(value, places);
  }

  public static int max(int a, int b) { return Math.max(a, b); }

  public static float maxFloat(float... values)
  {
    float max = -Float.MAX_VALUE;
    for (float v : values) if (v > max) max = v;
    return max;
  }

  /** @return the number as an int, 0 for null or text that is not a number */
  public static int toInt(Object value)
  {
    if (value instanceof Number) return ((Number)value).intValue();
    if (value == null) return 0;
    try { return (int)Double.parseDouble(value.toString().trim()); }
    catch (NumberFormatException e) { return 0; }
  }

  /* ------------------------------ objects and lists ------------------------------ */

  /** @return true if both are null or equal */
  public static boolean compare(Object a, Object b) { return Objects.equals(a, b); }

  /** @return true if the value equals one of the values */
  public static boolean in(Object value, Object[] values)
  {
    if (values == null) return false;
    for (Object v : values) if (Objects.equals(v, value)) return true;
    return false;
  }

  public static boolean isEmpty(Collection c) { return c == null || c.isEmpty(); }
  public static boolean isEmpty(Map m) { return m == null || m.isEmpty(); }
  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
  public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

  /** @return a modifiable list of the given items */
  @SafeVarargs
  public static <T> List<T> list(T... items)
  {
    return new ArrayList<>(Arrays.asList(items));
  }

  /** @return a copy of the list in reverse order */
  public static <T> List<T> reverse(List<T> list)
  {
    List<T> l = list == null ? new ArrayList<>() : new ArrayList<>(list);
    Collections.reverse(l);
    return l;
  }

  /** Splits the text at the separator; empty text gives an empty list */
  public static List<String> tokenize(String text, char separator)
  {
    List<String> tokens = new ArrayList<>();
    if (text == null || text.isEmpty()) return tokens;
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) != separator) continue;
      tokens.add(text.substring(start, i));
      start = i + 1;
    }
    tokens.add(text.substring(start));
    return tokens;
  }

  /** Runs the task on a background thread */
  public static void schedule(Runnable task)
  {
    EXECUTOR.execute(task);
  }

  /** @return true/false if the value is a boolean or has an enabled state, null otherwise */
  static Boolean isEnabled(Object val)
  {
    if (val instanceof Boolean) return (Boolean)val;
    if (val instanceof String) return Boolean.valueOf((String)val);
    if (val instanceof ColorInfo) return ((ColorInfo)val).isEnabled();
    if (val instanceof FontInfo) return ((FontInfo)val).isEnabled();
    if (val instanceof PathInfo) return ((PathInfo)val).isEnabled();
    if (val instanceof MarkerInfo) return ((MarkerInfo)val).isEnabled();
    if (val instanceof IndicatorInfo) return ((IndicatorInfo)val).isEnabled();
    if (val instanceof GuideInfo) return ((GuideInfo)val).isEnabled();
    if (val instanceof ShadeInfo) return ((ShadeInfo)val).isEnabled();
    if (val instanceof BarInfo) return ((BarInfo)val).isEnabled();
    if (val instanceof PriceBarInfo) return ((PriceBarInfo)val).isEnabled();
    if (val instanceof LineInfo) return ((LineInfo)val).isEnabled();
    if (val instanceof TimeFrame) return ((TimeFrame)val).isEnabled();
    if (val instanceof ExitPoint) return ((ExitPoint)val).isEnabled();
    if (val instanceof BaseInfo) return ((BaseInfo)val).isEnabled();
    return null;
  }

  /** @return a copy of the value where it is a mutable info object, otherwise the value itself */
  static Object copy(Object val)
  {
    if (val instanceof ColorInfo) return ((ColorInfo)val).clone();
    if (val instanceof FontInfo) return ((FontInfo)val).clone();
    if (val instanceof PathInfo) return ((PathInfo)val).clone();
    if (val instanceof MarkerInfo) return ((MarkerInfo)val).clone();
    if (val instanceof IndicatorInfo) return ((IndicatorInfo)val).clone();
    if (val instanceof GuideInfo) return ((GuideInfo)val).clone();
    if (val instanceof ShadeInfo) return ((ShadeInfo)val).clone();
    if (val instanceof BarInfo) return ((BarInfo)val).clone();
    if (val instanceof PriceBarInfo) return ((PriceBarInfo)val).clone();
    if (val instanceof LineInfo) return ((LineInfo)val).clone();
    if (val instanceof TimeFrame) return ((TimeFrame)val).clone();
    if (val instanceof ExitPoint) return ((ExitPoint)val).clone();
    return val;
  }

  /* ------------------------------ formatting ------------------------------ */

  /** @return the value with a K (thousands) or M (millions) suffix, for example 1.2M */
  public static String formatMK(double value)
  {
    double abs = Math.abs(value);
    DecimalFormat df = new DecimalFormat("#.#");
    if (abs >= 1000000) return df.format(value / 1000000d) + "M";
    if (abs >= 1000) return df.format(value / 1000d) + "K";
    return new DecimalFormat("#.##").format(value);
  }

  /** @return the volume formatted as a whole number, or with a K/M suffix when formatMK is set */
  public static String formatVol(double vol, boolean formatMK)
  {
    if (formatMK) return formatMK(vol);
    if (vol == Math.rint(vol)) return new DecimalFormat("#,##0").format(vol);
    return new DecimalFormat("#,##0.##").format(vol);
  }

  public static String formatMMDDYYYYHHMM(long time)
  {
    return formatMMDDYYYYHHMM(time, TimeZone.getDefault());
  }

  public static String formatMMDDYYYYHHMM(long time, TimeZone tz)
  {
    return format("MM/dd/yyyy HH:mm", time, tz);
  }

  /** @return the time formatted with milliseconds, for example 2024-Mar-05 14:30:15.250 */
  public static String formatYYYYMMMDDHHSSMMM(long time)
  {
    return formatYYYYMMMDDHHSSMMM(time, TimeZone.getDefault());
  }

  public static String formatYYYYMMMDDHHSSMMM(long time, TimeZone tz)
  {
    return format("yyyy-MMM-dd HH:mm:ss.SSS", time, tz);
  }

  private static String format(String pattern, long time, TimeZone tz)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    sdf.setTimeZone(tz == null ? TimeZone.getDefault() : tz);
    return sdf.format(new Date(time));
  }

  /* ------------------------------ colors, strokes and shapes ------------------------------ */

  public static Color awtColor(int r, int g, int b, int a) { return new Color(r, g, b, a); }

  /** @return the color of a hex code such as "305D85" or "#305D85" */
  public static Color fromHex(String hex)
  {
    if (hex == null) return null;
    String h = hex.startsWith("#") ? hex.substring(1) : hex;
    if (h.length() == 8) return new Color((int)Long.parseLong(h, 16), true);
    return new Color(Integer.parseInt(h, 16));
  }

  /** @return a translucent version of the color for filling areas */
  public static Color getAlphaFill(Color c)
  {
    return getAlphaFill(c, 60);
  }

  /** @return the color with the given alpha (0 transparent to 255 opaque) */
  public static Color getAlphaFill(Color c, int alpha)
  {
    if (c == null) return null;
    return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  /**
   * @return the color made lighter (positive pct) or darker (negative pct) by the given fraction,
   * for example 0.2 moves each component 20% of the way to white
   */
  public static Color adjustColor(Color c, double pct)
  {
    if (c == null) return null;
    int r = adjust(c.getRed(), pct), g = adjust(c.getGreen(), pct), b = adjust(c.getBlue(), pct);
    return new Color(r, g, b, c.getAlpha());
  }

  private static int adjust(int v, double pct)
  {
    double d = pct >= 0 ? v + (255 - v) * pct : v + v * pct;
    return (int)Math.max(0, Math.min(255, Math.round(d)));
  }

  public static Stroke getStroke(float width, float[] dash)
  {
    if (dash == null || dash.length == 0) return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
  }

  /** @return the stroke of the path, wider while it is selected */
  public static Stroke getStroke(PathInfo path, boolean selected)
  {
    return selected ? path.getSelectedStroke() : path.getStroke();
  }

  public static FontMetrics getFontMetrics(Font font) { return CANVAS.getFontMetrics(font); }

  public static int strWidth(String text, Font font)
  {
    return text == null ? 0 : getFontMetrics(font).stringWidth(text);
  }

  /** @return a triangle pointing up with its tip at x,y */
  public static Shape createUpTriangle(double x, double y, double size)
  {
    Polygon p = new Polygon();
    p.addPoint((int)Math.round(x), (int)Math.round(y));
    p.addPoint((int)Math.round(x + size), (int)Math.round(y + size));
    p.addPoint((int)Math.round(x - size), (int)Math.round(y + size));
    return p;
  }

  /** @return a triangle pointing down with its tip at x,y */
  public static Shape createDownTriangle(double x, double y, double size)
  {
    Polygon p = new Polygon();
    p.addPoint((int)Math.round(x), (int)Math.round(y));
    p.addPoint((int)Math.round(x - size), (int)Math.round(y - size));
    p.addPoint((int)Math.round(x + size), (int)Math.round(y - size));
    return p;
  }

  /** @return the distance of the point from the line segment, MAX_VALUE when there is no line */
  public static double distanceFromLine(double x, double y, Line2D line)
  {
    if (line == null) return Double.MAX_VALUE;
    return line.ptSegDist(x, y);
  }

  /** @return the part of the line inside the bounds, null when it lies outside (Liang-Barsky) */
  public static Line2D clipLine(double x1, double y1, double x2, double y2, Rectangle2D bounds)
  {
    if (bounds == null) return new Line2D.Double(x1, y1, x2, y2);
    double dx = x2 - x1, dy = y2 - y1;
    double[] p = { -dx, dx, -dy, dy };
    double[] q = { x1 - bounds.getMinX(), bounds.getMaxX() - x1, y1 - bounds.getMinY(), bounds.getMaxY() - y1 };
    double t0 = 0, t1 = 1;
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) return null;
        continue;
      }
      double t = q[i] / p[i];
      if (p[i] < 0) { if (t > t1) return null; if (t > t0) t0 = t; }
      else { if (t < t0) return null; if (t < t1) t1 = t; }
    }
    return new Line2D.Double(x1 + t0 * dx, y1 + t0 * dy, x1 + t1 * dx, y1 + t1 * dy);
  }

  /* ------------------------------ times ------------------------------ */

  /** @return the time rounded down to a multiple of the given number of minutes */
  public static long roundMinutes(long time, int minutes)
  {
    long ms = minutes * 60000L;
    if (ms <= 0) return time;
    return time - Math.floorMod(time, ms);
  }

  /** @return midnight at the start of the day of the time, in the given time zone */
  public static long getMidnight(long time, TimeZone tz)
  {
    Calendar c = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    c.setTimeInMillis(time);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  /**
   * @return the first start of a trading period after the given end: the start of the period that
   * holds end + 1ms, or if that is not later than end (a gap between sessions), of the periods that
   * hold the following days, for up to the given number of days
   */
  private static long nextStart(long end, int days, java.util.function.LongUnaryOperator startOf)
  {
    for (int d = 0; d <= days; d++) {
      long start = startOf.applyAsLong(end + 1 + d * 86400000L);
      if (start > end) return start;
    }
    return end + 1;
  }

  /** @return the start of the trading day after the one of the time */
  public static long getStartOfNextDay(long time, Instrument instr, boolean rth)
  {
    return nextStart(instr.getEndOfDay(time, rth), 7, t -> instr.getStartOfDay(t, rth));
  }

  /** @return the start of the trading day before the one of the time */
  public static long getStartOfPrevDay(long time, Instrument instr, boolean rth)
  {
    long start = instr.getStartOfDay(time, rth);
    return instr.getStartOfDay(start - 1, rth);
  }

  /** @return the start of the trading week after the one of the time */
  public static long getStartOfNextWeek(long time, Instrument instr, boolean rth)
  {
    return nextStart(instr.getEndOfWeek(time, rth), 14, t -> instr.getStartOfWeek(t, rth));
  }

  /** @return the start of the trading month after the one of the time */
  public static long getStartOfNextMonth(long time, Instrument instr, boolean rth)
  {
    return nextStart(instr.getEndOfMonth(time, rth), 14, t -> instr.getStartOfMonth(t, rth));
  }

  /**
   * @return the start of the bar of the given bar size that holds barStart: for bars of a day or
   * longer the start of the trading day, week or month, otherwise barStart rounded down to the
   * bar size; non time based sizes keep barStart
   */
  public static long getStartOfBar(long barStart, long barEnd, Instrument instr, BarSize barSize, boolean rth)
  {
    if (barSize == null || !barSize.isFixedSize()) return barStart;
    long size = barSize.getSizeMillis();
    switch (barSize.getIntervalType()) {
      case MONTH: return instr.getStartOfMonth(barStart, rth);
      case WEEK: return instr.getStartOfWeek(barStart, rth);
      case DAY: return instr.getStartOfDay(barStart, rth);
      default:
        if (size >= Enums.IntervalType.DAY.getMillis()) return instr.getStartOfDay(barStart, rth);
        long dayStart = instr.getStartOfDay(barStart, rth);
        return dayStart + ((barStart - dayStart) / size) * size;
    }
  }

  /** @return the end of the bar of the given bar size that holds barStart (see getStartOfBar) */
  public static long getEndOfBar(long barStart, long barEnd, Instrument instr, BarSize barSize, boolean rth)
  {
    if (barSize == null || !barSize.isFixedSize()) return barEnd;
    switch (barSize.getIntervalType()) {
      case MONTH: return instr.getEndOfMonth(barStart, rth);
      case WEEK: return instr.getEndOfWeek(barStart, rth);
      case DAY: return instr.getEndOfDay(barStart, rth);
      default:
        if (barSize.getSizeMillis() >= Enums.IntervalType.DAY.getMillis()) return instr.getEndOfDay(barStart, rth);
        long end = getStartOfBar(barStart, barEnd, instr, barSize, rth) + barSize.getSizeMillis();
        return Math.min(end, instr.getEndOfDay(barStart, rth));
    }
  }
}
