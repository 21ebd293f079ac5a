package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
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
 * Bollinger Band Width: the distance between the upper and lower bands relative to the middle band,
 * (upper - lower)/middle.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BBW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BBW",
    name="NAME_BOLLINGER_BAND_WIDTH",
    desc="DESC_BBW",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BBWidth extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", IND = "ind";

  enum Values { BBW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_BBW"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_BBW"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(Values.BBW, get("LBL_BBW"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.declarePath(Values.BBW, LINE);
    rd.declareIndicator(Values.BBW, IND);
    rd.setRangeKeys(Values.BBW);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] bands = BBPercentB.bands(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), input, getSettings().getDouble(STD_DEV));
    if (bands == null) return;
    double middle = bands[0], upper = bands[1], lower = bands[2];
    if (middle == 0) return;
    series.setDouble(index, Values.BBW, (upper - lower) / middle);
    series.setComplete(index);
  }
}
