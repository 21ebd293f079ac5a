package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Variable Index Dynamic Average (Chande): an exponential average whose smoothing factor is scaled
 * by the absolute Chande Momentum Oscillator of the input, so it speeds up in trends.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VIDYA1",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VIDYA1",
    name="NAME_VIDYA_CMO",
    desc="DESC_VIDYA1",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class VIDYA1 extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { VIDYA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("CMO_PERIOD"), 9, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VIDYA1"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VIDYA1"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("CMO_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.VIDYA, get("LBL_VIDYA1"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.VIDYA, LINE);
    rd.declareIndicator(Values.VIDYA, IND);
    rd.setRangeKeys(Values.VIDYA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period2) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double up = 0, down = 0;
    for (int i = index - period2 + 1; i <= index; i++) {
      double diff = series.getDouble(i, input, 0) - series.getDouble(i - 1, input, 0);
      if (diff > 0) up += diff;
      else down -= diff;
    }
    double cmo = (up + down) == 0 ? 0 : Math.abs((up - down) / (up + down));
    SeriesCalc.smooth(series, index, Values.VIDYA, series.getDouble(index, input, 0), SeriesCalc.emaAlpha(period) * cmo);
    series.setComplete(index);
  }
}
