package com.melsanex.platform.study.general;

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
 * Trend Analysis Index: the range of the moving average of the input over the lookback, as a
 * percentage of the input; it rises as a trend gets under way and falls in a congestion.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TAI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TAI",
    name="NAME_TREND_ANALYSIS_INDEX",
    desc="DESC_TAI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class TrendAnalysisIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { TAI, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("MA_PERIOD"), 28, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("LOOKBACK"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_TAI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_TAI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("MA_PERIOD"), 28, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("LOOKBACK"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.TAI, get("LBL_TAI"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.TAI, LINE);
    rd.declareIndicator(Values.TAI, IND);
    rd.setRangeKeys(Values.TAI);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(Enums.MAMethod.SMA, index, period, input);
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    if (index < period + period2) return;
    double price = series.getDouble(index, input, 0);
    if (price == 0) return;
    series.setDouble(index, Values.TAI, (SeriesCalc.highest(series, index, period2, Values.MA) - SeriesCalc.lowest(series, index, period2, Values.MA)) / price * 100);
    series.setComplete(index);
  }
}
