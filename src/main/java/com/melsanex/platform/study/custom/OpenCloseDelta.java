package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Open/Close Delta: the moving averages of the closes and of the opens, and their difference as a
 * histogram; the close average above the open average shows buyers in control.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OC_DELTA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OC_DELTA",
    name="NAME_OPEN_CLOSE_DELTA",
    desc="DESC_OC_DELTA",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=true)
public class OpenCloseDelta extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DELTA, CLOSE, OPEN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OC_DELTA"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OC_DELTA"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DELTA, get("LBL_OC_DELTA"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.DELTA, LINE);
    rd.declareIndicator(Values.DELTA, IND);
    rd.setRangeKeys(Values.DELTA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Double close = series.ma(method, index, period, Enums.BarInput.CLOSE), open = series.ma(method, index, period, Enums.BarInput.OPEN);
    if (close == null || open == null) return;
    series.setDouble(index, Values.CLOSE, close);
    series.setDouble(index, Values.OPEN, open);
    double delta = close - open;
    series.setDouble(index, Values.DELTA, delta);
    series.setBarColor(index, Values.DELTA, delta >= 0 ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
