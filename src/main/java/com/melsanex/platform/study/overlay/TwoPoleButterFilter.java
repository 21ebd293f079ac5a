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
 * Two Pole Butterworth Filter (Ehlers): a smoothing filter with the cut off period given, which
 * removes more of the short cycles than an average of the same lag.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BUTTER2",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BUTTER2",
    name="NAME_TWO_POLE_BUTTERWORTH",
    desc="DESC_BUTTER2",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class TwoPoleButterFilter extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { FILTER }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 15, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_BUTTER2"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_BUTTER2"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 15, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_BUTTER2"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0);
    if (index < 2) {
      series.setDouble(index, Values.FILTER, price);
      return;
    }
    double a = Math.exp(-1.414 * Math.PI / period);
    double b = 2 * a * Math.cos(1.414 * Math.PI / period);
    double c2 = b, c3 = -a * a, c1 = (1 - b + a * a) / 4;
    double filter = c1 * (price + 2 * series.getDouble(index - 1, input, price) + series.getDouble(index - 2, input, price))
        + c2 * series.getDouble(index - 1, Values.FILTER, price) + c3 * series.getDouble(index - 2, Values.FILTER, price);
    series.setDouble(index, Values.FILTER, filter);
    series.setComplete(index);
  }
}
