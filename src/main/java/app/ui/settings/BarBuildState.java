package app.ui.settings;

import app.ui.Refreshable;

import javafx.beans.property.BooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

import org.controlsfx.control.TimePicker;

/**
 * A session of the day: whether it is used, and its start and end times (milliseconds from
 * midnight). The times can only be changed while the session is used.
 */
public class BarBuildState extends HBox implements Refreshable
{
  private final CheckBox enabledBox = new CheckBox();
  private final TimePicker startPicker;
  private final TimePicker endPicker;

  public BarBuildState(int start, int end, boolean enabled)
  {
    setSpacing(scale(6));
    setAlignment(Pos.CENTER_LEFT);
    startPicker = createTimePicker(start);
    endPicker = createTimePicker(end);
    enabledBox.setSelected(enabled);
    startPicker.disableProperty().bind(enabledBox.selectedProperty().not());
    endPicker.disableProperty().bind(enabledBox.selectedProperty().not());
    getChildren().setAll(enabledBox, startPicker, createLabel("-"), endPicker);
  }

  public BooleanProperty enabledProperty() { return enabledBox.selectedProperty(); }

  public boolean isEnabled() { return enabledBox.isSelected(); }

  /** The start, milliseconds from midnight */
  public int getStart() { return millisOfDay(startPicker); }

  /** The end, milliseconds from midnight */
  public int getEnd() { return millisOfDay(endPicker); }

  private static int millisOfDay(TimePicker p)
  {
    java.time.LocalTime t = p.getValue();
    return t == null ? 0 : t.toSecondOfDay() * 1000;
  }
}
