package com.melsanex.platform.study.general;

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
 * Twiggs Money Flow: the money flow of Chaikin with true range (the range extended to the previous
 * close) and Wilder's smoothing: the smoothed volume*((close - true low)/(true range)*2 - 1)
 * divided by the smoothed volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TMF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TMF",
    name="NAME_TWIGGS_MONEY_FLOW",
    desc="DESC_TMF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class TwiggsMoneyFlow extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { TMF, AD, VOL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 21, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_TMF"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_TMF"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 21, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.TMF, get("LBL_TMF"), new String[] {PERIOD}));
    rd.declarePath(Values.TMF, LINE);
    rd.declareIndicator(Values.TMF, IND);
    rd.setRangeKeys(Values.TMF);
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
    double prevClose = series.getClose(index - 1);
    double trh = Math.max(series.getHigh(index), prevClose), trl = Math.min(series.getLow(index), prevClose);
    double vol = series.getVolume(index);
    double ad = trh == trl ? 0 : ((series.getClose(index) - trl) / (trh - trl) * 2 - 1) * vol;
    int period = getSettings().getInteger(PERIOD);
    double a = 1.0 / period;
    double sad = SeriesCalc.smooth(series, index, Values.AD, ad, a);
    double svol = SeriesCalc.smooth(series, index, Values.VOL, vol, a);
    if (index < period || svol == 0) return;
    series.setDouble(index, Values.TMF, sad / svol);
    series.setComplete(index);
  }
}
