// Stand-in for org.json.JSONObject of the forked org.json library the program was written against
// (the fork, with its str/is/obj/getObjList/getColor/getFont/... members, is served by no registry).
// Written from the program's callers: an ordered map of values (String, Number, Boolean, JSONObject,
// JSONArray or null). Parsing and printing JSON text is handed to Gson (see JSONValues).
// Reading a missing key gives the default (null, 0, false or the given default), as the settings
// code that calls these getters expects; malformed JSON text throws JSONException.
package org.json;

import com.melsanex.common.Enums;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class JSONObject {
  final Map<String, Object> map = JSONValues.newMap();

  public JSONObject() {}

  /** Parses JSON object text. */
  public JSONObject(String text) {
    Object v = JSONValues.fromTree(JSONValues.parse(text));
    if (!(v instanceof JSONObject)) throw new JSONException("JSON text is not an object: " + text);
    map.putAll(((JSONObject)v).map);
  }

  /** Builds an object from a map, wrapping nested maps, collections and arrays. */
  public JSONObject(Map<?, ?> m) {
    if (m != null) {
      for (Map.Entry<?, ?> en : m.entrySet()) {
        if (en.getKey() != null) map.put(String.valueOf(en.getKey()), JSONValues.wrap(en.getValue()));
      }
    }
  }

  /** Builds an object from alternating keys and values. */
  public static JSONObject of(Object... keysAndValues) {
    JSONObject o = new JSONObject();
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
    return o;
  }

  /** Parses JSON object text; null or blank text gives null. */
  public static JSONObject parse(String text) {
    if (text == null || text.isBlank()) return null;
    return new JSONObject(text);
  }

  // ---- keys ----

  /** True when any of the keys is present. */
  public boolean has(String... keys) {
    for (String k : keys) {
      if (map.containsKey(k)) return true;
    }
    return false;
  }

  /** The first of the keys that is present, or null. */
  public String key(String... keys) {
    for (String k : keys) {
      if (map.containsKey(k)) return k;
    }
    return null;
  }

  /** True when the text under the key equals one of the values. */
  public boolean in(String key, String... values) {
    String s = str(key);
    for (String v : values) {
      if (v.equals(s)) return true;
    }
    return false;
  }

  /** True when the text under the key equals one of the values, ignoring case. */
  public boolean ini(String key, String... values) {
    String s = str(key);
    for (String v : values) {
      if (v.equalsIgnoreCase(s)) return true;
    }
    return false;
  }

  public boolean isNull(String key) {
    return map.get(key) == null;
  }

  public Set<String> keySet() {
    return map.keySet();
  }

  public int length() {
    return map.size();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }

  /** True when the key is missing or holds null, empty text, an empty object or an empty array. */
  public boolean isEmpty(String key) {
    Object v = map.get(key);
    if (v == null) return true;
    if (v instanceof String) return ((String)v).isEmpty();
    if (v instanceof JSONObject) return ((JSONObject)v).isEmpty();
    if (v instanceof JSONArray) return ((JSONArray)v).isEmpty();
    return false;
  }

  public Object remove(String key) {
    return map.remove(key);
  }

  /** Removes each of the keys */
  public void remove(String... keys) {
    for (String key : keys) map.remove(key);
  }

  /** Sets the value under the key (a null value removes the key); returns this object. */
  public JSONObject put(String key, Object value) {
    if (key == null) throw new JSONException("Null key");
    if (value == null) map.remove(key);
    else map.put(key, JSONValues.wrap(value));
    return this;
  }

  public Object get(String key) {
    return map.get(key);
  }

  // ---- strings and booleans ----

  public String str(String key) {
    return JSONValues.toStr(map.get(key));
  }

  public String str(String key, String def) {
    Object v = map.get(key);
    return v == null ? def : JSONValues.toStr(v);
  }

  public String getString(String key) {
    return str(key);
  }

  public boolean is(String key) {
    return is(key, false);
  }

  public boolean is(String key, boolean def) {
    Object v = map.get(key);
    return v == null ? def : JSONValues.toBool(v, key);
  }

  public boolean getBoolean(String key) {
    return is(key, false);
  }

  // ---- numbers ----

  private Number num(String key) {
    Object v = map.get(key);
    if (v == null) return null;
    if (v instanceof String && ((String)v).isBlank()) return null;
    return JSONValues.toNum(v, key);
  }

  public int getInt(String key) {
    return getInt(key, 0);
  }

  public int getInt(String key, int def) {
    Number n = num(key);
    return n == null ? def : n.intValue();
  }

  public Integer getInteger(String key) {
    Number n = num(key);
    return n == null ? null : n.intValue();
  }

  public long getLong(String key) {
    return getLong(key, 0L);
  }

  public long getLong(String key, long def) {
    Number n = num(key);
    return n == null ? def : n.longValue();
  }

  public float getFloat(String key) {
    return getFloat(key, 0f);
  }

  public float getFloat(String key, float def) {
    Number n = num(key);
    return n == null ? def : n.floatValue();
  }

  public double getDouble(String key) {
    return getDouble(key, 0d);
  }

  public double getDouble(String key, double def) {
    Number n = num(key);
    return n == null ? def : n.doubleValue();
  }

  public Double getDoubleObj(String key) {
    Number n = num(key);
    return n == null ? null : n.doubleValue();
  }

  public double[] getDoubleArray(String key) {
    return JSONValues.toDoubles(map.get(key));
  }

  // ---- nested objects and arrays ----

  /** The nested object under the key, or null. */
  public JSONObject obj(String key) {
    return JSONValues.toObj(map.get(key), key);
  }

  public JSONObject getJSONObject(String key) {
    return obj(key);
  }

  public JSONArray getJSONArray(String key) {
    return JSONValues.toArr(map.get(key), key);
  }

  /** The objects in the array under the key; empty when the key is missing. */
  public List<JSONObject> getObjList(String key) {
    JSONArray a = getJSONArray(key);
    return a == null ? new ArrayList<>() : a.asObjList();
  }

  /** The array under the key as strings; empty when the key is missing. */
  public List<String> getStringList(String key) {
    JSONArray a = getJSONArray(key);
    return a == null ? new ArrayList<>() : a.asStringList();
  }

  /** The array under the key as held values; empty when the key is missing. */
  public List<Object> getList(String key) {
    JSONArray a = getJSONArray(key);
    return a == null ? new ArrayList<>() : new ArrayList<>(a.list);
  }

  /** The array of arrays under the key as strings (e.g. [["a","b"],["c","d"]]); null when missing. */
  public String[][] getStringArray2(String key) {
    JSONArray a = getJSONArray(key);
    if (a == null) return null;
    String[][] r = new String[a.length()][];
    for (int i = 0; i < r.length; i++) {
      JSONArray row = a.getJSONArray(i);
      r[i] = row == null ? null : row.asStringList().toArray(new String[0]);
    }
    return r;
  }

  /** A copy as plain maps and lists. */
  public Map<String, Object> toMap() {
    Map<String, Object> m = JSONValues.newMap();
    for (Map.Entry<String, Object> en : map.entrySet()) m.put(en.getKey(), JSONValues.unwrap(en.getValue()));
    return m;
  }

  // ---- typed values of the fork ----

  public Color getColor(String key) {
    return JSONValues.toColor(map.get(key));
  }

  public Color getColor(String key, Color def) {
    Color c = getColor(key);
    return c == null ? def : c;
  }

  public javafx.scene.paint.Color getColorFX(String key) {
    return JSONValues.toColorFX(map.get(key));
  }

  public List<javafx.scene.paint.Color> getFXColors(String key) {
    List<javafx.scene.paint.Color> l = new ArrayList<>();
    JSONArray a = getJSONArray(key);
    if (a != null) {
      for (Object v : a.list) l.add(JSONValues.toColorFX(v));
    }
    return l;
  }

  public Font getFont(String key) {
    return JSONValues.toFont(map.get(key));
  }

  public float[] getDash(String key) {
    return JSONValues.toDash(map.get(key));
  }

  public BasicStroke getStroke(String key) {
    return JSONValues.toStroke(map.get(key));
  }

  public Point2D getPoint2D(String key) {
    return JSONValues.toPoint(map.get(key));
  }

  public Rectangle2D getRectangle2D(String key) {
    double[] r = JSONValues.toRect(map.get(key));
    return r == null ? null : new Rectangle2D.Double(r[0], r[1], r[2], r[3]);
  }

  public javafx.geometry.Rectangle2D getRectangle2DFX(String key) {
    double[] r = JSONValues.toRect(map.get(key));
    return r == null ? null : new javafx.geometry.Rectangle2D(r[0], r[1], r[2], r[3]);
  }

  public File getFile(String key) {
    String s = str(key);
    return s == null || s.isEmpty() ? null : new File(s);
  }

  public Locale getLocale(String key) {
    return JSONValues.toLocale(map.get(key));
  }

  /** The text alignment named under the key, or the default when missing or unknown. */
  public Enums.Text.Align getTextAlign(String key, Enums.Text.Align def) {
    String s = str(key);
    if (s == null) return def;
    try {
      return Enums.Text.Align.valueOf(s);
    }
    catch (IllegalArgumentException ex) {
      return def;
    }
  }

  /** The text outline named under the key, or null when missing or unknown. */
  public Enums.Text.Outline getTextOutline(String key) {
    String s = str(key);
    if (s == null) return null;
    try {
      return Enums.Text.Outline.valueOf(s);
    }
    catch (IllegalArgumentException ex) {
      return null;
    }
  }

  // ---- text ----

  @Override
  public String toString() {
    return JSONValues.print(JSONValues.toTree(this));
  }

  /** The JSON text, indented when indent is above zero. */
  public String toString(int indent) {
    return indent > 0 ? JSONValues.printIndented(JSONValues.toTree(this)) : toString();
  }
}
