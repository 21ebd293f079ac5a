package com.melsanex.platform.ui.draw;

import bars.BarRange;
import app.bars.BarBuildContext;
import app.bars.BarBuilder;
import app.bars.BarBuilderFactory;
import app.events2.TickListener;
import app.bars2.BaseBar;
import com.melsanex.platform.databean.ReplaySettings;
import app.bars2.TickData;
import app.bars2.TickFactory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.strategy_analysis.BacktestOrderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * The bars a chart shows: it loads them for the instrument and bar size through the data layer,
 * keeps the visible window over them (first and last visible index, blank bars to the right),
 * the bars of the other instruments and bar sizes the studies ask for, the live ticker, and the
 * replay of past data tick by tick.
 */
public class DataManager implements BarBuildContext
{
  // Loads for charts that are shown run on their own pool, so hidden ones cannot hold them up
  private static final ExecutorService chartExecutor = Executors.newFixedThreadPool(4, r -> daemon(r, "chart-data"));
  private static final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(2, r -> daemon(r, "background-data"));
  private static final AtomicInteger chartLoads = new AtomicInteger();

  private static Thread daemon(Runnable r, String name)
  {
    Thread t = new Thread(r, name);
    t.setDaemon(true);
    return t;
  }

  /** The executor a load runs on; loads for shown charts get their own. */
  public static ExecutorService getExecutor(boolean chart)
  {
    return chart ? chartExecutor : backgroundExecutor;
  }

  public static void executeAsync(Runnable task, boolean chart)
  {
    getExecutor(chart).execute(task);
  }

  /** Stops the loads in progress, when the application closes. */
  public static void shutdownExecutors()
  {
    chartExecutor.shutdownNow();
    backgroundExecutor.shutdownNow();
  }

  /** A background load pauses while a shown chart is loading. */
  public static boolean shouldPause(boolean chartReady)
  {
    return !chartReady && chartLoads.get() > 0;
  }

  private final MWInstrument instrument;
  private final boolean chart;
  private BarSize barSize;
  private Enums$BarType barType;
  private BarData barData;
  private volatile List<BaseBar> bars = Collections.emptyList();
  private int currentIndex = 0, lastIndex = -1;
  private int visibleBars = 100, requiredBars = 0, extraBars = 0, maxBars = 0, minBars = 0;
  private Long minTime;
  private long forcedStart = 0;
  private boolean extendedData = false, useHistorical = true, restartDaily = false;
  private int maxTickDays = 0;
  private boolean maxTickDaysEnabled = false;
  private RollSettings rollSettings;
  private OrderFlowSettings2 ofaSettings;
  private volatile boolean loading = false, loaded = false, loadedFromStart = false, latestLoaded = false, ready = false;
  private volatile boolean busy = false;
  private boolean tickListening = false;
  // Builds the live ticks into the bars (made for the bar size on first use)
  private BarBuilder liveBuilder;
  private final TickListener liveListener = this::onLiveTick;
  private Ticker liveTicker, replayTicker;
  private final List<ChartListener> barListeners = new ArrayList<>();
  private final List<ChartListener> replayListeners = new ArrayList<>();
  private final Map<MWInstrument, List<BaseBar>> instrumentBars = new LinkedHashMap<>();
  private final Map<MWInstrument, Ticker> instrumentTickers = new LinkedHashMap<>();
  private final Map<Integer, List<BaseBar>> timeFrameBars = new HashMap<>();
  private Set<Integer> barIntervals = new TreeSet<>();
  private Map<Integer, Integer> barCounts = new HashMap<>();
  private final List<BaseBar> pendingUpdates = new ArrayList<>();
  // Replay: the replayed time, the ticks still to play and the bars in full
  private final BooleanProperty replayActive = new SimpleBooleanProperty(false);
  private boolean replayMode = false;
  private boolean paused = false;
  private long timeOffset = 0;
  private long replayEnd = 0;
  private ReplaySettings replaySettings;
  private List<BaseBar> replaySource = Collections.emptyList();
  private int replayIndex = 0;
  private TickData lastTick;
  private BacktestOrderContext analysisListener;
  private boolean destroyed = false;

  public DataManager(MWInstrument instrument, boolean chart)
  {
    this.instrument = instrument;
    this.chart = chart;
    this.barType = Enums$BarType.CANDLESTICK;
    this.barData = BarData.PRICE;
  }

  public void destroy()
  {
    destroyed = true;
    activateLiveTicker(false);
    barListeners.clear();
    replayListeners.clear();
    bars = Collections.emptyList();
    instrumentBars.clear();
    timeFrameBars.clear();
  }

  public boolean isValid()
  {
    return !destroyed && instrument != null;
  }

  /** True for the data of a chart that is shown. */
  public boolean isEnabled()
  {
    return chart && ready;
  }

  public void setReady(boolean ready)
  {
    this.ready = ready;
  }

  public String getName()
  {
    return instrument == null ? "" : instrument.getSymbol() + " " + barSize;
  }

  // Instrument and settings

  public MWInstrument getInstrument() { return instrument; }
  public MWInstrument getInstrument11() { return instrument; }
  public MWInstrument getChartInstrument() { return instrument; }
  public BarSize getBarSize() { return barSize; }
  public void setBarSize(BarSize bs) { if (!CommonUtil.equal(bs, barSize)) { barSize = bs; liveBuilder = null; clearLoadFlags(); } }
  public Enums$BarType getBarType() { return barType; }
  public void setBarType(Enums$BarType t) { barType = t; }
  public BarData getBarData() { return barData; }
  public BarData getBarDataType() { return barData; }
  public void setBarData(BarData d) { if (d != null && d != barData) { barData = d; clearLoadFlags(); } }
  public void setExtendedData(boolean b) { if (b != extendedData) { extendedData = b; clearLoadFlags(); } }
  /** Regular trading hours only, unless extended data is asked for. */
  public boolean usesRegularHours() { return !extendedData; }
  public void setUseHistorical(boolean b) { useHistorical = b; }
  public void setRestartDaily(boolean b) { restartDaily = b; }
  public boolean isDailyRestart() { return restartDaily; }
  public void setMaxTickDays(int days) { maxTickDays = days; }
  public void setMaxTickDaysEnabled(boolean b) { maxTickDaysEnabled = b; }
  /** The first time tick bars are loaded from, when the tick days are limited. */
  public long getTickDaysStart()
  {
    if (!maxTickDaysEnabled || maxTickDays <= 0) return 0;
    return getCurrentTime() - maxTickDays * CommonUtil.DAY;
  }
  /** The tick days limit holds for bars built from ticks, not for time based bars. */
  public long getTickDaysStart(MWInstrument instrument, BarSize barSize, boolean rthOnly)
  {
    if (barSize != null && barSize.isFixedSize()) return 0;
    return getTickDaysStart();
  }
  public RollSettings getRollSettings() { return rollSettings; }
  public void setRollSettings(RollSettings s) { rollSettings = s; clearLoadFlags(); }
  /** The roll settings the data layer reads the instrument's history with. */
  public RollSettings getContext() { return rollSettings; }
  public void setOfaSettings(OrderFlowSettings2 s) { ofaSettings = s; }
  /** The order flow settings bars are built with. */
  @Override
  public OrderFlowSettings2 getOfaConfig() { return ofaSettings; }
  /** The price of one unit of a bar size (range, renko box): the instrument's tick. */
  @Override
  public float getBaseUnit() { return instrument == null ? 0f : (float)instrument.getMinTick(); }
  public TimeZone getTimeZone() { return instrument == null ? TimeZone.getDefault() : instrument.getTimeZone(); }
  /** Sets the intervals and bar counts asked for; true when they differ from the ones held. */
  public boolean setBarIntervals(Set<Integer> intervals, Map<Integer, Integer> counts)
  {
    Set<Integer> i2 = intervals == null ? new TreeSet<>() : new TreeSet<>(intervals);
    Map<Integer, Integer> c2 = counts == null ? new HashMap<>() : new HashMap<>(counts);
    boolean changed = !i2.equals(barIntervals) || !c2.equals(barCounts);
    barIntervals = i2;
    barCounts = c2;
    return changed;
  }
  public void setTimeFrames(Set<Integer> intervals) { setBarIntervals(intervals, barCounts); }
  /** The intervals to load besides the bar size, with the fewest bars each needs. */
  public void setTimeFrames(Set<Integer> intervals, Map<Integer, Integer> minBars) { setBarIntervals(intervals, minBars); }
  /** Asks for bars of the interval, at least minBars of them. */
  public void addTimeFrameWithMinBars(int minutes, int minBars)
  {
    barIntervals.add(minutes);
    barCounts.merge(minutes, minBars, Math::max);
  }
  /** The last tick taken from history; live ticks take over after it. */
  public void setTickCutoff(TickData tick) { lastTick = tick; }
  /** During a back test the orders are matched against each bar played. */
  public void setAnalysisListener(BacktestOrderContext listener) { analysisListener = listener; }

  // Sizes of the window

  public int getVisibleBars() { return visibleBars; }
  public int getVisibleBarCount() { return visibleBars; }
  /** The number of bars shown, at most the bars loaded plus the blank bars. */
  public int getVisibleCount() { return Math.min(visibleBars, bars.size() + extraBars); }
  public void setVisibleBars(int n)
  {
    visibleBars = Math.max(1, n);
    applyVisibleRange();
  }
  public int getRequiredBars() { return Math.max(requiredBars, visibleBars); }
  public void setRequiredBars(int n) { requiredBars = n; }
  public int getExtraBars() { return extraBars; }
  public void setExtraBars(int n) { extraBars = Math.max(0, n); applyVisibleRange(); }
  /** True when blank bars are kept to the right of the last bar. */
  public boolean hasBarOffset() { return extraBars > 0; }
  public int getMaxBars() { return maxBars; }
  public void setMaxBars(int n) { maxBars = n; }
  public void setMinBars(int n) { minBars = n; }
  public void setMaxBarsFixedSize(int n) { if (barSize != null && !barSize.isFixedSize()) maxBars = n; }
  public void setMaxBarsTimeBased(int n) { if (barSize != null && barSize.isFixedSize()) maxBars = n; }
  public void setUnlimitedBars() { maxBars = 0; }
  public void setUnlimitedBars(boolean b) { if (b) setUnlimitedBars(); }
  public Long getMinTime() { return minTime; }
  public void setMinTime(Long t) { minTime = t; }
  /** The earliest time the bars are read from; null for none (the fewest bars decide) */
  public void setForcedStart(Long t) { forcedStart = t == null ? 0 : t; }

  // The bars

  public List<BaseBar> getBarList() { return bars; }
  public List<BaseBar> getBars() { return bars; }
  public int getBarCount() { return bars.size(); }
  /** Keeps only the newest n bars loaded, the window at the end (a zoom restored at the live end). */
  public void setBarCount(int n)
  {
    List<BaseBar> l = bars;
    if (n <= 0 || l.size() <= n) return;
    bars = Collections.unmodifiableList(new ArrayList<>(l.subList(l.size() - n, l.size())));
    applyVisibleRange();
  }
  public boolean hasBars() { return !bars.isEmpty(); }
  public boolean isEmpty() { return bars.isEmpty(); }

  public BaseBar getLastBar()
  {
    List<BaseBar> l = bars;
    return l.isEmpty() ? null : l.get(l.size() - 1);
  }

  public BaseBar getLastLoadedBar()
  {
    return getLastBar();
  }

  public BaseBar getCurrentBar()
  {
    List<BaseBar> l = bars;
    if (l.isEmpty()) return null;
    int i = Math.max(0, Math.min(lastIndex, l.size() - 1));
    return l.get(i);
  }

  /** True while the last bar has not ended yet. */
  public boolean isLastBarCurrent()
  {
    BaseBar b = getLastBar();
    return b != null && b.getEndTime() > getCurrentTime();
  }

  public long getStartTime()
  {
    List<BaseBar> l = bars;
    return l.isEmpty() ? 0 : l.get(0).getStartTime();
  }

  public long getEndTime()
  {
    BaseBar b = getLastBar();
    return b == null ? 0 : b.getEndTime();
  }

  public long getLastBarEnd()
  {
    return getEndTime();
  }

  public boolean hasLastTime()
  {
    return getLastBar() != null;
  }

  public long getLastTime()
  {
    BaseBar b = getLastBar();
    return b == null ? 0 : b.getStartTime();
  }

  /** The range of times loaded, from the start of the first bar to the end of the last. */
  public BarRange getLoadedRange()
  {
    return new BarRange(getStartTime(), getEndTime());
  }

  /** The index of the bar that holds the time, or -1. */
  public int findBarIndex(long time)
  {
    List<BaseBar> l = bars;
    int lo = 0, hi = l.size() - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      BaseBar b = l.get(mid);
      if (time < b.getStartTime()) hi = mid - 1;
      else if (time >= b.getEndTime()) lo = mid + 1;
      else return mid;
    }
    return -1;
  }

  /** The bar that holds the time, or null. */
  public BaseBar findBar(long time)
  {
    return getBarAt(time);
  }

  public BaseBar getBarAt(long time)
  {
    int i = findBarIndex(time);
    return i < 0 ? null : bars.get(i);
  }

  public BaseBar getBarAtTime(long time)
  {
    return getBarAt(time);
  }

  /** The bar that holds the time, or the last one that starts before it. */
  public BaseBar getBarAtTimeOrNearest(long time)
  {
    BaseBar b = getBarAt(time);
    if (b != null) return b;
    BaseBar found = null;
    for (BaseBar bar : bars) {
      if (bar.getStartTime() > time) break;
      found = bar;
    }
    return found;
  }

  public BaseBar getBarAtTime(MWInstrument inst, long time)
  {
    return getBarAt(inst, time);
  }

  /** The bar of the other instrument that holds the time, or its last one that starts before it. */
  public BaseBar getBarAtTimeOrNearest(MWInstrument inst, long time)
  {
    BaseBar b = getBarAt(inst, time);
    if (b != null) return b;
    BaseBar found = null;
    for (BaseBar bar : getInstrumentBars(inst)) {
      if (bar.getStartTime() > time) break;
      found = bar;
    }
    return found;
  }

  /** The bar of the other instrument that holds the time. */
  public BaseBar getBarAt(MWInstrument inst, long time)
  {
    for (BaseBar b : getInstrumentBars(inst)) if (b.getStartTime() <= time && time < b.getEndTime()) return b;
    return null;
  }

  /** The number of bars that start at or after the time. */
  public int barsSince(long time)
  {
    int n = 0;
    for (int i = bars.size() - 1; i >= 0 && bars.get(i).getStartTime() >= time; i--) n++;
    return n;
  }

  public float getOpen() { BaseBar b = getCurrentBar(); return b == null ? 0 : b.getOpen(); }
  public float getHigh() { BaseBar b = getCurrentBar(); return b == null ? 0 : b.getHigh(); }
  public float getLow() { BaseBar b = getCurrentBar(); return b == null ? 0 : b.getLow(); }
  public long getVolume() { BaseBar b = getCurrentBar(); return b == null ? 0 : b.getVolume(); }

  /** The bars of the day of the last bar. */
  private List<BaseBar> getDayBars()
  {
    return dayBars(instrument, bars);
  }

  /** The bars of the day of the last bar of the list. */
  private List<BaseBar> dayBars(MWInstrument inst, List<BaseBar> all)
  {
    BaseBar last = all.isEmpty() ? null : all.get(all.size() - 1);
    if (last == null || inst == null) return Collections.emptyList();
    long dayStart = inst.getStartOfDay(last.getStartTime(), !usesRegularHours());
    List<BaseBar> list = new ArrayList<>();
    for (BaseBar b : all) if (b.getStartTime() >= dayStart) list.add(b);
    return list;
  }

  /** The bars of the instrument: the chart's own or those of another instrument loaded with them. */
  private List<BaseBar> barsOf(MWInstrument inst)
  {
    return inst == null || inst.equals(instrument) ? bars : getInstrumentBars(inst);
  }

  public float getDayOpen(MWInstrument inst) { List<BaseBar> d = dayBars(inst, barsOf(inst)); return d.isEmpty() ? 0 : d.get(0).getOpen(); }
  public float getDayHigh(MWInstrument inst) { float h = 0; for (BaseBar b : dayBars(inst, barsOf(inst))) h = Math.max(h, b.getHigh()); return h; }
  public float getDayLow(MWInstrument inst) { float l = Float.MAX_VALUE; for (BaseBar b : dayBars(inst, barsOf(inst))) l = Math.min(l, b.getLow()); return l == Float.MAX_VALUE ? 0 : l; }
  public long getDayVolume(MWInstrument inst) { long v = 0; for (BaseBar b : dayBars(inst, barsOf(inst))) v += b.getVolume(); return v; }
  public long getDayLastSize(MWInstrument inst) { List<BaseBar> l = barsOf(inst); return l.isEmpty() ? 0 : l.get(l.size() - 1).getVolume(); }
  /** The close of the instrument's last bar before the day of its last bar. */
  public float getDayPrevClose(MWInstrument inst)
  {
    List<BaseBar> all = barsOf(inst);
    List<BaseBar> d = dayBars(inst, all);
    if (d.isEmpty()) return 0;
    int i = all.indexOf(d.get(0));
    return i > 0 ? all.get(i - 1).getClose() : 0;
  }

  public float getDayOpen() { List<BaseBar> d = getDayBars(); return d.isEmpty() ? 0 : d.get(0).getOpen(); }
  public float getDayHigh() { float h = 0; for (BaseBar b : getDayBars()) h = Math.max(h, b.getHigh()); return h; }
  public float getDayLow() { float l = Float.MAX_VALUE; for (BaseBar b : getDayBars()) l = Math.min(l, b.getLow()); return l == Float.MAX_VALUE ? 0 : l; }
  public long getDayVolume() { long v = 0; for (BaseBar b : getDayBars()) v += b.getVolume(); return v; }
  public long getDayLastSize() { BaseBar b = getLastBar(); return b == null ? 0 : b.getVolume(); }
  /** The close of the last bar before the day of the last bar. */
  public float getDayPrevClose()
  {
    List<BaseBar> d = getDayBars();
    if (d.isEmpty()) return 0;
    int i = bars.indexOf(d.get(0));
    return i > 0 ? bars.get(i - 1).getClose() : 0;
  }
  public float getPrevClose() { return getDayPrevClose(); }

  // Other instruments and bar sizes

  public void addInstrument(MWInstrument inst)
  {
    if (inst == null || inst.equals(instrument) || instrumentBars.containsKey(inst)) return;
    instrumentBars.put(inst, new ArrayList<>());
    if (hasBars()) loadInstrument(inst);
  }

  /** Keeps the bars of exactly these instruments; true when one was dropped or added. */
  public boolean setInstruments(List<MWInstrument> list)
  {
    boolean changed = false;
    for (MWInstrument i : new ArrayList<>(instrumentBars.keySet()))
      if (!list.contains(i)) { instrumentBars.remove(i); changed = true; }
    for (MWInstrument i : list)
      if (i != null && !hasInstrument(i)) { addInstrument(i); changed = true; }
    return changed;
  }

  public boolean hasInstrument(MWInstrument inst)
  {
    return CommonUtil.equal(inst, instrument) || instrumentBars.containsKey(inst);
  }

  /** The bars of the instrument over the loaded range; the chart's own bars for its instrument. */
  public List<BaseBar> getInstrumentBars(MWInstrument inst)
  {
    if (inst == null || inst.equals(instrument)) return bars;
    List<BaseBar> l = instrumentBars.get(inst);
    return l == null ? Collections.emptyList() : l;
  }

  public Ticker getInstrumentTicker(MWInstrument inst)
  {
    if (inst == null || inst.equals(instrument)) return getTicker();
    return instrumentTickers.computeIfAbsent(inst, LiveTicker::get);
  }

  public List<Ticker> getInstrumentTickers()
  {
    List<Ticker> list = new ArrayList<>();
    if (getTicker() != null) list.add(getTicker());
    for (MWInstrument i : instrumentBars.keySet()) list.add(getInstrumentTicker(i));
    return list;
  }

  /** The bars at another bar size over the loaded range, loaded on first use. */
  public List<BaseBar> getTimeFrameBars(BarSize bs)
  {
    if (bs == null || bs.equals(barSize)) return bars;
    int key = bs.getIntervalMinutes();
    List<BaseBar> l = timeFrameBars.get(key);
    if (l != null) return l;
    l = fetch(instrument, bs, getStartTime(), getEndTime(), 0);
    timeFrameBars.put(key, l);
    return l;
  }

  private void loadInstrument(MWInstrument inst)
  {
    instrumentBars.put(inst, fetch(inst, barSize, getStartTime(), getEndTime(), 0));
  }

  // Ticker

  /** The instrument's live ticker; during a replay, the replay's ticker (prices and time of the replayed data) */
  public Ticker getTicker()
  {
    if (replayMode && replayTicker == null && instrument != null) replayTicker = new InstrumentImpl(this, LiveTicker.get(instrument));
    if (replayMode) return replayTicker;
    if (liveTicker == null && instrument != null) liveTicker = LiveTicker.get(instrument);
    return liveTicker;
  }

  public Ticker getLiveTicker() { return getTicker(); }

  /**
   * Runs the operation on each tick of the chart's instrument from start to end, as its ticker
   * reads them (regular hours only when asked).
   */
  public void forEachTick(long startTime, long endTime, boolean rthOnly, boolean useBars, TickOperation operation)
  {
    Ticker t = getTicker();
    if (t != null) t.forEachTick(startTime, endTime, rthOnly, useBars, operation);
  }
  public Ticker getTickerByKey(String key) { return LiveTicker.getByKey(key); }
  public TickData getLastTick() { return lastTick; }
  public TickData getCurrentTick() { return lastTick; }

  /** Starts or stops taking the instrument's live ticks into the last bar. */
  public void activateLiveTicker(boolean on)
  {
    boolean listen = on && !replayMode && !destroyed;
    if (listen == tickListening) return;
    tickListening = listen;
    Ticker t = instrument == null ? null : LiveTicker.get(instrument);
    if (t == null) return;
    if (listen) t.addTickListener(liveListener);
    else t.removeTickListener(liveListener);
  }

  /**
   * A live tick: the bar size's builder adds it to the last bar or opens new bars after it; the
   * listeners are told of the closed, opened or updated bars and of the tick.
   */
  public synchronized void onLiveTick(TickData tick)
  {
    BaseBar last = getLastBar();
    if (!tickListening || loading || last == null || barSize == null) return;
    if (liveBuilder == null) liveBuilder = BarBuilderFactory.create(this);
    lastTick = tick;
    BaseBar[] opened = liveBuilder.build(tick, last, this);
    List<ChartListener> listeners = new ArrayList<>(barListeners);
    if (opened == null) for (ChartListener l : listeners) l.onBarUpdate(last);
    else {
      boolean atEnd = isAtLastBar();
      List<BaseBar> all = new ArrayList<>(bars);
      Collections.addAll(all, opened);
      bars = Collections.unmodifiableList(all);
      if (atEnd) applyVisibleRange();
      last.setComplete(true);
      for (ChartListener l : listeners) l.onBarClose(last);
      for (BaseBar b : opened) for (ChartListener l : listeners) l.onBarOpen(b);
    }
    for (ChartListener l : listeners) l.onTick(tick);
  }

  public void setTickListening(boolean on)
  {
    activateLiveTicker(on);
  }

  /** Tells the listeners of the ticker's current values. */
  public void notifyLiveProperties()
  {
    BaseBar b = getLastBar();
    if (b != null) for (ChartListener l : new ArrayList<>(barListeners)) l.onBarUpdate(b);
  }

  // Listeners

  public void addBarListener(ChartListener l) { if (l != null && !barListeners.contains(l)) barListeners.add(l); }
  public void removeBarListener(ChartListener l) { barListeners.remove(l); }
  public void clearBarListeners() { barListeners.clear(); }
  public List<ChartListener> getBarListeners() { return barListeners; }
  public void addReplayListener(ChartListener l) { if (l != null && !replayListeners.contains(l)) replayListeners.add(l); }
  public void removeReplayListener(ChartListener l) { replayListeners.remove(l); }

  public List<BaseBar> getPendingUpdates()
  {
    synchronized (pendingUpdates) { return new ArrayList<>(pendingUpdates); }
  }

  /** Tells the listeners of the bars updated since the last call. */
  public void fireUpdates()
  {
    List<BaseBar> list;
    synchronized (pendingUpdates) { list = new ArrayList<>(pendingUpdates); pendingUpdates.clear(); }
    for (BaseBar b : list) for (ChartListener l : new ArrayList<>(barListeners)) l.onBarUpdate(b);
  }

  // The visible window

  public int getCurrentIndex() { return currentIndex; }
  public void setCurrentIndex(int i) { currentIndex = Math.max(0, i); }
  public int getLastIndex() { return lastIndex; }
  public void setLastIndex(int i) { lastIndex = i; }

  /** Puts the window at the end of the bars, with the blank bars after the last one. */
  public void applyVisibleRange()
  {
    int n = bars.size();
    lastIndex = n - 1;
    currentIndex = Math.max(0, n + extraBars - visibleBars);
  }

  public boolean isAtLastBar() { return lastIndex >= bars.size() - 1; }
  public boolean isAtEnd() { return isAtLastBar(); }
  public boolean isAtStart() { return currentIndex <= 0; }
  /** The number of bars after the last visible one. */
  public int getCursorOffset() { return Math.max(0, bars.size() - 1 - lastIndex); }

  /** Moves the window so that it ends that many bars before the last bar. */
  public void moveCursorBack(int n)
  {
    int size = bars.size();
    lastIndex = Math.max(Math.min(visibleBars, size) - 1, size - 1 - n);
    currentIndex = Math.max(0, lastIndex - visibleBars + 1);
  }

  /**
   * Moves the window by that many bars (positive toward newer bars) and returns the number of
   * bars it moved; moving past the first bar loads the older bars (at least the required ones).
   */
  public int scroll(int barsToMove, int dy)
  {
    int size = bars.size();
    if (size == 0 || barsToMove == 0) return 0;
    if (currentIndex + barsToMove < 0 && canLoadMore()) loadBefore(getStartTime(), Math.max(getRequiredBars(), -(currentIndex + barsToMove)), null);
    int maxStart = Math.max(0, size + extraBars - visibleBars);
    int start = Math.max(0, Math.min(maxStart, currentIndex + barsToMove));
    int moved = start - currentIndex;
    currentIndex = start;
    lastIndex = Math.min(size - 1, currentIndex + visibleBars - 1);
    return moved;
  }

  /** Moves the window so it ends at the bar of the time. */
  public void scrollToTime(long time)
  {
    int i = findBarIndex(time);
    if (i < 0) return;
    scrollToIndex(i);
  }

  public void scrollToIndex(int i)
  {
    lastIndex = Math.min(bars.size() - 1, Math.max(i, visibleBars - 1));
    currentIndex = Math.max(0, lastIndex - visibleBars + 1);
  }

  // Loading

  public boolean isLoading() { return loading; }
  public boolean isBusy() { return busy || loading; }
  public boolean isLoaded() { return loaded; }
  public boolean isLoadedFromStart() { return loadedFromStart; }
  public boolean isLatestDataLoaded() { return latestLoaded; }
  /** True when the bars reach back far enough for the window. */
  public boolean hasEnoughHistory() { return loadedFromStart || bars.size() >= getRequiredBars(); }
  public boolean hasFullHistory() { return loadedFromStart; }
  public boolean canLoadMore() { return !loadedFromStart && !loading; }
  public boolean supportsHistory() { return useHistorical; }
  /** Tick history is asked for the instrument and bar size while historical data is used and its service has tick history (else ticks are made from stored bars). */
  public boolean supportsHistory(MWInstrument instr, BarSize size) { return useHistorical && instr != null && size != null && ServiceManager.supportsTickData(instr); }
  /** The start of the history the data layer reads back to: none known (fetch gives it the tick days and forced start as its limit) */
  public long getHistoryStart() { return 0; }

  public void clearLoadFlags()
  {
    loaded = false;
    loadedFromStart = false;
    latestLoaded = false;
    timeFrameBars.clear();
  }

  public void notifyLoadStarted()
  {
    busy = true;
    if (chart) chartLoads.incrementAndGet();
  }

  public void finishLoading()
  {
    busy = false;
    if (chart) chartLoads.updateAndGet(n -> n > 0 ? n - 1 : 0);
  }

  /** Reads the bars of the instrument at the bar size between the times, at most count of them. */
  private List<BaseBar> fetch(MWInstrument inst, BarSize bs, long start, long end, int count)
  {
    if (inst == null || bs == null) return new ArrayList<>();
    DataSeriesSettings ds = new DataSeriesSettings(this, inst, bs, !usesRegularHours());
    List l;
    // The graphs' earliest start (minTime) is the start of the bars they show, no limit to older bars
    long limit = Math.max(forcedStart, getTickDaysStart());
    if (count > 0) l = DataHome.getBarsByCount(ds, end, count, limit);
    else l = DataHome.getBarsByTime(ds, Math.max(start, limit), end);
    return l == null ? new ArrayList<>() : new ArrayList<>(l);
  }

  /** Sets the bars loaded, keeps at most the maximum count and places the window at the end. */
  private void setBars(List<BaseBar> list, int count)
  {
    if (maxBars > 0 && list.size() > maxBars) list = new ArrayList<>(list.subList(list.size() - maxBars, list.size()));
    bars = Collections.unmodifiableList(list);
    loaded = true;
    loadedFromStart = count > 0 && list.size() < count;
    for (MWInstrument i : new ArrayList<>(instrumentBars.keySet())) loadInstrument(i);
    timeFrameBars.clear();
    applyVisibleRange();
  }

  /**
   * Loads the bars between the times (at least count of them before end when count is set) and
   * calls back once they are set.
   */
  public void load(long start, long end, int count, Callback3 callback)
  {
    try { loadChecked(start, end, count, callback); }
    catch (MWException e) {
      CommonUtil.log.warning("DataManager::load() " + getName() + ": " + e.getMessage());
    }
  }

  /** As load, but a failure to load the bars is thrown (after the listeners and callback are told). */
  private void loadChecked(long start, long end, int count, Callback3 callback) throws MWException
  {
    loading = true;
    notifyLoadStarted();
    MWException failure = null;
    try {
      List<BaseBar> list = count > 0 && start <= 0 ? fetch(instrument, barSize, 0, end, count) : fetch(instrument, barSize, start, end, 0);
      setBars(list, count);
      latestLoaded = end >= getCurrentTime() - (barSize == null ? 0 : barSize.getIntervalMillis());
    }
    catch (Exception e) {
      failure = e instanceof MWException ? (MWException)e : new MWException(e);
    }
    finally {
      loading = false;
      finishLoading();
    }
    for (ChartListener l : new ArrayList<>(barListeners)) { l.onDataReset(); l.loadingEnd(); }
    if (callback != null) callback.loadingEnd();
    if (failure != null) throw failure;
  }

  public void loadDataAsync(long start, long end, int count, Callback3 callback)
  {
    executeAsync(() -> load(start, end, count, callback), chart);
  }

  public void loadBetween(long start, long end, Callback3 callback)
  {
    executeAsync(() -> load(start, end, 0, callback), chart);
  }

  /** Loads the latest count bars up to the time. */
  public void loadLatest(long end, int count, Callback3 callback)
  {
    load(0, end, count, callback);
  }

  /** Loads the latest count bars up to the time and waits for them; a failed load is thrown. */
  public void loadLatestData(long end, int count, Callback3 callback) throws MWException
  {
    loadChecked(0, end, count, callback);
  }

  public void loadLatestAsync(long end, int count, Callback3 callback)
  {
    executeAsync(() -> loadLatest(end, count, callback), chart);
  }

  /** Loads count bars up to now and waits for them; a failed load is thrown. */
  public void loadCountData(int count, Callback3 callback) throws MWException
  {
    loadChecked(0, getCurrentTime(), count, callback);
  }

  /** Loads count bars up to now. */
  public void loadBars(int count, Callback3 callback)
  {
    loadLatestAsync(getCurrentTime(), count, callback);
  }

  /** Loads count bars around the time, centred on it, up to end. */
  public void loadAround(long time, long end, int count, Callback3 callback)
  {
    executeAsync(() -> {
      load(0, end, count + barsAfter(time, end), callback);
      scrollToTime(time);
    }, chart);
  }

  /** Loads count more bars before the first one. */
  public void loadBefore(long time, int count, Callback3 callback)
  {
    loading = true; // one load at a time (scrolling asks again and again)
    executeAsync(() -> {
      try {
        List<BaseBar> older = fetch(instrument, barSize, 0, time, count);
        List<BaseBar> all = new ArrayList<>(older.size() + bars.size());
        for (BaseBar b : older) if (b.getStartTime() < getStartTime() || bars.isEmpty()) all.add(b);
        int added = all.size();
        all.addAll(bars);
        // Bars built from ticks are built again over the whole span (as DataHome.getBarsByCount does), so the older ones lead into the newer
        if (added > 0 && added < all.size() && !barSize.isFixedSize() && !isDailyRestart()) {
          long from = getStartTime();
          all = fetch(instrument, barSize, all.get(0).getStartTime(), getEndTime(), 0);
          added = 0;
          for (BaseBar b : all) if (b.getStartTime() < from) added++;
        }
        int first = currentIndex, last = lastIndex;
        boolean shown = !bars.isEmpty();
        setBars(all, 0);
        loadedFromStart = older.size() < count;
        // The bars shown stay in view; a first load shows the newest bars (setBars)
        if (shown) { currentIndex = first + added; lastIndex = last + added; }
      }
      finally { loading = false; }
      for (ChartListener l : new ArrayList<>(barListeners)) l.loadingEnd();
      if (callback != null) callback.loadingEnd();
    }, chart);
  }

  private int barsAfter(long time, long end)
  {
    long d = barSize == null ? 0 : barSize.getIntervalMillis();
    return d <= 0 ? 0 : (int)Math.max(0, (end - time) / d);
  }

  /** Loads the latest bars and calls back on completion. */
  public void finishLoadAndNotify(Callback3 callback)
  {
    loadLatestAsync(getCurrentTime(), getRequiredBars(), callback);
  }

  public void reset()
  {
    clear();
    clearLoadFlags();
  }

  public void clear()
  {
    bars = Collections.emptyList();
    currentIndex = 0;
    lastIndex = -1;
    for (MWInstrument i : instrumentBars.keySet()) instrumentBars.put(i, new ArrayList<>());
    timeFrameBars.clear();
  }

  /** Rebuilds the percent change base of the bars from the first visible one. */
  public void recalcPercentChange()
  {
    for (ChartListener l : new ArrayList<>(barListeners)) l.onRangeChanged(currentIndex, lastIndex, false);
  }

  /** Tells the listeners the visible range again, so the charts lay it out anew. */
  public void refreshView()
  {
    for (ChartListener l : new ArrayList<>(barListeners)) l.onRangeChanged(currentIndex, lastIndex, false);
  }

  public void setPercentChange(long time)
  {
    scrollToTime(time);
    recalcPercentChange();
  }

  // Time and replay

  /** The current time: the replayed time during a replay, otherwise the server's. */
  public long getCurrentTime()
  {
    return replayMode ? timeOffset : ServiceManager.getCurrentTime();
  }

  /** The time the chart stands at: the replayed time during a replay, otherwise now. */
  public long getTimeOffset() { return getCurrentTime(); }
  public boolean isReplayActive() { return replayActive.get(); }
  public BooleanProperty replayActiveProperty() { return replayActive; }
  public void setReplayActive(boolean b) { replayActive.set(b); }
  public boolean isReplayMode() { return replayMode; }
  /** The bars follow the live data: not a replay, and the latest bars are loaded. */
  public boolean isRealtime() { return !replayMode && latestLoaded; }
  /** No more live updates come in (a replay, or data that stops before now). */
  public boolean isFinished() { return !isRealtime(); }
  public void setReplayMode(boolean b) { replayMode = b; replayActive.set(b); if (b) activateLiveTicker(false); }
  public boolean isReplayCached() { return !replaySource.isEmpty(); }
  public boolean isPaused() { return paused; }
  public void setReplayTime(long t) { timeOffset = t; }
  public void setReplayRange(long start, long end) { timeOffset = start; replayEnd = end; }
  public void setReplaySettings(long start, long end) { setReplayRange(start, end); }
  /** The range replayed and the fewest bars shown before its start. */
  public void setReplayRange(long start, long end, int minBars) { setReplayRange(start, end); setMinBars(minBars); loadReplay(start, minBars); }
  /** How the replay plays (its source data, delays and speed). */
  public void setReplaySettings(ReplaySettings s) { replaySettings = s; }
  public ReplaySettings getReplaySettings() { return replaySettings; }
  public boolean isReversed() { return false; }

  /**
   * Loads the bars for a replay from the time: count bars before it are shown, the ones after it
   * are played one at a time by step(); done runs on the FX thread (it shows the bars).
   */
  public void loadReplayData(long time, int count, Runnable done)
  {
    executeAsync(() -> {
      loadReplay(time, count);
      if (done != null) Platform.runLater(done);
    }, chart);
  }

  private void loadReplay(long time, int count)
  {
    long end = replayEnd > time ? replayEnd : ServiceManager.getCurrentTime();
    List<BaseBar> all = fetch(instrument, barSize, 0, end, count + barsAfter(time, end));
    replaySource = all;
    replayIndex = 0;
    while (replayIndex < all.size() && all.get(replayIndex).getStartTime() < time) replayIndex++;
    timeOffset = time;
    setBars(new ArrayList<>(all.subList(0, replayIndex)), 0);
    setReplayMode(true);
  }

  public void startReplay(long time, int count, Runnable done)
  {
    paused = false;
    loadReplayData(time, count, done);
  }

  public void initReplayValues2()
  {
    timeOffset = getLastBar() == null ? timeOffset : getLastBar().getEndTime();
  }

  public void updateReplayValues()
  {
    initReplayValues2();
  }

  public boolean hasNext()
  {
    return replayIndex < replaySource.size();
  }

  /**
   * The next tick of the replay, without playing it: the close of the next bar at its end time
   * (the replay plays the bars one close at a time).
   */
  public TickData peekNextTick()
  {
    return hasNext() ? replayTick(replaySource.get(replayIndex)) : null;
  }

  private TickData replayTick(BaseBar b)
  {
    TickData t = TickFactory.createTick(b.getClose(), b.getVolume(), b.getEndTime());
    if (instrument != null) t.setLiveTicker(LiveTicker.get(instrument));
    return t;
  }

  /**
   * Plays the next bar of the replay: it is added to the bars and the listeners are told.
   * Returns true when the replay has ended and should pause.
   */
  public boolean step()
  {
    if (!hasNext()) { paused = true; return true; }
    BaseBar b = replaySource.get(replayIndex++);
    List<BaseBar> all = new ArrayList<>(bars);
    all.add(b);
    boolean atEnd = isAtLastBar();
    bars = Collections.unmodifiableList(all);
    if (atEnd) applyVisibleRange();
    timeOffset = b.getEndTime();
    lastTick = replayTick(b);
    // The replay's ticker takes the tick before any listener reads its prices
    for (ChartListener l : new ArrayList<>(replayListeners)) if (l instanceof ReplayListener) ((ReplayListener)l).replayTick(lastTick);
    if (analysisListener != null) analysisListener.matchOrders(lastTick);
    for (ChartListener l : new ArrayList<>(barListeners)) l.onBarOpen(b);
    for (ChartListener l : new ArrayList<>(replayListeners)) l.onBarOpen(b);
    for (ChartListener l : new ArrayList<>(replayListeners)) l.onBarClose(b);
    paused = !hasNext();
    return paused;
  }

  /** Plays bars until the time is reached. */
  public void replayUntil(long time)
  {
    while (hasNext() && replaySource.get(replayIndex).getStartTime() < time) step();
  }

  public void stopReplayLoop()
  {
    paused = true;
  }

  public void restartReplay()
  {
    replayIndex = 0;
    paused = false;
  }

  /** Restarts the replay at the time; unless all bars are used, with min to max bars shown. */
  public void restartReplay(long time, boolean useAll, int min, int max)
  {
    setReplayTime(time);
    if (!useAll) {
      setMinBars(min);
      setMaxBars(max);
    }
    restartReplay();
  }

  @Override
  public String toString()
  {
    return "DataManager " + getName();
  }
}
