/*
 * Holds the colors charts draw with, plus a static registry of the available color themes. Each
 * instance fills its public color fields through setDefaultColors, which picks one of two palettes
 * by the flag it is passed and then rebuilds the ordered ratio color list from the chosen colors.
 * The static side keeps a list and an id map of registered themes, filled by init and register,
 * and a current theme set by setTheme, which also copies the text colors into TextStyle2's
 * defaults. While no current theme is set, getTheme falls back to a default chosen by edition and
 * UI darkness, and removeTheme moves the current theme to a remaining one of the same darkness.
 */
package com.melsanex.platform.common.themes;

import chart.style.TextStyle2;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.ObservableBean;

import app.ui.Localized;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import builtin.TrustAllManager;
import builtin.DisplayPanel;
import builtin.RequestTracker;
import builtin.DataSeriesImpl;
import builtin.ComponentFactory;
import builtin.WidgetSettingsDefinition;
import builtin.FormatRulesPanel;
import builtin.HistRequest;
import builtin.AlertSnapshot;
import builtin.DomStudy;

public class ChartTheme extends ObservableBean implements Localized, Callback2
{
  /**
   * Set only by this initializer; setDefaultColors never touches it, so it stays the same in dark
   * and light palettes unless a subclass reassigns it.
   */
  public Color HIGHLIGHT = UIUtil.rgba(255, 255, 100, 60);

  public Color LINE;
  public Color BACKGROUND;
  public Paint BACKGROUND_SHADE;
  /**
   * Only the light branch of setDefaultColors assigns this, resetting it to null; isGradient
   * reports whether it holds a value.
   */
  public java.awt.Paint BG_GRADIENT;
  public javafx.scene.paint.Paint BG_FX;
  public Color AXIS_LINE;
  public Color AXIS_LINE2;
  public Color AXIS_TEXT;
  public Color SELECT_AREA;


  /**
   * Both branches of setDefaultColors assign this same value again, while the current-view shade
   * below keeps its initializer value.
   */
  public Color BIRDS_EYE_LINE_SHADE = UIUtil.rgb(210, 210, 210);
  public Color BIRDS_EYE_CURRENT_VIEW_SHADE = UIUtil.rgb(105, 175, 215);

  public Color RANGE_BG, NOTE_BG;
  /**
   * Both foreground colors start black here, and setDefaultColors sets them black again after
   * either palette branch, so no palette leaves them with another value.
   */
  public Color RATIO_SRC_LINE, RATIO_FIB_LINE, RATIO_PRIMARY_BG, RATIO_PRIMARY_FG=UIUtil.rgb(0, 0, 0),
               RATIO_SECONDARY_BG, RATIO_SECONDARY_FG=UIUtil.rgb(0, 0, 0), RATIO_TYPICAL_RANGE, RATIO_WARNING_RANGE, RATIO_INVALID_RANGE;
  public Color HARMONIC_RATIO1, HARMONIC_RATIO2, HARMONIC_RATIO3, HARMONIC_REGION;
  public Color SHADOW;
  public Color GRID_LINE, STUDY_LINE, STUDY_LINE_RED, STUDY_LINE_BLUE, STUDY_LINE_GREEN, MAJOR_GRID_LINE, GRAPH_LABEL, GRAPH_LEGEND, GRAPH_LEGEND_BG;
  public Color MSG_BG, MSG_FG, MSG_BORDER, TEXT_BACKGROUND, TEXT_FOREGROUND, TEXT_BORDER;
  public Color CHART_WATERMARK, CHART_LABEL_TEXT;

  public Color SELECTION_GREEN, SELECTION_BLUE;
  public Color DIVIDER, DIVIDER_DRAG;
  public Color ZOOM_FILL, ZOOM_LINE;
  public Color CROSS_HAIR, SHAPE_FILL;

  public Color DOM_HIST_FILL;

  public Color BID_LINE, ASK_LINE;
  public Color IND_LAST_VALUE_BG, IND_BID_PRICE_BG, IND_ASK_PRICE_BG, IND_HIGH_PRICE_BG, IND_LOW_PRICE_BG, IND_OPEN_PRICE_BG, IND_CLOSE_PRICE_BG;
  public Color IND_FOREGROUND, IND_OUTLINE, IND_BACKGROUND;
  public Color PRICE_LINE, HIGH_LINE, LOW_LINE, OPEN_LINE, CLOSE_LINE;
  /**
   * PENDING_REVIEW and PENDING_SUBMIT are assigned only in the light branch, so on a fresh
   * instance given the dark palette they stay null.
   */
  public Color CANCEL_BG, NEW_BG, SUBMITTED_BG, PRE_SUBMITTED_BG, PENDING_REVIEW, PENDING_SUBMIT, FILLED_BG, PARTIALLY_FILLED_BG;
  public Color RED, BLUE, YELLOW, GREEN, PURPLE, GREY, BROWN, ORANGE;
  public Color RED_LINE, BLUE_LINE, YELLOW_LINE, GREEN_LINE;
  public Color HIST_GAIN, HIST_LOSS, HIST_FLAT, HIST_HOVER;
  public Color ALERT_LINE;

  /**
   * Raw list rebuilt by setDefaultColors to hold exactly four colors, in the order yellow, green,
   * blue, red.
   */
  public List RATIO_COLORS = new ArrayList();
  public Color RATIO_BLUE, RATIO_RED, RATIO_GREEN, RATIO_YELLOW;


  /**
   * Read by isDark, which dark() and removeTheme rely on; setDefaultColors takes darkness as a
   * parameter and does not store it here.
   */
  protected boolean dark;

  /**
   * Assigns the colors shared by both palettes first, then the branch chosen by the parameter,
   * then the derived ratio list. Where a shared value is reassigned in a branch, the branch wins:
   * the dark branch replaces MSG_BORDER (50,50,50) with (100,100,100). A repeated call overwrites
   * every field either branch sets, but a field only one branch sets keeps its earlier value after
   * switching palettes.
   */
  protected void setDefaultColors(boolean dark)
  {
    MSG_BG = UIUtil.rgba(250, 250, 200, 210);
    MSG_FG = UIUtil.rgb(0, 0, 0);
    MSG_BORDER = UIUtil.rgb(50, 50, 50);
    DOM_HIST_FILL = UIUtil.rgb(0, 150, 255);
    IND_LAST_VALUE_BG = UIUtil.rgb(255, 255, 255);
    IND_BID_PRICE_BG = UIUtil.rgb(150, 150, 245);
    IND_ASK_PRICE_BG = UIUtil.rgb(240, 150, 238);
    IND_HIGH_PRICE_BG = UIUtil.rgb(48, 93, 133);
    IND_LOW_PRICE_BG = UIUtil.rgb(156, 43, 43);
    IND_OPEN_PRICE_BG = UIUtil.rgb(255, 255, 200);
    IND_CLOSE_PRICE_BG = UIUtil.rgb(220, 255, 220);
    IND_FOREGROUND = UIUtil.rgb(0, 0, 0);
    IND_OUTLINE = UIUtil.rgb(80, 80, 80);
    IND_BACKGROUND = ColorConstants.WHITE;

    // Dark palette: near-black backgrounds with light axes, text and line colors, and brighter
    // base hues than the light palette.
    if (dark)
    {
      BACKGROUND = UIUtil.rgb(20, 20, 20);
      BACKGROUND_SHADE = UIUtil.rgb(35, 35, 35);

      AXIS_LINE = UIUtil.rgb(200, 200, 200);
      AXIS_LINE2 = UIUtil.rgb(110, 110, 110);

      BLUE = UIUtil.rgb(70, 160, 255);
      RED = UIUtil.rgb(255, 70, 70);
      GREEN = UIUtil.rgb(80, 255, 80);
      PURPLE = UIUtil.rgb(190, 0, 220);
      YELLOW = UIUtil.rgb(230, 230, 0);
      GREY = UIUtil.rgb(220, 220, 220);
      BROWN = UIUtil.rgb(160, 160, 0);
      ORANGE = UIUtil.rgb(255, 165, 0);

      BLUE_LINE = UIUtil.rgb(100, 170, 255);
      RED_LINE = UIUtil.rgb(255, 90, 90);
      GREEN_LINE = UIUtil.rgb(120, 255, 120);
      YELLOW_LINE = UIUtil.rgb(245, 245, 0);

      AXIS_TEXT = UIUtil.rgb(215, 215, 215);
      GRID_LINE = UIUtil.rgb(80, 80, 80);
      MAJOR_GRID_LINE = UIUtil.rgb(180, 180, 180);
      STUDY_LINE = UIUtil.rgb(200, 200, 200);
      STUDY_LINE_RED = UIUtil.rgb(255, 50, 50);
      STUDY_LINE_GREEN = UIUtil.rgb(80, 255, 80);
      STUDY_LINE_BLUE = UIUtil.rgb(50, 50, 255);
      GRAPH_LABEL = UIUtil.rgba(255, 255, 235, 230);
      GRAPH_LEGEND = UIUtil.rgba(255, 255, 235, 230);
      GRAPH_LEGEND_BG = UIUtil.rgba(220, 220, 190, 120);

      DIVIDER = UIUtil.rgb(150, 150, 150);
      DIVIDER_DRAG = UIUtil.rgb(120, 120, 120);
      SELECT_AREA = UIUtil.rgb(250, 250, 230);
      LINE = UIUtil.rgb(255, 255, 245);

      BIRDS_EYE_LINE_SHADE = UIUtil.rgb(210, 210, 210);

      RANGE_BG = UIUtil.rgb(255, 255, 190);
      NOTE_BG = UIUtil.rgb(255, 255, 190);

      RATIO_SRC_LINE = UIUtil.rgb(250, 250, 240);
      RATIO_FIB_LINE = UIUtil.rgb(250, 250, 240);
      RATIO_PRIMARY_BG = UIUtil.rgb(220, 255, 210);
      RATIO_SECONDARY_BG = UIUtil.rgb(210, 215, 255);
      RATIO_TYPICAL_RANGE = UIUtil.rgba(185, 255, 165, 220);
      RATIO_WARNING_RANGE = UIUtil.rgba(250, 250, 140, 220);
      RATIO_INVALID_RANGE = UIUtil.rgba(250, 180, 180, 220);

      SHADOW  = UIUtil.rgba(180, 180, 180, 160);

      MSG_BORDER = UIUtil.rgb(100, 100, 100);

      TEXT_BACKGROUND = UIUtil.rgb(0, 0, 0);
      TEXT_FOREGROUND = UIUtil.rgb(245, 245, 245);
      TEXT_BORDER = UIUtil.rgb(245, 245, 245);

      HARMONIC_RATIO1 = UIUtil.rgba(210, 255, 210, 75);
      HARMONIC_RATIO2 = UIUtil.rgba(210, 235, 255, 75);
      HARMONIC_RATIO3 = UIUtil.rgba(240, 215, 255, 75);
      HARMONIC_REGION = UIUtil.rgba(250, 250, 100, 75);

      SELECTION_GREEN = UIUtil.rgb(0, 180, 0);
      SELECTION_BLUE = UIUtil.rgb(0, 180, 180);

      ZOOM_FILL = UIUtil.rgba(215, 215, 215, 130);
      ZOOM_LINE = UIUtil.rgb(160, 160, 160);

      CROSS_HAIR = UIUtil.rgb(200, 200, 200);

      SHAPE_FILL = UIUtil.rgba(180, 225, 240, 90);

      PRICE_LINE = UIUtil.rgb(200, 200, 175);
      BID_LINE = UIUtil.rgb(200, 200, 245);
      ASK_LINE = UIUtil.rgb(250, 200, 240);
      HIGH_LINE = UIUtil.rgb(180, 220, 250);
      LOW_LINE = UIUtil.rgb(255, 170, 170);
      OPEN_LINE = UIUtil.rgb(255, 255, 160);
      CLOSE_LINE = UIUtil.rgb(210, 255, 210);

      CANCEL_BG = UIUtil.rgb(245, 245, 60);
      NEW_BG = UIUtil.rgb(174, 175, 180);
      SUBMITTED_BG = UIUtil.rgb(0, 240, 0);
      PRE_SUBMITTED_BG = UIUtil.rgb(180, 180, 180);
      FILLED_BG = UIUtil.rgb(236, 233, 216);
      PARTIALLY_FILLED_BG = UIUtil.rgb(0, 0, 200);

      HIST_GAIN = UIUtil.rgb(25, 210, 25);
      HIST_LOSS = UIUtil.rgb(230, 20, 20);
      HIST_FLAT = UIUtil.rgb(180, 180, 180);
      HIST_HOVER = UIUtil.rgb(255, 255, 30);

      ALERT_LINE = UIUtil.rgb(255, 255, 255);

      RATIO_BLUE = UIUtil.rgb(170, 200, 255);
      RATIO_RED = UIUtil.rgb(255, 160, 160);
      RATIO_GREEN = UIUtil.rgb(160, 255, 160);
      RATIO_YELLOW = UIUtil.rgb(255, 250, 150);

      CHART_WATERMARK = UIUtil.rgb(200, 200, 200);
      CHART_LABEL_TEXT = UIUtil.rgb(240, 240, 240);
    }
    else
    {
      BACKGROUND = UIUtil.rgb(255, 255, 255);
      BACKGROUND_SHADE = UIUtil.rgb(240, 240, 240);
      BG_GRADIENT = null;
      AXIS_LINE = UIUtil.rgb(0, 0, 0);
      AXIS_LINE2 = UIUtil.rgb(170, 170, 155);
      AXIS_TEXT = UIUtil.rgb(0, 0, 0);
      SELECT_AREA = UIUtil.rgb(0, 0, 0);

      BLUE = UIUtil.rgb(0, 40, 130);
      RED = UIUtil.rgb(130, 0, 0);
      GREEN = UIUtil.rgb(0, 130, 0);
      PURPLE = UIUtil.rgb(100, 0, 120);
      GREY = UIUtil.rgb(130, 130, 130);
      YELLOW = UIUtil.rgb(160, 150, 0);
      BROWN = UIUtil.rgb(100, 100, 0);
      ORANGE = UIUtil.rgb(255, 165, 0);

      BLUE_LINE = UIUtil.rgb(0, 80, 200);
      RED_LINE = UIUtil.rgb(200, 0, 0);
      GREEN_LINE = UIUtil.rgb(0, 180, 0);
      YELLOW_LINE = UIUtil.rgb(160, 150, 0);

      LINE = UIUtil.rgb(0, 0, 0);

      BIRDS_EYE_LINE_SHADE = UIUtil.rgb(210, 210, 210);

      RANGE_BG = UIUtil.rgb(255, 255, 190);
      NOTE_BG = UIUtil.rgb(255, 255, 190);

      RATIO_SRC_LINE = UIUtil.rgb(80, 80, 80);
      RATIO_FIB_LINE = UIUtil.rgb(0, 0, 0);
      RATIO_PRIMARY_BG = UIUtil.rgb(210, 255, 200);
      RATIO_PRIMARY_FG = UIUtil.rgb(0, 0, 0);
      RATIO_SECONDARY_BG = UIUtil.rgb(200, 210, 255);
      RATIO_SECONDARY_FG = UIUtil.rgb(0, 0, 0);
      RATIO_TYPICAL_RANGE = UIUtil.rgba(175, 255, 155, 200);
      RATIO_WARNING_RANGE = UIUtil.rgba(250, 250, 140, 200);
      RATIO_INVALID_RANGE = UIUtil.rgba(250, 180, 180, 200);

      SHADOW  = UIUtil.rgba(0, 0, 0, 130);

      GRID_LINE = UIUtil.rgb(190, 190, 190);
      MAJOR_GRID_LINE = UIUtil.rgb(60, 60, 60);
      STUDY_LINE = UIUtil.rgb(60, 60, 60);
      STUDY_LINE_RED = UIUtil.rgb(100, 0, 0);
      STUDY_LINE_GREEN = UIUtil.rgb(0, 120, 0);
      STUDY_LINE_BLUE = UIUtil.rgb(0, 0, 100);
      GRAPH_LABEL = UIUtil.rgba(0, 0, 0, 230);
      GRAPH_LEGEND = UIUtil.rgba(0, 0, 0, 180);
      GRAPH_LEGEND_BG = UIUtil.rgba(128, 128, 128, 50);

      HARMONIC_RATIO1 = UIUtil.rgba(110, 200, 110, 70);
      HARMONIC_RATIO2 = UIUtil.rgba(100, 150, 200, 70);
      HARMONIC_RATIO3 = UIUtil.rgba(160, 90, 190, 70);
      HARMONIC_REGION = UIUtil.rgba(250, 250, 100, 70);

      SELECTION_GREEN = UIUtil.rgb(0, 180, 0);
      SELECTION_BLUE = UIUtil.rgb(0, 180, 180);

      DIVIDER = UIUtil.rgb(110, 110, 110);
      DIVIDER_DRAG = UIUtil.rgba(60, 60, 60, 80);

      ZOOM_FILL = UIUtil.rgba(225, 235, 230, 90);
      ZOOM_LINE = UIUtil.rgb(120, 120, 120);

      CROSS_HAIR = UIUtil.rgb(80, 80, 80);

      SHAPE_FILL = UIUtil.rgba(190, 220, 235, 110);

      BID_LINE = UIUtil.rgb(60, 60, 120);
      ASK_LINE = UIUtil.rgb(130, 40, 120);
      PRICE_LINE = UIUtil.rgb(20, 20, 20);
      HIGH_LINE = UIUtil.rgb(50, 80, 120);
      LOW_LINE = UIUtil.rgb(120, 40, 40);
      OPEN_LINE = UIUtil.rgb(100, 100, 40);
      CLOSE_LINE = UIUtil.rgb(40, 120, 40);

      CANCEL_BG = UIUtil.rgb(245, 245, 60);
      NEW_BG = UIUtil.rgb(174, 175, 180);
      SUBMITTED_BG = UIUtil.rgb(0, 240, 0);
      PRE_SUBMITTED_BG = UIUtil.rgb(180, 180, 180);
      PENDING_REVIEW = UIUtil.rgb(245, 245, 60);
      PENDING_SUBMIT = UIUtil.rgb(245, 245, 60);
      FILLED_BG = UIUtil.rgb(236, 233, 216);
      PARTIALLY_FILLED_BG = UIUtil.rgb(0, 0, 200);

      HIST_GAIN = UIUtil.rgb(0, 180, 0);
      HIST_LOSS = UIUtil.rgb(220, 0, 0);
      HIST_FLAT = UIUtil.rgb(120, 120, 120);
      HIST_HOVER = UIUtil.rgb(225, 225, 0);

      ALERT_LINE = UIUtil.rgb(0, 0, 0);

      TEXT_BACKGROUND = ColorConstants.WHITE;
      TEXT_FOREGROUND = ColorConstants.BLACK;
      TEXT_BORDER = UIUtil.rgb(50, 50, 50);

      RATIO_BLUE = UIUtil.rgb(0, 60, 180);
      RATIO_RED = UIUtil.rgb(180, 0, 0);
      RATIO_GREEN = UIUtil.rgb(0, 180, 0);
      RATIO_YELLOW = UIUtil.rgb(200, 190, 0);

      CHART_WATERMARK = UIUtil.rgb(120, 120, 120);
      CHART_LABEL_TEXT = UIUtil.rgb(45, 45, 45);
    }

    // Clearing first keeps repeated calls from growing the list, and filling it after the branch
    // makes it hold the ratio colors just chosen rather than the previous palette's.
    RATIO_COLORS.clear();
    RATIO_COLORS.add(RATIO_YELLOW);
    RATIO_COLORS.add(RATIO_GREEN);
    RATIO_COLORS.add(RATIO_BLUE);
    RATIO_COLORS.add(RATIO_RED);

    // Overrides any value a branch or subclass set above, so both ratio foregrounds are black
    // after every call.
    RATIO_PRIMARY_FG = UIUtil.rgb(0, 0, 0);
    RATIO_SECONDARY_FG = UIUtil.rgb(0, 0, 0);


  }


  /** Override to set specific cursors */
  protected void setCursors(boolean dark)
  {

  }

  @Override
  public String toString()
  {
    // Returns the theme name, which may be null until setName is called; removeTheme logs themes
    // through this.
    return getName();
  }

  public boolean isDark()
  {
    return dark;
  }

  /**
   * True only while BG_GRADIENT holds a value; the light palette clears it.
   */
  public boolean isGradient() { return BG_GRADIENT != null; }

  /** The fill behind a rising value (the gain color of the histograms) */
  public Color getBullishColor() { return HIST_GAIN; }

  /** The fill behind a falling value (the loss color of the histograms) */
  public Color getBearishColor() { return HIST_LOSS; }

  public boolean isBuiltIn() { return true; }


  /**
   * Answers true while no current theme is set; otherwise answers the current theme's dark field.
   */
  public static boolean dark()
  {
    return theme == null ? true : theme.isDark();
  }

  /**
   * The fallback result is returned but not stored, so isDefaultTheme stays true and later calls
   * repeat the lookup. The result is null when none of the looked-up ids is registered.
   */
  public static ChartTheme getTheme()
  {
    if (theme != null) return theme;
    ChartTheme tTheme = getDefaultTheme();
    if (tTheme != null) return tTheme;
    // Repeats the last lookup of getDefaultTheme and is reached only when that returned null.
    return UIUtil.darkTheme ? getTheme("dark_green") : getTheme("light_green");
  }

  /**
   * Edition flags are checked in order: the TA edition wins over the partner edition, and only
   * when neither applies does UIUtil.darkTheme pick between the two green ids.
   */
  private static ChartTheme getDefaultTheme()
  {
    if (FeatureFlags.isTaEdition()) return getTheme("dark_green");

    if (FeatureFlags.isPartnerEdition())
    {
      // If no theme with id edgex is registered yet, one RequestTracker is registered first so the
      // lookup after it can find it even when init has not run.
      if (getTheme("edgex") == null) register(new RequestTracker());
      return getTheme("edgex");
    }

    return UIUtil.darkTheme ? getTheme("dark_green") : getTheme("light_green");
  }

  public static boolean isDefaultTheme()
  {
    return theme == null;
  }

  /**
   * A null argument is ignored and the current theme kept. The text colors are copied into
   * TextStyle2 once, so later changes to a theme's TEXT_ fields reach TextStyle2 only through
   * another setTheme call.
   */
  public static void setTheme(ChartTheme theme)
  {
    if (theme == null) return;
    ChartTheme.theme = theme;
    TextStyle2.defaultBackground = theme.TEXT_BACKGROUND;
    TextStyle2.defaultForeground = theme.TEXT_FOREGROUND;
    TextStyle2.defaultBorder = theme.TEXT_BORDER;
  }

  /**
   * The name check applies only to a CustomChartTheme with a non-empty name: it compares against
   * every registered theme of any type, and on a match logs a warning and returns with list and
   * map unchanged. Otherwise the list gets the theme once by equals, and the map keyed by id
   * replaces any earlier entry with the same id, so two themes with id x both stay in the list
   * while getTheme("x") finds only the later one.
   */
  public static void register(ChartTheme theme)
  {
    if (theme instanceof CustomChartTheme && !CommonUtil.isEmpty(theme.getName()))
    {
      for(Iterator itr=themes.iterator(); itr.hasNext();)
      {
        ChartTheme chartTheme = (ChartTheme)itr.next();
        if (CommonUtil.isEqual((Object)chartTheme.getName(), (Object)theme.getName()))
        {
          CommonUtil.logger.warning("ChartTheme::register() theme already added! " + theme.getName());
          return;
        }
      }
    }

    if (!themes.contains(theme)) themes.add(theme);
    themeMap.put(theme.getID(), theme);
  }

  /**
   * The map entry is removed by id, so it goes even if it belongs to another instance with the
   * same id. The replacement is the first remaining theme in list order whose isDark matches; if
   * none matches, the current theme still refers to the removed one.
   */
  public static void removeTheme(ChartTheme theme)
  {
    themes.remove(theme);
    themeMap.remove(theme.getID());

    // If the current theme is removed then switch to another theme with the same darkness, if one exists
    if (ChartTheme.theme == theme)
    {
      for(Iterator itr=themes.iterator(); itr.hasNext();)
      {
        ChartTheme newTheme = (ChartTheme)itr.next();
        if (newTheme.isDark() == theme.isDark())
        {
          CommonUtil.logger.severe("ChartTheme::removeTheme() setting default: " + newTheme);
          CommonUtil.logStack();
          ChartTheme.theme = newTheme;
          return;
        }
      }
    }
  }

  /**
   * Registration order here sets the list order that removeTheme and getCustomThemes walk.
   */
  public static void init()
  {
    register(new ComponentFactory());
    register(new DisplayPanel());
    // getDefaultTheme checks for the edgex id before registering a RequestTracker of its own, so
    // after this line it adds no second instance.
    if (FeatureFlags.isPartnerEdition()) register(new RequestTracker());
    register(new HistRequest());
    register(new WidgetSettingsDefinition());
    register(new AlertSnapshot());
    register(new DomStudy());
    register(new FormatRulesPanel());
    register(new DataSeriesImpl());
    register(new TrustAllManager());
  }

  public static ChartTheme getTheme(String id)
  {
    return (ChartTheme)themeMap.get(id);
  }

  /**
   * Returns the internal list itself, not a copy; changes through it alter the registry without
   * touching the id map.
   */
  public static List<ChartTheme> getThemes() { return themes; }

  /**
   * Keeps only the first custom theme for each name, in list order; exIds collects names already
   * taken. With custom themes A and B both named x, the result holds only A.
   */
  public static List getCustomThemes()
  {
    List exIds = new ArrayList();
    List result = new ArrayList();

    for(Iterator itr=themes.iterator(); itr.hasNext();)
    {
      ChartTheme theme = (ChartTheme)itr.next();
      if (theme instanceof CustomChartTheme && !exIds.contains(theme.getName()))
      {
        result.add((CustomChartTheme)theme);
        exIds.add(theme.getName());
      }
    }
    return result;
  }


  private String name, id;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  public String getID() { return id; }
  public void setID(String id) { this.id = id; }

  /**
   * Null until setTheme is first called with a theme; while null, getTheme falls back and
   * isDefaultTheme answers true. The list and map below are kept in step only through register and
   * removeTheme.
   */
  private static ChartTheme theme;
  private static List themes = new ArrayList();
  private static Map themeMap = new HashMap();
}
