package com.melsanex.platform.common;

import java.util.List;

/**
 * Splits lines of comma separated values (quoted fields allowed); see CsvUtil.
 */
public final class CsvParser
{
  private CsvParser() {}

  /** The fields of the line */
  public static List<String> parseLine(String line) { return CsvUtil.parse(line); }

  /** The fields of the line, trimmed */
  public static List<String> split(String line) {
    List<String> l = CsvUtil.parse(line);
    l.replaceAll(String::trim);
    return l;
  }
}
