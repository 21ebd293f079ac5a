/*
 * Value area tab of the profile settings dialog. A show-value-area checkbox gates the percentage
 * spinner, bar colour, range fill and range line style, and the update listener disables all four
 * while that checkbox is clear.
 */
package chart;

import app.ui.ColorInfoEditor;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class ValueAreaTab extends FormPage
{
  final ProfileSettings owner;
  
  public ValueAreaTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_VALUE_AREA", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    CheckBox chkShowValueArea = checkBox(owner.getSettings(), "showValueArea", "LBL_SHOW_VALUE_AREA");
    // The percentage spinner takes doubles from 0.1 to 100.0 in steps of 0.1.
    Spinner sValueAreaPercent = spinner(owner.getSettings(), "valueAreaPercent", 0.1, 100.0, 0.1);
    ColorInfoEditor vaBarColor = colorInfoEditor(owner.getSettings(), "vaBarColor");
    ColorInfoEditor vpRangeFill = colorInfoEditor(owner.getSettings(), "rangeFill");
    LineStyleRow lineStyleValueAreaRange = lineStyleRow(owner.getSettings(), "rangeLines", owner.getChartTheme(), true);
    
    addLabeledRow("", chkShowValueArea);
    addLabeledRow("LBL_VALUE_AREA_PERCENT", sValueAreaPercent);
    addLabeledRow("LBL_BAR_COLOR", vaBarColor);
    addLabeledRow("LBL_RANGE_FILL", vpRangeFill);
    addLabeledRow("LBL_RANGE_LINES", lineStyleValueAreaRange);
    
    setUpdatedListener(()-> {
      // Unlike the sessions and volume profile tabs, this listener does not consult isDisable(),
      // so the checkbox alone decides.
      boolean disabled = !chkShowValueArea.isSelected();
      sValueAreaPercent.setDisable(disabled);
      vaBarColor.setDisable(disabled);
      vpRangeFill.setDisable(disabled);
      lineStyleValueAreaRange.setDisable(disabled);
      sValueAreaPercent.setDisable(disabled);
    });
  }
}
