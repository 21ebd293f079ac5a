package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Big Trades: marks each trade at least as large as the size filter at its time and price, as a
 * label with its size (BigTradesFigure, TradeLabel): buys (trades at the ask) in the buy colors,
 * sells in the sell colors. Trades of the same side at the same time and price may be added up
 * into one, as the pieces of one order filled against several resting orders.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="BIG_TRADES",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_BIG_TRADES",
    desc="DESC_BIG_TRADES",
    menu="MENU_VOLUME",
    overlay=true,
    requiresVolume=true,
    requiresBarUpdates=true)
public class BigTrades extends Study
{
  static final String[] SHAPES = { "RR", "R", "C", "AC" };
  static final String MIN_SIZE = "minSize", BUY_FONT = "buyFont", SELL_FONT = "sellFont", SHAPE = "shape", BUBBLE_SCALE = "bubbleScale",
      ALPHA = "alpha", AGGREGATE = "aggregate", RTH = "rth";

  /** The labels of the big trades in ascending time order */
  final List<TradeLabel> tradeLabels = Collections.synchronizedList(new ArrayList<>());
  /** The boxes of the labels as last drawn, largest trade first */
  List<HitBox> hitBoxes = new ArrayList<>();
  /** RR rounded rectangle, R rectangle, C circle, AC circle sized by the trade */
  String labelShape = "RR";
  int bubbleScale = 40;
  int alpha = 255;

  private BigTradesFigure figure;
  private long lastTickTime = Long.MIN_VALUE;
  // The trade being added up from pieces of the same time, price and side
  private long pendingTime;
  private float pendingPrice, pendingVolume;
  private boolean pendingBuy;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(MIN_SIZE, get("LBL_SIZE_FILTER"), 100, 1, 999999, 1));
    grp.addRow(new BooleanDescriptor(AGGREGATE, get("LBL_AGGREGATE_TRADES"), true, false));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false, false));

    grp = tab.addGroup(get("LBL_DISPLAY"));
    grp.addRow(new FontDescriptor(BUY_FONT, get("LBL_BUY_FONT"), defaults.getFont(), Color.WHITE, true, defaults.getGreen(), true,
        true, false));
    grp.addRow(new FontDescriptor(SELL_FONT, get("LBL_SELL_FONT"), defaults.getFont(), Color.WHITE, true, defaults.getRed(), true,
        true, false));
    grp.addRow(new InputDescriptor(SHAPE, get("LBL_SHAPE"), SHAPES, "RR"));
    grp.addRow(new IntegerDescriptor(BUBBLE_SCALE, get("LBL_BUBBLE_SCALE"), 40, 5, 500, 1));
    grp.addRow(new IntegerDescriptor(ALPHA, get("LBL_OPACITY"), 255, 0, 255, 1));

    sd.addQuickSettings(MIN_SIZE, SHAPE, ALPHA);

    var rd = createRD();
    rd.setLabelSettings(MIN_SIZE);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    super.onLoad(defaults);
    setMinBars(1);
  }

  @Override
  public void clearState()
  {
    super.clearState();
    tradeLabels.clear();
    hitBoxes = new ArrayList<>();
    figure = null;
    lastTickTime = Long.MIN_VALUE;
    pendingVolume = 0;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    var settings = getSettings();
    labelShape = String.valueOf(settings.getInput(SHAPE, "RR"));
    bubbleScale = settings.getInteger(BUBBLE_SCALE, 40);
    alpha = settings.getInteger(ALPHA, 255);
    synchronized (tradeLabels) {
      for (TradeLabel tl : tradeLabels) {
        tl.font = settings.getFont(tl.isBuy ? BUY_FONT : SELL_FONT);
        tl.updateColors();
      }
    }
    if (lastTickTime == Long.MIN_VALUE) {
      // The trades are read once from the ticks of the bars of the chart; later ticks come live.
      Instrument instr = ctx.getInstrument();
      TickOperation op = tick -> addTick(tick);
      lastTickTime = series.getStartTime(0);
      instr.forEachTick(series.getStartTime(0), ctx.getCurrentTime(), settings.getBoolean(RTH, false), op);
      flushPending();
    }
    if (figure == null) {
      figure = new BigTradesFigure(this);
      addFigure(figure);
    }
    notifyRedraw();
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    if (lastTickTime == Long.MIN_VALUE) return;
    // With RTH data a trade outside regular hours is left out, as when the bars' ticks are read
    if (getSettings().getBoolean(RTH, false) && !ctx.getInstrument().isInsideTradingHours(tick.getTime(), true)) return;
    addTick(tick);
    notifyRedraw();
  }

  private void addTick(Tick tick)
  {
    lastTickTime = tick.getTime();
    float volume = tick.getVolumeAsFloat();
    boolean buy = tick.isAskTick();
    if (getSettings().getBoolean(AGGREGATE, true)) {
      if (pendingVolume > 0 && tick.getTime() == pendingTime && tick.getPrice() == pendingPrice && buy == pendingBuy) {
        pendingVolume += volume;
        return;
      }
      flushPending();
      pendingTime = tick.getTime();
      pendingPrice = tick.getPrice();
      pendingBuy = buy;
      pendingVolume = volume;
      // The trade is added once a tick of another time, price or side arrives (flushPending()).
      return;
    }
    addTrade(tick.getTime(), tick.getPrice(), volume, buy);
  }

  // Adds the trade added up so far, when it is big enough
  private void flushPending()
  {
    if (pendingVolume <= 0) return;
    addTrade(pendingTime, pendingPrice, pendingVolume, pendingBuy);
    pendingVolume = 0;
  }

  private void addTrade(long time, float price, float volume, boolean buy)
  {
    if (volume < getSettings().getInteger(MIN_SIZE, 100)) return;
    FontInfo font = getSettings().getFont(buy ? BUY_FONT : SELL_FONT);
    tradeLabels.add(new TradeLabel(this, time, price, volume, buy, font, 0));
  }
}
