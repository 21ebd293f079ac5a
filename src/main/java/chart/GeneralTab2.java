/*
 * Builds the general page for an auto-line drawing as three stacked checkboxes bound by property
 * name: show info, extend, and extend the line to the left.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class GeneralTab2 extends FormPage {
  final GeneralPanel panel;

  public GeneralTab2(GeneralPanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    addRowNode(addCheckBox(panel.getSettings(), "info", "LBL_SHOW_INFO"));
    addRowNode(addCheckBox(panel.getSettings(), "extended", "LBL_EXTEND"));
    addRowNode(addCheckBox(panel.getSettings(), "extendLeft", "LBL_EXTEND_LINE_LEFT"));
  }
}
