/*
 * Shows a dialog that edits a marker row's type, size, fill and outline colours and enabled flag,
 * starting from the row's fields. The colour rows and the enabled box appear only when the
 * descriptor supports them. OK copies the values into the row, then resets and saves the row, so
 * its inline controls and the stored MarkerInfo match. The refresh callback enables OK only when
 * some value differs from the row, and greys the type, size and colour controls while the enabled
 * box is unchecked.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;

public class MarkerPropertiesDialog extends BaseDialog
{

  public MarkerPropertiesDialog(MarkerSettingsRow settingsRow, MarkerDescriptor descriptor)
  {
    super(false);
    setIcon(Enums$Icon.PENCIL);
    setTitle(localize("TITLE_MARKER_PROPERTIES", descriptor.getLabel()));
    // The type and size choices come from the descriptor, with the row's current value
    // preselected.
    ComboBox<MarkerType> typesBox = createComboBox(descriptor.getTypes(), settingsRow.getMarkerType());
    ComboBox<Size> sizesBox = createComboBox(descriptor.getSizes(), settingsRow.getSize());
    ColorMenuButton2 fillColorPicker = createColorButton(settingsRow.getFillColor());

    ColorMenuButton2 outlineColorPicker = createColorButton(settingsRow.getOutlineColor());
    CheckBox visible = createCheckBox("LBL_ENABLED", settingsRow.isEnabled());

    GridPane gpPane = createGridPane();
    gpPane.setPadding(createInsets(10, 100, 0, 15));
    setMainContent(gpPane);

    int row = 0;
    gpPane.addRow(row++, createLabel("LBL_TYPE"), typesBox);
    gpPane.addRow(row++, createLabel("LBL_MARKER_SIZE"), sizesBox);
    // Without colour support, the pickers are still created and read on OK; since they hold the
    // row's colours, those colours pass through unchanged.
    if (descriptor.isSupportsColor())
    {
      gpPane.addRow(row++, createLabel("LBL_FILL_COLOR"), fillColorPicker);
      gpPane.addRow(row++, createLabel("LBL_OUTLINE_COLOR"), outlineColorPicker);
    }
    // A hidden enabled box keeps the row's value, so OK leaves the enabled flag as it was.
    if (descriptor.isSupportsDisable())
      gpPane.add(visible, 1, row++);

    // Order matters: the row fields are set first, reset syncs the row's controls to them, and save
    // then reads the row's controls.
    setButtons(new ButtonBase[] { createOkButton(true, e -> {
      // These setters only store the row's fields; nothing reaches the settings until the row's
      // save runs.
      settingsRow.setMarkerType(typesBox.getValue());
      settingsRow.setSize(sizesBox.getValue());
      settingsRow.setFillColor(fillColorPicker.getAwtColor());
      settingsRow.setOutlineColor(outlineColorPicker.getAwtColor());
      settingsRow.setEnabled(visible.isSelected());
      settingsRow.reset();
      settingsRow.save();
      // So after OK the saved fill colour and enabled state are the dialog's; reset then syncs the
      // controls to those values.
      settingsRow.reset();
      closeDialog(false);
    }), createCancelButton() });

    setOnRefresh(() -> {
      // The comparison is against the row's fields, which the row's own save also updates from its
      // inline controls. OK is therefore enabled only for a difference from the row's current
      // values.
      boolean changed = !CommonUtil.isEqual(fillColorPicker.getAwtColor(), settingsRow.getFillColor());
      changed |= !CommonUtil.isEqual(outlineColorPicker.getAwtColor(), settingsRow.getOutlineColor());
      changed |= !CommonUtil.isEqual(typesBox.getValue(), settingsRow.getMarkerType());
      changed |= !CommonUtil.isEqual(sizesBox.getValue(), settingsRow.getSize());
      changed |= visible.isSelected() != settingsRow.isEnabled();
      okButton.setDisable(!changed);
      // While the marker is unchecked, its type, size and colours are locked, but the enabled box
      // itself stays editable.
      fillColorPicker.setDisable(!visible.isSelected());
      outlineColorPicker.setDisable(!visible.isSelected());
      typesBox.setDisable(!visible.isSelected());
      sizesBox.setDisable(!visible.isSelected());
    });
  }
}
