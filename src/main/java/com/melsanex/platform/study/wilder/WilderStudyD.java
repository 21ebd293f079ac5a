package com.melsanex.platform.study.wilder;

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

/**
 * Commodity Selection Index (Wilder): ADXR * ATR * V/sqrt(M) * 1/(150 + C) * 100, where V is the
 * value of a one point move, M the margin and C the commission. The higher it is, the more a market
 * is worth trading for its trend and volatility.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CSI",
    name="NAME_COMMODITY_SELECTION_INDEX",
    desc="DESC_CSI",
    menu="LBL_WILDER_INDICATORS",
    studyOverlay=true)
public class WilderStudyD extends Study
{
  final static String PERIOD = "period", POINT_VALUE = "pointValue", MARGIN = "margin", COMMISSION = "commission", LINE = "line", IND = "ind";

  enum Values { CSI, ADX, STR, SPDM, SMDM, SDX }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(POINT_VALUE, get("POINT_VALUE"), 50.0, 0.0001, 9999999.0, 1.0));
    grp.addRow(new DoubleDescriptor(MARGIN, get("MARGIN"), 3000.0, 1.0, 9999999.0, 1.0));
    grp.addRow(new DoubleDescriptor(COMMISSION, get("COMMISSION"), 25.0, 0.0, 9999.0, 1.0));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CSI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CSI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(POINT_VALUE, MARGIN, COMMISSION);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, POINT_VALUE, MARGIN, COMMISSION);
    rd.exportValue(new ValueDescriptor(Values.CSI, get("LBL_CSI"), new String[] {PERIOD, POINT_VALUE, MARGIN, COMMISSION}));
    rd.declarePath(Values.CSI, LINE);
    rd.declareIndicator(Values.CSI, IND);
    rd.setRangeKeys(Values.CSI);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] dm = DMI.directional(series, index, period, Values.STR, Values.SPDM, Values.SMDM, Values.SDX);
    double adx = dm[2], str = dm[3];
    if (index < period * 2) return;
    Double adxr = WilderStudyA.adxr(series, index, period, adx, Values.ADX);
    if (adxr == null) return;
    double v = getSettings().getDouble(POINT_VALUE), m = getSettings().getDouble(MARGIN), c = getSettings().getDouble(COMMISSION);
    series.setDouble(index, Values.CSI, adxr * str * (v / Math.sqrt(m)) * (1 / (150 + c)) * 100);
    series.setComplete(index);
  }
}
