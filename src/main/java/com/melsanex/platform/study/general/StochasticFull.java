package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Full Stochastic (Lane): the raw %K smoothed over the %K slowing period gives the full %K, and its
 * average over the %D period the full %D; each has its own average method.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCHASTIC_FULL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STOFULL",
    name="NAME_STOCHASTIC_FULL",
    desc="DESC_STOFULL",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class StochasticFull extends Study
{
  final static String PERIOD = "period", METHOD = "method", SMOOTH = "smooth", METHOD2 = "method2", PERIOD2 = "period2", LINE = "line", LINE2 = "line2";

  enum Values { K, D, FAST_K }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(METHOD, get("K_METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(SMOOTH, get("K_SLOWING"), 3, 1, 9999, 1));
    grp.addRow(new MAMethodDescriptor(METHOD2, get("D_METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, 1));

    GeneralStudyF.addDisplay(this, sd, defaults);

    sd.addQuickSettings(METHOD, METHOD2);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH, get("K_SLOWING"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    GeneralStudyF.declareKD(this, createRD(), Values.K, Values.D, PERIOD, METHOD, SMOOTH, METHOD2, PERIOD2);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(SMOOTH)+getSettings().getInteger(PERIOD2));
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
    int smooth = getSettings().getInteger(SMOOTH), period2 = getSettings().getInteger(PERIOD2);
    if (index < period + smooth) return;
    Double fullK = series.ma(getSettings().getMAMethod(METHOD), index, smooth, Values.FAST_K);
    if (fullK == null) return;
    series.setDouble(index, Values.K, fullK);
    if (index < period + smooth + period2) return;
    Double d = series.ma(getSettings().getMAMethod(METHOD2), index, period2, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    series.setComplete(index);
  }
}
