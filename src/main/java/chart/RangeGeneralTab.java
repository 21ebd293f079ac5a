/*
 * Builds the general page for a channel range drawing, with every control bound by property name
 * to the dialog's settings. It has a lines field, then one row pairing the range alignment combo
 * with its enable checkbox, then a column of display and extension checkboxes.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

class RangeGeneralTab extends FormPage {
  final RangePanel panel;

  public RangeGeneralTab(RangePanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    ComboBox align = addEnumComboBox(panel.getSettings(), "rangeAlign");
    CheckBox box = addCheckBox(panel.getSettings(), "showRange", "LBL_ENABLED");
    addLabeledRow("LBL_LINES", addLinesField(panel.getSettings(), "lines"));
    addLabeledRow("LBL_SHOW_RANGE", createHBox(new Node[] {align, box}));
    // Empty labels keep these checkboxes in the value column, lined up beneath the labelled rows.
    addLabeledRow("", addCheckBox(panel.getSettings(), "info", "LBL_SHOW_INFO"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "showAngle", "LBL_SHOW_ANGLE"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "showMidLines", "LBL_SHOW_MIDDLE_LINE"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "horizontal", "LBL_HORIZONTAL"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "extended", "LBL_EXTEND"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "extendLeft", "LBL_EXTEND_LINE_LEFT"));
    
    // Alignment can be edited only while the range is shown and the page itself is enabled.
    setUpdatedListener(() -> {
      align.setDisable(!box.isSelected() || isDisable());
    });

  }
}
