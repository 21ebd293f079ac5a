/*
 * Builds the general tab of the OfaLinePage dialog, binding line style rows, check boxes, a fill
 * color and a spinner to keys in the page's settings. The fill pair and the standard deviation
 * pair are created before the rows so the updated listener can reference them. Each line style row
 * uses the page's chart theme, and the display flags share one final row.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class OfaLinePanelTab extends FormPage {
  final OfaLinePage page;

  public OfaLinePanelTab(OfaLinePage p, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_OFA_LINE_PANEL");
    page = p;
  }

  @Override
  protected void buildContent() {
    var fill = addCheckBox(page.getSettings(), "fill", "LBL_ENABLED");
    var fillColor = addColorButton(page.getSettings(), "fillColor");
    var sd = addLineStyleRow(page.getSettings(), "sdLine", page.getChartTheme(), true);
    var sdCnt = addSpinner(page.getSettings(), "sdLines", 1, 99, 1);

    
    // A dependent control is greyed when the whole page is disabled or its switch is off. Example:
    // with the page enabled, clearing fill disables fillColor, and turning off the sdLine style
    // disables the sdLines count.
    setUpdatedListener(() -> {
      fillColor.setDisable(isDisable() || !fill.isSelected());
      sdCnt.setDisable(isDisable() || !sd.getItem().isEnabled());
    });

    addLabeledRow("LBL_UPPER_VALUE_LINE", addLineStyleRow(page.getSettings(), "upperValueLine", page.getChartTheme(), true));
    addLabeledRow("LBL_LOWER_VALUE_LINE", addLineStyleRow(page.getSettings(), "lowerValueLine", page.getChartTheme(), true));
    addLabeledRow("LBL_UPPER_CLUSTER_LINE", addLineStyleRow(page.getSettings(), "upperClusterLine", page.getChartTheme(), true));
    addLabeledRow("LBL_LOWER_CLUSTER_LINE", addLineStyleRow(page.getSettings(), "lowerClusterLine", page.getChartTheme(), true));
    addLabeledRow("LBL_VPOC_LINE", addLineStyleRow(page.getSettings(), "vpocLine", page.getChartTheme(), true));
    addLabeledRow("LBL_VWAP_LINE", addLineStyleRow(page.getSettings(), "vwapLine", page.getChartTheme(), true));
    addLabeledRow("LBL_CWAP_LINE", addLineStyleRow(page.getSettings(), "cwapLine", page.getChartTheme(), true));
    addLabeledRow("LBL_VWAPH_LINE", addLineStyleRow(page.getSettings(), "vwapHLine", page.getChartTheme(), true));


    addLabeledRow("LBL_SD_LINE", sd);
    addLabeledRow("LBL_SD_LINES", sdCnt);
    addLabeledRow("LBL_SELECTION_LINE", addLineStyleRow(page.getSettings(), "selectionLine", page.getChartTheme(), true));
    // The fill color sits beside the check box that switches it.
    addLabeledRow("LBL_FILL", createRow(fillColor, fill));
    addLabeledRow("", createRow(addCheckBox(page.getSettings(), "showLabels", "LBL_SHOW_LABELS"), 
        addCheckBox(page.getSettings(), "showHighLowLabels", "LBL_SHOW_HIGH_LOW_LABELS"), 
        addCheckBox(page.getSettings(), "underlay", "LBL_UNDERLAY"),  
        addCheckBox(page.getSettings(), "locked", "LBL_LOCKED"),  
        addCheckBox(page.getSettings(), "hidden", "LBL_HIDDEN")));     
  }
}
