package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes and reads an object as JSON text. An object lists its fields as name/value pairs
 * ("nvp": the text <code>"name":value</code>) in getNVPs; toJSON joins them into an object and
 * fromJSON reads one back. The helpers build the pairs: a null value, or a value equal to the given
 * default, gives an empty pair, which is left out when the pairs are joined. Values are written as
 * the JSON reader (org.json) reads them back: colors as "#rrggbb", fonts as "family-STYLE-size",
 * strokes as objects, arrays and lists as arrays, and objects that are themselves Callback2 as
 * their own JSON.
 */
public interface Callback2
{
  //--------------------------------------------------------------------------
  // The object's own JSON

  /** The name/value pairs of the object's fields; none by default */
  default List getNVPs() { return new ArrayList(); }

  /** The object as JSON text: its pairs joined into an object */
  default String toJSON() { return toJson(getNVPs()); }

  /** Sets the object's bean properties from the values of the JSON object that have a setter */
  default void fromJSON(JSONObject json) {
    if (json == null) return;
    for (String key : json.keySet()) {
      if (CommonUtil.hasProperty(this, key)) CommonUtil.setProperty(this, key, json.get(key));
    }
  }

  /** Reads the object from JSON text; blank text reads nothing */
  default void fromJSONString(String json) {
    if (CommonUtil.isBlank(json)) return;
    fromJSON(new JSONObject(json));
  }

  //--------------------------------------------------------------------------
  // Pairs

  /** The pair for the value; empty for null */
  default String nvp(String name, Object value) {
    String v = value(value);
    return v == null ? "" : quote(name) + ":" + v;
  }
  /** The pair for the value; empty when it equals the default */
  default String nvp(String name, Object value, Object def) { return same(value, def) ? "" : nvp(name, value); }
  default String stringNvp(String name, String value) { return nvp(name, value); }
  default String stringNVP(String name, String value) { return nvp(name, value); }
  default String nvpString(String name, String value) { return nvp(name, value); }
  default String textNvp(String name, String value) { return nvp(name, value); }
  default String escapedNvp(String name, String value) { return nvp(name, value); }
  default String stringField(String name, String value) { return nvp(name, value); }
  default String putString(String name, String value) { return nvp(name, value); }
  /** The pair holding the text as a string, even when the text is itself JSON */
  default String putText(String name, String value) { return nvp(name, value); }
  default String field(String name, Object value) { return nvp(name, value); }
  default String field(String name, Object value, Object def) { return nvp(name, value, def); }
  /** The pair holding the map as an object (see mapJson); empty for a null map */
  default String field(String name, Map m) {
    String o = mapJson(m);
    return o.isEmpty() ? "" : quote(name) + ":" + o;
  }
  /** The map as a JSON object, its keys as the names; entries with a null value are left out */
  default String mapJson(Map m) {
    if (m == null) return "";
    List<String> pairs = new ArrayList<>();
    for (Object k : m.keySet()) pairs.add(nvp(String.valueOf(k), m.get(k)));
    return object(pairs);
  }
  /** The values as a JSON array; a null value is written as null */
  default String arrayJson(Object... values) { return array(values == null ? null : Arrays.asList(values)); }
  default String jsonPair(String name, Object value) { return nvp(name, value); }
  default String putEntry(String name, Object value) { return nvp(name, value); }
  default String put(String name, Object value) { return nvp(name, value); }
  default String put(String name, Object value, Object def) { return nvp(name, value, def); }
  default String colorNvp(String name, Object color) { return nvp(name, color); }
  default String arrayNvp(String name, Object array) { return nvp(name, array); }
  default String listNvp(String name, Collection<?> list) { return nvp(name, list); }
  default String nvpList(String name, Collection<?> list) { return nvp(name, list); }
  default String listField(String name, Collection<?> list) { return nvp(name, list); }
  default String boolNvp(String name, boolean value) { return nvp(name, value); }
  default String boolNvp(String name, boolean value, boolean def) { return nvp(name, value, def); }
  default String nvpWithDefault(String name, Object value, Object def) { return nvp(name, value, def); }
  default String booleanField(String name, boolean value, boolean def) { return nvp(name, value, def); }
  default String booleanField(String name, boolean value) { return nvp(name, value); }
  default String intNvp(String name, int value, int def) { return nvp(name, value, def); }

  //--------------------------------------------------------------------------
  // Objects and arrays

  /** The non empty pairs joined into a JSON object */
  default String joinNVPs(String[] pairs) { return object(Arrays.asList(pairs)); }
  default String toObject(String... pairs) { return object(Arrays.asList(pairs)); }
  default String makeObject(String... pairs) { return object(Arrays.asList(pairs)); }
  default String objectJson(String... pairs) { return object(Arrays.asList(pairs)); }
  default String nvpGroup(Collection<?> pairs) { return object(pairs); }
  default String toJson(List<?> pairs) { return object(pairs); }
  /** The object as JSON text; as toJSON */
  default String toJson() { return toJSON(); }
  /** The items as a JSON array */
  default String nvpList(Collection<?> items) { return array(items); }
  default String build(List<?> pairs) { return object(pairs); }
  /** Pairs joined into an object, or other items (objects, values) written as an array */
  default String serialize(List<?> items) {
    if (items == null) return "[]";
    boolean pairs = !items.isEmpty();
    for (Object o : items) if (!isPair(o)) pairs = false;
    return pairs ? object(items) : array(items);
  }
  /** The items (JSON texts or values) as a JSON array */
  default String toArray(List<?> items) { return array(items); }

  //--------------------------------------------------------------------------
  // Static helpers

  /** The JSON text of the value: an object for a map, an array for a list */
  static String toJson(Map<?, ?> map) { return map == null ? "null" : new JSONObject(map).toString(); }
  /** The text form of a value: an enum's name, else its text; null for null */
  static String toText(Object value) {
    if (value == null) return null;
    if (value instanceof Enum) return ((Enum<?>) value).name();
    return value.toString();
  }
  /** The stored text of a setting's value, as written to the settings */
  static String apply(Object value) { return toText(value); }
  /** The text holds JSON (an object or an array) rather than XML or plain text */
  static boolean isJson(String s) {
    if (s == null) return false;
    String t = s.trim();
    return t.startsWith("{") || t.startsWith("[");
  }
  static boolean isJSON(String s) { return isJson(s); }
  static boolean isJsonString(String s) { return isJson(s); }
  static boolean isJsonArray(String s) { return s != null && s.trim().startsWith("["); }
  static boolean isXml(String s) { return s != null && s.trim().startsWith("<"); }
  static boolean hasContent(String s) { return !CommonUtil.isBlank(s); }
  /** The text parses as a JSON object or array */
  static boolean isValidJson(String s) {
    if (!isJson(s)) return false;
    try {
      if (s.trim().startsWith("{")) new JSONObject(s);
      else new JSONArray(s);
      return true;
    }
    catch (RuntimeException e) {
      return false;
    }
  }

  //--------------------------------------------------------------------------
  // Writing values

  private static String object(Collection<?> pairs) {
    StringBuilder sb = new StringBuilder("{");
    if (pairs != null) {
      for (Object p : pairs) {
        if (p == null || p.toString().isEmpty()) continue;
        if (sb.length() > 1) sb.append(',');
        sb.append(p);
      }
    }
    return sb.append('}').toString();
  }

  private static String array(Collection<?> items) {
    StringBuilder sb = new StringBuilder("[");
    if (items != null) {
      for (Object o : items) {
        if (sb.length() > 1) sb.append(',');
        String v = o instanceof String && isJson((String) o) ? (String) o : value(o);
        sb.append(v == null ? "null" : v);
      }
    }
    return sb.append(']').toString();
  }

  private static boolean isPair(Object o) {
    if (!(o instanceof String)) return false;
    String s = (String) o;
    return s.isEmpty() || (s.startsWith("\"") && s.indexOf("\":") > 0);
  }

  /** The JSON text of a value; null when there is nothing to write */
  private static String value(Object v) {
    if (v == null) return null;
    if (v instanceof Callback2) {
      String s = ((Callback2) v).toJSON();
      return CommonUtil.isEmpty(s) ? null : s;
    }
    if (v instanceof Collection) return array((Collection<?>) v);
    String s = new JSONObject().put("v", v).toString();
    // {"v":<value>}
    return s.substring(s.indexOf(':') + 1, s.length() - 1);
  }

  private static String quote(String name) {
    String s = new JSONObject().put("k", name).toString();
    return s.substring(s.indexOf(':') + 1, s.length() - 1);
  }

  /** Equal values, numbers compared by their value (1 equals 1.0) */
  private static boolean same(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    if (a instanceof java.awt.Color && b instanceof java.awt.Color) return ((java.awt.Color) a).getRGB() == ((java.awt.Color) b).getRGB();
    if (a instanceof float[] && b instanceof float[]) return Arrays.equals((float[]) a, (float[]) b);
    if (a instanceof double[] && b instanceof double[]) return Arrays.equals((double[]) a, (double[]) b);
    return Objects.equals(a, b);
  }
}
