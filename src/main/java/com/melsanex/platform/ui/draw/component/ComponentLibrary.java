/*
 * Keeps a process-wide registry of chart drawing components keyed by string id, plus an ordered
 * list of stencil groups (ComponentConfig) that name those ids. initialize fills the registry with
 * built-in entries and then builds the default stencil groups that the current feature flags and
 * edition allow. Each built-in entry has an id, a feature tag, a localized name, an optional hint,
 * an icon, an optional Operation and a factory lambda. Persistence goes through SettingsJsonUtil:
 * getNVPs writes the stencil list and the custom components, and fromJSON merges saved stencils
 * over the defaults and re-registers custom components. Because fromJSON matches saved entries
 * against the default stencils that already exist, load has to run after initialize.
 */
package com.melsanex.platform.ui.draw.component;

import app.chart2.AngleWedge;
import app.chart2.AngleWedge2;
import app.chart2.BarCollector2;
import app.chart2.BaseLineTool;
import app.chart2.CrossLine;
import app.chart2.CurlyBrace;
import app.chart2.DefaultCrossLine;
import app.chart2.DefaultDisjointWedge;
import app.chart2.DefaultLineTool;
import app.chart2.DefaultPointTool;
import app.chart2.DefaultRangeTool;
import app.chart2.DownWedgeSquare;
import app.chart2.ExtendedLine;
import app.chart2.FilledShape;
import app.chart2.FilledSupportResist;
import app.chart2.FibonacciStudy;
import app.chart2.FlatBottomWedge;
import app.chart2.FlatTopWedge;
import app.chart2.FreeFormWedge;
import app.chart2.FreeFormWedge2;
import app.chart2.FreeFormWedge3;
import app.chart2.HorizontalLine;
import app.chart2.HorizontalLineTool;
import app.chart2.LabelledLine;
import app.chart2.PresetWedge;
import app.chart2.PriceAxisContext;
import app.chart2.PriceLabel;
import app.chart2.ProfitLossDrawing;
import app.chart2.QuadBase;
import app.chart2.QuadLine;
import app.chart2.QuadPointShape;
import app.chart2.RayLine;
import app.chart2.RectangleShape;
import app.chart2.RegressionChannel2;
import app.chart2.RegressionLine;
import app.chart2.RegressionStdChannel;
import app.chart2.ResistanceZoneBrace;
import app.chart2.SchiffFork;
import app.chart2.SegmentDrawing;
import app.chart2.SpeedLines;
import app.chart2.ChannelComponent;
import app.chart2.ThreePointFigure;
import app.chart2.TimeLabel;
import app.chart2.TironeLevels;
import app.chart2.TopTimeLabel;
import app.chart2.TpoProfileDrawing;
import app.chart2.TwoPointLine;
import app.chart2.UpWedgeSquare;
import app.chart2.VerticalLine;
import app.chart2.VerticalLineDrawing;
import app.chart2.VolumeProfilePainter;
import app.chart2.VwapDrawing;
import app.chart2.WedgeAngle;

import app.drawing.gann.GannDefaultBox;
import app.drawing.gann.GannDefaultFigure;
import app.drawing.gann.GannFan16To1;
import app.drawing.gann.GannFan1To16;
import app.drawing.gann.GannFan1To1;
import app.drawing.gann.GannFan1To2;
import app.drawing.gann.GannFan1To3;
import app.drawing.gann.GannFan1To4;
import app.drawing.gann.GannFan1To8;
import app.drawing.gann.GannFan2To1;
import app.drawing.gann.GannFan3To1;
import app.drawing.gann.GannFan4To1;
import app.drawing.gann.GannFan8To1;
import app.drawing.gann.GannFlaggedBoxA;
import app.drawing.gann.GannFlaggedLineA;
import app.drawing.gann.GannFlaggedLineB;
import app.drawing.gann.GannFlaggedLineC;
import app.drawing.gann.GannGridFan;
import app.drawing.gann.GannLineComponent;
import app.drawing.gann.GannRangeComponent;
import app.drawing.gann.GannRatioComponent;
import app.drawing.gann.GannRatioGridComponent;
import app.drawing.gann.GannRatioTimelineComponent;
import app.drawing.gann.GannRetraceComponent;
import app.drawing.gann.GannSourcePriceRangeComponent;
import app.drawing.gann.GannSourceTimeRangeComponent;
import app.drawing.gann.GannSquareDrawing;
import app.drawing.gann.GannTimeRangeComponent;
import app.drawing.gann.GannTriangle;
import app.drawing.gann.GannWedgeComponent;
import app.drawing.gann.RotatableSquare;

import annotations.BalloonCallout;
import annotations.BoxCallout;
import annotations.BoxDrawing;
import annotations.BraceComponent;
import annotations.CommentComponent;
import annotations.CommentaryCallout;
import annotations.CurlyCallout;
import annotations.EllipseComponent;
import annotations.FourPointCallout;
import annotations.LineCallout;
import annotations.LineComponent;
import annotations.NoteComponent;
import annotations.SquareBraceComponent;
import annotations.ThreePointCallout;
import annotations.TwoPointCallout;

import app.pricelabel.AvgEntryPriceLine;
import app.pricelabel.Entry1PriceLine;
import app.pricelabel.Entry2PriceLine;
import app.pricelabel.Entry3PriceLine;
import app.pricelabel.FreshResistanceZoneBrace;
import app.pricelabel.FreshSupplyZoneBrace;
import app.pricelabel.PurpleTargetPriceLine;
import app.pricelabel.ResistancePriceLine;
import app.pricelabel.StopLossPriceLine;
import app.pricelabel.StopPriceLine;
import app.pricelabel.SupportPriceLine;
import app.pricelabel.TakeProfit1PriceLine;
import app.pricelabel.TakeProfit2PriceLine;
import app.pricelabel.TakeProfit3PriceLine;
import app.pricelabel.TakeProfitPriceLine;
import app.pricelabel.TargetPriceLine;
import app.pricelabel.TriggerPriceLine;
import app.pricelabel.WcInvalidPriceLine;

import app.profile.VolumeProfileStudy2;

import app.studies.presets.AndrewsPitchforkBottomPreset;
import app.studies.presets.AndrewsPitchforkCenterPreset;
import app.studies.presets.AndrewsPitchforkTool;
import app.studies.presets.ArcPreset;
import app.studies.presets.CycleTimelineTool;
import app.studies.presets.ExtendedLinePreset;
import app.studies.presets.ExtendedRayPreset;
import app.studies.presets.FibBarComponent;
import app.studies.presets.FibChannelRange;
import app.studies.presets.FibChannelSymmetric;
import app.studies.presets.FibNumberTimeline;
import app.studies.presets.FibRetraceRange;
import app.studies.presets.FibRetraceSymmetric;
import app.studies.presets.FibSourceTimeRangeComponent;
import app.studies.presets.FibonacciThreePointPreset;
import app.studies.presets.FiveWaveFanPreset;
import app.studies.presets.FourPointPitchforkPreset;
import app.studies.presets.HorizontalRayPreset;
import app.studies.presets.ParallelChannelPreset;
import app.studies.presets.ProjectionTool;
import app.studies.presets.RatioRayPreset;
import app.studies.presets.RatioSpeedResistancePreset;
import app.studies.presets.RatioTimelineTool;
import app.studies.presets.RegressionChannelTool;
import app.studies.presets.RegressionLineTool;
import app.studies.presets.RegressionRangeTool;
import app.studies.presets.RegressionSlopeTool;
import app.studies.presets.RegressionTrendTool;
import app.studies.presets.RegressionVarianceTool;
import app.studies.presets.SimpleChannelPreset;
import app.studies.presets.SineWaveTool;
import app.studies.presets.SlopedTrendTool;
import app.studies.presets.SpeedResistancePreset;
import app.studies.presets.StandaloneLabelTool;
import app.studies.presets.ThreePointPatternTool;
import app.studies.presets.TimeCycleTool;
import app.studies.presets.TrendLineVariantPreset;

import app.licensing.AppSettings;

import app.wave.CombinedWave;
import app.wave.Correction;
import app.wave.DefaultDiagonalWave;
import app.wave.EndingDiagonal;
import app.wave.EndingDiagonalWave;
import app.wave.ImpulseWave;
import app.wave.InvertedCorrection;
import app.wave.LeadingDiagonal;
import app.wave.SixPointWave;
import app.wave.TripleComboDown;
import app.wave.TripleComboUp;
import app.wave.TriangleWave;
import app.wave.WaveZigzag;
import app.wave.ZigZagTenPoint;
import app.wave.ZigZagTenPointAlt;
import app.wave.ZigzagWave;

import synerel.SyneRelMarker;

import harmonic.AbcdBearPattern;
import harmonic.ABCDPattern;
import harmonic.AltAbcdPattern;
import harmonic.AltBatPattern;
import harmonic.BatPattern;
import harmonic.BearishCypherPattern;
import harmonic.BearishDeepCrabPattern;
import harmonic.BearishGartleyPattern;
import harmonic.BullishCypherPattern;
import harmonic.BullishDeepCrabPattern;
import harmonic.BullishGartleyPattern;
import harmonic.ButterflyPattern;
import harmonic.CrabPattern;
import harmonic.CrabPattern2;
import harmonic.FiveOAltPattern;
import harmonic.FiveOPattern;
import harmonic.InvertedAltAbcdPattern;
import harmonic.InvertedAltBatPattern;
import harmonic.InvertedBatPattern;
import harmonic.InvertedButterflyPattern;
import harmonic.SharkPattern;
import harmonic.SharkPattern2;
import harmonic.ThreeDrivesPattern;
import harmonic.ThreeDrivesVariantPattern;

import markers.ZeroMarker;
import markers.CircleMarker;
import markers.DiamondMarker;
import markers.DownArrowMarker;
import markers.DownTriangleMarker;
import markers.LeftArrowMarker;
import markers.MarkerComponentA;
import markers.MarkerComponentB;
import markers.MarkerComponentC;
import markers.MarkerD;
import markers.MarkerE;
import markers.MarkerEight;
import markers.MarkerFive;
import markers.MarkerFour;
import markers.MarkerNine;
import markers.MarkerOne;
import markers.MarkerQm;
import markers.MarkerSeven;
import markers.MarkerSix;
import markers.MarkerThree;
import markers.MarkerTwo;
import markers.MarkerW;
import markers.OctagonMarker;
import markers.PriceLabelMarker;
import markers.RightArrowMarker;
import markers.SquareMarker;
import markers.UpArrowBasicMarker;
import markers.UpTriangleMarker;
import markers.XMarker;
import markers.YMarker;
import markers.ZMarker;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.BuiltInComponentData.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * All state lives in the two static fields at the bottom, and instances hold nothing of their own.
 * save, saveTo and load create a throwaway instance only because the SettingsJsonUtil
 * serialization methods are instance methods that must read or replace that static state.
 */
public class ComponentLibrary implements SettingsJsonUtil {
  /**
   * Builds the name-value pairs that toJSON writes: first the whole stencil list under "stencils",
   * then every registered component whose isCustom is true under "customComponents". Built-in
   * components are not written, since registerBuiltInComponents recreates them from code on each
   * initialize.
   */
  @Override
  public List getNVPs() {
    // CommonUtil.toList wraps the single stencils pair in a list, and that list has to accept add,
    // because the customComponents pair is appended to it below.
    List json = CommonUtil.toList(listNvp("stencils", stencils));
    List list = new ArrayList();
    // components is a HashMap, so the custom components come out in no fixed order. Each one is
    // cast to CustomComponentData, so any component that reports isCustom true has to be of that
    // type.
    for(Component component : (Collection<Component>)components.values()) {
      if (component.isCustom())
        list.add((CustomComponentData)component);
    }
    json.add(listNvp("customComponents", list));
    return json;
  }

  @Override
  public void fromJSON(JSONObject obj) {
    // Without a "stencils" key nothing changes. "customComponents" is not read either in that
    // case, so an object that holds only custom components is ignored.
    if (!obj.has("stencils"))
      return;

    // The merged list is built separately and assigned to stencils only after the merge, because
    // the loops below still read the current default list while they match names.
    List<ComponentConfig> stencils2 = new ArrayList<ComponentConfig>();
    for(JSONObject cfgObj : obj.getObjList("stencils")) {
      // A saved entry becomes a full ComponentConfig only when it is flagged custom and the
      // custom-component feature is on. With the feature off, a custom entry falls through to the
      // name match below and is kept only if a default stencil has the same name.
      if (cfgObj.is("custom") && FeatureFlags.hasCustomComponents()) {
        ComponentConfig config = new ComponentConfig();
        // A custom config takes every setting from its saved object. A built-in entry, by
        // contrast, keeps only the saved visibility.
        config.fromJSON(cfgObj);
        stencils2.add(config);
      }
      else {
        // Searches the current stencils by name, so stencils must already hold the defaults that
        // initialize creates; a null list makes this loop throw. The matched default object itself
        // is reused and has its visibility overwritten, so the old default list and the merged
        // list share those objects.
        for(ComponentConfig config : (List<ComponentConfig>)stencils) {
          if (CommonUtil.isEqual(config.getName(), cfgObj.str("name"))) {
            config.setVisible(cfgObj.is("visible"));
            stencils2.add(config);
            // Stops at the first default with that name. If the saved array names the same stencil
            // twice, the same config object is added to stencils2 twice, and the later saved
            // visible flag applies to both references.
            break;
          }
        }
      }
    }

    // add default stencils that are missing from the saved list
    if (!CommonUtil.isEmpty(stencils)) {
      for(ComponentConfig config : (List<ComponentConfig>)stencils) {
        // Custom configs already in the current list are never re-added here. Only the custom
        // entries present in the saved array survive a load.
        if (config.isCustom()) continue;
        boolean found = false;
        // Compares names against everything merged so far, including defaults appended earlier in
        // this loop. found can only turn true, so the position of a match does not change the
        // result.
        for(ComponentConfig config2 : stencils2) {
          if (CommonUtil.isEqual(config.getName(), config2.getName()))
            found = true;
        }
        // A default that the saved file does not know goes after all saved entries, in default
        // order. An example is a group that exists now because a feature flag is on but is absent
        // from the file.
        if (!found) stencils2.add(config);
      }
    }

    // From here on the merged list replaces the default list. The objects reused from the defaults
    // keep their updated visibility.
    stencils = stencils2;

    // Custom components are registered only after the stencils are replaced. If parsing one of
    // them fails, the stencils are already replaced, and the custom components parsed before it
    // stay registered.
    if (FeatureFlags.hasCustomComponents()) {
      for(JSONObject custObj : obj.getObjList("customComponents")) {
        // Each component is built from its own JSON object and registered in array order. A
        // component whose id is already registered, built-in or custom, replaces that entry. When
        // two saved components share an id, the later one stays.
        CustomComponentData component = CustomComponentData.fromJson(custObj);
        ComponentLibrary.register(component);
      }
    }
  }

  /**
   * Fills the component registry and then builds the default stencils from the current feature
   * flags. load and fromJSON rely on this having run, because their merge looks up saved stencils
   * by name among these defaults.
   */
  public static void initialize() {
    registerBuiltInComponents();
    createDefaultStencils();
  }

  /**
   * Serialises a fresh instance, which reads the static state, into components.json inside the
   * directory that Workspace.findDir returns for "components".
   */
  public static void save() {
    File file = new File(Workspace.findDir("components"), "components.json");
    CommonUtil.writeJson(file, new ComponentLibrary().toJSON());
  }

  /**
   * Writes the same content as save, but to a file the caller chooses, and through
   * CommonUtil.saveJson instead of writeJson.
   */
  public static void saveTo(File file) {
    CommonUtil.saveJson(file, new ComponentLibrary().toJSON());
  }

  /**
   * Reads the file that Workspace.findFile("components") returns and merges it into the current
   * state through fromJSONString on a throwaway instance. Run initialize first, so that the
   * default stencils exist to merge against.
   */
  public static void load() {
    try {
      String json = CommonUtil.readFile(Workspace.findFile("components"));
      // When the text read counts as empty under CommonUtil.isEmpty, the stencils and registry
      // stay as initialize left them.
      if (CommonUtil.isEmpty(json)) return;
      new ComponentLibrary().fromJSONString(json);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Name and hint keys are turned into display text through BarAggregator.localize at registration
   * time. Each BuiltInComponentData therefore holds the text localize returned when initialize
   * ran, and later calls to localize do not change it.
   */
  private static String localize(String id, Object... args) { return BarAggregator.localize(id, args); }

  /**
   * Returns the live list, not a copy, so adding, removing or reordering through it changes what
   * getNVPs saves and what getUnstencilledNames checks. The field is null until initialize,
   * setStencils or a fromJSON call with stencils has assigned it.
   */
  public static List getStencils() { return stencils; }
  /**
   * Stores the caller's list itself, so changes the caller makes to that list later show up here
   * too.
   */
  public static void setStencils(List stencils) { ComponentLibrary.stencils = stencils; }

  /** Returns the ids of components that do not appear in any stencils list */
  public static List getUnstencilledNames() {
    // Ids are read through each config's getIds, so a config with no ids adds nothing to the set.
    List unstencilled = new ArrayList<>();
    Set stencilled = new HashSet<>();
    // Collects every id that any stencil names into a set, so an id listed in several groups, such
    // as "line", counts once. stencils must be non-null here.
    for(ComponentConfig config : (List<ComponentConfig>)getStencils()) {
      for(String id : (List<String>)config.getIds())
        stencilled.add(id);
    }
    // Walks a snapshot of the registry, built-in and custom alike, and keeps the ids missing from
    // the set, in HashMap iteration order. Example: registry ids {line, note, ofa_volume_profile}
    // with stencils that name line and note give [ofa_volume_profile].
    for(Component component : (List<Component>)getAllComponents()) {
      if (!stencilled.contains(component.getId()))
        unstencilled.add(component.getId());
    }
    return unstencilled;
  }

  /**
   * Rebuilds stencils from scratch. Each group is one ComponentConfig with a localized name and a
   * list of id strings, and it is added only when its flag check passes, so the number and order
   * of groups depend on the feature flags and the edition. Ids are plain strings matched against
   * registry ids, and one id may appear in several groups: "fib_retrace" appears in the TSU,
   * Basic, TSU Fibonacci and Fibonacci groups.
   */
  private static void createDefaultStencils() {
    // Replaces any earlier list, so calling this after a load discards the loaded visibility and
    // order.
    stencils = new ArrayList();
    // One variable is reused for every group. Each config is added to stencils before addIds fills
    // it, which works because the list holds a reference to the object, not a copy.
    ComponentConfig config = null;

    // General
    if (FeatureFlags.hasGeneralComponents()) {
      config = new ComponentConfig(localize("STENCIL_GENERAL"));
      stencils.add(config);
      config.addIds("volume_profile", "tpo", "vwap", "price_label_left", "price_label_right", "support_zone", "resistance_zone", "time_label_top", "time_label_bottom", "horizontal_line", "ext_horizontal_line", "vertical_line", "ext_vertical_line",
          "line", "extended_line", "channel", "extended_channel", "quad_line", "tirone_levels", "speed_lines", "fork", "label_line_tl", "label_line_bl", "label_line_cl", "mschiff", "range", "support", "resist", "cross_line", "pl1_buy", "pl1_sell", "pl2_buy", "pl2_sell",
          "pl3_buy", "pl3_sell", "src_price_range", "src_time_range", "time_range", "cycle", "angle_wedge","square_wedge","free_wedge","angle_wedge_ext","square_wedge_ext","free_wedge_ext","disjoint_angle_wedge", "disjoint_free_wedge", "flat_top_wedge", "flat_bottom_wedge", "curve", "double_curve",
          "regression_line", "ext_regression_line", "regression_channel", "ext_regression_channel", "regression_channel_std",
          "circle_radius", "circle_diameter", "triangle_shape", "quadrilateral", "ellipse", "price_box", "cross_grid",
          "time_cycle", "sine_wave");
    }

    if (FeatureFlags.hasFeature(Enums$Feature.ASPEN_PL)) {
      // Guarded by the ASPEN_PL feature rather than a dedicated has-method. It lists ids
      // registered under the PRICE_LABEL feature, together with the frz_zone and fsz_zone ids
      // registered under ZONE.
      config = new ComponentConfig(localize("STENCIL_ASPEN_LABELS"));
      stencils.add(config);
      config.addIds("frz_zone", "fsz_zone", "price_label_wc_invalid",
      "price_label_support", "price_label_resistence",
      "price_label_target", "price_label_entry1", "price_label_entry2", "price_label_entry3",  "price_label_take_profit1", "price_label_take_profit2", "price_label_take_profit3",
      "price_label_sl", "price_label_avg", "price_label_tp");
    }

    // TSU Components
    if (FeatureFlags.hasFeature(Enums$Feature.TSU_CHARTS_COMPONENTS)) {
      // Shares several ids with the Basic group (comment, line, fib_retrace, fib_extension and the
      // line variants) and adds the three price_label_tsu ids.
      config = new ComponentConfig(localize("STENCIL_TSU_COMPONENTS"));
      stencils.add(config);
      config.addIds("comment","line","fib_retrace", "fib_extension", "extended_line", "horizontal_line", "ext_horizontal_line", "vertical_line", "ext_vertical_line",
          "price_label_tsu_trigger", "price_label_tsu_target", "price_label_tsu_stop", "price_label_left", "price_label_right");
    }

    // Basic Components
    if (FeatureFlags.hasFeature(Enums$Feature.BASIC_COMPONENTS) && CommonUtil.contains(AppSettings.getEdition(),
        Enums$Edition.ANALYST, Enums$Edition.CHARTS, Enums$Edition.CHARTS_PLUS, Enums$Edition.TSU_CHARTS, Enums$Edition.STRATEGY)) {
      // Needs both the BASIC_COMPONENTS feature and an edition among ANALYST, CHARTS, CHARTS_PLUS,
      // TSU_CHARTS and STRATEGY. With the feature on but any other edition, the group is left out.
      config = new ComponentConfig(localize("STENCIL_BASIC_COMPONENTS"));
      stencils.add(config);
      config.addIds("comment","line","fib_retrace", "fib_extension", "fib_expansion", "extended_line", "horizontal_line", "ext_horizontal_line", "vertical_line", "ext_vertical_line",
          "price_label_left", "price_label_right", "fork", "channel", "ellipse", "box", "arrow_up", "arrow_down", "arrow_right", "arrow_left",
          "support", "resist", "cross_line", "pl1_buy", "pl1_sell", "pl2_buy", "pl2_sell", "pl3_buy", "pl3_sell");
    }

    // TSU Fibonacci Components
    if (FeatureFlags.hasFeature(Enums$Feature.TSU_FIB_COMPONENTS)) {
      // Holds seven Fibonacci ids, and the full Fibonacci group below lists every one of them too.
      config = new ComponentConfig(localize("STENCIL_TSU_FIB_COMPONENTS"));
      stencils.add(config);
      config.addIds("fib_retrace","fib_extension","fib_expansion","fib_fan","fib_src_time_range", "fib_ratio_timeline", "fib_bar_timeline");
    }

    // Commentary
    if (FeatureFlags.hasCommentary()) {
      // Text and annotation tools. ellipse and box also appear in the Basic group.
      config = new ComponentConfig(localize("STENCIL_COMMENTARY"));
      stencils.add(config);
      config.addIds("balloon_callout", "line_callout", "box_callout", "annotation", "curly_annotation", "note", "comment", "ellipse", "box",
          "rounded_box", "arrow", "curve1", "curve2", "curly_brace", "square_brace");
    }

    // Markers
    if (FeatureFlags.hasMarkers()) {
      // Marker ids. The four arrow ids here are the same ones the Basic group lists.
      config = new ComponentConfig(localize("STENCIL_MARKERS"));
      stencils.add(config);
    config.addIds("triangle_up", "triangle_down", "arrow_up", "arrow_down", "arrow_right", "arrow_left", "circle_marker", "square_marker", "diamond_marker", "octogon_marker", "price_label_marker",
        "marker_qm", "marker_zero", "marker_one", "marker_two", "marker_three", "marker_four", "marker_five", "marker_six", "marker_seven", "marker_eight", "marker_nine",
            "marker_a", "marker_b", "marker_c", "marker_d", "marker_e", "marker_w", "marker_x", "marker_y", "marker_z");
    }

    // Fibonacci
    if (FeatureFlags.hasFibonacci()) {
      // Besides the ratio tools, this group holds the channel, regression and fork variants
      // registered under ADV_FIBONACCI.
      config = new ComponentConfig(localize("STENCIL_FIBONACCI"));
      stencils.add(config);
      config.addIds("fib_retrace", "fib_extension", "fib_expansion", "fib_retrace_no_lines", "fib_extension_no_lines", "fib_expansion_no_lines", "fib_circle", "fib_fan", "fib_arc", "fib_half_arc",
          "fib_ratio", "fib_wedge", "fib_box", "fib_grid", "fib_src_price_range", "fib_src_time_range", "fib_time_range", "fib_ratio_timeline", "fib_bar_timeline", "fib_range", "fib_bar",
          "channel_retrace", "channel_extension", "regression_retrace", "regression_extension", "regression_fan", "regression_circle", "regression_arc", "regression_half_arc",
          "reg_channel_retrace", "reg_channel_ext", "fork_top", "fork_bottom", "fork_center");
    }

    // Gann
    if (FeatureFlags.hasGann()) {
      // Mixes ids registered under GANN and ADV_GANN, so the presence of this group does not mean
      // every id in it carries the same feature tag.
      config = new ComponentConfig(localize("STENCIL_GANN"));
      stencils.add(config);
      config.addIds("pyrapoint", "cross_square", "rotatable_square", "gann_grid", "gann_1x1", "gann_2x1", "gann_3x1", "gann_4x1", "gann_8x1", "gann_16x1", "gann_1x2", "gann_1x3", "gann_1x4", "gann_1x8",
          "gann_1x16", "gann_fan", "gann_retrace", "gann_extension", "gann_expansion", "gann_circle", "gann_arc", "gann_half_arc", "gann_wedge", "gann_ratio", "gann_range", "gann_src_price_range",
          "gann_src_time_range", "gann_time_range", "gann_ratio_timeline", "gann_box", "gann_ratio_grid");
    }

    // Elliott Wave
    if (FeatureFlags.hasSyneRel()) {
      // The hasSyneRel flag creates two groups at once: the wave patterns here and the wave
      // markers below. The bull ids come first, followed by their _bear counterparts.
      config = new ComponentConfig(localize("STENCIL_ELLIOTT_WAVE"));
      stencils.add(config);
      config.addIds("impulse","leading_diagonal","ending_diagonal",
          "abc_correction","triangle","triangle9",
          "combination","triple_combination", "impulse_bear","leading_diagonal_bear","ending_diagonal_bear", "abc_correction_bear",
          "triangle_bear","triangle9_bear", "combination_bear", "triple_combination_bear");

      // Reassigning config points addIds at the new group. The pattern group built above is
      // already in stencils and keeps its ids.
      config = new ComponentConfig(localize("STENCIL_ELLIOTT_WAVE_MARKERS"));
      stencils.add(config);
      config.addIds("ewmarker_1", "ewmarker_2", "ewmarker_3", "ewmarker_4", "ewmarker_5", "ewmarker_a", "ewmarker_b", "ewmarker_c", "ewmarker_d",
            "ewmarker_e", "ewmarker_f", "ewmarker_g", "ewmarker_h", "ewmarker_i", "ewmarker_w", "ewmarker_x", "ewmarker_y", "ewmarker_z");
    }
    // Each harmonic id is followed by its _bear id, the same pairing used when these ids are
    // registered.
    if (FeatureFlags.hasHarmonic()) {
      config = new ComponentConfig(localize("STENCIL_HARMONICS"));
      stencils.add(config);
      config.addIds("gartley", "gartley_bear", "butterfly", "butterfly_bear", "crab", "crab_bear", "deep_crab", "deep_crab_bear", "bat",
          "bat_bear", "alt_bat", "alt_bat_bear", "shark", "shark_bear", "cypher", "cypher_bear", "abcd", "abcd_bear", "alt_abcd",
          "alt_abcd_bear", "fiveo", "fiveo_bear",
          "three_drives","three_drives_bear");
    }
  }

  /**
   * Registers every built-in component by id. Each call passes the id, the feature tag stored with
   * it, a name key, an icon, an optional Operation stored next to the icon, and a factory lambda
   * that builds the drawing from its single parameter p. Several ids share a name key; every
   * label_line_* id, for example, uses CMP_LABELLED_LINE. Entries go into a HashMap by id, so a
   * later call with an id already used replaces the earlier entry, and the order of calls has no
   * effect on lookup.
   */
  private static void registerBuiltInComponents() {
    addBuiltIn("channel", Enums$Feature.CHANNEL, "CMP_CHANNEL", ComponentIcon.CHANNEL, p -> new ChannelComponent(p));
    addBuiltIn("channel", Enums$Feature.CHANNEL, "CMP_CHANNEL", ComponentIcon.CHANNEL, p -> new ChannelComponent(p));
    addBuiltIn("extended_channel", Enums$Feature.CHANNEL, "CMP_EXTENDED_CHANNEL", ComponentIcon.CHANNEL_EXTENDED, p -> new PresetWedge(p));
    addBuiltIn("fork", Enums$Feature.FORK, "CMP_FORK", ComponentIcon.FORK, p -> new BarCollector2(p));
    addBuiltIn("mschiff", Enums$Feature.FORK, "CMP_MSCHIFF", ComponentIcon.FORK, p -> new SchiffFork(p));
    addBuiltIn("line", Enums$Feature.BASIC_COMPONENTS, "CMP_TREND_LINE", ComponentIcon.TREND_LINE, p -> new BaseLineTool(p));
    addBuiltIn("extended_line", Enums$Feature.BASIC_COMPONENTS, "CMP_EXTENDED_LINE", ComponentIcon.TREND_LINE_EXT, p -> new DefaultLineTool(p));
    // The nine labelled-line ids differ only in the Enums$Location passed to LabelledLine and in
    // their icons. The right-hand variants have no icon of their own and reuse the left-hand icon
    // with FLIP_HORIZONTAL.
    addBuiltIn("label_line_tl", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_TL, p -> new LabelledLine(p, Enums$Location.TOP_LEFT));
    addBuiltIn("label_line_tc", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_TC, p -> new LabelledLine(p, Enums$Location.TOP_MIDDLE));
    addBuiltIn("label_line_tr", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_TL, Operation.FLIP_HORIZONTAL, p -> new LabelledLine(p, Enums$Location.TOP_RIGHT));
    addBuiltIn("label_line_bl", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_BL, p -> new LabelledLine(p, Enums$Location.BOTTOM_LEFT));
    addBuiltIn("label_line_bc", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_BC, p -> new LabelledLine(p, Enums$Location.BOTTOM_MIDDLE));
    addBuiltIn("label_line_br", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_BL, Operation.FLIP_HORIZONTAL, p -> new LabelledLine(p, Enums$Location.BOTTOM_RIGHT));
    addBuiltIn("label_line_cl", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_CL, p -> new LabelledLine(p, Enums$Location.CENTER_LEFT));
    addBuiltIn("label_line_cc", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_CC, p -> new LabelledLine(p, Enums$Location.CENTER));
    addBuiltIn("label_line_cr", Enums$Feature.PRICE_LABEL, "CMP_LABELLED_LINE", ComponentIcon.LABELLED_LINE_CL, Operation.FLIP_HORIZONTAL, p -> new LabelledLine(p, Enums$Location.CENTER_RIGHT));
    // Left and right price labels share one class and one name key, and are told apart by the
    // Enums$Align argument and the icon.
    addBuiltIn("price_label_left", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL", ComponentIcon.PRICE_LABEL, p -> new PriceLabel(p, Enums$Align.LEFT));
    addBuiltIn("price_label_right", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL", ComponentIcon.PRICE_LABEL_RIGHT, p -> new PriceLabel(p, Enums$Align.RIGHT));
    // The fixed-role price lines below each use their own class with no extra constructor
    // argument. Several share one icon; the three take-profit ids, for example, all use
    // PRICE_LABEL_GREEN_DASH.
    addBuiltIn("price_label_wc_invalid", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_WC_INVALID", ComponentIcon.PRICE_LABEL, Operation.FLIP_HORIZONTAL, p -> new WcInvalidPriceLine(p));
    addBuiltIn("price_label_take_profit1", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TAKE_PROFIT1", ComponentIcon.PRICE_LABEL_GREEN_DASH, p -> new TakeProfit1PriceLine(p));
    addBuiltIn("price_label_take_profit2", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TAKE_PROFIT2", ComponentIcon.PRICE_LABEL_GREEN_DASH, p -> new TakeProfit2PriceLine(p));
    addBuiltIn("price_label_take_profit3", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TAKE_PROFIT3", ComponentIcon.PRICE_LABEL_GREEN_DASH, p -> new TakeProfit3PriceLine(p));
    addBuiltIn("price_label_entry1", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_ENTRY1", ComponentIcon.PRICE_LABEL_BLUE_DASH, p -> new Entry1PriceLine(p));
    addBuiltIn("price_label_entry2", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_ENTRY2", ComponentIcon.PRICE_LABEL_BLUE_DASH, p -> new Entry2PriceLine(p));
    addBuiltIn("price_label_entry3", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_ENTRY3", ComponentIcon.PRICE_LABEL_BLUE_DASH, p -> new Entry3PriceLine(p));
    addBuiltIn("price_label_target", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TARGET", ComponentIcon.PRICE_LABEL_PURPLE, p -> new PurpleTargetPriceLine(p));
    addBuiltIn("price_label_support", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_SUPPORT", ComponentIcon.PRICE_LABEL_BLUE, p -> new SupportPriceLine(p));
    addBuiltIn("price_label_resistence", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_RESISTENCE", ComponentIcon.PRICE_LABEL_RED, p -> new ResistancePriceLine(p));
    addBuiltIn("price_label_sl", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_STOP_LOSS", ComponentIcon.PRICE_LABEL_RED_DASH, p -> new StopLossPriceLine(p));
    addBuiltIn("price_label_tp", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TAKE_PROFIT", ComponentIcon.PRICE_LABEL_GREEN_DASH, p -> new TakeProfitPriceLine(p));
    addBuiltIn("price_label_avg", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_AVG_ENTRY", ComponentIcon.PRICE_LABEL_BLUE_DASH, p -> new AvgEntryPriceLine(p));
    addBuiltIn("price_label_tsu_stop", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TSU_STOP", ComponentIcon.PRICE_LABEL_RED, p -> new StopPriceLine(p));
    addBuiltIn("price_label_tsu_trigger", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TSU_TRIGGER", ComponentIcon.PRICE_LABEL_GREEN, p -> new TriggerPriceLine(p));
    addBuiltIn("price_label_tsu_target", Enums$Feature.PRICE_LABEL, "CMP_PRICE_LABEL_TSU_TARGET", ComponentIcon.PRICE_LABEL_GREEN, p -> new TargetPriceLine(p));
    // Top and bottom time labels share CMP_TIME_LABEL and the TIME_LABEL icon. The bottom one adds
    // FLIP_VERTICAL and uses a different class.
    addBuiltIn("time_label_top", Enums$Feature.TIME_LABEL, "CMP_TIME_LABEL", ComponentIcon.TIME_LABEL, p -> new TopTimeLabel(p));
    addBuiltIn("time_label_bottom", Enums$Feature.TIME_LABEL, "CMP_TIME_LABEL", ComponentIcon.TIME_LABEL, Operation.FLIP_VERTICAL, p -> new TimeLabel(p));
    addBuiltIn("horizontal_line", Enums$Feature.BASIC_COMPONENTS, "CMP_HORIZONTAL_LINE", ComponentIcon.HORIZONTAL_LINE, p -> new HorizontalLine(p));
    // The vertical line ids reuse the horizontal-line icons with ROTATE_90 rather than having
    // icons of their own.
    addBuiltIn("ext_vertical_line", Enums$Feature.BASIC_COMPONENTS, "CMP_EXT_VERTICAL_LINE", ComponentIcon.HORIZONTAL_LINE_EXT, Operation.ROTATE_90, p -> new VerticalLineDrawing(p));
    addBuiltIn("ext_horizontal_line", Enums$Feature.BASIC_COMPONENTS, "CMP_EXT_HORIZONTAL_LINE", ComponentIcon.HORIZONTAL_LINE_EXT, p -> new HorizontalLineTool(p));
    addBuiltIn("vertical_line", Enums$Feature.BASIC_COMPONENTS, "CMP_VERTICAL_LINE", ComponentIcon.HORIZONTAL_LINE, Operation.ROTATE_90, p -> new VerticalLine(p));
    // volume_profile and tpo share the VOLUME_PROFILE feature. ofa_volume_profile uses the same
    // icon but is tagged with the OFA feature.
    addBuiltIn("volume_profile", Enums$Feature.VOLUME_PROFILE, "CMP_VOLUME_PROFILE", ComponentIcon.VOLUME_PROFILE, p -> new VolumeProfilePainter(p));
    addBuiltIn("tpo", Enums$Feature.VOLUME_PROFILE, "CMP_TPO", ComponentIcon.VOLUME_PROFILE, p -> new TpoProfileDrawing(p));
    addBuiltIn("ofa_volume_profile", Enums$Feature.OFA, "CMP_OFA_VOLUME_PROFILE", ComponentIcon.VOLUME_PROFILE, p -> new VolumeProfileStudy2(p));
    addBuiltIn("vwap", Enums$Feature.VWAP, "CMP_VWAP", ComponentIcon.VWAP, p -> new VwapDrawing(p));
    // Most wedge shapes come as a plain id and an _ext id that share a name key but have separate
    // icons and classes.
    addBuiltIn("square_wedge", Enums$Feature.WEDGE, "CMP_SQUARE_WEDGE", ComponentIcon.SQUARE_WEDGE, p -> new DownWedgeSquare(p));
    addBuiltIn("angle_wedge", Enums$Feature.WEDGE, "CMP_ANGLE_WEDGE", ComponentIcon.ANGLE_WEDGE, p -> new AngleWedge(p));
    addBuiltIn("free_wedge", Enums$Feature.WEDGE, "CMP_FREE_WEDGE", ComponentIcon.FREE_WEDGE, p -> new FreeFormWedge3(p));
    addBuiltIn("square_wedge_ext", Enums$Feature.WEDGE, "CMP_SQUARE_WEDGE", ComponentIcon.SQUARE_WEDGE_EXT, p -> new UpWedgeSquare(p));
    addBuiltIn("angle_wedge_ext", Enums$Feature.WEDGE, "CMP_ANGLE_WEDGE", ComponentIcon.ANGLE_WEDGE_EXT, p -> new WedgeAngle(p));
    addBuiltIn("free_wedge_ext", Enums$Feature.WEDGE, "CMP_FREE_WEDGE", ComponentIcon.FREE_WEDGE_EXT, p -> new FreeFormWedge(p));
    addBuiltIn("disjoint_angle_wedge", Enums$Feature.WEDGE, "CMP_DISJOINT_ANGLE_WEDGE", ComponentIcon.DISJOINT_ANGLE_WEDGE, p -> new AngleWedge2(p));
    addBuiltIn("disjoint_free_wedge", Enums$Feature.WEDGE, "CMP_DISJOINT_FREE_WEDGE", ComponentIcon.DISJOINT_FREE_WEDGE, p -> new FreeFormWedge2(p));
    addBuiltIn("flat_top_wedge", Enums$Feature.WEDGE, "CMP_FLAT_TOP_WEDGE", ComponentIcon.FLAT_TOP_WEDGE, p -> new FlatTopWedge(p));
    addBuiltIn("flat_bottom_wedge", Enums$Feature.WEDGE, "CMP_FLAT_BOTTOM_WEDGE", ComponentIcon.FLAT_BOTTOM_WEDGE, p -> new FlatBottomWedge(p));
    addBuiltIn("src_price_range", Enums$Feature.PRICE_RANGE, "CMP_PRICE_RANGE", ComponentIcon.PRICE_RANGE_SRC, p -> new FibonacciStudy(p));
    addBuiltIn("src_time_range", Enums$Feature.TIME_RANGE, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE_SRC, p -> new QuadPointShape(p));
    addBuiltIn("time_range", Enums$Feature.TIME_RANGE, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE, p -> new QuadBase(p));
    addBuiltIn("time_cycle", Enums$Feature.CYCLE, "CMP_TIME_CYCLE", ComponentIcon.TIME_CYCLE, p -> new TimeCycleTool(p));
    addBuiltIn("sine_wave", Enums$Feature.CYCLE, "CMP_SINE_WAVE", ComponentIcon.SINE_WAVE, p -> new SineWaveTool(p));
    addBuiltIn("range", Enums$Feature.RANGE_CMP, "CMP_RANGE", ComponentIcon.RANGE, p -> new PriceAxisContext(p));
    // The six profit/loss ids all build ProfitLossDrawing with p cast to Graph, an int of 1, 2 or
    // 3 matching the digit in the id, and true for _buy or false for _sell. For example, pl2_sell
    // calls new ProfitLossDrawing((Graph)p, 2, false). The sell ids reuse the buy icon with
    // FLIP_VERTICAL.
    addBuiltIn("pl1_buy", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS1", ComponentIcon.PROFIT_LOSS, p -> new ProfitLossDrawing((Graph)p, 1, true));
    addBuiltIn("pl1_sell", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS1", ComponentIcon.PROFIT_LOSS, Operation.FLIP_VERTICAL, p -> new ProfitLossDrawing((Graph)p, 1, false));
    addBuiltIn("pl2_buy", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS2", ComponentIcon.PROFIT_LOSS2, p -> new ProfitLossDrawing((Graph)p, 2, true));
    addBuiltIn("pl2_sell", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS2", ComponentIcon.PROFIT_LOSS2, Operation.FLIP_VERTICAL, p -> new ProfitLossDrawing((Graph)p, 2, false));
    addBuiltIn("pl3_buy", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS3", ComponentIcon.PROFIT_LOSS3, p -> new ProfitLossDrawing((Graph)p, 3, true));
    addBuiltIn("pl3_sell", Enums$Feature.PROFIT_LOSS, "CMP_PROFIT_LOSS3", ComponentIcon.PROFIT_LOSS3, Operation.FLIP_VERTICAL, p -> new ProfitLossDrawing((Graph)p, 3, false));
    // CrossLine, like ProfitLossDrawing, needs p as a Graph. The cast throws ClassCastException if
    // the factory is called with anything else.
    addBuiltIn("cross_line", Enums$Feature.GUIDE, "CMP_CROSS_LINE", ComponentIcon.CROSS_LINE, p -> new CrossLine((Graph)p));
    addBuiltIn("support", Enums$Feature.SUPPORT_RESIST, "CMP_SUPPORT", ComponentIcon.SUPPORT, p -> new FilledSupportResist(p));
    addBuiltIn("resist", Enums$Feature.SUPPORT_RESIST, "CMP_RESIST", ComponentIcon.RESIST, p -> new FilledShape(p));
    addBuiltIn("cycle", Enums$Feature.TIMELINE, "CMP_CYCLE", ComponentIcon.CYCLE, p -> new CycleTimelineTool(p));
    addBuiltIn("curve", Enums$Feature.ARROW, "CMP_CURVE", ComponentIcon.CURVE, p -> new DefaultCrossLine(p));
    addBuiltIn("double_curve", Enums$Feature.ARROW, "CMP_DOUBLE_CURVE", ComponentIcon.DOUBLE_CURVE, p -> new DefaultDisjointWedge(p));
    addBuiltIn("regression_line", Enums$Feature.REGRESSION, "CMP_REGRESSION_LINE", ComponentIcon.REGRESSION, p -> new RegressionLine(p));
    addBuiltIn("ext_regression_line", Enums$Feature.REGRESSION, "CMP_EXT_REGRESSION_LINE", ComponentIcon.REGRESSION_LINE_EXT, p -> new DefaultRangeTool(p));
    addBuiltIn("regression_channel", Enums$Feature.REGRESSION, "CMP_REGRESSION_CHANNEL", ComponentIcon.REGRESSION_CHANNEL, p -> new RegressionChannel2(p));
    addBuiltIn("ext_regression_channel", Enums$Feature.REGRESSION, "CMP_EXT_REGRESSION_CHANNEL", ComponentIcon.REGRESSION_CHANNEL_EXT, p -> new DefaultPointTool(p));
    addBuiltIn("regression_channel_std", Enums$Feature.REGRESSION, "CMP_REGRESSION_CHANNEL_STD", ComponentIcon.REGRESSION_CHANNEL, p -> new RegressionStdChannel(p));
    addBuiltIn("circle_radius", Enums$Feature.GENERAL_COMPONENTS, "CMP_CIRCLE_RADIUS", ComponentIcon.CIRCLE_RADIUS, p -> new RayLine(p));
    addBuiltIn("circle_diameter", Enums$Feature.GENERAL_COMPONENTS, "CMP_CIRCLE_DIAMETER", ComponentIcon.CIRCLE_DIAMETER, p -> new ExtendedLine(p));
    addBuiltIn("price_box", Enums$Feature.RATIO_GRID, "CMP_PRICE_BOX", ComponentIcon.BOX, p -> new TwoPointLine(p));
    addBuiltIn("cross_grid", Enums$Feature.RATIO_GRID, "CMP_CROSS_GRID", ComponentIcon.GRID, p -> new SegmentDrawing(p));
    addBuiltIn("support_zone", Enums$Feature.ZONE, "CMP_SUPPORT_ZONE", ComponentIcon.ZONE, p -> new CurlyBrace(p));
    addBuiltIn("resistance_zone", Enums$Feature.ZONE, "CMP_RESISTANCE_ZONE", ComponentIcon.ZONE, p -> new ResistanceZoneBrace(p));
    addBuiltIn("frz_zone", Enums$Feature.ZONE, "CMP_FRZ_ZONE", ComponentIcon.ZONE_RED, p -> new FreshResistanceZoneBrace(p));
    addBuiltIn("fsz_zone", Enums$Feature.ZONE, "CMP_FSZ_ZONE", ComponentIcon.ZONE_BLUE, p -> new FreshSupplyZoneBrace(p));
    addBuiltIn("quad_line", Enums$Feature.AUTO_LINE, "CMP_QUAD_LINE", ComponentIcon.QUADRANT_LINES, p -> new QuadLine(p));
    addBuiltIn("tirone_levels", Enums$Feature.AUTO_LINE, "CMP_TIRONE_LEVELS", ComponentIcon.TIRONE_LEVELS, p -> new TironeLevels(p));
    addBuiltIn("speed_lines", Enums$Feature.AUTO_LINE, "CMP_SPEED_LINES", ComponentIcon.SPEED_LINES, p -> new SpeedLines(p));
    // The six basic Fibonacci ids come in pairs that share a name key: fib_retrace and
    // fib_retrace_no_lines both use CMP_FIB_RETRACEMENT, and likewise for extension and expansion.
    // Each id still has its own icon and class.
    addBuiltIn("fib_retrace", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_RETRACEMENT", ComponentIcon.RETRACEMENT, p -> new ExtendedRayPreset(p));
    addBuiltIn("fib_extension", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_EXTENSION", ComponentIcon.EXTENSION, p -> new SpeedResistancePreset(p));
    addBuiltIn("fib_expansion", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_EXPANSION", ComponentIcon.EXPANSION, p -> new ThreePointPatternTool(p));
    addBuiltIn("fib_retrace_no_lines", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_RETRACEMENT", ComponentIcon.RETRACE_NO_LINES, p -> new RatioRayPreset(p));
    addBuiltIn("fib_extension_no_lines", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_EXTENSION", ComponentIcon.EXT_NO_LINES, p -> new RatioSpeedResistancePreset(p));
    addBuiltIn("fib_expansion_no_lines", Enums$Feature.BASIC_COMPONENTS, "CMP_FIB_EXPANSION", ComponentIcon.EXP_NO_LINES, p -> new FibonacciThreePointPreset(p));
    addBuiltIn("fib_circle", Enums$Feature.FIBONACCI, "CMP_FIB_CIRCLE", ComponentIcon.CIRCLE_RATIO, p -> new ProjectionTool(p));
    addBuiltIn("fib_fan", Enums$Feature.FIBONACCI, "CMP_FIB_FAN", ComponentIcon.FAN, p -> new TrendLineVariantPreset(p));
    addBuiltIn("fib_arc", Enums$Feature.FIBONACCI, "CMP_FIB_ARC", ComponentIcon.ARC_RATIO, p -> new SlopedTrendTool(p));
    addBuiltIn("fib_half_arc", Enums$Feature.FIBONACCI, "CMP_FIB_HALF_ARC", ComponentIcon.HALF_ARC_RATIO, p -> new ArcPreset(p));
    addBuiltIn("fib_wedge", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_WEDGE", ComponentIcon.WEDGE_RATIO, p -> new HorizontalRayPreset(p));
    addBuiltIn("fib_ratio", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_RATIO", ComponentIcon.RATIO, p -> new FourPointPitchforkPreset(p));
    addBuiltIn("fib_box", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_BOX", ComponentIcon.RATIO_BOX, p -> new StandaloneLabelTool(p));
    addBuiltIn("fib_grid", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_GRID", ComponentIcon.RATIO_GRID, p -> new ExtendedLinePreset(p));
    addBuiltIn("fib_src_price_range", Enums$Feature.ADV_FIBONACCI, "CMP_PRICE_RANGE", ComponentIcon.RATIO_PRICE_RANGE, p -> new FiveWaveFanPreset(p));
    addBuiltIn("fib_src_time_range", Enums$Feature.ADV_FIBONACCI, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE_SRC_RATIO, p -> new FibSourceTimeRangeComponent(p));
    addBuiltIn("fib_time_range", Enums$Feature.ADV_FIBONACCI, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE_RATIO, p -> new ParallelChannelPreset(p));
    addBuiltIn("fib_ratio_timeline", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_RATIO_TIMELINE", ComponentIcon.RATIO_TIMELINE, p -> new RatioTimelineTool(p));
    addBuiltIn("fib_bar_timeline", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_BAR_TIMELINE", ComponentIcon.NUMBER_TIMELINE, p -> new FibNumberTimeline(p));
    addBuiltIn("fib_range", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_RANGE", ComponentIcon.RANGE_RATIO, p -> new SimpleChannelPreset(p));
    addBuiltIn("fib_bar", Enums$Feature.ADV_FIBONACCI, "CMP_FIB_BAR", ComponentIcon.FIB_BAR, p -> new FibBarComponent(p));
    addBuiltIn("channel_retrace", Enums$Feature.ADV_FIBONACCI, "CMP_CHANNEL_RETRACE", ComponentIcon.CHANNEL_RETRACE, p -> new FibRetraceRange(p));
    // The extension ids reuse the retrace icon with ROTATE_180: channel_extension here, and
    // reg_channel_ext further down.
    addBuiltIn("channel_extension", Enums$Feature.ADV_FIBONACCI, "CMP_CHANNEL_EXTENSION", ComponentIcon.CHANNEL_RETRACE, Operation.ROTATE_180, p -> new FibRetraceSymmetric(p));
    addBuiltIn("regression_retrace", Enums$Feature.ADV_FIBONACCI, "CMP_REG_RETRACE", ComponentIcon.REGRESSION_RETRACE, p -> new RegressionRangeTool(p));
    addBuiltIn("regression_extension", Enums$Feature.ADV_FIBONACCI, "CMP_REG_EXTENSION", ComponentIcon.REGRESSION_EXT, p -> new RegressionSlopeTool(p));
    addBuiltIn("regression_fan", Enums$Feature.ADV_FIBONACCI, "CMP_REG_FAN", ComponentIcon.REGRESSION_FAN, p -> new RegressionChannelTool(p));
    addBuiltIn("regression_circle", Enums$Feature.ADV_FIBONACCI, "CMP_REG_CIRCLE", ComponentIcon.REGRESSION_CIRCLE, p -> new RegressionTrendTool(p));
    addBuiltIn("regression_arc", Enums$Feature.ADV_FIBONACCI, "CMP_REG_ARC", ComponentIcon.REGRESSION_ARC, p -> new RegressionLineTool(p));
    addBuiltIn("regression_half_arc", Enums$Feature.ADV_FIBONACCI, "CMP_REG_HALF_ARC", ComponentIcon.REGRESSION_HALF_ARC, p -> new RegressionVarianceTool(p));
    addBuiltIn("reg_channel_retrace", Enums$Feature.ADV_FIBONACCI, "CMP_REG_CHANNEL_RETRACE", ComponentIcon.REGRESSION_CHANNEL_RETRACE, p -> new FibChannelRange(p));
    addBuiltIn("reg_channel_ext", Enums$Feature.ADV_FIBONACCI, "CMP_REG_CHANNEL_EXT", ComponentIcon.REGRESSION_CHANNEL_RETRACE, Operation.ROTATE_180, p -> new FibChannelSymmetric(p));
    // fork_top reuses the FORK_BOTTOM icon with FLIP_VERTICAL, while fork_center has its own icon.
    addBuiltIn("fork_top", Enums$Feature.ADV_FIBONACCI, "CMP_FORK_TOP", ComponentIcon.FORK_BOTTOM, Operation.FLIP_VERTICAL, p -> new AndrewsPitchforkTool(p));
    addBuiltIn("fork_bottom", Enums$Feature.ADV_FIBONACCI, "CMP_FORK_BOTTOM", ComponentIcon.FORK_BOTTOM, p -> new AndrewsPitchforkBottomPreset(p));
    addBuiltIn("fork_center", Enums$Feature.ADV_FIBONACCI, "CMP_FORK_CENTER", ComponentIcon.FORK_CENTER, p -> new AndrewsPitchforkCenterPreset(p));
    // Text components use the overload with a String fourth argument, which supplies the
    // MSG_SELECT_AND_TYPE hint key. Only the seven text ids here pass a hint; for every other
    // entry, localize is called with a null hint key.
    addBuiltIn("balloon_callout", Enums$Feature.COMMENTARY, "CMP_BALLOON_CALLOUT", "MSG_SELECT_AND_TYPE", ComponentIcon.BALLOON_CALLOUT, p -> new BalloonCallout(p));
    addBuiltIn("line_callout", Enums$Feature.COMMENTARY, "CMP_LINE_CALLOUT", "MSG_SELECT_AND_TYPE", ComponentIcon.LINE_CALLOUT, p -> new LineCallout(p));
    addBuiltIn("box_callout", Enums$Feature.COMMENTARY, "CMP_BOX_CALLOUT", "MSG_SELECT_AND_TYPE", ComponentIcon.BOX_CALLOUT, p -> new BoxCallout(p));
    addBuiltIn("annotation", Enums$Feature.COMMENTARY, "CMP_ANNOTATION_CALLOUT", "MSG_SELECT_AND_TYPE", ComponentIcon.ANNOTATION, p -> new CommentaryCallout(p));
    addBuiltIn("curly_annotation", Enums$Feature.COMMENTARY, "CMP_CURLY_ANNOTATION_CALLOUT", "MSG_SELECT_AND_TYPE", ComponentIcon.CURLY_ANNOTATION, p -> new CurlyCallout(p));
    addBuiltIn("note", Enums$Feature.COMMENTARY, "CMP_NOTE", "MSG_SELECT_AND_TYPE", ComponentIcon.NOTE, p -> new NoteComponent(p));
    // comment is tagged BASIC_COMPONENTS rather than COMMENTARY, yet it carries the same hint. It
    // is listed in the Commentary, Basic and TSU groups.
    addBuiltIn("comment", Enums$Feature.BASIC_COMPONENTS, "CMP_COMMENT", "MSG_SELECT_AND_TYPE", ComponentIcon.COMMENT, p -> new CommentComponent(p));
    addBuiltIn("ellipse", Enums$Feature.ELLIPSE, "CMP_ELLIPSE", ComponentIcon.ELLIPSE, p -> new EllipseComponent(p));
    addBuiltIn("box", Enums$Feature.BOX, "CMP_BOX", ComponentIcon.BOX, p -> new BoxDrawing(p));
    addBuiltIn("rounded_box", Enums$Feature.BOX, "CMP_ROUNDED_BOX", ComponentIcon.ROUNDED_BOX, p -> new LineComponent(p));
    addBuiltIn("triangle_shape", Enums$Feature.POLYGON, "CMP_TRIANGLE_SHAPE", ComponentIcon.TRIANGLE_SHAPE, p -> new ThreePointFigure(p));
    addBuiltIn("quadrilateral", Enums$Feature.POLYGON, "CMP_QUADRILATERAL", ComponentIcon.QUAD_SHAPE, p -> new RectangleShape(p));
    addBuiltIn("arrow", Enums$Feature.ARROW, "CMP_STRAIGHT_ARROW", ComponentIcon.STRAIGHT_ARROW, p -> new TwoPointCallout(p));
    addBuiltIn("curve1", Enums$Feature.ARROW, "CMP_CURVED_ARROW", ComponentIcon.CURVED_ARROW, p -> new ThreePointCallout(p));
    addBuiltIn("curve2", Enums$Feature.ARROW, "CMP_CURVED_ARROW2", ComponentIcon.DOUBLE_CURVED_ARROW, p -> new FourPointCallout(p));
    addBuiltIn("curly_brace", Enums$Feature.COMMENTARY, "CMP_CURLY_BRACE", ComponentIcon.CURLY_BRACE, p -> new BraceComponent(p));
    addBuiltIn("square_brace", Enums$Feature.COMMENTARY, "CMP_SQUARE_BRACE", ComponentIcon.SQUARE_BRACE, p -> new SquareBraceComponent(p));
    // triangle_up has no icon of its own; it shows TRIANGLE_DOWN with ROTATE_180.
    addBuiltIn("triangle_up", Enums$Feature.MARKERS, "CMP_TRIANGLE_MARKER", ComponentIcon.TRIANGLE_DOWN, Operation.ROTATE_180, p -> new UpTriangleMarker(p));
    addBuiltIn("triangle_down", Enums$Feature.MARKERS, "CMP_TRIANGLE_MARKER", ComponentIcon.TRIANGLE_DOWN, p -> new DownTriangleMarker(p));
    // All four arrow ids use ARROW_RIGHT: up with ROTATE_270, down with ROTATE_90, right
    // unchanged, and left with FLIP_HORIZONTAL.
    addBuiltIn("arrow_up", Enums$Feature.BASIC_COMPONENTS, "CMP_ARROW_MARKER", ComponentIcon.ARROW_RIGHT, Operation.ROTATE_270, p -> new UpArrowBasicMarker(p));
    addBuiltIn("arrow_down", Enums$Feature.BASIC_COMPONENTS, "CMP_ARROW_MARKER", ComponentIcon.ARROW_RIGHT, Operation.ROTATE_90, p -> new DownArrowMarker(p));
    addBuiltIn("arrow_right", Enums$Feature.BASIC_COMPONENTS, "CMP_ARROW_MARKER", ComponentIcon.ARROW_RIGHT, p -> new markers.RightArrowMarker(p));
    addBuiltIn("arrow_left", Enums$Feature.BASIC_COMPONENTS, "CMP_ARROW_MARKER", ComponentIcon.ARROW_RIGHT, Operation.FLIP_HORIZONTAL, p -> new markers.LeftArrowMarker(p));
    addBuiltIn("circle_marker", Enums$Feature.MARKERS, "CMP_CIRCLE_MARKER", ComponentIcon.CIRCLE, p -> new CircleMarker(p));
    addBuiltIn("square_marker", Enums$Feature.MARKERS, "CMP_SQUARE_MARKER", ComponentIcon.SQUARE, p -> new markers.SquareMarker(p));
    addBuiltIn("diamond_marker", Enums$Feature.MARKERS, "CMP_DIAMOND_MARKER", ComponentIcon.DIAMOND, p -> new DiamondMarker(p));
    addBuiltIn("octogon_marker", Enums$Feature.MARKERS, "CMP_OCTOGON_MARKER", ComponentIcon.OCTOGON, p -> new OctagonMarker(p));
    addBuiltIn("price_label_marker", Enums$Feature.MARKERS, "CMP_PRICE_LABEL_MARKER", ComponentIcon.PRICE_LABEL_MARKER, p -> new markers.PriceLabelMarker(p));
    // Each digit and letter marker maps to one class and to an icon named for the same symbol. The
    // order of these calls differs from the order in the Markers group, which is harmless because
    // lookup is by id.
    addBuiltIn("marker_zero", Enums$Feature.MARKERS, "CMP_MARKER_ZERO", ComponentIcon.ZERO, p -> new markers.ZeroMarker(p));
    addBuiltIn("marker_one", Enums$Feature.MARKERS, "CMP_MARKER_ONE", ComponentIcon.ONE, p -> new MarkerOne(p));
    addBuiltIn("marker_two", Enums$Feature.MARKERS, "CMP_MARKER_TWO", ComponentIcon.TWO, p -> new MarkerTwo(p));
    addBuiltIn("marker_three", Enums$Feature.MARKERS, "CMP_MARKER_THREE", ComponentIcon.THREE, p -> new MarkerThree(p));
    addBuiltIn("marker_four", Enums$Feature.MARKERS, "CMP_MARKER_FOUR", ComponentIcon.FOUR, p -> new MarkerFour(p));
    addBuiltIn("marker_five", Enums$Feature.MARKERS, "CMP_MARKER_FIVE", ComponentIcon.FIVE, p -> new MarkerFive(p));
    addBuiltIn("marker_six", Enums$Feature.MARKERS, "CMP_MARKER_SIX", ComponentIcon.SIX, p -> new MarkerSix(p));
    addBuiltIn("marker_seven", Enums$Feature.MARKERS, "CMP_MARKER_SEVEN", ComponentIcon.SEVEN, p -> new MarkerSeven(p));
    addBuiltIn("marker_eight", Enums$Feature.MARKERS, "CMP_MARKER_EIGHT", ComponentIcon.EIGHT, p -> new MarkerEight(p));
    addBuiltIn("marker_nine", Enums$Feature.MARKERS, "CMP_MARKER_NINE", ComponentIcon.NINE, p -> new MarkerNine(p));
    addBuiltIn("marker_a", Enums$Feature.MARKERS, "CMP_MARKER_A", ComponentIcon.A, p -> new MarkerComponentA(p));
    addBuiltIn("marker_b", Enums$Feature.MARKERS, "CMP_MARKER_B", ComponentIcon.B, p -> new MarkerComponentB(p));
    addBuiltIn("marker_c", Enums$Feature.MARKERS, "CMP_MARKER_C", ComponentIcon.C, p -> new MarkerComponentC(p));
    addBuiltIn("marker_d", Enums$Feature.MARKERS, "CMP_MARKER_D", ComponentIcon.D, p -> new MarkerD(p));
    addBuiltIn("marker_e", Enums$Feature.MARKERS, "CMP_MARKER_E", ComponentIcon.E, p -> new MarkerE(p));
    addBuiltIn("marker_w", Enums$Feature.MARKERS, "CMP_MARKER_W", ComponentIcon.W, p -> new MarkerW(p));
    addBuiltIn("marker_x", Enums$Feature.MARKERS, "CMP_MARKER_X", ComponentIcon.X, p -> new XMarker(p));
    addBuiltIn("marker_y", Enums$Feature.MARKERS, "CMP_MARKER_Y", ComponentIcon.Y, p -> new YMarker(p));
    addBuiltIn("marker_z", Enums$Feature.MARKERS, "CMP_MARKER_Z", ComponentIcon.Z, p -> new ZMarker(p));
    addBuiltIn("marker_qm", Enums$Feature.MARKERS, "CMP_MARKER_QM", ComponentIcon.QUESTION_MARK, p -> new MarkerQm(p));
    // The Elliott wave markers all build SyneRelMarker and differ only in the Enums$WaveType
    // passed first, which follows the id suffix; ewmarker_c, for example, passes Enums$WaveType.C.
    // They reuse the digit and letter icons of the plain markers.
    addBuiltIn("ewmarker_1", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_1", ComponentIcon.ONE, p -> new SyneRelMarker(Enums$WaveType.ONE, p));
    addBuiltIn("ewmarker_2", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_2", ComponentIcon.TWO, p -> new SyneRelMarker(Enums$WaveType.TWO, p));
    addBuiltIn("ewmarker_3", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_3", ComponentIcon.THREE, p -> new SyneRelMarker(Enums$WaveType.THREE, p));
    addBuiltIn("ewmarker_4", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_4", ComponentIcon.FOUR, p -> new SyneRelMarker(Enums$WaveType.FOUR, p));
    addBuiltIn("ewmarker_5", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_5", ComponentIcon.FIVE, p -> new SyneRelMarker(Enums$WaveType.FIVE, p));
    addBuiltIn("ewmarker_a", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_A", ComponentIcon.A, p -> new SyneRelMarker(Enums$WaveType.A, p));
    addBuiltIn("ewmarker_b", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_B", ComponentIcon.B, p -> new SyneRelMarker(Enums$WaveType.B, p));
    addBuiltIn("ewmarker_c", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_C", ComponentIcon.C, p -> new SyneRelMarker(Enums$WaveType.C, p));
    addBuiltIn("ewmarker_d", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_D", ComponentIcon.D, p -> new SyneRelMarker(Enums$WaveType.D, p));
    addBuiltIn("ewmarker_e", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_E", ComponentIcon.E, p -> new SyneRelMarker(Enums$WaveType.E, p));
    addBuiltIn("ewmarker_f", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_F", ComponentIcon.F, p -> new SyneRelMarker(Enums$WaveType.F, p));
    addBuiltIn("ewmarker_g", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_G", ComponentIcon.G, p -> new SyneRelMarker(Enums$WaveType.G, p));
    addBuiltIn("ewmarker_h", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_H", ComponentIcon.H, p -> new SyneRelMarker(Enums$WaveType.H, p));
    addBuiltIn("ewmarker_i", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_I", ComponentIcon.I, p -> new SyneRelMarker(Enums$WaveType.I, p));
    addBuiltIn("ewmarker_w", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_W", ComponentIcon.W, p -> new SyneRelMarker(Enums$WaveType.W, p));
    addBuiltIn("ewmarker_x", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_X", ComponentIcon.X, p -> new SyneRelMarker(Enums$WaveType.X, p));
    addBuiltIn("ewmarker_y", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_Y", ComponentIcon.Y, p -> new SyneRelMarker(Enums$WaveType.Y, p));
    addBuiltIn("ewmarker_z", Enums$Feature.EW_MARKERS, "CMP_EWMARKER_Z", ComponentIcon.Z, p -> new SyneRelMarker(Enums$WaveType.Z, p));
    // pyrapoint, cross_square and rotatable_square all show the CROSS_SQUARE icon.
    addBuiltIn("pyrapoint", Enums$Feature.GANN, "CMP_PYRAPOINT", ComponentIcon.CROSS_SQUARE, p -> new GannLineComponent(p));
    addBuiltIn("cross_square", Enums$Feature.GANN, "CMP_CROSS_SQUARE", ComponentIcon.CROSS_SQUARE, p -> new GannSquareDrawing(p));
    addBuiltIn("rotatable_square", Enums$Feature.GANN, "CMP_ROTATABLE_SQUARE", ComponentIcon.CROSS_SQUARE, p -> new RotatableSquare(p));
    addBuiltIn("gann_grid", Enums$Feature.GANN, "CMP_GANN_GRID", ComponentIcon.GRID, p -> new GannGridFan(p));
    // The eleven Gann angle ids share the GANN_ANGLE icon and differ by class and name key. The
    // ratio is written into both the id and the name key, as in gann_3x1 and CMP_GANN_3X1.
    addBuiltIn("gann_1x1", Enums$Feature.GANN, "CMP_GANN_1X1", ComponentIcon.GANN_ANGLE, p -> new GannFan1To1(p));
    addBuiltIn("gann_2x1", Enums$Feature.GANN, "CMP_GANN_2X1", ComponentIcon.GANN_ANGLE, p -> new GannFan2To1(p));
    addBuiltIn("gann_3x1", Enums$Feature.GANN, "CMP_GANN_3X1", ComponentIcon.GANN_ANGLE, p -> new GannFan3To1(p));
    addBuiltIn("gann_4x1", Enums$Feature.GANN, "CMP_GANN_4X1", ComponentIcon.GANN_ANGLE, p -> new GannFan4To1(p));
    addBuiltIn("gann_8x1", Enums$Feature.GANN, "CMP_GANN_8X1", ComponentIcon.GANN_ANGLE, p -> new GannFan8To1(p));
    addBuiltIn("gann_16x1", Enums$Feature.GANN, "CMP_GANN_16X1", ComponentIcon.GANN_ANGLE, p -> new GannFan16To1(p));
    addBuiltIn("gann_1x2", Enums$Feature.GANN, "CMP_GANN_1X2", ComponentIcon.GANN_ANGLE, p -> new GannFan1To2(p));
    addBuiltIn("gann_1x3", Enums$Feature.GANN, "CMP_GANN_1X3", ComponentIcon.GANN_ANGLE, p -> new GannFan1To3(p));
    addBuiltIn("gann_1x4", Enums$Feature.GANN, "CMP_GANN_1X4", ComponentIcon.GANN_ANGLE, p -> new GannFan1To4(p));
    addBuiltIn("gann_1x8", Enums$Feature.GANN, "CMP_GANN_1X8", ComponentIcon.GANN_ANGLE, p -> new GannFan1To8(p));
    addBuiltIn("gann_1x16", Enums$Feature.GANN, "CMP_GANN_1X16", ComponentIcon.GANN_ANGLE, p -> new GannFan1To16(p));
    addBuiltIn("gann_fan", Enums$Feature.GANN, "CMP_GANN_FAN", ComponentIcon.FAN, p -> new GannFlaggedLineC(p));
    addBuiltIn("gann_retrace", Enums$Feature.GANN, "CMP_GANN_RETRACEMENT", ComponentIcon.RETRACEMENT, p -> new GannRetraceComponent(p));
    addBuiltIn("gann_extension", Enums$Feature.GANN, "CMP_GANN_EXTENSION", ComponentIcon.EXTENSION, p -> new GannFlaggedLineB(p));
    addBuiltIn("gann_circle", Enums$Feature.GANN, "CMP_GANN_CIRCLE", ComponentIcon.CIRCLE_RATIO, p -> new GannDefaultBox(p));
    addBuiltIn("gann_arc", Enums$Feature.GANN, "CMP_GANN_ARC", ComponentIcon.ARC_RATIO, p -> new GannFlaggedLineA(p));
    addBuiltIn("gann_half_arc", Enums$Feature.GANN, "CMP_GANN_HALF_ARC", ComponentIcon.HALF_ARC_RATIO, p -> new GannDefaultFigure(p));
    // Most Gann entries use the GANN feature. gann_wedge, gann_range, gann_box, gann_ratio_grid,
    // both source ranges, gann_time_range and gann_ratio_timeline use ADV_GANN instead.
    addBuiltIn("gann_wedge", Enums$Feature.ADV_GANN, "CMP_GANN_WEDGE", ComponentIcon.WEDGE_RATIO, p -> new GannWedgeComponent(p));
    addBuiltIn("gann_ratio", Enums$Feature.GANN, "CMP_GANN_RATIO", ComponentIcon.RATIO, p -> new GannRatioComponent(p));
    addBuiltIn("gann_expansion", Enums$Feature.GANN, "CMP_GANN_EXPANSION", ComponentIcon.EXPANSION, p -> new GannTriangle(p));
    addBuiltIn("gann_range", Enums$Feature.ADV_GANN, "CMP_GANN_RANGE", ComponentIcon.RANGE_RATIO, p -> new GannRangeComponent(p));
    addBuiltIn("gann_box", Enums$Feature.ADV_GANN, "CMP_GANN_BOX", ComponentIcon.RATIO_BOX, p -> new GannFlaggedBoxA(p));
    addBuiltIn("gann_ratio_grid", Enums$Feature.ADV_GANN, "CMP_GANN_RATIO_GRID", ComponentIcon.RATIO_GRID, p -> new GannRatioGridComponent(p));
    addBuiltIn("gann_src_price_range", Enums$Feature.ADV_GANN, "CMP_PRICE_RANGE", ComponentIcon.RATIO_PRICE_RANGE, p -> new GannSourcePriceRangeComponent(p));
    addBuiltIn("gann_src_time_range", Enums$Feature.ADV_GANN, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE_SRC_RATIO, p -> new GannSourceTimeRangeComponent(p));
    addBuiltIn("gann_time_range", Enums$Feature.ADV_GANN, "CMP_TIME_RANGE", ComponentIcon.TIME_RANGE_RATIO, p -> new GannTimeRangeComponent(p));
    addBuiltIn("gann_ratio_timeline", Enums$Feature.ADV_GANN, "CMP_GANN_RATIO_TIMELINE", ComponentIcon.RATIO_TIMELINE, p -> new GannRatioTimelineComponent(p));
    // Among the wave patterns, impulse, the two diagonals and abc_correction have no Operation,
    // while triangle, triangle9, combination and triple_combination carry FLIP_VERTICAL. The _bear
    // forms reverse this: the first four carry FLIP_VERTICAL and the last four carry none.
    addBuiltIn("impulse", Enums$Feature.ELLIOTT_WAVE, "CMP_IMPULSE", ComponentIcon.IMPULSE, p -> new ImpulseWave(p));
    addBuiltIn("leading_diagonal", Enums$Feature.ELLIOTT_WAVE, "CMP_LEADING_DIAGONAL", ComponentIcon.DIAGONAL, p -> new LeadingDiagonal(p));
    addBuiltIn("ending_diagonal", Enums$Feature.ELLIOTT_WAVE, "CMP_ENDING_DIAGONAL", ComponentIcon.DIAGONAL, p -> new EndingDiagonalWave(p));
    addBuiltIn("abc_correction", Enums$Feature.ELLIOTT_WAVE, "CMP_ABC_CORRECTION", ComponentIcon.ABCD, p -> new Correction(p));
    addBuiltIn("triangle", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIANGLE", ComponentIcon.TRIANGLE,Operation.FLIP_VERTICAL, p -> new TriangleWave(p));
    addBuiltIn("triangle9", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIANGLE9", ComponentIcon.TRIANGLE,Operation.FLIP_VERTICAL, p -> new ZigZagTenPoint(p));
    addBuiltIn("combination", Enums$Feature.ELLIOTT_WAVE, "CMP_DOUBLE_COMBO", ComponentIcon.COMBO,Operation.FLIP_VERTICAL, p -> new CombinedWave(p));
    addBuiltIn("triple_combination", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIPLE_COMBO", ComponentIcon.TRIPLE_COMBO,Operation.FLIP_VERTICAL, p -> new TripleComboUp(p));
    addBuiltIn("impulse_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_IMPULSE_BEAR", ComponentIcon.IMPULSE,Operation.FLIP_VERTICAL, p -> new ZigzagWave(p));
    addBuiltIn("leading_diagonal_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_LEADING_DIAGONAL_BEAR", ComponentIcon.DIAGONAL,Operation.FLIP_VERTICAL, p -> new EndingDiagonal(p));
    addBuiltIn("ending_diagonal_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_ENDING_DIAGONAL_BEAR", ComponentIcon.DIAGONAL,Operation.FLIP_VERTICAL, p -> new DefaultDiagonalWave(p));
    addBuiltIn("abc_correction_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_ABC_CORRECTION_BEAR", ComponentIcon.ABCD,Operation.FLIP_VERTICAL, p -> new InvertedCorrection(p));
    addBuiltIn("triangle_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIANGLE_BEAR", ComponentIcon.TRIANGLE, p -> new SixPointWave(p));
    addBuiltIn("triangle9_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIANGLE9_BEAR", ComponentIcon.TRIANGLE,p -> new ZigZagTenPointAlt(p));
    addBuiltIn("combination_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_DOUBLE_COMBO_BEAR", ComponentIcon.COMBO, p -> new WaveZigzag(p));
    addBuiltIn("triple_combination_bear", Enums$Feature.ELLIOTT_WAVE, "CMP_TRIPLE_COMBO_BEAR", ComponentIcon.TRIPLE_COMBO, p -> new TripleComboDown(p));
    // Each harmonic pattern is registered as a pair that shares an icon: the plain id with no
    // Operation, and the _bear id with FLIP_VERTICAL.
    addBuiltIn("gartley", Enums$Feature.HARMONIC, "CMP_GARTLEY", ComponentIcon.GARTLEY, p -> new BearishGartleyPattern(p));
    addBuiltIn("gartley_bear", Enums$Feature.HARMONIC, "CMP_GARTLEY_BEAR", ComponentIcon.GARTLEY,Operation.FLIP_VERTICAL, p -> new BullishGartleyPattern(p));
    addBuiltIn("butterfly", Enums$Feature.HARMONIC, "CMP_BUTTERFLY", ComponentIcon.BUTTERFLY, p -> new ButterflyPattern(p));
    addBuiltIn("butterfly_bear", Enums$Feature.HARMONIC, "CMP_BUTTERFLY_BEAR", ComponentIcon.BUTTERFLY,Operation.FLIP_VERTICAL, p -> new InvertedButterflyPattern(p));
    addBuiltIn("crab", Enums$Feature.HARMONIC, "CMP_CRAB", ComponentIcon.CRAB, p -> new CrabPattern(p));
    addBuiltIn("crab_bear", Enums$Feature.HARMONIC, "CMP_CRAB_BEAR", ComponentIcon.CRAB,Operation.FLIP_VERTICAL, p -> new CrabPattern2(p));
    addBuiltIn("deep_crab", Enums$Feature.HARMONIC, "CMP_DEEP_CRAB", ComponentIcon.DEEP_CRAB, p -> new BearishDeepCrabPattern(p));
    addBuiltIn("deep_crab_bear", Enums$Feature.HARMONIC, "CMP_DEEP_CRAB_BEAR", ComponentIcon.DEEP_CRAB,Operation.FLIP_VERTICAL, p -> new BullishDeepCrabPattern(p));
    addBuiltIn("bat", Enums$Feature.HARMONIC, "CMP_BAT", ComponentIcon.BAT, p -> new BatPattern(p));
    addBuiltIn("bat_bear", Enums$Feature.HARMONIC, "CMP_BAT_BEAR", ComponentIcon.BAT,Operation.FLIP_VERTICAL, p -> new InvertedBatPattern(p));
    addBuiltIn("alt_bat", Enums$Feature.HARMONIC, "CMP_ALT_BAT", ComponentIcon.ALT_BAT, p -> new AltBatPattern(p));
    addBuiltIn("alt_bat_bear", Enums$Feature.HARMONIC, "CMP_ALT_BAT_BEAR", ComponentIcon.ALT_BAT,Operation.FLIP_VERTICAL, p -> new InvertedAltBatPattern(p));
    addBuiltIn("shark", Enums$Feature.HARMONIC, "CMP_SHARK", ComponentIcon.SHARK, p -> new SharkPattern2(p));
    addBuiltIn("shark_bear", Enums$Feature.HARMONIC, "CMP_SHARK_BEAR", ComponentIcon.SHARK,Operation.FLIP_VERTICAL, p -> new SharkPattern(p));
    addBuiltIn("cypher", Enums$Feature.HARMONIC, "CMP_CYPHER", ComponentIcon.CYPHER, p -> new BearishCypherPattern(p));
    addBuiltIn("cypher_bear", Enums$Feature.HARMONIC, "CMP_CYPHER_BEAR", ComponentIcon.CYPHER,Operation.FLIP_VERTICAL, p -> new BullishCypherPattern(p));
    addBuiltIn("abcd", Enums$Feature.HARMONIC, "CMP_ABCD", ComponentIcon.ABCD, p -> new ABCDPattern(p));
    addBuiltIn("abcd_bear", Enums$Feature.HARMONIC, "CMP_ABCD_BEAR", ComponentIcon.ABCD,Operation.FLIP_VERTICAL, p -> new AbcdBearPattern(p));
    addBuiltIn("alt_abcd", Enums$Feature.HARMONIC, "CMP_ALT_ABCD", ComponentIcon.ABCD, p -> new InvertedAltAbcdPattern(p));
    addBuiltIn("alt_abcd_bear", Enums$Feature.HARMONIC, "CMP_ALT_ABCD_BEAR", ComponentIcon.ABCD,Operation.FLIP_VERTICAL, p -> new AltAbcdPattern(p));
    addBuiltIn("fiveo", Enums$Feature.HARMONIC, "CMP_FIVEO", ComponentIcon.FIVE_O, p -> new FiveOPattern(p));
    addBuiltIn("fiveo_bear", Enums$Feature.HARMONIC, "CMP_FIVEO_BEAR", ComponentIcon.FIVE_O,Operation.FLIP_VERTICAL, p -> new FiveOAltPattern(p));
    addBuiltIn("three_drives", Enums$Feature.HARMONIC, "CMP_THREE_DRIVES", ComponentIcon.THREE_DRIVES, p -> new ThreeDrivesPattern(p));
    addBuiltIn("three_drives_bear", Enums$Feature.HARMONIC, "CMP_THREE_DRIVES_BEAR", ComponentIcon.THREE_DRIVES,Operation.FLIP_VERTICAL, p -> new ThreeDrivesVariantPattern(p));
  }

  /**
   * There are four overloads, and each fills in defaults and funnels into the last one. This
   * shortest form passes a null hint key and a null Operation.
   */
  private static void addBuiltIn(String id, Enums$Feature feature, String nameKey, ComponentIcon icon, ComponentFactory factory) {
    addBuiltIn(id, feature, nameKey, null, icon, (Operation)null, factory);
  }

  /**
   * The two six-argument overloads are told apart by the type of the fourth argument. A
   * ComponentIcon there selects this form, where the Operation follows the icon and the hint key
   * stays null.
   */
  private static void addBuiltIn(String id, Enums$Feature feature, String nameKey, ComponentIcon icon, Operation op, ComponentFactory factory) {
    addBuiltIn(id, feature, nameKey, null, icon, op, factory);
  }

  /**
   * A String fourth argument selects this form: the hint key comes before the icon, and the
   * Operation stays null. A call such as (id, feature, "CMP_NOTE", "MSG_SELECT_AND_TYPE", icon,
   * factory) resolves here.
   */
  private static void addBuiltIn(String id, Enums$Feature feature, String nameKey, String hintKey, ComponentIcon icon, ComponentFactory factory) {
    addBuiltIn(id, feature, nameKey, hintKey, icon, (Operation)null, factory);
  }

  /**
   * The only overload that actually registers. The name and hint are localized once here, and the
   * factory is wrapped in a DefaultedComponentFactory together with the id before being stored in
   * the BuiltInComponentData.
   */
  private static void addBuiltIn(String id, Enums$Feature feature, String nameKey, String hintKey, ComponentIcon icon, Operation op, ComponentFactory factory) {
    register(new BuiltInComponentData(id, feature, localize(nameKey), localize(hintKey), icon, op, new DefaultedComponentFactory(id, factory)));
  }

  // Components

  public static void register(Component component) {
    // Null is ignored. Otherwise the component is stored under its getId, and an entry already
    // registered under that id, built-in or custom, is replaced, so a custom component with a
    // built-in's id takes its place.
    if (component == null) return;
    components.put(component.getId(), component);
  }

  /**
   * Removes whatever entry is stored under this component's id, even when it is a different object
   * from the one passed. Null is ignored, and an unknown id changes nothing.
   */
  public static void unregister(CustomComponentData component) {
    if (component == null) return;
    components.remove(((Component)component).getId());
  }

  /**
   * Returns null when no component is registered under that id.
   */
  public static Component getComponent(String id) { return (Component)components.get(id); }

  /**
   * A Component is usable as a ComponentFactory, so the registry entry itself is returned; an
   * unknown id gives null.
   */
  public static ComponentFactory getFactory(String id) { return getComponent(id); }

  /** Every component of the library, as factories. */
  public static List getFactories() { return getAllComponents(); }

  /**
   * Returns a new list on each call, so callers may change it without touching the registry. Its
   * order follows HashMap iteration and is not defined.
   */
  public static List getAllComponents() {
    return new ArrayList(components.values());
  }

  /**
   * Filters a snapshot by isCustom. The result holds the same components that getNVPs writes.
   */
  public static List getCustomComponents() {
    List list = new ArrayList();
    for(Component component : (List<Component>)getAllComponents()) {
      if (component.isCustom()) {
        // A custom component must be a CustomComponentData, or this cast throws.
        list.add((CustomComponentData)component);
      }
    }
    return list;
  }

  /**
   * Returns the complement of getCustomComponents, taken over a separate snapshot.
   */
  public static List getBuiltInComponents() {
    List list = new ArrayList();
    for(Component component : (List<Component>)getAllComponents()) {
      if (!component.isCustom()) {
        // Every non-custom registered component must be a BuiltInComponentData, as addBuiltIn
        // creates, or this cast throws ClassCastException.
        list.add((BuiltInComponentData)component);
      }
    }
    return list;
  }

  /**
   * The registry, keyed by component id and shared by all static and instance methods.
   * registerBuiltInComponents and fromJSON fill it through register.
   */
  private static Map components = new HashMap();
  /**
   * The ordered stencil groups. The field is null until initialize, setStencils or a fromJSON call
   * with stencils assigns it, and each of those replaces the list as a whole.
   */
  private static List stencils = null;
}
