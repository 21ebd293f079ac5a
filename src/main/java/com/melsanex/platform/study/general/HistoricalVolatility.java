package com.melsanex.platform.study.general;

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
 * Historical Volatility: the standard deviation of the logarithmic bar to bar returns of the input
 * over the period, annualized by the square root of the bars per year, in percent.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HV",
    name="NAME_HISTORICAL_VOLATILITY",
    desc="DESC_HV",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class HistoricalVolatility extends Study
{
  final static String INPUT = "input", PERIOD = "period", BARS_PER_YEAR = "barsPerYear", LINE = "line", IND = "ind";

  enum Values { HV, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 2, 9999, 1));
    grp.addRow(new IntegerDescriptor(BARS_PER_YEAR, get("BARS_PER_YEAR"), 252, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_HV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_HV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(BARS_PER_YEAR, get("BARS_PER_YEAR"), 252, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, BARS_PER_YEAR);
    rd.exportValue(new ValueDescriptor(Values.HV, get("LBL_HV"), new String[] {INPUT, PERIOD, BARS_PER_YEAR}));
    rd.declarePath(Values.HV, LINE);
    rd.declareIndicator(Values.HV, IND);
    rd.setRangeKeys(Values.HV);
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0), prev = series.getDouble(index - 1, input, 0);
    if (price <= 0 || prev <= 0) return;
    series.setDouble(index, Values.RET, Math.log(price / prev));
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    series.setDouble(index, Values.HV, SeriesCalc.stdDev(series, index, period, Values.RET) * Math.sqrt(getSettings().getInteger(BARS_PER_YEAR)) * 100);
    series.setComplete(index);
  }
}
