package com.melsanex.common;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Static helpers shared by the whole program: logging, text, number, date, color, collection and
 * file utilities and the operating system checks.
 */
public class CommonUtil
{
  /** The program's logger; the other names are the same logger. */
  public static final Logger log = Logger.getLogger("com.melsanex");
  public static final Logger logger = log;
  public static final Logger LOG = log;
  public static final Logger LOGGER = log;

  // Time zones
  public static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  public static final TimeZone UTC_ZONE = UTC;
  public static final TimeZone utcZone = UTC;
  /** US exchanges (equities, options and the settlement calendars) run on New York time. */
  public static final TimeZone EXCHANGE_TZ = TimeZone.getTimeZone("America/New_York");
  public static final TimeZone MARKET_TZ = EXCHANGE_TZ;
  public static final TimeZone MARKET_TIME_ZONE = EXCHANGE_TZ;
  public static final TimeZone SETTLEMENT_TZ = EXCHANGE_TZ;
  public static final TimeZone HOLIDAY_TZ = EXCHANGE_TZ;
  public static final TimeZone DATE_FORMAT_TZ = EXCHANGE_TZ;
  public static final TimeZone EASTERN_ZONE = EXCHANGE_TZ;
  public static final TimeZone estTimeZone = EXCHANGE_TZ;
  public static final TimeZone TIME_ZONE = EXCHANGE_TZ;
  public static final TimeZone timeZone = EXCHANGE_TZ;
  public static final TimeZone serverTimeZone = EXCHANGE_TZ;
  public static final TimeZone cstTimeZone = TimeZone.getTimeZone("America/Chicago");
  public static final TimeZone pstTimeZone = TimeZone.getTimeZone("America/Los_Angeles");
  public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
  public static final TimeZone localTimeZone = DEFAULT_TIME_ZONE;

  // Date patterns
  public static final String DEFAULT_FORMAT = "MM/dd/yyyy HH:mm:ss";
  public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  public static final String TIME_FORMAT = "MM/dd/yyyy HH:mm";
  public static final String timeFormat = "MM/dd/yy HH:mm:ss";
  public static final String DATE_FORMAT = "MM/dd/yyyy";

  public static final long SECOND = 1000L;
  public static final long MINUTE = 60 * SECOND;
  public static final long HOUR = 60 * MINUTE;
  public static final long DAY = 24 * HOUR;

  private static final Random random = new Random();
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

  //--------------------------------------------------------------------------
  // Operating system

  public static boolean isMac() { return OS.startsWith("mac") || OS.startsWith("darwin"); }
  public static boolean isMacPlatform() { return isMac(); }
  public static boolean isLinux() { return OS.contains("linux") || OS.contains("nix"); }
  public static boolean isWindows() { return OS.startsWith("windows"); }

  //--------------------------------------------------------------------------
  // Emptiness

  public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
  public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
  public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
  public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }
  public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }
  public static boolean isEmpty(int[] a) { return a == null || a.length == 0; }
  public static boolean isEmpty(long[] a) { return a == null || a.length == 0; }
  public static boolean isEmpty(float[] a) { return a == null || a.length == 0; }
  public static boolean isEmpty(double[] a) { return a == null || a.length == 0; }
  public static boolean isEmpty(byte[] a) { return a == null || a.length == 0; }

  public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
  public static boolean isNullOrEmpty(Collection<?> c) { return isEmpty(c); }
  public static boolean isNullOrEmpty(Map<?, ?> m) { return isEmpty(m); }
  public static boolean isNullOrEmpty(Object[] a) { return isEmpty(a); }
  public static boolean isEmptyString(String s) { return isEmpty(s); }
  public static boolean isEmptyCollection(Collection<?> c) { return isEmpty(c); }
  public static boolean isEmptyList(List<?> l) { return isEmpty(l); }
  public static boolean isEmptyMap(Map<?, ?> m) { return isEmpty(m); }
  public static boolean isMapEmpty(Map<?, ?> m) { return isEmpty(m); }
  public static boolean isEmptyArray(Object[] a) { return isEmpty(a); }

  /** True for null, an empty string or one holding only white space */
  public static boolean isBlank(String s) {
    if (s == null) return true;
    for (int i = 0; i < s.length(); i++) {
      if (!Character.isWhitespace(s.charAt(i))) return false;
    }
    return true;
  }
  public static boolean isBlank(Object o) { return o == null || isBlank(o.toString()); }
  public static boolean isNullOrBlank(String s) { return isBlank(s); }
  public static boolean isNotBlank(String s) { return !isBlank(s); }

  //--------------------------------------------------------------------------
  // Equality

  public static boolean isEqual(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equal(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equals(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean areEqual(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalsObj(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean objectsEqual(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean objectEquals(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean objEquals(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalObjects(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalsObjects(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalsSafe(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalsNullSafe(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean safeEquals(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean equalValues(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean isSame(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean same(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean sameValue(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean valuesMatch(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean matches(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean matchesValue(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean isMatch(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean isEqualText(String s1, String s2) { return Objects.equals(s1, s2); }

  public static boolean isEqualIgnoreCase(Object o1, Object o2) {
    if (o1 == null || o2 == null) return o1 == o2;
    return o1.toString().equalsIgnoreCase(o2.toString());
  }
  public static boolean equalsIgnoreCase(String s1, String s2) { return isEqualIgnoreCase(s1, s2); }
  public static boolean areEqualIgnoreCase(String s1, String s2) { return isEqualIgnoreCase(s1, s2); }

  /** Compares two colors by their RGBA value; two nulls are equal */
  public static boolean colorsEqual(Color c1, Color c2) {
    if (c1 == null || c2 == null) return c1 == c2;
    return c1.getRGB() == c2.getRGB();
  }
  public static boolean sameColor(Color c1, Color c2) { return colorsEqual(c1, c2); }
  public static boolean colorsEqual(javafx.scene.paint.Color c1, javafx.scene.paint.Color c2) { return Objects.equals(c1, c2); }
  public static boolean sameColor(javafx.scene.paint.Color c1, javafx.scene.paint.Color c2) { return Objects.equals(c1, c2); }

  /** True if the given value equals one of the choices */
  public static boolean isOneOf(Object value, Object... choices) {
    if (choices == null) return false;
    for (Object c : choices) {
      if (Objects.equals(value, c)) return true;
    }
    return false;
  }
  public static boolean isAnyOf(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean isIn(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean inArray(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean equalsAny(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean isEqualAny(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean matchesAny(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean containsAny(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean contains(Object value, Object... choices) { return isOneOf(value, choices); }
  public static boolean contains(int value, int... choices) {
    for (int c : choices) if (c == value) return true;
    return false;
  }
  public static boolean contains(double value, double... choices) {
    for (double c : choices) if (c == value) return true;
    return false;
  }
  /** True if the collection holds the value */
  public static boolean contains(Collection<?> c, Object value) { return c != null && c.contains(value); }
  /** True if the text holds the given part */
  public static boolean contains(String s, String part) { return s != null && part != null && s.contains(part); }

  /** Both lists hold equal elements in the same order; null and empty are alike */
  public static boolean equalLists(List<?> l1, List<?> l2) {
    if (isEmpty(l1)) return isEmpty(l2);
    if (isEmpty(l2)) return false;
    return l1.equals(l2);
  }
  public static boolean listsEqual(List<?> l1, List<?> l2) { return equalLists(l1, l2); }
  public static boolean listEquals(List<?> l1, List<?> l2) { return equalLists(l1, l2); }
  public static boolean isEqualList(List<?> l1, List<?> l2) { return equalLists(l1, l2); }
  public static boolean isSameList(List<?> l1, List<?> l2) { return equalLists(l1, l2); }

  /** Both collections hold the same elements, in any order */
  public static boolean sameElements(Collection<?> c1, Collection<?> c2) {
    if (isEmpty(c1)) return isEmpty(c2);
    if (isEmpty(c2)) return false;
    if (c1.size() != c2.size()) return false;
    List<Object> rest = new ArrayList<>(c2);
    for (Object o : c1) {
      if (!rest.remove(o)) return false;
    }
    return rest.isEmpty();
  }
  public static boolean sameItems(Collection<?> c1, Collection<?> c2) { return sameElements(c1, c2); }
  public static boolean sameContents(Collection<?> c1, Collection<?> c2) { return sameElements(c1, c2); }
  public static boolean isSameContent(Collection<?> c1, Collection<?> c2) { return sameElements(c1, c2); }

  //--------------------------------------------------------------------------
  // Conversions

  public static boolean toBoolean(String s) {
    if (s == null) return false;
    s = s.trim();
    return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("y") || s.equals("1") || s.equalsIgnoreCase("on");
  }
  public static boolean toBoolean(Object o) {
    if (o == null) return false;
    if (o instanceof Boolean) return (Boolean) o;
    if (o instanceof Number) return ((Number) o).doubleValue() != 0;
    return toBoolean(o.toString());
  }
  public static boolean isTrue(Object o) { return toBoolean(o); }
  public static boolean isTrue(boolean b) { return b; }
  public static boolean parseBoolean(String s) { return toBoolean(s); }
  /** The value of the given text, or the default when there is none */
  public static boolean parseBoolean(String s, boolean def) { return isBlank(s) ? def : toBoolean(s); }
  public static boolean orDefault(Boolean b, boolean def) { return b == null ? def : b; }

  public static int parseInt(String s) { return parseInt(s, 0); }
  public static int parseInt(String s, int def) {
    if (isBlank(s)) return def;
    s = s.trim();
    try {
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e) {
      try {
        return (int) Double.parseDouble(s);
      }
      catch (NumberFormatException e2) {
        return def;
      }
    }
  }
  public static int parseInteger(String s) { return parseInt(s); }
  public static int parseIntValue(String s) { return parseInt(s); }
  public static long parseLong(String s) { return parseLong(s, 0L); }
  public static long parseLong(String s, long def) {
    if (isBlank(s)) return def;
    s = s.trim();
    try {
      return Long.parseLong(s);
    }
    catch (NumberFormatException e) {
      try {
        return (long) Double.parseDouble(s);
      }
      catch (NumberFormatException e2) {
        return def;
      }
    }
  }
  public static long parseLongSafe(String s) { return parseLong(s); }
  public static double parseDouble(String s) { return parseDouble(s, 0d); }
  public static double parseDouble(String s, double def) {
    if (isBlank(s)) return def;
    try {
      return Double.parseDouble(s.trim());
    }
    catch (NumberFormatException e) {
      return def;
    }
  }
  public static double parseDoubleSafe(String s) { return parseDouble(s); }
  public static double parseDoubleOrDefault(String s) { return parseDouble(s); }
  public static double parseDoubleOrDefault(String s, double def) { return parseDouble(s, def); }
  public static float parseFloat(String s) { return parseFloat(s, 0f); }
  public static float parseFloat(String s, float def) {
    if (isBlank(s)) return def;
    try {
      return Float.parseFloat(s.trim());
    }
    catch (NumberFormatException e) {
      return def;
    }
  }

  public static int toInt(Object o) {
    if (o == null) return 0;
    if (o instanceof Number) return ((Number) o).intValue();
    if (o instanceof Boolean) return ((Boolean) o) ? 1 : 0;
    return parseInt(o.toString());
  }
  public static int toInt(String s) { return parseInt(s); }
  public static int toInt(double d) { return (int) Math.round(d); }
  public static int toInteger(Object o) { return toInt(o); }
  public static int intValue(Object o) { return toInt(o); }
  public static int asInt(Object o) { return toInt(o); }
  public static long toLong(Object o) {
    if (o == null) return 0;
    if (o instanceof Number) return ((Number) o).longValue();
    return parseLong(o.toString());
  }
  public static long toLongValue(Object o) { return toLong(o); }
  public static long asLong(Object o) { return toLong(o); }
  public static float toFloat(Object o) {
    if (o == null) return 0f;
    if (o instanceof Number) return ((Number) o).floatValue();
    return parseFloat(o.toString());
  }
  public static float toFloat(String s) { return parseFloat(s); }
  public static float asFloat(Object o) { return toFloat(o); }
  public static double toDouble(Object o) {
    if (o == null) return 0d;
    if (o instanceof Number) return ((Number) o).doubleValue();
    return parseDouble(o.toString());
  }
  public static double toDouble(String s) { return parseDouble(s); }
  public static double toDoubleValue(Object o) { return toDouble(o); }
  public static double doubleValue(Object o) { return toDouble(o); }
  public static double asDouble(Object o) { return toDouble(o); }
  public static double numberToDouble(Number n) { return n == null ? 0d : n.doubleValue(); }

  /** The text of the object, or null for null */
  public static String asString(Object o) { return o == null ? null : o.toString(); }
  public static String toStr(Object o) { return o == null ? null : o.toString(); }
  /** The text of the object, or an empty string for null */
  public static String toText(Object o) { return o == null ? "" : o.toString(); }
  public static String str(Object o) { return o == null ? "" : o.toString(); }
  public static String stringValue(Object o) { return o == null ? "" : o.toString(); }
  public static String toStringValue(Object o) { return o == null ? "" : o.toString(); }
  public static String valueToString(Object o) { return o == null ? "" : o.toString(); }
  public static String safeString(Object o) { return o == null ? "" : o.toString(); }
  public static String safeText(Object o) { return o == null ? "" : o.toString(); }
  public static String nullToEmpty(String s) { return s == null ? "" : s; }
  public static String emptyIfNull(String s) { return s == null ? "" : s; }
  public static String orEmpty(String s) { return s == null ? "" : s; }
  public static String longToString(long l) { return Long.toString(l); }

  //--------------------------------------------------------------------------
  // Text

  public static String trim(String s) { return s == null ? null : s.trim(); }
  public static String trimmed(String s) { return trim(s); }
  public static String safeTrim(String s) { return s == null ? "" : s.trim(); }
  /** The trimmed text, or null if nothing is left */
  public static String trimToNull(String s) {
    if (s == null) return null;
    s = s.trim();
    return s.isEmpty() ? null : s;
  }
  public static String trimOrNull(String s) { return trimToNull(s); }

  /** Replaces every occurrence of the target (plain text, not a pattern) */
  public static String replace(String s, String target, String replacement) {
    if (s == null || isEmpty(target)) return s;
    return s.replace(target, replacement == null ? "" : replacement);
  }
  public static String replaceAll(String s, String target, String replacement) { return replace(s, target, replacement); }
  public static String remove(String s, String part) { return replace(s, part, ""); }
  public static String removeChar(String s, char c) { return s == null ? null : s.replace(String.valueOf(c), ""); }

  /** Splits the text at each separator; empty fields are kept, a null or empty text gives an empty list */
  public static List<String> split(String s, char sep) { return split(s, sep, false); }
  public static List<String> split(String s, char sep, boolean trim) {
    List<String> list = new ArrayList<>();
    if (isEmpty(s)) return list;
    int start = 0;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == sep) {
        String f = s.substring(start, i);
        list.add(trim ? f.trim() : f);
        start = i + 1;
      }
    }
    String f = s.substring(start);
    list.add(trim ? f.trim() : f);
    return list;
  }
  public static List<String> split(String s, String sep) {
    List<String> list = new ArrayList<>();
    if (isEmpty(s)) return list;
    if (isEmpty(sep)) { list.add(s); return list; }
    int start = 0, idx;
    while ((idx = s.indexOf(sep, start)) >= 0) {
      list.add(s.substring(start, idx));
      start = idx + sep.length();
    }
    list.add(s.substring(start));
    return list;
  }

  /** Joins the items' texts with the separator */
  public static String join(Collection<?> items, String sep) {
    if (items == null) return "";
    StringBuilder sb = new StringBuilder();
    for (Object o : items) {
      if (sb.length() > 0) sb.append(sep);
      sb.append(o);
    }
    return sb.toString();
  }
  public static <T> String join(Collection<T> items, String sep, Function<T, ?> label) {
    if (items == null) return "";
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (T o : items) {
      if (!first) sb.append(sep);
      sb.append(label.apply(o));
      first = false;
    }
    return sb.toString();
  }
  public static String join(Object[] items, String sep) { return items == null ? "" : join(Arrays.asList(items), sep); }
  public static String join(double[] items, String sep) {
    if (items == null) return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < items.length; i++) {
      if (i > 0) sb.append(sep);
      sb.append(items[i]);
    }
    return sb.toString();
  }

  /** Position of the part in the text ignoring case, -1 if absent or either is null */
  public static int indexOf(String s, String part) {
    if (s == null || part == null) return -1;
    return s.toUpperCase().indexOf(part.toUpperCase());
  }
  public static boolean startsWith(String s, String prefix) { return s != null && prefix != null && s.startsWith(prefix); }
  public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
    if (s == null || prefix == null) return false;
    return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
  }
  /** Trimmed upper case text; null for null */
  public static String normalize(String s) { return s == null ? null : s.trim().toUpperCase(); }

  //--------------------------------------------------------------------------
  // Numbers

  public static long round(double d) { return Math.round(d); }
  public static double round(double d, int decimals) {
    if (Double.isNaN(d) || Double.isInfinite(d)) return d;
    return BigDecimal.valueOf(d).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
  }
  public static float round(float f, int decimals) {
    if (Float.isNaN(f) || Float.isInfinite(f)) return f;
    return new BigDecimal(Float.toString(f)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
  }
  public static double roundTo(double d, int decimals) { return round(d, decimals); }
  public static float roundTo(float f, int decimals) { return round(f, decimals); }
  public static double roundTo(double d, double step) { return roundToTick(d, step); }
  /** Rounds the value to the nearest multiple of the tick */
  public static double roundToTick(double d, double tick) {
    if (tick <= 0) return d;
    return round(Math.round(d / tick) * tick, decimalPlacesOf(tick));
  }

  public static int max(int a, int b) { return Math.max(a, b); }
  public static long max(long a, long b) { return Math.max(a, b); }
  public static float max(float a, float b) { return Math.max(a, b); }
  public static double max(double a, double b) { return Math.max(a, b); }
  public static double max(double... values) {
    double m = -Double.MAX_VALUE;
    for (double v : values) m = Math.max(m, v);
    return m;
  }
  public static int min(int a, int b) { return Math.min(a, b); }
  public static long min(long a, long b) { return Math.min(a, b); }
  public static float min(float a, float b) { return Math.min(a, b); }
  public static double min(double a, double b) { return Math.min(a, b); }
  public static double min(double... values) {
    double m = Double.MAX_VALUE;
    for (double v : values) m = Math.min(m, v);
    return m;
  }
  public static double sum(double... values) {
    double s = 0;
    for (double v : values) s += v;
    return s;
  }

  /** Number of decimal places needed to show the value exactly (at most 10) */
  public static int decimalPlacesOf(double d) {
    if (Double.isNaN(d) || Double.isInfinite(d)) return 0;
    BigDecimal bd = new BigDecimal(Double.toString(Math.abs(d))).stripTrailingZeros();
    return Math.min(10, Math.max(0, bd.scale()));
  }
  public static int getDecimalPlaces(double d) { return decimalPlacesOf(d); }

  private static DecimalFormat decimalFormat(int decimals, boolean grouping, boolean fixed) {
    DecimalFormat df = new DecimalFormat();
    df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
    df.setGroupingUsed(grouping);
    df.setMaximumFractionDigits(Math.max(0, decimals));
    df.setMinimumFractionDigits(fixed ? Math.max(0, decimals) : 0);
    df.setRoundingMode(RoundingMode.HALF_UP);
    return df;
  }

  /** The value with up to 10 decimals, no grouping and no trailing zeros */
  public static String format(double d) { return formatDouble(d); }
  /** The value with exactly the given decimals */
  public static String format(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  public static String formatDouble(double d) {
    if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
    return decimalFormat(10, false, false).format(d);
  }
  public static String formatDouble(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  public static String formatFloat(float f) { return formatDouble(Double.parseDouble(Float.toString(f))); }
  public static String formatDecimal(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  public static String formatFixed(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  /** The value grouped by thousands, with no decimals */
  public static String formatNumber(double d) { return decimalFormat(0, true, false).format(d); }
  /** The value grouped by thousands with up to the given decimals */
  public static String formatNumber(double d, int decimals) { return decimalFormat(decimals, true, true).format(d); }
  /** The value (a fraction, 0.05 = 5%) as a percent with the given decimals */
  public static String formatPercent(double d, int decimals) { return decimalFormat(decimals, true, true).format(d * 100) + "%"; }
  public static String formatPercent(double d) { return formatPercent(d, 2); }

  //--------------------------------------------------------------------------
  // Dates and times

  public static SimpleDateFormat dateFormat(String pattern, TimeZone tz) {
    SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
    f.setTimeZone(tz == null ? TimeZone.getDefault() : tz);
    return f;
  }

  public static String formatDate(long time, String pattern, TimeZone tz) { return dateFormat(pattern, tz).format(new Date(time)); }
  public static String formatDate(long time, String pattern) { return formatDate(time, pattern, null); }
  public static String formatDate(long time) { return formatDate(time, DATE_FORMAT); }
  public static String formatDate(Date date, String pattern) { return date == null ? "" : formatDate(date.getTime(), pattern); }
  public static String formatDate(Date date) { return date == null ? "" : formatDate(date.getTime()); }
  public static String formatDate(Date date, String pattern, TimeZone tz) { return date == null ? "" : formatDate(date.getTime(), pattern, tz); }
  public static String formatTime(long time) { return formatDate(time, "yyyy-MM-dd HH:mm:ss"); }
  public static String formatTime(long time, String pattern) { return formatDate(time, pattern); }
  public static String formatTime(long time, TimeZone tz) { return formatDate(time, "yyyy-MM-dd HH:mm:ss", tz); }
  public static String formatDateTime(long time) { return formatDate(time, DEFAULT_FORMAT); }
  public static String formatDateTime(long time, String pattern) { return formatDate(time, pattern); }
  public static String formatDateTime(long time, TimeZone tz) { return formatDate(time, DEFAULT_FORMAT, tz); }
  public static String formatDateTime(Date date) { return date == null ? "" : formatDateTime(date.getTime()); }
  public static String format(long time, String pattern) { return formatDate(time, pattern); }
  public static String format(Long time, String pattern) { return time == null ? "" : formatDate(time, pattern); }
  public static String formatTimestamp(long time) { return formatDate(time, DATE_TIME_FORMAT); }
  public static String formatMillis(long time) { return formatDate(time, DATE_TIME_FORMAT); }

  /** Parses the text with the pattern; null when it can't be parsed */
  public static Date parseDate(String s, String pattern) {
    if (isBlank(s)) return null;
    try {
      return dateFormat(pattern, null).parse(s.trim());
    }
    catch (ParseException e) {
      log.warning("CommonUtil::parseDate() unable to parse: " + s + " as " + pattern);
      return null;
    }
  }
  public static Date parseDate(String s, String pattern, TimeZone tz) {
    if (isBlank(s)) return null;
    try {
      return dateFormat(pattern, tz).parse(s.trim());
    }
    catch (ParseException e) {
      log.warning("CommonUtil::parseDate() unable to parse: " + s + " as " + pattern);
      return null;
    }
  }

  public static Date toDate(long time) { return new Date(time); }
  public static Date toDate(Object o) {
    if (o == null) return null;
    if (o instanceof Date) return (Date) o;
    if (o instanceof Number) return new Date(((Number) o).longValue());
    long l = parseLong(o.toString(), Long.MIN_VALUE);
    return l == Long.MIN_VALUE ? null : new Date(l);
  }

  //--------------------------------------------------------------------------
  // Collections

  @SafeVarargs
  public static <T> List<T> toList(T... items) {
    List<T> list = new ArrayList<>();
    if (items != null) Collections.addAll(list, items);
    return list;
  }
  @SafeVarargs
  public static <T> List<T> asList(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> listOf(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> newList(T... items) { return toList(items); }
  public static <T> List<T> newList(Collection<? extends T> items) { return items == null ? new ArrayList<>() : new ArrayList<>(items); }
  @SafeVarargs
  public static <T> List<T> newArrayList(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> createList(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> list(T... items) { return toList(items); }

  /** Adds the items to the collection */
  @SafeVarargs
  public static <T> void addAll(Collection<? super T> c, T... items) {
    if (c == null || items == null) return;
    Collections.addAll(c, items);
  }

  /** Sorts the list by the items' natural order */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void sort(List list) {
    if (list == null || list.size() < 2) return;
    Collections.sort(list);
  }
  public static <T> void sort(List<T> list, Comparator<? super T> cmp) {
    if (list == null || list.size() < 2) return;
    list.sort(cmp);
  }
  @SuppressWarnings("rawtypes")
  public static void sortList(List list) { sort(list); }

  public static <T> T first(List<T> list) { return isEmpty(list) ? null : list.get(0); }
  public static <T> T last(List<T> list) { return isEmpty(list) ? null : list.get(list.size() - 1); }
  public static <T> T getFirst(List<T> list) { return first(list); }

  //--------------------------------------------------------------------------
  // Colors

  /** Reads a color from an element with r, g, b and optional a attributes (or a "rgb" attribute) */
  public static Color toColor(Element e) {
    if (e == null) return null;
    if (e.hasAttribute("rgb")) return parseColor(e.getAttribute("rgb"));
    if (!e.hasAttribute("r") && !e.hasAttribute("g") && !e.hasAttribute("b")) {
      String text = e.getTextContent();
      return isBlank(text) ? null : parseColor(text);
    }
    int r = parseInt(e.getAttribute("r"));
    int g = parseInt(e.getAttribute("g"));
    int b = parseInt(e.getAttribute("b"));
    int a = e.hasAttribute("a") ? parseInt(e.getAttribute("a")) : 255;
    return new Color(clamp(r, 0, 255), clamp(g, 0, 255), clamp(b, 0, 255), clamp(a, 0, 255));
  }
  public static Color parseColor(Element e) { return toColor(e); }

  /**
   * Reads a color written as "#RRGGBB", "#AARRGGBB", "r,g,b[,a]" or a decimal RGB integer; null when
   * there is no color.
   */
  public static Color parseColor(String s) {
    if (isBlank(s)) return null;
    s = s.trim();
    try {
      if (s.startsWith("#") || s.startsWith("0x") || s.startsWith("0X")) {
        String hex = s.startsWith("#") ? s.substring(1) : s.substring(2);
        long v = Long.parseLong(hex, 16);
        if (hex.length() > 6) return new Color((int) v, true);
        return new Color((int) v);
      }
      if (s.indexOf(',') > 0) {
        List<String> parts = split(s, ',', true);
        int r = parseInt(parts.get(0)), g = parseInt(parts.get(1)), b = parseInt(parts.get(2));
        int a = parts.size() > 3 ? parseInt(parts.get(3)) : 255;
        return new Color(clamp(r, 0, 255), clamp(g, 0, 255), clamp(b, 0, 255), clamp(a, 0, 255));
      }
      long v = Long.parseLong(s);
      return new Color((int) v, (v & 0xFF000000L) != 0);
    }
    catch (RuntimeException e) {
      log.warning("CommonUtil::parseColor() invalid color: " + s);
      return null;
    }
  }
  public static Color toColor(String s) { return parseColor(s); }

  /** Black or white, whichever reads better on the given color */
  public static Color getContrastColor(Color c) {
    if (c == null) return Color.BLACK;
    double y = (299 * c.getRed() + 587 * c.getGreen() + 114 * c.getBlue()) / 1000.0;
    return y >= 128 ? Color.BLACK : Color.WHITE;
  }
  public static Color contrastColor(Color c) { return getContrastColor(c); }

  public static int clamp(int v, int min, int max) { return v < min ? min : v > max ? max : v; }
  public static double clamp(double v, double min, double max) { return v < min ? min : v > max ? max : v; }

  //--------------------------------------------------------------------------
  // Files

  /** The file's text (UTF-8), or null if it doesn't exist */
  public static String readFile(File f) {
    if (f == null || !f.exists()) return null;
    try {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public static String readFileText(File f) { return readFile(f); }
  public static String readTextFile(File f) { return readFile(f); }
  public static String readString(File f) { return readFile(f); }

  /** Writes the text (UTF-8) to the file, creating its parent directories */
  public static void writeFile(File f, String text) {
    try {
      File dir = f.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.exists()) dir.mkdirs();
      Files.write(f.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public static void writeTextFile(File f, String text) { writeFile(f, text); }
  public static void writeText(File f, String text) { writeFile(f, text); }
  public static void saveFile(File f, String text) { writeFile(f, text); }
  public static void saveTextFile(File f, String text) { writeFile(f, text); }
  public static void saveToFile(File f, String text) { writeFile(f, text); }

  public static void writeBytes(File f, byte[] data) {
    try {
      File dir = f.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.exists()) dir.mkdirs();
      Files.write(f.toPath(), data);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public static byte[] readBytes(File f) {
    try {
      return Files.readAllBytes(f.toPath());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public static byte[] readFileBytes(File f) { return readBytes(f); }

  /** Copies the file, replacing the target; a missing source is skipped */
  public static void copyFile(File src, File dst) { copyFile(src, dst, true); }
  /** Copies the file; an existing target is replaced only when told to */
  public static void copyFile(File src, File dst, boolean replace) {
    if (src == null || !src.exists()) return;
    if (dst.exists() && !replace) return;
    try {
      File dir = dst.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.exists()) dir.mkdirs();
      if (replace) Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      else Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void copyStream(InputStream in, OutputStream out) throws IOException {
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
  }

  //--------------------------------------------------------------------------
  // Misc

  /** A random number from min up to and including max */
  public static int randomInt(int min, int max) {
    if (max <= min) return min;
    return min + random.nextInt(max - min + 1);
  }

  /** Logs the current thread's stack, to find who called */
  public static void dumpStack() {
    log.warning(toStackTrace(new Exception("Stack trace")));
  }

  public static String toStackTrace(Throwable t) {
    if (t == null) return "";
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }
}
