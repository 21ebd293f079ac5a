/*
 * Builds the general page for a wedge drawing, with every control bound by property name to the
 * dialog's settings. It has a type combo, a lines field, a line-method combo and a column of
 * display checkboxes.
 */
package chart;

import com.melsanex.platform.common.Enums$WedgeType;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;

import javafx.scene.control.ComboBox;

class WedgeGeneralTab extends FormPage {
  final WedgePanel panel;

  public WedgeGeneralTab(WedgePanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    // The line method is the boolean useAngle property. The combo holds TRUE then FALSE, and the
    // formatter shows TRUE as the angle label and any other value as the time/price label.
    ComboBox lm = addComboBox(panel.getSettings(), "useAngle", CommonUtil.asList(new Boolean[] {Boolean.TRUE, Boolean.FALSE}));
    setFormatter(lm, o -> CommonUtil.isTrue(o) ? getString("LBL_ANGLE") : getString("LBL_TIME_PRICE"));
    addLabeledRow("LBL_TYPE", addComboBox(panel.getSettings(), "wedgeType", Enums$WedgeType.values()));
    addLabeledRow("LBL_LINES", addLinesField(panel.getSettings(), "lines"));
    addLabeledRow("LBL_LINE_METHOD", lm);
    addLabeledRow("", addCheckBox(panel.getSettings(), "info", "LBL_SHOW_INFO"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "showAngle", "LBL_SHOW_ANGLE"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "showMidLines", "LBL_SHOW_MIDDLE_LINE"));
    addLabeledRow("", addCheckBox(panel.getSettings(), "extended", "LBL_EXTEND"));
  }
}
