package com.melsanex.common;

/**
 * Another name of the shared helpers: it holds everything Util (and CommonUtil) holds, plus a few
 * short forms.
 */
public class CU extends Util
{
  /** The boolean the text stands for, or the default when there is none */
  public static boolean asBoolean(String s, boolean def) { return parseBoolean(s, def); }

  /** The start of the time's day in the time zone */
  public static long getOffset(long time, java.util.TimeZone tz) { return startOfDay(time, tz); }

  /** Numbers separated by commas or spaces; null when there are none */
  public static float[] parseFloats(String s) { return parseFloatArray(s); }

  /** The larger of the value's number (0 when it is not a number) and d */
  public static double max(Object value, double d) { return Math.max(toDouble(value, 0d), d); }

  /** The written fields (name:value pairs) of an object, leaving out those with nothing written */
  public static java.util.List<String> joinJsonFields(String... fields) {
    java.util.List<String> list = new java.util.ArrayList<>();
    for (String f : fields) if (!isEmpty(f)) list.add(f);
    return list;
  }
}
