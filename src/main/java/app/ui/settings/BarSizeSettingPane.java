/*
 * Edits a BarSizeInfo setting as a bar size combo plus an enabled checkbox. The constructor reads
 * the current value from the shared settings, and save() writes a new BarSizeInfo back under the
 * descriptor id.
 */
package app.ui.settings;

import app.licensing.AppSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.BarSizeInfo;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.BarSizeDesc;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class BarSizeSettingPane extends BaseSettingsRow {
  private ComboBox sizeCombo;
  private CheckBox enabledCheck;
  private SettingsBase settings;
  private BarSizeDesc descriptor;

  public BarSizeSettingPane(BarSizeDesc desc, SettingsBase settings, boolean readOnly) {
    this.settings = settings;
    this.descriptor = desc;
    BarSizeInfo value = (BarSizeInfo)settings.get(desc.getId());
    BarSize size = value == null ? null : value.getValue();
    // A missing entry, or a stored entry whose size is null, starts the combo at a linear size of
    // 15.
    if (size == null) size = BarSize.getBarSize(BarSizeType.LINEAR, 15);

    sizeCombo = createComboBox(AppSettings.getBarSizes(), size);
    enabledCheck = createCheckBox("LBL_ENABLED", value==null?false:value.isEnabled());
    getChildren().add(sizeCombo);
    if (desc.isSupportsDisable())
      getChildren().add(enabledCheck);
    // The listener is added before readOnly disables the pane, so that disable also reaches
    // updateState; the explicit call below covers editable panes.
    disabledProperty().addListener((o) -> updateState());    
    if (readOnly) setDisable(true);
    updateState();    
  }

  @Override
  public void save() {
    settings.set(descriptor.getId(), new BarSizeInfo((BarSize)sizeCombo.getValue(), enabledCheck.isSelected()));
  }

  @Override
  public void updateState() {
    enabledCheck.setDisable(isDisable());
    // With no stored value the checkbox starts unchecked, so the combo starts disabled even on an
    // editable pane.
    sizeCombo.setDisable(isDisable() || !enabledCheck.isSelected());
  }
}
