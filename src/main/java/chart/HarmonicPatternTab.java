package chart;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.control.ComboBox;

/**
 * General tab of an AB=CD pattern: its type (the plain or the alternate AB=CD, as its context
 * menu offers) and what it shows, bound to the same keys as the other harmonic patterns.
 */
class HarmonicPatternTab extends FormPage {
  final ComponentSettingsDialog page;

  public HarmonicPatternTab(ComponentSettingsDialog page, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.page = page;
  }

  @Override
  protected void buildContent() {
    ComboBox<Enums$HarmonicPattern> patternBox = addComboBox(page.getSettings(), "gartleyType",
        new Enums$HarmonicPattern[] {Enums$HarmonicPattern.ABCD, Enums$HarmonicPattern.ALT_ABCD});
    addLabeledRow("LBL_TYPE", patternBox);
    addWideNode(addCheckBox(page.getSettings(), "info", "LBL_SHOW_INFO"), 2);
    addWideNode(addCheckBox(page.getSettings(), "showRatios", "LBL_SHOW_RATIOS"), 2);
    addWideNode(addCheckBox(page.getSettings(), "showRanges", "LBL_SHOW_RANGES"), 2);
    addWideNode(addCheckBox(page.getSettings(), "showRangeLabel", "LBL_SHOW_RANGE_LABEL"), 2);
    addWideNode(addCheckBox(page.getSettings(), "showRegions", "LBL_SHOW_REGIONS"), 2);
  }
}
