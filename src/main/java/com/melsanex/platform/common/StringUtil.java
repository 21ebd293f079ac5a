package com.melsanex.platform.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Quoted comma separated values, as table column specs are written: a value with a comma or a
 * quote is quoted, and a quote inside is doubled.
 */
public class StringUtil
{
  /** The value as a CSV field, always quoted ("a ""b""" for a "b") */
  public static String quote(String s)
  {
    if (s == null) s = "";
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }

  /** The fields of a CSV line, quotes taken off (a doubled quote inside a quoted field is one quote) */
  public static List<String> splitList(String s)
  {
    List<String> list = new ArrayList<>();
    if (s == null) return list;
    StringBuilder f = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (quoted) {
        if (c == '"') {
          if (i + 1 < s.length() && s.charAt(i + 1) == '"') { f.append('"'); i++; }
          else quoted = false;
        }
        else f.append(c);
      }
      else if (c == '"') quoted = true;
      else if (c == ',') { list.add(f.toString().trim()); f.setLength(0); }
      else f.append(c);
    }
    list.add(f.toString().trim());
    return list;
  }
}
