package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Rainbow Charts (Wong): ten moving averages, each the moving average of the one before, starting
 * from the input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RAINBOW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RAINBOW",
    name="NAME_RAINBOW_CHARTS",
    desc="DESC_RAINBOW",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class RainbowA extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", LINE6 = "line6", LINE7 = "line7", LINE8 = "line8", LINE9 = "line9", LINE10 = "line10", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5", IND6 = "ind6", IND7 = "ind7", IND8 = "ind8", IND9 = "ind9", IND10 = "ind10";

  enum Values { MA1, MA2, MA3, MA4, MA5, MA6, MA7, MA8, MA9, MA10 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 2, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("MA1"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA2"), defaults.getOrange(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("MA3"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("MA4"), defaults.getYellow(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("MA5"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE6, get("MA6"), defaults.getGreen(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE7, get("MA7"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE8, get("MA8"), defaults.getBlue(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE9, get("MA9"), defaults.getPurple(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE10, get("MA10"), defaults.getBrown(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("MA1"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA2"), defaults.getOrange(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("MA3"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("MA4"), defaults.getYellow(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("MA5"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND6, get("MA6"), defaults.getGreen(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND7, get("MA7"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND8, get("MA8"), defaults.getBlue(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND9, get("MA9"), defaults.getPurple(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND10, get("MA10"), defaults.getBrown(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5, LINE6, LINE7, LINE8, LINE9, LINE10);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.MA1, get("MA1"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA2, get("MA2"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA3, get("MA3"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA4, get("MA4"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA5, get("MA5"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA6, get("MA6"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA7, get("MA7"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA8, get("MA8"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA9, get("MA9"), new String[] {INPUT, METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.MA10, get("MA10"), new String[] {INPUT, METHOD, PERIOD}));
    rd.declarePath(Values.MA1, LINE);
    rd.declarePath(Values.MA2, LINE2);
    rd.declarePath(Values.MA3, LINE3);
    rd.declarePath(Values.MA4, LINE4);
    rd.declarePath(Values.MA5, LINE5);
    rd.declarePath(Values.MA6, LINE6);
    rd.declarePath(Values.MA7, LINE7);
    rd.declarePath(Values.MA8, LINE8);
    rd.declarePath(Values.MA9, LINE9);
    rd.declarePath(Values.MA10, LINE10);
    rd.declareIndicator(Values.MA1, IND);
    rd.declareIndicator(Values.MA2, IND2);
    rd.declareIndicator(Values.MA3, IND3);
    rd.declareIndicator(Values.MA4, IND4);
    rd.declareIndicator(Values.MA5, IND5);
    rd.declareIndicator(Values.MA6, IND6);
    rd.declareIndicator(Values.MA7, IND7);
    rd.declareIndicator(Values.MA8, IND8);
    rd.declareIndicator(Values.MA9, IND9);
    rd.declareIndicator(Values.MA10, IND10);
    rd.setRangeKeys(Values.MA1, Values.MA2, Values.MA3, Values.MA4, Values.MA5, Values.MA6, Values.MA7, Values.MA8, Values.MA9, Values.MA10);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*10);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Object key = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Values[] keys = Values.values();
    for (int n = 0; n < keys.length; n++) {
      if (index < period * (n + 1)) return;
      Double ma = series.ma(method, index, period, key);
      if (ma == null) return;
      series.setDouble(index, keys[n], ma);
      key = keys[n];
    }
    series.setComplete(index);
  }
}
