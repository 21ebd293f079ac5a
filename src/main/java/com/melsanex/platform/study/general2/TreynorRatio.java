package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Treynor Ratio: the average return per bar over the period in excess of the risk free return per
 * bar, divided by the beta of the returns against the benchmark instrument (their covariance over
 * the variance of the benchmark returns).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TREYNOR_RATIO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TREYNOR_RATIO",
    name="NAME_TREYNOR_RATIO",
    desc="DESC_TREYNOR_RATIO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    multipleInstrument=true)
public class TreynorRatio extends Study
{
  final static String PERIOD = "period", RISK_FREE = "riskFree", LINE = "line", IND = "ind";

  enum Values { RATIO, RET, BRET }
  static final String BENCHMARK = "benchmark";

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, 1));
    grp.addRow(new DoubleDescriptor(RISK_FREE, get("RISK_FREE_RETURN"), 0.0, -100.0, 100.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_TREYNOR_RATIO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_TREYNOR_RATIO"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(RISK_FREE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, RISK_FREE);
    rd.exportValue(new ValueDescriptor(Values.RATIO, get("LBL_TREYNOR_RATIO"), new String[] {PERIOD, RISK_FREE}));
    rd.declarePath(Values.RATIO, LINE);
    rd.declareIndicator(Values.RATIO, IND);
    rd.setRangeKeys(Values.RATIO);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    grp = sd.getTabs().get(0).getGroups().get(0);
    grp.addRow(new com.melsanex.platform.sdk.common.desc.InstrumentDescriptor(BENCHMARK, get("BENCHMARK"), null));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Instrument bench = getSettings().getInstrument(BENCHMARK);
    if (bench == null || index < 1) return;
    app.datacontext.BarDataSeries series = (app.datacontext.BarDataSeries)ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD);
    double[] sums = InformationRatio.returnSums(series, bench, index, period, Values.RET, Values.BRET);
    if (sums == null) return;
    double sr = sums[0], sb = sums[1], sd = sums[2], sdd = sums[3], sbb = sums[4], srb = sums[5];
    double meanR = sr / period, meanB = sb / period, meanD = sd / period;
    double var = sbb / period - meanB * meanB;
    if (var == 0) return;
    double beta = (srb / period - meanR * meanB) / var;
    if (beta == 0) return;
    series.setDouble(index, Values.RATIO, (meanR - getSettings().getDouble(RISK_FREE) / 100) / beta);
    series.setComplete(index);
  }
}
