/*
 * Converts between the picker's text and its date, reading and writing the full date and time in
 * the owning picker's dateTime property.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javafx.util.StringConverter;

class DateTimePickerConverter extends StringConverter {
  final DateTimePicker picker;

  DateTimePickerConverter(DateTimePicker picker) { this.picker = picker; }

  public String formatValue(LocalDate date) {
    // The passed date is ignored; the text comes from the stored date and time, or is empty when
    // nothing is stored.
    return picker.dateTime.get() != null ? ((LocalDateTime)picker.dateTime.get()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) : "";
  }

  public LocalDate parseValue(String str) {
    // Empty text clears the stored value and gives a null date.
    if(CommonUtil.isEmpty(str)) {
      picker.dateTime.set(null);
      return null;
    }
    picker.dateTime.set(LocalDateTime.parse(str, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
    return ((LocalDateTime)picker.dateTime.get()).toLocalDate();
  }

  @Override public Object fromString(String string) { return parseValue(string); }
  @Override public String toString(Object object) { return formatValue((LocalDate)object); }
}
