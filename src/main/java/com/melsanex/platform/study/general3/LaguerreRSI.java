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
    double rsi;
    {
      double g = getSettings().getDouble(GAMMA);
      double p0 = series.getDouble(index - 1, Values.L0, price), p1 = series.getDouble(index - 1, Values.L1, price);
      double p2 = series.getDouble(index - 1, Values.L2, price), p3 = series.getDouble(index - 1, Values.L3, price);
      double l0 = (1 - g) * price + g * p0;
      double l1 = -g * l0 + p0 + g * p1;
      double l2 = -g * l1 + p1 + g * p2;
      double l3 = -g * l2 + p2 + g * p3;
      series.setDouble(index, Values.L0, l0);
      series.setDouble(index, Values.L1, l1);
      series.setDouble(index, Values.L2, l2);
      series.setDouble(index, Values.L3, l3);
      // Up and down moves between the four elements of the filter.
      double cu = 0, cd = 0;
      double[] l = { l0, l1, l2, l3 };
      for (int i = 0; i < 3; i++) {
        if (l[i] >= l[i + 1]) cu += l[i] - l[i + 1];
        else cd += l[i + 1] - l[i];
      }
      rsi = cu + cd == 0 ? 0 : cu / (cu + cd);
    }
    series.setDouble(index, Values.RSI, rsi);
    series.setComplete(index);
  }
}
