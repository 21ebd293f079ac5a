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
 * R-Squared: the coefficient of determination of the least squares line of the input over the
 * period (the square of its correlation with time); near 1 the prices follow the line closely.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSQUARED",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RSQUARED",
    name="NAME_R_SQUARED",
    desc="DESC_RSQUARED",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RSquared extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { R2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RSQUARED"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RSQUARED"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.R2, get("LBL_RSQUARED"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.R2, LINE);
    rd.declareIndicator(Values.R2, IND);
    rd.setRangeKeys(Values.R2);
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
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
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double sx = 0, sy = 0, sxy = 0, sxx = 0, syy = 0;
    for (int i = 0; i < period; i++) {
      double y = series.getDouble(index - period + 1 + i, input, 0);
      sx += i; sy += y; sxy += i * y; sxx += (double)i * i; syy += y * y;
    }
    double div = (period * sxx - sx * sx) * (period * syy - sy * sy);
    if (div == 0) return;
    double r = (period * sxy - sx * sy);
    series.setDouble(index, Values.R2, r * r / div);
    series.setComplete(index);
  }
}
