/*
 * Builds the general settings page for a brace component as two labelled combos bound by property
 * name to the dialog's settings. One combo offers every brace type and the other every orientation
 * value.
 */
package chart;

import com.melsanex.platform.common.Enums$BraceType;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums;

class BraceGeneralTab extends FormPage {
  final BracePanel panel;

  public BraceGeneralTab(BracePanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    addLabeledRow("LBL_TYPE", addComboBox(panel.getSettings(), "braceType", Enums$BraceType.values()));
    addLabeledRow("LBL_ORIENTATION", addComboBox(panel.getSettings(), "orientation", Orientation.values()));
  }
}
