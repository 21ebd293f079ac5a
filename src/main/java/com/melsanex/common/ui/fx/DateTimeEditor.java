/*
 * Edits a local date and time with a date picker and a time picker side by side, mirrored into one
 * shared property. A change in either picker rebuilds the property value from both. Setting the
 * property from outside pushes its date and time back into the pickers. The updating flag breaks
 * the loop between these two directions. Changes to the editor's disabled state are forwarded to
 * both pickers.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.DatePicker;
import javafx.scene.layout.HBox;

import org.controlsfx.control.TimePicker;

public class DateTimeEditor extends HBox {
  private ObjectProperty dateTime;
  private DatePicker datePicker;
  private TimePicker timePicker;
  private boolean updating = false;

  public DateTimeEditor(long time) { this(time, false); }
  /**
   * Epoch milliseconds are read in the system default time zone.
   */
  public DateTimeEditor(long time, boolean seconds) { this(new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(), seconds); }
  public DateTimeEditor(LocalDateTime time) { this(time, false); }
  public DateTimeEditor(LocalDateTime time, boolean seconds) {
    dateTime = new SimpleObjectProperty(LocalDateTime.now());
    datePicker = new DatePicker(time.toLocalDate());
    datePicker.setPrefWidth(UIUtil.scale(105));
    timePicker = new TimePicker(time.toLocalTime());
    // With seconds, the time picker gets second precision and a wider field: 110 scaled units
    // instead of 90.
    if(seconds) {
      timePicker.setPrecision(TimePicker.Precision.SECOND);
      timePicker.setPrefWidth(UIUtil.scale(110));
    }
    else timePicker.setPrefWidth(UIUtil.scale(90));
    setAlignment(Pos.CENTER_LEFT);
    setSpacing(UIUtil.defaultSpacing());

    getChildren().addAll(datePicker,timePicker);

    // Seeds the property from the pickers' values, replacing the current time set above, before
    // any listener is attached.
    syncDateTime();

    dateTime.addListener((v,ov,nv) -> {
      // Skipped while syncDateTime is writing, so a picker change is not pushed back into the
      // pickers; a null value leaves the pickers unchanged.
      if(nv != null && !updating) {
        datePicker.setValue(((LocalDateTime)nv).toLocalDate());
        timePicker.setValue(((LocalDateTime)nv).toLocalTime());
      }
    });
    datePicker.valueProperty().addListener((v,ov,nv) -> syncDateTime());
    timePicker.valueProperty().addListener((v,ov,nv) -> syncDateTime());

    disableProperty().addListener((v,ov,nv) -> {
      datePicker.setDisable(nv);
      timePicker.setDisable(nv);
    });
  }

  public void setDateTime(LocalDateTime time) { dateTime.set(time); }
  public LocalDateTime getDateTime() { return (LocalDateTime)dateTime.get(); }
  public ObjectProperty dateTimeProperty() { return dateTime; }
  /** The edited date and time; as dateTimeProperty */
  public ObjectProperty valueProperty() { return dateTime; }
  /** The edited time in epoch milliseconds (system time zone); as getTimeMillis */
  public long getMillis() { return getTimeMillis(); }

  public void setTimeMillis(long millis) {
    setDateTime(new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());
  }

  /**
   * Reads the local value in the system default zone; the TimeZone overload uses the given zone
   * instead, so one stored value can give different instants.
   */
  public long getTimeMillis() { return ((LocalDateTime)dateTime.get()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
  public long getTimeMillis(TimeZone tz) { return ((LocalDateTime)dateTime.get()).atZone(tz.toZoneId()).toInstant().toEpochMilli(); }

  private void syncDateTime() {
    updating = true;
    // The finally clears the flag even when LocalDateTime.of throws, for example on a null picker
    // value.
    try { setDateTime(LocalDateTime.of(datePicker.getValue(), timePicker.getValue())); }
    finally { updating = false; }
  }
}
