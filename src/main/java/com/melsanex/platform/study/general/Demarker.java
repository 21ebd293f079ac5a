package com.melsanex.platform.study.general;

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
 * DeMarker (DeMark): the average rise of the highs over the average rise of the highs plus the
 * average fall of the lows; above 0.7 is overbought, below 0.3 oversold.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DEMARKER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DEMARKER",
    name="NAME_DEMARKER",
    desc="DESC_DEMARKER",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class Demarker extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DEM, DEMAX, DEMIN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DEMARKER"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DEMARKER"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DEM, get("LBL_DEMARKER"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.DEM, LINE);
    rd.declareIndicator(Values.DEM, IND);
    rd.setRangeKeys(Values.DEM);
    rd.addHorizontalLine(new LineInfo(0.7, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.3, null, 1.0f, new float[] {3, 3}));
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
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double up = series.getHigh(index) - series.getHigh(index - 1);
    double down = series.getLow(index - 1) - series.getLow(index);
    series.setDouble(index, Values.DEMAX, up > 0 ? up : 0);
    series.setDouble(index, Values.DEMIN, down > 0 ? down : 0);
    if (index <= period) return;
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    Double max = series.ma(method, index, period, Values.DEMAX);
    Double min = series.ma(method, index, period, Values.DEMIN);
    if (max == null || min == null || max + min == 0) return;
    series.setDouble(index, Values.DEM, max / (max + min));
    series.setComplete(index);
  }
}
