package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Elder's Market Thermometer: how far the bar reaches out of the range of the bar before, the larger
 * of high - previous high and previous low - low (0 for an inside bar), with its exponential average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_THERMO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_THERMO",
    name="NAME_ELDERS_THERMOMETER",
    desc="DESC_THERMO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class EldersThermometer extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TEMP, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 22, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_THERMO"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_THERMO"), defaults.getBarColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 22, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.TEMP, get("LBL_THERMO"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA, get("MA"), new String[] {PERIOD}));
    rd.declarePath(Values.TEMP, LINE);
    rd.declarePath(Values.MA, LINE2);
    rd.declareIndicator(Values.TEMP, IND);
    rd.declareIndicator(Values.MA, IND2);
    rd.setRangeKeys(Values.TEMP, Values.MA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double up = series.getHigh(index) - series.getHigh(index - 1), down = series.getLow(index - 1) - series.getLow(index);
    series.setDouble(index, Values.TEMP, Math.max(0, Math.max(up, down)));
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    Double ma = series.ma(Enums.MAMethod.EMA, index, period, Values.TEMP);
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    series.setComplete(index);
  }
}
