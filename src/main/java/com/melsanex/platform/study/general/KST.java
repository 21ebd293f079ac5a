package com.melsanex.platform.study.general;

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
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Know Sure Thing (Pring): four rates of change (10, 15, 20 and 30 bars), averaged over 10, 10, 10
 * and 15 bars and weighted 1 to 4, with a 9 bar signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KST",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KST",
    name="NAME_KNOW_SURE_THING",
    desc="DESC_KST",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class KST extends Study
{
  final static String INPUT = "input", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { KST, SIGNAL, R1, R2, R3, R4 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_KST"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_KST"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.KST, get("LBL_KST"), new String[] {INPUT, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {INPUT, SIGNAL_PERIOD}));
    rd.declarePath(Values.KST, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.KST, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.KST, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(45+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    int[] roc = {10, 15, 20, 30};
    int[] avg = {10, 10, 10, 15};
    Values[] keys = {Values.R1, Values.R2, Values.R3, Values.R4};
    double price = series.getDouble(index, input, 0);
    for (int i = 0; i < 4; i++) {
      if (index < roc[i]) return;
      double prev = series.getDouble(index - roc[i], input, 0);
      series.setDouble(index, keys[i], prev == 0 ? 0 : (price - prev) / prev * 100);
    }
    if (index < 45) return;
    double kst = 0;
    for (int i = 0; i < 4; i++) {
      Double a = series.ma(Enums.MAMethod.SMA, index, avg[i], keys[i]);
      if (a == null) return;
      kst += (i + 1) * a;
    }
    series.setDouble(index, Values.KST, kst);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < 45 + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.SMA, index, signalPeriod, Values.KST);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
