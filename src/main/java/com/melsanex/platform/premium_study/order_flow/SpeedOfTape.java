package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Speed of Tape: how fast the trades print, the number of trades of each bar per minute of the bar
 * (of the time elapsed so far for the latest bar), with a moving average; bursts of speed mark the
 * moments the market is most active.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="SPEED_OF_TAPE",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_SPEED_OF_TAPE",
    desc="DESC_SPEED_OF_TAPE",
    menu="MENU_VOLUME",
    requiresVolume=true,
    requiresBarUpdates=true)
public class SpeedOfTape extends TickVolumeStudy
{
  final static String PERIOD = "period", PATH = "path", MA_PATH = "maPath", IND = "ind";

  enum Values { SPEED, MA, ASK_VOL, BID_VOL, TRADES }

  public SpeedOfTape()
  {
    super(Values.ASK_VOL, Values.BID_VOL, Values.TRADES);
  }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));
    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false, false));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LBL_MA_PERIOD"), 20, 1, 9999, 1));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(PATH, get("LBL_TRADES_PER_MINUTE"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(MA_PATH, get("LBL_MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_TRADES_PER_MINUTE"), defaults.getLineColor(), null, false, true, true));
    sd.addQuickSettings(PERIOD, PATH, MA_PATH);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.SPEED, get("LBL_TRADES_PER_MINUTE"), null));
    rd.declarePath(Values.SPEED, PATH);
    rd.declarePath(Values.MA, MA_PATH);
    rd.declareIndicator(Values.SPEED, IND);
    rd.setRangeKeys(Values.SPEED, Values.MA);
    rd.setMaxBottomValue(0);
  }

  @Override
  void setValues(DataSeries series, int index, DataContext ctx, Tick tick)
  {
    setSpeed(series, index, tick == null ? ctx.getCurrentTime() : tick.getTime());
  }

  private void setSpeed(DataSeries series, int index, long now)
  {
    long end = series.isBarComplete(index) ? series.getEndTime(index) : Math.min(now, series.getEndTime(index));
    double minutes = Math.max(1000, end - series.getStartTime(index)) / 60000.0;
    series.setDouble(index, Values.SPEED, series.getDouble(index, Values.TRADES, 0) / minutes);
    int period = getSettings().getInteger(PERIOD, 20);
    if (index >= period) {
      Double ma = series.ma(com.melsanex.platform.sdk.common.Enums.MAMethod.SMA, index, period, Values.SPEED);
      if (ma != null) series.setDouble(index, Values.MA, ma);
    }
  }
}
