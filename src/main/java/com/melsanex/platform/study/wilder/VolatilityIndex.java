package com.melsanex.platform.study.wilder;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volatility Index (Wilder's volatility system): a stop and reverse line at the average true range
 * times a constant (the ARC) from the significant close, the most favourable close of the trade.
 * A long trade reverses when the close falls below SIC - ARC, a short one when it rises above
 * SIC + ARC.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VOLATILITY_INDEX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VI",
    name="NAME_VOLATILITY_INDEX",
    desc="DESC_VI",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class VolatilityIndex extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { SAR, SIC, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 7, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("CONSTANT"), 3.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_VI"), defaults.getLineColor(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_VI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 7, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.SAR, get("LBL_VI"), new String[] {PERIOD, FACTOR}));
    rd.declarePath(Values.SAR, LINE);
    rd.declareIndicator(Values.SAR, IND);
    rd.setRangeKeys(Values.SAR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    double factor = getSettings().getDouble(FACTOR);
    DataSeries series = ctx.getDataSeries();
    Double atr = series.ma(Enums.MAMethod.SMMA, index, period, Enums.BarInput.TR);
    if (atr == null) return;
    double arc = atr * factor;
    double close = series.getClose(index);
    Double prevSic = series.getDouble(index - 1, Values.SIC);
    boolean up = series.getDouble(index - 1, Values.TREND, close >= series.getClose(index - 1) ? 1 : -1) > 0;
    double sic = prevSic == null ? close : prevSic;
    if (up) {
      sic = Math.max(sic, close);
      if (close < sic - arc) { up = false; sic = close; }
    }
    else {
      sic = Math.min(sic, close);
      if (close > sic + arc) { up = true; sic = close; }
    }
    series.setDouble(index, Values.SIC, sic);
    series.setDouble(index, Values.TREND, up ? 1.0 : -1.0);
    series.setDouble(index, Values.SAR, up ? sic - arc : sic + arc);
    series.setComplete(index);
  }
}
