package com.melsanex.common.util;

import java.util.Map;

/**
 * JSON text checks and writing, as Callback2 does them.
 */
public class JsonUtil
{
  public static boolean isJson(String s) { return Callback2.isJson(s); }
  public static boolean isJSON(String s) { return Callback2.isJson(s); }
  public static String toJson(Map<?, ?> map) { return Callback2.toJson(map); }
}
