package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Ease of Movement (Arms): the move of the middle of the bar ((H + L)/2 - (H[1] + L[1])/2) divided by
 * the box ratio ((volume/scale)/(H - L)), averaged over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EMV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EMV",
    name="NAME_EASE_OF_MOVEMENT",
    desc="DESC_EMV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class EaseOfMovement extends Study
{
  final static String METHOD = "method", PERIOD = "period", SCALE = "scale", LINE = "line", IND = "ind";

  enum Values { EMV, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(SCALE, get("VOLUME_SCALE"), 10000.0, 1.0, 1000000000.0, 1.0));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EMV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EMV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(METHOD, SCALE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD, SCALE);
    rd.exportValue(new ValueDescriptor(Values.EMV, get("LBL_EMV"), new String[] {METHOD, PERIOD, SCALE}));
    rd.declarePath(Values.EMV, LINE);
    rd.declareIndicator(Values.EMV, IND);
    rd.setRangeKeys(Values.EMV);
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
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index);
    double move = (high + low) / 2 - (series.getHigh(index - 1) + series.getLow(index - 1)) / 2.0;
    double vol = series.getVolume(index) / getSettings().getDouble(SCALE);
    series.setDouble(index, Values.RAW, vol == 0 || high == low ? 0 : move / (vol / (high - low)));
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    Double emv = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.RAW);
    if (emv == null) return;
    series.setDouble(index, Values.EMV, emv);
    series.setComplete(index);
  }
}
