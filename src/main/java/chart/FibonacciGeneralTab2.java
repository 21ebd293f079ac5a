/*
 * General tab for Fibonacci studies with four checkboxes for info, extension, guides and source
 * lines, each bound by property name to the owning FibonacciSettings' settings object.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/** The general settings tab */
class FibonacciGeneralTab2 extends FormPage
{
  final FibonacciSettings owner;

  public FibonacciGeneralTab2(FibonacciSettings owner, TabDialog parent) {
    super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    // Each addRowNodes call places one checkbox on its own row, in the order written here.
    addRowNodes(checkBox(owner.getSettings(), "info", "LBL_SHOW_INFO"));
    addRowNodes(checkBox(owner.getSettings(), "extended", "LBL_EXTEND"));
    addRowNodes(checkBox(owner.getSettings(), "showGuides", "LBL_SHOW_GUIDES"));
    addRowNodes(checkBox(owner.getSettings(), "showSource", "LBL_SHOW_SRC_LINES"));
  }
}
