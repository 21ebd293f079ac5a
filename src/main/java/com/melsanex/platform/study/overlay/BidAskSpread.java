package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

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
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("CLOSE_SPREAD"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("AVERAGE_SPREAD"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("CLOSE_SPREAD"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("AVERAGE_SPREAD"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.CLOSE, get("CLOSE_SPREAD"), null));
    rd.exportValue(new ValueDescriptor(Values.AVERAGE, get("AVERAGE_SPREAD"), null));
    rd.declarePath(Values.CLOSE, LINE);
    rd.declarePath(Values.AVERAGE, LINE2);
    rd.declareIndicator(Values.CLOSE, IND);
    rd.declareIndicator(Values.AVERAGE, IND2);
    rd.setRangeKeys(Values.CLOSE, Values.AVERAGE);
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
