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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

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
  /** Futures exchanges (CME) keep Chicago time */
  public static final TimeZone exchangeZone = cstTimeZone;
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
  /**
   * Throws the exception, checked or not, without the caller declaring it (the way lombok's
   * SneakyThrows does). Declared to return an exception so callers can write
   * {@code throw sneakyThrow(e);}; it never returns.
   */
  @SuppressWarnings("unchecked")
  public static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
    throw (E) t;
  }

  /** Null, or an empty text, collection, map or array */
  public static boolean isEmpty(Object o) {
    if (o == null) return true;
    if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
    if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
    if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
    if (o instanceof com.melsanex.common.util.BarCache) return ((com.melsanex.common.util.BarCache) o).isEmpty();
    if (o.getClass().isArray()) return java.lang.reflect.Array.getLength(o) == 0;
    return false;
  }

  public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
  public static boolean isNullOrEmpty(Collection<?> c) { return isEmpty(c); }
  public static boolean isNullOrEmpty(Map<?, ?> m) { return isEmpty(m); }
  /** Null, a blank text or an empty collection, map or array */
  public static boolean isNullOrEmpty(Object o) { return o instanceof Object[] ? ((Object[]) o).length == 0 : isEmptyValue(o); }
  public static boolean isNullOrEmpty(Object[] a) { return isEmpty(a); }
  public static boolean isEmptyString(String s) { return isEmpty(s); }
  public static boolean isEmptyCollection(Collection<?> c) { return isEmpty(c); }
  public static boolean isEmptyList(List<?> l) { return isEmpty(l); }
  public static boolean isEmptyList(com.melsanex.common.util.BarCache c) { return isEmpty(c); }
  public static boolean isEmpty(com.melsanex.common.util.BarCache c) { return c == null || c.isEmpty(); }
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
  /** The text forms of the objects compared ignoring case; null equals only null */
  public static boolean equalsIgnoreCase(Object o1, Object o2) { return isEqualIgnoreCase(o1, o2); }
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
      // numbers are compared by their value: 5 is one of 5.0
      if (value instanceof Number && c instanceof Number && ((Number) value).doubleValue() == ((Number) c).doubleValue()) return true;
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
  /** True if the collection holds the value */
  public static boolean contains(Collection<?> c, Object value) { return c != null && c.contains(value); }
  /** True if the array holds the value (the bar intervals a service gives, the levels of a wave ratio, ...) */
  public static boolean contains(int value, int[] values) { return values != null && Arrays.stream(values).anyMatch(v -> v == value); }
  public static boolean contains(double value, double[] values) { return values != null && Arrays.stream(values).anyMatch(v -> v == value); }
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

  /**
   * One form for text and values alike: a String overload would be picked for a generic settings
   * read (toBoolean(get(key))) and fail on a stored Boolean.
   */
  public static boolean toBoolean(Object o) {
    if (o == null) return false;
    if (o instanceof Boolean) return (Boolean) o;
    if (o instanceof Number) return ((Number) o).doubleValue() != 0;
    String s = o.toString().trim();
    return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("y") || s.equals("1") || s.equalsIgnoreCase("on");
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
  public static int toIntValue(Object o) { return toInt(o); }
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
  /** The number the object is or reads as; def for null or text that is not a number */
  public static double toDouble(Object o, double def) {
    if (o == null) return def;
    if (o instanceof Number) return ((Number) o).doubleValue();
    return parseDouble(o.toString(), def);
  }
  public static double toDoubleValue(Object o) { return toDouble(o); }
  public static double doubleValue(Object o) { return toDouble(o); }
  public static double asDouble(Object o) { return toDouble(o); }
  public static double numberToDouble(Number n) { return n == null ? 0d : n.doubleValue(); }

  /** The text of the object, or an empty string for null (callers hand it on as text) */
  public static String asString(Object o) { return o == null ? "" : o.toString(); }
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
  /** The value, or "" for null (e.g. a setting's JSON form, which is null when it equals its default) */
  public static Object nullToEmpty(Object o) { return o == null ? "" : o; }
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
  /** The text less the character where it leads it (a prefix, as a symbol's '@'); the rest is kept as it is */
  public static String removeChar(String s, char c) {
    int i = 0;
    while (s != null && i < s.length() && s.charAt(i) == c) i++;
    return s == null ? null : s.substring(i);
  }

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
  /**
   * Splits a command line into its words: runs of whitespace separate them and a double-quoted
   * part (which may hold spaces) is one word. The quotes are kept on the word when keepQuotes is
   * set and dropped otherwise. For example {@code LOGON_DENY 5 "Bad password"} gives
   * LOGON_DENY, 5 and Bad password.
   */
  public static List<String> split(String s, boolean keepQuotes) {
    List<String> list = new ArrayList<>();
    if (isEmpty(s)) return list;
    StringBuilder word = new StringBuilder();
    boolean inQuotes = false, inWord = false;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"') {
        inQuotes = !inQuotes;
        inWord = true;
        if (keepQuotes) word.append(c);
      }
      else if (Character.isWhitespace(c) && !inQuotes) {
        if (inWord) list.add(word.toString());
        word.setLength(0);
        inWord = false;
      }
      else {
        word.append(c);
        inWord = true;
      }
    }
    if (inWord) list.add(word.toString());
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
  /** The items' texts separated by spaces */
  public static String join(Collection<?> items) { return join(items, " "); }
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

  public static int round(double d) { return (int) Math.round(d); }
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
  public static long max(long... values) {
    long m = Long.MIN_VALUE;
    for (long v : values) m = Math.max(m, v);
    return m;
  }
  public static int max(int... values) {
    int m = Integer.MIN_VALUE;
    for (int v : values) m = Math.max(m, v);
    return m;
  }
  public static int min(int... values) {
    int m = Integer.MAX_VALUE;
    for (int v : values) m = Math.min(m, v);
    return m;
  }
  public static float max(float... values) {
    float m = -Float.MAX_VALUE;
    for (float v : values) m = Math.max(m, v);
    return m;
  }
  public static float min(float... values) {
    float m = Float.MAX_VALUE;
    for (float v : values) m = Math.min(m, v);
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
  public static String formatFloat(float f, int decimals) { return formatDouble(Double.parseDouble(Float.toString(f)), decimals); }
  public static String formatDecimal(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  public static String formatFixed(double d, int decimals) { return decimalFormat(decimals, false, true).format(d); }
  /** The value grouped by thousands, with no decimals */
  /** The number in the given format; the default number format when it is null */
  public static String formatNumber(double d, NumberFormat format) { return format == null ? formatNumber(d) : format.format(d); }
  public static String formatNumber(double d) { return decimalFormat(0, true, false).format(d); }
  /** The value grouped by thousands, with the decimals of the tick */
  public static String formatNumber(double d, double tick) { return formatNumber(d, decimalPlacesOf(tick)); }
  /** The value grouped by thousands with up to the given decimals */
  /** The number in the DecimalFormat pattern; the default number format for a blank pattern */
  public static String formatNumber(double d, String pattern) {
    if (isBlank(pattern)) return formatNumber(d);
    return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance()).format(d);
  }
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
  /** A time in milliseconds held as a number; "" for null */
  public static String formatDate(Number time) { return time == null ? "" : formatDate(time.longValue()); }
  /** The time in the given format; the default date format when it is null */
  public static String formatDate(long time, java.text.DateFormat format) {
    if (format == null) return formatDate(time);
    synchronized (format) { return format.format(new Date(time)); }
  }
  public static String formatDate(Date date, java.text.DateFormat format) { return date == null ? "" : formatDate(date.getTime(), format); }
  /** The date and time (DEFAULT_FORMAT) in the time zone */
  public static String formatDate(long time, TimeZone tz) { return formatDate(time, DEFAULT_FORMAT, tz); }
  public static String formatDate(Date date, String pattern) { return date == null ? "" : formatDate(date.getTime(), pattern); }
  public static String formatDate(Date date) { return date == null ? "" : formatDate(date.getTime()); }
  public static String formatDate(Date date, String pattern, TimeZone tz) { return date == null ? "" : formatDate(date.getTime(), pattern, tz); }
  public static String formatTime(long time) { return formatDate(time, "yyyy-MM-dd HH:mm:ss"); }
  public static String formatTime(long time, String pattern) { return formatDate(time, pattern); }
  public static String formatTime(long time, TimeZone tz) { return formatDate(time, "yyyy-MM-dd HH:mm:ss", tz); }
  /** As formatTime: the backups and page exports name their files by it, with ':' replaced */
  public static String formatDateTime(long time) { return formatTime(time); }
  public static String formatDateTime(long time, String pattern) { return formatDate(time, pattern); }
  public static String formatDateTime(long time, TimeZone tz) { return formatDate(time, DEFAULT_FORMAT, tz); }
  public static String formatDateTime(long time, String pattern, TimeZone tz) { return formatDate(time, pattern, tz); }
  public static String formatDateTime(Date date) { return date == null ? "" : formatDateTime(date.getTime()); }
  public static String format(long time, String pattern) { return formatDate(time, pattern); }
  public static String format(Date date, String pattern) { return formatDate(date, pattern); }
  public static String format(Long time, String pattern) { return time == null ? "" : formatDate(time, pattern); }
  public static String formatTimestamp(long time) { return formatDate(time, DATE_TIME_FORMAT); }
  public static String formatMillis(long time) { return formatDate(time, DATE_TIME_FORMAT); }

  /**
   * Parses a date written as epoch milliseconds, as DEFAULT_FORMAT ("MM/dd/yyyy HH:mm:ss"),
   * as DATE_FORMAT ("MM/dd/yyyy") or in ISO form ("yyyy-MM-dd" with an optional
   * "'T'HH:mm:ss" part); null for blank or unreadable text.
   */
  public static Date parseDate(String s) {
    if (isBlank(s)) return null;
    String t = s.trim();
    if (t.matches("-?\\d{9,}")) return new Date(Long.parseLong(t));
    String[] patterns = { DEFAULT_FORMAT, DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
    for (String pattern : patterns) {
      SimpleDateFormat f = dateFormat(pattern, null);
      f.setLenient(false);
      java.text.ParsePosition pos = new java.text.ParsePosition(0);
      Date d = f.parse(t, pos);
      if (d != null && pos.getIndex() == t.length()) return d;
    }
    log.warning("CommonUtil::parseDate() unable to parse: " + s);
    return null;
  }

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
  /** The start of the given day in the default time zone, or null for null */
  public static Date toDateValue(LocalDate d) {
    return d == null ? null : Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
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
  /** Black or white, whichever reads better on the given JavaFX color */
  public static javafx.scene.paint.Color getContrastColor(javafx.scene.paint.Color c) {
    if (c == null) return javafx.scene.paint.Color.BLACK;
    return isLight(c) ? javafx.scene.paint.Color.BLACK : javafx.scene.paint.Color.WHITE;
  }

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
  /** The stream's text (UTF-8); the stream is read to its end but not closed */
  public static String readString(InputStream in) {
    if (in == null) return null;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      copyStream(in, out);
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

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
  public static void writeFile(File f, byte[] data) { writeBytes(f, data == null ? new byte[0] : data); }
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
  /** All the bytes of the stream, which is then closed; null for a null stream */
  public static byte[] readBytes(InputStream in) {
    if (in == null) return null;
    try (InputStream is = in) {
      return is.readAllBytes();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  /** The bytes already read (a body held in memory), never null */
  public static byte[] readBytes(byte[] data) { return data == null ? new byte[0] : data; }

  /** Whether both files exist with the same bytes */
  public static boolean isSameContent(File f1, File f2) {
    if (f1 == null || f2 == null || !f1.isFile() || !f2.isFile()) return false;
    if (f1.length() != f2.length()) return false;
    try {
      return Files.mismatch(f1.toPath(), f2.toPath()) == -1L;
    }
    catch (IOException e) {
      return false;
    }
  }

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

  //--------------------------------------------------------------------------
  // Calendar arithmetic (the default time zone unless one is given)

  private static Calendar cal(long time, TimeZone tz) {
    Calendar c = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz, Locale.US);
    c.setTimeInMillis(time);
    return c;
  }
  private static long clearBelow(long time, TimeZone tz, int field) {
    Calendar c = cal(time, tz);
    switch (field) {
      case Calendar.YEAR: c.set(Calendar.MONTH, Calendar.JANUARY); // fall through
      case Calendar.MONTH: c.set(Calendar.DAY_OF_MONTH, 1); // fall through
      case Calendar.DAY_OF_MONTH: c.set(Calendar.HOUR_OF_DAY, 0); // fall through
      case Calendar.HOUR_OF_DAY: c.set(Calendar.MINUTE, 0); // fall through
      case Calendar.MINUTE: c.set(Calendar.SECOND, 0); // fall through
      case Calendar.SECOND: c.set(Calendar.MILLISECOND, 0); break;
      default: break;
    }
    return c.getTimeInMillis();
  }
  private static long add(long time, TimeZone tz, int field, int amount) {
    Calendar c = cal(time, tz);
    c.add(field, amount);
    return c.getTimeInMillis();
  }

  public static long startOfDay(long time) { return clearBelow(time, null, Calendar.DAY_OF_MONTH); }
  public static long startOfDay(long time, TimeZone tz) { return clearBelow(time, tz, Calendar.DAY_OF_MONTH); }
  public static long getStartOfDay() { return startOfDay(System.currentTimeMillis()); }
  public static long getStartOfDay(long time, TimeZone tz) { return startOfDay(time, tz); }
  public static long dayStart(long time) { return startOfDay(time); }
  public static long toDayStart(long time) { return startOfDay(time); }
  public static long truncateToDay(long time) { return startOfDay(time); }
  public static long getMidnight() { return startOfDay(System.currentTimeMillis()); }
  public static long dayStartUtc(long time) { return startOfDay(time, UTC); }
  /** The last millisecond of the time's day */
  public static long endOfDay(long time) { return nextDay(time) - 1; }
  public static long dayEnd(long time, TimeZone tz) { return startOfDay(add(time, tz, Calendar.DAY_OF_MONTH, 1), tz) - 1; }
  public static long nextDay(long time) { return startOfDay(add(time, null, Calendar.DAY_OF_MONTH, 1)); }
  public static long nextDay(long time, TimeZone tz) { return startOfDay(add(time, tz, Calendar.DAY_OF_MONTH, 1), tz); }
  /** The same time of day one day later */
  public static long advanceDay(long time, TimeZone tz) { return add(time, tz, Calendar.DAY_OF_MONTH, 1); }

  public static long startOfHour(long time) { return clearBelow(time, null, Calendar.HOUR_OF_DAY); }
  public static long startOfHour(long time, TimeZone tz) { return clearBelow(time, tz, Calendar.HOUR_OF_DAY); }
  public static long getStartOfHour(long time) { return startOfHour(time); }
  public static long toHourStart(long time) { return startOfHour(time); }
  public static long truncateToHour(long time) { return startOfHour(time); }
  public static long floorToHour(long time) { return startOfHour(time); }
  public static long nextHour(long time, TimeZone tz) { return startOfHour(add(time, tz, Calendar.HOUR_OF_DAY, 1), tz); }

  public static long startOfMinute(long time, TimeZone tz) { return clearBelow(time, tz, Calendar.MINUTE); }
  public static long nextMinute(long time, TimeZone tz) { return startOfMinute(time, tz) + MINUTE; }
  public static long truncateToMinute(long time) { return Math.floorDiv(time, MINUTE) * MINUTE; }
  public static long toMinuteStart(long time) { return truncateToMinute(time); }
  public static long roundDownMinute(long time) { return truncateToMinute(time); }
  public static long getBarStart(long time) { return truncateToMinute(time); }
  public static long truncateTime(long time) { return truncateToMinute(time); }
  public static long normalizeTime(long time) { return truncateToMinute(time); }
  public static long adjustBarTime(long time) { return truncateToMinute(time); }
  /** The start of a request range, down to its minute */
  public static long alignStart(long time) { return truncateToMinute(time); }
  public static long adjustStartTime(long time) { return truncateToMinute(time); }
  public static long toStartTime(long time) { return truncateToMinute(time); }
  /** The end of a request range, up to the next whole minute */
  public static long alignEnd(long time) { return Math.floorDiv(time + MINUTE - 1, MINUTE) * MINUTE; }
  public static long adjustEndTime(long time) { return alignEnd(time); }
  public static long toEndTime(long time) { return alignEnd(time); }
  public static long roundToMinute(long time) { return Math.round(time / (double) MINUTE) * MINUTE; }
  public static long alignStartInZone(long time, TimeZone tz) { return startOfMinute(time, tz); }
  public static long truncateToSecond(long time) { return Math.floorDiv(time, SECOND) * SECOND; }
  /** The time to the whole second, so clocks of different precision compare equal */
  public static long roundTime(long time) { return truncateToSecond(time); }
  public static long toComparableTime(long time) { return truncateToSecond(time); }
  public static long normalizeTimestamp(long time) { return truncateToSecond(time); }
  /** Start of the 5 minute period holding the time */
  public static long getStartOf5Min(long time) { return Math.floorDiv(time, 5 * MINUTE) * 5 * MINUTE; }
  public static long getStartOf30Min(long time) { return Math.floorDiv(time, 30 * MINUTE) * 30 * MINUTE; }
  /** The time down to a multiple of the interval (milliseconds) */
  public static long floorToInterval(long time, long interval) { return interval <= 0 ? time : Math.floorDiv(time, interval) * interval; }

  public static long getStartOfWeek(long time) { return getStartOfWeek(time, null); }
  public static long getStartOfWeek(long time, TimeZone tz) {
    Calendar c = cal(clearBelow(time, tz, Calendar.DAY_OF_MONTH), tz);
    c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
    return c.getTimeInMillis();
  }
  public static long weekStart(long time) { return getStartOfWeek(time); }
  public static long nextWeek(long time) { return getStartOfWeek(add(getStartOfWeek(time), null, Calendar.DAY_OF_MONTH, 7)); }
  public static long getStartOfNextWeek(long time) { return nextWeek(time); }
  public static long endOfWeek(long time) { return nextWeek(time) - 1; }

  public static long getStartOfMonth(long time) { return clearBelow(time, null, Calendar.MONTH); }
  public static long getStartOfMonth(long time, TimeZone tz) { return clearBelow(time, tz, Calendar.MONTH); }
  public static long startOfMonth(long time, TimeZone tz) { return clearBelow(time, tz, Calendar.MONTH); }
  public static long monthStart(long time) { return getStartOfMonth(time); }
  public static long nextMonth(long time) { return getStartOfMonth(add(getStartOfMonth(time), null, Calendar.MONTH, 1)); }
  public static long nextMonth(long time, TimeZone tz) { return startOfMonth(add(startOfMonth(time, tz), tz, Calendar.MONTH, 1), tz); }
  public static long getStartOfNextMonth(long time) { return nextMonth(time); }
  public static long endOfMonth(long time) { return nextMonth(time) - 1; }

  public static long getStartOfYear(long time) { return clearBelow(time, null, Calendar.YEAR); }
  /** The first millisecond of the year */
  public static long getStartOfYear(int year) {
    Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
    c.clear();
    c.set(year, Calendar.JANUARY, 1);
    return c.getTimeInMillis();
  }
  /** The first of July of the year */
  public static long getMidYear(int year) {
    Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
    c.clear();
    c.set(year, Calendar.JULY, 1);
    return c.getTimeInMillis();
  }
  /** The start of the two year period (even years) holding the time */
  public static long getStartOfTwoYears(long time) { int y = getYear(time); return getStartOfYear(y - Math.floorMod(y, 2)); }
  public static long getStartOfNextTwoYears(long time) { int y = getYear(time); return getStartOfYear(y - Math.floorMod(y, 2) + 2); }

  public static int getYear(long time) { return cal(time, null).get(Calendar.YEAR); }
  /** The year of the date in the default time zone; 0 for null */
  public static int getYear(Date date) { return date == null ? 0 : getYear(date.getTime()); }
  public static int getYear(TimeZone tz, Date date) { return cal(date.getTime(), tz).get(Calendar.YEAR); }
  public static int toYear(long time) { return getYear(time); }
  public static int yearOf(long time) { return getYear(time); }
  public static int yearOf(Date date) { return getYear(date.getTime()); }
  /** The month (0 = January) */
  public static int monthOf(Date date) { return cal(date.getTime(), null).get(Calendar.MONTH); }
  public static int dayOf(Date date) { return cal(date.getTime(), null).get(Calendar.DAY_OF_MONTH); }
  /** The date at midnight of the day, month (0 = January) and year */
  public static Date dateOf(int day, int month, int year) {
    Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
    c.clear();
    c.set(year, month, day);
    return c.getTime();
  }
  /** The same calendar date at midnight in the time zone */
  public static long toMillis(Date date, TimeZone tz) {
    Calendar src = cal(date.getTime(), null);
    Calendar c = Calendar.getInstance(tz, Locale.US);
    c.clear();
    c.set(src.get(Calendar.YEAR), src.get(Calendar.MONTH), src.get(Calendar.DAY_OF_MONTH));
    return c.getTimeInMillis();
  }
  /** Midnight of the date (month 1 = January) in the time zone */
  public static long toMillis(TimeZone tz, int month, int day, int year) {
    Calendar c = Calendar.getInstance(tz, Locale.US);
    c.clear();
    c.set(year, month - 1, day);
    return c.getTimeInMillis();
  }
  /**
   * A time that may be given in seconds (as exchange APIs give it) in milliseconds: values below
   * 100,000,000,000 (which in milliseconds would be before March 1973) are taken as seconds.
   */
  public static long toMillis(long time) { return Math.abs(time) < 100_000_000_000L ? time * SECOND : time; }
  /** Midnight of today in the time zone */
  public static long toMillis(TimeZone tz) { return startOfDay(System.currentTimeMillis(), tz); }
  public static LocalDate toLocalDate(Date date) { return date == null ? null : Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate(); }
  /** Days since 1 January 1970 (UTC) */
  public static int dayOfEpoch(Date date) { return (int) Math.floorDiv(date.getTime(), DAY); }

  /** The java.util.Calendar day of the week (SUNDAY = 1) */
  public static int dayOfWeek(long time, TimeZone tz) { return cal(time, tz).get(Calendar.DAY_OF_WEEK); }
  public static int getDayOfWeek(TimeZone tz, long time) { return dayOfWeek(time, tz); }
  public static Enums.DayOfWeek dayOfWeek(long time) { return Enums.DayOfWeek.values()[cal(time, null).get(Calendar.DAY_OF_WEEK) - 1]; }
  /** The day of the week, Monday = 1 to Sunday = 7 */
  public static int weekdayNumber(long time) { int d = cal(time, null).get(Calendar.DAY_OF_WEEK); return d == Calendar.SUNDAY ? 7 : d - 1; }
  public static int hourOfDay(long time) { return cal(time, null).get(Calendar.HOUR_OF_DAY); }
  /** Half hours since midnight (0-47) */
  public static int halfHourOfDay(long time) { Calendar c = cal(time, null); return c.get(Calendar.HOUR_OF_DAY) * 2 + c.get(Calendar.MINUTE) / 30; }
  /** Milliseconds since the start of the time's day in the time zone */
  public static long getOffsetMillis(long time, TimeZone tz) { return time - startOfDay(time, tz); }
  /** The time zone's offset from UTC at the time */
  public static long getDayOffset(long time, TimeZone tz) { return (tz == null ? TimeZone.getDefault() : tz).getOffset(time); }
  /** The time as it reads on a clock in the time zone, expressed in UTC milliseconds */
  public static long convertTime(long time, TimeZone tz) { return time + (tz == null ? TimeZone.getDefault() : tz).getOffset(time); }
  public static long toTimeZone(long time, TimeZone tz) { return convertTime(time, tz); }
  /** The offset that makes a duration formatted with a local date format read from 00:00 */
  public static long getClockOffset() { return -TimeZone.getDefault().getRawOffset(); }
  /** A time in seconds or milliseconds since 1970, as milliseconds */
  public static long toTimestamp(long value) { return Math.abs(value) < 100000000000L ? value * SECOND : value; }
  /** The day (UTC) holding the time, as stored in data file names */
  public static long getFileTime(long time) { return startOfDay(time, UTC); }
  /** The time a data file name starts with */
  public static long parseFileTime(String name) { return parseLong(name); }
  /** Milliseconds since 1970, or 0 when the text is not a number */
  public static long parseTimestamp(String s) { return parseLong(s); }
  /** The default expiry of an order or alert made at the time: the end of its day */
  public static long defaultExpiry(long time) { return endOfDay(time); }
  public static long currentTimestamp() { return System.currentTimeMillis(); }

  public static String formatDay(long time) { return formatDate(time, DATE_FORMAT); }
  public static String formatDateKey(Long time) { return time == null ? "" : formatDate(time, "yyyyMMdd", UTC); }
  public static String formatExpiry(Long time) { return time == null ? "" : formatDate(time, "yyyyMMdd", UTC); }
  public static String formatValue(Object o) {
    if (o == null) return "";
    if (o instanceof Double || o instanceof Float) return formatDouble(((Number) o).doubleValue());
    if (o instanceof Date) return formatDateTime((Date) o);
    return o.toString();
  }
  public static String formatObject(Object o) { return formatValue(o); }
  public static String toDisplayString(Object o) {
    if (o == null) return "";
    if (o instanceof Enum) return o.toString();
    return formatValue(o);
  }

  //--------------------------------------------------------------------------
  // More text helpers

  /** The trimmed text without surrounding quotes or control characters; null for null */
  public static String sanitize(String s) {
    if (s == null) return null;
    String t = s.replaceAll("\\p{Cntrl}", "").trim();
    if (t.length() >= 2 && (t.charAt(0) == '"' || t.charAt(0) == '\'') && t.charAt(t.length() - 1) == t.charAt(0)) t = t.substring(1, t.length() - 1).trim();
    return t;
  }
  /** The trimmed text; an empty string for null */
  public static String normalizeText(String s) { return s == null ? "" : s.trim(); }
  public static String formatText(String s) { return s == null ? "" : s.trim(); }
  /** The text without control characters other than new lines and tabs, trimmed */
  public static String cleanText(String s) { return s == null ? "" : s.replaceAll("[\\p{Cntrl}&&[^\\n\\t]]", "").trim(); }
  /** The text without white space or thousands separators, for parsing a number */
  public static String clean(String s) { return s == null ? null : s.replaceAll("[\\s,]", ""); }
  /** The text with underscores shown as spaces */
  public static String toDisplayText(String s) { return s == null ? "" : s.replace('_', ' ').trim(); }
  /** A name that can be used as a file name: trimmed, with the characters files can't hold replaced by '_' */
  public static String sanitizeName(String s) { return s == null ? null : s.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_"); }
  public static String toSafeName(String s) { return sanitizeName(s); }
  public static String cleanName(String s) { return sanitizeName(s); }
  /** The trimmed path with the platform's separators; null when blank */
  public static String normalizePath(String s) {
    if (isBlank(s)) return null;
    return new File(s.trim()).getPath();
  }
  /** The symbol in upper case without separators ('/', '.', '-' and spaces) */
  public static String normalizeSymbol(String s) { return s == null ? null : s.toUpperCase().replaceAll("[/.\\-\\s]", ""); }
  public static String normalizeExchange(String s) { return s == null ? null : s.trim().toUpperCase(); }
  public static String exchangeCode(String s) { return s == null ? "" : s.trim().toUpperCase().replace(" ", ""); }
  public static String mapExchangeCode(String s) { return exchangeCode(s); }
  public static String getExchangeLabel(String s) { return s == null ? "" : s.trim(); }
  /** The symbol without surrounding quotes, brackets or white space */
  public static String cleanSymbol(String s) {
    if (s == null) return null;
    return s.trim().replaceAll("^[\"'\\[(]+|[\"'\\])]+$", "").trim();
  }
  public static String stripSlash(String s) { return s != null && s.startsWith("/") ? s.substring(1) : s; }
  /** The text without HTML or XML tags; an empty string for null */
  public static String stripTags(String s) { return s == null ? "" : s.replaceAll("<[^>]*>", ""); }
  public static String toPlainText(String s) { return unescape(stripTags(s)).trim(); }
  /** The text encoded for a URL query value */
  public static String escapeValue(String s) { return s == null ? "" : java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }
  /** The text with XML character entities replaced by their characters */
  public static String unescape(String s) {
    if (s == null || s.indexOf('&') < 0) return s;
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      int semi = c == '&' ? s.indexOf(';', i) : -1;
      if (semi > i) {
        String ent = s.substring(i + 1, semi);
        String rep = null;
        switch (ent) {
          case "amp": rep = "&"; break;
          case "lt": rep = "<"; break;
          case "gt": rep = ">"; break;
          case "quot": rep = "\""; break;
          case "apos": rep = "'"; break;
          default:
            try {
              if (ent.startsWith("#x") || ent.startsWith("#X")) rep = new String(Character.toChars(Integer.parseInt(ent.substring(2), 16)));
              else if (ent.startsWith("#")) rep = new String(Character.toChars(Integer.parseInt(ent.substring(1))));
            }
            catch (IllegalArgumentException e) { rep = null; }
        }
        if (rep != null) {
          sb.append(rep);
          i = semi + 1;
          continue;
        }
      }
      sb.append(c);
      i++;
    }
    return sb.toString();
  }
  /** A stored value read back: trimmed, with XML entities replaced */
  public static String parseValue(String s) { return s == null ? null : unescape(s.trim()); }
  /** The text as an enum constant name: upper case, with spaces and dashes as '_' */
  public static String toEnumName(String s) { return s == null ? null : s.trim().toUpperCase().replaceAll("[\\s\\-]+", "_"); }
  public static int parseId(String s) { return parseInt(s); }
  public static String cleanError(String s) { return s == null ? "" : s.trim(); }
  public static String normalizeOrderId(String s) { return s == null ? "" : s.trim(); }
  /** The value for a CSV cell, quoted when it holds a separator, quote or line break */
  public static String escapeCsv(String s) {
    if (s == null) return "";
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) return s;
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }
  public static String toHex(byte[] data) {
    if (data == null) return "";
    StringBuilder sb = new StringBuilder();
    for (byte b : data) sb.append(String.format("%02x", b & 0xff));
    return sb.toString();
  }
  public static int countOccurrences(String s, String part) {
    if (isEmpty(s) || isEmpty(part)) return 0;
    int n = 0;
    for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length())) n++;
    return n;
  }
  public static int indexOfText(String s, String part) { return indexOf(s, part); }
  public static boolean containsIgnoreCase(String s, String part) { return indexOf(s, part) >= 0; }
  public static boolean containsText(String s, String part) { return indexOf(s, part) >= 0; }
  /** True if the text holds any of the parts */
  public static boolean containsAny(String s, String... parts) {
    if (s == null || parts == null) return false;
    for (String p : parts) if (p != null && s.contains(p)) return true;
    return false;
  }
  public static boolean hasPrefix(String s, String prefix) { return startsWith(s, prefix, true); }
  public static String stripPrefix(String s, String prefix) { return s != null && prefix != null && s.startsWith(prefix) ? s.substring(prefix.length()) : s; }
  public static String removeSuffix(String s, String suffix) { return s != null && suffix != null && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }
  /** The text without the character repeated at its end */
  public static String trimEnd(String s, char c) {
    if (s == null) return null;
    int e = s.length();
    while (e > 0 && s.charAt(e - 1) == c) e--;
    return s.substring(0, e);
  }
  public static String stripSuffix(String s, char c) { return trimEnd(s, c); }
  public static String stripEnd(String s, char c) { return trimEnd(s, c); }
  public static String stripTrailing(String s, char c) { return trimEnd(s, c); }
  public static String trimTrailing(String s, String part) {
    if (s == null || isEmpty(part)) return s;
    while (s.endsWith(part)) s = s.substring(0, s.length() - part.length());
    return s;
  }
  /** The text without the character repeated at either end */
  public static String strip(String s, char c) {
    if (s == null) return null;
    int b = 0, e = s.length();
    while (b < e && s.charAt(b) == c) b++;
    while (e > b && s.charAt(e - 1) == c) e--;
    return s.substring(b, e);
  }
  /** A number's text without the zeros that end its decimals (and the point if none are left) */
  public static String trimZeros(String s) {
    if (s == null || s.indexOf('.') < 0) return s;
    s = trimEnd(s, '0');
    return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
  }
  public static String trimPrice(String s) { return trimZeros(s); }
  /** The first line of the text, trimmed */
  public static String trimLine(String s) {
    if (s == null) return "";
    int i = s.indexOf('\n');
    return (i >= 0 ? s.substring(0, i) : s).trim();
  }
  /** A stack trace line without the leading "at " */
  public static String formatStackLine(String s) {
    s = trimLine(s);
    return s.startsWith("at ") ? s.substring(3) : s;
  }
  public static List<String> splitString(String s, char sep) { return split(s, sep); }
  public static List<String> splitToList(String s, char sep) { return split(s, sep); }
  /** The non empty, trimmed parts of the text between the separators */
  public static List<String> tokenize(String s, char sep) {
    List<String> list = new ArrayList<>();
    for (String t : split(s, sep, true)) if (!t.isEmpty()) list.add(t);
    return list;
  }
  public static boolean isInteger(String s) {
    if (isBlank(s)) return false;
    try {
      Integer.parseInt(s.trim());
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
  public static boolean isNumeric(String s) {
    if (isBlank(s)) return false;
    try {
      Double.parseDouble(s.trim());
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }
  public static boolean isNumber(String s) { return isNumeric(s); }
  /** A printable ASCII character */
  public static boolean isPlainChar(char c) { return c >= 32 && c < 127; }
  public static String typeName(Object o) {
    if (o == null) return "null";
    if (o instanceof Enum) return ((Enum<?>) o).name();
    return o.getClass().getSimpleName();
  }

  //--------------------------------------------------------------------------
  // More number helpers

  public static boolean isFinite(double d) { return !Double.isNaN(d) && !Double.isInfinite(d); }
  public static boolean isValidNumber(double d) { return isFinite(d); }
  public static boolean isValidValue(double d) { return isFinite(d); }
  /** A finite value that is not one of the MAX_VALUE markers for "no value" */
  public static boolean isValid(double d) { return isFinite(d) && Math.abs(d) != Double.MAX_VALUE && Math.abs(d) != Float.MAX_VALUE; }
  public static boolean isZero(int i) { return i == 0; }
  public static int roundToInt(double d) { return (int) Math.round(d); }
  public static double roundValue(double d, int decimals) { return round(d, decimals); }
  /**
   * The value rounded to 6 decimal places, which drops the binary noise a float-held price
   * carries once widened (12.300000190734863 becomes 12.3); 0 for null.
   */
  public static double roundValue(Double d) { return d == null ? 0d : round(d.doubleValue(), 6); }
  public static float roundValue(float f, int decimals) { return round(f, decimals); }
  public static double roundDecimals(double d, int decimals) { return round(d, decimals); }
  /** The value with at least the given decimals */
  public static String ensureDecimals(double d, int decimals) {
    String s = formatDouble(d);
    int dot = s.indexOf('.');
    int have = dot < 0 ? 0 : s.length() - dot - 1;
    return have >= decimals ? s : format(d, decimals);
  }
  public static int decimalPlaces(double d) { return decimalPlacesOf(d); }
  public static int decimalsOf(double d) { return decimalPlacesOf(d); }
  public static int precisionOf(double d) { return decimalPlacesOf(d); }
  public static int getPrecision(float f) { return decimalPlacesOf(Double.parseDouble(Float.toString(f))); }
  /** The tick for a number of decimal places: 2 gives 0.01 */
  public static double tickFromDecimals(int decimals) { return BigDecimal.ONE.movePointLeft(Math.max(0, decimals)).doubleValue(); }
  public static double floorToStep(double d, double step) { return step <= 0 ? d : round(Math.floor(d / step + 1e-9) * step, decimalPlacesOf(step)); }
  /** The value rounded to the nearest multiple of the step (unchanged for a step of 0 or less) */
  public static double round(double d, double step) { return step <= 0 ? d : round(Math.round(d / step) * step, decimalPlacesOf(step)); }
  public static double ceilToStep(double d, double step) { return step <= 0 ? d : round(Math.ceil(d / step - 1e-9) * step, decimalPlacesOf(step)); }
  /** The smallest step at least as large as the value, else the largest step */
  public static long nearestStep(long v, long[] steps) {
    long best = v;
    for (long s : steps) {
      best = s;
      if (s >= v) return s;
    }
    return best;
  }
  public static long snapToStep(long v, long[] steps) { return nearestStep(v, steps); }
  public static double snapToStep(double v, double[] steps) {
    double best = v;
    for (double s : steps) {
      best = s;
      if (s >= v) return s;
    }
    return best;
  }
  public static float max3(float a, float b, float c) { return Math.max(a, Math.max(b, c)); }
  public static float min3(float a, float b, float c) { return Math.min(a, Math.min(b, c)); }
  public static double maxValue(double a, double b) { return Math.max(a, b); }
  public static double minValue(double a, double b) { return Math.min(a, b); }
  public static double maxOf(double[] values) { return max(values); }
  public static double maxOfArray(double... values) { return max(values); }
  public static float highOf(float... values) {
    float m = -Float.MAX_VALUE;
    for (float v : values) m = Math.max(m, v);
    return m;
  }
  public static double highOf(double... values) { return max(values); }
  public static float lowOf(float... values) {
    float m = Float.MAX_VALUE;
    for (float v : values) m = Math.min(m, v);
    return m;
  }
  public static double lowOf(double... values) { return min(values); }
  /** The smallest of the four coordinates: the near edge of a ratio label and its line */
  public static double ratio(double a, double b, double c, double d) { return Math.min(Math.min(a, b), Math.min(c, d)); }
  /** A key for the pair of numbers: equal pairs give equal keys and (a, b) differs from (b, a) */
  public static long hash(long a, long b) { return 31L * (31L + a) + b; }
  public static long hashLongs(long a, long b) { return hash(a, b); }
  public static float[] growFloats(float[] a, int size) { return a == null ? new float[size] : a.length >= size ? a : Arrays.copyOf(a, size); }
  public static int[] growInts(int[] a, int size) { return a == null ? new int[size] : a.length >= size ? a : Arrays.copyOf(a, size); }

  /** Numbers separated by commas (or spaces), as a float array; null when there are none */
  public static float[] parseFloatArray(String s) {
    if (isBlank(s)) return null;
    List<String> parts = new ArrayList<>();
    for (String p : s.trim().split("[,\\s]+")) if (!p.isEmpty()) parts.add(p);
    if (parts.isEmpty()) return null;
    float[] a = new float[parts.size()];
    for (int i = 0; i < a.length; i++) a[i] = parseFloat(parts.get(i));
    return a;
  }
  public static float[] parseDash(String s) { return parseFloatArray(s); }
  public static float[] parseLineStyle(String s) { return parseFloatArray(s); }
  public static double parseNumber(String s) { return parseDouble(clean(s)); }
  public static double parseNum(String s) { return parseDouble(clean(s)); }
  /** A money amount such as "$1,234.50" or "(12.00)" (negative) */
  public static double parseMoney(String s) {
    if (isBlank(s)) return 0;
    String t = s.trim();
    boolean neg = t.startsWith("(") && t.endsWith(")");
    t = t.replaceAll("[^0-9.\\-+eE]", "");
    double d = parseDouble(t);
    return neg ? -Math.abs(d) : d;
  }
  public static double parseAmount(String s) { return parseMoney(s); }
  public static long parseVolume(String s) { return (long) parseNumber(s); }
  public static int parseContractSize(String s) { return (int) Math.round(parseNumber(s)); }
  public static long toVolume(Long v) { return v == null ? 0L : v; }
  /** The open interest as an int (0 for null), held at Integer.MAX_VALUE when larger */
  public static int toOpenInterest(Long v) { return v == null ? 0 : (int) Math.min(Integer.MAX_VALUE, Math.max(Integer.MIN_VALUE, v)); }
  public static long nullToZero(Long v) { return v == null ? 0L : v; }
  public static int nonNullInt(Integer v) { return v == null ? 0 : v; }
  public static double unbox(Double v) { return v == null ? 0d : v; }
  public static double valueOr(Double v, double def) { return v == null ? def : v; }
  public static double unwrapDouble(double d) { return Double.isNaN(d) ? 0d : d; }
  public static float toPrice(float f) { return Float.isNaN(f) ? 0f : f; }
  public static float toPrice(Double d) { return d == null || d.isNaN() ? 0f : d.floatValue(); }
  public static String formatPrice(Double d) { return d == null ? "" : formatDouble(d); }
  public static String formatInteger(Object o) { return o == null ? "" : formatNumber(toDouble(o)); }
  public static String formatDecimals(double d, int decimals) { return format(d, decimals); }
  public static String formatCurrency(double d, int decimals) {
    NumberFormat f = NumberFormat.getCurrencyInstance(Locale.US);
    f.setMinimumFractionDigits(decimals);
    f.setMaximumFractionDigits(decimals);
    return f.format(d);
  }
  /** The amount in the given money format; the default number format when it is null */
  public static String formatMoney(double d, NumberFormat format) { return formatNumber(d, format); }
  /** The amount with the currency's symbol and decimals */
  public static String formatMoney(double d, String currency) {
    NumberFormat f = getCurrencyFormat(currency);
    return f.format(d);
  }
  public static NumberFormat getCurrencyFormat(String currency) {
    NumberFormat f = NumberFormat.getCurrencyInstance(Locale.US);
    try {
      if (!isBlank(currency)) f.setCurrency(java.util.Currency.getInstance(currency.trim().toUpperCase()));
    }
    catch (IllegalArgumentException e) {
      log.fine("CommonUtil::getCurrencyFormat() unknown currency: " + currency);
    }
    return f;
  }
  public static double getRightmost(java.awt.geom.Line2D[] lines) {
    double m = -Double.MAX_VALUE;
    for (java.awt.geom.Line2D l : lines) if (l != null) m = Math.max(m, Math.max(l.getX1(), l.getX2()));
    return m;
  }
  public static double getLeftmost(java.awt.geom.Line2D[] lines) {
    double m = Double.MAX_VALUE;
    for (java.awt.geom.Line2D l : lines) if (l != null) m = Math.min(m, Math.min(l.getX1(), l.getX2()));
    return m;
  }
  public static double getBottommost(java.awt.geom.Line2D[] lines) {
    double m = -Double.MAX_VALUE;
    for (java.awt.geom.Line2D l : lines) if (l != null) m = Math.max(m, Math.max(l.getY1(), l.getY2()));
    return m;
  }
  public static double getTopmost(java.awt.geom.Line2D[] lines) {
    double m = Double.MAX_VALUE;
    for (java.awt.geom.Line2D l : lines) if (l != null) m = Math.min(m, Math.min(l.getY1(), l.getY2()));
    return m;
  }
  /** The rectangle grown by the amount on each side */
  public static java.awt.Rectangle expandBounds(java.awt.Rectangle r, int d) {
    if (r == null) return null;
    java.awt.Rectangle g = new java.awt.Rectangle(r);
    g.grow(d, d);
    return g;
  }
  /** Whether the color is light (text on it reads best in black) */
  public static boolean isLight(javafx.scene.paint.Color c) { return c != null && (0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue()) >= 0.5; }
  public static boolean isLight(Color c) { return c != null && (299 * c.getRed() + 587 * c.getGreen() + 114 * c.getBlue()) / 1000.0 >= 128; }
  /** A random event of the given probability (0-1) */
  public static boolean chance(double probability) { return random.nextDouble() < probability; }
  /** The interval from the server, or one minute when it gives none */
  public static int checkHeartbeat(double seconds) { return seconds > 0 ? (int) Math.ceil(seconds) : 60; }

  //--------------------------------------------------------------------------
  // More collection helpers

  @SafeVarargs
  public static <T> List<T> getList(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> toMutableList(T... items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> toNvpList(T... items) { return toList(items); }
  public static List<String> toNVPList(String[] items) { return toList(items); }
  public static <T> List<T> toColumnInfos(T[] items) { return toList(items); }
  @SafeVarargs
  public static <T> List<T> defaultColors(T... items) { return toList(items); }
  /** The item wrapped in a list, to which later ones can be added */
  public static <T> List<T> wrapListener(T listener) { return toList(listener); }
  public static <T> List<T> wrapId(T id) { return toList(id); }
  public static <T> List<T> copyList(Collection<? extends T> c) { return c == null ? new ArrayList<>() : new ArrayList<>(c); }
  public static <T> List<T> copy(Collection<? extends T> c) { return copyList(c); }
  public static <T> List<T> copyOf(Collection<? extends T> c) { return copyList(c); }
  /** A copy of the list, taken while holding the list's lock */
  public static <T> List<T> safeCopy(List<? extends T> l) {
    if (l == null) return new ArrayList<>();
    synchronized (l) {
      return new ArrayList<>(l);
    }
  }
  /** The collection, or an empty one for null, to loop over */
  public static <T> Iterable<T> safeIterable(Iterable<T> c) { return c == null ? Collections.emptyList() : c; }
  public static <T> Iterable<T> toIterable(T[] a) { return a == null ? Collections.emptyList() : Arrays.asList(a); }
  public static <T> Iterable<T> toIterable(Iterable<T> c) { return safeIterable(c); }
  /** A copy of the items from index from up to (not including) to, within the list's bounds */
  public static <T> List<T> subList(List<T> l, int from, int to) {
    if (l == null) return new ArrayList<>();
    int f = Math.max(0, Math.min(from, l.size())), t = Math.max(f, Math.min(to, l.size()));
    return new ArrayList<>(l.subList(f, t));
  }
  public static <T> List<T> trimList(List<T> l, int from, int to) { return subList(l, from, to); }
  public static <T> List<T> copyRange(List<T> l, int from, int to) { return subList(l, from, to); }
  /** A reversed copy of the list */
  public static <T> List<T> reversed(List<T> l) {
    List<T> r = copyList(l);
    Collections.reverse(r);
    return r;
  }
  public static <T> List<T> reverse(List<T> l) { return reversed(l); }
  @SuppressWarnings("rawtypes")
  public static void sortAscending(List l) { sort(l); }
  public static <K, V> Map<K, V> copyMap(Map<K, V> m) { return m == null ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(m); }
  public static boolean hasItems(Collection<?> c) { return !isEmpty(c); }
  /** True if the map holds any of the keys */
  public static boolean hasKeys(Map<?, ?> m, String[] keys) {
    if (m == null || keys == null) return false;
    for (String k : keys) if (m.containsKey(k)) return true;
    return false;
  }
  public static List<String> asStringList(Collection<?> c) {
    List<String> l = new ArrayList<>();
    if (c != null) for (Object o : c) l.add(o == null ? null : o.toString());
    return l;
  }
  public static String joinList(Collection<?> c, String sep) { return join(c, sep); }
  public static <T> T randomElement(List<T> l) { return isEmpty(l) ? null : l.get(random.nextInt(l.size())); }
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static int binarySearch(List list, Object key) { return Collections.binarySearch(list, key); }
  /** Copies of the items: each item's copy() method or clone() is used where it has one */
  public static <T> List<T> deepCopy(Collection<T> c) {
    List<T> l = new ArrayList<>();
    if (c != null) for (T t : c) l.add(copyValue(t));
    return l;
  }
  /** A copy of the value through its public copy() or clone() method; the value itself when it has neither */
  @SuppressWarnings("unchecked")
  public static <T> T copyValue(T v) {
    if (v == null) return null;
    for (String name : new String[]{"copy", "clone"}) {
      try {
        java.lang.reflect.Method m = v.getClass().getMethod(name);
        if (m.getParameterCount() == 0) return (T) m.invoke(v);
      }
      catch (NoSuchMethodException e) {
        // try the next one
      }
      catch (ReflectiveOperationException e) {
        log.warning("CommonUtil::copyValue() " + name + " failed for " + v.getClass().getName() + ": " + e.getMessage());
      }
    }
    return v;
  }

  //--------------------------------------------------------------------------
  // Objects

  public static boolean isNull(Object o) { return o == null; }
  public static boolean isOfType(Object o, Class<?> type) { return type != null && type.isInstance(o); }
  public static <T> T ifNull(T v, T def) { return v == null ? def : v; }
  @SafeVarargs
  public static <T> T firstNonNull(T... values) {
    if (values != null) for (T v : values) if (v != null) return v;
    return null;
  }
  /** Null, a blank text or an empty collection or map */
  public static boolean isEmptyValue(Object o) {
    if (o == null) return true;
    if (o instanceof CharSequence) return isBlank(o.toString());
    if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
    if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
    return false;
  }
  /** The value of an observable (property) or optional; the object itself otherwise */
  public static Object unwrap(Object o) {
    if (o instanceof javafx.beans.value.ObservableValue) return ((javafx.beans.value.ObservableValue<?>) o).getValue();
    if (o instanceof java.util.Optional) return ((java.util.Optional<?>) o).orElse(null);
    return o;
  }
  public static boolean equalBarSizes(Object b1, Object b2) { return Objects.equals(b1, b2); }
  public static boolean isSameBarSize(Object b1, Object b2) { return Objects.equals(b1, b2); }
  public static boolean isCompatibleBarSize(Object b1, Object b2) { return Objects.equals(b1, b2); }
  /** Symbols are the same when their first characters (up to the given count) agree, ignoring case */
  public static boolean sameSymbol(String s1, String s2, int count) {
    if (s1 == null || s2 == null) return s1 == s2;
    int n = Math.min(count, Math.min(s1.length(), s2.length()));
    if (n < count && s1.length() != s2.length()) return false;
    return s1.regionMatches(true, 0, s2, 0, n);
  }

  /** The named property of a bean, through its getter (getX or isX) */
  public static Object getBeanProperty(Object bean, String name) {
    if (bean == null || isEmpty(name)) return null;
    java.lang.reflect.Method m = getter(bean.getClass(), name);
    if (m == null) return null;
    try {
      return m.invoke(bean);
    }
    catch (ReflectiveOperationException e) {
      log.warning("CommonUtil::getBeanProperty() " + name + " of " + bean.getClass().getSimpleName() + ": " + e.getMessage());
      return null;
    }
  }
  public static Object getProperty(Object bean, String name) { return getBeanProperty(bean, name); }
  public static boolean hasProperty(Object bean, String name) { return bean != null && !isEmpty(name) && getter(bean.getClass(), name) != null; }
  /** Sets the named property of a bean through its one argument setter */
  public static void setProperty(Object bean, String name, Object value) {
    if (bean == null || isEmpty(name)) return;
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
      if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
      Class<?> t = m.getParameterTypes()[0];
      if (value != null && !wrap(t).isInstance(value)) continue;
      try {
        m.invoke(bean, value);
        return;
      }
      catch (ReflectiveOperationException e) {
        log.warning("CommonUtil::setProperty() " + name + " of " + bean.getClass().getSimpleName() + ": " + e.getMessage());
        return;
      }
    }
    log.warning("CommonUtil::setProperty() no setter for " + name + " in " + bean.getClass().getSimpleName());
  }
  private static Class<?> wrap(Class<?> t) {
    if (!t.isPrimitive()) return t;
    if (t == int.class) return Integer.class;
    if (t == long.class) return Long.class;
    if (t == double.class) return Double.class;
    if (t == float.class) return Float.class;
    if (t == boolean.class) return Boolean.class;
    if (t == short.class) return Short.class;
    if (t == byte.class) return Byte.class;
    return Character.class;
  }
  private static java.lang.reflect.Method getter(Class<?> c, String name) {
    String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String g : new String[]{"get" + cap, "is" + cap}) {
      try {
        java.lang.reflect.Method m = c.getMethod(g);
        if (m.getParameterCount() == 0) return m;
      }
      catch (NoSuchMethodException e) {
        // try the next form
      }
    }
    return null;
  }
  /** The account's display name (its name, else its text) */
  public static String getAccountName(Object account) {
    if (account == null) return "";
    Object n = getBeanProperty(account, "displayName");
    if (isEmptyValue(n)) n = getBeanProperty(account, "name");
    return isEmptyValue(n) ? account.toString() : n.toString();
  }

  //--------------------------------------------------------------------------
  // More files

  public static File getHomeDir() { return new File(System.getProperty("user.home")); }
  public static File getUserDirectory() { return getHomeDir(); }
  /** The folder file choosers open in: the user's Documents folder where there is one */
  public static File getDefaultDirectory() {
    File docs = new File(getHomeDir(), "Documents");
    return docs.isDirectory() ? docs : getHomeDir();
  }
  public static File getDefaultDir() { return getDefaultDirectory(); }
  /** Where applications keep their data: AppData on Windows, Library/Application Support on a Mac, ~/.local/share elsewhere */
  public static File getAppDataDir() {
    if (isWindows()) {
      String appData = System.getenv("APPDATA");
      if (!isBlank(appData)) return new File(appData);
    }
    if (isMac()) return new File(getHomeDir(), "Library/Application Support");
    String xdg = System.getenv("XDG_DATA_HOME");
    return isBlank(xdg) ? new File(getHomeDir(), ".local/share") : new File(xdg);
  }

  /** Finds the file by its relative name in the folder (the working folder when empty), else in the class path folders */
  public static File findFile(String name, String dir) {
    if (isEmpty(name)) return null;
    File f = isEmpty(dir) ? new File(name) : new File(dir, name);
    if (f.exists()) return f;
    for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
      File d = new File(entry);
      if (!d.isDirectory()) continue;
      File c = new File(d, name);
      if (c.exists()) return c;
    }
    return null;
  }

  /** The files in the folder, and in its sub folders when recursive; folders themselves are not listed */
  public static List<File> listFiles(File dir, boolean recursive) {
    List<File> list = new ArrayList<>();
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null) return list;
    Arrays.sort(files);
    for (File f : files) {
      if (f.isDirectory()) {
        if (recursive) list.addAll(listFiles(f, true));
      }
      else list.add(f);
    }
    return list;
  }
  public static List<File> listFilesRecursive(File dir, boolean recursive) { return listFiles(dir, recursive); }
  public static long lastModifiedTime(File f) { return f == null ? 0 : f.lastModified(); }
  /** The size of the file, or of everything in the folder */
  public static long sizeOf(File f) {
    if (f == null || !f.exists()) return 0;
    if (f.isFile()) return f.length();
    long n = 0;
    File[] files = f.listFiles();
    if (files != null) for (File c : files) n += sizeOf(c);
    return n;
  }

  /** Deletes the file or the folder with everything in it; true if it is gone */
  public static boolean deleteRecursively(File f) {
    if (f == null || !f.exists()) return true;
    if (f.isDirectory()) {
      File[] files = f.listFiles();
      if (files != null) for (File c : files) deleteRecursively(c);
    }
    return f.delete() || !f.exists();
  }
  public static boolean deleteDir(File f) { return deleteRecursively(f); }
  public static boolean deleteDirectory(File f) { return deleteRecursively(f); }
  public static boolean deleteRecursive(File f) { return deleteRecursively(f); }
  /** Deletes everything in the folder, keeping the folder */
  public static void clearDirectory(File dir) {
    File[] files = dir == null ? null : dir.listFiles();
    if (files != null) for (File f : files) deleteRecursively(f);
  }
  /** Moves the file, replacing the target */
  public static void moveFile(File src, File dst) {
    try {
      File dir = dst.getAbsoluteFile().getParentFile();
      if (dir != null && !dir.exists()) dir.mkdirs();
      Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  /**
   * Copies the folder's files into the target folder. Existing files are replaced only when told
   * to; files whose names end with one of the given suffixes are left out. The local flag keeps
   * the files' modification times (a local workspace); otherwise the copies get the current time.
   */
  public static void copyDirectory(File src, File dst, boolean replace, boolean local, String... excludeSuffixes) {
    File[] files = src == null ? null : src.listFiles();
    if (files == null) return;
    dst.mkdirs();
    for (File f : files) {
      boolean skip = false;
      if (excludeSuffixes != null) for (String sfx : excludeSuffixes) if (sfx != null && f.getName().endsWith(sfx)) skip = true;
      if (skip) continue;
      File t = new File(dst, f.getName());
      if (f.isDirectory()) copyDirectory(f, t, replace, local, excludeSuffixes);
      else if (replace || !t.exists()) {
        copyFile(f, t, true);
        if (!local) t.setLastModified(System.currentTimeMillis());
      }
    }
  }

  /** Extracts the zip file into the folder */
  public static void unzip(java.nio.file.Path zip, java.nio.file.Path dir) { unzip(zip.toFile(), dir.toFile()); }
  /** Extracts the zip file into the folder */
  public static void unzip(File zip, File dir) {
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new FileInputStream(zip))) {
      dir.mkdirs();
      String root = dir.getCanonicalPath() + File.separator;
      java.util.zip.ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        File f = new File(dir, e.getName());
        if (!f.getCanonicalPath().startsWith(root)) throw new IOException("Zip entry outside the target folder: " + e.getName());
        if (e.isDirectory()) {
          f.mkdirs();
          continue;
        }
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
          copyStream(in, out);
        }
        if (e.getTime() > 0) f.setLastModified(e.getTime());
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  /** Writes the folder's contents to a zip file */
  public static void zipDirectory(File dir, File zip) {
    try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zip))) {
      zipInto(out, dir, "");
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  private static void zipInto(java.util.zip.ZipOutputStream out, File dir, String prefix) throws IOException {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File f : files) {
      String name = prefix + f.getName();
      if (f.isDirectory()) {
        out.putNextEntry(new java.util.zip.ZipEntry(name + "/"));
        out.closeEntry();
        zipInto(out, f, name + "/");
        continue;
      }
      java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(name);
      e.setTime(f.lastModified());
      out.putNextEntry(e);
      try (InputStream in = new FileInputStream(f)) {
        copyStream(in, out);
      }
      out.closeEntry();
    }
  }

  /** The data compressed with zlib (deflate) */
  public static byte[] compress(byte[] data) {
    java.util.zip.Deflater d = new java.util.zip.Deflater();
    d.setInput(data);
    d.finish();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    while (!d.finished()) out.write(buf, 0, d.deflate(buf));
    d.end();
    return out.toByteArray();
  }
  /** The data that zlib (deflate) compressed */
  public static byte[] decompress(byte[] data) {
    java.util.zip.Inflater inf = new java.util.zip.Inflater();
    inf.setInput(data);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    try {
      while (!inf.finished()) {
        int n = inf.inflate(buf);
        if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
        out.write(buf, 0, n);
      }
    }
    catch (java.util.zip.DataFormatException e) {
      throw new IllegalArgumentException("Not zlib data: " + e.getMessage(), e);
    }
    finally {
      inf.end();
    }
    return out.toByteArray();
  }
  /** The data that gzip compressed */
  public static byte[] gunzip(byte[] data) {
    try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      copyStream(in, out);
      return out.toByteArray();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void writeJson(File f, String json) { writeFile(f, json); }
  public static void saveJson(File f, String json) { writeFile(f, json); }
  /** The JSON text of the value (a JSON object or array prints itself) */
  public static String toJson(Object json) { return json == null ? "null" : json.toString(); }
  public static String jsonToString(Object json) { return json == null ? null : json.toString(); }

  /** Closes the stream, logging rather than throwing a failure */
  public static void close(java.io.Closeable c) {
    if (c == null) return;
    try {
      c.close();
    }
    catch (IOException e) {
      log.warning("CommonUtil::close() " + e.getMessage());
    }
  }
  public static void closeQuietly(java.io.Closeable c) {
    if (c == null) return;
    try {
      c.close();
    }
    catch (IOException e) {
      // ignored on purpose
    }
  }

  /** Opens the folder in the system's file browser, on a thread of its own (on the FX thread it can hang the program) */
  public static void openFolder(File dir) {
    Thread t = new Thread(() -> {
      try {
        dir.mkdirs();
        java.awt.Desktop.getDesktop().open(dir);
      }
      catch (Exception e) {
        log.warning("CommonUtil::openFolder() unable to open: " + dir + " " + e.getMessage());
      }
    }, "OpenFolder");
    t.setDaemon(true);
    t.start();
  }

  public static java.util.ResourceBundle getBundle(String name, Locale locale, ClassLoader loader) {
    return java.util.ResourceBundle.getBundle(name, locale, loader);
  }

  //--------------------------------------------------------------------------
  // Threads and diagnostics

  /** Starts a daemon thread running the task */
  public static Thread startThread(String name, Runnable r) {
    Thread t = new Thread(r, name);
    t.setDaemon(true);
    t.start();
    return t;
  }
  public static Thread runInBackground(String name, Runnable r) { return startThread(name, r); }
  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Logs the stack of every live thread */
  public static void dumpThreads() {
    StringBuilder sb = new StringBuilder("Thread dump:\n");
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
      sb.append('"').append(e.getKey().getName()).append("\" ").append(e.getKey().getState()).append('\n');
      for (StackTraceElement el : e.getValue()) sb.append("    at ").append(el).append('\n');
    }
    log.warning(sb.toString());
  }
  /** A queue overflowed: the thread stacks show which consumer is stuck */
  public static void resetQueue() { dumpThreads(); }
  public static void reset() { dumpThreads(); }
  public static void logStackTrace() { dumpStack(); }
  public static void logStack() { dumpStack(); }
  public static void dumpStackTrace() { dumpStack(); }
  public static void trace() { dumpStack(); }
  /** The scene of a control went missing: the stack shows who detached it */
  public static void recoverScene() { dumpStack(); }
  /** A watched alert symbol was loaded: the stack shows which path loaded it */
  public static void resetKpiState() { dumpStack(); }
  /** A request failed: counted with the other failures of this run */
  public static void onError() { errorCount.incrementAndGet(); }
  private static final java.util.concurrent.atomic.AtomicInteger errorCount = new java.util.concurrent.atomic.AtomicInteger();

  public static void checkNotNull() { throw new NullPointerException("Required value is null"); }
  public static void failNull() { throw new NullPointerException("Required value is null"); }
  public static void throwNullError() { throw new NullPointerException("Required value is null"); }
  public static void failNullOrderId() { throw new NullPointerException("Order id is null"); }
  public static void notSupported() { throw new UnsupportedOperationException("Not supported by this object"); }

  public static String getStackTrace(Throwable t) { return toStackTrace(t); }
  public static String toStackTraceString(Throwable t) { return toStackTrace(t); }
  /** The message of the exception, or its class name when it has none */
  public static String getMessage(Throwable t) {
    if (t == null) return "";
    return isBlank(t.getMessage()) ? t.getClass().getSimpleName() : t.getMessage();
  }
  public static String getErrorMessage(Throwable t) { return getMessage(t); }
  public static String exceptionMessage(Throwable t) { return getMessage(t); }
  /** The exception's class and message, with the SQL state and code for a database error */
  public static String formatException(Throwable t) {
    if (t == null) return "";
    String s = t.getClass().getSimpleName() + ": " + getMessage(t);
    if (t instanceof java.sql.SQLException) {
      java.sql.SQLException e = (java.sql.SQLException) t;
      s += " (state " + e.getSQLState() + ", code " + e.getErrorCode() + ")";
    }
    return s;
  }

  public static void flushLog() {
    for (Logger l = log; l != null; l = l.getParent()) {
      for (java.util.logging.Handler h : l.getHandlers()) h.flush();
    }
  }

  private static boolean loggerReady = false;
  /** Sets up the log once: one line per record (time, level, message) */
  public static synchronized void initLogger() {
    if (loggerReady) return;
    loggerReady = true;
    Logger root = Logger.getLogger("");
    for (java.util.logging.Handler h : root.getHandlers()) h.setFormatter(new LogFormatter());
  }
  /** Prepares the shared helpers at start up */
  public static void init() {
    initLogger();
    log.info("Java " + getJavaVersion() + " on " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
  }

  //--------------------------------------------------------------------------
  // Ids

  private static final java.util.concurrent.atomic.AtomicLong idCounter = new java.util.concurrent.atomic.AtomicLong();

  /** A new id, unique for this run and very likely across runs */
  public static String generateId() { return Long.toString(System.currentTimeMillis(), 36) + Long.toString(idCounter.incrementAndGet(), 36) + Integer.toString(random.nextInt(1 << 20), 36); }
  public static String newId() { return generateId(); }
  public static String createId() { return generateId(); }
  public static String uniqueId() { return generateId(); }
  public static String createUniqueKey() { return generateId(); }
  /** Characters of a new unique key, for a private lock object */
  public static char[] createSyncChars() { return ("SYNC:" + generateId()).toCharArray(); }
  /** An id for this computer and user, the same on every run */
  public static String generateDeviceId() {
    String host;
    try {
      host = java.net.InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e) {
      host = "localhost";
    }
    return java.util.UUID.nameUUIDFromBytes((System.getProperty("user.name") + "@" + host + "/" + System.getProperty("os.name")).getBytes(StandardCharsets.UTF_8)).toString();
  }

  //--------------------------------------------------------------------------
  // The build and the platform

  private static java.util.jar.Attributes buildAttributes;
  /** The main attributes of the manifest of the jar holding this class; empty when run from classes */
  private static synchronized java.util.jar.Attributes buildInfo() {
    if (buildAttributes != null) return buildAttributes;
    buildAttributes = new java.util.jar.Attributes();
    try {
      java.net.URL src = CommonUtil.class.getProtectionDomain().getCodeSource().getLocation();
      File f = new File(src.toURI());
      if (f.isFile()) {
        try (java.util.jar.JarFile jar = new java.util.jar.JarFile(f)) {
          if (jar.getManifest() != null) buildAttributes = jar.getManifest().getMainAttributes();
        }
      }
    }
    catch (Exception e) {
      log.fine("CommonUtil::buildInfo() " + e.getMessage());
    }
    return buildAttributes;
  }
  /** The build number (the jar's Implementation-Build or Implementation-Version), "dev" when unknown */
  public static String getBuild() {
    String b = buildInfo().getValue("Implementation-Build");
    if (isBlank(b)) b = buildInfo().getValue("Implementation-Version");
    return isBlank(b) ? "dev" : b;
  }
  /** A trial build, as its manifest declares it (Trial-Build: true) */
  public static boolean isTrialBuild() { return toBoolean(buildInfo().getValue("Trial-Build")); }
  /** A build that may only run for a while after it was launched (Time-Limited: true) */
  public static boolean isTimeLimited() { return toBoolean(buildInfo().getValue("Time-Limited")); }
  /** A build that must be launched with a recent verify stamp (Verify-Required: true) */
  public static boolean isVerifyRequired() { return toBoolean(buildInfo().getValue("Verify-Required")); }

  public static String getJavaVersion() { return System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"; }
  /** Whether the display scale can be chosen in the application (a Mac scales by itself) */
  public static boolean isScalingAvailable() { return !isMac(); }
  /** Windows use the full screen mode (rather than maximising) where the system supports it */
  public static boolean useFullScreen() { return isMac(); }
  /** The menu bar sits in the system's menu bar (Mac) */
  public static boolean usesSystemMenuBar() { return isMac(); }
  /** Compact layout, chosen with -Dmelsanex.compact=true */
  public static boolean isCompact() { return Boolean.getBoolean("melsanex.compact"); }
  /** The alternate cursors (select-move), chosen with -Dmelsanex.altCursors=true */
  public static boolean isAlternateCursorMode() { return Boolean.getBoolean("melsanex.altCursors"); }
  /** Narrow and condensed font families are left out of font lists unless -Dmelsanex.narrowFonts=true */
  public static boolean omitNarrowFonts() { return !Boolean.getBoolean("melsanex.narrowFonts"); }
  /** Only the logical fonts (Serif, SansSerif, Monospaced...) are offered, chosen with -Dmelsanex.logicalFonts=true */
  public static boolean useLogicalFontsOnly() { return Boolean.getBoolean("melsanex.logicalFonts"); }
  /** User interface updates wait for the next pulse, unless -Dmelsanex.immediateUpdates=true */
  public static boolean deferUiUpdates() { return !Boolean.getBoolean("melsanex.immediateUpdates"); }

  /** A wrapper of check boxes shown as one group, in the order given */
  public static List<javafx.scene.control.CheckBox> wrapCheckBoxes(javafx.scene.control.CheckBox... boxes) { return toList(boxes); }
  /** Adds the buttons to the list */
  public static <T> void addAllItems(List<? super T> list, T[] items) { if (list != null && items != null) Collections.addAll(list, items); }

  //--------------------------------------------------------------------------
  // Stored passwords

  /** The key stored passwords are encrypted with (AES through KeyedStringCipher) */
  private static final byte[] STORED_PASSWORD_KEY = "com.melsanex.common/stored-passwords".getBytes(StandardCharsets.UTF_8);

  /**
   * The plain text of a stored password. Text that is not encrypted (an old or hand edited
   * setting) comes back as it is.
   */
  public static String decrypt(String stored) {
    if (isEmpty(stored)) return "";
    try {
      return new com.melsanex.common.util.KeyedStringCipher(STORED_PASSWORD_KEY).decrypt(stored);
    }
    catch (RuntimeException e) {
      return stored;
    }
  }

  /** A missing element, or one marked nil (xsi:nil="true") */
  public static boolean isNullElement(Element e) {
    return e == null || "true".equalsIgnoreCase(e.getAttribute("xsi:nil")) || "true".equalsIgnoreCase(e.getAttribute("nil"));
  }
  /** The color written in the element; as toColor */
  public static Color readColor(Element e) { return toColor(e); }
}
