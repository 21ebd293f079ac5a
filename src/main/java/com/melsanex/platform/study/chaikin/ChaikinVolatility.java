package com.melsanex.platform.study.chaikin;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Chaikin Volatility: the rate of change, over the period, of the exponential average of the range
 * (high - low) of the bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHAIKIN_VOL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CHAIKIN_VOL",
    name="NAME_CHAIKIN_VOLATILITY",
    desc="DESC_CHAIKIN_VOL",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true)
public class ChaikinVolatility extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { CV, RANGE, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("MA_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("ROC_PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CHAIKIN_VOL"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CHAIKIN_VOL"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("MA_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("ROC_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.CV, get("LBL_CHAIKIN_VOL"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.CV, LINE);
    rd.declareIndicator(Values.CV, IND);
    rd.setRangeKeys(Values.CV);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.RANGE, (double)(series.getHigh(index) - series.getLow(index)));
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    Double ma = series.ma(Enums.MAMethod.EMA, index, period, Values.RANGE);
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    Double prev = series.getDouble(index - period2, Values.MA);
    if (prev == null || prev == 0) return;
    series.setDouble(index, Values.CV, (ma - prev) / prev * 100);
    series.setComplete(index);
  }
}
