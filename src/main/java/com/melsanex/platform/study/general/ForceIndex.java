package com.melsanex.platform.study.general;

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
 * Force Index (Elder): the change of the input times the volume of the bar, averaged over the
 * period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FI",
    name="NAME_FORCE_INDEX",
    desc="DESC_FI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ForceIndex extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { FI, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_FI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_FI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FI, get("LBL_FI"), new String[] {INPUT, METHOD, PERIOD}));
    rd.declarePath(Values.FI, LINE);
    rd.declareIndicator(Values.FI, IND);
    rd.setRangeKeys(Values.FI);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < 1) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double change = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    series.setDouble(index, Values.RAW, change * series.getVolume(index));
    if (index <= period) return;
    Double fi = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.RAW);
    if (fi == null) return;
    series.setDouble(index, Values.FI, fi);
    series.setComplete(index);
  }
}
