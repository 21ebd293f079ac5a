// Part of the stand-in for the forked org.json library (not served by any registry): the value
// conversions shared by JSONObject and JSONArray. Parsing and printing JSON text is handed to Gson;
// this class only maps between Gson's tree and the plain values the two classes hold (String,
// Number, Boolean, JSONObject, JSONArray, or null), and reads the fork's typed values (colors,
// fonts, dashes, strokes, points, rectangles) back from what the settings code writes.
package org.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParseException;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class JSONValues {
  private JSONValues() {}

  // ---- text <-> tree (Gson) ----

  static JsonElement parse(String text) {
    if (text == null) throw new JSONException("JSON text is null");
    try {
      return JsonParser.parseString(text);
    }
    catch (JsonParseException | IllegalStateException ex) {
      throw new JSONException("Invalid JSON text: " + ex.getMessage(), ex);
    }
  }

  private static final com.google.gson.Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
      .serializeSpecialFloatingPointValues().create();

  private static final com.google.gson.Gson PRETTY = new GsonBuilder().disableHtmlEscaping().serializeNulls()
      .serializeSpecialFloatingPointValues().setPrettyPrinting().create();

  static String print(JsonElement e) {
    return GSON.toJson(e);
  }

  /** Indented text (Gson's pretty printing indents by two spaces whatever the indent asked). */
  static String printIndented(JsonElement e) {
    return PRETTY.toJson(e);
  }

  /** Converts a Gson tree node to the value held by JSONObject/JSONArray. */
  static Object fromTree(JsonElement e) {
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonObject()) {
      JSONObject o = new JSONObject();
      for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
        o.map.put(en.getKey(), fromTree(en.getValue()));
      }
      return o;
    }
    if (e.isJsonArray()) {
      JSONArray a = new JSONArray();
      for (JsonElement c : e.getAsJsonArray()) a.list.add(fromTree(c));
      return a;
    }
    JsonPrimitive p = e.getAsJsonPrimitive();
    if (p.isBoolean()) return p.getAsBoolean();
    if (p.isString()) return p.getAsString();
    return toNumber(p.getAsNumber().toString());
  }

  static Number toNumber(String s) {
    if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
      BigInteger bi = new BigInteger(s);
      if (bi.bitLength() < 32) return bi.intValue();
      if (bi.bitLength() < 64) return bi.longValue();
      return bi;
    }
    double d = Double.parseDouble(s);
    if (Double.isInfinite(d)) return new BigDecimal(s);
    return d;
  }

  /** Converts a held value to a Gson tree node for printing. */
  static JsonElement toTree(Object v) {
    if (v == null) return JsonNull.INSTANCE;
    if (v instanceof JSONObject) {
      JsonObject o = new JsonObject();
      for (Map.Entry<String, Object> en : ((JSONObject)v).map.entrySet()) o.add(en.getKey(), toTree(en.getValue()));
      return o;
    }
    if (v instanceof JSONArray) {
      JsonArray a = new JsonArray();
      for (Object c : ((JSONArray)v).list) a.add(toTree(c));
      return a;
    }
    if (v instanceof Boolean) return new JsonPrimitive((Boolean)v);
    if (v instanceof Number) return new JsonPrimitive((Number)v);
    return new JsonPrimitive(v.toString());
  }

  // ---- Java objects -> held values ----

  /** Wraps a Java value given to put/of/the constructors into a value JSONObject/JSONArray holds. */
  static Object wrap(Object v) {
    if (v == null) return null;
    if (v instanceof JSONObject || v instanceof JSONArray || v instanceof String || v instanceof Boolean) return v;
    if (v instanceof Number) {
      if (v instanceof Double && (((Double)v).isNaN() || ((Double)v).isInfinite())) return v.toString();
      if (v instanceof Float && (((Float)v).isNaN() || ((Float)v).isInfinite())) return v.toString();
      return v;
    }
    if (v instanceof Character) return v.toString();
    if (v instanceof Enum) return ((Enum<?>)v).name();
    if (v instanceof Map) return new JSONObject((Map<?, ?>)v);
    if (v instanceof Collection) return new JSONArray((Collection<?>)v);
    if (v.getClass().isArray()) {
      JSONArray a = new JSONArray();
      int n = Array.getLength(v);
      for (int i = 0; i < n; i++) a.list.add(wrap(Array.get(v, i)));
      return a;
    }
    if (v instanceof Color) return colorToString((Color)v);
    if (v instanceof javafx.scene.paint.Color) {
      javafx.scene.paint.Color c = (javafx.scene.paint.Color)v;
      return colorToString(new Color((float)c.getRed(), (float)c.getGreen(), (float)c.getBlue(), (float)c.getOpacity()));
    }
    if (v instanceof Font) return fontToString((Font)v);
    if (v instanceof BasicStroke) return strokeToJSON((BasicStroke)v);
    if (v instanceof Point2D) {
      Point2D p = (Point2D)v;
      return new JSONObject().put("x", p.getX()).put("y", p.getY());
    }
    if (v instanceof Rectangle2D) {
      Rectangle2D r = (Rectangle2D)v;
      return rectJSON(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }
    if (v instanceof javafx.geometry.Rectangle2D) {
      javafx.geometry.Rectangle2D r = (javafx.geometry.Rectangle2D)v;
      return rectJSON(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight());
    }
    if (v instanceof File) return ((File)v).getPath();
    if (v instanceof Locale) return ((Locale)v).toLanguageTag();
    if (v instanceof Date) return ((Date)v).getTime();
    return v.toString();
  }

  private static JSONObject rectJSON(double x, double y, double w, double h) {
    return new JSONObject().put("x", x).put("y", y).put("width", w).put("height", h);
  }

  /** Converts a held value to plain Java maps and lists (for toMap). */
  static Object unwrap(Object v) {
    if (v instanceof JSONObject) return ((JSONObject)v).toMap();
    if (v instanceof JSONArray) {
      List<Object> l = new ArrayList<>();
      for (Object c : ((JSONArray)v).list) l.add(unwrap(c));
      return l;
    }
    return v;
  }

  // ---- held values -> typed values ----

  static String toStr(Object v) {
    if (v == null) return null;
    if (v instanceof Double || v instanceof Float) {
      double d = ((Number)v).doubleValue();
      if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return Long.toString((long)d);
    }
    return v.toString();
  }

  static Number toNum(Object v, String what) {
    if (v instanceof Number) return (Number)v;
    if (v instanceof Boolean) return ((Boolean)v) ? 1 : 0;
    if (v instanceof String) {
      String s = ((String)v).trim();
      try {
        return new BigDecimal(s);
      }
      catch (NumberFormatException ex) {
        if (s.equalsIgnoreCase("NaN")) return Double.NaN;
        if (s.equalsIgnoreCase("Infinity")) return Double.POSITIVE_INFINITY;
        if (s.equalsIgnoreCase("-Infinity")) return Double.NEGATIVE_INFINITY;
      }
    }
    throw new JSONException(what + " is not a number: " + v);
  }

  static boolean toBool(Object v, String what) {
    if (v instanceof Boolean) return (Boolean)v;
    if (v instanceof String) {
      String s = ((String)v).trim();
      if (s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes")) return true;
      if (s.equalsIgnoreCase("false") || s.equals("0") || s.equalsIgnoreCase("no") || s.isEmpty()) return false;
    }
    if (v instanceof Number) return ((Number)v).doubleValue() != 0;
    throw new JSONException(what + " is not a boolean: " + v);
  }

  static JSONObject toObj(Object v, String what) {
    if (v == null || v instanceof JSONObject) return (JSONObject)v;
    if (v instanceof String) {
      String s = ((String)v).trim();
      if (s.isEmpty()) return null;
      if (s.startsWith("{")) return new JSONObject(s);
    }
    throw new JSONException(what + " is not a JSON object");
  }

  static JSONArray toArr(Object v, String what) {
    if (v == null || v instanceof JSONArray) return (JSONArray)v;
    if (v instanceof String) {
      String s = ((String)v).trim();
      if (s.isEmpty()) return null;
      if (s.startsWith("[")) return new JSONArray(s);
    }
    throw new JSONException(what + " is not a JSON array");
  }

  // ---- colors: written as "#rrggbb", or "#aarrggbb" when not opaque (the program's own color text) ----

  static String colorToString(Color c) {
    if (c.getAlpha() == 255) return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    return String.format("#%02x%02x%02x%02x", c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue());
  }

  /**
   * Reads "#rrggbb", "#aarrggbb" (or with "0x"), "r,g,b[,a]", an ARGB integer, a color name or an
   * {r,g,b,a} object.
   */
  static Color toColor(Object v) {
    if (v == null) return null;
    if (v instanceof Number) {
      long n = ((Number)v).longValue();
      return new Color((int)n, (n & 0xFF000000L) != 0);
    }
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject)v;
      return new Color(o.getInt("r"), o.getInt("g"), o.getInt("b"), o.getInt("a", 255));
    }
    String s = v.toString().trim();
    if (s.isEmpty() || s.equalsIgnoreCase("null")) return null;
    try {
      if (s.startsWith("#") || s.startsWith("0x") || s.startsWith("0X")) {
        String hex = s.substring(s.startsWith("#") ? 1 : 2);
        long n = Long.parseLong(hex, 16);
        return hex.length() > 6 ? new Color((int)n, true) : new Color((int)n);
      }
      if (s.indexOf(',') > 0) {
        String[] p = s.split(",");
        int[] c = {0, 0, 0, 255};
        for (int i = 0; i < p.length && i < 4; i++) c[i] = Integer.parseInt(p[i].trim());
        return new Color(c[0], c[1], c[2], c[3]);
      }
      if (s.matches("-?\\d+")) return toColor(Long.parseLong(s));
      javafx.scene.paint.Color c = javafx.scene.paint.Color.web(s);
      return new Color((float)c.getRed(), (float)c.getGreen(), (float)c.getBlue(), (float)c.getOpacity());
    }
    catch (IllegalArgumentException ex) {
      throw new JSONException("Invalid color: " + s, ex);
    }
  }

  static javafx.scene.paint.Color toColorFX(Object v) {
    Color c = toColor(v);
    if (c == null) return null;
    return javafx.scene.paint.Color.rgb(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0);
  }

  // ---- fonts: written as "family-STYLE-size" (java.awt.Font.decode's form, as the program reads font text) ----

  static String fontToString(Font f) {
    String style = f.isBold() ? (f.isItalic() ? "BOLDITALIC" : "BOLD") : (f.isItalic() ? "ITALIC" : "PLAIN");
    return f.getFamily() + "-" + style + "-" + f.getSize();
  }

  /** Reads "family-STYLE-size" (Font.decode), "family,STYLE,size", or a {name,style,size} object. */
  static Font toFont(Object v) {
    if (v == null) return null;
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject)v;
      Object st = o.get("style");
      int style = st instanceof Number ? ((Number)st).intValue() : fontStyle(o.str("style", "PLAIN"));
      String name = o.has("name") ? o.str("name") : o.str("family");
      return new Font(name, style, o.getInt("size", 12));
    }
    String s = v.toString().trim();
    if (s.isEmpty()) return null;
    String[] p = s.split(",");
    if (p.length == 3) {
      try {
        return new Font(p[0].trim(), fontStyle(p[1].trim()), (int)Math.round(Double.parseDouble(p[2].trim())));
      }
      catch (NumberFormatException ex) {
        throw new JSONException("Invalid font: " + s, ex);
      }
    }
    return Font.decode(s);
  }

  private static int fontStyle(String s) {
    if (s.matches("\\d+")) return Integer.parseInt(s);
    String u = s.toUpperCase(Locale.ROOT).replace("_", "").replace("-", "").replace(" ", "");
    boolean bold = u.contains("BOLD"), italic = u.contains("ITALIC");
    return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
  }

  // ---- dashes, strokes, points and rectangles ----

  /** Reads a dash pattern held as a number array or as "4,2" text; null or empty means solid. */
  static float[] toDash(Object v) {
    double[] d = toDoubles(v);
    if (d == null || d.length == 0) return null;
    float[] f = new float[d.length];
    for (int i = 0; i < d.length; i++) f[i] = (float)d[i];
    return f;
  }

  static double[] toDoubles(Object v) {
    if (v == null) return null;
    if (v instanceof JSONArray) {
      JSONArray a = (JSONArray)v;
      double[] d = new double[a.length()];
      for (int i = 0; i < d.length; i++) d[i] = a.getDouble(i);
      return d;
    }
    String s = v.toString().trim();
    if (s.startsWith("[")) return toDoubles(new JSONArray(s));
    if (s.isEmpty()) return new double[0];
    String[] p = s.split("[,\\s]+");
    double[] d = new double[p.length];
    for (int i = 0; i < p.length; i++) d[i] = Double.parseDouble(p[i]);
    return d;
  }

  static JSONObject strokeToJSON(BasicStroke s) {
    JSONObject o = new JSONObject().put("width", s.getLineWidth()).put("cap", s.getEndCap())
        .put("join", s.getLineJoin()).put("miter", s.getMiterLimit());
    if (s.getDashArray() != null) o.put("dash", s.getDashArray()).put("phase", s.getDashPhase());
    return o;
  }

  static BasicStroke toStroke(Object v) {
    if (v == null) return null;
    if (v instanceof Number) return new BasicStroke(((Number)v).floatValue());
    JSONObject o = toObj(v, "stroke");
    if (o == null) return null;
    float w = o.getFloat("width", 1f);
    int cap = o.getInt("cap", BasicStroke.CAP_SQUARE);
    int join = o.getInt("join", BasicStroke.JOIN_MITER);
    float miter = o.getFloat("miter", 10f);
    float[] dash = toDash(o.get("dash"));
    return new BasicStroke(w, cap, join, Math.max(1f, miter), dash, o.getFloat("phase", 0f));
  }

  /** Reads {x,y} or [x,y] or "x,y". */
  static Point2D toPoint(Object v) {
    if (v == null) return null;
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject)v;
      return new Point2D.Double(o.getDouble("x"), o.getDouble("y"));
    }
    double[] d = toDoubles(v);
    if (d == null || d.length < 2) return null;
    return new Point2D.Double(d[0], d[1]);
  }

  /** Reads {x,y,width,height} (or w/h) or [x,y,w,h] or "x,y,w,h" as x, y, width, height. */
  static double[] toRect(Object v) {
    if (v == null) return null;
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject)v;
      return new double[] {o.getDouble("x"), o.getDouble("y"),
          o.has("width") ? o.getDouble("width") : o.getDouble("w"),
          o.has("height") ? o.getDouble("height") : o.getDouble("h")};
    }
    double[] d = toDoubles(v);
    return d == null || d.length < 4 ? null : d;
  }

  static Locale toLocale(Object v) {
    if (v == null) return null;
    String s = v.toString().trim();
    if (s.isEmpty()) return null;
    return Locale.forLanguageTag(s.replace('_', '-'));
  }

  static Map<String, Object> newMap() {
    return new LinkedHashMap<>();
  }
}
