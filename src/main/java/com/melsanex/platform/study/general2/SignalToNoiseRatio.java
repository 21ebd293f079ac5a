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
 * Signal to Noise Ratio: the net move of the close over the period (the signal) divided by the
 * average true range of the period (the noise).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SNR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SNR",
    name="NAME_SIGNAL_TO_NOISE_RATIO",
    desc="DESC_SNR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SignalToNoiseRatio extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { SNR }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SNR"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SNR"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.SNR, get("LBL_SNR"), new String[] {PERIOD}));
    rd.declarePath(Values.SNR, LINE);
    rd.declareIndicator(Values.SNR, IND);
    rd.setRangeKeys(Values.SNR);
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
    DataSeries series = ctx.getDataSeries();
    Double atr = series.atr(index, period);
    if (atr == null || atr == 0) return;
    series.setDouble(index, Values.SNR, Math.abs(series.getClose(index) - series.getClose(index - period)) / atr);
    series.setComplete(index);
  }
}
