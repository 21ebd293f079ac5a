/*
 * Extends the date picker so its text field shows and accepts a date with hours and minutes, while
 * the full value lives in the dateTime property. The converter formats from that property and
 * parses into it. Picking a date keeps the stored time of day. When the editor loses focus, its
 * text is committed as the new value.
 */
package com.melsanex.common.ui.fx;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.DatePicker;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class DateTimePicker extends DatePicker {
  ObjectProperty dateTime;

  public DateTimePicker(Date date) {
    // A null date starts at the current time.
    this(date == null ? System.currentTimeMillis() : date.getTime());
  }

  public DateTimePicker(long time) {
    super(new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    dateTime = new SimpleObjectProperty(LocalDateTime.now());
    // The property gets the full local date and time; the picker's own value gets only the date.
    dateTime.set(new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());

    setConverter(new DateTimePickerConverter(this));
    valueProperty().addListener((v,ov,nv) -> {
      if(nv == null) dateTime.set(null);
      else dateTime.set(LocalDateTime.of(nv, dateTime.get() == null ? LocalTime.now() : ((LocalDateTime)dateTime.get()).toLocalTime()));
    });
    getEditor().focusedProperty().addListener((v,ov,nv) -> {
      if(!nv) {
        // On focus loss, an Enter key press is fired at the editor; its text is then parsed with
        // the yyyy-MM-dd HH:mm pattern and stored.
        getEditor().fireEvent(new KeyEvent(getEditor(), getEditor(), KeyEvent.KEY_PRESSED, null, null, KeyCode.ENTER, false, false, false, false));
        setDateTime(LocalDateTime.parse(getEditor().getText(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
      }
    });
  }

  public void setDateTime(LocalDateTime time) {
    dateTime.set(time);
    // Setting the date fires the value listener, which rebuilds the property from this date and
    // the time just stored, leaving the same value.
    setValue(time.toLocalDate());
  }

  public LocalDateTime getDateTime() { return (LocalDateTime)dateTime.get(); }
  public ObjectProperty dateTimeProperty() { return dateTime; }

  public void setTimeMillis(long millis) {
    setDateTime(new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());
  }

  public long getTimeMillis() { return ((LocalDateTime)dateTime.get()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
  public long getTimeMillis(TimeZone tz) { return ((LocalDateTime)dateTime.get()).atZone(tz.toZoneId()).toInstant().toEpochMilli(); }
}
