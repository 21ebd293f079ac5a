package com.melsanex.platform.study.wilder;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Directional Movement Index (Wilder): +DI and -DI, the smoothed upward and downward movement as a
 * percentage of the smoothed true range, with the ADX.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DMI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DMI",
    name="NAME_DIRECTIONAL_MOVEMENT_INDEX",
    desc="DESC_DMI",
    menu="LBL_WILDER_INDICATORS",
    studyOverlay=true)
public class DMI extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { PDI, MDI, ADX, STR, SPDM, SMDM, SDX }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    declare(this, rd, Values.PDI, Values.MDI, Values.ADX, PERIOD);
  }

  /**
   * Adds the display tab of the directional movement lines: the paths (line, line2, line3) and the
   * indicators (ind, ind2, ind3) of +DI, -DI and ADX; returns the tab.
   */
  public static SettingTab addDisplayTab(Study study, SettingsDescriptor sd, Defaults defaults)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get("LBL_PDI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("LBL_MDI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, study.get("LBL_ADX"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get("LBL_PDI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("LBL_MDI"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, study.get("LBL_ADX"), defaults.getLineColor(), null, false, true, true));
    return tab;
  }

  /**
   * Labels the study with the settings and exports +DI, -DI and ADX (labelled with the settings),
   * declares their paths and indicators and ranges the plot on them.
   */
  public static void declare(Study study, RuntimeDescriptor rd, Object pdi, Object mdi, Object adx, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(pdi, study.get("LBL_PDI"), settings.clone()));
    rd.exportValue(new ValueDescriptor(mdi, study.get("LBL_MDI"), settings.clone()));
    rd.exportValue(new ValueDescriptor(adx, study.get("LBL_ADX"), settings.clone()));
    rd.declarePath(pdi, LINE);
    rd.declarePath(mdi, LINE2);
    rd.declarePath(adx, LINE3);
    rd.declareIndicator(pdi, IND);
    rd.declareIndicator(mdi, IND2);
    rd.declareIndicator(adx, IND3);
    rd.setRangeKeys(pdi, mdi, adx);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] dm = directional(series, index, period, Values.STR, Values.SPDM, Values.SMDM, Values.SDX);
    double pdi = dm[0], mdi = dm[1], adx = dm[2];
    if (index < period) return;
    series.setDouble(index, Values.PDI, pdi);
    series.setDouble(index, Values.MDI, mdi);
    if (index >= period * 2) series.setDouble(index, Values.ADX, adx);
    series.setComplete(index);
  }

  /**
   * The directional movement of the bar at index (index > 0): the true range and the up and down
   * movement, each smoothed by Wilder over the period under the keys str, spdm and smdm, and the
   * directional index smoothed under sdx. Returns {+DI, -DI, ADX, smoothed true range}.
   */
  public static double[] directional(DataSeries series, int index, int period, Object strKey, Object spdmKey, Object smdmKey, Object sdxKey)
  {
    double high = series.getHigh(index), low = series.getLow(index);
    double prevHigh = series.getHigh(index - 1), prevLow = series.getLow(index - 1), prevClose = series.getClose(index - 1);
    // Directional movement: only the larger of the up and down moves counts, and only when positive.
    double up = high - prevHigh, down = prevLow - low;
    double pdm = (up > down && up > 0) ? up : 0;
    double mdm = (down > up && down > 0) ? down : 0;
    double tr = Math.max(high - low, Math.max(Math.abs(high - prevClose), Math.abs(low - prevClose)));
    // Wilder's smoothing: 1/period of the difference.
    double alpha = 1.0 / period;
    double str = SeriesCalc.smooth(series, index, strKey, tr, alpha);
    double spdm = SeriesCalc.smooth(series, index, spdmKey, pdm, alpha);
    double smdm = SeriesCalc.smooth(series, index, smdmKey, mdm, alpha);
    double pdi = str == 0 ? 0 : 100 * spdm / str;
    double mdi = str == 0 ? 0 : 100 * smdm / str;
    double dx = (pdi + mdi) == 0 ? 0 : 100 * Math.abs(pdi - mdi) / (pdi + mdi);
    double adx = SeriesCalc.smooth(series, index, sdxKey, dx, alpha);
    return new double[] {pdi, mdi, adx, str};
  }
}
