package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Positive Volume Index: starts at 1000 and changes by the percentage change of the close only on
 * bars whose volume rose from the bar before, with a moving average as signal.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PVI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PVI",
    name="NAME_POSITIVE_VOLUME_INDEX",
    desc="DESC_PVI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class PositiveVolumeIndex extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VI, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 255, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PVI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PVI"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 255, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.VI, get("LBL_PVI"), new String[] {METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA, get("MA"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.VI, LINE);
    rd.declarePath(Values.MA, LINE2);
    rd.declareIndicator(Values.VI, IND);
    rd.declareIndicator(Values.MA, IND2);
    rd.setRangeKeys(Values.VI, Values.MA);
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
    if (index == 0) {
      series.setDouble(index, Values.VI, 1000.0);
      series.setComplete(index);
      return;
    }
    double prev = series.getDouble(index - 1, Values.VI, 1000);
    double prevClose = series.getClose(index - 1);
    double roc = prevClose == 0 ? 0 : (series.getClose(index) - prevClose) / prevClose;
    double vi = series.getVolume(index) > series.getVolume(index - 1) ? prev * (1 + roc) : prev;
    series.setDouble(index, Values.VI, vi);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.VI);
    if (ma != null) series.setDouble(index, Values.MA, ma);
    series.setComplete(index);
  }
}
