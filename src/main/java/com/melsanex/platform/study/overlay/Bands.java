package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;

/**
 * The upper, middle and lower band of the band overlays (Bollinger Bands, Envelopes, the channels)
 * and of the strategies that trade them: the display tab with a path and an indicator for each band,
 * and the three values exported, plotted and ranged.
 */
public final class Bands
{
  final static String LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor";

  private Bands() {}

  /** Adds the display tab of the study with the paths and the indicators of the three bands; returns the tab. */
  public static SettingTab addDisplayTab(Study study, SettingsDescriptor sd, Defaults defaults)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get("MIDDLE_BAND"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, study.get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get("MIDDLE_BAND"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, study.get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));
    return tab;
  }

  /**
   * Adds the tabs of a band overlay around a moving average of the input (Bollinger Bands, Envelopes,
   * MA Envelope): the general tab with the input, the method, the period (its default given) and the
   * width setting (key, label and its default, minimum, maximum and step), the display tab of the
   * bands, and the quick settings (input, method, width, a period slider and the three lines).
   */
  static void addAverageTabs(Study study, SettingsDescriptor sd, Defaults defaults, int period, String width, String widthLabel, double value, double min, double max, double step)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(width, study.get(widthLabel), value, min, max, step));

    addDisplayTab(study, sd, defaults);

    sd.addQuickSettings(INPUT, METHOD, width);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);
  }

  /**
   * Adds the tabs of a band overlay around an average of the input at a multiple of a width measured
   * over a second period (Kirshenbaum Bands, STARC Bands): the general tab with the input, the period,
   * the second period (its label) and the multiplier (its default and step), the display tab of the
   * bands, and the quick settings (input, multiplier, a slider for each period and the three lines).
   */
  static void addFactorTabs(Study study, SettingsDescriptor sd, Defaults defaults, int period, String period2Label, int period2, double factor, double step)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get(period2Label), period2, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, study.get("MULTIPLIER"), factor, 0.1, 99.0, step));

    addDisplayTab(study, sd, defaults);

    sd.addQuickSettings(INPUT, FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get(period2Label), period2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);
  }

  /**
   * Labels the study with the settings and exports the top, middle and bottom value (labelled with
   * the settings), declares their paths and indicators and ranges the plot on them.
   */
  public static void declare(Study study, RuntimeDescriptor rd, Object top, Object middle, Object bottom, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(top, study.get("UPPER_BAND"), settings.clone()));
    rd.exportValue(new ValueDescriptor(middle, study.get("MIDDLE_BAND"), settings.clone()));
    rd.exportValue(new ValueDescriptor(bottom, study.get("LOWER_BAND"), settings.clone()));
    rd.declarePath(top, LINE);
    rd.declarePath(middle, LINE2);
    rd.declarePath(bottom, LINE3);
    rd.declareIndicator(top, IND);
    rd.declareIndicator(middle, IND2);
    rd.declareIndicator(bottom, IND3);
    rd.setRangeKeys(top, middle, bottom);
  }

  /**
   * Labels the study with the settings and exports the top and the bottom value of a study of an
   * upper and a lower band only (labelled with the settings), declares their paths (line, line2) and
   * indicators (ind, ind2) and ranges the plot on them.
   */
  public static void declareUpperLower(Study study, RuntimeDescriptor rd, Object top, Object bottom, String... settings)
  {
    declareTwo(study, rd, top, "UPPER_BAND", bottom, "LOWER_BAND", settings);
  }

  /**
   * Labels the study with the settings and exports two values (labelled with the texts of the labels
   * and with the settings), declares their paths (line, line2) and indicators (ind, ind2) and ranges
   * the plot on them.
   */
  public static void declareTwo(Study study, RuntimeDescriptor rd, Object value, String label, Object value2, String label2, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(value, study.get(label), settings.clone()));
    rd.exportValue(new ValueDescriptor(value2, study.get(label2), settings.clone()));
    rd.declarePath(value, LINE);
    rd.declarePath(value2, LINE2);
    rd.declareIndicator(value, IND);
    rd.declareIndicator(value2, IND2);
    rd.setRangeKeys(value, value2);
  }
}
