package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.Enums$TPRMethod;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;
import com.melsanex.platform.ui.table.ColumnSpec;

import app.widgets.TradePanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import settings.FontDescriptor2;
import settings.FontStyle;
import settings.LineDescriptor;
import settings.NumberDescriptor;
import settings.ValueInfo;

/**
 * <p>The settings of a DOM (depth of market ladder): its rows, columns, colors, lines and order
 * entry</p>
 * Values are kept by key in the descriptor (edited in the DOM preferences dialog, written and read
 * as JSON by toJson/fromJson); the getters below read them. Besides the descriptor settings the
 * DOM keeps its column layout ("columns"), the labels placed on its rows by instrument
 * ("rowLabels"), per-instrument order settings ("instrumentSettings") and its order entry values
 * (tif, quantity, exit strategy, trade panel). Runnables added with addListener are run after a
 * change (notifyUpdated).
 */
public class ComponentFactory extends SettingsBase {
  /** A number that can be switched off, read as a float too */
  public static class Value extends ValueInfo {
    public Value(Double value, boolean enabled) {
      super(value, enabled);
    }

    public float floatValue() { return (float) doubleValue(); }
  }

  /** A line that can be switched off, drawn with its color, width and dashes */
  public static class Line extends LineInfo {
    public Line(LineInfo l) {
      super(l.getLineColor(), l.getWidth(), l.getDash(), l.isEnabled());
    }

    /** Sets the graphics' color and stroke to draw the line */
    public void apply(Graphics2D g) {
      g.setColor(getLineColor());
      float[] dash = getDash();
      g.setStroke(dash == null || dash.length == 0 ? new BasicStroke(getWidth())
          : new BasicStroke(getWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
    }
  }

  static final SettingsDescriptor DESCRIPTOR = new SettingsDescriptor();

  private static List aligns() { return Arrays.asList(Enums$Align.LEFT, Enums$Align.MIDDLE, Enums$Align.RIGHT); }

  private static ColorDescriptor color(String id, String label, Color c, boolean enabled) {
    return new ColorDescriptor(id, label, new ColorInfo(c, enabled), true);
  }

  private static ColorDescriptor color(String id, String label, Color c) {
    return new ColorDescriptor(id, label, c);
  }

  private static NumberDescriptor number(String id, String label, double v, boolean enabled, double min, double max) {
    return new NumberDescriptor(id, label, new ValueInfo(v, enabled), min, max, 0);
  }

  private static LineDescriptor line(String id, String label, Color c, float w, boolean enabled) {
    return new LineDescriptor(id, label, new LineInfo(c, w, enabled), true, true, true);
  }

  private static FontDescriptor2 font(String id, String label, FontStyle f) {
    return new FontDescriptor2(id, label, f, true, false, null, true);
  }

  static {
    DESCRIPTOR.addTab("General").add("", new SettingDescriptor[] {
        new IntegerDescriptor("rowCount", "Rows", 200, 10, 5000, 10),
        number("rowHeight", "Row Height", 20, false, 8, 100),
        new IntegerDescriptor("tickGrouping", "Ticks per Row", 1, 1, 1000, 1),
        new DiscreteDescriptor("tprMethod", "Tick Rounding", Enums$TPRMethod.ROUND, Arrays.asList(Enums$TPRMethod.values())),
        number("aggregateSize", "Aggregate Size", 1, false, 1, 100000),
        number("autoCenter", "Auto Center (rows)", 10, true, 0, 1000),
        new BooleanDescriptor("pauseOnHover", "Pause Auto Center on Hover", false),
        new BooleanDescriptor("centerAllDoms", "Center all DOMs", false),
        new IntegerDescriptor("updateInterval", "Update Interval (ms)", 100, 1, 5000, 10),
        new BooleanDescriptor("rowSelectable", "Row Selection", true),
        new BooleanDescriptor("showFooter", "Show Footer", true),
        new BooleanDescriptor("showHeader", "Show Header", true),
        new BooleanDescriptor("alternateRows", "Alternate Row Shading", false),
        new BooleanDescriptor("showToolbar", "Show Toolbar", true),
        new BooleanDescriptor("locked", "Locked", false),
        new StringDescriptor("priceFormat", "Price Format", ""),
        new DiscreteDescriptor("priceAlign", "Price Alignment", Enums$Align.MIDDLE, aligns()),
        new DiscreteDescriptor("align", "Bar Alignment", Enums$Align.LEFT, aligns()),
        new DiscreteDescriptor("notesAlign", "Notes Alignment", Enums$Align.LEFT, aligns()),
        font("palette", "Font", new FontStyle(AppFonts.regularFont13(), false)),
        font("mboFont", "MBO Font", new FontStyle(AppFonts.smallFont9(), false)),
        font("priceStyle", "Price Font", new FontStyle(AppFonts.regularFont13(), true)),
        number("textOffset", "Text Offset", 0, false, -100, 100),
        color("background", "Background", Color.BLACK, false) });

    DESCRIPTOR.addTab("Volume").add("", new SettingDescriptor[] {
        new BooleanDescriptor("showBar", "Show Bars", true),
        new BooleanDescriptor("showText", "Show Text", true),
        new BooleanDescriptor("scaleBars", "Scale Bars", true),
        new BooleanDescriptor("scaleToVisible", "Scale to Visible Rows", false),
        new BooleanDescriptor("roundVolume", "Round Volume", true),
        number("fixedMaxVolume", "Fixed Max Volume", 1000, false, 1, 1e9),
        number("maxVolumeCap", "Max Volume Cap", 1000, false, 1, 1e9),
        number("depthLimit", "Depth Limit (levels)", 10, false, 1, 1000),
        number("depthHistory", "Depth History (s)", 60, false, 0, 86400),
        new IntegerDescriptor("volumeResetTime", "Volume Reset Time (ms)", 60000, 0, 86400000, 1000),
        color("barColor", "Bar Color", new Color(120, 120, 120)),
        color("askBarColor", "Ask Bar Color", new Color(220, 80, 80)),
        new BooleanDescriptor("showCountBar", "Show Count Bars", true),
        new BooleanDescriptor("showCountText", "Show Count Text", true),
        new DiscreteDescriptor("countAlign", "Count Alignment", Enums$Align.LEFT, aligns()),
        new BooleanDescriptor("showAtBars", "Show At Bid/Ask Bars", true),
        color("atAskBarColor", "At Ask Bar Color", new Color(60, 160, 60)),
        color("atBidBarColor", "At Bid Bar Color", new Color(200, 60, 60)),
        new DiscreteDescriptor("atAskBarAlign", "At Ask Bar Alignment", Enums$Align.LEFT, aligns()),
        new DiscreteDescriptor("atBidBarAlign", "At Bid Bar Alignment", Enums$Align.RIGHT, aligns()),
        new BooleanDescriptor("showVolumeText", "Show Volume Text", true),
        new BooleanDescriptor("splitVolume", "Split Buy/Sell Volume", false),
        color("volumeBarColor", "Volume Bar Color", new Color(100, 100, 180)),
        color("buyVolumeColor", "Buy Volume Color", new Color(60, 160, 60)),
        color("sellVolumeColor", "Sell Volume Color", new Color(200, 60, 60)),
        color("highVolumeColor", "High Volume Color", new Color(230, 160, 40), false),
        new DiscreteDescriptor("volumeBarAlign", "Volume Bar Alignment", Enums$Align.LEFT, aligns()),
        new DiscreteDescriptor("volumeTextAlign", "Volume Text Alignment", Enums$Align.RIGHT, aligns()),
        new BooleanDescriptor("showValueArea", "Show Value Area", false),
        new DoubleDescriptor("valueAreaPercent", "Value Area (%)", 70, 1, 100, 1),
        color("valueAreaColor", "Value Area Color", new Color(150, 150, 220)),
        color("valueAreaBackground", "Value Area Background", new Color(40, 40, 70), false),
        new BooleanDescriptor("profileRth", "Profile: Regular Hours Only", false),
        color("barBackground", "Delta Bar Background", new Color(60, 60, 60)),
        color("barForeground", "Delta Bar Foreground", new Color(200, 200, 200)),
        color("positiveDeltaColor", "Positive Delta", new Color(60, 160, 60)),
        color("negativeDeltaColor", "Negative Delta", new Color(200, 60, 60)),
        color("barBorderColor", "Bar Border", new Color(90, 90, 90)),
        color("barFillColor", "Bar Fill", new Color(130, 130, 130)),
        new DoubleDescriptor("barXOffset", "Bar X Offset", 0, -100, 100, 1),
        new DoubleDescriptor("barYOffset", "Bar Y Offset", 0, -100, 100, 1) });

    DESCRIPTOR.addTab("Colors").add("", new SettingDescriptor[] {
        color("askBackground", "Ask Background", new Color(110, 30, 30), true),
        color("bidBackground", "Bid Background", new Color(30, 50, 110), true),
        color("atAskBackground", "At Ask Background", null, false),
        color("atBidBackground", "At Bid Background", null, false),
        color("askMarkBackground", "Ask Mark", new Color(60, 160, 60, 120), true),
        color("bidMarkBackground", "Bid Mark", new Color(200, 60, 60, 120), true),
        color("deltaBackground", "Delta Background", null, false),
        color("askTextColor", "Ask Text", null, false),
        color("atAskTextColor", "At Ask Text", null, false),
        color("atBidTextColor", "At Bid Text", null, false),
        color("textColor", "Text", null, false),
        color("positiveColor", "Positive", new Color(60, 160, 60), true),
        color("negativeColor", "Negative", new Color(200, 60, 60), true),
        color("askMboColor", "Ask MBO", Colors.domAskMBO(), false),
        color("bidMboColor", "Bid MBO", Colors.domBidMBO(), false),
        color("centerColor", "Center", new Color(128, 128, 128), true),
        color("lastPriceHighlight", "Last Price Row", new Color(90, 90, 40), false),
        color("priceBackground", "Price Background", null, false),
        color("priceTextColor", "Price Text", null, false),
        color("askSideBackground", "Ask Side Background", null, false),
        color("bidSideBackground", "Bid Side Background", null, false),
        color("rangeBackground", "Day Range Background", null, false),
        color("sessionRangeBackground", "Session Range Background", null, false),
        color("lastBackground", "Last Background", new Color(200, 200, 60), true),
        color("openBackground", "Open Background", null, false),
        color("highBackground", "High Background", null, false),
        color("lowBackground", "Low Background", null, false),
        color("prevCloseBackground", "Previous Close Background", null, false),
        color("settlementBackground", "Settlement Background", null, false),
        color("avgPriceLongColor", "Average Price (Long)", new Color(40, 120, 200), true),
        color("avgPriceShortColor", "Average Price (Short)", new Color(200, 60, 60), true),
        color("breakEvenLongColor", "Break Even (Long)", new Color(60, 160, 200), false),
        color("breakEvenShortColor", "Break Even (Short)", new Color(220, 120, 60), false),
        new BooleanDescriptor("showAvgPriceQty", "Show Position at Average Price", true),
        new BooleanDescriptor("showBreakEvenQty", "Show Position at Break Even", false),
        color("profitColor", "Profit", new Color(40, 120, 40)),
        color("lossColor", "Loss", new Color(140, 40, 40)),
        new BooleanDescriptor("showLastSize", "Show Last Size", true),
        new BooleanDescriptor("cumulativeLastSize", "Cumulative Last Size", false),
        new BooleanDescriptor("fixedLastSizeColors", "Fixed Last Size Colors", false),
        color("lastSizeUpColor", "Last Size Up", new Color(60, 160, 60)),
        color("lastSizeDownColor", "Last Size Down", new Color(200, 60, 60)),
        new BooleanDescriptor("colorLtq", "Color Last Trade Quantity", true),
        new BooleanDescriptor("ltqTradeSize", "Last Trade Quantity: Size Traded at the Price", true),
        color("ltqUpColor", "Last Trade Up", new Color(60, 160, 60)),
        color("ltqDownColor", "Last Trade Down", new Color(200, 60, 60)),
        number("sessionHighLow", "Session High/Low (hours)", 24, false, 1, 24) });

    DESCRIPTOR.addTab("Lines").add("", new SettingDescriptor[] {
        line("rowLines", "Row Lines", new Color(80, 80, 80), 1f, false),
        line("columnLines", "Column Lines", new Color(80, 80, 80), 1f, true),
        line("bidLine", "Bid Line", new Color(40, 120, 200), 1f, false),
        line("highLine", "High Line", new Color(60, 160, 60), 1f, false),
        line("lowLine", "Low Line", new Color(200, 60, 60), 1f, false),
        line("centerLine", "Center Line", new Color(128, 128, 128), 1f, false),
        line("centerRangeLine", "Auto Center Range", new Color(128, 128, 128), 1f, false),
        line("valueAreaLine", "Value Area Line", new Color(150, 150, 220), 1f, false),
        new DiscreteDescriptor("labelPosition", "Label Position", Enums$Align.RIGHT, aligns()),
        font("labelFont", "Label Font", new FontStyle(AppFonts.regularFont12(), false)),
        new BooleanDescriptor("showPrice", "Show Price on Lines", true) });

    DESCRIPTOR.addTab("Orders").add("", new SettingDescriptor[] {
        new BooleanDescriptor("tradePanelEnabled", "Custom Trade Panel", false),
        new DiscreteDescriptor("exitAttach", "Attach Exits to", Enums$ExitAttach.ENTRY_PRICE, Arrays.asList(Enums$ExitAttach.values())),
        new BooleanDescriptor("exitAttachEnabled", "Attach Exits", false),
        new BooleanDescriptor("showButtons", "Show Buttons", true),
        new BooleanDescriptor("showAccountChoice", "Show Account", true),
        new BooleanDescriptor("showSpread", "Show Spread", true),
        new BooleanDescriptor("showPl", "Show P/L", true),
        new BooleanDescriptor("showExitStrategies", "Show Exit Strategies", true),
        new BooleanDescriptor("tb", "Show Trade Buttons", true),
        new BooleanDescriptor("qs", "Show Quick Settings", true) });
  }

  private transient List<Runnable> listeners = new CopyOnWriteArrayList<>();

  public ComponentFactory() {
    super(DESCRIPTOR);
  }

  public void addListener(Runnable l) {
    if (l != null && !listeners.contains(l)) listeners.add(l);
  }

  public void removeListener(Runnable l) { listeners.remove(l); }

  /** Tells the subclass, property listeners and the Runnables that the settings changed */
  @Override
  public void notifyUpdated() {
    super.notifyUpdated();
    for (Runnable l : listeners) l.run();
  }

  @Override
  public ComponentFactory clone() {
    ComponentFactory s = (ComponentFactory) super.clone();
    s.listeners = new CopyOnWriteArrayList<>();
    // the copy gets its own column layout, labels and instrument settings
    s.set("columns", copyColumns(getColumnSpecs()));
    s.set("rowLabels", fromJsonLabels(toJsonLabels(getRowLabels())));
    s.set("instrumentSettings", CommonUtil.copyMap(getInstrumentSettings()));
    return s;
  }

  /** The values as a map; the column layout as column texts, the row labels as label maps */
  @Override
  public Map toJson() {
    Map m = super.toJson();
    List cols = new ArrayList();
    for (ColumnSpec c : getColumnSpecs()) cols.add(c.describe());
    m.put("columns", cols);
    m.put("rowLabels", toJsonLabels(getRowLabels()));
    return m;
  }

  @Override
  public void fromJson(Map map) {
    super.fromJson(map);
    Object cols = map == null ? null : map.get("columns");
    if (cols instanceof List) {
      List<ColumnSpec> list = new ArrayList<>();
      for (Object o : (List) cols) {
        if (o instanceof ColumnSpec) list.add(((ColumnSpec) o).copy());
        else if (o != null) list.add(ColumnSpec.parse(o.toString()));
      }
      set("columns", list);
    }
    Object labels = map == null ? null : map.get("rowLabels");
    if (labels instanceof Map) set("rowLabels", fromJsonLabels((Map) labels));
  }

  private static List<ColumnSpec> copyColumns(List<ColumnSpec> cols) {
    List<ColumnSpec> l = new ArrayList<>();
    for (ColumnSpec c : cols) l.add(c.copy());
    return l;
  }

  /** ticker key -> price (ticks) -> labels, with the labels as their maps */
  private static Map toJsonLabels(Map labels) {
    Map m = new HashMap();
    for (Object e1 : labels.entrySet()) {
      Map.Entry t = (Map.Entry) e1;
      Map byPrice = new HashMap();
      for (Object e2 : ((Map) t.getValue()).entrySet()) {
        Map.Entry p = (Map.Entry) e2;
        List l = new ArrayList();
        for (Object ls : (List) p.getValue()) l.add(ls instanceof LabelSettings ? ((LabelSettings) ls).toJson() : ls);
        byPrice.put(String.valueOf(p.getKey()), l);
      }
      m.put(String.valueOf(t.getKey()), byPrice);
    }
    return m;
  }

  /** The row labels read back: prices as Integer ticks, labels as LabelSettings */
  private static Map fromJsonLabels(Map json) {
    Map m = new HashMap();
    for (Object e1 : json.entrySet()) {
      Map.Entry t = (Map.Entry) e1;
      if (!(t.getValue() instanceof Map)) continue;
      Map byPrice = new HashMap();
      for (Object e2 : ((Map) t.getValue()).entrySet()) {
        Map.Entry p = (Map.Entry) e2;
        if (!(p.getValue() instanceof List)) continue;
        List l = new ArrayList();
        for (Object ls : (List) p.getValue()) {
          if (ls instanceof LabelSettings) l.add(ls);
          else if (ls instanceof Map) l.add(new LabelSettings((Map) ls));
        }
        byPrice.put(p.getKey() instanceof Integer ? p.getKey() : Integer.valueOf(String.valueOf(p.getKey()).trim()), l);
      }
      m.put(String.valueOf(t.getKey()), byPrice);
    }
    return m;
  }

  // ---- typed reads ----

  private ColorInfo colorInfo(String key) {
    Object v = get(key);
    if (v instanceof ColorInfo) return (ColorInfo) v;
    if (v instanceof Color) return new ColorInfo((Color) v);
    return new ColorInfo(null, false);
  }

  private Color color(String key) {
    Object v = get(key);
    if (v instanceof ColorInfo) return ((ColorInfo) v).getColor();
    return v instanceof Color ? (Color) v : null;
  }

  private Value value(String key) {
    Object v = get(key);
    if (v instanceof ValueInfo) return new Value(((ValueInfo) v).getValue(), ((ValueInfo) v).isEnabled());
    if (v instanceof Number) return new Value(((Number) v).doubleValue(), true);
    return new Value(null, false);
  }

  private Line line(String key) {
    Object v = get(key);
    return new Line(v instanceof LineInfo ? (LineInfo) v : new LineInfo(null, 1f, false));
  }

  private FontStyle font(String key) {
    Object v = get(key);
    return v instanceof FontStyle ? (FontStyle) v : new FontStyle(AppFonts.regularFont13(), false);
  }

  /** The font's text style; the default font when the font is switched off */
  private TextStyle textStyle(String key) {
    FontStyle f = font(key);
    return f.isEnabled() ? f.getTextStyle() : new TextStyle(AppFonts.regularFont13(), f.getTextColor(), f.getFillColor());
  }

  private Enums$Align align(String key) {
    Object v = get(key);
    return v instanceof Enums$Align ? (Enums$Align) v : Enums$Align.LEFT;
  }

  // ---- rows and layout ----

  public int getRowCount() { return getInteger("rowCount", 200); }
  public Value getRowHeightSetting() { return value("rowHeight"); }
  public int getTickGrouping() { return Math.max(1, getInteger("tickGrouping", 1)); }

  public Enums$TPRMethod getTprMethod() {
    Object v = get("tprMethod");
    return v instanceof Enums$TPRMethod ? (Enums$TPRMethod) v : Enums$TPRMethod.ROUND;
  }

  public Value getAggregateSize() { return value("aggregateSize"); }
  public Value getAutoCenter() { return value("autoCenter"); }
  public boolean isPauseOnHover() { return is("pauseOnHover"); }
  public boolean isCenterAllDoms() { return is("centerAllDoms"); }
  /** The least time between two depth updates, in ms */
  public int getUpdateInterval() { return Math.max(1, getInteger("updateInterval", 100)); }
  public boolean isRowSelectable() { return is("rowSelectable", true); }
  public boolean isFooterVisible() { return is("showFooter", true); }
  public boolean isHeaderVisible() { return is("showHeader", true); }
  /** Whether every other row is shaded (the table's alternate row background) */
  public boolean isAlternating() { return is("alternateRows"); }
  public boolean isShowToolbar() { return is("showToolbar", true); }
  public boolean isLocked() { return is("locked"); }
  public void setLocked(boolean b) { set("locked", b); }
  public String getPriceFormat() { return getString("priceFormat"); }
  public Enums$Align getPriceAlign() { return align("priceAlign"); }
  public Enums$Align getAlign() { return align("align"); }
  public Enums$Align getNotesAlign() { return align("notesAlign"); }
  public FontStyle getPalette() { return font("palette"); }
  public FontStyle getMboFont() { return font("mboFont"); }
  public FontStyle getPriceStyle() { return font("priceStyle"); }
  public Value getTextOffset() { return value("textOffset"); }
  public ColorInfo getBackground() { return colorInfo("background"); }

  /** The columns shown and their widths, in order; the table keeps this list up to date */
  public List<ColumnSpec> getColumnSpecs() {
    Object v = get("columns");
    if (v instanceof List) return (List<ColumnSpec>) v;
    List<ColumnSpec> l = new ArrayList<>();
    set("columns", l);
    return l;
  }

  /** The labels placed on rows: ticker key -> price in ticks -> labels (the newest last) */
  public Map getRowLabels() {
    Object v = get("rowLabels");
    if (v instanceof Map) return (Map) v;
    Map m = new HashMap();
    set("rowLabels", m);
    return m;
  }

  /** Order settings kept by instrument key */
  public Map getInstrumentSettings() {
    Object v = get("instrumentSettings");
    if (v instanceof Map) return (Map) v;
    Map m = new HashMap();
    set("instrumentSettings", m);
    return m;
  }

  // ---- volume and depth ----

  public boolean isShowBar() { return is("showBar", true); }
  public boolean isShowText() { return is("showText", true); }
  public boolean isScaleBars() { return is("scaleBars", true); }
  public boolean isScaleToVisible() { return is("scaleToVisible"); }
  public boolean isRoundVolume() { return is("roundVolume", true); }
  public Value getFixedMaxVolume() { return value("fixedMaxVolume"); }
  public Value getMaxVolumeCap() { return value("maxVolumeCap"); }
  public Value getDepthLimit() { return value("depthLimit"); }
  /** Seconds the depth changes of a level add up (when enabled) */
  public Value getDepthHistory() { return value("depthHistory"); }
  /** Time (ms) after which the traded volume at a price starts over */
  public long getVolumeResetTime() { return getInteger("volumeResetTime", 60000); }
  public Color getBarColor() { return color("barColor"); }
  public Color getAskBarColor() { return color("askBarColor"); }
  public TextStyle getTextStyle() { return textStyle("palette"); }
  public boolean isShowCountBar() { return is("showCountBar", true); }
  public boolean isShowCountText() { return is("showCountText", true); }
  public Enums$Align getCountAlign() { return align("countAlign"); }
  public TextStyle getCountTextStyle() { return textStyle("palette"); }
  public boolean isShowAtBars() { return is("showAtBars", true); }
  public Color getAtAskBarColor() { return color("atAskBarColor"); }
  public Color getAtBidBarColor() { return color("atBidBarColor"); }
  public Enums$Align getAtAskBarAlign() { return align("atAskBarAlign"); }
  public Enums$Align getAtBidBarAlign() { return align("atBidBarAlign"); }
  public TextStyle getAtAskTextStyle() { return textStyle("palette"); }
  public TextStyle getAtBidTextStyle() { return textStyle("palette"); }
  public TextStyle getDeltaTextStyle() { return textStyle("palette"); }
  public boolean isShowVolumeText() { return is("showVolumeText", true); }
  public boolean isSplitVolume() { return is("splitVolume"); }
  public Color getVolumeBarColor() { return color("volumeBarColor"); }
  public Color getBuyVolumeColor() { return color("buyVolumeColor"); }
  public Color getSellVolumeColor() { return color("sellVolumeColor"); }
  public ColorInfo getHighVolumeColor() { return colorInfo("highVolumeColor"); }
  public Enums$Align getVolumeBarAlign() { return align("volumeBarAlign"); }
  public Enums$Align getVolumeTextAlign() { return align("volumeTextAlign"); }
  public boolean isShowValueArea() { return is("showValueArea"); }
  public double getValueAreaPercent() { return getDouble("valueAreaPercent", 70); }
  public Color getValueAreaColor() { return color("valueAreaColor"); }
  public ColorInfo getValueAreaBackground() { return colorInfo("valueAreaBackground"); }
  /** Whether the DOM's volume profile covers regular trading hours only */
  public boolean getProfileSettings() { return is("profileRth"); }
  public Color getBarBackground() { return color("barBackground"); }
  public Color getBarForeground() { return color("barForeground"); }
  public Color getPositiveDeltaColor() { return color("positiveDeltaColor"); }
  public Color getNegativeDeltaColor() { return color("negativeDeltaColor"); }
  public Color getBarBorderColor() { return color("barBorderColor"); }
  public Color getBarFillColor() { return color("barFillColor"); }
  public double getBarXOffset() { return getDouble("barXOffset", 0); }
  public double getBarYOffset() { return getDouble("barYOffset", 0); }

  // ---- colors ----

  public ColorInfo getAskBackground() { return colorInfo("askBackground"); }
  public ColorInfo getBidBackground() { return colorInfo("bidBackground"); }
  public ColorInfo getAtAskBackground() { return colorInfo("atAskBackground"); }
  public ColorInfo getAtBidBackground() { return colorInfo("atBidBackground"); }
  public ColorInfo getAskMarkBackground() { return colorInfo("askMarkBackground"); }
  public ColorInfo getBidMarkBackground() { return colorInfo("bidMarkBackground"); }
  public ColorInfo getDeltaBackground() { return colorInfo("deltaBackground"); }
  public ColorInfo getAskTextColor() { return colorInfo("askTextColor"); }
  public ColorInfo getAtAskTextColor() { return colorInfo("atAskTextColor"); }
  public ColorInfo getAtBidTextColor() { return colorInfo("atBidTextColor"); }
  public ColorInfo getTextColor() { return colorInfo("textColor"); }
  public ColorInfo getPositiveColor() { return colorInfo("positiveColor"); }
  public ColorInfo getNegativeColor() { return colorInfo("negativeColor"); }
  public ColorInfo getAskMboColor() { return colorInfo("askMboColor"); }
  public ColorInfo getBidMboColor() { return colorInfo("bidMboColor"); }
  public ColorInfo getCenterColor() { return colorInfo("centerColor"); }
  public ColorInfo getLastPriceHighlight() { return colorInfo("lastPriceHighlight"); }
  public ColorInfo getPriceBackground() { return colorInfo("priceBackground"); }
  public ColorInfo getPriceTextColor() { return colorInfo("priceTextColor"); }
  public ColorInfo getAskSideBackground() { return colorInfo("askSideBackground"); }
  public ColorInfo getBidSideBackground() { return colorInfo("bidSideBackground"); }
  public ColorInfo getRangeBackground() { return colorInfo("rangeBackground"); }
  public ColorInfo getSessionRangeBackground() { return colorInfo("sessionRangeBackground"); }
  public ColorInfo getLastBackground() { return colorInfo("lastBackground"); }
  public ColorInfo getOpenBackground() { return colorInfo("openBackground"); }
  public ColorInfo getHighBackground() { return colorInfo("highBackground"); }
  public ColorInfo getLowBackground() { return colorInfo("lowBackground"); }
  public ColorInfo getPrevCloseBackground() { return colorInfo("prevCloseBackground"); }
  public ColorInfo getSettlementBackground() { return colorInfo("settlementBackground"); }
  public ColorInfo getAvgPriceLongColor() { return colorInfo("avgPriceLongColor"); }
  public ColorInfo getAvgPriceShortColor() { return colorInfo("avgPriceShortColor"); }
  public ColorInfo getBreakEvenLongColor() { return colorInfo("breakEvenLongColor"); }
  public ColorInfo getBreakEvenShortColor() { return colorInfo("breakEvenShortColor"); }
  public boolean isShowAvgPriceQty() { return is("showAvgPriceQty", true); }
  public boolean isShowBreakEvenQty() { return is("showBreakEvenQty"); }
  public Color getProfitColor() { return color("profitColor"); }
  public Color getLossColor() { return color("lossColor"); }
  public boolean isShowLastSize() { return is("showLastSize", true); }
  public boolean isCumulativeLastSize() { return is("cumulativeLastSize"); }
  public boolean isFixedLastSizeColors() { return is("fixedLastSizeColors"); }
  public Color getLastSizeUpColor() { return color("lastSizeUpColor"); }
  public Color getLastSizeDownColor() { return color("lastSizeDownColor"); }
  public boolean isColorLtq() { return is("colorLtq", true); }
  /** Whether the last trade quantity is the DOM's own count of the size traded at the price (else the ticker's last size) */
  public boolean useTradeSize() { return is("ltqTradeSize", true); }
  public Color getLtqUpColor() { return color("ltqUpColor"); }
  public Color getLtqDownColor() { return color("ltqDownColor"); }
  /** Session high/low tracking (enabled) over a session of the value's hours */
  public Value getSessionHighLow() { return value("sessionHighLow"); }

  /** The length of the session the high/low is tracked over, in ms */
  public long getSessionLength() {
    Value v = getSessionHighLow();
    double hours = v.getValue() == null ? 24 : v.doubleValue();
    return (long) (hours * CommonUtil.HOUR);
  }

  // ---- lines ----

  public Line getRowLines() { return line("rowLines"); }
  public Line getColumnLines() { return line("columnLines"); }
  public Line getBidLine() { return line("bidLine"); }
  public Line getHighLine() { return line("highLine"); }
  public Line getLowLine() { return line("lowLine"); }
  public Line getCenterLine() { return line("centerLine"); }
  public Line getCenterRangeLine() { return line("centerRangeLine"); }
  public Line getValueAreaLine() { return line("valueAreaLine"); }
  /** Where the label of a row's price line is drawn */
  public Enums$Align getLabelPosition() { return align("labelPosition"); }
  public FontStyle getLabelFont() { return font("labelFont"); }
  public boolean isShowPrice() { return is("showPrice", true); }

  // ---- orders ----

  public Enums$TIF getTif() {
    Object v = get("tif");
    if (v instanceof Enums$TIF) return (Enums$TIF) v;
    if (v != null) {
      try {
        return Enums$TIF.valueOf(v.toString());
      } catch (IllegalArgumentException e) {
        return Enums$TIF.DAY;
      }
    }
    return Enums$TIF.DAY;
  }

  public void setTif(Enums$TIF tif) { set("tif", tif == null ? null : tif.name()); }

  public Enums$ExitAttach getExitAttach() {
    Object v = get("exitAttach");
    return v instanceof Enums$ExitAttach ? (Enums$ExitAttach) v : Enums$ExitAttach.ENTRY_PRICE;
  }

  public boolean isExitAttachEnabled() { return is("exitAttachEnabled"); }
  public boolean isTradePanelEnabled() { return is("tradePanelEnabled"); }

  /** The custom trade panel shown under the DOM (read back from its JSON form when loaded) */
  public TradePanel getTradePanel() {
    Object v = get("tradePanel");
    if (v instanceof Map) {
      v = new TradePanel(new JSONObject((Map) v));
      set("tradePanel", v);
    }
    return v instanceof TradePanel ? (TradePanel) v : null;
  }
}
