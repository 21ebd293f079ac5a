package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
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
 * Negative Volume Index: starts at 1000 and changes by the percentage change of the close only on
 * bars whose volume fell from the bar before, with a moving average as signal.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_NVI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_NVI",
    name="NAME_NEGATIVE_VOLUME_INDEX",
    desc="DESC_NVI",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class NegativeVolumeIndex extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { VI, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    describe(this, createSD(), createRD(), defaults, "LBL_NVI", Values.VI, Values.MA);
  }

  /**
   * Describes the settings and the values of a volume index (this one or the Positive Volume Index)
   * of the label: the method and period of its average, and the index and the average, each with a
   * path and an indicator.
   */
  static void describe(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, String label, Object vi, Object ma)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 255, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("MA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 255, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(vi, study.get(label), new String[] {METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(ma, study.get("MA"), new String[] {METHOD, PERIOD}));
    rd.declarePath(vi, LINE);
    rd.declarePath(ma, LINE2);
    rd.declareIndicator(vi, IND);
    rd.declareIndicator(ma, IND2);
    rd.setRangeKeys(vi, ma);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    calculateIndex(this, index, ctx, false, Values.VI, Values.MA);
  }

  /**
   * Calculates the volume index of the bar at index under vi, 1000 at the first bar and then changed by
   * the percentage change of the close on the bars whose volume fell (rose when rising) from the bar
   * before, and its average under ma.
   */
  static void calculateIndex(Study study, int index, DataContext ctx, boolean rising, Object vi, Object ma)
  {
    DataSeries series = ctx.getDataSeries();
    if (index == 0) {
      series.setDouble(index, vi, 1000.0);
      series.setComplete(index);
      return;
    }
    double prev = series.getDouble(index - 1, vi, 1000);
    double prevClose = series.getClose(index - 1);
    double roc = prevClose == 0 ? 0 : (series.getClose(index) - prevClose) / prevClose;
    boolean counts = rising ? series.getVolume(index) > series.getVolume(index - 1) : series.getVolume(index) < series.getVolume(index - 1);
    series.setDouble(index, vi, counts ? prev * (1 + roc) : prev);
    int period = study.getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double avg = series.ma(study.getSettings().getMAMethod(METHOD), index, period, vi);
    if (avg != null) series.setDouble(index, ma, avg);
    series.setComplete(index);
  }
}
