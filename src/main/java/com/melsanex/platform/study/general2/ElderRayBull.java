package com.melsanex.platform.study.general2;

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
import com.melsanex.platform.study.general.BullsPower;

/**
 * Elder Ray Bull Power: the high of the bar less the exponential average of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ERBULL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ERBULL",
    name="NAME_ELDER_RAY_BULL",
    desc="DESC_ERBULL",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ElderRayBull extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { BULL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ERBULL"), defaults.getGreenLine(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ERBULL"), defaults.getGreenLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.BULL, get("LBL_ERBULL"), new String[] {PERIOD}));
    rd.declarePath(Values.BULL, LINE);
    rd.declareIndicator(Values.BULL, IND);
    rd.setRangeKeys(Values.BULL);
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
    Double power = BullsPower.bulls(series, index, Enums.MAMethod.EMA, getSettings().getInteger(PERIOD), Enums.BarInput.CLOSE);
    if (power == null) return;
    series.setDouble(index, Values.BULL, power);
    series.setComplete(index);
  }
}
