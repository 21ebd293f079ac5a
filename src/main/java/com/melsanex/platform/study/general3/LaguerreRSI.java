package com.melsanex.platform.study.general3;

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
 * Laguerre RSI (Ehlers): an RSI taken over the four elements of a Laguerre filter of the close
 * instead of over bars: the sum of the rises between the elements over the sum of all the moves;
 * gamma sets the damping.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LAGUERRE_RSI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LAGUERRE_RSI",
    name="NAME_LAGUERRE_RSI",
    desc="DESC_LAGUERRE_RSI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class LaguerreRSI extends Study
{
  final static String GAMMA = "gamma", LINE = "line", IND = "ind";

  enum Values { RSI, L0, L1, L2, L3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(GAMMA, get("GAMMA"), 0.5, 0.0, 0.99, 0.05));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_LAGUERRE_RSI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_LAGUERRE_RSI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(GAMMA);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(GAMMA);
    rd.exportValue(new ValueDescriptor(Values.RSI, get("LBL_LAGUERRE_RSI"), new String[] {GAMMA}));
    rd.declarePath(Values.RSI, LINE);
    rd.declareIndicator(Values.RSI, IND);
    rd.setRangeKeys(Values.RSI);
    rd.addHorizontalLine(new LineInfo(0.8, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.2, null, 1.0f, new float[] {3, 3}));
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double price = series.getClose(index);
    double rsi = laguerreRsi(series, index, price, getSettings().getDouble(GAMMA), Values.L0, Values.L1, Values.L2, Values.L3);
    series.setDouble(index, Values.RSI, rsi);
    series.setComplete(index);
  }

  /** The Laguerre RSI of the price at index with the damping factor g; the four elements of the filter are kept under the keys k0..k3. */
  static double laguerreRsi(DataSeries series, int index, double price, double g, Object k0, Object k1, Object k2, Object k3)
  {
    double p0 = series.getDouble(index - 1, k0, price), p1 = series.getDouble(index - 1, k1, price);
    double p2 = series.getDouble(index - 1, k2, price), p3 = series.getDouble(index - 1, k3, price);
    double l0 = (1 - g) * price + g * p0;
    double l1 = -g * l0 + p0 + g * p1;
    double l2 = -g * l1 + p1 + g * p2;
    double l3 = -g * l2 + p2 + g * p3;
    series.setDouble(index, k0, l0);
    series.setDouble(index, k1, l1);
    series.setDouble(index, k2, l2);
    series.setDouble(index, k3, l3);
    // Up and down moves between the four elements of the filter.
    double cu = 0, cd = 0;
    double[] l = { l0, l1, l2, l3 };
    for (int i = 0; i < 3; i++) {
      if (l[i] >= l[i + 1]) cu += l[i] - l[i + 1];
      else cd += l[i + 1] - l[i];
    }
    return cu + cd == 0 ? 0 : cu / (cu + cd);
  }
}
