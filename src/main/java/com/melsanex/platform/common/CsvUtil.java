package com.melsanex.platform.common;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading and writing comma separated lines: fields holding commas, quotes or line breaks are
 * quoted, and quotes inside quoted fields are doubled.
 */
public final class CsvUtil
{
  private CsvUtil() {}

  /** The fields of the line (quoted fields unquoted); empty for a null line */
  public static List<String> parse(String line) { return parse(line, ','); }

  /** The fields of the line split at the separator */
  public static List<String> parse(String line, char sep) {
    List<String> fields = new ArrayList<>();
    if (line == null) return fields;
    StringBuilder sb = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      if (quoted) {
        if (c == '"') {
          if (i + 1 < line.length() && line.charAt(i + 1) == '"') { sb.append('"'); i++; }
          else quoted = false;
        }
        else sb.append(c);
      }
      else if (c == '"') quoted = true;
      else if (c == sep) { fields.add(sb.toString()); sb.setLength(0); }
      else if (c != '\r' && c != '\n') sb.append(c);
    }
    fields.add(sb.toString());
    return fields;
  }

  /** The value as a field: quoted when it holds a comma, quote or line break; empty for null */
  public static String quote(Object value) {
    if (value == null) return "";
    String s = String.valueOf(value);
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) return s;
    return '"' + s.replace("\"", "\"\"") + '"';
  }

  /** The values as one line (without line end) */
  public static String toCSV(Object... values) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; values != null && i < values.length; i++) {
      if (i > 0) sb.append(',');
      sb.append(quote(values[i]));
    }
    return sb.toString();
  }

  /** Writes the values as one line */
  public static void writeCSV(PrintWriter writer, Object... values) {
    writer.println(toCSV(values));
  }
}
