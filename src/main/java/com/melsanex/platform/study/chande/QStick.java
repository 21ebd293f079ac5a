package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * QStick (Chande): the moving average of the bodies of the bars (close - open).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_QSTICK",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_QSTICK",
    name="NAME_QSTICK",
    desc="DESC_QSTICK",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class QStick extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { QSTICK, BODY }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 8, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_QSTICK"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_QSTICK"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.QSTICK, get("LBL_QSTICK"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.QSTICK, LINE);
    rd.declareIndicator(Values.QSTICK, IND);
    rd.setRangeKeys(Values.QSTICK);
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
    series.setDouble(index, Values.BODY, (double)(series.getClose(index) - series.getOpen(index)));
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.BODY);
    if (ma == null) return;
    series.setDouble(index, Values.QSTICK, ma);
    series.setComplete(index);
  }
}
