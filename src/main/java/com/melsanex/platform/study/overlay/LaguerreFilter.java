package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Laguerre Filter (Ehlers): a four element Laguerre network driven by the input with damping gamma;
 * the filter is (L0 + 2*L1 + 2*L2 + L3)/6. The larger gamma, the smoother and slower the line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LAGUERRE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LAGUERRE",
    name="NAME_LAGUERRE_FILTER",
    desc="DESC_LAGUERRE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class LaguerreFilter extends Study
{
  final static String INPUT = "input", GAMMA = "gamma", LINE = "line", IND = "ind";

  enum Values { FILTER, L0, L1, L2, L3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new DoubleDescriptor(GAMMA, get("GAMMA"), 0.8, 0.0, 0.99, 0.05));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_LAGUERRE"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_LAGUERRE"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, GAMMA);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, GAMMA);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_LAGUERRE"), new String[] {INPUT, GAMMA}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    double alpha = 1 - getSettings().getDouble(GAMMA);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), 0);
    series.setDouble(index, Values.FILTER, filter(series, index, price, alpha, Values.L0, Values.L1, Values.L2, Values.L3));
    series.setComplete(index);
  }

  /**
   * The Laguerre filter of the price at index with the alpha: the four elements of the filter
   * (kept under the keys l0Key..l3Key) weighted 1, 2, 2, 1.
   */
  public static double filter(DataSeries series, int index, double price, double alpha, Object l0Key, Object l1Key, Object l2Key, Object l3Key)
  {
    double g = 1 - alpha;
    double p0 = series.getDouble(index - 1, l0Key, price), p1 = series.getDouble(index - 1, l1Key, price);
    double p2 = series.getDouble(index - 1, l2Key, price), p3 = series.getDouble(index - 1, l3Key, price);
    double l0 = alpha * price + g * p0;
    double l1 = -g * l0 + p0 + g * p1;
    double l2 = -g * l1 + p1 + g * p2;
    double l3 = -g * l2 + p2 + g * p3;
    series.setDouble(index, l0Key, l0);
    series.setDouble(index, l1Key, l1);
    series.setDouble(index, l2Key, l2);
    series.setDouble(index, l3Key, l3);
    return (l0 + 2 * l1 + 2 * l2 + l3) / 6;
  }
}
