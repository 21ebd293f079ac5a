/*
 * Defines a fixed set of named icons. Each icon holds up to four SVG path strings, an optional
 * color per path, and a source width and height, and can be turned into a JavaFX node or image on
 * demand. Every listed constant uses the one-string constructor, so each has one path, no preset
 * colors and a 16 by 16 source box. The rendering methods build an SvgIconPane from the stored
 * paths, fill each layer with the caller's paint or else the constant's own color, and then resize
 * it to the requested size. The many one-color helpers near the end are aliases that funnel into a
 * few shared calls, so behavior changes belong in those targets.
 */
package com.melsanex.common;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.SvgIconPane;
import com.melsanex.common.ui.util.FXIcon;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public enum Enums$Icon implements FXIcon {
  // The SVG art of these icons is not available: each is blank, drawn at the default 16x16.
  ACCOUNTS(""),
  ALERT(""),
  ALERTS(""),
  ALERT_HISTORY(""),
  ANNOTATION_TOOL(""),
  APPLY_TEMPLATE(""),
  ARC_TOOL(""),
  ARROW_DOWN(""),
  ARROW_LEFT(""),
  ARROW_RIGHT(""),
  ARROW_TOOL(""),
  ARROW_UP(""),
  ASK_DATA(""),
  AUTO_ANALYZE(""),
  AUTO_HARMONIC_TOOL(""),
  AUTO_SCALE(""),
  AUTO_WAVE_TOOL(""),
  BACKUP(""),
  BALLOON_TOOL(""),
  BAR(""),
  BAR_3D(""),
  BAR_SETTINGS(""),
  BID_DATA(""),
  BIRDS_EYE_VIEW(""),
  BOLD(""),
  BOOK(""),
  BOX_CALLOUT_TOOL(""),
  BOX_TOOL(""),
  CANCEL_ALERT(""),
  CANCEL_CIRCLE(""),
  CANDLESTICK(""),
  CANDLESTICK_HA(""),
  CENTER(""),
  CHANNEL(""),
  CHANNEL_MIDDLE_LINE(""),
  CHANNEL_TOOL(""),
  CHART(""),
  CHART_SETTINGS(""),
  CIRCLE(""),
  CIRCLE_TOOL(""),
  CLEAR_ALERTS(""),
  CLEAR_LOG(""),
  CLOCK(""),
  CLOSE(""),
  COMBINATION_TOOL(""),
  COMMENT(""),
  COMPACT(""),
  CONNECTION(""),
  CONTRAST(""),
  COPY(""),
  CORRECTIVE_TOOL(""),
  CRAB_TOOL(""),
  CREATE_ALERT(""),
  CROSS_HAIR(""),
  CURLY_ANNOTATION_TOOL(""),
  CURSOR_DATA(""),
  CUT(""),
  DATABASE(""),
  DATA_EDIT_TOOL(""),
  DECREASE_FONT(""),
  DECREASE_HIDE_BELOW(""),
  DELETE(""),
  DELETE_ALL(""),
  DIAMOND(""),
  DOM(""),
  DOWNLOAD(""),
  DROP_DOWN_MENU(""),
  EDIT_ALERT(""),
  ELLIPSE_TOOL(""),
  ENDING_DIAGONAL_TOOL(""),
  ERASER_TOOL(""),
  EXPAND_WIDTH(""),
  EXPANSION_TOOL(""),
  EXPORT_ANALYSES(""),
  EXPORT_DATA(""),
  EXPORT_EXCEL(""),
  EXPORT_PACK(""),
  EXTENDED_DATA(""),
  EXTENSION_TOOL(""),
  FAN_TOOL(""),
  FILL_COLOR(""),
  FILTER(""),
  FIVE_0_TOOL(""),
  FLATSTICK(""),
  FLAT_BAR(""),
  FLIP(""),
  FONT(""),
  FORK_TOOL(""),
  GAUGE(""),
  GEARS(""),
  GOTO_DATE(""),
  GRID(""),
  GROUP_STUDIES(""),
  HAND_DRAG(""),
  HARMONIC_TOOL(""),
  HIDE(""),
  HIDE_EYE(""),
  HLC(""),
  HLINE_TOOL(""),
  HOLLOWSTICK(""),
  HOLLOWSTICK_HA(""),
  IMPORT_ANALYSES(""),
  IMPORT_DATA(""),
  IMPORT_PACK(""),
  IMPULSE_TOOL(""),
  INCREASE_FONT(""),
  INCREASE_HIDE_BELOW(""),
  ITALIC(""),
  KEY(""),
  LABELED_LINE_TOOL(""),
  LABEL_ALIGN_LEFT(""),
  LABEL_ALIGN_MIDDLE(""),
  LABEL_ALIGN_RIGHT(""),
  LABEL_BOTTOM(""),
  LABEL_TOP(""),
  LANGUAGE(""),
  LAYOUT(""),
  LEADING_DIAGONAL_TOOL(""),
  LICENSE(""),
  LINE_CALLOUT_TOOL(""),
  LINE_CHART(""),
  LINE_CHART_FILL(""),
  LINE_COLOR(""),
  LINE_DASH(""),
  LINE_TOOL(""),
  LINE_WIDTH(""),
  LINK(""),
  LINK_BLUE(""),
  LINK_BROWN(""),
  LINK_DARK_GREEN(""),
  LINK_DOCK(""),
  LINK_GREEN(""),
  LINK_MAROON(""),
  LINK_NAVY(""),
  LINK_ORANGE(""),
  LINK_PINK(""),
  LINK_PURPLE(""),
  LINK_RED(""),
  LINK_YELLOW(""),
  LOAD_EXTENSIONS(""),
  LOCK(""),
  LOCK_COMPONENTS(""),
  LOCK_SCROLL(""),
  LOCK_STUDIES(""),
  LOG(""),
  MANAGE(""),
  MANAGE_INSTRUMENTS(""),
  MANAGE_SCANS(""),
  MAXIMIZE(""),
  MIDPOINT_DATA(""),
  MINIMIZE(""),
  MINUS(""),
  MONEY(""),
  MOVE_BACK(""),
  MOVE_FRONT(""),
  MUSIC(""),
  MUTE(""),
  MW_ICON(""),
  NEWS(""),
  NEW_DOCUMENT(""),
  NOTE_TOOL(""),
  NO_BARS(""),
  NO_ICON(""),
  NO_TOOL(""),
  OBJECTS(""),
  OCTOGON(""),
  OFA_ALGOX(""),
  OFA_MODE2(""),
  OFA_VPA(""),
  OHLC(""),
  OHLC_HA(""),
  OPEN_FOLDER(""),
  OPTIMIZE(""),
  OPTION_CHAIN(""),
  ORDERS(""),
  PAPERCLIP(""),
  PASTE(""),
  PENCIL(""),
  PERCENT_CHANGE(""),
  PL1_BUY_TOOL(""),
  PL1_SELL_TOOL(""),
  PL2_BUY_TOOL(""),
  PL2_SELL_TOOL(""),
  PL3_BUY_TOOL(""),
  PL3_SELL_TOOL(""),
  PLAY(""),
  PLAY_END(""),
  PLAY_NEXT(""),
  PLUS(""),
  POPOUT(""),
  POSITIONS(""),
  POWER(""),
  PREFERENCES(""),
  PRICE_DATA(""),
  PRICE_LABEL(""),
  PRICE_MARKER(""),
  PRINT(""),
  PROFILE(""),
  PROPERTIES(""),
  RANGE_OUTLINE(""),
  RATIO_TOOL(""),
  REDO(""),
  REDUCE_WIDTH(""),
  REFRESH(""),
  REFRESH_DATA(""),
  REGRESSION_CHANNEL_TOOL(""),
  REGRESSION_TOOL(""),
  REPLAY(""),
  RESET_SPACE(""),
  RESIST_TOOL(""),
  RESTORE(""),
  RESTORE_BACKUP(""),
  RETRACEMENT_TOOL(""),
  REVERSE_ALL(""),
  ROTATE(""),
  ROUNDED_BOX_TOOL(""),
  RULER(""),
  SAVE(""),
  SAVE_ALL(""),
  SAVE_AS(""),
  SAVE_AS_IMAGE(""),
  SCAN(""),
  SEARCH(""),
  SEARCH_ADD(""),
  SELECT(""),
  SEMI_LOG(""),
  SEPARATOR(""),
  SHIFT_PRESENT(""),
  SHOW(""),
  SHOW_ANALYSIS(""),
  SHOW_EYE(""),
  SHOW_FILLED_ORDERS(""),
  SHOW_FILL_COLOR(""),
  SHOW_LINES(""),
  SHOW_MIDPOINT(""),
  SHOW_PNL(""),
  SHOW_STUDIES(""),
  SHOW_STUDY_GRAPHS(""),
  SHOW_TABS(""),
  SNAP_TO_BAR(""),
  SPACER(""),
  SQUARE(""),
  SQUARE_LINE_CHART(""),
  SQUARE_LINE_CHART_FILL(""),
  STOP(""),
  STUDY(""),
  SUPPORT_TOOL(""),
  TEMPLATE(""),
  TEXT(""),
  TEXT_ALIGN_CENTER(""),
  TEXT_ALIGN_LEFT(""),
  TEXT_ALIGN_RIGHT(""),
  TEXT_COLOR(""),
  THREEDSTICK(""),
  THREE_DRIVE_TOOL(""),
  TICKER(""),
  TIME_LABEL(""),
  TIME_RATIO_TOOL(""),
  TIME_SALES(""),
  TIME_SPAN(""),
  TOOLS(""),
  TRADES(""),
  TRADE_REPORT(""),
  TRENDSTICK(""),
  TRENDSTICK_HA(""),
  TRIANGLE_DOWN(""),
  TRIANGLE_TOOL(""),
  TRIANGLE_UP(""),
  UNCOMPACT(""),
  UNDERLINE(""),
  UNDO(""),
  UNGROUP_STUDIES(""),
  UNLINK(""),
  UNLOCK(""),
  VISIBILITY(""),
  VOLUME(""),
  VWAP(""),
  WATCH_LIST(""),
  WAVE1_TOOL(""),
  WAVE2_TOOL(""),
  WAVE3_TOOL(""),
  WAVE4_TOOL(""),
  WAVE5_TOOL(""),
  WAVEA_TOOL(""),
  WAVEB_TOOL(""),
  WAVEC_TOOL(""),
  WAVED_TOOL(""),
  WAVEE_TOOL(""),
  WAVEF_TOOL(""),
  WAVEG_TOOL(""),
  WAVEH_TOOL(""),
  WAVEI_TOOL(""),
  WAVEW_TOOL(""),
  WAVEX_TOOL(""),
  WAVEY_TOOL(""),
  WAVEZ_TOOL(""),
  ZOOM_IN(""),
  ZOOM_OUT("");

  /**
   * Holds the parsed forms of the path strings, built once in the constructor through
   * UIUtil.svgPath and returned as is by getPaths. Enum constants are shared, so anything that
   * alters this list alters it for every user of the icon. It has one entry after the single-path
   * constructor and four, in slot order, after the multi-path one.
   */
  private List paths;
  private String path1;
  private String path2;
  private String path3;
  private String path4;
  /**
   * Both base constructors overwrite these 16 defaults, and every other constructor reaches one of
   * them, so the values that count are the ones passed in.
   */
  private int width = 16;
  private int height = 16;
  /**
   * Preset colors per layer. They stay null unless a color-taking constructor sets them, and null
   * means the caller's paint or a UIUtil default is used instead.
   */
  private Color c1, c2, c3, c4;

  /**
   * Every constant in the list uses this constructor. It forwards to the sized constructor with a
   * 16 by 16 box and leaves path2 to path4 null.
   */
  Enums$Icon(String path1) {
    this(path1, 16, 16);
  }

  Enums$Icon(String path1, int size) {
    this(path1, size, size);
  }

  /**
   * Base for single-path icons: only path1 is stored and parsed, so the paths list holds one
   * entry.
   */
  Enums$Icon(String path1, int width, int height) {
    this.path1 = path1;
    this.width = width;
    this.height = height;
    paths = new ArrayList<>();
    paths.add(UIUtil.svgPath(path1));
  }

  /**
   * Forwards with null third and fourth paths, so the list built by the full constructor still
   * gets four entries.
   */
  Enums$Icon(String path1, String path2) {
    this(path1, path2, null, null, 16, 16);
  }

  Enums$Icon(String path1, String path2, int size) {
    this(path1, path2, null, null, size, size);
  }

  /**
   * The color is set after this(path1) because a constructor call must come first, and the box
   * stays 16 by 16 since no size is passed.
   */
  Enums$Icon(String path1, Color c1) {
    this(path1);
    this.c1 = c1;
  }

  Enums$Icon(String path1, String path2, Color c1, Color c2) {
    this(path1, path2);
    this.c1 = c1;
    this.c2 = c2;
  }

  /**
   * Chains through the three-path constructor, which fixes the box at 16 by 16 and leaves path4
   * and c4 null.
   */
  Enums$Icon(String path1, String path2, String path3, Color c1, Color c2, Color c3) {
    this(path1, path2, path3);
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
  }

  Enums$Icon(String path1, String path2, int width, int height) {
    this(path1, path2, null, null, width, height);
  }

  Enums$Icon(String path1, String path2, String path3) {
    this(path1, path2, path3, null, 16, 16);
  }

  Enums$Icon(String path1, String path2, String path3, int size) {
    this(path1, path2, path3, null, size, size);
  }

  Enums$Icon(String path1, String path2, String path3, int width, int height) {
    this(path1, path2, path3, null, width, height);
  }

  Enums$Icon(String path1, String path2, String path3, String path4) {
    this(path1, path2, path3, path4, 16, 16);
  }

  /**
   * Base for multi-path icons. It parses all four slots in order, including null ones, so index i
   * of paths always matches slot i+1.
   */
  Enums$Icon(String path1, String path2, String path3, String path4, int width, int height) {
    this.path1 = path1;
    this.path2 = path2;
    this.path3 = path3;
    this.path4 = path4;
    this.width = width;
    this.height = height;
    paths = new ArrayList<>();
    paths.add(UIUtil.svgPath(path1));
    paths.add(UIUtil.svgPath(path2));
    paths.add(UIUtil.svgPath(path3));
    paths.add(UIUtil.svgPath(path4));
  }

  /**
   * Renders at the given size using only the constant's preset colors, and for the listed
   * constants all four are null.
   */
  @Override
  public Node get(int size) {
    return sizedIcon(c1, c2, c3, c4, size);
  }

  @Override
  public Node get(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height) {
    // Returns null only when all four path strings are null, so a single non-null path is enough
    // to go on and draw.
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    // Any exception while building or sizing the pane is swallowed and null is returned, so
    // callers must handle a null node; getImage has no such guard.
    try {
      // Each layer takes the caller's paint when it is non-null and otherwise falls back to the
      // stored color, which may itself be null. The pane is built with the source box and only
      // then resized, so drawing is scaled from the source width and height to the requested size.
      SvgIconPane svgIcon = new SvgIconPane("MICON;"+name(), path1, path2, path3, path4, c1 == null ? this.c1 : c1, c2 == null ? this.c2 : c2, c3 == null ? this.c3 : c3, c4 == null ? this.c4 : c4, this.width, this.height);
      svgIcon.setSize(width, height);
      svgIcon.setIcon(this);
      return svgIcon;
    } catch (Exception ex) { return null; }
  }

  @Override
  public Node getHeight(Paint c1, Paint c2, Paint c3, Paint c4, int height) {
    // Keeps the source aspect ratio by deriving the width from the height. A 16 by 16 icon asked
    // for height 24 gets width round(24 * 16/16) = 24, while a 32 by 16 icon asked for height 10
    // gets width round(10 * 2.0) = 20. The cast to double avoids integer division, which would
    // turn a ratio such as 16/32 into 0.
    return get(c1, c2, c3, c4, (int)Math.round(height * ((double)this.width / this.height)), height);
  }

  @Override
  public boolean isStandardColors() {
    // True when no layer has a preset color, which holds for every constant listed here.
    return c1 == null && c2 == null && c3 == null && c4 == null;
  }

  /**
   * Each color getter returns the preset color or, when none is set, the matching UIUtil default
   * for that layer.
   */
  public Color getColor1() { return c1 == null ? UIUtil.defaultColor1() : c1; }
  /**
   * Each supports check tests only whether that slot's path string is empty per Utils.isEmpty;
   * slots never given a path by the single-path constructor stay null.
   */
  public boolean supportsColor1() { return !Utils.isEmpty(path1); }
  public Color getColor2() { return c2 == null ? UIUtil.defaultColor2() : c2; }
  public boolean supportsColor2() { return !Utils.isEmpty(path2); }
  public Color getColor3() { return c3 == null ? UIUtil.defaultColor3() : c3; }
  public boolean supportsColor3() { return !Utils.isEmpty(path3); }
  public Color getColor4() { return c4 == null ? UIUtil.defaultColor4() : c4; }
  public boolean supportsColor4() { return !Utils.isEmpty(path4); }

  @Override
  public Image getImage(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height) {
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    // Uses the same color fallback and sizing as get, but exceptions propagate to the caller
    // instead of becoming null.
    SvgIconPane svgIcon = new SvgIconPane("DICON;"+name(), path1, path2, path3, path4, c1 == null ? this.c1 : c1, c2 == null ? this.c2 : c2, c3 == null ? this.c3 : c3, c4 == null ? this.c4 : c4, this.width, this.height);
    svgIcon.setSize(width, height);
    svgIcon.setIcon(this);
    // The snapshot is taken with the current UIUtil.darkTheme value, so the image reflects the
    // theme at the moment of the call.
    return svgIcon.getSnapshot(UIUtil.darkTheme);
  }

  @Override
  public List getPaths() {
    // Returns the internal list itself rather than a copy.
    return paths;
  }

  /** Get the width of the source icon. */
  @Override
  public double getSrcWidth() {
    // Reports the box given to the constructor, which is 16 for every constant listed here;
    // getHeight uses it for its aspect ratio.
    return width;
  }

  /** Get the height of the source icon. */
  @Override
  public double getSrcHeight() {
    return height;
  }

  /** The icon in one color at the standard icon size */
  public Node createGraphic(Paint color) { return icon(color); }
  /**
   * These aliases, like createGraphic above, all delegate to icon(color), so they behave
   * identically.
   */
  public Node getGraphic(Paint color) { return icon(color); }
  public Node toNode(Paint color) { return icon(color); }
  public Node createNode(Paint color) { return icon(color); }
  public Node getColored(Paint color) { return icon(color); }
  /** The icon in one AWT color at the standard icon size */
  public Node toGraphic(java.awt.Color color) { return icon(UIUtil.toFxColor(color)); }

  /** The icon in one color at the given size */
  public Node icon(Paint color, int size) { return sizedIcon(color, null, null, null, size); }
  /** The icon at a scaled size, rounded to whole pixels */
  public Node icon(Paint color, double size) { return icon(color, (int) Math.round(size)); }
  /**
   * Alias of the int-size icon call. The double overload just above rounds half up, so 15.5
   * becomes 16 and 15.4 becomes 15 before reaching the same call.
   */
  public Node createNode(Paint color, int size) { return icon(color, size); }

  /** The icon with its first layer in one color and its second in another */
  public Node twoToneIcon(Paint color1, Paint color2) { return sizedIcon(color1, color2, null, null, UIUtil.getIconSize()); }

  /** The icon drawn in one color at the given size */
  public Node getColoredIcon(Paint color, int size) { return icon(color, size); }

  /** The icon as an image in one color at the standard icon size */
  public Image getIcon(Paint color) { return getImage(color, null, null, null, UIUtil.getIconSize(), UIUtil.getIconSize()); }
}
