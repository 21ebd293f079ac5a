/*
 * Format tab of the profile settings dialog, binding display side, cell width, bar and pocBarColor
 * colours, fill, line font and display checkboxes to properties of the owner's settings object.
 * The fill colour button and its enabling checkbox are created before the rows are added, so the
 * update listener can refer to them and keep the colour button disabled while fill is unchecked.
 */
package chart;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums;

import app.ui.ColorMenuButton2;

import javafx.scene.control.CheckBox;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class FormatTab extends FormPage
{
  final ProfileSettings owner;

  public FormatTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_FORMAT", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    ColorMenuButton2 btFillColor = colorMenuButton(owner.getSettings(), "fillColor");
    CheckBox chkFill = checkBox(owner.getSettings(), "fill", "LBL_ENABLED");

    // The display side is limited to the values returned by Enums$Align.leftRight().
    addLabeledRow("LBL_DISPLAY_SIDE", comboBox(owner.getSettings(), "align", Enums$Align.leftRight()));
    // The cell width spinner accepts whole values from 1 to 999 in steps of 1, shown on one row
    // with the gradient checkbox.
    addLabeledRow("LBL_CELL_WIDTH", row(
        spinner(owner.getSettings(), "cellWidth", 1, 999, 1),
        checkBox(owner.getSettings(), "cellGradient", "LBL_CELL_GRADIENT")
        ));
    addLabeledRow("LBL_BAR_COLOR", colorMenuButton(owner.getSettings(), "barColor"));
    addLabeledRow("LBL_POC_BAR_COLOR", colorMenuButton(owner.getSettings(), "pocBarColor"));

    addLabeledRow("LBL_FILL_COLOR", row(
        btFillColor,
        chkFill
        ));

    addLabeledRow("LBL_LINE_FONT", fontInfoPicker(owner.getSettings(), "lineFont"));
    addLabeledRow("", row(
        checkBox(owner.getSettings(), "showHighLowLabels", "LBL_SHOW_HIGH_LOW_LABELS")
        ));
    addLabeledRow("", row(
        checkBox(owner.getSettings(), "underlay", "LBL_UNDERLAY"),
        checkBox(owner.getSettings(), "locked", "LBL_LOCKED"),
        checkBox(owner.getSettings(), "hidden", "LBL_HIDDEN")));

    setUpdatedListener(()-> {
      btFillColor.setDisable(!chkFill.isSelected());
    });
  }
}
