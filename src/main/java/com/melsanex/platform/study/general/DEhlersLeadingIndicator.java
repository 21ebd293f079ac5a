package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Ehlers Leading Indicator: lead = 2*price + (alpha1 - 2)*price[1] + (1 - alpha1)*lead[1], smoothed as
 * netLead = alpha2*lead + (1 - alpha2)*netLead[1]; it leads the exponential average of the price,
 * shown with it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ELI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ELI",
    name="NAME_EHLERS_LEADING_INDICATOR",
    desc="DESC_ELI",
    menu="LBL_GENERAL_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class DEhlersLeadingIndicator extends Study
{
  final static String INPUT = "input", ALPHA1 = "alpha1", ALPHA2 = "alpha2", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { NET_LEAD, EMA, LEAD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new DoubleDescriptor(ALPHA1, get("ALPHA1"), 0.25, 0.01, 1.0, 0.01));
    grp.addRow(new DoubleDescriptor(ALPHA2, get("ALPHA2"), 0.33, 0.01, 1.0, 0.01));
    grp.addRow(new IntegerDescriptor(PERIOD, get("EMA_PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ELI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("EMA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_ELI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("EMA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, ALPHA1, ALPHA2);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("EMA_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, ALPHA1, ALPHA2, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.NET_LEAD, get("LBL_ELI"), new String[] {INPUT, ALPHA1, ALPHA2, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.EMA, get("EMA"), new String[] {INPUT, ALPHA1, ALPHA2, PERIOD}));
    rd.declarePath(Values.NET_LEAD, LINE);
    rd.declarePath(Values.EMA, LINE2);
    rd.declareIndicator(Values.NET_LEAD, IND);
    rd.declareIndicator(Values.EMA, IND2);
    rd.setRangeKeys(Values.NET_LEAD, Values.EMA);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    double a1 = getSettings().getDouble(ALPHA1), a2 = getSettings().getDouble(ALPHA2);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0), prev = series.getDouble(index - 1, input, price);
    double lead = 2 * price + (a1 - 2) * prev + (1 - a1) * series.getDouble(index - 1, Values.LEAD, price);
    series.setDouble(index, Values.LEAD, lead);
    SeriesCalc.smooth(series, index, Values.NET_LEAD, lead, a2);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ema = series.ma(Enums.MAMethod.EMA, index, period, input);
    if (ema != null) series.setDouble(index, Values.EMA, ema);
    series.setComplete(index);
  }
}
