package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Dynamic Momentum Index (Chande and Kroll): an RSI whose period shrinks as volatility rises: the
 * base period divided by the ratio of the 5 bar standard deviation of the close to its 10 bar
 * average, kept between the lower and upper limits.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DYMI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DYMI",
    name="NAME_DYNAMIC_MOMENTUM_INDEX",
    desc="DESC_DYMI",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class DynamicMomentumIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", MIN_PERIOD = "minPeriod", MAX_PERIOD = "maxPeriod", LINE = "line", IND = "ind";

  enum Values { DYMI, SD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(MIN_PERIOD, get("LOWER_LIMIT"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(MAX_PERIOD, get("UPPER_LIMIT"), 30, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DYMI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DYMI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(MIN_PERIOD, get("LOWER_LIMIT"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(MAX_PERIOD, get("UPPER_LIMIT"), 30, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, MIN_PERIOD, MAX_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DYMI, get("LBL_DYMI"), new String[] {INPUT, PERIOD, MIN_PERIOD, MAX_PERIOD}));
    rd.declarePath(Values.DYMI, LINE);
    rd.declareIndicator(Values.DYMI, IND);
    rd.setRangeKeys(Values.DYMI);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(15, getSettings().getInteger(MAX_PERIOD))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    int min = getSettings().getInteger(MIN_PERIOD), max = getSettings().getInteger(MAX_PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    if (index < 5) return;
    series.setDouble(index, Values.SD, SeriesCalc.stdDev(series, index, 5, input));
    if (index < Math.max(15, max)) return;
    Double avg = series.ma(Enums.MAMethod.SMA, index, 10, Values.SD);
    double sd = series.getDouble(index, Values.SD, 0);
    int td = avg == null || sd == 0 ? period : (int)Math.round(period / (sd / avg));
    td = Math.max(min, Math.min(max, td));
    double up = 0, down = 0;
    for (int i = index - td + 1; i <= index; i++) {
      double diff = series.getDouble(i, input, 0) - series.getDouble(i - 1, input, 0);
      if (diff > 0) up += diff;
      else down -= diff;
    }
    series.setDouble(index, Values.DYMI, down == 0 ? 100 : 100 - 100 / (1 + up / down));
    series.setComplete(index);
  }
}
