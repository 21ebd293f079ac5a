/*
 * Builds the general tab of the OfaVolumePage dialog, binding spinners, check boxes, color
 * buttons, font pickers and line style rows to keys in that page's settings. Controls that depend
 * on a switch are created first, together with their check boxes, so the updated listener can
 * enable or disable them. createRow later places each value beside its switch. The remaining rows
 * are added straight from their settings keys.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class BarsTab extends FormPage {
  final OfaVolumePage page;

  public BarsTab(OfaVolumePage p, TabDialog d) {
    super(d, "TAB_GENERAL", "");
    page = p;
  }

  @Override
  protected void buildContent() {
    // Created ahead of the rows so the listener below can reference them; their rows are placed
    // further down.
    var maxWidth = addSpinner(page.getSettings(), "maxBarWidth", 1, 999, 1);
    var maxWidthEnabled=addCheckBox(page.getSettings(), "maxWidthEnabled", "LBL_ENABLED");
    var fillColor=addColorButton(page.getSettings(), "fillColor");
    var fill=addCheckBox(page.getSettings(), "fill", "LBL_ENABLED");
    var bidColor=addColorButton(page.getSettings(), "bidColor");  
    var askColor=addColorButton(page.getSettings(), "askColor");  
    var showBAVol=addCheckBox(page.getSettings(), "showBAVol", "LBL_ENABLED");
   
    // Each dependent control follows only its own check box. For example, clearing showBAVol greys
    // both the bid and ask color buttons, while clearing fill greys only the fill color.
    setUpdatedListener(() -> {
      bidColor.setDisable(!showBAVol.isSelected());
      askColor.setDisable(!showBAVol.isSelected());

      maxWidth.setDisable(!maxWidthEnabled.isSelected());
      fillColor.setDisable(!fill.isSelected());
    });  
  
    addLabeledRow("LBL_TICK_INTERVAL", addSpinner(page.getSettings(), "tickInterval", 1, 999999, 1));
    addLabeledRow("LBL_USE_HISTORICAL_BARS", addBarsToggle(page.getSettings(), "useBars"));
    addLabeledRow("LBL_DISPLAY_SIDE", addAlignCombo(page.getSettings(), "align"));

    addLabeledRow("LBL_MAX_BAR_WIDTH", createRow(maxWidth, maxWidthEnabled));
  
    
    addLabeledRow("LBL_BAR_COLOR", addColorButton(page.getSettings(), "barColor"));
    addLabeledRow("LBL_POC_BAR_COLOR", addColorButton(page.getSettings(), "pocBarColor"));
    
    
   addLabeledRow("LBL_BID_ASK_COLORS", createRow(bidColor, askColor, showBAVol));
    addLabeledRow("LBL_FILL_COLOR", createRow(fillColor, fill));
 
    addLabeledRow("LBL_VOLUME_TOTALS", addFontPicker(page.getSettings(), "volFont"));
    
    addLabeledRow("LBL_POC_LINE", addLineStyleRow(page.getSettings(), "pocLine", page.getChartTheme(), true));
    addLabeledRow("LBL_MID_LINE", addLineStyleRow(page.getSettings(), "midLine", page.getChartTheme(), true));
    addLabeledRow("LBL_HIGH_LINE", addLineStyleRow(page.getSettings(), "highLine", page.getChartTheme(), true));
    addLabeledRow("LBL_LOW_LINE", addLineStyleRow(page.getSettings(), "lowLine", page.getChartTheme(), true));
    addLabeledRow("LBL_LINE_FONT", addFontPicker(page.getSettings(), "lineFont"));
    addLabeledRow("", addCheckBox(page.getSettings(), "showHighLowLabels", "LBL_SHOW_HIGH_LOW_LABELS"));

    // The underlay, locked and hidden flags share one unlabeled row.
    addLabeledRow("", createRow(addCheckBox(page.getSettings(), "underlay", "LBL_UNDERLAY"), 
        addCheckBox(page.getSettings(), "locked", "LBL_LOCKED"), 
        addCheckBox(page.getSettings(), "hidden", "LBL_HIDDEN")));    
  }
}
