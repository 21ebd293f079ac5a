/*
 * Shows a dialog for editing one ratio level. Use-defaults, line style, font and outline are
 * property-bound editors on the level, and the ratio itself is edited as a percentage in a plain
 * text field. OK commits the bound editors, converts the percentage back to a fraction and closes
 * the dialog. Checking use-defaults greys out the line, font and outline editors, but not the
 * ratio field.
 */
package app.ui.dialogs;

import app.drawing.RatioLevel;
import app.ui.BaseDialog;
import app.ui.FontInfoPicker;

import chart.LineStyleRow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.Enums$OutlineStyle;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class RatioSettingsDialog extends BaseDialog {

  public RatioSettingsDialog(RatioLevel ratio) {
    super(false);
    setIcon(Enums$Icon.PENCIL);
    setTitle(formatString("TITLE_RATIO_SETTINGS"));
    setMessage("MSG_RATIO_SETTINGS", 400);
    
    CheckBox useDefaultsBox = propertyCheckBox(ratio, "useDefaults", "LBL_USE_DEFAULTS");
    LineStyleRow lineRow = createLineStyleRow(ratio, "line", true); 
    FontInfoPicker fontPicker = createFontPicker(ratio, "fi");
    fontPicker.setShowColor(true);
    fontPicker.setShowBackground(true);
    ComboBox outlineBox = propertyComboBox(ratio, "outline", Enums$OutlineStyle.values());
    // Shows the stored fraction as a percentage rounded to 5 decimals, so 0.618 appears as 61.8.
    TextField ratioField = createTextField("" + CommonUtil.round(ratio.getRatio()*100, 5), true); 
    setButtons(new ButtonBase[] {createOkButton(event -> {
      commitEditors(getEditors());
      // Text that cannot be parsed becomes 0. Otherwise the value is divided by 100 and rounded to
      // 5 decimals, so "38.2" is stored as 0.382.
      ratio.setRatio(CommonUtil.round(CommonUtil.parseDouble(ratioField.getText(), 0) / 100, 5));
      closeDialog(false);
    }), createCancelButton()});
    
    GridPane pane = createGrid();
    setMainContent(pane);
    int row = 0;
    pane.addRow(row++, createFieldLabel("LBL_RATIO"), createHBox(ratioField, createLabel("%"), useDefaultsBox));
    pane.addRow(row++, createFieldLabel("LBL_OUTLINE"), outlineBox);
    pane.addRow(row++, createFieldLabel("LBL_LINE"), lineRow);
    pane.addRow(row++, createFieldLabel("LBL_FONT"), fontPicker);
    okButton.setDisable(false);
    
    onUpdate(() -> {
      lineRow.setDisable(useDefaultsBox.isSelected());
      fontPicker.setDisable(useDefaultsBox.isSelected());
      outlineBox.setDisable(useDefaultsBox.isSelected());
    });
    ratioField.selectAll();
    setInitialFocus(ratioField);
  }
}
