package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import java.awt.Color;

/**
 * Bid/Ask Spread: the difference between the ask and the bid at the close of each bar (and the
 * average of the spread at the high and the low), from the bid and ask history of the instrument.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BID_ASK_SPREAD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BID_ASK_SPREAD",
    name="NAME_BID_ASK_SPREAD",
    desc="DESC_BID_ASK_SPREAD",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresBidAskHistory=true)
public class BidAskSpread extends Study
{
  final static String LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { CLOSE, AVERAGE }

  @Override
  public void initialize(Defaults defaults)
  {
    declareTwoValues(this, createSD(), createRD(), defaults, Values.CLOSE, "CLOSE_SPREAD", defaults.getLineColor(), Values.AVERAGE, "AVERAGE_SPREAD", defaults.getRedLine());
  }

  /**
   * The settings of a study of two values without inputs: an empty inputs group, the paths (line,
   * line2) and the indicators (ind, ind2) of the values, labelled with the labels' texts and drawn in
   * the colours, the two paths as quick settings; both values exported, plotted and ranged.
   */
  public static void declareTwoValues(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, Color color, Object value2, String label2, Color color2)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get(label2), color2, 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get(label2), color2, null, false, true, true));

    sd.addQuickSettings(LINE, LINE2);

    rd.exportValue(new ValueDescriptor(value, study.get(label), null));
    rd.exportValue(new ValueDescriptor(value2, study.get(label2), null));
    rd.declarePath(value, LINE);
    rd.declarePath(value2, LINE2);
    rd.declareIndicator(value, IND);
    rd.declareIndicator(value2, IND2);
    rd.setRangeKeys(value, value2);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    // The bid and ask bars are kept by the chart's data series, next to the trade bars.
    app.datacontext.BarDataSeries series = (app.datacontext.BarDataSeries)ctx.getDataSeries();
    Instrument instr = ctx.getInstrument();
    double close = series.getAskClose(index, instr) - series.getBidClose(index, instr);
    double high = series.getAskHigh(index, instr) - series.getBidHigh(index, instr);
    double low = series.getAskLow(index, instr) - series.getBidLow(index, instr);
    series.setDouble(index, Values.CLOSE, close);
    series.setDouble(index, Values.AVERAGE, (high + low) / 2);
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
