package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.Globals;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Speed Gauge: up to four dials in the corner of the price chart that show how fast the market
 * trades right now: the volume, the trades, the bought or the sold volume per second over the last
 * seconds of the tape, against the highest speed seen. The dials are refreshed every second
 * (GaugeRefreshTask), so they fall back when the tape slows down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="SPEED_GAUGE",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_SPEED_GAUGE",
    desc="DESC_SPEED_GAUGE",
    menu="MENU_VOLUME",
    overlay=true,
    requiresVolume=true,
    requiresBarUpdates=true)
public class SpeedGauge extends Study
{
  final static String WINDOW = "window", SIZE = "size", DIAL_COLOR = "dialColor", NEEDLE_COLOR = "needleColor",
      TYPE = "type", ENABLED = "enabled";
  /** What a dial measures */
  final static String VOLUME = "volume", TRADES = "trades", BUY_VOLUME = "buyVolume", SELL_VOLUME = "sellVolume";

  SpeedMeter firstMeter, secondMeter, thirdMeter, fourthMeter;
  /** The ticks of the window, oldest first: time, volume and whether it traded at the ask */
  private final ArrayDeque<long[]> ticks = new ArrayDeque<>();
  private boolean started;
  int window = 10, size = 100;
  Color dialColor, needleColor;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    SettingGroup grp = sd.addTab(get("TAB_GENERAL")).addGroup("", false);
    grp.addRow(new IntegerDescriptor(WINDOW, get("LBL_WINDOW_SECONDS"), 10, 1, 3600, 1));
    grp.addRow(new IntegerDescriptor(SIZE, get("LBL_SIZE"), 100, 40, 400, 1));
    grp.addRow(new ColorDescriptor(DIAL_COLOR, get("LBL_DIAL_COLOR"), defaults.getLineColor()));
    grp.addRow(new ColorDescriptor(NEEDLE_COLOR, get("LBL_NEEDLE_COLOR"), defaults.getRed()));
    List<NVP> types = new ArrayList<>();
    types.add(new NVP(get("LBL_VOLUME"), VOLUME));
    types.add(new NVP(get("LBL_TRADES"), TRADES));
    types.add(new NVP(get("LBL_BUY_VOLUME"), BUY_VOLUME));
    types.add(new NVP(get("LBL_SELL_VOLUME"), SELL_VOLUME));
    String[] defs = { VOLUME, TRADES, BUY_VOLUME, SELL_VOLUME };
    for (int i = 1; i <= 4; i++) {
      grp.addRow(new DiscreteDescriptor(TYPE + i, get("LBL_GAUGE" + i), defs[i-1], types), new BooleanDescriptor(ENABLED + i, get("LBL_ENABLED"), i <= 2, false));
    }
    sd.addQuickSettings(WINDOW, SIZE, TYPE + 1, ENABLED + 1, TYPE + 2, ENABLED + 2);
    createRD();
  }

  @Override
  public void clearState()
  {
    super.clearState();
    clearFigures();
    Settings s = getSettings();
    window = s.getInteger(WINDOW, 10);
    size = s.getInteger(SIZE, 100);
    dialColor = s.getColor(DIAL_COLOR);
    needleColor = s.getColor(NEEDLE_COLOR);
    firstMeter = createMeter(s, 1);
    secondMeter = createMeter(s, 2);
    thirdMeter = createMeter(s, 3);
    fourthMeter = createMeter(s, 4);
  }

  /** @return the dial at the position (1 to 4), null when it is switched off */
  private SpeedMeter createMeter(Settings s, int position)
  {
    if (!s.getBoolean(ENABLED + position, position <= 2)) return null;
    SpeedMeter meter = new SpeedMeter(this, s.getString(TYPE + position), position - 1);
    addFigure(meter);
    return meter;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    // The dials are refreshed from the first calculation on, once a second.
    if (started) return;
    started = true;
    new GaugeRefreshTask(this).run();
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    synchronized (ticks) {
      ticks.addLast(new long[] { tick.getTime(), Math.round(tick.getVolumeAsFloat()), tick.isAskTick() ? 1 : 0 });
      trim(tick.getTime());
    }
  }

  /** Drops the ticks older than the window that ends at the time */
  private void trim(long now)
  {
    long start = now - window * 1000L;
    while (!ticks.isEmpty() && ticks.peekFirst()[0] < start) ticks.removeFirst();
  }

  /**
   * @return the speed of the kind (per second) over the window that ends now, measured on the
   * clock of the ticks (the latest tick time, or now when it is later)
   */
  double getSpeed(String type)
  {
    synchronized (ticks) {
      if (ticks.isEmpty()) return 0;
      trim(Math.max(System.currentTimeMillis(), ticks.peekLast()[0]));
      double sum = 0;
      for (long[] t : ticks) {
        if (TRADES.equals(type)) sum++;
        else if (BUY_VOLUME.equals(type)) { if (t[2] == 1) sum += t[1]; }
        else if (SELL_VOLUME.equals(type)) { if (t[2] == 0) sum += t[1]; }
        else sum += t[1];
      }
      return sum / window;
    }
  }

  @Override
  public void destroy()
  {
    // The refresh task finds no dials left to refresh.
    firstMeter = secondMeter = thirdMeter = fourthMeter = null;
    super.destroy();
  }
}
