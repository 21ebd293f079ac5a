package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.SortinoRatio;

/**
 * Upside Potential Ratio (Sortino): the average of the returns above the target over the period,
 * divided by the downside deviation of the returns below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_UPR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_UPR",
    name="NAME_UPSIDE_POTENTIAL_RATIO",
    desc="DESC_UPR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class UpsidePotentialRatio extends Study
{
  final static String PERIOD = "period", TARGET = "target", LINE = "line", IND = "ind";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, 1));
    grp.addRow(new DoubleDescriptor(TARGET, get("TARGET_RETURN"), 0.0, -100.0, 100.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_UPR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_UPR"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(TARGET);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, TARGET);
    rd.exportValue(new ValueDescriptor(Values.RATIO, get("LBL_UPR"), new String[] {PERIOD, TARGET}));
    rd.declarePath(Values.RATIO, LINE);
    rd.declareIndicator(Values.RATIO, IND);
    rd.setRangeKeys(Values.RATIO);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD);
    double target = getSettings().getDouble(TARGET) / 100;
    double[] r = SortinoRatio.downside(series, index, period, target, Values.RET);
    if (r == null) return;
    double up = r[1], downDev = r[2];
    if (downDev == 0) return;
    series.setDouble(index, Values.RATIO, (up / period) / downDev);
    series.setComplete(index);
  }
}
