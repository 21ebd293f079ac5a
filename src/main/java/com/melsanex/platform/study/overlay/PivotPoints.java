package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;


/**
 * Pivot Points (floor trader): from the high, low and close of the previous day, the pivot
 * P = (H + L + C)/3, the resistances R1 = 2P - L, R2 = P + (H - L), R3 = H + 2(P - L) and the
 * supports S1 = 2P - H, S2 = P - (H - L), S3 = L - 2(H - P), drawn over the bars of the day.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PIVOTS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PIVOTS",
    name="NAME_PIVOT_POINTS",
    desc="DESC_PIVOTS",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PivotPoints extends Study
{
  final static String LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", LINE6 = "line6", LINE7 = "line7", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5", IND6 = "ind6", IND7 = "ind7";

  enum Values { R3, R2, R1, PP, S1, S2, S3, DAY_HIGH, DAY_LOW, PH, PL, PC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("R3"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("R2"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("R1"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("PIVOT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("S1"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE6, get("S2"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE7, get("S3"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("R3"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("R2"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("R1"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("PIVOT"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("S1"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND6, get("S2"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND7, get("S3"), defaults.getGreenLine(), null, false, true, true));

    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5, LINE6, LINE7);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.R3, get("R3"), null));
    rd.exportValue(new ValueDescriptor(Values.R2, get("R2"), null));
    rd.exportValue(new ValueDescriptor(Values.R1, get("R1"), null));
    rd.exportValue(new ValueDescriptor(Values.PP, get("PIVOT"), null));
    rd.exportValue(new ValueDescriptor(Values.S1, get("S1"), null));
    rd.exportValue(new ValueDescriptor(Values.S2, get("S2"), null));
    rd.exportValue(new ValueDescriptor(Values.S3, get("S3"), null));
    rd.declarePath(Values.R3, LINE);
    rd.declarePath(Values.R2, LINE2);
    rd.declarePath(Values.R1, LINE3);
    rd.declarePath(Values.PP, LINE4);
    rd.declarePath(Values.S1, LINE5);
    rd.declarePath(Values.S2, LINE6);
    rd.declarePath(Values.S3, LINE7);
    rd.declareIndicator(Values.R3, IND);
    rd.declareIndicator(Values.R2, IND2);
    rd.declareIndicator(Values.R1, IND3);
    rd.declareIndicator(Values.PP, IND4);
    rd.declareIndicator(Values.S1, IND5);
    rd.declareIndicator(Values.S2, IND6);
    rd.declareIndicator(Values.S3, IND7);
    rd.setRangeKeys(Values.PP);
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
    Boolean newDay = PrevPeriodRange.previousDay(series, index, ctx.getTimeZone(), Values.DAY_HIGH, Values.DAY_LOW, Values.PH, Values.PL, Values.PC);
    if (newDay == null) return;
    double ph = series.getDouble(index, Values.PH), pl = series.getDouble(index, Values.PL), pc = series.getDouble(index, Values.PC);
    double p = (ph + pl + pc) / 3;
    double[] levels = { ph + 2 * (p - pl), p + (ph - pl), 2 * p - pl, p, 2 * p - ph, p - (ph - pl), pl - 2 * (ph - p) };
    Values[] keys = { Values.R3, Values.R2, Values.R1, Values.PP, Values.S1, Values.S2, Values.S3 };
    for (int i = 0; i < keys.length; i++) {
      series.setDouble(index, keys[i], levels[i]);
      // Each day's levels stand alone: the lines are not joined to the previous day.
      series.setPathBreak(index, keys[i], newDay);
    }
    series.setComplete(index);
  }
}
