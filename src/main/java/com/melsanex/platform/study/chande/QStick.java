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
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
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
    var rd = declareMethodValue(this, createSD(), createRD(), defaults, Values.QSTICK, "LBL_QSTICK", Enums.MAMethod.SMA, 8);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of a study of an average of one period that plots one value: the method and the
   * period (the defaults given); the path and the indicator of the value, labelled with the text of
   * label; the value exported, labelled with the method and the period, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareMethodValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, Enums.MAMethod method, int period)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), method));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {METHOD, PERIOD}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    return rd;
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
