package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Random Walk Index (Poulos, the drunkard's walk): how much further price went than a random walk
 * would: RWI high = (high - low[n])/(ATR*sqrt(n)) and RWI low = (high[n] - low)/(ATR*sqrt(n)), each the
 * largest over the lookbacks up to the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RWI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RWI",
    name="NAME_RANDOM_WALK_INDEX",
    desc="DESC_RWI",
    menu="LBL_CUSTOM_INDICATORS",
    studyOverlay=true)
public class DrunkardWalk extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { HIGH, LOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("RWI_HIGH"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("RWI_LOW"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("RWI_HIGH"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("RWI_LOW"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.HIGH, get("RWI_HIGH"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.LOW, get("RWI_LOW"), new String[] {PERIOD}));
    rd.declarePath(Values.HIGH, LINE);
    rd.declarePath(Values.LOW, LINE2);
    rd.declareIndicator(Values.HIGH, IND);
    rd.declareIndicator(Values.LOW, IND2);
    rd.setRangeKeys(Values.HIGH, Values.LOW);
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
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
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    double rwiHigh = 0, rwiLow = 0;
    for (int n = 2; n <= period; n++) {
      Double atr = series.atr(index, n);
      if (atr == null || atr == 0) continue;
      double div = atr * Math.sqrt(n);
      rwiHigh = Math.max(rwiHigh, (high - series.getLow(index - n + 1)) / div);
      rwiLow = Math.max(rwiLow, (series.getHigh(index - n + 1) - low) / div);
    }
    series.setDouble(index, Values.HIGH, rwiHigh);
    series.setDouble(index, Values.LOW, rwiLow);
    series.setComplete(index);
  }
}
