/*
 * Defines every chart mouse tool as an enum constant that carries its icon, an optional drawing
 * component key, an optional tool category and the features it requires. The constructors funnel
 * into one four-argument constructor, which derives the id from the constant name and builds
 * localized short and long names. Callers expose the constants through the ActionItem interface.
 * They resolve stored ids back to constants with find, and getToolBarTools builds the list of
 * tools whose features are enabled.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.FXIcon;
import app.tools.ActionItem;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

public enum Enums$Tool implements ActionItem
{
  /**
   * Icon-only constants take the one-argument constructor, so component and category stay null.
   */
  DRAG_TOOL(Enums$Icon.HAND_DRAG),
  SELECT_TOOL(Enums$Icon.SELECT),
  NO_TOOL(Enums$Icon.NO_TOOL),
  /**
   * Constants with a component and a category but no listed feature go through the three-argument
   * constructor.
   */
  LINE_TOOL(Enums$Icon.LINE_TOOL, "line", Enums$ToolCategory.GENERAL_ANALYSIS),
  HORIZONTAL_LINE_TOOL(Enums$Icon.HLINE_TOOL, "horizontal_line", Enums$ToolCategory.GENERAL_ANALYSIS),
  RULER_TOOL(Enums$Icon.RULER),
  ERASER_TOOL(Enums$Icon.ERASER_TOOL),
  DATA_EDIT_TOOL(Enums$Icon.DATA_EDIT_TOOL),
  ZOOM_TOOL(Enums$Icon.ZOOM_IN),
  TEXT_TOOL(Enums$Icon.TEXT, "comment", Enums$ToolCategory.GENERAL_ANALYSIS),
  /**
   * Four-argument constants name the feature that isAllowed checks before the tool is offered.
   */
  CHANNEL_TOOL(Enums$Icon.CHANNEL_TOOL, "channel", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.CHANNEL),
  SUPPORT_TOOL(Enums$Icon.SUPPORT_TOOL, "support", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.SUPPORT_RESIST),
  RESIST_TOOL(Enums$Icon.RESIST_TOOL, "resist", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.SUPPORT_RESIST),
  LABELLED_LINE_TOOL(Enums$Icon.LABELED_LINE_TOOL, "label_line_tl", Enums$ToolCategory.GENERAL_ANALYSIS),
  PL1_BUY_TOOL(Enums$Icon.PL1_BUY_TOOL, "pl1_buy", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  PL1_SELL_TOOL(Enums$Icon.PL1_SELL_TOOL, "pl1_sell", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  PL2_BUY_TOOL(Enums$Icon.PL2_BUY_TOOL, "pl2_buy", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  PL2_SELL_TOOL(Enums$Icon.PL2_SELL_TOOL, "pl2_sell", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  PL3_BUY_TOOL(Enums$Icon.PL3_BUY_TOOL, "pl3_buy", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  PL3_SELL_TOOL(Enums$Icon.PL3_SELL_TOOL, "pl3_sell", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.PROFIT_LOSS),
  FORK_TOOL(Enums$Icon.FORK_TOOL, "fork", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.FORK),
  VOLUME_PROFILE_TOOL(Enums$Icon.PROFILE, "volume_profile", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.VOLUME_PROFILE),
  TPO_TOOL(Enums$Icon.PROFILE, "tpo", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.VOLUME_PROFILE),
  REGRESSION_TOOL(Enums$Icon.REGRESSION_TOOL, "regression_line", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.REGRESSION),
  REG_CHANNEL_TOOL(Enums$Icon.REGRESSION_CHANNEL_TOOL, "regression_channel", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.REGRESSION),
  REG_CHANNEL_STD_TOOL(Enums$Icon.REGRESSION_CHANNEL_TOOL, "regression_channel_std", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.REGRESSION),

  FIB_EXP_TOOL(Enums$Icon.EXPANSION_TOOL, "fib_expansion", Enums$ToolCategory.FIBONACCI),
  FIB_RETRACE_TOOL(Enums$Icon.RETRACEMENT_TOOL, "fib_retrace", Enums$ToolCategory.FIBONACCI),
  FIB_EXT_TOOL(Enums$Icon.EXTENSION_TOOL, "fib_extension", Enums$ToolCategory.FIBONACCI),
  FIB_RATIO_TOOL(Enums$Icon.RATIO_TOOL, "fib_ratio", Enums$ToolCategory.FIBONACCI, Enums$Feature.ADV_FIBONACCI),
  FIB_FAN_TOOL(Enums$Icon.FAN_TOOL, "fib_fan", Enums$ToolCategory.FIBONACCI, Enums$Feature.ADV_FIBONACCI),
  FIB_ARC_TOOL(Enums$Icon.ARC_TOOL, "fib_arc", Enums$ToolCategory.FIBONACCI, Enums$Feature.ADV_FIBONACCI),
  FIB_CIRCLE_TOOL(Enums$Icon.CIRCLE_TOOL, "fib_circle", Enums$ToolCategory.FIBONACCI, Enums$Feature.ADV_FIBONACCI),
  FIB_TIME_TOOL(Enums$Icon.TIME_RATIO_TOOL, "fib_ratio_timeline", Enums$ToolCategory.FIBONACCI, Enums$Feature.ADV_FIBONACCI),

  CIRCLE_MARKER_TOOL(Enums$Icon.CIRCLE, "circle_marker", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  SQUARE_MARKER_TOOL(Enums$Icon.SQUARE, "square_marker", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  DIAMOND_MARKER_TOOL(Enums$Icon.DIAMOND, "diamond_marker", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  OCTOGON_MARKER_TOOL(Enums$Icon.OCTOGON, "octogon_marker", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  TRIANGLE_UP_MARKER_TOOL(Enums$Icon.TRIANGLE_UP, "triangle_up", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  TRIANGLE_DOWN_MARKER_TOOL(Enums$Icon.TRIANGLE_DOWN, "triangle_down", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  ARROW_UP_MARKER_TOOL(Enums$Icon.ARROW_UP, "arrow_up", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),
  ARROW_DOWN_MARKER_TOOL(Enums$Icon.ARROW_DOWN, "arrow_down", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),

  PRICE_MARKER_TOOL(Enums$Icon.PRICE_MARKER, "price_label_marker", Enums$ToolCategory.MARKER, Enums$Feature.MARKERS),

  TIME_LABEL_TOOL(Enums$Icon.TIME_LABEL, "time_label_bottom", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.TIME_LABEL),
  PRICE_LABEL_TOOL(Enums$Icon.PRICE_LABEL, "price_label_right", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.BASIC_COMPONENTS),
  VWAP_TOOL(Enums$Icon.VWAP, "vwap", Enums$ToolCategory.GENERAL_ANALYSIS, Enums$Feature.VWAP),

  NOTE_TOOL(Enums$Icon.NOTE_TOOL, "note", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  BOX_CALLOUT_TOOL(Enums$Icon.BOX_CALLOUT_TOOL, "box_callout", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  BALLOON_CALLOUT_TOOL(Enums$Icon.BALLOON_TOOL, "balloon_callout", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  LINE_CALLOUT_TOOL(Enums$Icon.LINE_CALLOUT_TOOL, "line_callout", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  ANNOTATION_TOOL(Enums$Icon.ANNOTATION_TOOL, "annotation", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  CURLY_ANNOTATION_TOOL(Enums$Icon.CURLY_ANNOTATION_TOOL, "curly_annotation", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),

  ELLIPSE_TOOL(Enums$Icon.ELLIPSE_TOOL, "ellipse", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  BOX_TOOL(Enums$Icon.BOX_TOOL, "box", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  ROUNDED_BOX_TOOL(Enums$Icon.ROUNDED_BOX_TOOL, "rounded_box", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),
  ARROW_TOOL(Enums$Icon.ARROW_TOOL, "arrow", Enums$ToolCategory.COMMENTARY, Enums$Feature.COMMENTARY),

  IMPULSE_TOOL(Enums$Icon.IMPULSE_TOOL, "impulse", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  LEADING_DIAGONAL_TOOL(Enums$Icon.LEADING_DIAGONAL_TOOL, "leading_diagonal", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  ENDING_DIAGONAL_TOOL(Enums$Icon.ENDING_DIAGONAL_TOOL, "ending_diagonal", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  CORRECTION_TOOL(Enums$Icon.CORRECTIVE_TOOL, "abc_correction", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  COMBINATION_TOOL(Enums$Icon.COMBINATION_TOOL, "combination", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  TRIANGLE_TOOL(Enums$Icon.TRIANGLE_TOOL, "triangle", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  /**
   * With no component string, this call resolves to the varargs constructor, leaving component and
   * category null.
   */
  AUTO_WAVE_TOOL(Enums$Icon.AUTO_WAVE_TOOL, Enums$Feature.AUTO_LABEL),

  WAVE1_MARKER_TOOL(Enums$Icon.WAVE1_TOOL, "ewmarker_1", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVE2_MARKER_TOOL(Enums$Icon.WAVE2_TOOL, "ewmarker_2", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVE3_MARKER_TOOL(Enums$Icon.WAVE3_TOOL, "ewmarker_3", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVE4_MARKER_TOOL(Enums$Icon.WAVE4_TOOL, "ewmarker_4", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVE5_MARKER_TOOL(Enums$Icon.WAVE5_TOOL, "ewmarker_5", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),

  WAVEA_MARKER_TOOL(Enums$Icon.WAVEA_TOOL, "ewmarker_a", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEB_MARKER_TOOL(Enums$Icon.WAVEB_TOOL, "ewmarker_b", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEC_MARKER_TOOL(Enums$Icon.WAVEC_TOOL, "ewmarker_c", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVED_MARKER_TOOL(Enums$Icon.WAVED_TOOL, "ewmarker_d", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEE_MARKER_TOOL(Enums$Icon.WAVEE_TOOL, "ewmarker_e", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEF_MARKER_TOOL(Enums$Icon.WAVEF_TOOL, "ewmarker_f", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEG_MARKER_TOOL(Enums$Icon.WAVEG_TOOL, "ewmarker_g", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEH_MARKER_TOOL(Enums$Icon.WAVEH_TOOL, "ewmarker_h", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEI_MARKER_TOOL(Enums$Icon.WAVEI_TOOL, "ewmarker_i", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEW_MARKER_TOOL(Enums$Icon.WAVEW_TOOL, "ewmarker_w", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEX_MARKER_TOOL(Enums$Icon.WAVEX_TOOL, "ewmarker_x", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEY_MARKER_TOOL(Enums$Icon.WAVEY_TOOL, "ewmarker_y", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  WAVEZ_MARKER_TOOL(Enums$Icon.WAVEZ_TOOL, "ewmarker_z", Enums$ToolCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),

  AUTO_HARMONIC_TOOL(Enums$Icon.AUTO_HARMONIC_TOOL, Enums$Feature.AUTO_HARMONIC),
  AUTO_ABCD_TOOL(Enums$Icon.CORRECTIVE_TOOL, Enums$Feature.AUTO_HARMONIC),

  GARTLEY_TOOL(Enums$Icon.HARMONIC_TOOL, "gartley", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  BAT_TOOL(Enums$Icon.HARMONIC_TOOL, "bat", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  ALT_BAT_TOOL(Enums$Icon.HARMONIC_TOOL, "alt_bat", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  CRAB_TOOL(Enums$Icon.CRAB_TOOL, "crab", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  DEEP_CRAB_TOOL(Enums$Icon.CRAB_TOOL, "deep_crab", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  BUTTERFLY_TOOL(Enums$Icon.CRAB_TOOL, "butterfly", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  ABCD_TOOL(Enums$Icon.CORRECTIVE_TOOL, "abcd", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  ALT_ABCD_TOOL(Enums$Icon.CORRECTIVE_TOOL, "alt_abcd", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  THREE_DRIVES_TOOL(Enums$Icon.THREE_DRIVE_TOOL, "three_drives", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),
  FIVE_0_TOOL(Enums$Icon.FIVE_0_TOOL, "fiveo", Enums$ToolCategory.HARMONIC, Enums$Feature.HARMONIC),

  /**
   * Both features are listed, and isAllowed passes them together to FeatureFlags.hasAllFeatures.
   * The two OFA trade tools are also left out of getToolBarTools whatever isAllowed returns.
   */
  OFA_BUY_TOOL(Enums$Icon.OFA_ALGOX, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),
  OFA_SELL_TOOL(Enums$Icon.OFA_ALGOX, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),

  OFA_VPA_TOOL(Enums$Icon.OFA_VPA, "ofa_volume_profile", Enums$ToolCategory.OTHER, Enums$Feature.OFA),
  /**
   * The _ACTIVE variant reuses the same component key and icon as its base constant, so only the
   * id and the localized names differ.
   */
  OFA_VPA_TOOL_ACTIVE(Enums$Icon.OFA_VPA, "ofa_volume_profile", Enums$ToolCategory.OTHER, Enums$Feature.OFA),

  OFA_DECISION_TOOL(Enums$Icon.OFA_VPA, Enums$Feature.OFA),
  OFA_DECISION_TOOL_ACTIVE(Enums$Icon.OFA_VPA, Enums$Feature.OFA),

  OFA_RANGE_TOOL(Enums$Icon.OFA_VPA, Enums$Feature.OFA),
  OFA_RANGE_TOOL_ACTIVE(Enums$Icon.OFA_VPA, Enums$Feature.OFA),

  OFA_SWING_TOOL(Enums$Icon.OFA_VPA, Enums$Feature.OFA),
  OFA_SWING_TOOL_ACTIVE(Enums$Icon.OFA_VPA, Enums$Feature.OFA);

  /**
   * Equal to name(), so it is unique per constant and is the key that find matches against.
   */
  private String id;
  /**
   * Drawing component key; null for tools built without one.
   */
  private String component;
  private String name;
  private String longName;
  private Enums$Icon icon;
  /**
   * Required features, as received by the varargs constructor; see the delegating constructors for
   * the array they actually pass.
   */
  private Enums$Feature features[];
  /**
   * Grouping among drawing tools; null for tools built without one, unlike getCategory, which is
   * fixed.
   */
  private Enums$ToolCategory category;

  private Enums$Tool(Enums$Icon icon) {
    // Casting null to Enums$Feature, not to an array, makes the varargs call wrap it, so features
    // becomes a one-element array holding null.
    this(icon, (String) null, (Enums$ToolCategory) null, (Enums$Feature) null);
  }

  private Enums$Tool(Enums$Icon icon, String component, Enums$ToolCategory category) {
    // Same wrapping as above: features is an array whose only element is null.
    this(icon, component, category, (Enums$Feature) null);
  }

  /**
   * Single-argument calls such as DRAG_TOOL(icon) bind to the one-argument constructor instead,
   * because a fixed-arity match is chosen before varargs.
   */
  private Enums$Tool(Enums$Icon icon, Enums$Feature ... features) {
    // Here the features array is passed through as given, so its length equals the number of
    // listed features.
    this(icon, (String) null, (Enums$ToolCategory) null, features);
  }

  private Enums$Tool(Enums$Icon icon, String component, Enums$ToolCategory category, Enums$Feature ... features) {
    // name() already returns the constant name inside an enum constructor, so the id never needs
    // to be passed in.
    this.id = name();
    this.icon = icon;
    this.component = component;
    this.features = features;
    this.category = category;
    // The short name is localized using the constant name as the key.
    this.name = Enums.localize(id);
    // This reads the name field set on the previous line, so the two assignments must stay in this
    // order or the long name would be built from null.
    this.longName = Enums.localize("MOUSE_TOOL_LONG_NAME", name);
  }

  @Override
  public String getId() { return id; }

  /**
   * Prefixes the constant name, so LINE_TOOL gives "tool;LINE_TOOL".
   */
  public String getDefaultsId() { return "tool;" + name(); }

  @Override
  public String getName() { return name; }

  @Override
  public String getLongName() { return longName; }

  public String getComponent() { return component; }

  public Enums$ToolCategory getToolCategory() { return category; }

  /**
   * Each tool reports the same action category, TOOLS, whatever its tool category is.
   */
  @Override
  public Object getCategory() { return Enums$ActionCategory.TOOLS; }

  /**
   * Returns null for a tool with no icon; otherwise it asks the icon for its node.
   */
  @Override
  public Node getGraphic() { return (icon == null) ? null : icon.get(); }

  @Override
  public FXIcon getIcon() { return icon; }

  /**
   * The result depends on the features array, so it can change as feature flags change.
   */
  @Override
  public boolean isAllowed() { return FeatureFlags.hasAllFeatures(features); }

  /**
   * Resolves a stored id to its constant, or returns null when none matches. The legacy id
   * "AUTO_GARTLEY_TOOL" is rewritten first, so it yields AUTO_HARMONIC_TOOL.
   */
  public static Enums$Tool find(String id) {
    // the auto gartley tool was replaced by the auto harmonic tool
    if (CommonUtil.areEqual(id, "AUTO_GARTLEY_TOOL")) id = "AUTO_HARMONIC_TOOL";
    // This is a linear scan in declaration order, and since ids are unique at most one constant
    // can match.
    for (Enums$Tool item : values()) {
      if (CommonUtil.areEqual(item.id, id)) return item;
    }
    return null;
  }

  /**
   * Returns a raw List of Enums$Tool in declaration order, holding only the allowed tools.
   * OFA_BUY_TOOL and OFA_SELL_TOOL are always dropped, so if every feature is enabled the list
   * holds all constants but those two.
   */
  public static List getToolBarTools() {
    List list = new ArrayList<>();
    for(Enums$Tool tool : values()) {
      if (tool.isAllowed() && !CommonUtil.isAnyOf(tool, OFA_BUY_TOOL, OFA_SELL_TOOL)) {
        list.add(tool);
      }
    }
    return list;
  }

}
