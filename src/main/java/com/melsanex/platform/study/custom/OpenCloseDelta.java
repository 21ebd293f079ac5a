package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Open/Close Delta: the moving averages of the closes and of the opens, and their difference as a
 * histogram; the close average above the open average shows buyers in control.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OC_DELTA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OC_DELTA",
    name="NAME_OPEN_CLOSE_DELTA",
    desc="DESC_OC_DELTA",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=true)
public class OpenCloseDelta extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DELTA, CLOSE, OPEN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    MAHighLow.addInputs(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_OC_DELTA"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_OC_DELTA"), defaults.getBarColor(), null, false, true, true));

    MAHighLow.addQuickInputs(this, sd);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DELTA, get("LBL_OC_DELTA"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.DELTA, LINE);
    rd.declareIndicator(Values.DELTA, IND);
    rd.setRangeKeys(Values.DELTA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] co = MAHighLow.averages(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), Enums.BarInput.CLOSE, Enums.BarInput.OPEN);
    if (co == null) return;
    double close = co[0], open = co[1];
    series.setDouble(index, Values.CLOSE, close);
    series.setDouble(index, Values.OPEN, open);
    double delta = close - open;
    series.setDouble(index, Values.DELTA, delta);
    series.setBarColor(index, Values.DELTA, delta >= 0 ? ctx.getDefaults().getGreen() : ctx.getDefaults().getRed());
    series.setComplete(index);
  }
}
