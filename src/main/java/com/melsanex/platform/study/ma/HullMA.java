package com.melsanex.platform.study.ma;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Hull Moving Average: WMA(2*WMA(n/2) - WMA(n)) over the square root of the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HMA",
    name="NAME_HULL_MOVING_AVERAGE",
    desc="DESC_HMA",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true)
public class HullMA extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { HMA, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_HMA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_HMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.HMA, get("LBL_HMA"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.HMA, LINE);
    rd.declareIndicator(Values.HMA, IND);
    rd.setRangeKeys(Values.HMA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+(int)Math.round(Math.sqrt(getSettings().getInteger(PERIOD))));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double half = series.ma(Enums.MAMethod.WMA, index, Math.max(1, period / 2), input);
    Double full = series.ma(Enums.MAMethod.WMA, index, period, input);
    if (half == null || full == null) return;
    series.setDouble(index, Values.RAW, 2 * half - full);
    int sqrtPeriod = Math.max(1, (int)Math.round(Math.sqrt(period)));
    if (index < period + sqrtPeriod) return;
    Double hma = series.ma(Enums.MAMethod.WMA, index, sqrtPeriod, Values.RAW);
    if (hma == null) return;
    series.setDouble(index, Values.HMA, hma);
    series.setComplete(index);
  }
}
