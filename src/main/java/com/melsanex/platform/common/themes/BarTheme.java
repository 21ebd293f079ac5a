package com.melsanex.platform.common.themes;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>The colors of price bars and study bars: a fill and an outline for up, down, flat (neutral),
 * inside and outside bars, and the line and area colors of line charts</p>
 * The built-in themes come in a dark and a light variant each; users add their own
 * (CustomBarTheme). Without a chosen theme, the green theme matching the window theme applies.
 * With flat fill, bars are drawn in their fill color only.
 */
public class BarTheme implements Callback2
{
  protected BarTheme() { }

  protected BarTheme(String id, String name, boolean dark, Color up, Color down, Color neutral, Color inside, Color outside) {
    this.id = id;
    this.name = name;
    this.dark = dark;
    barUp = up;
    barDown = down;
    barNeutral = neutral;
    barInside = inside;
    barOutside = outside;
    priceLine = dark ? new Color(200, 200, 200) : new Color(40, 40, 40);
    topFill = withAlpha(up, 90);
    bottomFill = withAlpha(up, 10);
  }

  static Color withAlpha(Color c, int alpha) {
    return c == null ? null : new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
  }

  /** The outline of a fill when none is set: the fill a little darker on light charts and lighter on dark ones */
  Color outlineOf(Color fill) {
    if (fill == null) return null;
    return dark ? fill.brighter() : fill.darker();
  }

  // ---------------------------------------------------------------------------------------------
  // Registry

  private static final List<BarTheme> themes = new ArrayList<>();
  private static final Map<String, BarTheme> themeMap = new LinkedHashMap<>();
  private static BarTheme theme;

  /** Registers the built-in themes */
  public static void init() {
    register(new BarTheme("dark_green", "Green (dark)", true, new Color(38, 166, 91), new Color(214, 48, 49), new Color(150, 150, 150), new Color(230, 180, 40), new Color(60, 140, 230)));
    register(new BarTheme("light_green", "Green (light)", false, new Color(0, 140, 60), new Color(200, 30, 30), new Color(110, 110, 110), new Color(210, 150, 0), new Color(20, 90, 200)));
    register(new BarTheme("dark_blue", "Blue (dark)", true, new Color(60, 140, 230), new Color(214, 48, 49), new Color(150, 150, 150), new Color(230, 180, 40), new Color(38, 166, 91)));
    register(new BarTheme("light_blue", "Blue (light)", false, new Color(20, 90, 200), new Color(200, 30, 30), new Color(110, 110, 110), new Color(210, 150, 0), new Color(0, 140, 60)));
    register(new BarTheme("dark_mono", "Monochrome (dark)", true, new Color(230, 230, 230), new Color(90, 90, 90), new Color(160, 160, 160), new Color(200, 200, 200), new Color(120, 120, 120)));
    register(new BarTheme("light_mono", "Monochrome (light)", false, Color.WHITE, Color.BLACK, new Color(128, 128, 128), new Color(200, 200, 200), new Color(60, 60, 60)));
  }

  /** Adds a theme; a custom theme whose name is taken is refused */
  public static synchronized void register(BarTheme t) {
    if (t == null) return;
    if (!t.isBuiltIn() && !CommonUtil.isEmpty(t.getName())) {
      for (BarTheme o : themes) {
        if (o != t && CommonUtil.isEqual(o.getName(), t.getName())) {
          CommonUtil.logger.warning("BarTheme::register() theme already added! " + t.getName());
          return;
        }
      }
    }
    if (!themes.contains(t)) themes.add(t);
    themeMap.put(t.getId(), t);
  }

  /** Removes a theme; when it was the chosen one, another of the same darkness is chosen */
  public static synchronized void removeTheme(BarTheme t) {
    themes.remove(t);
    themeMap.remove(t.getId());
    if (theme == t) {
      theme = null;
      for (BarTheme o : themes) {
        if (o.isDark() == t.isDark()) {
          theme = o;
          break;
        }
      }
    }
  }

  /** The chosen theme, or the green one matching the window theme */
  public static synchronized BarTheme getTheme() {
    if (theme != null) return theme;
    BarTheme t = themeMap.get(UIUtil.darkTheme ? "dark_green" : "light_green");
    if (t == null && !themes.isEmpty()) t = themes.get(0);
    return t;
  }

  /** The theme with the id or name, or null */
  public static synchronized BarTheme getTheme(String idOrName) {
    if (idOrName == null) return null;
    BarTheme t = themeMap.get(idOrName);
    if (t != null) return t;
    for (BarTheme o : themes) if (CommonUtil.isEqual(o.getName(), idOrName)) return o;
    return null;
  }

  public static synchronized void setTheme(BarTheme t) { if (t != null) theme = t; }

  /** True while no theme has been chosen */
  public static synchronized boolean isDefaultTheme() { return theme == null; }

  public static synchronized List<BarTheme> getThemes() { return new ArrayList<>(themes); }

  /** The themes for dark (or light) charts */
  public static synchronized List<BarTheme> getThemes(boolean dark) {
    List<BarTheme> list = new ArrayList<>();
    for (BarTheme t : themes) if (t.isDark() == dark) list.add(t);
    return list;
  }

  /** The themes made by the user */
  public static synchronized List<CustomBarTheme> getCustomThemes() {
    List<CustomBarTheme> list = new ArrayList<>();
    for (BarTheme t : themes) if (t instanceof CustomBarTheme) list.add((CustomBarTheme)t);
    return list;
  }

  // ---------------------------------------------------------------------------------------------
  // Colors

  public String getId() { return id; }
  public String getName() { return name; }
  public boolean isDark() { return dark; }
  public void setDark(boolean dark) { this.dark = dark; }
  public boolean isBuiltIn() { return true; }

  /** True if bars are drawn in their fill color only */
  public boolean isUseFlatFill() { return useFlatFill; }
  public void setUseFlatFill(boolean b) { useFlatFill = b; }

  public Color getPriceUpBarFill() { return barUp; }
  public Color getPriceUpBar() { return barUpOutline != null ? barUpOutline : outlineOf(barUp); }
  public Color getPriceUpBarFlat() { return barUp; }
  public Color getPriceDownBarFill() { return barDown; }
  public Color getPriceDownBar() { return barDownOutline != null ? barDownOutline : outlineOf(barDown); }
  public Color getPriceDownBarFlat() { return barDown; }
  public Color getPriceFlatBarFill() { return barNeutral; }
  public Color getPriceFlatBar() { return barNeutralOutline != null ? barNeutralOutline : outlineOf(barNeutral); }
  public Color getPriceFlatBarFlat() { return barNeutral; }
  public Color getPriceInsideBarFill() { return barInside; }
  public Color getPriceInsideBar() { return barInsideOutline != null ? barInsideOutline : outlineOf(barInside); }
  public Color getPriceInsideBarFlat() { return barInside; }
  public Color getPriceOutsideBarFill() { return barOutside; }
  public Color getPriceOutsideBar() { return barOutsideOutline != null ? barOutsideOutline : outlineOf(barOutside); }
  public Color getPriceOutsideBarFlat() { return barOutside; }

  /** The line of line charts and the area above and below it */
  public Color getPriceLine() { return priceLine; }
  /** The line of an instrument's prices drawn over a chart (an instrument overlay): the price line */
  public Color getInstrumentLine() { return getPriceLine(); }
  public Color getTopFill() { return topFill; }
  public Color getBottomFill() { return bottomFill; }

  /** The fill of markers pointing up (buy side) and down (sell side): the up and down bar colors */
  public Color getUpMarkerFill() { return barUp; }
  public Color getDownMarkerFill() { return barDown; }
  /** The fill of markers with no direction: the neutral bar color */
  public Color getMarkerFill() { return barNeutral; }
  /** The fill of price label markers: the color of the price line */
  public Color getPriceMarkerFill() { return priceLine; }
  /** The outline of markers: dark on light charts and light on dark ones */
  public Color getMarkerLine() { return dark ? new Color(220, 220, 220) : new Color(30, 30, 30); }

  /** The default colors of study bars and study lines */
  public Color getStudyBar() { return dark ? new Color(90, 150, 220) : new Color(40, 100, 180); }
  public Color getStudyLine() { return dark ? new Color(240, 200, 60) : new Color(30, 90, 200); }
  public Color getStudyLine2() { return dark ? new Color(120, 200, 255) : new Color(200, 40, 40); }
  public Color getStudyLine3() { return dark ? new Color(255, 120, 120) : new Color(0, 140, 60); }

  @Override
  public boolean equals(Object o) {
    return o instanceof BarTheme && CommonUtil.isEqual(id, ((BarTheme)o).id);
  }

  @Override
  public int hashCode() { return id == null ? 0 : id.hashCode(); }

  @Override
  public String toString() { return name; }

  protected String id, name;
  protected boolean dark, useFlatFill;
  protected Color barUp, barDown, barNeutral, barInside, barOutside;
  protected Color barUpOutline, barDownOutline, barNeutralOutline, barInsideOutline, barOutsideOutline;
  protected Color priceLine, topFill, bottomFill;
}
