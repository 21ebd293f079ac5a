package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volatility Stops: a stop and reverse line a multiple of the average true range from the extreme
 * close of the trend; the trend reverses when the close crosses the line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VSTOP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VSTOP",
    name="NAME_VOLATILITY_STOPS",
    desc="DESC_VSTOP",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class VolatilityStops extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { STOP, EXTREME, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("ATR_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 3.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VSTOP"), defaults.getLineColor(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VSTOP"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("ATR_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.STOP, get("LBL_VSTOP"), new String[] {PERIOD, FACTOR}));
    rd.declarePath(Values.STOP, LINE);
    rd.declareIndicator(Values.STOP, IND);
    rd.setRangeKeys(Values.STOP);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double atr = series.atr(index, period);
    if (atr == null) return;
    double dist = getSettings().getDouble(FACTOR) * atr;
    double close = series.getClose(index);
    boolean up = series.getDouble(index - 1, Values.TREND, 1) > 0;
    double extreme = series.getDouble(index - 1, Values.EXTREME, close);
    if (up) {
      extreme = Math.max(extreme, close);
      if (close < extreme - dist) { up = false; extreme = close; }
    }
    else {
      extreme = Math.min(extreme, close);
      if (close > extreme + dist) { up = true; extreme = close; }
    }
    series.setDouble(index, Values.EXTREME, extreme);
    series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
    series.setDouble(index, Values.STOP, up ? extreme - dist : extreme + dist);
    series.setComplete(index);
  }
}
