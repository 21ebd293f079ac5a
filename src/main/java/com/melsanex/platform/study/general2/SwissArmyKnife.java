package com.melsanex.platform.study.general2;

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
 * Swiss Army Knife Indicator (Ehlers): one second order filter,
 * filt = c0*(b0*p + b1*p[1] + b2*p[2]) + a1*filt[1] + a2*filt[2] - c1*p[N], whose coefficients make it
 * an exponential average (EMA), simple average (SMA), Gaussian or Butterworth low pass, a 1-2-1
 * smoother (Smooth), a one or two pole high pass (HP, 2PHP), a band pass (BP) or a band stop (BS)
 * filter for the cycle period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SAK",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SAK",
    name="NAME_SWISS_ARMY_KNIFE",
    desc="DESC_SAK",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SwissArmyKnife extends Study
{
  final static String INPUT = "input", TYPE = "type", PERIOD = "period", LENGTH = "length", DELTA = "delta", LINE = "line", IND = "ind";

  enum Values { FILTER }
  static final String[] TYPES = { "EMA", "SMA", "Gauss", "Butter", "Smooth", "HP", "2PHP", "BP", "BS" };

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new InputDescriptor(TYPE, get("FILTER_TYPE"), TYPES, "BP"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("CYCLE_PERIOD"), 20, 2, 9999, 1));
    grp.addRow(new IntegerDescriptor(LENGTH, get("SMA_LENGTH"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(DELTA, get("BANDWIDTH"), 0.1, 0.01, 1.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SAK"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SAK"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, DELTA);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("CYCLE_PERIOD"), 20, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(LENGTH, get("SMA_LENGTH"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, TYPE, PERIOD, LENGTH, DELTA);
    rd.exportValue(new ValueDescriptor(Values.FILTER, get("LBL_SAK"), new String[] {INPUT, TYPE, PERIOD, LENGTH, DELTA}));
    rd.declarePath(Values.FILTER, LINE);
    rd.declareIndicator(Values.FILTER, IND);
    rd.setRangeKeys(Values.FILTER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(LENGTH))*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    String type = String.valueOf(getSettings().getInput(TYPE, "BP"));
    int period = getSettings().getInteger(PERIOD), n = getSettings().getInteger(LENGTH);
    double delta = getSettings().getDouble(DELTA);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, input, 0);
    if (index < Math.max(2, n)) {
      series.setDouble(index, Values.FILTER, type.equals("HP") || type.equals("2PHP") || type.equals("BP") ? 0 : price);
      return;
    }
    if (type.equals("SMA")) {
      // The SMA form (b0 = 1/N, a1 = 1, c1 = 1/N) is a running sum that never forgets its starting
      // value, so it is taken as the simple average itself.
      Double sma = series.ma(Enums.MAMethod.SMA, index, n, input);
      if (sma == null) return;
      series.setDouble(index, Values.FILTER, sma);
      series.setComplete(index);
      return;
    }
    double c0 = 1, b0 = 1, b1 = 0, b2 = 0, a1 = 0, a2 = 0;
    double angle = 2 * Math.PI / period;
    switch (type) {
      case "EMA": {
        double alpha = (Math.cos(angle) + Math.sin(angle) - 1) / Math.cos(angle);
        b0 = alpha;
        a1 = 1 - alpha;
        break;
      }
      case "Gauss": {
        double beta = 2.415 * (1 - Math.cos(angle)), alpha = -beta + Math.sqrt(beta * beta + 2 * beta);
        c0 = alpha * alpha;
        a1 = 2 * (1 - alpha);
        a2 = -(1 - alpha) * (1 - alpha);
        break;
      }
      case "Butter": {
        double beta = 2.415 * (1 - Math.cos(angle)), alpha = -beta + Math.sqrt(beta * beta + 2 * beta);
        c0 = alpha * alpha / 4;
        b1 = 2;
        b2 = 1;
        a1 = 2 * (1 - alpha);
        a2 = -(1 - alpha) * (1 - alpha);
        break;
      }
      case "Smooth":
        c0 = 1.0 / 4;
        b1 = 2;
        b2 = 1;
        break;
      case "HP": {
        double alpha = (Math.cos(angle) + Math.sin(angle) - 1) / Math.cos(angle);
        c0 = 1 - alpha / 2;
        b1 = -1;
        a1 = 1 - alpha;
        break;
      }
      case "2PHP": {
        double beta = 2.415 * (1 - Math.cos(angle)), alpha = -beta + Math.sqrt(beta * beta + 2 * beta);
        c0 = (1 - alpha / 2) * (1 - alpha / 2);
        b1 = -2;
        b2 = 1;
        a1 = 2 * (1 - alpha);
        a2 = -(1 - alpha) * (1 - alpha);
        break;
      }
      case "BP":
      case "BS": {
        double beta = Math.cos(angle), gamma = 1 / Math.cos(2 * angle * delta), alpha = gamma - Math.sqrt(gamma * gamma - 1);
        if (type.equals("BP")) {
          c0 = (1 - alpha) / 2;
          b2 = -1;
        }
        else {
          c0 = (1 + alpha) / 2;
          b1 = -2 * beta;
          b2 = 1;
        }
        a1 = beta * (1 + alpha);
        a2 = -alpha;
        break;
      }
    }
    double filter = c0 * (b0 * price + b1 * series.getDouble(index - 1, input, 0) + b2 * series.getDouble(index - 2, input, 0))
        + a1 * series.getDouble(index - 1, Values.FILTER, 0) + a2 * series.getDouble(index - 2, Values.FILTER, 0);
    series.setDouble(index, Values.FILTER, filter);
    series.setComplete(index);
  }
}
