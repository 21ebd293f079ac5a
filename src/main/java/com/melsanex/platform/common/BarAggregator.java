package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>Text, number and date helpers of the platform</p>
 * Localized text comes from the platform message bundle (see Messages). Number formats are built
 * per call, since DecimalFormat and SimpleDateFormat are not thread safe.
 */
public class BarAggregator
{
  private BarAggregator() { }

  // ---------------------------------------------------------------------------------------------
  // Localized text

  /** The localized text for the key, formatted with the arguments */
  public static String getString(String key, Object... args) { return Messages.format(key, args); }

  /** Same as getString(key, args) */
  public static String getMessage(String key, Object... args) { return Messages.format(key, args); }

  /** Same as getString(key, args) */
  public static String translate(String key, Object... args) { return Messages.format(key, args); }

  /** Same as getString(key, args) */
  public static String localize(String key, Object... args) { return Messages.format(key, args); }

  /** Same as getString(key, args) */
  public static String format(String key, Object... args) { return Messages.format(key, args); }

  /** Same as getString(key, args) */
  public static String formatText(String key, Object... args) { return Messages.format(key, args); }

  /**
   * Final touch on a localized label: a missing text becomes "" and the surrounding white space
   * that bundle files tend to carry is dropped.
   */
  public static String processText(String text) {
    return text == null ? "" : text.trim();
  }

  /**
   * The program keeps some of its strings hidden in an encoded form. Decoding them is not part of
   * this build: the text is handed back as it is given.
   */
  public static String decode(String text) { return text; }

  /** See decode: hidden strings are handed back as they are given. */
  public static String lookup(String text) { return text; }

  /** See decode: hidden strings are handed back as they are given. */
  public static String message(String text) { return text; }

  /**
   * Text written as a field of a '|' or ';' record. Fields are written as they are (callers remove
   * separators from free text first); null stays null.
   */
  public static String encode(String text) { return text; }

  // ---------------------------------------------------------------------------------------------
  // Numbers

  /** An amount of money or a P&L with two decimals and grouping, for example 1,234.50 */
  public static String format(double value) { return new DecimalFormat("#,##0.00").format(value); }

  /** A value as display text: whole numbers with grouping (1,234), other numbers as format(double), "" for null */
  public static String format(Object value) {
    if (value == null) return "";
    if (!(value instanceof Number)) return value.toString();
    double d = ((Number)value).doubleValue();
    return d == Math.rint(d) ? new DecimalFormat("#,##0").format(d) : format(d);
  }

  /** Same as format(double) */
  public static String formatAmount(double value) { return format(value); }

  /** Same as format(double) */
  public static String formatPnl(double value) { return format(value); }

  /** Same as format(double) */
  public static String formatCurrency(double value) { return format(value); }

  /** A value with grouping and at most four decimals, for example 1,234.5 */
  public static String formatValue(double value) { return new DecimalFormat("#,##0.####").format(value); }

  /** A number with grouping and at most two decimals */
  public static String formatNumber(double value) { return new DecimalFormat("#,##0.##").format(value); }

  /** A whole number with grouping */
  public static String formatLong(long value) { return new DecimalFormat("#,##0").format(value); }

  /**
   * A volume: whole volumes with grouping (1,234), fractional ones (crypto) with up to eight
   * decimals.
   */
  public static String formatVolume(double volume) {
    if (volume == Math.rint(volume)) return formatLong((long)volume);
    return new DecimalFormat("#,##0.########").format(volume);
  }

  /** A volume shown with as many decimals as the quantity increment has, for example 0.01 gives two */
  public static String formatVolume(double volume, double quantityInc) {
    return decimalFormat(decimalsOf(quantityInc)).format(volume);
  }

  /** A volume of the instrument: with its quantity increment's decimals when it trades fractions */
  public static String formatVolume(double volume, MWInstrument instr) {
    if (instr == null || !instr.supportsFractionalVolume()) return formatVolume(volume);
    return formatVolume(volume, instr.getQuantityInc());
  }

  /** An order or position quantity; same rules as formatVolume */
  public static String formatQuantity(double qty) { return formatVolume(qty); }

  /** A quantity with as many decimals as the quantity increment has */
  public static String formatQuantity(double qty, double quantityInc) { return formatVolume(qty, quantityInc); }

  /** A quantity of the instrument (see formatVolume(double, MWInstrument)) */
  public static String formatQuantity(double qty, MWInstrument instr) { return formatVolume(qty, instr); }

  /** A large fractional volume: shortened (K, M, B) with the instrument's decimals below a thousand */
  public static String formatFractionalVolume(double volume, MWInstrument instr) {
    if (Math.abs(volume) < 1000) return formatVolume(volume, instr);
    return formatCompact(volume);
  }

  /**
   * A large number shortened with K (thousands), M (millions) or B (billions) and up to two
   * decimals, for example 1234567 gives 1.23M. Numbers below a thousand are shown as they are.
   */
  public static String formatCompact(double value) {
    double abs = Math.abs(value);
    if (abs >= 1e9) return formatNumber(value / 1e9) + "B";
    if (abs >= 1e6) return formatNumber(value / 1e6) + "M";
    if (abs >= 1e3) return formatNumber(value / 1e3) + "K";
    return formatNumber(value);
  }

  /** Same as formatCompact */
  public static String formatLarge(double value) { return formatCompact(value); }

  /** Same as formatCompact */
  public static String formatLargeNumber(double value) { return formatCompact(value); }

  /** Same as formatCompact */
  public static String formatLargeSize(double value) { return formatCompact(value); }

  /** Reads an integer, allowing grouping separators and surrounding spaces; bad text throws NumberFormatException */
  public static int parseInt(String text) {
    if (text == null) throw new NumberFormatException("null");
    return Integer.parseInt(CommonUtil.replace(text.trim(), ",", ""));
  }

  private static int decimalsOf(double inc) {
    if (inc <= 0 || inc >= 1) return 0;
    String s = new DecimalFormat("0.##########").format(inc);
    int dot = s.indexOf('.');
    return dot < 0 ? 0 : s.length() - dot - 1;
  }

  private static DecimalFormat decimalFormat(int decimals) {
    StringBuilder sb = new StringBuilder("#,##0");
    if (decimals > 0) {
      sb.append('.');
      for (int i = 0; i < decimals; i++) sb.append('0');
    }
    return new DecimalFormat(sb.toString());
  }

  // ---------------------------------------------------------------------------------------------
  // Dates and times

  private static String format(long time, String pattern, TimeZone tz) {
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    df.setTimeZone(tz == null ? TimeZone.getDefault() : tz);
    return df.format(new Date(time));
  }

  /** A date with the given format, or MM/dd/yyyy when none is given */
  public static String formatDate(long time, DateFormat df) {
    if (df == null) return format(time, "MM/dd/yyyy", null);
    synchronized (df) { return df.format(new Date(time)); }
  }

  /**
   * An expiration date in a list: coming expirations by month, day and year (Mar 15, 2024); past
   * ones, which may lie years back, in the numeric form (03/15/2024).
   */
  public static String formatDate(long time, boolean past) {
    return format(time, past ? "MM/dd/yyyy" : "MMM dd, yyyy", null);
  }

  /** The date of a bar of the instrument, in the given time zone */
  public static String formatDate(long time, MWInstrument instr, TimeZone tz) {
    return format(time, "MM/dd/yyyy", tz);
  }

  /** Same as formatDate(long, MWInstrument, TimeZone) */
  public static String formatBarDate(long time, MWInstrument instr, TimeZone tz) {
    return formatDate(time, instr, tz);
  }

  /** A date and time to the second in the given time zone */
  public static String formatDateTime(long time, TimeZone tz) {
    return format(time, "MM/dd/yyyy HH:mm:ss", tz);
  }

  /** A time of day to the second in the given time zone */
  public static String formatTime(long time, TimeZone tz) {
    return format(time, "HH:mm:ss", tz);
  }

  /** A time with the given format, or date and time when none is given */
  public static String formatTime(long time, DateFormat df) {
    if (df == null) return formatDateTime(time, null);
    synchronized (df) { return df.format(new Date(time)); }
  }

  /** A time shown as precisely as the bar size needs: dates for daily and longer bars, seconds for tick and second bars */
  public static String formatTime(long time, BarSize barSize) {
    if (barSize == null) return formatDateTime(time, null);
    long size = barSize.getSizeMillis();
    if (size >= CommonUtil.DAY) return format(time, "MM/dd/yyyy", null);
    if (size > 0 && size < CommonUtil.MINUTE) return format(time, "MM/dd/yyyy HH:mm:ss", null);
    return format(time, "MM/dd/yyyy HH:mm", null);
  }

  /** A date in the short (03/15) or the full form (03/15/2024) */
  public static String formatTime(long time, boolean shortFormat) {
    return format(time, shortFormat ? "MM/dd" : "MM/dd/yyyy", null);
  }

  /** A quote timestamp: time of day to the millisecond */
  public static String formatTimestamp(long time, TimeZone tz) {
    if (time <= 0) return "";
    return format(time, "HH:mm:ss.SSS", tz);
  }

  /** An axis label naming the day of the month */
  public static String formatDayLabel(long time, TimeZone tz) { return format(time, "d", tz); }

  /** An axis label naming the month, and the year for January */
  public static String formatMonthLabel(long time, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(time);
    return format(time, cal.get(Calendar.MONTH) == Calendar.JANUARY ? "yyyy" : "MMM", tz);
  }

  /** An axis label for a time of day */
  public static String formatTimeLabel(long time, TimeZone tz) { return format(time, "HH:mm", tz); }

  /** A span of time in days, hours, minutes and seconds, for example "2d 3h 15m"; units of zero are left out */
  public static String formatDuration(long millis) {
    long secs = Math.abs(millis) / 1000;
    long days = secs / 86400, hours = (secs % 86400) / 3600, mins = (secs % 3600) / 60, s = secs % 60;
    StringBuilder sb = new StringBuilder(millis < 0 ? "-" : "");
    if (days > 0) sb.append(days).append("d ");
    if (hours > 0) sb.append(hours).append("h ");
    if (mins > 0) sb.append(mins).append("m ");
    if (s > 0 || sb.length() <= 1) sb.append(s).append("s");
    return sb.toString().trim();
  }

  // ---------------------------------------------------------------------------------------------
  // Calendar

  /** True on Saturdays and Sundays (default time zone) */
  public static boolean isWeekend(long time) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);
    int dow = cal.get(Calendar.DAY_OF_WEEK);
    return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
  }

  /** True on a weekend or an exchange holiday in the given time zone */
  public static boolean isNonTradingDay(long time, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(time);
    int dow = cal.get(Calendar.DAY_OF_WEEK);
    return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY || isHoliday(time, tz);
  }

  /**
   * True on the full-day US exchange holidays: New Year's Day, Martin Luther King Jr. Day,
   * Presidents' Day, Good Friday, Memorial Day, Juneteenth (from 2022), Independence Day, Labor Day,
   * Thanksgiving and Christmas. A holiday on a Saturday is kept on the Friday before, one on a
   * Sunday on the Monday after (New Year's Day on a Saturday is not moved).
   */
  public static boolean isHoliday(long time, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(time);
    int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH), day = cal.get(Calendar.DAY_OF_MONTH);
    int dow = cal.get(Calendar.DAY_OF_WEEK);

    if (isObserved(year, Calendar.JANUARY, 1, month, day, dow, false)) return true;
    if (month == Calendar.JANUARY && dow == Calendar.MONDAY && (day - 1) / 7 == 2) return true; // 3rd Monday
    if (month == Calendar.FEBRUARY && dow == Calendar.MONDAY && (day - 1) / 7 == 2) return true; // 3rd Monday
    if (month == Calendar.MAY && dow == Calendar.MONDAY && day + 7 > 31) return true; // last Monday
    if (year >= 2022 && isObserved(year, Calendar.JUNE, 19, month, day, dow, true)) return true;
    if (isObserved(year, Calendar.JULY, 4, month, day, dow, true)) return true;
    if (month == Calendar.SEPTEMBER && dow == Calendar.MONDAY && day <= 7) return true; // 1st Monday
    if (month == Calendar.NOVEMBER && dow == Calendar.THURSDAY && (day - 1) / 7 == 3) return true; // 4th Thursday
    if (isObserved(year, Calendar.DECEMBER, 25, month, day, dow, true)) return true;

    // Good Friday: two days before Easter Sunday (anonymous Gregorian computus)
    int a = year % 19, b = year / 100, c = year % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
    int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
    int m = (a + 11 * h + 22 * l) / 451;
    int easterMonth = (h + l - 7 * m + 114) / 31 - 1, easterDay = ((h + l - 7 * m + 114) % 31) + 1;
    Calendar gf = Calendar.getInstance(cal.getTimeZone());
    gf.clear();
    gf.set(year, easterMonth, easterDay);
    gf.add(Calendar.DAY_OF_MONTH, -2);
    return month == gf.get(Calendar.MONTH) && day == gf.get(Calendar.DAY_OF_MONTH);
  }

  private static boolean isObserved(int year, int hMonth, int hDay, int month, int day, int dow, boolean moveSaturday) {
    if (month == hMonth && day == hDay) return dow != Calendar.SATURDAY && dow != Calendar.SUNDAY;
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(year, hMonth, hDay);
    int hDow = cal.get(Calendar.DAY_OF_WEEK);
    if (hDow == Calendar.SUNDAY) cal.add(Calendar.DAY_OF_MONTH, 1);
    else if (hDow == Calendar.SATURDAY && moveSaturday) cal.add(Calendar.DAY_OF_MONTH, -1);
    else return false;
    return month == cal.get(Calendar.MONTH) && day == cal.get(Calendar.DAY_OF_MONTH);
  }

  // ---------------------------------------------------------------------------------------------
  // Symbols

  /**
   * A streamed symbol without the prefix the feed puts in front of futures ("/ES") and indexes
   * ("$SPX.X").
   */
  public static String stripPrefix(String symbol) {
    if (symbol == null) return null;
    if (symbol.startsWith("/") || symbol.startsWith("$")) return symbol.substring(1);
    return symbol;
  }

  // ---------------------------------------------------------------------------------------------
  // Bar and point lists (sorted by time)

  /** The time of a bar (its start) or of a price point */
  private static long timeOf(Object o) {
    if (o instanceof com.melsanex.platform.sdk.common.Bar) return ((com.melsanex.platform.sdk.common.Bar)o).getStartTime();
    if (o instanceof com.melsanex.platform.databean.PricePoint) return ((com.melsanex.platform.databean.PricePoint)o).getTime();
    throw new IllegalArgumentException("not a bar or price point: " + o);
  }

  /** The index of the last element at or before the time (binary search); -1 if all are later */
  private static int lastAtOrBefore(java.util.List list, long time) {
    int lo = 0, hi = list.size() - 1, found = -1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      if (timeOf(list.get(mid)) <= time) {
        found = mid;
        lo = mid + 1;
      }
      else hi = mid - 1;
    }
    return found;
  }

  /** The index of the bar holding the time (the last bar starting at or before it); -1 before the first bar */
  public static int findBarIndex(java.util.List bars, long time) {
    return bars == null ? -1 : lastAtOrBefore(bars, time);
  }

  /** Same as findBarIndex */
  public static int findIndex(java.util.List bars, long time) { return findBarIndex(bars, time); }

  /** Same as findBarIndex */
  public static int indexForTime(java.util.List bars, long time) { return findBarIndex(bars, time); }

  /**
   * The position of the time in the list: -1 before the first element, the list's size after the
   * last one, else the index of the last element at or before it.
   */
  public static int indexOfTime(java.util.List list, long time) {
    if (list == null || list.isEmpty() || time < timeOf(list.get(0))) return -1;
    if (time > timeOf(list.get(list.size() - 1))) return list.size();
    return lastAtOrBefore(list, time);
  }

  /** The index of the point nearest the time, if it lies within maxGap milliseconds of it; -1 otherwise */
  public static int findPointIndex(java.util.List points, long time, int maxGap) {
    if (points == null || points.isEmpty()) return -1;
    int i = lastAtOrBefore(points, time);
    int best = -1;
    long bestGap = Long.MAX_VALUE;
    for (int j = Math.max(0, i); j <= Math.min(points.size() - 1, i + 1); j++) {
      long gap = Math.abs(timeOf(points.get(j)) - time);
      if (gap < bestGap) {
        bestGap = gap;
        best = j;
      }
    }
    return bestGap <= maxGap ? best : -1;
  }

  /** The bars of the first list that start before the second list, followed by the second list */
  public static java.util.List merge(java.util.List before, java.util.List bars) {
    java.util.List result = new java.util.ArrayList();
    if (bars == null || bars.isEmpty()) {
      if (before != null) result.addAll(before);
      return result;
    }
    long first = timeOf(bars.get(0));
    if (before != null) for (Object b : before) if (timeOf(b) < first) result.add(b);
    result.addAll(bars);
    return result;
  }

  // ---------------------------------------------------------------------------------------------
  // Program

  /** The title of the program's windows: the product name and version */
  public static String getTitle() { return app.licensing.AppSettings.getProductName() + " " + Version.getVersion(); }

  /**
   * The display languages the program has texts for: English, and each locale the message bundle
   * is translated to.
   */
  public static java.util.List<java.util.Locale> getLanguages() {
    java.util.List<java.util.Locale> list = new java.util.ArrayList<>();
    list.add(java.util.Locale.ENGLISH);
    for (java.util.Locale l : new java.util.Locale[] { java.util.Locale.GERMAN, java.util.Locale.FRENCH, new java.util.Locale("es"),
        java.util.Locale.ITALIAN, java.util.Locale.JAPANESE, java.util.Locale.CHINESE, new java.util.Locale("ru"), new java.util.Locale("pt") }) {
      String res = Messages.BUNDLE.replace('.', '/') + "_" + l.getLanguage() + ".properties";
      if (BarAggregator.class.getClassLoader().getResource(res) != null) list.add(l);
    }
    return list;
  }

  /** A socket to the host and port, connected within 10 seconds, with keep alive on */
  public static java.net.Socket createSocket(String host, int port) throws java.io.IOException {
    java.net.Socket socket = new java.net.Socket();
    socket.setKeepAlive(true);
    socket.connect(new java.net.InetSocketAddress(host, port), 10000);
    return socket;
  }

  /** Runs the tasks (Runnable or Callable) on the given number of threads and waits for all of them */
  public static void runTasks(java.util.List tasks, int threads) {
    if (tasks == null || tasks.isEmpty()) return;
    java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newFixedThreadPool(Math.max(1, threads));
    try {
      java.util.List<java.util.concurrent.Future<?>> futures = new java.util.ArrayList<>();
      for (Object t : tasks) {
        if (t instanceof java.util.concurrent.Callable) futures.add(pool.submit((java.util.concurrent.Callable<?>)t));
        else if (t instanceof Runnable) futures.add(pool.submit((Runnable)t));
      }
      for (java.util.concurrent.Future<?> f : futures) {
        try {
          f.get();
        }
        catch (Exception e) {
          CommonUtil.logger.warning("BarAggregator::runTasks() " + e.getMessage());
        }
      }
    }
    finally {
      pool.shutdown();
    }
  }

  /** The trading hours of the instrument, or null when it has none */
  public static com.melsanex.platform.databean.TradingHours getTradingHours(MWInstrument instr) {
    return instr == null ? null : instr.getTradingHours();
  }

  /** The folder name the instrument's data is kept under when none is set: SYMBOL_EXCHANGE_SERVICE */
  public static String getDefaultSymbolDir(MWInstrument instr) {
    if (instr == null) return null;
    Enums$ServiceType st = instr.getSourceType();
    return CommonUtil.replace(instr.getSymbol(), "/", "-") + "_" + CommonUtil.str(instr.getExchange()) + (st == null ? "" : "_" + st.name());
  }

  /** The action with the id: a built-in action or one of the user's custom tools; null if none */
  public static app.tools.ActionItem findAction(String id) {
    Action a = Action.find(id);
    if (a != null) return a;
    for (Object o : app.licensing.AppSettings.getCustomTools()) {
      if (o instanceof com.melsanex.platform.databean.CustomTool && CommonUtil.isEqual(((com.melsanex.platform.databean.CustomTool)o).getId(), id))
        return (com.melsanex.platform.databean.CustomTool)o;
    }
    return null;
  }

  /** Same as findAction */
  public static app.tools.ActionItem getActionById(String id) { return findAction(id); }

  // ---------------------------------------------------------------------------------------------
  // Option symbols

  private static final java.util.regex.Pattern OCC = java.util.regex.Pattern.compile("^[.+]?([A-Z0-9./]{1,6})\\s*(\\d{6})([CP])(\\d{8})$");
  private static final java.util.regex.Pattern UNDERSCORE = java.util.regex.Pattern.compile("^([A-Z0-9./]+)_(\\d{6})([CP])([\\d.]+)$");
  private static final java.util.regex.Pattern PLAIN = java.util.regex.Pattern.compile("^[.+]?([A-Z0-9./]+?)[- ]?(\\d{6})([CP])([\\d.]+)$");

  /**
   * Reads an option symbol: the OCC form (root padded to six characters, YYMMDD, C or P, the strike
   * times 1000 in eight digits), the form with an underscore and MMDDYY (TD Ameritrade), or the
   * short form (root, YYMMDD, C or P, strike). Null for anything else.
   */
  public static com.melsanex.platform.databean.OptionInfo parseOptionInfo(String symbol, Enums$ServiceType source) {
    if (symbol == null) return null;
    String s = symbol.trim().toUpperCase();
    java.util.regex.Matcher m = OCC.matcher(s);
    double strikeDivisor = 1000;
    String datePattern = "yyMMdd";
    if (!m.matches()) {
      strikeDivisor = 1;
      m = UNDERSCORE.matcher(s);
      if (m.matches()) datePattern = "MMddyy";
      else {
        m = PLAIN.matcher(s);
        if (!m.matches()) return null;
      }
    }
    try {
      SimpleDateFormat df = new SimpleDateFormat(datePattern);
      df.setTimeZone(CommonUtil.TIME_ZONE);
      df.setLenient(false);
      long expires = df.parse(m.group(2)).getTime();
      double strike = Double.parseDouble(m.group(4)) / strikeDivisor;
      return new com.melsanex.platform.databean.OptionInfo(m.group(1), expires, "P".equals(m.group(3)) ? Enums$OptionType.PUT : Enums$OptionType.CALL, strike);
    }
    catch (java.text.ParseException | NumberFormatException e) {
      return null;
    }
  }

  /** Same as parseOptionInfo */
  public static com.melsanex.platform.databean.OptionInfo parseOption(String symbol, Enums$ServiceType source) {
    return parseOptionInfo(symbol, source);
  }


  /**
   * The instrument's name as a file name prefix: its display symbol and exchange, with the
   * characters file systems refuse replaced by '_'
   */
  public static String getInstrumentPrefix(com.melsanex.platform.databean.MWInstrument instr) {
    if (instr == null) return "";
    String s = instr.getSymbolDisplay();
    if (instr.getExchange() != null && !s.contains(String.valueOf(instr.getExchange()))) s += "." + instr.getExchange();
    return s.replaceAll("[\\\\/:*?\"<>|]", "_");
  }

  /** The period of the time-based bar the time falls in (see BarTimeCalculator) */
  public static BarTimes getBarTimes(com.melsanex.platform.databean.MWInstrument instr, com.melsanex.platform.sdk.common.BarSize barSize, long time, boolean rth) {
    return BarTimeCalculator.getBarTimes(instr, barSize, time, rth);
  }

  // ------------------------------------------------------------------ styled text

  /** The text drawn in the style (the default style when null) */
  public static app.ui.StyledText createText(String text, com.melsanex.platform.sdk.common.TextStyle style) {
    return new app.ui.StyledText(text, style);
  }
  /** Same as createText */
  public static app.ui.StyledText createStyledText(String text, com.melsanex.platform.sdk.common.TextStyle style) { return createText(text, style); }
  /** Same as createText */
  public static app.ui.StyledText styledText(String text, com.melsanex.platform.sdk.common.TextStyle style) { return createText(text, style); }

  // ------------------------------------------------------------------ bar sizes

  /** Builds bars of toMinutes minutes from shorter ones (see BarUtil.aggregate) */
  public static java.util.List aggregate(java.util.List bars, int fromMinutes, int toMinutes, boolean rth, com.melsanex.platform.databean.MWInstrument instr) {
    return BarUtil.aggregate(bars, fromMinutes, toMinutes, rth, instr);
  }

  private static String attr(org.w3c.dom.Element e, String... names) {
    for (String n : names) {
      String v = e.getAttribute(n);
      if (v != null && !v.isEmpty()) return v;
    }
    return null;
  }

  /**
   * Reads a bar size from an element's attributes: barSizeType (or type), intervalType (or
   * intType), interval (or int, value), reverseInterval (or reverse) and intervalPoints (or
   * points); or, when those are missing, from its text in the BarSize.getKey form
   * (type|intervalType|interval|reverse|points). Null when there is none.
   */
  public static com.melsanex.platform.sdk.common.BarSize parseBarSize(org.w3c.dom.Element e) {
    if (e == null) return null;
    String type = attr(e, "barSizeType", "type");
    String it = attr(e, "intervalType", "intType");
    String iv = attr(e, "interval", "int", "value");
    try {
      if (type != null && iv != null) {
        com.melsanex.platform.sdk.common.Enums.BarSizeType bst = com.melsanex.platform.sdk.common.Enums.BarSizeType.valueOf(type.trim());
        com.melsanex.platform.sdk.common.Enums.IntervalType itp = it == null ? com.melsanex.platform.sdk.common.Enums.IntervalType.MINUTE
            : com.melsanex.platform.sdk.common.Enums.IntervalType.valueOf(it.trim());
        String rev = attr(e, "reverseInterval", "reverse");
        String pts = attr(e, "intervalPoints", "points");
        return com.melsanex.platform.sdk.common.BarSize.getBarSize(bst, itp, Integer.parseInt(iv.trim()),
            rev == null ? 0 : Integer.parseInt(rev.trim()), pts != null && Boolean.parseBoolean(pts.trim()));
      }
      String text = e.getTextContent() == null ? "" : e.getTextContent().trim();
      String[] f = text.split("\\|");
      if (f.length >= 3) {
        return com.melsanex.platform.sdk.common.BarSize.getBarSize(com.melsanex.platform.sdk.common.Enums.BarSizeType.valueOf(f[0]),
            com.melsanex.platform.sdk.common.Enums.IntervalType.valueOf(f[1]), Integer.parseInt(f[2]),
            f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 && Boolean.parseBoolean(f[4]));
      }
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("BarAggregator::parseBarSize() bad bar size: " + ex.getMessage());
    }
    return null;
  }

  /** Same as parseBarSize */
  public static com.melsanex.platform.sdk.common.BarSize readBarSize(org.w3c.dom.Element e) { return parseBarSize(e); }

  /**
   * Reads a study guide from a "guide" element of older settings: the name attribute, and a
   * GuideInfo from the value, enabled, showLine (or line), showIndicator (or ind), width and dash
   * attributes and the lineColor, labelColor and textColor children (red, green, blue and alpha
   * attributes, as the other colors of those settings) or lc, label and text attributes. Missing
   * values take the defaults of the JSON form: width 1, no line, indicator and guide shown.
   */
  public static com.melsanex.common.ParameterDef parseGuide(org.w3c.dom.Element e) {
    if (e == null) return null;
    String v = attr(e, "value");
    String w = attr(e, "width");
    String line = attr(e, "showLine", "line");
    String ind = attr(e, "showIndicator", "ind");
    String en = attr(e, "enabled");
    com.melsanex.platform.sdk.common.GuideInfo gi = new com.melsanex.platform.sdk.common.GuideInfo(
        v == null ? 0 : CommonUtil.parseDouble(v),
        guideColor(e, "lineColor", "lc"), guideColor(e, "labelColor", "label"), guideColor(e, "textColor", "text"),
        w == null ? 1f : (float)CommonUtil.parseDouble(w),
        attr(e, "dash") == null ? null : CommonUtil.parseDash(attr(e, "dash")),
        line != null && CommonUtil.toBoolean(line), ind == null || CommonUtil.toBoolean(ind), en == null || CommonUtil.toBoolean(en));
    return new com.melsanex.common.ParameterDef(e.getAttribute("name"), gi);
  }

  /** Same as parseGuide */
  public static com.melsanex.common.ParameterDef readGuide(org.w3c.dom.Element e) { return parseGuide(e); }

  private static java.awt.Color guideColor(org.w3c.dom.Element e, String child, String attribute) {
    org.w3c.dom.Element c = com.melsanex.common.util.DomXmlUtil.findChildElement(child, e);
    if (c != null) {
      String a = c.getAttribute("alpha");
      return new java.awt.Color(CommonUtil.parseInt(c.getAttribute("red")), CommonUtil.parseInt(c.getAttribute("green")),
          CommonUtil.parseInt(c.getAttribute("blue")), CommonUtil.isEmpty(a) ? 255 : CommonUtil.parseInt(a));
    }
    String t = attr(e, attribute);
    return t == null ? null : CommonUtil.toColor(t);
  }

  /** True for a bar size with a positive interval */
  public static boolean isValidBarSize(com.melsanex.platform.sdk.common.BarSize bs) {
    return bs != null && bs.getType() != null && bs.getInterval() > 0;
  }

  // ------------------------------------------------------------------ instruments

  /**
   * The registered instruments whose symbol starts with the text (case ignored), of the service
   * (any when null), exact matches first
   */
  public static java.util.List<com.melsanex.platform.databean.MWInstrument> findInstruments(String text, Enums$ServiceType service) {
    java.util.List<com.melsanex.platform.databean.MWInstrument> exact = new java.util.ArrayList<>(), starts = new java.util.ArrayList<>();
    if (CommonUtil.isBlank(text)) return exact;
    String t = text.trim().toUpperCase();
    for (com.melsanex.platform.databean.MWInstrument i : com.melsanex.platform.databean.MWInstrument.getAll()) {
      if (service != null && i.getSourceType() != service) continue;
      String sym = i.getSymbol() == null ? "" : i.getSymbol().toUpperCase();
      if (sym.equals(t)) exact.add(i);
      else if (sym.startsWith(t)) starts.add(i);
    }
    exact.addAll(starts);
    return exact;
  }

  /** The registered instrument with the symbol for the service (null when there is none) */
  public static com.melsanex.platform.databean.MWInstrument lookupInstrument(String symbol, Enums$ServiceType service) {
    if (CommonUtil.isBlank(symbol)) return null;
    return service == null ? com.melsanex.platform.databean.MWInstrument.get(symbol)
        : com.melsanex.platform.databean.MWInstrument.get(symbol, service);
  }

  /** The instrument chosen in a search of the selected service, registered (see selectInstruments(ConnectionService, boolean)) */
  public static java.util.List<com.melsanex.platform.databean.MWInstrument> selectInstruments() {
    return selectInstruments(com.melsanex.platform.service.ServiceManager.getServiceChooser().getSelected(), false);
  }

  /** The instruments chosen in a search of the selected service, not yet registered (the caller registers them) */
  public static java.util.List<com.melsanex.platform.databean.MWInstrument> getPendingInstruments() {
    return selectInstruments(com.melsanex.platform.service.ServiceManager.getServiceChooser().getSelected(), true);
  }

  /**
   * Shows the instrument search of the service in a dialog and gives the instrument the user chooses
   * (a list of one; empty when closed without a choice or without a service). Unless unregistered is
   * true, the instrument is registered (MWInstrument.create) before it is given.
   */
  public static java.util.List<com.melsanex.platform.databean.MWInstrument> selectInstruments(com.melsanex.platform.service.srvc.ConnectionService service, boolean unregistered) {
    java.util.List<com.melsanex.platform.databean.MWInstrument> list = new java.util.ArrayList<>();
    if (service == null) return list;
    javafx.scene.control.Dialog<com.melsanex.platform.databean.MWInstrument> dlg = new javafx.scene.control.Dialog<>();
    dlg.setTitle(localize("TITLE_SEARCH_INSTRUMENT"));
    dlg.setResizable(true);
    app.ui.instrument.InstrumentSelectionPanel panel = new app.ui.instrument.InstrumentSelectionPanel(service);
    panel.setOnInstrumentSelected(i -> { dlg.setResult(i); dlg.close(); });
    dlg.getDialogPane().setContent(panel);
    dlg.getDialogPane().getButtonTypes().add(javafx.scene.control.ButtonType.CANCEL);
    dlg.setResultConverter(b -> null);
    com.melsanex.platform.databean.MWInstrument chosen = dlg.showAndWait().orElse(null);
    if (chosen != null) list.add(unregistered ? chosen : com.melsanex.platform.databean.MWInstrument.create(chosen));
    return list;
  }

  // ------------------------------------------------------------------ bar intervals in minutes

  /** The minutes of a daily bar: int bar sizes of a day or more (1440, 10080, 43200) are built from daily bars */
  private static final int DAY_MINUTES = 1440;

  /**
   * The interval (minutes) of the stored series that bars of barSize minutes are built from:
   * 0 (ticks) for a size of 0 or less, daily bars for a day or longer, else the largest stored
   * intraday series (120, 30, 5 or 1 minutes) the size is a multiple of.
   */
  public static int normalizeBarSize(int barSize, MWInstrument instr) {
    if (barSize <= 0) return 0;
    if (barSize >= DAY_MINUTES) return DAY_MINUTES;
    for (int s : new int[] { 120, 30, 5 }) if (barSize % s == 0) return s;
    return 1;
  }

  /** The interval the bars of barSize minutes are aggregated from (see normalizeBarSize) */
  public static int getBaseInterval(int barSize, MWInstrument instr) { return normalizeBarSize(barSize, instr); }

  /** The interval of the bars asked from the service for a series of interval minutes */
  public static int getRollInterval(int interval, MWInstrument instr) { return normalizeBarSize(interval, instr); }

  /** The interval of the service data a series of period minutes is kept under */
  public static int getAggregation(int period, MWInstrument instr) { return normalizeBarSize(period, instr); }

  /** The native interval a bar of interval minutes comes from; a bar of another size is synthetic */
  public static int resolveInterval(int interval, MWInstrument instr) { return normalizeBarSize(interval, instr); }

  /** The key part naming the stored series of the interval */
  public static String getIntervalKey(int interval, MWInstrument instr) { return String.valueOf(normalizeBarSize(interval, instr)); }

  /** True for a bar size the bar builders can build (a type and a positive interval) */
  public static boolean isSupported(BarSize bs) { return isValidBarSize(bs); }

  /** The minutes of the instrument's trading day (the regular session when rth); 1440 without trading hours */
  public static int getMinutesPerDay(MWInstrument instr, boolean rth) {
    com.melsanex.platform.databean.TradingHours th = getTradingHours(instr);
    return th == null ? DAY_MINUTES : th.getMinutesInDay(rth);
  }

  /** The period of the bar of the bar size that holds the time (see BarTimeCalculator) */
  public static BarTimes getBarRange(MWInstrument instr, BarSize barSize, long time, boolean rth) {
    if (instr == null || !barSize.isFixedSize()) {
      long size = Math.max(1, barSize.getSizeMillis());
      long start = time - Math.floorMod(time, size);
      return new BarTimes(start, start + size);
    }
    return BarTimeCalculator.getBarTimes(instr, barSize, time, rth);
  }

  /** The start of the bar of the bar size that holds the time */
  public static long getBarStart(MWInstrument instr, BarSize barSize, long time, boolean rth) {
    return getBarRange(instr, barSize, time, rth).start;
  }

  /**
   * The start of the bar of the bar size that holds the time, over the full sessions; without an
   * instrument, bars are counted from midnight in the time zone.
   */
  public static long getBarStart(MWInstrument instr, BarSize barSize, long time, TimeZone tz) {
    if (instr != null) return getBarStart(instr, barSize, time, false);
    long offset = (tz == null ? TimeZone.getDefault() : tz).getOffset(time);
    long size = Math.max(1, barSize.getSizeMillis());
    return time - Math.floorMod(time + offset, size);
  }

  /**
   * The time from which count bars of the given minutes reach the end, counting only the
   * instrument's session time (the regular sessions when rth); plain clock time without trading hours.
   */
  public static long getStartTime(MWInstrument instr, long end, int count, int minutes, boolean rth) {
    long need = Math.max(1, count) * (long)Math.max(1, minutes) * CommonUtil.MINUTE;
    com.melsanex.platform.databean.TradingHours th = getTradingHours(instr);
    long start = end - need;
    if (th == null) return start;
    // step back by the session time still missing, over closed days and weekends, until enough is covered
    for (int i = 0; i < 500; i++) {
      long traded = th.calcTradingTime(start, end, rth);
      if (traded >= need) break;
      start -= need - traded;
    }
    return start;
  }

  /**
   * The last close point of each bar of barSize minutes, from points of interval minutes; each
   * point is stamped with the start of its bar.
   */
  public static java.util.List<com.melsanex.platform.databean.PricePoint> aggregateClosePoints(java.util.List<com.melsanex.platform.databean.PricePoint> points, int interval, int barSize, boolean rth, MWInstrument instr) {
    java.util.List<com.melsanex.platform.databean.PricePoint> out = new java.util.ArrayList<>();
    if (points == null || points.isEmpty() || barSize <= interval) return points;
    BarSize bs = BarSize.getBarSize(barSize);
    BarTimes cur = null;
    com.melsanex.platform.databean.PricePoint last = null;
    for (com.melsanex.platform.databean.PricePoint p : points) {
      if (cur == null || !cur.contains(p.getTime())) {
        if (last != null) out.add(last);
        cur = getBarRange(instr, bs, p.getTime(), rth);
        if (!cur.contains(p.getTime())) cur = new BarTimes(p.getTime(), p.getTime() + bs.getSizeMillis());
        last = new com.melsanex.platform.databean.PricePoint(cur.start, p.getPrice());
      }
      else last.setPrice(p.getPrice());
    }
    if (last != null) out.add(last);
    return out;
  }

  // ------------------------------------------------------------------ local data files

  private static final String[] CSV_DATE_FORMATS = { "yyyyMMdd", "yyyy-MM-dd", "MM/dd/yyyy", "dd.MM.yyyy", "yyyy/MM/dd" };
  private static final String[] CSV_TIME_FORMATS = { "HH:mm:ss", "HH:mm", "HHmmss", "HHmm" };

  private static long parseCsvTime(String text, String[] patterns, TimeZone tz) {
    for (String p : patterns) {
      // the forms without separators are told apart by their length
      if (p.matches("[A-Za-z]+") && p.length() != text.length()) continue;
      SimpleDateFormat f = new SimpleDateFormat(p);
      f.setLenient(false);
      f.setTimeZone(tz);
      java.text.ParsePosition pos = new java.text.ParsePosition(0);
      Date d = f.parse(text, pos);
      if (d != null && pos.getIndex() == text.length()) return d.getTime();
    }
    return Long.MIN_VALUE;
  }

  /**
   * Reads bars from a CSV file of lines "date[,time],open,high,low,close[,volume]" (or a "date
   * time" first column), times in the time zone; lines that do not parse (headers) are skipped.
   * The bar size is the smallest step between bars (one day for files without times).
   */
  public static java.util.List readCsv(java.io.File file, MWInstrument instr, TimeZone tz) {
    java.util.List<long[]> times = new java.util.ArrayList<>();
    java.util.List<float[]> values = new java.util.ArrayList<>();
    boolean hasTime = false;
    try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(file))) {
      String line;
      while ((line = r.readLine()) != null) {
        if (line.trim().isEmpty()) continue;
        java.util.List<String> f = CsvUtil.parse(line, line.indexOf(';') >= 0 && line.indexOf(',') < 0 ? ';' : ',');
        if (f.size() < 5) continue;
        String first = f.get(0).trim();
        int col = 1;
        long time;
        String[] dt = first.split("[ T]");
        time = parseCsvTime(dt[0], CSV_DATE_FORMATS, tz);
        if (time == Long.MIN_VALUE) continue;
        long tod = dt.length > 1 ? parseCsvTime(dt[1], CSV_TIME_FORMATS, TimeZone.getTimeZone("UTC")) : Long.MIN_VALUE;
        if (tod == Long.MIN_VALUE && f.size() >= 6) {
          tod = parseCsvTime(f.get(1).trim(), CSV_TIME_FORMATS, TimeZone.getTimeZone("UTC"));
          if (tod != Long.MIN_VALUE) col = 2;
        }
        if (tod != Long.MIN_VALUE) { time += tod; hasTime = true; }
        try {
          float[] v = new float[5];
          for (int i = 0; i < 4; i++) v[i] = Float.parseFloat(f.get(col + i).trim());
          v[4] = f.size() > col + 4 && !f.get(col + 4).trim().isEmpty() ? Float.parseFloat(f.get(col + 4).trim()) : 0;
          times.add(new long[] { time });
          values.add(v);
        }
        catch (RuntimeException ex) { /* not a bar line */ }
      }
    }
    catch (java.io.IOException ex) {
      CommonUtil.log.warning("BarAggregator::readCsv() error reading " + file + ": " + ex.getMessage());
    }
    long step = Long.MAX_VALUE;
    for (int i = 1; i < times.size(); i++) {
      long d = Math.abs(times.get(i)[0] - times.get(i - 1)[0]);
      if (d > 0 && d < step) step = d;
    }
    int minutes = !hasTime || step == Long.MAX_VALUE ? DAY_MINUTES : (int)Math.max(1, Math.min(DAY_MINUTES, step / CommonUtil.MINUTE));
    BarSize bs = BarSize.getBarSize(minutes);
    java.util.List<app.bars2.BaseBar> bars = new java.util.ArrayList<>();
    for (int i = 0; i < times.size(); i++) {
      float[] v = values.get(i);
      bars.add(new app.bars2.OhlcBar(bs, times.get(i)[0], v[1], v[2], v[0], v[3], (long)v[4]));
    }
    bars.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
    return bars;
  }

  // ------------------------------------------------------------------ bar size adjustments

  /**
   * The bar size in the form the charts use: time-based sizes of whole days in minutes or hours
   * become day bars (2880 minutes are 2 days, longer sizes are rounded to whole days); the same
   * object when nothing changes.
   */
  public static BarSize normalize(BarSize bs) {
    if (bs == null || !bs.isFixedSize()) return bs;
    com.melsanex.platform.sdk.common.Enums.IntervalType it = bs.getIntervalType();
    if (it != com.melsanex.platform.sdk.common.Enums.IntervalType.MINUTE && it != com.melsanex.platform.sdk.common.Enums.IntervalType.HOUR) return bs;
    int minutes = bs.getIntervalMinutes();
    if (minutes < DAY_MINUTES) return bs;
    int days = Math.max(1, Math.round(minutes / (float)DAY_MINUTES));
    return BarSize.getBarSize(bs.getType(), com.melsanex.platform.sdk.common.Enums.IntervalType.DAY, days);
  }

  /** Same as normalize: the size a selection or dialog gives, as the charts use it */
  public static BarSize resolveBarSize(BarSize bs) { return normalize(bs); }

  /** Same as normalize */
  public static BarSize barSizeOf(BarSize bs) { return normalize(bs); }

  /**
   * The nearest size that aggregates from the stored bars: an intraday size in minutes becomes
   * the nearest one that splits the day evenly (960 minutes become 720), a day or longer is
   * normalized to days.
   */
  public static BarSize adjustForInputs(BarSize bs) {
    if (bs == null || !bs.isFixedSize() || bs.getIntervalType() != com.melsanex.platform.sdk.common.Enums.IntervalType.MINUTE) return normalize(bs);
    int minutes = bs.getInterval();
    if (minutes <= 0 || minutes >= DAY_MINUTES || DAY_MINUTES % minutes == 0) return normalize(bs);
    int best = 1;
    for (int n = 1; n <= DAY_MINUTES; n++) {
      if (DAY_MINUTES % n == 0 && Math.abs(n - minutes) < Math.abs(best - minutes)) best = n;
    }
    return normalize(BarSize.getBarSize(bs.getType(), bs.getIntervalType(), best));
  }

  /** The highest high (of the field and bar type) of the bars from index from to index to, both included */
  public static float findHighest(java.util.List<app.bars2.BaseBar> bars, com.melsanex.platform.sdk.common.Enums.BarData field, Enums$BarType barType, int from, int to) {
    float high = -Float.MAX_VALUE;
    for (int i = Math.max(0, from); i <= to && i < bars.size(); i++) high = Math.max(high, bars.get(i).getHighValue(field, barType));
    return high;
  }

  /** The lowest low (of the field and bar type) of the bars from index from to index to, both included */
  public static float findLowest(java.util.List<app.bars2.BaseBar> bars, com.melsanex.platform.sdk.common.Enums.BarData field, Enums$BarType barType, int from, int to) {
    float low = Float.MAX_VALUE;
    for (int i = Math.max(0, from); i <= to && i < bars.size(); i++) low = Math.min(low, bars.get(i).getLowValue(field, barType));
    return low;
  }

  // ------------------------------------------------------------------ shapes

  /**
   * An arrow whose tip is at (x, y), pointing in the orientation: a shaft of the given width
   * (thickness) and height (length) behind a head of headSize length and half-width.
   */
  public static java.awt.geom.Path2D createArrow(com.melsanex.common.Enums.Orientation o, int x, int y, int width, int height, int headSize) {
    double hw = width / 2.0;
    // drawn pointing right, then turned to the orientation about the tip
    double[][] pts = { {0, 0}, {-headSize, -headSize}, {-headSize, -hw}, {-headSize - height, -hw},
        {-headSize - height, hw}, {-headSize, hw}, {-headSize, headSize} };
    java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
    for (int i = 0; i < pts.length; i++) {
      double dx = pts[i][0], dy = pts[i][1], px, py;
      switch (o == null ? com.melsanex.common.Enums.Orientation.RIGHT : o) {
        case LEFT: px = -dx; py = dy; break;
        case UP: px = dy; py = -dx; break;
        case DOWN: px = dy; py = dx; break;
        default: px = dx; py = dy; break;
      }
      if (i == 0) path.moveTo(x + px, y + py);
      else path.lineTo(x + px, y + py);
    }
    path.closePath();
    return path;
  }

  /** A label box at (x, y) of the size, pointed on its right side (a label on the left axis, pointing at the chart) */
  public static java.awt.geom.Path2D createLeftLabelShape(int x, int y, int width, int height) {
    java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
    path.moveTo(x, y);
    path.lineTo(x + width, y);
    path.lineTo(x + width + height / 2.0, y + height / 2.0);
    path.lineTo(x + width, y + height);
    path.lineTo(x, y + height);
    path.closePath();
    return path;
  }

  /** A label box at (x, y) of the size, pointed on its left side (a label on the right axis, pointing at the chart) */
  public static java.awt.geom.Path2D createRightLabelShape(int x, int y, int width, int height) {
    java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
    path.moveTo(x - height / 2.0, y + height / 2.0);
    path.lineTo(x, y);
    path.lineTo(x + width, y);
    path.lineTo(x + width, y + height);
    path.lineTo(x, y + height);
    path.closePath();
    return path;
  }

  /**
   * A small pointer at (x, y) (an arrow tip) in the orientation: a shaft of the given width and
   * height behind a head of headSize (see createArrow).
   */
  public static java.awt.geom.Path2D createMarker(com.melsanex.common.Enums.Orientation o, int x, int y, int width, int height, int headSize) {
    return createArrow(o, x, y, width, height, headSize);
  }

  /**
   * A triangle centered at (x, y) of the size's pixels (see Marker.getPixels): pointing up for
   * Position.BOTTOM (drawn below what it marks), down for any other position.
   */
  public static java.awt.geom.Path2D createTriangle(double x, double y, com.melsanex.platform.sdk.common.Enums.Size size, com.melsanex.platform.sdk.common.Enums.Position position) {
    double half = com.melsanex.platform.sdk.draw.Marker.getPixels(size) / 2.0;
    boolean up = position == com.melsanex.platform.sdk.common.Enums.Position.BOTTOM;
    java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
    if (up) {
      path.moveTo(x, y - half);
      path.lineTo(x + half, y + half);
      path.lineTo(x - half, y + half);
    }
    else {
      path.moveTo(x, y + half);
      path.lineTo(x + half, y - half);
      path.lineTo(x - half, y - half);
    }
    path.closePath();
    return path;
  }

  /** The bulge of a curly brace beyond its side, in pixels */
  private static final int BRACE_BULGE = 5;

  /**
   * A brace along the right side of the box from the two corners (the left side for
   * Orientation.LEFT), its arms reaching back into the box: ']' for a square brace, '}' for a
   * curly one, whose middle bulges BRACE_BULGE pixels outward.
   */
  public static java.awt.geom.Path2D createBrace(com.melsanex.platform.ui.draw.ResizePoint topLeft, com.melsanex.platform.ui.draw.ResizePoint bottomRight, Enums$BraceType type, com.melsanex.common.Enums.Orientation orientation) {
    double top = Math.min(topLeft.getY(), bottomRight.getY());
    double bottom = Math.max(topLeft.getY(), bottomRight.getY());
    boolean left = orientation == com.melsanex.common.Enums.Orientation.LEFT;
    double x = left ? Math.min(topLeft.getX(), bottomRight.getX()) : Math.max(topLeft.getX(), bottomRight.getX());
    // dir points outward, away from the box
    double dir = left ? -1 : 1;
    double mid = (top + bottom) / 2.0;
    double arm = Math.min(BRACE_BULGE, (bottom - top) / 4.0);
    java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
    if (type == Enums$BraceType.CURLY) {
      path.moveTo(x - dir * BRACE_BULGE, top);
      path.quadTo(x, top, x, top + arm);
      path.lineTo(x, mid - arm);
      path.quadTo(x, mid, x + dir * BRACE_BULGE, mid);
      path.quadTo(x, mid, x, mid + arm);
      path.lineTo(x, bottom - arm);
      path.quadTo(x, bottom, x - dir * BRACE_BULGE, bottom);
    }
    else {
      path.moveTo(x - dir * BRACE_BULGE, top);
      path.lineTo(x, top);
      path.lineTo(x, bottom);
      path.lineTo(x - dir * BRACE_BULGE, bottom);
    }
    return path;
  }

  /** Same as createBrace */
  public static java.awt.geom.Path2D createPath(com.melsanex.platform.ui.draw.ResizePoint topLeft, com.melsanex.platform.ui.draw.ResizePoint bottomRight, Enums$BraceType type, com.melsanex.common.Enums.Orientation orientation) {
    return createBrace(topLeft, bottomRight, type, orientation);
  }

  // ------------------------------------------------------------------ text

  /** The number written by the formatter (plainly when there is none), drawn in the style */
  public static app.ui.StyledText createNumberText(double value, com.melsanex.common.ui.util.DoubleFormatter format, com.melsanex.platform.sdk.common.TextStyle style) {
    return createText(format == null ? formatValue(value) : format.format(value), style);
  }

  // ------------------------------------------------------------------ themes

  /** Makes the themes the ones charts are drawn with; a null theme leaves that one as it is */
  public static void applyThemes(com.melsanex.platform.common.themes.ChartTheme chartTheme, com.melsanex.platform.common.themes.BarTheme barTheme) {
    com.melsanex.platform.common.themes.ChartTheme.setTheme(chartTheme);
    com.melsanex.platform.common.themes.BarTheme.setTheme(barTheme);
  }

  /** Makes the themes the defaults of the charts (see applyThemes) */
  public static void setDefaultThemes(com.melsanex.platform.common.themes.ChartTheme chartTheme, com.melsanex.platform.common.themes.BarTheme barTheme) {
    applyThemes(chartTheme, barTheme);
  }

  // ------------------------------------------------------------------ study inputs

  /**
   * Gives an overlay study's input setting the graph's value series to choose from, as a new
   * study's settings get them (StudyFactory.createSettings); discrete input lists stay as declared.
   */
  private static void loadGraphInputs(com.melsanex.platform.sdk.common.desc.SettingDescriptor desc, boolean discrete, java.util.function.Consumer<Object[]> setInputs, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) {
    if (desc == null || discrete || graph == null || study == null) return;
    com.melsanex.platform.databean.StudyInfo info = app.datacontext.StudyFactory.getStudyInfo(study);
    if (info == null || !info.isOverlay()) return;
    setInputs.accept(graph.getInputs().toArray());
  }

  /** Loads the input choices of the setting (see loadGraphInputs) */
  public static void loadInputs(com.melsanex.platform.sdk.common.desc.InputDescriptor desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) {
    if (desc != null) loadGraphInputs(desc, desc.isDiscreteValues(), desc::setInputs, graph, study);
  }

  /** Loads the input choices of the setting (see loadGraphInputs) */
  public static void loadInputDesc(com.melsanex.platform.sdk.common.desc.InputDesc desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) {
    if (desc != null) loadGraphInputs(desc, desc.isDiscreteValues(), desc::setInputs, graph, study);
  }

  /** Same as loadInputs, for a quick setting */
  public static void applyInput(com.melsanex.platform.sdk.common.desc.InputDescriptor desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) { loadInputs(desc, settings, graph, study); }

  /** Same as loadInputDesc, for a quick setting */
  public static void applyInput(com.melsanex.platform.sdk.common.desc.InputDesc desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) { loadInputDesc(desc, settings, graph, study); }

  /** Same as loadInputs, for a tool bar setting */
  public static void adjustInput(com.melsanex.platform.sdk.common.desc.InputDescriptor desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) { loadInputs(desc, settings, graph, study); }

  /** Same as loadInputDesc, for a tool bar setting */
  public static void adjustInput(com.melsanex.platform.sdk.common.desc.InputDesc desc, com.melsanex.platform.sdk.common.SettingsBase settings, com.melsanex.platform.ui.draw.Graph graph, com.melsanex.platform.sdk.study.Study study) { loadInputDesc(desc, settings, graph, study); }

  // ------------------------------------------------------------------ bars

  /** The size (minutes) of the stored bars a bar of barMinutes is kept as (see normalizeBarSize) */
  public static int resolveBarMinutes(int barMinutes, MWInstrument instr) { return normalizeBarSize(barMinutes, instr); }

  /**
   * The bars of an EldeRio (MetaStock) data file of the instrument from start to end (both
   * included), read with the MASTER index of the file's folder; none when the index does not name
   * the file.
   */
  public static java.util.List readEldeRio(java.io.File file, MWInstrument instr, BarSize barSize, long start, long end) {
    java.util.List result = new java.util.ArrayList();
    if (file == null || !file.exists()) return result;
    java.util.List symbols = new java.util.ArrayList();
    if (instr != null && instr.getSymbol() != null) symbols.add(new pelnebex.EldeRioSymbol(instr.getSymbol(), null));
    try {
      pelnebex.EldeRioReader.read(symbols, file.getParentFile(), (symFile, bars) -> {
        if (!file.equals(symFile.getFile()) || bars == null) return;
        for (Object o : bars) {
          app.bars2.BaseBar bar = (app.bars2.BaseBar)o;
          if (bar.getStartTime() >= start && bar.getStartTime() <= end) result.add(bar);
        }
      }, null);
    }
    catch (java.io.IOException ex) {
      CommonUtil.log.warning("BarAggregator::readEldeRio() error reading " + file + ": " + ex.getMessage());
    }
    return result;
  }

  /**
   * True when the property is a price the open profit or loss of the side (1 long, -1 short) is
   * valued at (Ticker.getCurrentPrice): the last price, and the bid for a long or the ask for a
   * short side.
   */
  public static boolean matchesProperty(String property, int side, com.melsanex.platform.databean.Ticker ticker) {
    if (property == null || ticker == null) return false;
    if (property.equals(com.melsanex.platform.databean.LiveTicker.F_LAST_PRICE)) return true;
    if (side > 0) return property.equals(com.melsanex.platform.databean.LiveTicker.F_BID_PRICE);
    if (side < 0) return property.equals(com.melsanex.platform.databean.LiveTicker.F_ASK_PRICE);
    return false;
  }

  // ------------------------------------------------------------------ aggregation state

  /** Told when the way bars are built changed (the trading sessions), so loaded bars are built again */
  private static final java.util.List<com.melsanex.common.util.StateListener> stateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Passes changes of the trading hours settings (the sessions bars are built by) to the state listeners */
  private static final ConfigListener configListener = option -> {
    if (option == Enums$ConfigOption.TRADING_HOURS) {
      for (com.melsanex.common.util.StateListener l : stateListeners) l.stateChanged();
    }
  };

  public static void addListener(com.melsanex.common.util.StateListener l) {
    if (l != null && !stateListeners.contains(l)) stateListeners.add(l);
  }

  public static void removeListener(com.melsanex.common.util.StateListener l) { stateListeners.remove(l); }

  /** Starts following the settings bars are built by (on start up) */
  public static void initialize() {
    app.licensing.AppSettings.addConfigListener(configListener);
  }

  /** Stops following the settings and forgets the listeners (on shut down) */
  public static void shutdown() {
    app.licensing.AppSettings.removeConfigListener(configListener);
    stateListeners.clear();
  }
}
