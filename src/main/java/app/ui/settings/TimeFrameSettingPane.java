/*
 * Edits a TimeFrame setting as start and end time pickers plus an enabled checkbox. Values are
 * loaded from the settings or, when nothing is stored, from the descriptor's own start, end and
 * enabled values, and save() writes a new TimeFrame under the descriptor id.
 */
package app.ui.settings;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.TimeFrameDescriptor;

import javafx.scene.control.CheckBox;

import org.controlsfx.control.TimePicker;

public class TimeFrameSettingPane extends BaseSettingsRow {
  private TimePicker startPicker, endPicker;
  private CheckBox enabledCheck;
  private SettingsBase settings;
  private TimeFrameDescriptor descriptor;

  public TimeFrameSettingPane(TimeFrameDescriptor desc, SettingsBase settings, boolean readOnly) {
    this.settings = settings;
    this.descriptor = desc;
    TimeFrame value = (TimeFrame)settings.get(desc.getId());
    // With nothing stored, each of the three controls takes its start value from the descriptor
    // instead.
    enabledCheck = createCheckBox("LBL_ENABLED", value == null ? desc.isEnabled() : value.isEnabled());
    startPicker = createTimePicker(value == null ? desc.getStartTime() : value.getStartTime());
    endPicker = createTimePicker(value == null ? desc.getEndTime() : value.getEndTime());
    addNodes(createLabel("LBL_START_TIME"), startPicker, createSpacer(5), createLabel("LBL_END_TIME"), endPicker);
    if (desc.isSupportsDisable())
      addNodes(enabledCheck);
    if (readOnly) setDisable(true);
    updateState();
  }

  @Override
  public void save() {
    // Times are stored as milliseconds since midnight
    settings.setValue(descriptor.getId(), new TimeFrame(startPicker.getValue().toSecondOfDay() * 1000, endPicker.getValue().toSecondOfDay() * 1000, enabledCheck.isSelected()));
  }

  @Override
  public void updateState() {
    // The pickers are editable only while the pane is enabled and the checkbox is checked.
    startPicker.setDisable(isDisable() ||!enabledCheck.isSelected());
    endPicker.setDisable(isDisable() || !enabledCheck.isSelected());
    enabledCheck.setDisable(isDisable());
  }
}
