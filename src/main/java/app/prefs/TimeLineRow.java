/*
 * One row holding a time picker and a line-style editor for a single TimeLineSettings, used by the
 * time-axis page. Toggling the line's enabled box makes the owning page rebuild its rows, and when
 * a line is enabled the lines pane is scrolled to the bottom.
 */
package app.prefs;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TimeLineSettings;

import app.ui.Refreshable;

import chart.LineStyleRow;

import java.time.LocalTime;

import javafx.scene.layout.HBox;

import org.controlsfx.control.TimePicker;

class TimeLineRow extends HBox implements Refreshable
{
  TimePicker timePicker;
  LineStyleRow lineCheck;
  TimeLineSettings settings;
  final TimeAxisSettingsPage owner;

  TimeLineRow(TimeAxisSettingsPage owner, TimeLineSettings tls, boolean active)
  {
    super();
    this.owner = owner;
    this.settings = tls;
    timePicker = createTimePicker(tls.getTime());
    lineCheck = createLineStyleRow(tls, "line", true, true, true);
    getChildren().setAll(timePicker, createSpacer(8), lineCheck);
    updateState();

    // Disabling the row as a whole also re-evaluates its children's states.
    disableProperty().addListener((o,oldV,newV) -> updateState());
    lineCheck.getEnabledBox().selectedProperty().addListener((o,oldV,newV) -> {
      owner.refreshLines.run();
      // After the rebuild, the scroll to the bottom is delayed by 50 ms.
      if (newV) UIUtil.runDelayed(() -> owner.linesScroll.setVvalue(1), 50);
    });
  }

  boolean isActive() { return lineCheck.getItem().isEnabled(); }
  TimeLineSettings getSettings() { return settings; }

  public void apply()
  {
    LocalTime time = timePicker.getValue();
    // The time is stored as milliseconds since midnight; for example, 09:30 gives 34200 seconds,
    // which is 34200000.
    settings.set("time", time.toSecondOfDay() * 1000);
  }

  @Override
  public void updateState()
  {
    // The picker is disabled when the row is disabled or when its line is turned off; the line
    // editor follows only the row itself.
    timePicker.setDisable(isDisable() || !lineCheck.getItem().isEnabled());
    lineCheck.setDisable(isDisable());
  }
}
