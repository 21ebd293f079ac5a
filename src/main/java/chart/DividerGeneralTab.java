/*
 * Builds the general page for a box-drawing divider as three stacked checkboxes bound by property
 * name to the dialog's settings. They control rounded corners and whether the horizontal and
 * vertical dividers are shown.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class DividerGeneralTab extends FormPage {
  final DividerPanel panel;

  public DividerGeneralTab(DividerPanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    addRowNode(addCheckBox(panel.getSettings(), "rounded", "LBL_ROUNDED"));
    addRowNode(addCheckBox(panel.getSettings(), "showHDiv", "LBL_SHOW_HORIZONTAL_DIVIDER"));
    addRowNode(addCheckBox(panel.getSettings(), "showVDiv", "LBL_SHOW_VERTICAL_DIVIDER"));
  }
}
