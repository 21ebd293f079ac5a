/*
 * Shows a dialog for the window theme, the font and icon size and, where the platform supports
 * scaling, the display scale. Each control starts from the stored value. Only the OK handler
 * writes anything back. It saves the theme and font settings, applies them at once and restyles
 * open scenes. The scale is saved separately and takes effect after a restart.
 */
package app.ui;

import com.melsanex.platform.common.Enums$FontIconSize;
import com.melsanex.platform.common.Enums$WindowTheme;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppearanceSettings;
import com.melsanex.platform.common.Enums;

import app.licensing.UISettings;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class AppearanceDialog extends BaseDialog {
  public AppearanceDialog(Stage parent) {
    super(parent, false);
    setTitle(translate("TITLE_APPEARANCE"));
    setMessage("MSG_APPEARANCE", 500);
    addButtons(createOkButton(), createCancelButton());

    ComboBox cbTheme = createComboBox(Enums$WindowTheme.values(), UISettings.getWindowTheme());
    ComboBox cbFontSize = createComboBox(Enums$FontIconSize.values(), UISettings.getFontIconSize());
    Spinner spinnerScale = createSpinner(AppearanceSettings.getScale(), 25, 500, 25);
    CheckBox cbDefaultScale = createCheckBox("LBL_USE_DEFAULT", AppearanceSettings.getUseDefaultScale());

    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, createFieldLabel("LBL_WINDOW_THEME"), cbTheme);
    grid.addRow(row++, createFieldLabel("LBL_WINDOW_FONT_ICON_SIZE"), cbFontSize);
    // The scale spinner and checkbox are created in every case but only shown when scaling is
    // available, so the OK handler checks the same condition before saving them.
    if (CommonUtil.isScalingAvailable())
      grid.addRow(row++, createFieldLabel("LBL_SCALE"), createRow(spinnerScale, cbDefaultScale, createNote("LBL_RESTART_REQUIRED")));
    setContent(grid);

    // While "use default" is ticked the spinner is disabled, so the user sets only one of the two
    // scale sources.
    onChange(() -> spinnerScale.setDisable(cbDefaultScale.isSelected()));

    okButton.setOnAction(e -> {
      UISettings.setWindowTheme((Enums$WindowTheme) cbTheme.getValue());
      UISettings.setFontIconSize((Enums$FontIconSize) cbFontSize.getValue());
      // Settings are saved first. Fonts are then applied, and the dark flag is set from the stored
      // theme before refreshScenes, so restyled scenes see the new theme.
      UISettings.saveSettings();
      UISettings.applyFontSettings();
      UIUtil.darkTheme = UISettings.getWindowTheme() == Enums$WindowTheme.DARK;
      StyleManager.getInstance().refreshScenes();
      if (CommonUtil.isScalingAvailable()) {
        // The spinner value is converted through CommonUtil.toInt before it is stored as the
        // scale.
        AppearanceSettings.setScale(CommonUtil.toInt(spinnerScale.getValue()));
        AppearanceSettings.setUseDefaultScale(cbDefaultScale.isSelected());
        AppearanceSettings.save();
      }
      complete(false);
    });
  }
}
