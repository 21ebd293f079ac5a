/*
 * Edits a ColorInfo setting as a color button plus an enabled checkbox. save() puts a new
 * ColorInfo into valueProperty, and the listener installed by the full constructor writes each new
 * value into the settings under the descriptor id.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;

import app.ui.ColorMenuButton2;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;

public class ColorSettingPane extends BaseSettingsRow {
  private ColorMenuButton2 colorPicker;
  private CheckBox enabledCheck;

  public ColorSettingPane(ColorDescriptor desc, SettingsBase settings, boolean readOnly) {
    this(desc, settings, readOnly, null, false);  
  }
  
  public ColorSettingPane(ColorDescriptor desc, SettingsBase settings, boolean readOnly, String alt_label, boolean indent) {
    ColorInfo value = settings.getColorInfo(desc.getId());
    // When nothing is stored, the descriptor default seeds both the color and the checkbox; if
    // both are null, the picker starts with a null color and the box unchecked.
    if (value == null) value = desc.getDefaultValue();
    colorPicker = createColorButton(value == null ? null : value.getColor());
    // A null or empty alt_label falls back to the LBL_ENABLED key.
    enabledCheck = createCheckBox((CommonUtil.isNullOrEmpty(alt_label)?"LBL_ENABLED":alt_label), value==null?false:value.isEnabled());
    getChildren().add(colorPicker);
    if (desc.isSupportsDisable())
      getChildren().add(enabledCheck);
    disabledProperty().addListener((o) -> updateState());
    if (readOnly) setDisable(true);
    updateState();
    
    // valueProperty starts null and is not set before this listener exists, so building the pane
    // writes nothing to the settings.
    valueProperty.addListener((v,ov,nv) -> settings.set(desc.getId(), (ColorInfo)nv));
  }

  @Override
  public void save() {
    valueProperty.set(new ColorInfo(colorPicker.getAwtColor(), enabledCheck.isSelected()));
  }
  
  public ColorInfo getValue() { return (ColorInfo)valueProperty.get(); }
  private ObjectProperty valueProperty = new SimpleObjectProperty();
  public ObjectProperty valueProperty() { return valueProperty; } 

  @Override
  public void updateState() {
    enabledCheck.setDisable(isDisable());
    // The picker is editable only while the pane is enabled and the checkbox is checked.
    colorPicker.setDisable(isDisable() || !enabledCheck.isSelected());
  }
}
