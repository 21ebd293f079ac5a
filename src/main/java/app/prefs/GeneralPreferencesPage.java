/*
 * Preferences page for Elliott wave display options, with each control bound by property name to a
 * field of the stored wave settings. The updated listener links dependent controls: stack level
 * only while labels are stacked, the ratio line style locked while alternating colours are on, and
 * future points disabled while "no future points" is checked. The after-save listener saves the
 * ELLIOTT_WAVE config.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$WaveLabelLocation;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import chart.LineStyleRow;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.themes.ChartTheme;
import javafx.scene.control.CheckBox;

public class GeneralPreferencesPage extends FormPage {
  public GeneralPreferencesPage(TabDialog parent) {
    super(parent, "TITLE_GENERAL_PREFERENCES", "");
  }

  @Override
  protected void buildContent() {
    var ewData = AppSettings.getEWSettings();
    addRowNodes(label("LBL_WAVE_LABEL_LOCATION"),
        comboBox(ewData, "waveLabelLocation", Enums$WaveLabelLocation.values()));
    // Minimum pixels per wave ranges from 1 to 99 plus 100, in steps of 1.
    addRowNodes(label("LBL_MIN_PIXELS"),
        horizontalBox(spinner(ewData, "minPixelsPerWave", 1, 100, 1), helpLabel("HELP_MIN_PIXELS")));
    // Stack level ranges from 2 to 99, and is only editable while stacked labels are on.
    var stackSpinner = spinner(ewData, "maxStackLevel", 2, 99, 1);
    var labelCb = checkBox(ewData, "stackLabels", "LBL_EW_STACK_LABELS");
    addRowNodes(label("LBL_EW_MAX_STACK_LEVEL"), horizontalBox(stackSpinner, labelCb));
    // Label inset ranges from 0 to 99.
    addRowNodes(label("LBL_EW_LABEL_INSET"), spinner(ewData, "labelInset", 0, 99, 1));
    LineStyleRow ratioLines = lineStylePicker(ewData, "ratioLine", ChartTheme.getTheme().LINE, false);
    var altColors = checkBox(ewData, "altColors", "LBL_ALTERNATING_COLORS");
    addRowNodes(label("LBL_RATIO_LINES"), horizontalBox(ratioLines, altColors));
    // These two are kept in variables because the updated listener reads them; the other boxes are
    // only added to the group.
    CheckBox futurePoints = checkBox(ewData, "futurePoints", "LBL_SHOW_FUTURE_POINTS");
    CheckBox noFuturePoints = checkBox(ewData, "noFuturePoints", "LBL_SHOW_NO_FUTURE_POINTS");
    addFieldGroup(CommonUtil.asList(
      checkBox(ewData, "lines", "LBL_SHOW_WAVE_LINES"),
      checkBox(ewData, "linesFromLastBar", "LBL_LINES_FROM_LAST_BAR"),
      checkBox(ewData, "ratioLines", "LBL_SHOW_WAVE_RATIO_LINES"),
      checkBox(ewData, "rangeRight", "LBL_RANGE_LINE_RIGHT"),
      checkBox(ewData, "ratioRange", "LBL_SHOW_RATIO_RANGE"),
      checkBox(ewData, "ratioColors", "LBL_SHOW_EW_RATIO_COLORS"),
      checkBox(ewData, "timeLabels", "LBL_SHOW_EW_TIME_LABELS"),
      checkBox(ewData, "ratioLabels", "LBL_SHOW_WAVE_RATIO_LABELS"),
      checkBox(ewData, "ratioSource", "LBL_SHOW_EW_RATIO_SOURCE"),
      checkBox(ewData, "infoPips", "LBL_SHOW_INFO_PIPS"),
      checkBox(ewData, "infoBars", "LBL_SHOW_INFO_BARS"),
      checkBox(ewData, "infoRatio", "LBL_SHOW_INFO_RATIO"),
      noFuturePoints,
      futurePoints,
      checkBox(ewData, "origin", "LBL_SHOW_ORIGIN")

    ));
    setUpdatedListener(()-> {
      stackSpinner.setDisable(!labelCb.isSelected());
      ratioLines.setLocked(altColors.isSelected());
      // Checking "no future points" disables the future-points box but leaves its value unchanged.
      futurePoints.setDisable(noFuturePoints.isSelected());
    });

    setAfterSaveListener(()-> AppSettings.saveConfig(Enums$ConfigOption.ELLIOTT_WAVE));
  }
}
