/*
 * Format tab for time cycles that adds two checkboxes, bound to the cycle's showRange and outline
 * properties, after the shared component format content.
 */
package chart;

import app.drawing.TimeCycle;
import app.settings.dialog.TabDialog;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

class CycleTab extends ComponentFormatTab
{
  final CycleSettings owner;

  public CycleTab(CycleSettings owner, TabDialog tabPane, LineBasedComponent component) {
    super(tabPane, component);
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    super.buildContent();
    // The cast assumes the owner's settings object is a TimeCycle, and any other type throws
    // ClassCastException.
    TimeCycle line = (TimeCycle)owner.getSettings();
    addLabeledRow("", checkBox(line, "showRange", "LBL_SHOW_RANGE"));
    addLabeledRow("", checkBox(line, "outline", "LBL_SHOW_OUTLINE"));
  }
}
