package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.chande.ChandeMomentum;

/**
 * CMO Filtered: the Chande Momentum Oscillator counting only the bar to bar changes of the input
 * that are larger than the filter, so small moves (noise) do not count.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_FILT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_FILT",
    name="NAME_CMO_FILTERED",
    desc="DESC_CMO_FILT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoFilt extends Study
{
  final static String INPUT = "input", PERIOD = "period", FILTER = "filter", LINE = "line", IND = "ind";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FILTER, get("FILTER"), 0.0, 0.0, 999999.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMO_FILT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMO_FILT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, FILTER);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    ChandeMomentum.declareCmo(this, createRD(), Values.CMO, "LBL_CMO_FILT", INPUT, PERIOD, FILTER);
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
    if (index <= period) return;
    double filter = getSettings().getDouble(FILTER);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] moves = ChandeMomentum.moves(series, index, period, input, filter);
    double up = moves[0], down = moves[1];
    series.setDouble(index, Values.CMO, up + down == 0 ? 0 : 100 * (up - down) / (up + down));
    series.setComplete(index);
  }
}
