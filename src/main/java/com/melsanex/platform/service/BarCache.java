package com.melsanex.platform.service;

import app.bars2.BaseBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The roll dates of continuous futures series: when each contract rolls to the next, as the roll
 * settings of the series say, and the price difference and ratio of the two contracts at the roll
 * (from their daily closes), which back-adjust the older prices. The dates of a series are kept
 * for a day.
 */
class BarCache {
  private static final TimeZone TZ = CommonUtil.EXCHANGE_TZ;
  private static final long DAY = 86400000L;
  private static final Map<String, RollDateList> cache = Collections.synchronizedMap(new HashMap<>());

  private BarCache() {}

  /** The rolls of the series from the start time on, the latest first. */
  static List<RollDate> getRollDates(MWInstrument instrument, DataSeriesSettings settings, long start) {
    RollSettings rs = settings.getRollSettings2();
    String key = instrument.getKey() + ":" + (rs == null ? null : rs.getRollMethod()) + ":" + (rs == null ? 0 : rs.getDays());
    RollDateList list = cache.get(key);
    if (list == null || list.isExpired() || list.getRollDates().isEmpty() || oldest(list) > start) {
      list = build(instrument, rs, start);
      cache.put(key, list);
    }
    List<RollDate> res = new ArrayList<>();
    for (RollDate rd : (List<RollDate>) list.getRollDates()) if (rd.getRollTime() >= start) res.add(rd);
    return res;
  }

  private static long oldest(RollDateList list) {
    List<RollDate> rds = (List<RollDate>) list.getRollDates();
    return rds.isEmpty() ? Long.MAX_VALUE : rds.get(rds.size() - 1).getRollTime();
  }

  /** The rolls of the tick stream of the request from the start time on, the latest first. */
  static List<BarRecord> getRolls(MWInstrument instrument, HistRequest request, long start) {
    List<BarRecord> list = new ArrayList<>();
    for (RollDate rd : getRollDates(instrument, request, start)) list.add(new BarRecord(rd));
    return list;
  }

  /** When the contract rolls to the next, by the roll settings. */
  static BarCacheEntry getRollDate(MWInstrument contract, RollSettings rollSettings) {
    if (contract == null || contract.getExpiryDate() == null) return null;
    return new BarCacheEntry(contract, rollTime(contract, null, rollSettings));
  }

  private static RollDateList build(MWInstrument instrument, RollSettings rs, long start) {
    RollDateList list = new RollDateList();
    long now = System.currentTimeMillis();
    List<MWInstrument> contracts = (List<MWInstrument>) SymbolUtil.getContractsInRange(instrument, start - 366 * DAY, now + 366 * DAY);
    if (contracts != null) {
      contracts = new ArrayList<>(contracts);
      contracts.sort((a, b) -> Long.compare(a.getExpiryTime(), b.getExpiryTime()));
      for (int i = 0; i + 1 < contracts.size(); i++) {
        MWInstrument current = contracts.get(i), next = contracts.get(i + 1);
        if (current.getExpiryDate() == null) continue;
        long roll = rollTime(current, next, rs);
        float[] adj = adjustment(current, next, roll);
        list.addRollDate(new RollDate(next, roll, adj[0], adj[1]));
      }
    }
    list.markUpdated();
    return list;
  }

  /** The roll time of the contract; with the VOLUME method the day the next contract trades more. */
  static long rollTime(MWInstrument contract, MWInstrument next, RollSettings rs) {
    long expiry = contract.getExpiryTime();
    Enums$RollMethod method = rs == null ? Enums$RollMethod.EXP_DATE : rs.getRollMethod();
    int days = rs == null ? 0 : rs.getDays();
    if (method == null) method = Enums$RollMethod.EXP_DATE;
    Calendar cal = Calendar.getInstance(TZ);
    cal.setTimeInMillis(expiry);
    switch (method) {
      case NONE:
        return CommonUtil.startOfDay(expiry);
      case VOLUME:
        long byVolume = next == null ? 0 : volumeRoll(contract, next, expiry);
        return byVolume > 0 ? byVolume : tradingDaysBefore(CommonUtil.startOfDay(expiry), Math.max(days, 1));
      case BEFORE_SOM:
      case DOW_BEFORE_SOM:
      case DOM_BEFORE_SOM:
      case BEFORE_BD_SOM:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return tradingDaysBefore(startOfDay(cal), days);
      case AFTER_SOM:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return tradingDaysAfter(startOfDay(cal), days);
      case BEFORE_EOM:
      case BEFORE_LAST_BD:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return tradingDaysBefore(startOfDay(cal) - DAY, days);
      case BEFORE_DOW:
      case BEFORE_DOM:
      case EXP_DATE:
      default:
        return tradingDaysBefore(CommonUtil.startOfDay(expiry), days);
    }
  }

  private static long startOfDay(Calendar cal) {
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  private static long tradingDaysBefore(long day, int n) {
    long t = day;
    for (int i = 0; i < n; ) {
      t -= DAY;
      if (!BarAggregator.isNonTradingDay(t, TZ)) i++;
    }
    return t;
  }

  private static long tradingDaysAfter(long day, int n) {
    long t = day;
    for (int i = 0; i < n; ) {
      t += DAY;
      if (!BarAggregator.isNonTradingDay(t, TZ)) i++;
    }
    return t;
  }

  /** The daily bars of a contract (of its own series, not rolled) in the range. */
  private static List<BaseBar> dailyBars(MWInstrument contract, long start, long end) {
    DataSeriesSettings s = new DataSeriesSettings(null, contract, 1440, false, false, true);
    return (List<BaseBar>) HistData.getBars(s, start, end);
  }

  /** The first day of the month before expiry on which the next contract traded more; 0 when unknown. */
  private static long volumeRoll(MWInstrument contract, MWInstrument next, long expiry) {
    List<BaseBar> cur = dailyBars(contract, expiry - 31 * DAY, expiry);
    List<BaseBar> nxt = dailyBars(next, expiry - 31 * DAY, expiry);
    Map<Long, Float> nextVolume = new HashMap<>();
    for (BaseBar b : nxt) nextVolume.put(CommonUtil.startOfDay(b.getStartTime()), b.getVolumeAsFloat());
    for (BaseBar b : cur) {
      Float v = nextVolume.get(CommonUtil.startOfDay(b.getStartTime()));
      if (v != null && v > b.getVolumeAsFloat()) return CommonUtil.startOfDay(b.getStartTime()) + DAY;
    }
    return 0;
  }

  /**
   * The difference and ratio of the contracts' closes on the last day both traded before the roll;
   * no adjustment when either has no close there.
   */
  private static float[] adjustment(MWInstrument current, MWInstrument next, long roll) {
    List<BaseBar> cur = dailyBars(current, roll - 10 * DAY, roll);
    List<BaseBar> nxt = dailyBars(next, roll - 10 * DAY, roll);
    for (int i = cur.size() - 1; i >= 0; i--) {
      long day = CommonUtil.startOfDay(cur.get(i).getStartTime());
      for (int j = nxt.size() - 1; j >= 0; j--) {
        if (CommonUtil.startOfDay(nxt.get(j).getStartTime()) != day) continue;
        float c1 = cur.get(i).getClose(), c2 = nxt.get(j).getClose();
        if (c1 == 0) return new float[] { 0, 0 };
        return new float[] { c2 - c1, c2 / c1 };
      }
    }
    return new float[] { 0, 0 };
  }
}
