package com.melsanex.platform.study.chaikin;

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
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Chaikin Money Flow: the money flow volume summed over the period divided by the volume of the
 * period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMF",
    name="NAME_CHAIKIN_MONEY_FLOW",
    desc="DESC_CMF",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ChaikinMoneyFlow extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CMF, MFV }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMF"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMF"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.CMF, get("LBL_CMF"), new String[] {PERIOD}));
    rd.declarePath(Values.CMF, LINE);
    rd.declareIndicator(Values.CMF, IND);
    rd.setRangeKeys(Values.CMF);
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
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    // Money flow multiplier: where the close lies in the range, from -1 at the low to 1 at the high.
    double mfm = high == low ? 0 : ((close - low) - (high - close)) / (high - low);
    double mfv = mfm * series.getVolume(index);
    series.setDouble(index, Values.MFV, mfv);
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    double vol = SeriesCalc.sum(series, index, period, Enums.BarInput.VOLUME);
    if (vol == 0) return;
    series.setDouble(index, Values.CMF, SeriesCalc.sum(series, index, period, Values.MFV) / vol);
    series.setComplete(index);
  }
}
