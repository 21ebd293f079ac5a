/*
 * Edits a color override as a color button plus a use-default checkbox. The constructor loads the
 * value from the settings or from the descriptor default, and save() writes a new ColorInfo under
 * the descriptor id. The checkbox shows the inverse of the ColorInfo enabled flag.
 */
package app.ui.settings;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import app.ui.ColorMenuButton2;

import settings.ColorDescriptorBase;

import javafx.scene.control.CheckBox;

public class ColorOverrideSettingPane extends BaseSettingsRow {
  private ColorMenuButton2 colorPicker;
  private CheckBox useDefaultCheck;
  private SettingsBase settings;
  private ColorDescriptorBase descriptor;
  

  public ColorOverrideSettingPane(ColorDescriptorBase desc, SettingsBase settings, boolean readOnly) {
    this.settings = settings;
    this.descriptor = desc;
    ColorInfo value = settings.getColorInfo(desc.getId());
    if (value == null) value = (ColorInfo)desc.getDefaultValue();
    colorPicker = createColorButton(value == null ? null : value.getColor());
    // With neither a stored nor a default value, the checkbox starts checked and the picker gets a
    // null color.
    useDefaultCheck = createCheckBox("LBL_USE_DEFAULT", (value==null) ? true : !value.isEnabled());
    getChildren().add(colorPicker);
    if (desc.isSupportsDisable()) getChildren().add(useDefaultCheck);
    disabledProperty().addListener((o) -> updateState());    
    if (readOnly) setDisable(true);
    updateState();
  }

  @Override
  public void save() {
    // The override is enabled when the default is not used
    settings.setValue(descriptor.getId(), new ColorInfo(colorPicker.getAwtColor(), !useDefaultCheck.isSelected()));
  }

  @Override
  public void updateState() {
    useDefaultCheck.setDisable(isDisable());
    // Unlike an enabled checkbox, a checked box here locks the picker, because the default color
    // is then in force.
    colorPicker.setDisable(isDisable() || useDefaultCheck.isSelected());
  }
}
