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
 * Correlation Coefficient: the Pearson correlation of the input with a straight line (time) over the
 * period; near 1 is a steady rise, near -1 a steady fall, near 0 no trend.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CORREL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CORREL",
    name="NAME_CORRELATION_COEFFICIENT",
    desc="DESC_CORREL",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CorrelationCoeff extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { CORREL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CORREL"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CORREL"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.CORREL, get("LBL_CORREL"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.CORREL, LINE);
    rd.declareIndicator(Values.CORREL, IND);
    rd.setRangeKeys(Values.CORREL);
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-0.5, null, 1.0f, new float[] {3, 3}));
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(-1);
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
    double div = Math.sqrt((period * sxx - sx * sx) * (period * syy - sy * sy));
    series.setDouble(index, Values.CORREL, div == 0 ? 0 : (period * sxy - sx * sy) / div);
    series.setComplete(index);
  }
}
