package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import java.util.function.IntToDoubleFunction;

/**
 * On Balance Volume (Granville): a running total of the volume, added on bars that close higher and
 * taken away on bars that close lower.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OBV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OBV",
    name="NAME_ON_BALANCE_VOLUME",
    desc="DESC_OBV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class OnBalanceVolume extends Study
{
  final static String LINE = "line", IND = "ind";

  enum Values { OBV }

  @Override
  public void initialize(Defaults defaults)
  {
    describe(this, createSD(), createRD(), defaults, "LBL_OBV", Values.OBV);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    total(series, index, Values.OBV, i -> {
      double close = series.getClose(i), prevClose = series.getClose(i - 1);
      return close > prevClose ? series.getVolume(i) : close < prevClose ? -series.getVolume(i) : 0;
    });
  }

  /**
   * Describes a volume study of one line of the label (this one, the Multiple Vote OBV, the Volume
   * Price Trend, the Open Interest): the value under key with a path and an indicator, shown in
   * thousands and millions.
   */
  static void describe(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, String label, Object key)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(LINE);

    rd.exportValue(new ValueDescriptor(key, study.get(label), null));
    rd.declarePath(key, LINE);
    rd.declareIndicator(key, IND);
    rd.setRangeKeys(key);
    rd.getDefaultPlot().setFormatMK(true);
  }

  /**
   * Keeps the running total of the bar at index under key: 0 at the first bar, then the total of the
   * bar before plus the change the function gives for the bar.
   */
  static void total(DataSeries series, int index, Object key, IntToDoubleFunction change)
  {
    if (index == 0) {
      series.setDouble(index, key, 0.0);
      series.setComplete(index);
      return;
    }
    double prev = series.getDouble(index - 1, key, 0);
    series.setDouble(index, key, prev + change.applyAsDouble(index));
    series.setComplete(index);
  }
}
