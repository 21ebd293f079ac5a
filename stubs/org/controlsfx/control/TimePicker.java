// Stand-in for org.controlsfx.control.TimePicker, a time-of-day picker the program uses as if it
// came with ControlsFX (no ControlsFX release has it). Written from its callers: a value property
// holding a LocalTime, edited through hour, minute and (at SECOND precision) second spinners.
package org.controlsfx.control;

import java.time.LocalTime;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;
import javafx.util.StringConverter;

public class TimePicker extends HBox {
  /** The smallest unit the picker edits. */
  public enum Precision { MINUTE, SECOND }

  private final ObjectProperty<LocalTime> value = new SimpleObjectProperty<>(this, "value");
  private final Spinner<Integer> hours = spinner(23);
  private final Spinner<Integer> minutes = spinner(59);
  private final Spinner<Integer> seconds = spinner(59);
  private final Label secondsSep = new Label(":");
  private Precision precision = Precision.MINUTE;
  private boolean syncing;

  public TimePicker() {
    this(LocalTime.MIDNIGHT);
  }

  public TimePicker(LocalTime time) {
    setAlignment(Pos.CENTER_LEFT);
    setSpacing(2);
    getChildren().addAll(hours, new Label(":"), minutes);
    hours.valueProperty().addListener((o, ov, nv) -> fromSpinners());
    minutes.valueProperty().addListener((o, ov, nv) -> fromSpinners());
    seconds.valueProperty().addListener((o, ov, nv) -> fromSpinners());
    value.addListener((o, ov, nv) -> toSpinners(nv));
    value.set(time);
    toSpinners(time);
  }

  private static Spinner<Integer> spinner(int max) {
    SpinnerValueFactory.IntegerSpinnerValueFactory f = new SpinnerValueFactory.IntegerSpinnerValueFactory(0, max, 0);
    f.setWrapAround(true);
    f.setConverter(new StringConverter<Integer>() {
      @Override
      public String toString(Integer v) {
        return v == null ? "" : String.format("%02d", v);
      }

      @Override
      public Integer fromString(String s) {
        try {
          int v = Integer.parseInt(s.trim());
          return v < 0 || v > max ? f.getValue() : v;
        }
        catch (NumberFormatException ex) {
          return f.getValue();
        }
      }
    });
    Spinner<Integer> s = new Spinner<>(f);
    s.setEditable(true);
    s.setPrefWidth(58);
    return s;
  }

  private void fromSpinners() {
    if (syncing) return;
    int sec = precision == Precision.SECOND ? seconds.getValue() : 0;
    value.set(LocalTime.of(hours.getValue(), minutes.getValue(), sec));
  }

  private void toSpinners(LocalTime t) {
    if (t == null) return;
    syncing = true;
    try {
      hours.getValueFactory().setValue(t.getHour());
      minutes.getValueFactory().setValue(t.getMinute());
      seconds.getValueFactory().setValue(t.getSecond());
    }
    finally {
      syncing = false;
    }
  }

  public ObjectProperty<LocalTime> valueProperty() {
    return value;
  }

  public LocalTime getValue() {
    return value.get();
  }

  public void setValue(LocalTime time) {
    value.set(time);
  }

  /** Same as setValue. */
  public void setTime(LocalTime time) {
    setValue(time);
  }

  /** Shows or hides the seconds field; at MINUTE precision the seconds are dropped from the value. */
  public void setPrecision(Precision p) {
    precision = p == null ? Precision.MINUTE : p;
    if (precision == Precision.SECOND) {
      if (!getChildren().contains(seconds)) getChildren().addAll(secondsSep, seconds);
    }
    else {
      getChildren().removeAll(secondsSep, seconds);
      fromSpinners();
    }
  }
}
