package com.melsanex.platform.study.volume;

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
 * Negative Volume Disparity Index: how far the negative volume index is from its moving average, in
 * percent of the average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_NVDI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_NVDI",
    name="NAME_NEGATIVE_VOLUME_DISPARITY",
    desc="DESC_NVDI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class NegVolDisparityInd extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { NVDI, VI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 33, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_NVDI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_NVDI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 33, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.NVDI, get("LBL_NVDI"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.NVDI, LINE);
    rd.declareIndicator(Values.NVDI, IND);
    rd.setRangeKeys(Values.NVDI);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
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
    series.setDouble(index, Values.VI, series.getVolume(index) < series.getVolume(index - 1) ? prev * (1 + roc) : prev);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.VI);
    if (ma == null || ma == 0) return;
    series.setDouble(index, Values.NVDI, (series.getDouble(index, Values.VI, 0) - ma) / ma * 100);
    series.setComplete(index);
  }
}
