/*
 * Builds the general tab of the VwapPage dialog. Its rows bind the VWAP line style, an indicator
 * field and several check boxes to keys in the page's settings, and the underlay, locked and
 * hidden flags share the last row.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class VwapTab extends FormPage {
  final VwapPage page;

  public VwapTab(VwapPage p, TabDialog d) {
    super(d, "TAB_GENERAL", "");
    page = p;
  }

  @Override
  protected void buildContent() {
    addLabeledRow("LBL_VWAP_LINE", addLineStyleRow(page.getSettings(), "line", page.getChartTheme(), false));
    addLabeledRow("LBL_VWAP_IND", addIndicatorField(page.getSettings(), "vwapInd"));
    addLabeledRow("", addCheckBox(page.getSettings(), "liveData", "LBL_SHOW_LIVE_DATA"));
    addLabeledRow("", addCheckBox(page.getSettings(), "useBars", "LBL_USE_HISTORICAL_BARS"));
    addLabeledRow("", createRow(addCheckBox(page.getSettings(), "underlay", "LBL_UNDERLAY"), 
        addCheckBox(page.getSettings(), "locked", "LBL_LOCKED"), 
        addCheckBox(page.getSettings(), "hidden", "LBL_HIDDEN")));    
  }
}
