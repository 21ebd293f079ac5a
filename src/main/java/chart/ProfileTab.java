/*
 * General tab of the profile settings dialog, binding the tick and sub-interval spinners,
 * historical bars, pocMethod, two fonts, open and close marker colours and four line styles to the
 * owner's settings object.
 */
package chart;

import com.melsanex.platform.common.Enums$PocMethod;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class ProfileTab extends FormPage
{
  final ProfileSettings owner;

  public ProfileTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_GENERAL", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {    
    // Tick interval accepts 1 to 999999 and sub-interval 1 to 999, both in whole steps.
    addLabeledRow("LBL_TICK_INTERVAL", spinner(owner.getSettings(), "tickInterval", 1, 999999, 1));
    addLabeledRow("LBL_SUB_INTERVAL", spinner(owner.getSettings(), "subInterval", 1, 999, 1));
    addLabeledRow("LBL_USE_HISTORICAL_BARS", checkBox(owner.getSettings(), "useBars"));
    // The combo offers every Enums$PocMethod constant in declaration order.
    addLabeledRow("LBL_POC_METHOD", comboBox(owner.getSettings(), "pocMethod", Enums$PocMethod.values()));
    addLabeledRow("LBL_ROW_TOTALS", fontInfoPicker(owner.getSettings(), "rowTotals"));
    addLabeledRow("LBL_LETTERS", fontInfoPicker(owner.getSettings(), "letters"));

    addLabeledRow("LBL_OPEN_MARKER", colorInfoEditor(owner.getSettings(), "openMarker"));
    addLabeledRow("LBL_CLOSE_MARKER", colorInfoEditor(owner.getSettings(), "closeMarker"));
    // Each line style row receives the owner's chart theme along with its property name.
    addLabeledRow("LBL_POC_LINE", lineStyleRow(owner.getSettings(), "pocLine", owner.getChartTheme(), true));
    addLabeledRow("LBL_MID_LINE", lineStyleRow(owner.getSettings(), "midLine", owner.getChartTheme(), true));
    addLabeledRow("LBL_HIGH_LINE", lineStyleRow(owner.getSettings(), "highLine", owner.getChartTheme(), true));
    addLabeledRow("LBL_LOW_LINE", lineStyleRow(owner.getSettings(), "lowLine", owner.getChartTheme(), true));
  }
};
