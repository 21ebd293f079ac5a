package tpo;

import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;

import java.util.ArrayList;
import java.util.List;

/**
 * One TPO (market) profile: the price levels (BarData, ascending by price, ticksPerRow ticks each)
 * traded between startTime and endTime, each with the periods (LevelData) of tickInterval ms in
 * which it traded. Periods are lettered from the base time (A, B, C, ...). The initial balance is
 * the range of the first ibRange periods, the opening range that of the first openRange periods.
 * The point of control is the level with the most periods, or with the most volume when volumePoc
 * is set.
 */
public class TpoProfile {
  /** The letters of the periods, in order; past the last one they start again */
  private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

  public TpoProfile(long startTime, long endTime, int tickInterval, Instrument instrument, int ticksPerRow, int ibRange, int openRange, boolean volumePoc) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.baseTime = startTime;
    this.tickInterval = Math.max(1, tickInterval);
    this.instrument = instrument;
    this.ticksPerRow = Math.max(1, ticksPerRow);
    this.ibRange = ibRange;
    this.openRange = openRange;
    this.volumePoc = volumePoc;
  }

  public long getStartTime() { return startTime; }
  public long startTime() { return startTime; }
  public long getEndTime() { return endTime; }
  public long endTime() { return endTime; }
  /** Ticks at or after this time belong to the next profile */
  public long getLimitTime() { return endTime; }

  /** The start of the period grid; a profile that continues a split one keeps its base time */
  public long getBaseTime() { return baseTime; }
  public void setBaseTime(long baseTime) { this.baseTime = baseTime; }

  /** The length of one period (ms) */
  public long getTickInterval() { return tickInterval; }
  public int getTicksPerRow() { return ticksPerRow; }
  public Instrument getInstrument() { return instrument; }

  /** The number of periods the profile's time range holds; a level that reaches it closes the profile */
  public int getMaxPeriods() {
    if (endTime == Long.MAX_VALUE || endTime <= startTime) return Integer.MAX_VALUE;
    long n = (endTime - startTime + tickInterval - 1) / tickInterval;
    return n > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)n;
  }

  /** The number of periods from the start of the profile to its last trade (the height of a period column) */
  public int getRowHeight() {
    if (lastTime < startTime) return 0;
    return (int)((lastTime - startTime) / tickInterval) + 1;
  }

  /** The number of time periods (ticks of the profile's clock) the profile spans so far */
  public int getTickSize() { return getRowHeight(); }

  /** The letter of the period holding the time, counted from the base time */
  public String getSessionAt(long time) {
    long idx = Math.max(0, (time - baseTime) / tickInterval);
    return String.valueOf(LETTERS.charAt((int)(idx % LETTERS.length())));
  }

  public String getCurrentSession() { return currentSession; }

  public synchronized void setCurrentSession(String session) {
    currentSession = session;
    if (session != null && !sessions.contains(session)) sessions.add(session);
  }

  /** The column of the period letter: the order in which the periods appeared in this profile */
  public synchronized int getSessionIndex(String session) { return sessions.indexOf(session); }

  public synchronized List getSessions() { return new ArrayList(sessions); }

  /** The level the last trade was at, or null once the profile closed */
  public BarData getCurrent() { return current; }
  public void setCurrent(BarData current) { this.current = current; }

  /** True once a level reached the period cap: from then on the level with most volume is the current one */
  public boolean isSplitActive() { return splitActive; }

  void closeBar(BarData bar) {
    splitActive = true;
  }

  /** The levels, ascending by price */
  public synchronized List<BarData> getBars() { return new ArrayList<>(bars); }

  public float getHigh() { return high; }
  public float getLow() { return low; }
  /** The first traded price, marked on the left of the profile */
  public float getLeftMarkerPrice() { return open; }
  /** The last traded price, marked on the right of the profile */
  public float getRightMarkerPrice() { return close; }

  public float getIbrHigh() { return ibHigh; }
  public float getIbrLow() { return ibLow; }
  /** The range of the opening periods */
  public float getLowerRangeHigh() { return openHigh; }
  public float getLowerRangeLow() { return openLow; }

  /** The most periods any level holds (the widest row total) */
  public synchronized int getLabelValue() {
    int max = 0;
    for (BarData b : bars) max = Math.max(max, b.getPeriodCount());
    return max;
  }

  /** The levels the profile's cells are drawn from, ascending by price */
  public List<BarData> getCells() { return getBars(); }

  /** The volume traded over all levels */
  public synchronized double getTotalVolume() {
    double total = 0;
    for (BarData b : bars) total += b.getTotalVolume();
    return total;
  }

  /** True when the level is the point of control (by volume or by periods, as the profile counts it) */
  synchronized boolean isPoc(BarData bar) {
    int idx = pocIndex(volumePoc);
    return idx >= 0 && bars.get(idx) == bar;
  }

  /** The price of the point of control */
  public synchronized float getPoc() {
    int idx = volumePoc ? pocIndex(true) : pocIndex(false);
    return idx < 0 ? 0 : bars.get(idx).getMidPrice();
  }

  /** The highest price of a range of level indexes (as the range methods return) */
  public synchronized float getHighOf(int[] range) {
    if (range == null || range.length < 2 || bars.isEmpty()) return high;
    int hi = clamp(Math.max(range[0], range[1]));
    return bars.get(hi).getHigh();
  }

  public synchronized float getLowOf(int[] range) {
    if (range == null || range.length < 2 || bars.isEmpty()) return low;
    int lo = clamp(Math.min(range[0], range[1]));
    return bars.get(lo).getLow();
  }

  /** The value area by periods: {top index, bottom index} of the levels holding the share of all periods */
  public synchronized int[] getTimeRange(double percent) { return valueArea(percent, false); }

  /** The value area by volume: {top index, bottom index} of the levels holding the share of all volume */
  public synchronized int[] getVolumeRange(double percent) { return valueArea(percent, true); }

  /** Marks the period of the time as reached (live updates between trades) */
  public void addTime(long time) {
    if (time < startTime || time >= endTime) return;
    setCurrentSession(getSessionAt(time));
  }

  /** Adds a live trade */
  public void addTickData(Tick data) { addTick(data); }

  public synchronized void addTick(Tick tick) {
    float price = tick.getPrice();
    if (price <= 0) return;
    long time = tick.getTime();
    if (time > lastTime) lastTime = time;
    if (open == 0) {
      open = high = low = price;
    }
    if (price > high) high = price;
    if (price < low) low = price;
    close = price;

    // The initial balance and opening range take the trades of their first periods.
    long period = (time - startTime) / tickInterval;
    if (period < ibRange) {
      if (ibHigh == 0 || price > ibHigh) ibHigh = price;
      if (ibLow == 0 || price < ibLow) ibLow = price;
    }
    if (period < openRange) {
      if (openHigh == 0 || price > openHigh) openHigh = price;
      if (openLow == 0 || price < openLow) openLow = price;
    }

    BarData bar = getOrCreateBar(price);
    if (!splitActive) current = bar;
    bar.addTick(tick);
  }

  private BarData getOrCreateBar(float price) {
    // Levels are aligned on multiples of the row height so neighbouring levels never overlap.
    // The price is taken to the tick first: a float price such as 10.03 is 1002.99997 ticks.
    price = instrument.round(price);
    double rowHeight = instrument.getTickSize() * ticksPerRow;
    int lo = 0, hi = bars.size() - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      BarData b = bars.get(mid);
      if (b.contains(price)) return b;
      if (price < b.getLow()) hi = mid - 1;
      else lo = mid + 1;
    }
    double row = Math.floorDiv(Math.round(price / instrument.getTickSize()), (long)ticksPerRow);
    float low = instrument.round((float)(row * rowHeight));
    float high = instrument.round((float)((row + 1) * rowHeight));
    BarData b = new BarData(this, low, high);
    List<BarData> list = new ArrayList<>(bars);
    list.add(lo, b);
    bars = list;
    return b;
  }

  private int pocIndex(boolean byVolume) {
    int best = -1;
    double bestValue = -1;
    double mid = (high + low) / 2.0;
    for (int i = 0; i < bars.size(); i++) {
      BarData b = bars.get(i);
      double v = byVolume ? b.getTotalVolume() : b.getPeriodCount();
      // On a tie the level nearer the middle of the profile wins.
      if (v > bestValue || (v == bestValue && best >= 0 && Math.abs(b.getMidPrice() - mid) < Math.abs(bars.get(best).getMidPrice() - mid))) {
        best = i;
        bestValue = v;
      }
    }
    return best;
  }

  /**
   * Grows the range from the point of control one level at a time, toward the side whose next
   * level holds more, until the range holds the share of the total.
   */
  private int[] valueArea(double percent, boolean byVolume) {
    if (bars.isEmpty()) return null;
    int poc = pocIndex(byVolume);
    double total = 0;
    for (BarData b : bars) total += byVolume ? b.getTotalVolume() : b.getPeriodCount();
    double target = total * percent;
    int top = poc, bottom = poc;
    double sum = byVolume ? bars.get(poc).getTotalVolume() : bars.get(poc).getPeriodCount();
    while (sum < target && (top < bars.size() - 1 || bottom > 0)) {
      double up = top < bars.size() - 1 ? value(bars.get(top + 1), byVolume) : -1;
      double down = bottom > 0 ? value(bars.get(bottom - 1), byVolume) : -1;
      if (up >= down) { top++; sum += up; }
      else { bottom--; sum += down; }
    }
    return new int[] { top, bottom };
  }

  private static double value(BarData b, boolean byVolume) {
    return byVolume ? b.getTotalVolume() : b.getPeriodCount();
  }

  private int clamp(int idx) {
    return Math.max(0, Math.min(bars.size() - 1, idx));
  }

  private final long startTime, endTime;
  private long baseTime;
  private final long tickInterval;
  private final Instrument instrument;
  private final int ticksPerRow, ibRange, openRange;
  private final boolean volumePoc;
  private volatile List<BarData> bars = new ArrayList<>();
  private volatile BarData current;
  private volatile boolean splitActive;
  private String currentSession;
  private final List<String> sessions = new ArrayList<>();
  private long lastTime = Long.MIN_VALUE;
  private float open, close, high, low;
  private float ibHigh, ibLow, openHigh, openLow;
}
