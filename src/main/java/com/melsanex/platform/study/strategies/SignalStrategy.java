package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import java.awt.Color;

/**
 * Base of the built-in strategies that trade on a buy and a sell signal of their study: the study
 * marks the signals bar by bar (signal()), and while the strategy is active each buy signal closes
 * a short position and, unless only short trades are allowed, opens a long one; each sell signal
 * does the opposite. Orders are market orders of the trade lots of the strategy.
 */
public abstract class SignalStrategy extends Study
{
  public enum Signals { SELL, BUY }

  final static String UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";
  final static String LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  /** Adds the group of the up and down markers, drawn at the signals, to the tab. */
  protected void addMarkers(SettingTab tab, Defaults defaults)
  {
    var grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));
  }

  /**
   * Adds the display tab of a strategy that draws one value: the path (line; as bars in the bar
   * colour when bars is set, else a line in the line colour) and the indicator (ind) of the value,
   * labelled with the label's text, and the markers; returns the tab.
   */
  protected SettingTab addLineTab(SettingsDescriptor sd, Defaults defaults, String label, boolean bars)
  {
    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    if (bars) grp.addRow(new PathDescriptor(LINE, get(label), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    else grp.addRow(new PathDescriptor(LINE, get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get(label), bars ? defaults.getBarColor() : defaults.getLineColor(), null, false, true, true));
    addMarkers(tab, defaults);
    return tab;
  }

  /**
   * Adds the display tab of a strategy that draws two values: the paths (line, line2) and the
   * indicators (ind, ind2) of the values, labelled with the labels' texts and drawn in the colours,
   * and the markers; returns the tab.
   */
  protected SettingTab addLinesTab(SettingsDescriptor sd, Defaults defaults, String label, Color color, String label2, Color color2)
  {
    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get(label), color, 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get(label2), color2, 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get(label), color, null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get(label2), color2, null, false, true, true));
    addMarkers(tab, defaults);
    return tab;
  }

  /**
   * Labels the strategy with the settings, exports the value of the key (labelled with the label's
   * text and the settings), declares the signals, the path (line) and the indicator (ind) of the
   * value and ranges the plot on it.
   */
  protected void declareLine(RuntimeDescriptor rd, Object key, String label, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(key, get(label), settings.clone()));
    declareSignals(rd);
    rd.declarePath(key, LINE);
    rd.declareIndicator(key, IND);
    rd.setRangeKeys(key);
  }

  /**
   * Labels the strategy with the settings, exports the values of the keys (labelled with the labels'
   * texts and the settings), declares the signals, the paths (line, line2) and the indicators (ind,
   * ind2) of the values and ranges the plot on them.
   */
  protected void declareLines(RuntimeDescriptor rd, Object key, String label, Object key2, String label2, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(key, get(label), settings.clone()));
    rd.exportValue(new ValueDescriptor(key2, get(label2), settings.clone()));
    declareSignals(rd);
    rd.declarePath(key, LINE);
    rd.declarePath(key2, LINE2);
    rd.declareIndicator(key, IND);
    rd.declareIndicator(key2, IND2);
    rd.setRangeKeys(key, key2);
  }

  /** Exports the sell and buy values and declares them as the signals of the strategy. */
  protected void declareSignals(RuntimeDescriptor rd)
  {
    rd.exportValue(new ValueDescriptor(Signals.SELL, Enums.ValueType.BOOLEAN, get("SELL"), null));
    rd.exportValue(new ValueDescriptor(Signals.BUY, Enums.ValueType.BOOLEAN, get("BUY"), null));
    rd.declareSignal(Signals.SELL, get("SELL"));
    rd.declareSignal(Signals.BUY, get("BUY"));
  }

  /**
   * Marks the buy or sell signal (or neither) of the bar at index: the flags are written on every
   * call so a bar that no longer signals is cleared, a marker is drawn at the price when enabled and
   * the platform is told of the signal.
   */
  protected void signal(DataContext ctx, int index, boolean buy, boolean sell, double price)
  {
    DataSeries series = ctx.getDataSeries();
    series.setBoolean(index, Signals.BUY, buy);
    series.setBoolean(index, Signals.SELL, sell);
    if (buy) {
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      String msg = get("BUY_PRICE", Util.round(price, 2));
      if (marker != null && marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), series.getLow(index)), Enums.Position.BOTTOM, marker, msg));
      ctx.signal(index, Signals.BUY, msg, price);
    }
    if (sell) {
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      String msg = get("SELL_PRICE", Util.round(price, 2));
      if (marker != null && marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(index), series.getHigh(index)), Enums.Position.TOP, marker, msg));
      ctx.signal(index, Signals.SELL, msg, price);
    }
  }

  /**
   * Signals a close out of the channel of the top and bottom values after a close inside it: a close
   * above the top is a buy, below the bottom a sell.
   */
  protected void breakoutSignal(DataContext ctx, int index, Object top, Object bottom)
  {
    DataSeries series = ctx.getDataSeries();
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    Double prevTop = series.getDouble(index - 1, top), prevBottom = series.getDouble(index - 1, bottom);
    double topValue = series.getDouble(index, top, close), bottomValue = series.getDouble(index, bottom, close);
    // A close out of the channel after a close inside it is the signal.
    boolean buy = prevTop != null && prevClose <= prevTop && close > topValue;
    boolean sell = prevBottom != null && prevClose >= prevBottom && close < bottomValue;
    signal(ctx, index, buy, sell, close);
  }

  /**
   * Signals a close back inside the band of the top and bottom values after a close outside it: back
   * above the bottom is a buy, back under the top a sell.
   */
  protected void reentrySignal(DataContext ctx, int index, Object top, Object bottom)
  {
    DataSeries series = ctx.getDataSeries();
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    Double prevTop = series.getDouble(index - 1, top), prevBottom = series.getDouble(index - 1, bottom);
    double topValue = series.getDouble(index, top, close), bottomValue = series.getDouble(index, bottom, close);
    // A close back inside the band after a close outside it is the signal.
    boolean buy = prevBottom != null && prevClose < prevBottom && close >= bottomValue;
    boolean sell = prevTop != null && prevClose > prevTop && close <= topValue;
    signal(ctx, index, buy, sell, close);
  }

  /** Signals the value of the key crossing zero: crossing above is a buy, crossing below a sell. */
  protected void zeroCrossSignal(DataContext ctx, int index, Object key)
  {
    DataSeries series = ctx.getDataSeries();
    Double prev = series.getDouble(index - 1, key);
    double value = series.getDouble(index, key, 0);
    boolean buy = prev != null && prev <= 0 && value > 0;
    boolean sell = prev != null && prev >= 0 && value < 0;
    signal(ctx, index, buy, sell, series.getClose(index));
  }

  /**
   * Signals the value of the key crossing a level of the settings: crossing above the bottom level is
   * a buy, crossing below the top level a sell.
   */
  protected void levelCrossSignal(DataContext ctx, int index, Object key, String bottomSetting, String topSetting)
  {
    DataSeries series = ctx.getDataSeries();
    Double prev = series.getDouble(index - 1, key);
    double value = series.getDouble(index, key, 0);
    boolean buy = prev != null && prev <= getSettings().getDouble(bottomSetting) && value > getSettings().getDouble(bottomSetting);
    boolean sell = prev != null && prev >= getSettings().getDouble(topSetting) && value < getSettings().getDouble(topSetting);
    signal(ctx, index, buy, sell, series.getClose(index));
  }

  @Override
  public void onSignal(OrderContext ctx, Object signal)
  {
    Instrument instr = ctx.getInstrument();
    float position = ctx.getPositionAsFloat(instr);
    float lots = Math.max(1, getSettings().getTradeLots());
    Enums.PositionType type = getSettings().getPositionType();
    boolean longs = type != Enums.PositionType.SHORT, shorts = type != Enums.PositionType.LONG;
    float qty = 0;
    Enums.OrderAction action = null;
    if (signal == Signals.BUY) {
      action = Enums.OrderAction.BUY;
      // Cover a short position, then go long when long trades are allowed and not long already.
      if (position < 0) qty += -position;
      if (longs && position <= 0) qty += lots;
    }
    else if (signal == Signals.SELL) {
      action = Enums.OrderAction.SELL;
      if (position > 0) qty += position;
      if (shorts && position >= 0) qty += lots;
    }
    if (action == null || qty <= 0) return;
    ctx.submitOrders(ctx.createMarketOrder(instr, signal, action, qty));
  }
}
