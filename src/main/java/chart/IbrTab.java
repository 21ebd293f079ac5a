/*
 * IBR tab of the profile settings dialog. It binds the open range and IBR range counts with their
 * colours, then four extension levels, each made of a multiplier spinner with top and bottom line
 * styles. All controls are kept in locals so the update listener can disable a spinner whenever
 * the lines it governs are switched off.
 */
package chart;

import app.ui.ColorInfoEditor;

import javafx.scene.control.Spinner;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class IbrTab extends FormPage
{
  final ProfileSettings owner;
  
  public IbrTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_IBR", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    // Both range spinners accept whole values from 1 to 999 in steps of 1.
    Spinner sorRange = spinner(owner.getSettings(), "openRange", 1, 999, 1);
    ColorInfoEditor orLinesColor = colorInfoEditor(owner.getSettings(), "orColor");
    addLabeledRow("LBL_OPEN_RANGE", row(sorRange, orLinesColor));
    Spinner sIBRRange = spinner(owner.getSettings(), "ibrRange", 1, 999, 1);
    ColorInfoEditor ibrLinesColor = colorInfoEditor(owner.getSettings(), "ibrColor");
    addLabeledRow("LBL_IBR", row(sIBRRange, ibrLinesColor));
    // Extension spinners take doubles from 1.0 to 9999.0 in steps of 0.1, so a value such as 1.5
    // is allowed.
    Spinner sIbrExt1 = spinner(owner.getSettings(), "ibrExt1", 1.0, 9999.0, 0.1);
    LineStyleRow lineStyleIbrExtTop1 = lineStyleRow(owner.getSettings(), "ibrExtTop1", owner.getChartTheme(), true);
    LineStyleRow lineStyleIbrExtBottom1 = lineStyleRow(owner.getSettings(), "ibrExtBottom1", owner.getChartTheme(), true);
    addLabeledRow("LBL_IBR_EXT1", sIbrExt1);
    addLabeledRow("LBL_IBR_EXT_TOP1", lineStyleIbrExtTop1);
    addLabeledRow("LBL_IBR_EXT_BOTTOM1", lineStyleIbrExtBottom1);
    Spinner sIbrExt2 = spinner(owner.getSettings(), "ibrExt2", 1.0, 9999.0, 0.1);
    LineStyleRow lineStyleIbrExtTop2 = lineStyleRow(owner.getSettings(), "ibrExtTop2", owner.getChartTheme(), true);
    LineStyleRow lineStyleIbrExtBottom2 = lineStyleRow(owner.getSettings(), "ibrExtBottom2", owner.getChartTheme(), true);
    addLabeledRow("LBL_IBR_EXT2", sIbrExt2);
    addLabeledRow("LBL_IBR_EXT_TOP2", lineStyleIbrExtTop2);
    addLabeledRow("LBL_IBR_EXT_BOTTOM2", lineStyleIbrExtBottom2);
    Spinner sIbrExt3 = spinner(owner.getSettings(), "ibrExt3", 1.0, 9999.0, 0.1);
    LineStyleRow lineStyleIbrExtTop3 = lineStyleRow(owner.getSettings(), "ibrExtTop3", owner.getChartTheme(), true);
    LineStyleRow lineStyleIbrExtBottom3 = lineStyleRow(owner.getSettings(), "ibrExtBottom3", owner.getChartTheme(), true);
    addLabeledRow("LBL_IBR_EXT3", sIbrExt3);
    addLabeledRow("LBL_IBR_EXT_TOP3", lineStyleIbrExtTop3);
    addLabeledRow("LBL_IBR_EXT_BOTTOM3", lineStyleIbrExtBottom3);
    Spinner sIbrExt4 = spinner(owner.getSettings(), "ibrExt4", 1.0, 9999.0, 0.1);
    LineStyleRow lineStyleIbrExtTop4 = lineStyleRow(owner.getSettings(), "ibrExtTop4", owner.getChartTheme(), true);
    LineStyleRow lineStyleIbrExtBottom4 = lineStyleRow(owner.getSettings(), "ibrExtBottom4", owner.getChartTheme(), true);
    addLabeledRow("LBL_IBR_EXT4", sIbrExt4);
    addLabeledRow("LBL_IBR_EXT_TOP4", lineStyleIbrExtTop4);
    addLabeledRow("LBL_IBR_EXT_BOTTOM4", lineStyleIbrExtBottom4);


    // The listener recomputes every enabled state from the current editor values; it only toggles
    // disabled state and writes no settings.
    setUpdatedListener(()-> {
      // A range spinner is disabled exactly when its ColorInfoEditor reports the colour as not
      // enabled.
      sorRange.setDisable(!orLinesColor.getColorInfo().isEnabled());
      sIBRRange.setDisable(!ibrLinesColor.getColorInfo().isEnabled());
      // An extension spinner stays editable while at least one of its lines is enabled: top off
      // with bottom on leaves sIbrExt1 editable, and only both off disables it.
      sIbrExt1.setDisable(!lineStyleIbrExtTop1.getItem().isEnabled() &&
          !lineStyleIbrExtBottom1.getItem().isEnabled());
      sIbrExt2.setDisable(!lineStyleIbrExtTop2.getItem().isEnabled() &&
          !lineStyleIbrExtBottom2.getItem().isEnabled());
      sIbrExt3.setDisable(!lineStyleIbrExtTop3.getItem().isEnabled() &&
          !lineStyleIbrExtBottom3.getItem().isEnabled());
      sIbrExt4.setDisable(!lineStyleIbrExtTop4.getItem().isEnabled() &&
          !lineStyleIbrExtBottom4.getItem().isEnabled());
    });
  }
}
