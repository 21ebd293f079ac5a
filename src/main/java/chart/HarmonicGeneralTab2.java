/*
 * Builds the general page for a harmonic pattern drawing, where most controls are bound by
 * property name but the show-lines checkbox and the region fill button are not. That unbound pair
 * is seeded from the drawing when the page is built, compared against it in hasChanges, and
 * written into the Harmonic settings in saveChanges before the base save runs. An update listener
 * greys out the fill button and the pattern combo depending on other checkboxes.
 */
package chart;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import harmonic.HarmonicPatternDrawing;
import app.drawing.Harmonic;
import app.ui.ColorMenuButton2;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

class HarmonicGeneralTab2 extends FormPage {
  /**
   * Held as fields because hasChanges and saveChanges read them after buildContent has returned.
   */
  private CheckBox showLinesBox;
  private ColorMenuButton2 fillBox;
  final HarmonicPanel panel;

  public HarmonicGeneralTab2(HarmonicPanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    HarmonicPatternDrawing comp = (HarmonicPatternDrawing)panel.getComponent();
    Harmonic h = comp.getSettings();
    
    ComboBox<Enums$HarmonicPattern> patternBox = addComboBox(panel.getSettings(), "gartleyType", new Enums$HarmonicPattern[] {Enums$HarmonicPattern.GARTLEY, Enums$HarmonicPattern.BAT,
        Enums$HarmonicPattern.ALT_BAT, Enums$HarmonicPattern.BUTTERFLY, Enums$HarmonicPattern.CRAB, Enums$HarmonicPattern.DEEP_CRAB, Enums$HarmonicPattern.SHARK,
        Enums$HarmonicPattern.CYPHER});
    CheckBox detectBox = addCheckBox(panel.getSettings(), "autoDetect", "LBL_AUTO_DETECT");
    // The initial state comes from shouldShowLines for the current chart data rather than from a
    // stored property, so this checkbox is created unbound and tracked by hand.
    showLinesBox = createCheckBox("LBL_SHOW_LINES", h.shouldShowLines(comp.getChartData()));
    CheckBox showRegionsBox = addCheckBox(panel.getSettings(), "showRegions", "LBL_SHOW_REGIONS");
    fillBox = createColorButton(comp.getRegionColor());
    addLabeledRow("LBL_TYPE", createHBox(new Node[] {patternBox, detectBox}));
    addWideNode(addCheckBox(h, "info", "LBL_SHOW_INFO"), 2);
    addWideNode(addCheckBox(h, "showRatios", "LBL_SHOW_RATIOS"), 2);
    addWideNode(showLinesBox, 2);
    addWideNode(addCheckBox(h, "showRanges", "LBL_SHOW_RANGES"), 2);
    addWideNode(addCheckBox(h, "showRangeLabel", "LBL_SHOW_RANGE_LABEL"), 2);
    addWideNode(createHBox(new Node[] {showRegionsBox, createSpacer(10), createInlineLabel("LBL_FILL"), fillBox}), 2);    
    
    // The fill button only makes sense when regions are shown, and the pattern pick only matters
    // when auto-detect is off. Both controls also follow the page's own disabled state.
    setUpdatedListener(() -> {
      fillBox.setDisable(isDisable() || !showRegionsBox.isSelected());
      patternBox.setDisable(isDisable() || detectBox.isSelected());
    });
  }
  
  @Override
  protected boolean hasChanges() {
    HarmonicPatternDrawing comp = (HarmonicPatternDrawing)panel.getComponent();
    Harmonic h = (Harmonic)panel.getSettings();
    // A difference in either unbound control counts as a change before the bound properties are
    // checked.
    if (h.shouldShowLines(panel.getComponent().getChartData()) != showLinesBox.isSelected()) return true;
    if (!CommonUtil.equals(comp.getRegionColor(), fillBox.getAwtColor())) return true;
    return super.hasChanges();
  }
  
  @Override
  protected void saveChanges() {
    Harmonic h = (Harmonic)panel.getSettings();
    h.setShowLines(showLinesBox.isSelected());
    h.setRegionFill(fillBox.getAwtColor());
    super.saveChanges();
    
  }
}
