/*
 * Builds a settings row for one session time frame, with start and end time pickers, an edit
 * button for line and fill styles, and an enabled box. All edits go into a clone of the given
 * TimeFrame. save copies the pickers and the box into the clone and notifies listeners, and apply
 * copies the clone into the original. The session dialog changes the clone directly.
 */
package app.ui.settings;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.TimeFrame;

import app.events.ChangeListener2;
import app.events.ChangeNotifier;
import app.ui.Refreshable;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

import org.controlsfx.control.TimePicker;

public class TimeFrameSettingsRow extends HBox implements Refreshable
{
  public TimeFrameSettingsRow(TimeFrame timeFrame, Defaults defaults)
  {
    setAlignment(Pos.CENTER_LEFT);
    setSpacing(defaultSpacing());
    this.timeFrame = timeFrame;
    // Working on a clone leaves the original untouched until apply, so isModified can compare the
    // two.
    this.editedTimeFrame = timeFrame.clone();
    enabledBox = createCheckBox("LBL_ENABLED", timeFrame.isEnabled());
    startPicker = createTimePicker(timeFrame.getStartTime());
    endPicker = createTimePicker(timeFrame.getEndTime());
    editButton = createActionButton(Enums$Icon.PENCIL, e -> {
      SessionPropertiesDialog d = new SessionPropertiesDialog(this, editedTimeFrame, defaults);
      d.show();
    }
    );
    getChildren().addAll(createLabel("LBL_START_TIME"), startPicker, createSpacer(5), createLabel("LBL_END_TIME"), endPicker, createSpacer(5), editButton, enabledBox);
    disableProperty().addListener(o -> refreshState());
    refreshState();
  }

  public TimeFrame getEditedTimeFrame()
  {
    return editedTimeFrame;
  }

  public void save()
  {
    // Times are stored as milliseconds since midnight: for example, 09:30 is 34200 seconds, stored
    // as 34200000. Both pickers must hold a value here.
    editedTimeFrame.setStartTime(startPicker.getValue().toSecondOfDay() * 1000);
    editedTimeFrame.setEndTime(endPicker.getValue().toSecondOfDay() * 1000);
    editedTimeFrame.setEnabled(enabledBox.isSelected());
    listeners.fireChanged();
  }

  public void apply()
  {
    save(); // Just to make sure editedTimeFrame has been updated
    timeFrame.copyFrom(editedTimeFrame);
  }

  /**
   * The pickers and the box count only once save has copied them into the clone, while changes
   * from the session dialog count at once.
   */
  public boolean isModified()
  {
    return !timeFrame.equals(editedTimeFrame);
  }

  @Override
  public void refreshState()
  {
    enabledBox.setDisable(isDisable());
    // The time pickers and the edit button need both the row and the enabled box to be enabled.
    startPicker.setDisable(isDisable() || !enabledBox.isSelected());
    endPicker.setDisable(isDisable() || !enabledBox.isSelected());
    editButton.setDisable(isDisable() || !enabledBox.isSelected());
  }

  public boolean isEnabled()
  {
    return enabledBox.isSelected();
  }

  public void addListener(ChangeListener2 l)
  {
    listeners.addListener(l);
  }

  public void removeListener(ChangeListener2 l)
  {
    listeners.removeListener(l);
  }

  private TimePicker startPicker, endPicker;
  private CheckBox enabledBox;
  private Button editButton;

  private TimeFrame timeFrame;
  private TimeFrame editedTimeFrame;
  /**
   * The listeners are notified on every save, including the one inside apply.
   */
  private ChangeNotifier listeners = new ChangeNotifier(this);
}
