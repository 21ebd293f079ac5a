package com.melsanex.platform.study.general;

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
 * Slow Stochastic (Lane): the fast %D becomes the slow %K, and the slow %D averages it again.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCHASTIC_SLOW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOS",
    name="NAME_STOCHASTIC_SLOW",
    desc="DESC_STOS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class GeneralStudyG extends Study
{
  final static String PERIOD = "period", METHOD = "method", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { K, D, FAST_K }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_K"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LBL_D"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_K"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LBL_D"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, METHOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.K, get("LBL_K"), new String[] {PERIOD, METHOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.D, get("LBL_D"), new String[] {PERIOD, METHOD, PERIOD2}));
    rd.declarePath(Values.K, LINE);
    rd.declarePath(Values.D, LINE2);
    rd.declareIndicator(Values.K, IND);
    rd.declareIndicator(Values.D, IND2);
    rd.setRangeKeys(Values.K, Values.D);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double k = GeneralStudyF.fastK(series, index, period);
    if (k == null) return;
    series.setDouble(index, Values.FAST_K, k);
    int period2 = getSettings().getInteger(PERIOD2);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    if (index < period + period2) return;
    Double slowK = series.ma(method, index, period2, Values.FAST_K);
    if (slowK == null) return;
    series.setDouble(index, Values.K, slowK);
    if (index < period + period2 * 2) return;
    Double d = series.ma(method, index, period2, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    series.setComplete(index);
  }
}
