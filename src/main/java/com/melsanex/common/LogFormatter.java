/*
 * Formats each log record as one CRLF-terminated line containing the time, the level name and the
 * record's raw message.
 */
package com.melsanex.common;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

class LogFormatter extends Formatter
{
  @Override
  public String format(LogRecord r) {
    return Util.formatTime(r.getMillis()) + " " + r.getLevel().getName() + " " + r.getMessage() + "\r\n";
  }
}
