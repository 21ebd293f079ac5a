/*
 * Builds the value area tab of the OfaVolumePage dialog, binding a visibility check box, a percent
 * spinner, two color editors and a line style row to keys in the page's settings. The updated
 * listener greys every other control while showValueArea is cleared.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class ValueAreaTab2 extends FormPage {
  final OfaVolumePage page;

  public ValueAreaTab2(OfaVolumePage p, TabDialog d) {
    super(d, "TAB_VALUE_AREA", "");
    page = p;
  }

  @Override
  protected void buildContent() {
    var showValueArea=addCheckBox(page.getSettings(), "showValueArea", "LBL_SHOW_VALUE_AREA");
    var valueAreaPercent=addSpinner(page.getSettings(), "valueAreaPercent", 0.1, 100.0, 0.1);
    var vaBarColor=addColorInfoEditor(page.getSettings(), "vaBarColor");
    var vaFill=addColorInfoEditor(page.getSettings(), "rangeFill");
    var lineReq=addLineStyleRow(page.getSettings(), "rangeLines", page.getChartTheme(), true);
    
    addLabeledRow("", showValueArea);
    addLabeledRow("LBL_VALUE_AREA_PERCENT", valueAreaPercent);
    addLabeledRow("LBL_BAR_COLOR", vaBarColor);
    addLabeledRow("LBL_RANGE_FILL", vaFill);
    addLabeledRow("LBL_RANGE_LINES", lineReq);
     
    // Example: clearing showValueArea disables the percent spinner, both color editors and the
    // range lines row.
    setUpdatedListener(() -> {        
      boolean b = !showValueArea.isSelected();
      valueAreaPercent.setDisable(b);
      vaBarColor.setDisable(b);
      vaFill.setDisable(b);
      lineReq.setDisable(b);
      valueAreaPercent.setDisable(b);
    });    
  }
}
