package obnovia;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$TSPriceFormat;
import com.melsanex.platform.common.Enums$TSTimeFormat;
import com.melsanex.platform.databean.Columns$TimeSale;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.BaseInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.ui.table.ColumnSpec;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import orderbook.OrderBookSettings;

import org.json.JSONObject;

import settings.FontStyle;
import settings.NumberInfo;
import settings.ValueInfo;

import values.NumberValue;
import values.TimeValue;

/**
 * <p>The settings of a time and sales panel and its table</p>
 * Values are kept by name (see SettingsBase), each with its default until set: the rows to show, the end time (off for live ticks), the
 * trade size filters (smallest and largest trade, volume threshold, merging of trades at one
 * price), the font, row height and borders, the columns and their widths, and the panel's tool bar,
 * header, scroll bar, lock and side of the chart, the time and price formats and the colors of
 * trades by side. Listeners (Runnables) are told by notifyUpdated
 * after a change. toJson and fromJson exchange the values as a map.
 */
public class ObnoViaSettings extends SettingsBase
{
  /** The format version written with the values; the panel reads maps without it as the old format */
  public static final int VERSION = 2;

  /** The value each setting has until one is set */
  private static final Map<String, Object> DEFAULTS = new LinkedHashMap<>();
  static {
    DEFAULTS.put("rows", new NumberValue(100, true));
    DEFAULTS.put("endTime", new TimeValue(null, false));
    DEFAULTS.put("minSize", new NumberValue(0, false));
    DEFAULTS.put("maxSize", new NumberValue(0, false));
    DEFAULTS.put("volumeThreshold", new NumberValue(0, false));
    DEFAULTS.put("merge", false);
    DEFAULTS.put("rowHeight", new ValueInfo(null, false));
    DEFAULTS.put("fontStyle", new FontStyle(AppFonts.labelFont13(), false));
    DEFAULTS.put("rowBorder", new OrderBookSettings.Line(new Color(220, 220, 220), 1f, false));
    DEFAULTS.put("columnBorder", new OrderBookSettings.Line(new Color(220, 220, 220), 1f, false));
    DEFAULTS.put("alternating", true);
    DEFAULTS.put("header", true);
    DEFAULTS.put("tb", true);
    DEFAULTS.put("vscroll", true);
    DEFAULTS.put("locked", false);
    DEFAULTS.put("liveMode", false);
    DEFAULTS.put("alignment", Enums$Align.RIGHT);
    DEFAULTS.put("timeFormat", Enums$TSTimeFormat.FULL);
    DEFAULTS.put("priceFormat", Enums$TSPriceFormat.FULL);
    DEFAULTS.put("askColor", new Color(0, 150, 0));
    DEFAULTS.put("bidColor", new Color(200, 0, 0));
    DEFAULTS.put("betweenColor", Color.GRAY);
    DEFAULTS.put("volumeHighlight", new NumberValue(100, false));
    DEFAULTS.put("volumeHighlightColor", new Color(255, 235, 150));
  }

  private List<Runnable> listeners = new CopyOnWriteArrayList<>();

  /** The value of the setting, or its default when none is set */
  @Override
  public Object get(String name)
  {
    Object v = super.get(name);
    return v != null ? v : DEFAULTS.get(name);
  }

  // ---- listeners ----

  public void addListener(Runnable l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public void removeListener(Runnable l) { listeners.remove(l); }

  /** Tells the listeners that the settings changed */
  @Override
  public void notifyUpdated()
  {
    super.notifyUpdated();
    for (Runnable l : listeners) l.run();
  }

  /** Tells the listeners once the UI thread is free, so that a burst of changes (a spinner) is not held up */
  public void notifyUpdatedLater() { UIUtil.runLater(this::notifyUpdated); }

  // ---- rows and filters ----

  /** The rows the table shows */
  public int getRows() { return (int) number("rows", 100).getValue(); }

  /** The most rows the table keeps: the rows set, at least 1 */
  public int getMaxRows() { return Math.max(1, getRows()); }

  /** The time the ticks shown end at; off for the live ticks */
  public TimeValue getEndTime()
  {
    Object v = get("endTime");
    return v instanceof TimeValue ? (TimeValue) v : new TimeValue(null, false);
  }

  /** The end time as a whole number of milliseconds */
  public NumberInfo getEndTimeSetting()
  {
    TimeValue t = getEndTime();
    return new NumberInfo(t.getTime(), t.isEnabled());
  }

  public NumberValue getMinStepSetting() { return number("minSize", 0); }
  public NumberValue getMaxStepSetting() { return number("maxSize", 0); }
  /** The least volume a trade (or merged trades) must have to be shown, a whole number */
  public NumberInfo getVolumeThresholdSetting()
  {
    NumberValue v = number("volumeThreshold", 0);
    return new NumberInfo((long) v.getValue(), v.isEnabled());
  }
  public boolean isMergeEnabled() { return is("merge"); }

  /** Whether the table shows only the history loaded (live ticks are then not added) */
  public boolean isLiveMode() { return is("liveMode"); }

  private NumberValue number(String key, double def)
  {
    Object v = get(key);
    if (v instanceof NumberValue) return (NumberValue) v;
    return v instanceof Number ? new NumberValue(((Number) v).doubleValue(), true) : new NumberValue(def, false);
  }

  // ---- look ----

  public FontStyle getFontStyleSetting()
  {
    Object v = get("fontStyle");
    return v instanceof FontStyle ? (FontStyle) v : new FontStyle(AppFonts.labelFont13(), false);
  }

  /** The row height when set; off for the font's height */
  public ValueInfo getRowHeightSetting()
  {
    Object v = get("rowHeight");
    return v instanceof ValueInfo ? (ValueInfo) v : new ValueInfo(null, false);
  }

  /** The lines between the rows */
  public OrderBookSettings.Line getRowBorder() { return line("rowBorder"); }

  /** The lines between the columns */
  public OrderBookSettings.Line getColumnBorder() { return line("columnBorder"); }

  private OrderBookSettings.Line line(String key)
  {
    Object v = get(key);
    return v instanceof OrderBookSettings.Line ? (OrderBookSettings.Line) v : new OrderBookSettings.Line(new Color(220, 220, 220), 1f, false);
  }

  /** How much of the time and of the price the cells show */
  public Enums$TSTimeFormat getTimeFormat()
  {
    Object v = get("timeFormat");
    return v instanceof Enums$TSTimeFormat ? (Enums$TSTimeFormat) v : Enums$TSTimeFormat.FULL;
  }

  public Enums$TSPriceFormat getPriceFormat()
  {
    Object v = get("priceFormat");
    return v instanceof Enums$TSPriceFormat ? (Enums$TSPriceFormat) v : Enums$TSPriceFormat.FULL;
  }

  /** The text colors of trades at or above the ask, at or below the bid, and between them */
  public Color getAskColor() { return color("askColor", new Color(0, 150, 0)); }
  public Color getBidColor() { return color("bidColor", new Color(200, 0, 0)); }
  public Color getBetweenColor() { return color("betweenColor", Color.GRAY); }

  /** The size from which a trade's volume cell is highlighted, when on, and its background */
  public NumberValue getVolumeHighlightSetting() { return number("volumeHighlight", 100); }
  public Color getVolumeHighlightColor() { return color("volumeHighlightColor", new Color(255, 235, 150)); }

  private Color color(String key, Color def)
  {
    Object v = get(key);
    return v instanceof Color ? (Color) v : def;
  }

  public boolean isAlternating() { return is("alternating", true); }
  public boolean isHeaderVisible() { return is("header", true); }
  public boolean isToolBarVisible() { return is("tb", true); }
  public boolean isVerticalScroll() { return is("vscroll", true); }
  public void setVerticalScroll(boolean b) { set("vscroll", b); }

  /** The side of the chart the panel stands on */
  public Enums$Align getAlignment()
  {
    Object v = get("alignment");
    return v instanceof Enums$Align ? (Enums$Align) v : Enums$Align.RIGHT;
  }

  // ---- columns ----

  /** The visible columns (TableColumnInfo), in order */
  @SuppressWarnings("unchecked")
  public List<TableColumnInfo> getColumns()
  {
    Object v = get("columns");
    if (v instanceof List) return (List<TableColumnInfo>) v;
    List<TableColumnInfo> list = new ArrayList<>(CommonUtil.toList(new TableColumnInfo[] { Columns$TimeSale.TIME, Columns$TimeSale.PRICE, Columns$TimeSale.VOLUME }));
    set("columns", list);
    return list;
  }

  /** The columns' order and widths (ColumnSpec), empty for the default layout */
  @SuppressWarnings("unchecked")
  public List<ColumnSpec> getColumnSpecs()
  {
    Object v = get("columnSpecs");
    if (v instanceof List) return (List<ColumnSpec>) v;
    List<ColumnSpec> list = new ArrayList<>();
    set("columnSpecs", list);
    return list;
  }

  // ---- the panel ----

  public boolean isLocked() { return is("locked"); }
  public void setLocked(boolean b) { set("locked", b); }

  /** The instrument shown, kept by its key */
  public void setInstrument(MWInstrument instrument) { set("instrument", instrument == null ? null : instrument.getKey()); }
  public MWInstrument getInstrument()
  {
    Object v = get("instrument");
    return v instanceof String ? MWInstrument.byKey((String) v) : null;
  }

  /** A copy to store as the defaults of new panels: without the instrument and the lock of this one */
  public ObnoViaSettings toDefaults()
  {
    ObnoViaSettings s = new ObnoViaSettings();
    s.fromJson(toJson());
    s.remove("instrument");
    s.remove("locked");
    return s;
  }

  // ---- JSON ----

  /** The values as a map (see fromJson): switchable values, fonts and lines as maps, columns by name */
  @Override
  public Map<String, Object> toJson()
  {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("version", VERSION);
    for (String k : getValues()) {
      Object v = get(k);
      if (v == null || "version".equals(k)) continue;
      if (v instanceof Enum) m.put(k, ((Enum<?>) v).name());
      else if (v instanceof Color) m.put(k, ((Color) v).getRGB());
      else if (v instanceof BaseInfo) m.put(k, ((BaseInfo) v).toJson(null));
      else if (v instanceof FontStyle) m.put(k, fontToMap((FontStyle) v));
      else if (v instanceof OrderBookSettings.Line) m.put(k, lineToMap((OrderBookSettings.Line) v));
      else if ("columns".equals(k)) {
        List<String> names = new ArrayList<>();
        for (TableColumnInfo c : getColumns()) names.add(c.getProperty());
        m.put(k, names);
      }
      else if ("columnSpecs".equals(k)) {
        List<String> specs = new ArrayList<>();
        for (ColumnSpec cs : getColumnSpecs()) specs.add(cs.describe());
        m.put(k, specs);
      }
      else m.put(k, v);
    }
    return m;
  }

  /** Reads the values of JSON text made from toJson's map */
  public void fromJson(String json)
  {
    if (CommonUtil.isBlank(json)) return;
    fromJson(new JSONObject(json).toMap());
  }

  /** Reads the values of a map made by toJson; each value is read back by the type of its default */
  @Override
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public void fromJson(Map map)
  {
    if (map == null) return;
    for (Object o : map.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      String key = String.valueOf(e.getKey());
      if ("version".equals(key)) continue;
      Object v = e.getValue();
      Object def = DEFAULTS.get(key);
      if ("columns".equals(key) && v instanceof List) {
        List<TableColumnInfo> cols = new ArrayList<>();
        for (Object name : (List) v) {
          for (TableColumnInfo c : Columns$TimeSale.ALL) if (c.hasProperty(String.valueOf(name))) cols.add(c);
        }
        v = cols;
      }
      else if ("columnSpecs".equals(key) && v instanceof List) {
        List<ColumnSpec> specs = new ArrayList<>();
        for (Object s : (List) v) {
          ColumnSpec cs = s instanceof ColumnSpec ? (ColumnSpec) s : ColumnSpec.parse(String.valueOf(s));
          if (cs != null) specs.add(cs);
        }
        v = specs;
      }
      else if (def instanceof Enum && v instanceof String) {
        try { v = Enum.valueOf(((Enum) def).getDeclaringClass(), (String) v); } catch (IllegalArgumentException ex) { v = def; }
      }
      else if (def instanceof Color) v = color(v, (Color) def);
      else if (v instanceof Map) v = fromMap(def, (Map) v);
      set(key, v);
    }
    notifyUpdated();
  }

  /** A switchable value, font or line from its map; the default's type says which, and its values fill the gaps */
  @SuppressWarnings("rawtypes")
  private static Object fromMap(Object def, Map m)
  {
    if (def instanceof NumberValue) {
      NumberValue d = (NumberValue) def;
      return new NumberValue(m.containsKey("value") ? toDouble(m.get("value")) : d.getValue(), m.containsKey("enabled") ? Boolean.TRUE.equals(m.get("enabled")) : d.isEnabled());
    }
    if (def instanceof TimeValue) {
      TimeValue d = (TimeValue) def;
      Object t = m.containsKey("time") ? m.get("time") : d.getTime();
      return new TimeValue(t instanceof Number ? ((Number) t).longValue() : null, m.containsKey("enabled") ? Boolean.TRUE.equals(m.get("enabled")) : d.isEnabled());
    }
    if (def instanceof ValueInfo) {
      ValueInfo d = (ValueInfo) def;
      Object val = m.containsKey("value") ? m.get("value") : d.getValue();
      return new ValueInfo(val instanceof Number ? ((Number) val).doubleValue() : null, m.containsKey("enabled") ? Boolean.TRUE.equals(m.get("enabled")) : d.isEnabled());
    }
    if (def instanceof FontStyle) {
      FontStyle d = (FontStyle) def;
      Font f = d.getFont();
      if (m.containsKey("font")) f = new Font(String.valueOf(m.get("font")), (int) toDouble(m.get("style")), (int) toDouble(m.get("size")));
      return new FontStyle(f, color(m.get("textColor"), d.getTextColor()), color(m.get("fillColor"), d.getFillColor()),
          m.containsKey("enabled") ? Boolean.TRUE.equals(m.get("enabled")) : d.isEnabled());
    }
    if (def instanceof OrderBookSettings.Line) {
      OrderBookSettings.Line d = (OrderBookSettings.Line) def;
      return new OrderBookSettings.Line(color(m.get("color"), d.getLineColor()), m.containsKey("width") ? (float) toDouble(m.get("width")) : d.getWidth(),
          m.containsKey("enabled") ? Boolean.TRUE.equals(m.get("enabled")) : d.isEnabled());
    }
    return m;
  }

  private static Map<String, Object> fontToMap(FontStyle fs)
  {
    Map<String, Object> m = new LinkedHashMap<>();
    if (fs.getFont() != null) {
      m.put("font", fs.getFont().getFamily());
      m.put("style", fs.getFont().getStyle());
      m.put("size", fs.getFont().getSize());
    }
    if (fs.getTextColor() != null) m.put("textColor", fs.getTextColor().getRGB());
    if (fs.getFillColor() != null) m.put("fillColor", fs.getFillColor().getRGB());
    m.put("enabled", fs.isEnabled());
    return m;
  }

  private static Map<String, Object> lineToMap(OrderBookSettings.Line line)
  {
    Map<String, Object> m = new LinkedHashMap<>();
    if (line.getLineColor() != null) m.put("color", line.getLineColor().getRGB());
    m.put("width", line.getWidth());
    m.put("enabled", line.isEnabled());
    return m;
  }

  private static double toDouble(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : 0; }

  private static Color color(Object o, Color def) { return o instanceof Number ? new Color(((Number) o).intValue(), true) : def; }

  @Override
  public ObnoViaSettings clone()
  {
    ObnoViaSettings s = (ObnoViaSettings) super.clone();
    s.listeners = new CopyOnWriteArrayList<>();
    return s;
  }
}
