package com.melsanex.platform.study.general2;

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
 * Accumulative Swing Index (Wilder): a running total of the swing index, 50*(C - C1 + 0.5*(C - O) +
 * 0.25*(C1 - O1))/R * K/T, where K is the larger of |H - C1| and |L - C1|, T the limit move and R
 * depends on which of the distances from the previous close is largest.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ASI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ASI",
    name="NAME_ACCUMULATIVE_SWING_INDEX",
    desc="DESC_ASI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class AccumulativeSwingIndex extends Study
{
  final static String LIMIT = "limit", LINE = "line", IND = "ind";

  enum Values { ASI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(LIMIT, get("LIMIT_MOVE"), 3.0, 0.0001, 999999.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ASI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ASI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LIMIT);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(LIMIT);
    rd.exportValue(new ValueDescriptor(Values.ASI, get("LBL_ASI"), new String[] {LIMIT}));
    rd.declarePath(Values.ASI, LINE);
    rd.declareIndicator(Values.ASI, IND);
    rd.setRangeKeys(Values.ASI);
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
    DataSeries series = ctx.getDataSeries();
    if (index < 1) {
      series.setDouble(index, Values.ASI, 0.0);
      return;
    }
    double h = series.getHigh(index), l = series.getLow(index), c = series.getClose(index), o = series.getOpen(index);
    double c1 = series.getClose(index - 1), o1 = series.getOpen(index - 1);
    double hc = Math.abs(h - c1), lc = Math.abs(l - c1), hl = h - l, co = Math.abs(c1 - o1);
    double r;
    if (hc >= lc && hc >= hl) r = hc - 0.5 * lc + 0.25 * co;
    else if (lc >= hc && lc >= hl) r = lc - 0.5 * hc + 0.25 * co;
    else r = hl + 0.25 * co;
    double k = Math.max(hc, lc);
    double t = getSettings().getDouble(LIMIT);
    double si = r == 0 || t == 0 ? 0 : 50 * (c - c1 + 0.5 * (c - o) + 0.25 * (c1 - o1)) / r * k / t;
    series.setDouble(index, Values.ASI, series.getDouble(index - 1, Values.ASI, 0) + si);
    series.setComplete(index);
  }
}
