package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Delta Moving Average: the change of the moving average of the input over the delta period (its
 * slope), green while the average rises and red while it falls.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DELTA_MA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DELTA_MA",
    name="NAME_DELTA_MA",
    desc="DESC_DELTA_MA",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=true)
public class DeltaMA extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { DELTA, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("DELTA_PERIOD"), 1, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DELTA_MA"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DELTA_MA"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("DELTA_PERIOD"), 1, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.DELTA, get("LBL_DELTA_MA"), new String[] {INPUT, METHOD, PERIOD, PERIOD2}));
    rd.declarePath(Values.DELTA, LINE);
    rd.declareIndicator(Values.DELTA, IND);
    rd.setRangeKeys(Values.DELTA);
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
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    Double prev = series.getDouble(index - period2, Values.MA);
    if (prev == null) return;
    double delta = ma - prev;
    series.setDouble(index, Values.DELTA, delta);
    series.setBarColor(index, Values.DELTA, delta >= 0 ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
