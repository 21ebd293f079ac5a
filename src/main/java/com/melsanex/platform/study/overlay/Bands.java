package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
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
}
