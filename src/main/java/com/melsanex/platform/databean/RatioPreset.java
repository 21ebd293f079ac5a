package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.common.Enums$RatioOrigin;
import com.melsanex.platform.common.Messages;

import app.drawing.FibRatioSettings;
import app.drawing.RatioLevel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A named set of Fibonacci or Gann ratio levels with their display (colors, labels, fill,
 * line)</p>
 * The built-in presets (Fibonacci and Gann in blue, green, red and alternating colors) cannot be
 * saved over or deleted. Each ratio component (retracement, extension, ...) has a default preset.
 * User presets and the defaults are kept in ratio_presets.json in the workspace.
 */
public class RatioPreset
{
  public RatioPreset() { }

  // ---------------------------------------------------------------------------------------------
  // Registry

  private static final Map<String, RatioPreset> presets = new LinkedHashMap<>();
  private static final Map<Enums$RatioComponent, String> defaults = new LinkedHashMap<>();
  private static final List<String> reserved = new ArrayList<>();

  static {
    double[] fib = { 0, .236, .382, .5, .618, .786, 1, 1.272, 1.618, 2.618 };
    double[] gann = { 0, .125, .25, .375, .5, .625, .75, .875, 1 };
    builtIn("PRESET_FIB_BLUE", fib, new Color(30, 100, 210), false);
    builtIn("PRESET_FIB_GREEN", fib, new Color(0, 150, 60), false);
    builtIn("PRESET_FIB_RED", fib, new Color(200, 30, 30), false);
    builtIn("PRESET_FIB_ALT_COLORS", fib, new Color(30, 100, 210), true);
    builtIn("PRESET_GANN_BLUE", gann, new Color(30, 100, 210), false);
    builtIn("PRESET_GANN_GREEN", gann, new Color(0, 150, 60), false);
    builtIn("PRESET_GANN_RED", gann, new Color(200, 30, 30), false);
    builtIn("PRESET_GANN_ALT_COLORS", gann, new Color(30, 100, 210), true);
    load();
  }

  private static void builtIn(String key, double[] ratios, Color color, boolean altColors) {
    RatioPreset p = new RatioPreset();
    p.name = Messages.getString(key);
    p.builtIn = true;
    p.lineColor = color;
    p.altColors = altColors;
    for (double r : ratios) p.ratios.add(new RatioLevel(r));
    presets.put(p.name, p);
    reserved.add(p.name);
  }

  /** The preset with the name, or null */
  public static RatioPreset get(String name) {
    if (name == null) return null;
    synchronized (presets) { return presets.get(name); }
  }

  /** The names of all presets, built-in first */
  public static List<String> getNames() {
    synchronized (presets) { return new ArrayList<>(presets.keySet()); }
  }

  /** True for the names of the built-in presets, which cannot be saved over */
  public static boolean isReserved(String name) { return reserved.contains(name); }

  /** Adds (or replaces) a user preset and saves the presets */
  public static void register(RatioPreset p) {
    if (p == null || p.name == null || isReserved(p.name)) return;
    synchronized (presets) { presets.put(p.name, p); }
    save();
  }

  /** Removes a user preset (built-in presets stay) and saves the presets */
  public static void delete(RatioPreset p) {
    if (p == null || p.builtIn) return;
    synchronized (presets) { presets.remove(p.name); }
    synchronized (defaults) { defaults.values().removeIf(n -> CommonUtil.isEqual(n, p.name)); }
    save();
  }

  /** The default preset of the component: the one chosen for it, else Gann blue for Gann components and Fibonacci blue for the others */
  public static RatioPreset getDefault(Enums$RatioComponent rc) {
    if (rc == null) return null;
    String name;
    synchronized (defaults) { name = defaults.get(rc); }
    RatioPreset p = get(name);
    if (p != null) return p;
    return get(Messages.getString(rc.name().startsWith("GANN") ? "PRESET_GANN_BLUE" : "PRESET_FIB_BLUE"));
  }

  /** The preset name chosen for each component */
  public static Map<Enums$RatioComponent, String> getDefaults() {
    synchronized (defaults) { return new LinkedHashMap<>(defaults); }
  }

  public static void setDefaults(Map<Enums$RatioComponent, String> map) {
    synchronized (defaults) {
      defaults.clear();
      if (map != null) defaults.putAll(map);
    }
    save();
  }

  private static File file() { return new File(Workspace.findDir("ratio_presets"), "ratio_presets.json"); }

  /** Reads the user presets and the defaults of the workspace */
  public static void load() {
    String text = CommonUtil.readFile(file());
    if (CommonUtil.isBlank(text)) return;
    try {
      JSONObject json = new JSONObject(text);
      synchronized (presets) {
        for (JSONObject o : json.getObjList("presets")) {
          RatioPreset p = fromJSON(o);
          if (!isReserved(p.name)) presets.put(p.name, p);
        }
      }
      JSONObject d = json.obj("defaults");
      if (d != null) {
        synchronized (defaults) {
          for (String key : d.keySet()) defaults.put(Enums$RatioComponent.valueOf(key), d.str(key));
        }
      }
    }
    catch (Exception e) {
      CommonUtil.logger.warning("RatioPreset::load() " + e.getMessage());
    }
  }

  /** Writes the user presets and the defaults */
  public static void save() {
    JSONArray list = new JSONArray();
    synchronized (presets) {
      for (RatioPreset p : presets.values()) if (!p.builtIn) list.put(p.toJSON());
    }
    JSONObject d = new JSONObject();
    synchronized (defaults) {
      for (Map.Entry<Enums$RatioComponent, String> e : defaults.entrySet()) d.put(e.getKey().name(), e.getValue());
    }
    try {
      CommonUtil.writeFile(file(), new JSONObject().put("presets", list).put("defaults", d).toString(2));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("RatioPreset::save() " + e.getMessage());
    }
  }

  private JSONObject toJSON() {
    JSONObject o = new JSONObject();
    o.put("name", name);
    o.put("extendLeft", extendLeft).put("extendRight", extendRight).put("fill", fill).put("fillAlpha", fillAlpha);
    o.put("showLabels", showLabels).put("showPrice", showPrice).put("showSrcLines", showSrcLines).put("altColors", altColors);
    if (labelAlign != null) o.put("labelAlign", labelAlign.name());
    if (origin != null) o.put("origin", origin.name());
    if (outlineStyle != null) o.put("outlineStyle", outlineStyle.name());
    if (labelColor != null) o.put("labelColor", String.format("#%02x%02x%02x", labelColor.getRed(), labelColor.getGreen(), labelColor.getBlue()));
    if (lineColor != null) o.put("lineColor", String.format("#%02x%02x%02x", lineColor.getRed(), lineColor.getGreen(), lineColor.getBlue()));
    o.put("lineWidth", lineWidth);
    JSONArray r = new JSONArray();
    for (RatioLevel rl : ratios) r.put(rl.getRatio());
    o.put("ratios", r);
    return o;
  }

  private static RatioPreset fromJSON(JSONObject o) {
    RatioPreset p = new RatioPreset();
    p.name = o.str("name");
    p.extendLeft = o.is("extendLeft", false);
    p.extendRight = o.is("extendRight", false);
    p.fill = o.is("fill", false);
    p.fillAlpha = o.getInt("fillAlpha", 40);
    p.showLabels = o.is("showLabels", true);
    p.showPrice = o.is("showPrice", true);
    p.showSrcLines = o.is("showSrcLines", true);
    p.altColors = o.is("altColors", false);
    if (o.has("labelAlign")) p.labelAlign = Enums$Align.valueOf(o.str("labelAlign"));
    if (o.has("origin")) p.origin = Enums$RatioOrigin.valueOf(o.str("origin"));
    if (o.has("outlineStyle")) p.outlineStyle = Enums$OutlineStyle.valueOf(o.str("outlineStyle"));
    p.labelColor = o.getColor("labelColor");
    p.lineColor = o.getColor("lineColor");
    p.lineWidth = o.getFloat("lineWidth", 1f);
    JSONArray r = o.getJSONArray("ratios");
    if (r != null) for (int i = 0; i < r.length(); i++) p.ratios.add(new RatioLevel(r.getDouble(i)));
    return p;
  }

  // ---------------------------------------------------------------------------------------------
  // Applying

  /** Copies the display and the ratio levels of the preset into the settings */
  public void apply(FibRatioSettings s) {
    applyDisplay(s);
    SortedSet copy = new TreeSet();
    for (RatioLevel rl : ratios) copy.add(rl.clone());
    s.setRatios(copy);
  }

  /** Copies the display of the preset into the settings, leaving their ratio levels */
  public void applyDisplay(FibRatioSettings s) {
    // the values are set directly: the settings' own setters would apply the preset again
    s.set("extendRatioLeft", extendLeft);
    s.set("extendRatioRight", extendRight);
    s.set("fillRatios", fill);
    s.set("ratioFillAlpha", fillAlpha);
    s.set("showLabels", showLabels);
    s.set("showPrice", showPrice);
    s.set("showSrcLines", showSrcLines);
    s.set("altColors", altColors);
    if (labelAlign != null) s.set("labelAlign", labelAlign);
    if (origin != null) s.set("ratioOrigin", origin);
    if (outlineStyle != null) s.set("labelOutline", outlineStyle);
    s.set("labelColor", labelColor);
  }

  // ---------------------------------------------------------------------------------------------

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public boolean isBuiltIn() { return builtIn; }
  public boolean isExtendLeft() { return extendLeft; }
  public void setExtendLeft(boolean b) { extendLeft = b; }
  public boolean isExtendRight() { return extendRight; }
  public void setExtendRight(boolean b) { extendRight = b; }
  public boolean isFill() { return fill; }
  public void setFill(boolean b) { fill = b; }
  public int getFillAlpha() { return fillAlpha; }
  public void setFillAlpha(int a) { fillAlpha = a; }
  public boolean isShowLabels() { return showLabels; }
  public void setShowLabels(boolean b) { showLabels = b; }
  public boolean isShowPrice() { return showPrice; }
  public void setShowPrice(boolean b) { showPrice = b; }
  public boolean isShowSrcLines() { return showSrcLines; }
  public void setShowSrcLines(boolean b) { showSrcLines = b; }
  public boolean isAltColors() { return altColors; }
  public void setAltColors(boolean b) { altColors = b; }
  public Enums$Align getLabelAlign() { return labelAlign; }
  public void setLabelAlign(Enums$Align a) { labelAlign = a; }
  public Enums$RatioOrigin getOrigin() { return origin; }
  public void setOrigin(Enums$RatioOrigin o) { origin = o; }
  public Enums$OutlineStyle getOutlineStyle() { return outlineStyle; }
  public void setOutlineStyle(Enums$OutlineStyle s) { outlineStyle = s; }
  public Color getLabelColor() { return labelColor; }
  public void setLabelColor(Color c) { labelColor = c; }
  public Color getLineColor() { return lineColor; }
  public void setLineColor(Color c) { lineColor = c; }
  public float getLineWidth() { return lineWidth; }
  public void setLineWidth(float w) { lineWidth = w; }
  public float[] getLineDash() { return lineDash; }
  public void setLineDash(float[] dash) { lineDash = dash; }
  public SortedSet<RatioLevel> getRatios() { return ratios; }
  public void setRatios(SortedSet s) { ratios = new TreeSet<>(s); }

  /** The stroke of the ratio lines */
  public Stroke getStroke() {
    if (lineDash == null || lineDash.length == 0) return new BasicStroke(lineWidth);
    return new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, lineDash, 0f);
  }

  @Override
  public String toString() { return name; }

  private String name;
  private boolean builtIn;
  private boolean extendLeft, extendRight, fill, altColors;
  private boolean showLabels = true, showPrice = true, showSrcLines = true;
  private int fillAlpha = 40;
  private Enums$Align labelAlign = Enums$Align.LEFT; // as the ratio settings default it
  private Enums$RatioOrigin origin;
  private Enums$OutlineStyle outlineStyle;
  private Color labelColor, lineColor;
  private float lineWidth = 1f;
  private float[] lineDash;
  private SortedSet<RatioLevel> ratios = new TreeSet<>();
}
