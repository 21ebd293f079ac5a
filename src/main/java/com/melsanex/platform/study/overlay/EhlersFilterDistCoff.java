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

/**
 * Ehlers Filter with distance coefficients: the average of the smoothed prices over the period,
 * each weighted by the sum of its squared distances to the smoothed prices of the period before it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EHLERS_DIST",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EHLERS_DIST",
    name="NAME_EHLERS_FILTER_DISTANCE",
    desc="DESC_EHLERS_DIST",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class EhlersFilterDistCoff extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { FILTER, SMOOTH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_EHLERS_DIST"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_EHLERS_DIST"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_EHLERS_DIST"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2+4);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    Double filter = EhlersFilter.filter(series, index, input, period, Values.SMOOTH, i -> {
      double smooth = series.getDouble(i, Values.SMOOTH, 0);
      double coef = 0;
      for (int j = 1; j < period; j++) {
        double d = smooth - series.getDouble(i - j, Values.SMOOTH, smooth);
        coef += d * d;
      }
      return coef;
    });
    if (filter == null) return;
    series.setDouble(index, Values.FILTER, filter);
    series.setComplete(index);
  }
}
