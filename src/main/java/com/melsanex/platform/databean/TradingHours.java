package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.common.util.DomXmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>The trading sessions of a group of instruments, per day of the week, with the regular (RTH)
 * session of each day</p>
 * The built-in sets (CME_EQUITY, ...) are named by their ids; users add their own sets. All sets
 * are saved to trading_hours.json in the workspace. A day without a session (weekends) has no
 * DailyHours. A session that opens the evening before belongs to the following day.
 */
public class TradingHours implements Cloneable
{
  public static final String CME_EQUITY = "CME_EQUITY";
  public static final String CME_ENERGY = "CME_ENERGY";
  public static final String CME_METALS = "CME_METALS";
  public static final String CME_CURRENCY = "CME_CURRENCY";
  public static final String CME_INTEREST = "CME_INTEREST";
  public static final String CME_AGRICULTURE = "CME_AGRICULTURE";
  public static final String CME_WHEAT = "CME_WHEAT";
  public static final String CME_FARM = "CME_FARM";
  public static final String CME_CRYPTO = "CME_CRYPTO";
  public static final String ICE_SUGAR11 = "ICE_SUGAR11";
  public static final String ICE_COFFEE = "ICE_COFFEE";
  public static final String ICE_COCOA = "ICE_COCOA";
  public static final String ICE_COTTON2 = "ICE_COTTON2";
  public static final String ICE_FCOJ_A = "ICE_FCOJ_A";
  public static final String ICE_RUSSELL = "ICE_RUSSELL";
  public static final String ICE_CURRENCY = "ICE_CURRENCY";
  public static final String BRENT_CRUDE = "BRENT_CRUDE";
  public static final String EUREX = "EUREX";
  public static final String US_EQUITY = "US_EQUITY";

  private static final long H = 3600000L, M = 60000L;

  public TradingHours() { }

  public TradingHours(String name, TimeZone tz) {
    this.name = name;
    this.timeZone = tz;
  }

  // ---------------------------------------------------------------------------------------------
  // Built-in sets

  private static final Map<String, TradingHours> defaults = new LinkedHashMap<>();
  static {
    TimeZone chicago = TimeZone.getTimeZone("America/Chicago"), ny = TimeZone.getTimeZone("America/New_York");
    // CME Globex: Sunday to Friday from 17:00 the evening before to 16:00
    globex(CME_EQUITY, 8 * H + 30 * M, 15 * H + 15 * M);
    globex(CME_ENERGY, 8 * H, 13 * H + 30 * M);
    globex(CME_METALS, 7 * H + 20 * M, 12 * H + 30 * M);
    globex(CME_CURRENCY, 7 * H + 20 * M, 14 * H);
    globex(CME_INTEREST, 7 * H + 20 * M, 14 * H);
    globex(CME_CRYPTO, 8 * H + 30 * M, 15 * H);
    // grains: 19:00 to 07:45 the evening before, then 08:30 to 13:20
    weekdays(builtIn(CME_AGRICULTURE, chicago), new DailyHours(-5 * H, 7 * H + 45 * M, 8 * H + 30 * M, 13 * H + 20 * M), new DailyHours(8 * H + 30 * M, 13 * H + 20 * M));
    weekdays(builtIn(CME_WHEAT, chicago), new DailyHours(-5 * H, 7 * H + 45 * M, 8 * H + 30 * M, 13 * H + 20 * M), new DailyHours(8 * H + 30 * M, 13 * H + 20 * M));
    weekdays(builtIn(CME_FARM, chicago), new DailyHours(8 * H + 30 * M, 13 * H + 5 * M), new DailyHours(8 * H + 30 * M, 13 * H + 5 * M));
    // ICE US softs (New York time)
    weekdays(builtIn(ICE_SUGAR11, ny), new DailyHours(3 * H + 30 * M, 13 * H), new DailyHours(3 * H + 30 * M, 13 * H));
    weekdays(builtIn(ICE_COFFEE, ny), new DailyHours(4 * H + 15 * M, 13 * H + 30 * M), new DailyHours(4 * H + 15 * M, 13 * H + 30 * M));
    weekdays(builtIn(ICE_COCOA, ny), new DailyHours(4 * H + 45 * M, 13 * H + 30 * M), new DailyHours(4 * H + 45 * M, 13 * H + 30 * M));
    weekdays(builtIn(ICE_COTTON2, ny), new DailyHours(-3 * H, 14 * H + 20 * M), new DailyHours(9 * H + 30 * M, 14 * H + 20 * M));
    weekdays(builtIn(ICE_FCOJ_A, ny), new DailyHours(8 * H, 14 * H), new DailyHours(8 * H, 14 * H));
    weekdays(builtIn(ICE_RUSSELL, ny), new DailyHours(-4 * H, 18 * H), new DailyHours(9 * H + 30 * M, 16 * H + 15 * M));
    weekdays(builtIn(ICE_CURRENCY, ny), new DailyHours(-4 * H, 17 * H), new DailyHours(8 * H + 20 * M, 15 * H));
    weekdays(builtIn(BRENT_CRUDE, TimeZone.getTimeZone("Europe/London")), new DailyHours(1 * H, 23 * H), new DailyHours(1 * H, 23 * H));
    weekdays(builtIn(EUREX, TimeZone.getTimeZone("Europe/Berlin")), new DailyHours(1 * H + 15 * M, 22 * H), new DailyHours(8 * H, 22 * H));
    weekdays(builtIn(US_EQUITY, ny), new DailyHours(4 * H, 20 * H), new DailyHours(9 * H + 30 * M, 16 * H));
  }

  private static TradingHours builtIn(String id, TimeZone tz) {
    TradingHours th = new TradingHours(id, tz);
    th.builtIn = true;
    th.filterEnabled = true;
    defaults.put(id, th);
    return th;
  }

  private static void globex(String id, long rthStart, long rthEnd) {
    weekdays(builtIn(id, TimeZone.getTimeZone("America/Chicago")), new DailyHours(-7 * H, 16 * H), new DailyHours(rthStart, rthEnd));
  }

  private static void weekdays(TradingHours th, DailyHours full, DailyHours rth) {
    for (DayOfWeek d : new DayOfWeek[] { DayOfWeek.MON, DayOfWeek.TUES, DayOfWeek.WED, DayOfWeek.THUR, DayOfWeek.FRI }) {
      th.hours.put(d, full);
      th.regularHours.put(d, rth);
    }
  }

  /** The built-in set with the name, or null for sets made by the user */
  public static TradingHours getDefault(String name) {
    TradingHours th = defaults.get(name);
    return th == null ? null : th.clone();
  }

  // ---------------------------------------------------------------------------------------------
  // Registry

  private static final Map<String, TradingHours> all = new LinkedHashMap<>();
  static {
    for (TradingHours th : defaults.values()) all.put(th.name, th.clone());
  }

  /** The set with the name (or id), or null */
  public static TradingHours get(String name) {
    if (name == null) return null;
    synchronized (all) { return all.get(name); }
  }

  public static List<TradingHours> getAll() {
    synchronized (all) { return new ArrayList<>(all.values()); }
  }

  /** Replaces all sets by the given ones and saves them */
  public static void setAll(List<TradingHours> list) {
    synchronized (all) {
      all.clear();
      for (TradingHours th : list) all.put(th.getName(), th);
    }
    saveAll();
  }

  /** Adds (or replaces) a set */
  public static void register(TradingHours th) {
    synchronized (all) { all.put(th.getName(), th); }
  }

  /** Reads the sets of the workspace: the built-in ones, then those saved in trading_hours.json */
  public static void load() {
    Map<String, TradingHours> map = new LinkedHashMap<>();
    for (TradingHours th : defaults.values()) map.put(th.name, th.clone());
    String text = CommonUtil.readFile(Workspace.findFile("trading_hours"));
    if (!CommonUtil.isBlank(text)) {
      try {
        for (JSONObject o : new JSONObject(text).getObjList("tradingHours")) {
          TradingHours th = new TradingHours();
          th.fromJSON(o);
          map.put(th.getName(), th);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("TradingHours::load() " + e.getMessage());
      }
    }
    synchronized (all) {
      all.clear();
      all.putAll(map);
    }
  }

  /** Saves the sets to the workspace */
  public static void saveAll() {
    saveAll(Workspace.findDir("trading_hours"));
  }

  /** Saves the sets to trading_hours.json in the folder */
  public static void saveAll(File dir) {
    JSONArray list = new JSONArray();
    for (TradingHours th : getAll()) list.put(th.toJSON());
    CommonUtil.writeFile(new File(dir, "trading_hours.json"), new JSONObject().put("tradingHours", list).toString(2));
  }

  // ---------------------------------------------------------------------------------------------
  // Reading and writing


  public JSONObject toJSON() {
    JSONObject o = new JSONObject();
    o.put("name", name);
    if (timeZone != null) o.put("timeZone", timeZone.getID());
    o.put("filter", filterEnabled);
    o.put("builtIn", builtIn);
    JSONArray days = new JSONArray();
    for (DayOfWeek d : DayOfWeek.values()) {
      DailyHours full = hours.get(d), rth = regularHours.get(d);
      if (full == null && rth == null) continue;
      JSONObject day = new JSONObject();
      day.put("day", d.name());
      if (full != null) day.put("full", hoursJson(full));
      if (rth != null) day.put("rth", hoursJson(rth));
      days.put(day);
    }
    o.put("days", days);
    return o;
  }

  private static JSONObject hoursJson(DailyHours h) {
    return new JSONObject().put("start1", h.getStartTime1()).put("end1", h.getEndTime1()).put("start2", h.getStartTime2()).put("end2", h.getEndTime2());
  }

  private static DailyHours hoursFrom(JSONObject o) {
    return o == null ? null : new DailyHours(o.getLong("start1"), o.getLong("end1"), o.getLong("start2", -1), o.getLong("end2", -1));
  }

  public void fromJSON(JSONObject o) {
    name = o.str("name");
    if (o.has("timeZone")) timeZone = TimeZone.getTimeZone(o.str("timeZone"));
    filterEnabled = o.is("filter", false);
    builtIn = o.is("builtIn", false);
    hours.clear();
    regularHours.clear();
    for (JSONObject day : o.getObjList("days")) {
      DayOfWeek d = DayOfWeek.valueOf(day.str("day"));
      if (day.has("full")) hours.put(d, hoursFrom(day.obj("full")));
      if (day.has("rth")) regularHours.put(d, hoursFrom(day.obj("rth")));
    }
  }

  /** Reads the set from its XML text (as kept in older workspaces) */
  public void read(String xml) {
    read(DomXmlUtil.parseElement(xml));
  }

  /**
   * Reads the set from a "trading_hours" element: name, timeZone and filter attributes, and a
   * "day" child per trading day with day, start1, end1, start2, end2 and rthStart, rthEnd
   * attributes (milliseconds from midnight).
   */
  public void read(Element e) {
    if (!CommonUtil.isBlank(e.getAttribute("name"))) name = e.getAttribute("name");
    if (!CommonUtil.isBlank(e.getAttribute("timeZone"))) timeZone = TimeZone.getTimeZone(e.getAttribute("timeZone"));
    filterEnabled = CommonUtil.toBoolean(e.getAttribute("filter"));
    hours.clear();
    regularHours.clear();
    for (Element de : DomXmlUtil.getChildElementsByName("day", e)) {
      DayOfWeek d = DayOfWeek.valueOf(de.getAttribute("day"));
      hours.put(d, new DailyHours(attr(de, "start1", 0), attr(de, "end1", 0), attr(de, "start2", -1), attr(de, "end2", -1)));
      if (!CommonUtil.isBlank(de.getAttribute("rthStart")))
        regularHours.put(d, new DailyHours(attr(de, "rthStart", 0), attr(de, "rthEnd", 0)));
    }
  }

  private static long attr(Element e, String name, long def) {
    String v = e.getAttribute(name);
    return CommonUtil.isBlank(v) ? def : CommonUtil.parseLong(v);
  }

  // ---------------------------------------------------------------------------------------------
  // Sessions

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public TimeZone getTimeZone() { return timeZone; }
  public void setTimeZone(TimeZone tz) { timeZone = tz; }
  public boolean isBuiltIn() { return builtIn; }

  /** True if bars outside the sessions are dropped from intraday charts */
  public boolean isFilterEnabled() { return filterEnabled; }
  public void setFilterEnabled(boolean b) { filterEnabled = b; }

  /** The full session of the day, or null if the day does not trade */
  public DailyHours getHours(DayOfWeek d) { return hours.get(d); }

  /** The regular session of the day; the full session when no regular one is set */
  public DailyHours getRegularHours(DayOfWeek d) {
    DailyHours h = regularHours.get(d);
    return h != null ? h : hours.get(d);
  }

  public void setHours(DayOfWeek d, DailyHours full, DailyHours rth) {
    if (full == null) hours.remove(d); else hours.put(d, full);
    if (rth == null) regularHours.remove(d); else regularHours.put(d, rth);
  }

  /** The session of the trading day holding the time (the regular one when rth), or null if the time falls on no trading day */
  public DailyHours getHours(long time, boolean rth) {
    long day = tradingDay(time, timeZone);
    return day < 0 ? null : sessionOf(dayOfWeek(day, timeZone), rth);
  }

  private DailyHours sessionOf(DayOfWeek d, boolean rth) { return rth ? getRegularHours(d) : hours.get(d); }

  private static DayOfWeek dayOfWeek(long midnight, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(midnight);
    return DayOfWeek.fromCalendarDay(cal.get(Calendar.DAY_OF_WEEK));
  }

  private static long midnight(long time, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(time);
    cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0); cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  private static long addDays(long midnight, int days, TimeZone tz) {
    Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
    cal.setTimeInMillis(midnight);
    cal.add(Calendar.DAY_OF_MONTH, days);
    return cal.getTimeInMillis();
  }

  /**
   * The midnight of the trading day whose full session holds the time: the next day when its
   * session opened the evening before; -1 when the time lies in no session.
   */
  private long tradingDay(long time, TimeZone tz) {
    long today = midnight(time, tz);
    long next = addDays(today, 1, tz);
    DailyHours h = hours.get(dayOfWeek(next, tz));
    if (h != null && h.getStart() < 0 && time >= next + h.getStart()) return next;
    h = hours.get(dayOfWeek(today, tz));
    if (h != null && time - today < h.getEnd()) return today;
    return -1;
  }

  /** The midnight of the trading day the time belongs to, taking the nearest trading day after a closed period */
  private long tradingDayOrNext(long time, TimeZone tz) {
    long day = tradingDay(time, tz);
    if (day >= 0) return day;
    long d = addDays(midnight(time, tz), 1, tz);
    for (int i = 0; i < 7 && hours.get(dayOfWeek(d, tz)) == null; i++) d = addDays(d, 1, tz);
    return d;
  }

  /** True if the time lies in a session (the regular one when rth) */
  public boolean isInside(long time, boolean rth) { return isInside(time, rth, timeZone); }

  public boolean isInside(long time, boolean rth, TimeZone tz) {
    if (timeZone != null) tz = timeZone;
    long day = tradingDay(time, tz);
    if (day < 0) return false;
    DailyHours h = sessionOf(dayOfWeek(day, tz), rth);
    return h != null && h.isInside(time - day);
  }

  /** The start of the session of the trading day holding the time, in the set's time zone (the default one when it has none) */
  public long getStartOfDay(long time, boolean rth) { return getStartOfDay(time, rth, timeZone != null ? timeZone : TimeZone.getDefault()); }

  /** The end of the session of the trading day holding the time, in the set's time zone (the default one when it has none) */
  public long getEndOfDay(long time, boolean rth) { return getEndOfDay(time, rth, timeZone != null ? timeZone : TimeZone.getDefault()); }

  /** The start of the session of the trading day holding the time */
  public long getStartOfDay(long time, boolean rth, TimeZone tz) {
    if (timeZone != null) tz = timeZone;
    long day = tradingDayOrNext(time, tz);
    DailyHours h = sessionOf(dayOfWeek(day, tz), rth);
    return h == null ? day : day + h.getStart();
  }

  /** The end of the session of the trading day holding the time */
  public long getEndOfDay(long time, boolean rth, TimeZone tz) {
    if (timeZone != null) tz = timeZone;
    long day = tradingDayOrNext(time, tz);
    DailyHours h = sessionOf(dayOfWeek(day, tz), rth);
    return h == null ? addDays(day, 1, tz) : day + h.getEnd();
  }

  /**
   * The session times of the trading day holding the time (the next trading day after a closed
   * period), the regular session when rth; the instrument is asked for the following days.
   */
  public MWInstrument.TradingTimes getTradingTimes(MWInstrument instr, long time, boolean rth, TimeZone tz) {
    if (timeZone != null) tz = timeZone;
    long day = tradingDayOrNext(time, tz);
    DailyHours h = sessionOf(dayOfWeek(day, tz), rth);
    if (h == null) return new MWInstrument.TradingTimes(instr, rth, day, addDays(day, 1, tz), -1, -1);
    if (h.hasBreak())
      return new MWInstrument.TradingTimes(instr, rth, day + h.getStartTime1(), day + h.getEndTime1(), day + h.getStartTime2(), day + h.getEndTime2());
    return new MWInstrument.TradingTimes(instr, rth, day + h.getStart(), day + h.getEnd(), -1, -1);
  }

  /** True if the calendar day holding the time (in the trading hours' zone) has a session */
  public boolean isTradingDay(long time) {
    return hours.get(dayOfWeek(midnight(time, timeZone), timeZone)) != null;
  }

  /**
   * The milliseconds of session time (the regular sessions when rth) between start and end,
   * counting both parts of a session that has a break.
   */
  public long calcTradingTime(long start, long end, boolean rth) {
    if (end <= start) return 0;
    long total = 0;
    // a session may open the evening before its day, so the day after the end is looked at too
    for (long d = addDays(midnight(start, timeZone), -1, timeZone); d <= end + CommonUtil.DAY; d = addDays(d, 1, timeZone)) {
      DailyHours h = sessionOf(dayOfWeek(d, timeZone), rth);
      if (h == null) continue;
      if (h.hasBreak()) {
        total += overlap(d + h.getStartTime1(), d + h.getEndTime1(), start, end);
        total += overlap(d + h.getStartTime2(), d + h.getEndTime2(), start, end);
      }
      else total += overlap(d + h.getStart(), d + h.getEnd(), start, end);
    }
    return total;
  }

  private static long overlap(long s1, long e1, long s2, long e2) {
    return Math.max(0, Math.min(e1, e2) - Math.max(s1, s2));
  }

  /** The minutes of the (regular) session of a weekday */
  public int getMinutesInDay(boolean rth) {
    DailyHours h = sessionOf(DayOfWeek.WED, rth);
    return h == null ? 1440 : h.getMinutes();
  }

  @Override
  public TradingHours clone() {
    TradingHours th = new TradingHours(name, timeZone);
    th.builtIn = builtIn;
    th.filterEnabled = filterEnabled;
    th.hours.putAll(hours);
    th.regularHours.putAll(regularHours);
    return th;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TradingHours)) return false;
    TradingHours t = (TradingHours)o;
    return CommonUtil.isEqual(name, t.name) && CommonUtil.isEqual(timeZone, t.timeZone) && filterEnabled == t.filterEnabled
      && hours.equals(t.hours) && regularHours.equals(t.regularHours);
  }

  @Override
  public int hashCode() { return name == null ? 0 : name.hashCode(); }

  @Override
  public String toString() { return name; }

  private String name;
  private TimeZone timeZone;
  private boolean builtIn, filterEnabled;
  private final Map<DayOfWeek, DailyHours> hours = new LinkedHashMap<>();
  private final Map<DayOfWeek, DailyHours> regularHours = new LinkedHashMap<>();
}
