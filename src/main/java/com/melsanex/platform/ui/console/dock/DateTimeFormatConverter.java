/*
 * Formats LocalDateTime values for display with a given pattern in the application's configured
 * time zone. Parsing accepts only ISO-8601 text.
 */
package com.melsanex.platform.ui.console.dock;

import java.time.LocalDateTime;
import java.time.ZoneId;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import javafx.util.StringConverter;

class DateTimeFormatConverter extends StringConverter<LocalDateTime> {
  final String format;

  DateTimeFormatConverter(String format) {
    this.format = format;
  }

  @Override
  public String toString(LocalDateTime obj) {
    // The value is treated as wall time in the JVM's default zone and converted to epoch millis,
    // then formatted in the zone from AppSettings. The shown time therefore shifts when the two
    // zones differ.
    return CommonUtil.formatDateTime(obj.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), format, AppSettings.getSettings().getTimeZone());
  }

  @Override
  public LocalDateTime fromString(String string) {
    return LocalDateTime.parse(string);
  }

}
