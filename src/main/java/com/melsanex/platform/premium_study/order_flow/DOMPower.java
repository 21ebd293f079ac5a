package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DOM;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMRow;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.List;

/**
 * DOM Power: the balance of the resting orders of the depth of market, the size on the bid minus
 * the size on the ask over the best levels, with its moving average. Buyers dominate the book
 * while it is positive. The book is only known live, so bars are filled from the moment the study
 * runs: each bar keeps the average balance of the book updates during it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="DOM_POWER",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_DOM_POWER",
    desc="DESC_DOM_POWER",
    menu="MENU_VOLUME",
    requiresBarUpdates=true)
public class DOMPower extends Study
{
  final static String LEVELS = "levels", PERIOD = "period", PATH = "path", MA_PATH = "maPath", IND = "ind";

  enum Values { POWER, MA, SUM, COUNT }

  private DataContext ctx;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));
    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(LEVELS, get("LBL_DOM_LEVELS"), 10, 1, 999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LBL_MA_PERIOD"), 10, 1, 9999, 1));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(PATH, get("LBL_DOM_POWER"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(MA_PATH, get("LBL_MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DOM_POWER"), defaults.getLineColor(), null, false, true, true));
    sd.addQuickSettings(LEVELS, PERIOD, PATH, MA_PATH);

    var rd = createRD();
    rd.setLabelSettings(LEVELS, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.POWER, get("LBL_DOM_POWER"), new String[] {LEVELS}));
    rd.declarePath(Values.POWER, PATH);
    rd.declarePath(Values.MA, MA_PATH);
    rd.declareIndicator(Values.POWER, IND);
    rd.setRangeKeys(Values.POWER, Values.MA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  protected void calculateValues(DataContext context)
  {
    if (ctx == context) return;
    ctx = context;
    context.getInstrument().addListener(domListener);
  }

  private final DOMListener domListener = dom -> update(dom);

  /** Adds the balance of the book to the average of the latest bar */
  private void update(DOM dom)
  {
    DataContext context = ctx;
    if (context == null || dom == null) return;
    DataSeries series = context.getDataSeries();
    int index = series.size() - 1;
    if (index < 0) return;
    int levels = getSettings().getInteger(LEVELS, 10);
    double power = sum(dom.getBidRows(), levels) - sum(dom.getAskRows(), levels);
    double total = series.getDouble(index, Values.SUM, 0) + power, count = series.getDouble(index, Values.COUNT, 0) + 1;
    series.setDouble(index, Values.SUM, total);
    series.setDouble(index, Values.COUNT, count);
    series.setDouble(index, Values.POWER, total / count);
    int period = getSettings().getInteger(PERIOD, 10);
    Double ma = series.ma(Enums.MAMethod.SMA, index, period, Values.POWER);
    if (ma != null) series.setDouble(index, Values.MA, ma);
    notifyValuesUpdated();
  }

  /** @return the total size of the first rows (best prices first) */
  private static double sum(List rows, int levels)
  {
    double sum = 0;
    if (rows == null) return 0;
    for (int i = 0; i < rows.size() && i < levels; i++) sum += ((DOMRow) rows.get(i)).getSize();
    return sum;
  }
}
