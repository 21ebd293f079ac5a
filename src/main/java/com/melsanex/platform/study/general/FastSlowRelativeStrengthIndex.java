package com.melsanex.platform.study.general;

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

/**
 * Fast/Slow RSI: two relative strength indexes of the input, a fast one and a slow one; the fast
 * crossing the slow marks a change of momentum.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FSRSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FSRSI",
    name="NAME_FAST_SLOW_RSI",
    desc="DESC_FSRSI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class FastSlowRelativeStrengthIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 7, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_RSI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_RSI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_RSI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_RSI"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 7, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.FAST, get("FAST_RSI"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.SLOW, get("SLOW_RSI"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.FAST, LINE);
    rd.declarePath(Values.SLOW, LINE2);
    rd.declareIndicator(Values.FAST, IND);
    rd.declareIndicator(Values.SLOW, IND2);
    rd.setRangeKeys(Values.FAST, Values.SLOW);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double diff = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    series.setDouble(index, Values.UP, diff > 0 ? diff : 0);
    series.setDouble(index, Values.DOWN, diff < 0 ? -diff : 0);
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index <= Math.max(period, period2)) return;
    int[] periods = { period, period2 };
    Values[] keys = { Values.FAST, Values.SLOW };
    for (int i = 0; i < 2; i++) {
      Double up = series.ma(Enums.MAMethod.SMMA, index, periods[i], Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, periods[i], Values.DOWN);
      if (up == null || down == null) return;
      series.setDouble(index, keys[i], down == 0 ? 100 : 100 - 100 / (1 + up / down));
    }
    series.setComplete(index);
  }
}
