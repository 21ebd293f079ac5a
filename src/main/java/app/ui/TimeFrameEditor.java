/*
 * Edits a TimeFrame with start and end time pickers and an optional "enabled" checkbox. Each edit
 * rebuilds a TimeFrame from all three controls and publishes it through an observable property. It
 * publishes only when a field differs, and the pickers are disabled while the frame is disabled or
 * the whole editor is.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.TimeFrame;

import java.time.LocalTime;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

import org.controlsfx.control.TimePicker;

public class TimeFrameEditor extends HBox implements Refreshable {
  /**
   * The checkbox is created even when hidden, so its initial state still sets the frame's enabled
   * flag and disables the pickers.
   */
  TimeFrameEditor(TimeFrame tf, boolean showEnabled) {
    super(UIUtil.getDefaultSpacing());
    timeFrameValue.set(tf);

    startPicker = createTimePicker(tf.getStartTime());
    endPicker = createTimePicker(tf.getEndTime());
    enabledBox = createCheckBox("LBL_ENABLED", tf.isEnabled());

    if (showEnabled)
      getChildren().setAll(startPicker, endPicker, enabledBox);
    else
      getChildren().setAll(startPicker, endPicker);

    startPicker.valueProperty().addListener((ChangeListener<LocalTime>) (o, old, newVal) -> updateFrame());
    endPicker.valueProperty().addListener((ChangeListener<LocalTime>) (o, old, newVal) -> updateFrame());
    enabledBox.selectedProperty().addListener((ChangeListener<Boolean>) (o, old, newVal) -> {
      updateFrame();
      refreshState();
    });
    // Disabling the editor as a whole must also cascade into its child controls.
    disableProperty().addListener((ChangeListener<Boolean>) (o, old, newVal) -> refreshState());

    refreshState();
  }

  private void updateFrame() {
    // Times are stored as milliseconds of the day; for example, 09:30 is 34,200 seconds, giving
    // 34,200,000.
    TimeFrame tf = new TimeFrame(startPicker.getValue().toSecondOfDay() * 1000, endPicker.getValue().toSecondOfDay() * 1000, enabledBox.isSelected());
    // The start, end and enabled flag are compared field by field, so listeners see a change only
    // when one of them really differs.
    if (tf.getStartTime() != getTimeFrame().getStartTime() || tf.getEndTime() != getTimeFrame().getEndTime()
            || getTimeFrame().isEnabled() != enabledBox.isSelected()) {
      timeFrameValue.set(tf);
    }
  }

  public TimeFrame getTimeFrame() {
    return (TimeFrame) timeFrameValue.get();
  }

  public ObjectProperty getTimeFrameProperty() {
    return timeFrameValue;
  }

  @Override
  public void refreshState() {
    // The pickers are editable only when the frame is enabled and the editor itself is not
    // disabled.
    startPicker.setDisable(!enabledBox.isSelected() || isDisable());
    endPicker.setDisable(!enabledBox.isSelected() || isDisable());
    enabledBox.setDisable(isDisable());
  }

  private ObjectProperty timeFrameValue = new SimpleObjectProperty();
  private TimePicker startPicker, endPicker;
  private CheckBox enabledBox;
}
