package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.LineInfo;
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
  final static String PERIOD = "period", RISK_FREE = "riskFree";

  enum Values { RATIO, RET, BRET }
  static final String BENCHMARK = "benchmark";

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var rd = SharpeRatio.declareRatio(this, sd, createRD(), defaults, Values.RATIO, "LBL_TREYNOR_RATIO", RISK_FREE, "RISK_FREE_RETURN");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    var grp = sd.getTabs().get(0).getGroups().get(0);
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
