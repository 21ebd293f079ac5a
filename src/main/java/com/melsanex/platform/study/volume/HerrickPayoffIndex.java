package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Herrick Payoff Index: the money flowing into a futures contract from the change of its mean price,
 * the volume and the change of the open interest: K = C*V*(M - M[1])*(1 +/- 2*|OI - OI[1]|/max(OI,
 * OI[1])), smoothed as HPI = HPI[1] + (K - HPI[1])*S/100.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HPI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HPI",
    name="NAME_HERRICK_PAYOFF_INDEX",
    desc="DESC_HPI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class HerrickPayoffIndex extends Study
{
  final static String CONTRACT_VALUE = "contractValue", SMOOTHING = "smoothing", LINE = "line", IND = "ind";

  enum Values { HPI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(CONTRACT_VALUE, get("CONTRACT_VALUE"), 100.0, 0.0001, 9999999.0, 1.0));
    grp.addRow(new DoubleDescriptor(SMOOTHING, get("SMOOTHING_FACTOR"), 10.0, 0.1, 100.0, 1.0));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_HPI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_HPI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(CONTRACT_VALUE, SMOOTHING);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(CONTRACT_VALUE, SMOOTHING);
    rd.exportValue(new ValueDescriptor(Values.HPI, get("LBL_HPI"), new String[] {CONTRACT_VALUE, SMOOTHING}));
    rd.declarePath(Values.HPI, LINE);
    rd.declareIndicator(Values.HPI, IND);
    rd.setRangeKeys(Values.HPI);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double m = (series.getHigh(index) + series.getLow(index)) / 2.0, m1 = (series.getHigh(index - 1) + series.getLow(index - 1)) / 2.0;
    double oi = series.getDouble(index, Enums.BarInput.OPEN_INTEREST, 0), oi1 = series.getDouble(index - 1, Enums.BarInput.OPEN_INTEREST, 0);
    double g = Math.max(oi, oi1);
    double ratio = g == 0 ? 0 : 2 * Math.abs(oi - oi1) / g;
    double k = getSettings().getDouble(CONTRACT_VALUE) * series.getVolume(index) * (m - m1) * (1 + (m > m1 ? ratio : -ratio));
    double prev = series.getDouble(index - 1, Values.HPI, 0);
    series.setDouble(index, Values.HPI, prev + (k - prev) * getSettings().getDouble(SMOOTHING) / 100);
    series.setComplete(index);
  }
}
