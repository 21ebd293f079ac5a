package com.melsanex.platform.study.chande;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Chande Momentum Oscillator: 100*(sum of gains - sum of losses)/(sum of gains + sum of losses) of
 * the input over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO",
    name="NAME_CHANDE_MOMENTUM_OSCILLATOR",
    desc="DESC_CMO",
    menu="LBL_CHANDE_INDICATORS",
    studyOverlay=true)
public class ChandeMomentum extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMO"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    declareCmo(this, createRD(), Values.CMO, "LBL_CMO", INPUT, PERIOD);
  }

  /**
   * Labels the CMO study with the settings and exports the oscillator (labelled with the text of
   * label and the settings), declares its path and indicator, ranges the plot on it and draws lines
   * at 50, 0 and -50.
   */
  public static void declareCmo(Study study, RuntimeDescriptor rd, Object cmo, String label, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(cmo, study.get(label), settings.clone()));
    rd.declarePath(cmo, LINE);
    rd.declareIndicator(cmo, IND);
    rd.setRangeKeys(cmo);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-50.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] moves = moves(series, index, period, input, -1);
    double up = moves[0], down = moves[1];
    if (up + down == 0) return;
    series.setDouble(index, Values.CMO, 100 * (up - down) / (up + down));
    series.setComplete(index);
  }

  /**
   * The sums of the rises and of the falls of the input from bar to bar over the period ending at
   * index, {up, down}, leaving out the changes no larger than the filter (a negative filter leaves
   * out none).
   */
  public static double[] moves(DataSeries series, int index, int period, Object input, double filter)
  {
    double up = 0, down = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double diff = series.getDouble(i, input, 0) - series.getDouble(i - 1, input, 0);
      if (Math.abs(diff) <= filter) continue;
      if (diff > 0) up += diff;
      else down -= diff;
    }
    return new double[] {up, down};
  }
}
