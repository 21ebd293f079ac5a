/*
 * Builds a page for three standard deviation bands of a VWAP study, all bound by property name to
 * the outer page's settings. Each band has a line style, a deviation multiplier spinner, top and
 * bottom indicator rows and a fill colour. The controls are created first so the update listener
 * can refer to them, then placed under a wide title for each band. Each band's line enabled state
 * decides whether its other four controls can be edited.
 */
package chart;

import app.ui.settings.IndicatorSettingsEditor;
import app.ui.ColorInfoEditor;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.Node;
import javafx.scene.control.Spinner;

class VwapBandsTab extends FormPage {
  /**
   * Supplies the settings object and chart theme that every row on this page is bound to.
   */
  final VwapPage outer;
  
  public VwapBandsTab(VwapPage outer, TabDialog d) {
    super(d, "TAB_STD_DEV_BANDS", "");
    this.outer = outer;
  }
  
  @Override
  protected void buildContent() {
    LineStyleRow b1Line = addLineStyleRow(outer.getSettings(), "b1Line", outer.getChartTheme(), true);
    // Each multiplier spinner runs from 0.1 to 99 in steps of 0.1.
    Spinner b1StdDev = addSpinner(outer.getSettings(), "b1StdDev", .1, 99, .1);
    IndicatorSettingsEditor b1Top = addIndicatorRow(outer.getSettings(), "b1TopInd");
    IndicatorSettingsEditor b1Bottom = addIndicatorRow(outer.getSettings(), "b1BottomInd");
    ColorInfoEditor b1Fill = addColorRow(outer.getSettings(), "b1Fill");
    LineStyleRow b2Line = addLineStyleRow(outer.getSettings(), "b2Line", outer.getChartTheme(), true);
    Spinner b2StdDev = addSpinner(outer.getSettings(), "b2StdDev", .1, 99, .1);
    IndicatorSettingsEditor b2Top = addIndicatorRow(outer.getSettings(), "b2TopInd");
    IndicatorSettingsEditor b2Bottom = addIndicatorRow(outer.getSettings(), "b2BottomInd");
    ColorInfoEditor b2Fill = addColorRow(outer.getSettings(), "b2Fill");
    LineStyleRow b3Line = addLineStyleRow(outer.getSettings(), "b3Line", outer.getChartTheme(), true);
    Spinner b3StdDev = addSpinner(outer.getSettings(), "b3StdDev", .1, 99, .1);
    IndicatorSettingsEditor b3Top = addIndicatorRow(outer.getSettings(), "b3TopInd");
    IndicatorSettingsEditor b3Bottom = addIndicatorRow(outer.getSettings(), "b3BottomInd");
    ColorInfoEditor b3Fill = addColorRow(outer.getSettings(), "b3Fill");

    // The bands are handled independently: turning off a band's line disables its multiplier,
    // indicators and fill, so band 2 can be off while bands 1 and 3 stay editable.
    setUpdatedListener(() -> {
      boolean disable = !b1Line.isEnabled();
      b1StdDev.setDisable(disable);
      b1Top.setDisable(disable);
      b1Bottom.setDisable(disable);
      b1Fill.setDisable(disable);
      
      disable = !b2Line.isEnabled();
      b2StdDev.setDisable(disable);
      b2Top.setDisable(disable);
      b2Bottom.setDisable(disable);
      b2Fill.setDisable(disable);
      
      disable = !b3Line.isEnabled();
      b3StdDev.setDisable(disable);
      b3Top.setDisable(disable);
      b3Bottom.setDisable(disable);
      b3Fill.setDisable(disable);
    });

    // Each band section opens with a title spanning four grid columns, followed by five labelled
    // rows in the order the controls were created.
    addWideNode((Node)createTitleLabel("TITLE_VWAP_BAND1", 8), 4);
    addLabeledRow("LBL_LINE", b1Line);
    addLabeledRow("LBL_VWAP_STD_DEV", b1StdDev);
    addLabeledRow("LBL_TOP_IND", b1Top);
    addLabeledRow("LBL_BOTTOM_IND", b1Bottom);
    addLabeledRow("LBL_FILL_COLOR", b1Fill);
    
    addWideNode((Node)createTitleLabel("TITLE_VWAP_BAND2", 8), 4);
    addLabeledRow("LBL_LINE", b2Line);
    addLabeledRow("LBL_VWAP_STD_DEV", b2StdDev);
    addLabeledRow("LBL_TOP_IND", b2Top);
    addLabeledRow("LBL_BOTTOM_IND", b2Bottom);
    addLabeledRow("LBL_FILL_COLOR", b2Fill);
    
    addWideNode((Node)createTitleLabel("TITLE_VWAP_BAND3", 8), 4);
    addLabeledRow("LBL_LINE", b3Line);
    addLabeledRow("LBL_VWAP_STD_DEV", b3StdDev);
    addLabeledRow("LBL_TOP_IND", b3Top);
    addLabeledRow("LBL_BOTTOM_IND", b3Bottom);
    addLabeledRow("LBL_FILL_COLOR", b3Fill);
  }
}
