package orderbook;

import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.Enums$TPRMethod;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import settings.FontStyle;

/**
 * <p>The settings of an order book (a trade panel with its depth table)</p>
 * Values are kept by name (see SettingsBase); the descriptor holds the defaults and the settings
 * the preferences dialog shows. The accessors below read the ones the order book and its table
 * use, with their defaults. Listeners (Runnables) are told by notifyUpdated after a
 * change. toJsonMap and fromJson exchange the values as a map.
 */
public class OrderBookSettings extends SettingsBase
{
  /** A number that can be switched off */
  public static class NumberSetting
  {
    private final boolean enabled;
    private final double value;

    public NumberSetting(double value, boolean enabled) { this.value = value; this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
    public double getDouble() { return value; }
  }

  /** A line that can be switched off, drawn with its color, width and dashes */
  public static class Line extends LineInfo
  {
    public Line(Color color, float width, boolean enabled) { super(color, width, enabled); }

    /** Sets the graphics' color and stroke to draw the line */
    public void apply(Graphics2D g)
    {
      g.setColor(getLineColor());
      float[] dash = getDash();
      g.setStroke(dash == null || dash.length == 0 ? new BasicStroke(getWidth())
          : new BasicStroke(getWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
    }
  }

  static final SettingsDescriptor DESCRIPTOR = new SettingsDescriptor();

  /** The enum values the descriptor does not hold, by a value of their type, for fromJson */
  private static final Map<String, Enum> ENUMS = Map.of("tif", Enums$TIF.GTC, "exitAttach", Enums$ExitAttach.ENTRY_PRICE,
      "bidAlign", Enums$Align.RIGHT, "askAlign", Enums$Align.LEFT, "bidPriceAlign", Enums$Align.RIGHT, "askPriceAlign", Enums$Align.LEFT);

  static {
    DESCRIPTOR.addTab("General").add("", new SettingDescriptor[] {
        new IntegerDescriptor("maxRows", "Rows", 20, 1, 500, 1),
        new IntegerDescriptor("tickMultiplier", "Ticks per Row", 1, 1, 1000, 1),
        new DiscreteDescriptor("roundingMode", "Tick Rounding", Enums$TPRMethod.ROUND, Arrays.asList(Enums$TPRMethod.values())),
        new IntegerDescriptor("refreshIntervalMs", "Update Interval (ms)", 250, 10, 5000, 10),
        new BooleanDescriptor("rowSelectable", "Row Selection", true),
        new BooleanDescriptor("showFooter", "Show Footer", true),
        new BooleanDescriptor("showSums", "Show Sums", true),
        new BooleanDescriptor("alternating", "Alternate Row Shading", false),
        new BooleanDescriptor("aggregated", "Aggregate Rows", false),
        new BooleanDescriptor("highlightAggregated", "Highlight Aggregated Rows", true),
        new BooleanDescriptor("showDepthBars", "Show Depth Bars", true),
        new BooleanDescriptor("scaleToDepth", "Scale to Depth", false),
        new BooleanDescriptor("volumeFormat", "Format Volume", true) });
    DESCRIPTOR.addTab("Orders").add("", new SettingDescriptor[] {
        new IntegerDescriptor("spinnerValue", "Default Quantity", 1, 1, 1000000, 1),
        new BooleanDescriptor("bracketEnabled", "Bracket Orders", false),
        new DiscreteDescriptor("exitAlign", "Exit Strategy Position", Enums$Align.RIGHT, Arrays.asList(Enums$Align.LEFT, Enums$Align.RIGHT)),
        new BooleanDescriptor("bottomPanelEnabled", "Show Bottom Panel", false) });
  }

  public OrderBookSettings()
  {
    super(DESCRIPTOR);
    set("version", 2);
  }

  private List<Runnable> listeners = new CopyOnWriteArrayList<>();

  // ---- listeners ----

  public void addListener(Runnable l) { if (l != null && !listeners.contains(l)) listeners.add(l); }

  public void removeListener(Runnable l) { listeners.remove(l); }

  /** Tells the listeners that the settings changed */
  @Override
  public void notifyUpdated()
  {
    super.notifyUpdated();
    if (listeners != null) for (Runnable l : listeners) l.run();
  }

  // ---- values by name ----

  public int get(String key, int def)
  {
    Object v = get(key);
    return v instanceof Number ? ((Number)v).intValue() : def;
  }

  /** The values as a map (see fromJson) */
  public Map<Object, Object> toJsonMap()
  {
    Map<Object, Object> m = new LinkedHashMap<>();
    for (String k : getValues()) {
      Object v = get(k);
      m.put(k, v instanceof Enum ? ((Enum)v).name() : v);
    }
    return m;
  }

  /** The values as JSON name/value pairs ("name":value, see toJsonMap), as trade panel templates store them */
  public List<String> getNVPs()
  {
    List<String> list = new ArrayList<>();
    for (Map.Entry<Object, Object> e : toJsonMap().entrySet()) {
      if (e.getValue() == null) continue;
      String s = new JSONObject(java.util.Collections.singletonMap(String.valueOf(e.getKey()), e.getValue())).toString();
      list.add(s.substring(1, s.length() - 1));
    }
    return list;
  }

  /** Reads the values saved as JSON (see fromJson) */
  public void fromJSON(JSONObject json) { if (json != null) fromJson(json.toMap()); }

  /** Reads the values of a map made by toJsonMap; enum values are read back by the default's type */
  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void fromJson(Map map)
  {
    if (map == null) return;
    for (Object o : map.entrySet()) {
      Map.Entry e = (Map.Entry)o;
      String key = String.valueOf(e.getKey());
      Object v = e.getValue();
      SettingDescriptor sd = DESCRIPTOR.getSetting(key);
      Object def = sd == null ? ENUMS.get(key) : sd.getDefaultValue();
      if (def instanceof Enum && v instanceof String) {
        try { v = Enum.valueOf(((Enum)def).getDeclaringClass(), (String)v); } catch (IllegalArgumentException ex) { v = def; }
      }
      set(key, v);
    }
    notifyUpdated();
  }

  // ---- order entry ----

  public int getSpinnerValue() { return get("spinnerValue", 1); }
  public void setSpinnerValue(int v) { set("spinnerValue", v); }

  public Enums$TIF getTif() { Object v = get("tif"); return v instanceof Enums$TIF ? (Enums$TIF)v : null; }
  public Enums$Align getExitAlign() { Object v = get("exitAlign"); return v instanceof Enums$Align ? (Enums$Align)v : Enums$Align.RIGHT; }
  public Enums$ExitAttach getExitAttach() { Object v = get("exitAttach"); return v instanceof Enums$ExitAttach ? (Enums$ExitAttach)v : null; }
  public boolean isBracketEnabled() { return is("bracketEnabled"); }

  // ---- the depth table ----

  public int maxRows() { return get("maxRows", 20); }
  public int tickMultiplier() { return get("tickMultiplier", 1); }
  public Enums$TPRMethod roundingMode() { Object v = get("roundingMode"); return v instanceof Enums$TPRMethod ? (Enums$TPRMethod)v : Enums$TPRMethod.ROUND; }
  public int refreshIntervalMs() { return get("refreshIntervalMs", 250); }
  public boolean isRowSelectable() { return is("rowSelectable", true); }
  public boolean showFooter() { return is("showFooter", true); }
  /** The widget panel under the book (see the trade panel's bottom layout). */
  public boolean isBottomPanelVisible() { return is("bottomPanelEnabled"); }
  public void setBottomPanelVisible(boolean b) { set("bottomPanelEnabled", b); }
  /** The vertical scroll thumb, which the table paints while rows are selectable. */
  public boolean isVScrollVisible() { return isRowSelectable(); }
  public void setVScrollVisible(boolean b) { set("rowSelectable", b); }
  public boolean showSums() { return is("showSums", true); }
  public boolean alternating() { return is("alternating"); }
  public boolean isAggregated() { return is("aggregated"); }
  public boolean highlightAggregated() { return is("highlightAggregated", true); }
  public boolean showDepthBars() { return is("showDepthBars", true); }
  public boolean isScaleToDepth() { return is("scaleToDepth"); }
  public boolean isVolumeFormat() { return is("volumeFormat", true); }

  public FontStyle fontStyle()
  {
    Object v = get("fontStyle");
    return v instanceof FontStyle ? (FontStyle)v : new FontStyle(AppFonts.plainFont14());
  }

  /** The columns' order and widths (ColumnSpec), empty for the default layout */
  public List columnSpecs()
  {
    Object v = get("columnSpecs");
    if (v instanceof List) return (List)v;
    List list = new ArrayList();
    set("columnSpecs", list);
    return list;
  }

  /** The colors of the market makers' rows */
  @SuppressWarnings("unchecked")
  public List<Color> getMMColors()
  {
    Object v = get("mmColors");
    return v instanceof List ? (List<Color>)v : new ArrayList<>();
  }

  public void setMMColors(List<Color> colors) { set("mmColors", colors == null ? null : new ArrayList<>(colors)); }

  /** The colors market makers are shown in, in turn */
  public List colorPalette() { return getMMColors(); }

  private ColorInfo color(String key, Color def, boolean enabled)
  {
    Object v = get(key);
    return v instanceof ColorInfo ? (ColorInfo)v : new ColorInfo(def, enabled);
  }

  public ColorInfo backgroundColor() { return color("backgroundColor", Color.WHITE, false); }
  public ColorInfo bidTextColor() { return color("bidTextColor", new Color(0, 90, 200), true); }
  public ColorInfo askTextColor() { return color("askTextColor", new Color(200, 30, 30), true); }
  public ColorInfo bidBarColor() { return color("bidBarColor", new Color(120, 170, 230), true); }
  public ColorInfo askBarColor() { return color("askBarColor", new Color(230, 130, 130), true); }

  private Enums$Align align(String key, Enums$Align def)
  {
    Object v = get(key);
    return v instanceof Enums$Align ? (Enums$Align)v : def;
  }

  /** Where the bid sizes stand in their cells; the asks mirror them */
  public Enums$Align bidAlign() { return align("bidAlign", Enums$Align.RIGHT); }
  public Enums$Align askAlign() { return align("askAlign", Enums$Align.LEFT); }
  public Enums$Align bidPriceAlign() { return align("bidPriceAlign", Enums$Align.RIGHT); }
  public Enums$Align askPriceAlign() { return align("askPriceAlign", Enums$Align.LEFT); }

  /** True when the depth bars show cumulative sizes */
  public boolean isCumulative() { return is("cumulative"); }

  /** Background of the best bid and ask sizes when switched on */
  public ColorInfo bidHighlight() { return color("bidHighlight", new Color(210, 230, 250), false); }
  public ColorInfo askHighlight() { return color("askHighlight", new Color(250, 215, 215), false); }

  /** Text colors of the prices when switched on (otherwise the table's text colors apply) */
  public ColorInfo bidPriceColor() { return color("bidPriceColor", new Color(0, 90, 200), false); }
  public ColorInfo askPriceColor() { return color("askPriceColor", new Color(200, 30, 30), false); }
  public ColorInfo bidColorInfo() { return color("bidColor", new Color(0, 90, 200), false); }
  public ColorInfo askColorInfo() { return color("askColor", new Color(200, 30, 30), false); }

  private NumberSetting number(String key)
  {
    Object v = get(key);
    if (v instanceof NumberSetting) return (NumberSetting)v;
    return v instanceof Number ? new NumberSetting(((Number)v).doubleValue(), true) : new NumberSetting(0, false);
  }

  /** The row height when set; off for the font's height */
  public NumberSetting rowHeightSetting() { return number("rowHeight"); }

  /** The total the depth bars are scaled to when set; off to scale to the largest size */
  public NumberSetting maxTotalOverride() { return number("maxTotal"); }

  /** The largest size the depth bars are scaled to when set */
  public NumberSetting maxScaleCap() { return number("maxScaleCap"); }

  private Line line(String key, Color def)
  {
    Object v = get(key);
    return v instanceof Line ? (Line)v : new Line(def, 1f, true);
  }

  /** The line between the bids and the asks */
  public Line separatorLine() { return line("separatorLine", Color.GRAY); }

  /** The lines between the columns */
  public Line columnLine() { return line("columnLine", new Color(220, 220, 220)); }

  @Override
  public OrderBookSettings clone()
  {
    OrderBookSettings s = (OrderBookSettings)super.clone();
    s.listeners = new CopyOnWriteArrayList<>();
    return s;
  }
}
