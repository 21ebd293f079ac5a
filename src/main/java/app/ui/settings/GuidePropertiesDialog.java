/*
 * Shows a dialog that edits a guide's line width, dash style, three colours and two display flags,
 * starting from the values in the GuideSettings. Nothing is written to the settings until OK is
 * pressed. OK then copies all seven values into the settings, calls their save and closes the
 * dialog. The refresh callback compares every control with the stored value to enable OK only when
 * something differs. It also greys the label and text colour pickers while the indicator box is
 * unchecked.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.sdk.common.desc.GuideDescriptor;

import app.ui.BaseDialog;
import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;
import app.ui.ColorMenuButton2;

import java.awt.Color;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;

public class GuidePropertiesDialog extends BaseDialog
{
  public GuidePropertiesDialog(final GuideSettings gd, final GuideDescriptor gdesc)
  {
    super(false);
    setIcon(Enums$Icon.PENCIL);
    setTitle(localize("TITLE_SDK_GUIDE_PROPERTIES", gdesc.getLabel()));

    CheckBox labelBox = createCheckBox("LBL_SHOW_INDICATOR", gd.isShowIndicator());
    CheckBox showHLBox = createCheckBox("LBL_SHOW_LINE", gd.isShowLine());

    // A null colour falls back on the chart theme: the line and text get white on a dark theme and
    // black on a light one. The label takes the opposite, so on a dark theme it is black behind
    // white text.
    Color color = gd.getLineColor();
    if (color == null)
      color = gd.getChartTheme().isDark() ? ColorConstants.WHITE : ColorConstants.BLACK;
    ColorMenuButton2 colorPicker = createColorButton(color);
    color = gd.getLabelColor();
    if (color == null)
      color = gd.getChartTheme().isDark() ? ColorConstants.BLACK : ColorConstants.WHITE;
    ColorMenuButton2 lcolorPicker = createColorButton(color);
    color = gd.getTextColor();
    if (color == null)
      color = gd.getChartTheme().isDark() ? ColorConstants.WHITE : ColorConstants.BLACK;
    ColorMenuButton2 tcolorPicker = createColorButton(color);

    LineStyleSelector widthSelect = createWidthSelector(gd.getLineWidth());
    LineDashEditor dashSelect = createDashSelector(gd.getDash());

    final GridPane pane = createGridPane();
    pane.setPadding(createInsets(10, 150, 0, 15));
    setMainContent(pane);

    int row = 0;
    pane.addRow(row++, createLabel("LBL_LINE_WIDTH"), widthSelect);
    pane.addRow(row++, createLabel("LBL_LINE_STYLE"), dashSelect);
    pane.addRow(row++, createLabel("LBL_LINE_COLOR"), colorPicker);
    pane.addRow(row++, createLabel("LBL_LABEL_COLOR"), lcolorPicker);
    pane.addRow(row++, createLabel("LBL_TEXT_COLOR"), tcolorPicker);

    // The two check boxes go in column 1 with no label, so they line up under the controls above
    // them.
    pane.add(labelBox, 1, row++);
    pane.add(showHLBox, 1, row++);

    // OK writes the colours the pickers show as they are, so a theme fallback chosen above is
    // stored as an explicit colour once OK is pressed.
    setButtons(new ButtonBase[] { createOkButton(true, e -> {
      gd.setLineWidth(widthSelect.getLineWidth());
      gd.setDash(dashSelect.getDash());
      gd.setLineColor(colorPicker.getAwtColor());
      gd.setLabelColor(lcolorPicker.getAwtColor());
      gd.setTextColor(tcolorPicker.getAwtColor());
      gd.setShowIndicator(labelBox.isSelected());
      gd.setShowLine(showHLBox.isSelected());
      gd.save();
      closeDialog(false);
    }), createCancelButton() });

    setOnRefresh(() -> {
      // The label and text colour pickers follow the indicator box, not the line box.
      lcolorPicker.setDisable(!labelBox.isSelected());
      tcolorPicker.setDisable(!labelBox.isSelected());
      // Each control is compared with the value stored in the settings, not with what the dialog
      // first showed. For a stored null colour, the comparison is against the fallback the picker
      // holds.
      boolean changed = !CommonUtil.isEqual(colorPicker.getAwtColor(), gd.getLineColor());
      changed |= !CommonUtil.isEqual(tcolorPicker.getAwtColor(), gd.getTextColor());
      changed |= !CommonUtil.isEqual(lcolorPicker.getAwtColor(), gd.getLabelColor());
      changed |= labelBox.isSelected() != gd.isShowIndicator() || showHLBox.isSelected() != gd.isShowLine();
      // The float widths are boxed so that isEqual can compare them as objects.
      changed |= !CommonUtil.isEqual(Float.valueOf(widthSelect.getLineWidth()), Float.valueOf(gd.getLineWidth()));
      changed |= !CommonUtil.isEqual(dashSelect.getDash(), gd.getDash());
      okButton.setDisable(!changed);
    });
  }
}
