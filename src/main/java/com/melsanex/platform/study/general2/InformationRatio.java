package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Information Ratio: the average return per bar over the period in excess of the return of the
 * benchmark instrument, divided by the tracking error (the standard deviation of the excess returns).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_INFORMATION_RATIO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_INFORMATION_RATIO",
    name="NAME_INFORMATION_RATIO",
    desc="DESC_INFORMATION_RATIO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    multipleInstrument=true)
public class InformationRatio extends Study
{
  final static String PERIOD = "period";

  enum Values { RATIO, RET, BRET }
  static final String BENCHMARK = "benchmark";

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var rd = SharpeRatio.declareRatio(this, sd, createRD(), defaults, Values.RATIO, "LBL_INFORMATION_RATIO", null, null);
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
    double[] sums = returnSums(series, bench, index, period, Values.RET, Values.BRET);
    if (sums == null) return;
    double sr = sums[0], sb = sums[1], sd = sums[2], sdd = sums[3], sbb = sums[4], srb = sums[5];
    double meanR = sr / period, meanB = sb / period, meanD = sd / period;
    double te = Math.sqrt(Math.max(0, sdd / period - meanD * meanD));
    if (te == 0) return;
    series.setDouble(index, Values.RATIO, meanD / te);
    series.setComplete(index);
  }

  /**
   * Keeps the return of the close at index (a fraction of the close before) under ret and that of the
   * benchmark under bret, then sums over the period ending at index the returns, the benchmark
   * returns, their differences, the squares of the differences, the squares of the benchmark returns
   * and the products of both: {sr, sb, sd, sdd, sbb, srb}; null while a close before is 0 or index is
   * not past the period.
   */
  static double[] returnSums(app.datacontext.BarDataSeries series, Instrument bench, int index, int period, Object ret, Object bret)
  {
    // The bars of the benchmark are read from the chart's data series, which keeps them next to the
    // chart instrument's.
    double prev = series.getClose(index - 1), prevB = series.getClose(index - 1, bench);
    if (prev == 0 || prevB == 0) return null;
    series.setDouble(index, ret, series.getClose(index) / prev - 1);
    series.setDouble(index, bret, series.getClose(index, bench) / prevB - 1);
    if (index <= period) return null;
    double sr = 0, sb = 0, sd = 0, sdd = 0, sbb = 0, srb = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double r = series.getDouble(i, ret, 0), rb = series.getDouble(i, bret, 0);
      sr += r; sb += rb; sd += r - rb; sdd += (r - rb) * (r - rb); sbb += rb * rb; srb += r * rb;
    }
    return new double[] {sr, sb, sd, sdd, sbb, srb};
  }
}
