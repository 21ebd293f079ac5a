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
 * Laguerre Combo: a fast and a slow Laguerre RSI of the close (with a small and a large gamma) in one
 * panel; the fast one turning while the slow one holds marks a pullback in the trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LAGUERRE_COMBO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LAGUERRE_COMBO",
    name="NAME_LAGUERRE_COMBO",
    desc="DESC_LAGUERRE_COMBO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class LaguerreCombo extends Study
{
  final static String GAMMA = "gamma", GAMMA2 = "gamma2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW, F0, F1, F2, F3, S0, S1, S2, S3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(GAMMA, get("FAST_GAMMA"), 0.5, 0.0, 0.99, 0.05));
    grp.addRow(new DoubleDescriptor(GAMMA2, get("SLOW_GAMMA"), 0.8, 0.0, 0.99, 0.05));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_RSI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_RSI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_RSI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_RSI"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(GAMMA, GAMMA2);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(GAMMA, GAMMA2);
    rd.exportValue(new ValueDescriptor(Values.FAST, get("FAST_RSI"), new String[] {GAMMA, GAMMA2}));
    rd.exportValue(new ValueDescriptor(Values.SLOW, get("SLOW_RSI"), new String[] {GAMMA, GAMMA2}));
    rd.declarePath(Values.FAST, LINE);
    rd.declarePath(Values.SLOW, LINE2);
    rd.declareIndicator(Values.FAST, IND);
    rd.declareIndicator(Values.SLOW, IND2);
    rd.setRangeKeys(Values.FAST, Values.SLOW);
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
      double p0 = series.getDouble(index - 1, Values.F0, price), p1 = series.getDouble(index - 1, Values.F1, price);
      double p2 = series.getDouble(index - 1, Values.F2, price), p3 = series.getDouble(index - 1, Values.F3, price);
      double l0 = (1 - g) * price + g * p0;
      double l1 = -g * l0 + p0 + g * p1;
      double l2 = -g * l1 + p1 + g * p2;
      double l3 = -g * l2 + p2 + g * p3;
      series.setDouble(index, Values.F0, l0);
      series.setDouble(index, Values.F1, l1);
      series.setDouble(index, Values.F2, l2);
      series.setDouble(index, Values.F3, l3);
      // Up and down moves between the four elements of the filter.
      double cu = 0, cd = 0;
      double[] l = { l0, l1, l2, l3 };
      for (int i = 0; i < 3; i++) {
        if (l[i] >= l[i + 1]) cu += l[i] - l[i + 1];
        else cd += l[i + 1] - l[i];
      }
      rsi = cu + cd == 0 ? 0 : cu / (cu + cd);
    }
    series.setDouble(index, Values.FAST, rsi);
    {
      double g = getSettings().getDouble(GAMMA2);
      double p0 = series.getDouble(index - 1, Values.S0, price), p1 = series.getDouble(index - 1, Values.S1, price);
      double p2 = series.getDouble(index - 1, Values.S2, price), p3 = series.getDouble(index - 1, Values.S3, price);
      double l0 = (1 - g) * price + g * p0;
      double l1 = -g * l0 + p0 + g * p1;
      double l2 = -g * l1 + p1 + g * p2;
      double l3 = -g * l2 + p2 + g * p3;
      series.setDouble(index, Values.S0, l0);
      series.setDouble(index, Values.S1, l1);
      series.setDouble(index, Values.S2, l2);
      series.setDouble(index, Values.S3, l3);
      // Up and down moves between the four elements of the filter.
      double cu = 0, cd = 0;
      double[] l = { l0, l1, l2, l3 };
      for (int i = 0; i < 3; i++) {
        if (l[i] >= l[i + 1]) cu += l[i] - l[i + 1];
        else cd += l[i + 1] - l[i];
      }
      rsi = cu + cd == 0 ? 0 : cu / (cu + cd);
    }
    series.setDouble(index, Values.SLOW, rsi);
    series.setComplete(index);
  }
}
