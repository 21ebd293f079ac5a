/*
 * Builds a dialog that edits one BarSettingsRow's color, display flag and fixed bar width, and
 * copies the edits back to the row and saves it only when OK is pressed. The state updater keeps
 * the color, auto width and width controls off while the bar is hidden, and keeps the spinner off
 * while auto width is checked.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class BarPropertiesDialog extends BaseDialog {
  public BarPropertiesDialog(BarSettingsRow row) {
    super(false);
    setDialogIcon(Enums$Icon.PENCIL);
    setTitle(formatText("TITLE_BAR_PROPERTIES", row.getDescriptor().getLabel()));
    GridPane grid = createGridPane();
    setContentPane(grid);
    int iRow = 0;

    ColorMenuButton2 colorBtn = createColorButton(row.getColor());
    CheckBox displayCheck = createCheckBox("LBL_DISPLAY", row.isDisplayed());
    Integer fw = row.getFixedWidth();
    // With no fixed width the spinner starts at 2, inside its range of 1 to 99, and OK ignores
    // that number while auto width stays checked.
    if (fw == null) fw = 2;
    Spinner fwField = createSpinner(fw, 1, 99, 1);
    CheckBox wdCheck = createCheckBox("LBL_AUTO_WIDTH", row.getFixedWidth()==null);

    grid.addRow(iRow++, createLabel("LBL_COLOR"), colorBtn);
    grid.addRow(iRow++, createLabel("LBL_BAR_WIDTH_SHORT"), createHBox(fwField, wdCheck));
    // When the descriptor does not support disabling, the display checkbox is never added, yet OK
    // still writes its initial row.isDisplayed() value back.
    if (row.getDescriptor().isSupportsDisable()) {
      grid.add(displayCheck, 1, iRow++);
    }
    setStateUpdater(()-> {
      colorBtn.setDisable(!displayCheck.isSelected());
      wdCheck.setDisable(!displayCheck.isSelected());
      fwField.setDisable(!displayCheck.isSelected() || wdCheck.isSelected());      
    });

    // A null fixed width means the bar width is chosen automatically
    setButtons(createOkButton(event -> {
      row.setColor(colorBtn.getAwtColor());
      row.setDisplayed(displayCheck.isSelected());
      row.setFixedWidth(wdCheck.isSelected() ? null : CommonUtil.toInt(fwField.getValue()));
      row.save();
      closeDialog(false);
    }), createCancelButton());
  }
}
