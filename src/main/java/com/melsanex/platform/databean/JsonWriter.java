package com.melsanex.platform.databean;

import com.melsanex.common.util.Callback2;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the items of a settings file (watch lists, commissions) as one JSON array: beans as
 * their own JSON, maps as objects, texts that hold JSON as they are, other values as JSON values.
 */
class JsonWriter
{
  /** The items as a JSON array */
  String toJson(Collection<?> items)
  {
    StringBuilder sb = new StringBuilder("[");
    if (items != null) {
      for (Object o : items) {
        if (sb.length() > 1) sb.append(',');
        sb.append(item(o));
      }
    }
    return sb.append(']').toString();
  }

  /** Same as toJson */
  String toJsonString(Collection<?> items) { return toJson(items); }

  /** Same as toJson */
  String write(Collection<?> items) { return toJson(items); }

  private static String item(Object o)
  {
    if (o == null) return "null";
    if (o instanceof Callback2) return ((Callback2)o).toJSON();
    if (o instanceof Map) return new JSONObject((Map<?, ?>)o).toString();
    if (o instanceof String && Callback2.isJson((String)o)) return (String)o;
    String a = new JSONArray().put(o).toString();
    // [<value>]
    return a.substring(1, a.length() - 1);
  }
}
