/*
 * Holds the settings of a ratio grid drawn on a Graph between a TOP_LEFT and a BOTTOM_RIGHT
 * position by the platform RatioGrid component. Each display option (grid, inverted grid, cross
 * grid, top and bottom fans and arcs, horizontal and vertical divisions) is a boolean setting
 * under its own key. The area fill reuses the inherited filled flag. readXml reads the superclass
 * part first and then applies the options from attributes. RatioBox extends this class and keeps
 * all of these options.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

public class RatioGrid extends DrawSettings
{
  public RatioGrid()
  {
  }
  
  public RatioGrid(LinkedPosition coord1, LinkedPosition coord2)
  {
    setCoordinate(Enums$Coordinate.TOP_LEFT, coord1);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, coord2);
  }
  
  public RatioGrid(LinkedPosition coord1, LinkedPosition coord2, boolean showGrid)
  {
    // Delegates to the two-position constructor, so the coordinates are set before the grid flag.
    this(coord1, coord2);
    setShowGrid(showGrid);
  }
  
  @Override
  public String getName()
  {
    return "ratioGrid";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new com.melsanex.platform.ui.draw.component.RatioGrid(this, (Graph)area);
  }
  
  @Override
  public boolean isExtendable()
  {
    return true;
  }

  @Override
  public boolean isCompound()
  {
    return true;
  }
  
  @Override
  public boolean isRestrictable()
  {
    return true;
  }

  @Override
  public boolean hasAnyLevels()
  {
    // Counts as having levels when the superclass reports any, or when the grid, a fan or an arc
    // is shown. Cross grid, inverted grid and the divisions do not count: a grid showing only
    // horizontal divisions, with no inherited levels, reports false.
    return super.hasAnyLevels() || isShowGrid() || isShowTopFan() || isShowBottomFan() || isShowTopArc() || isShowBottomArc();
  }

  public boolean isShowGrid()
  {
    return is("showGrid");
  }
  
  public void setShowGrid(boolean showGrid)
  {
    set("showGrid", showGrid);
  }

  public boolean isInvertGrid()
  {
    return is("invertGrid");
  }

  public void setInvertGrid(boolean invertGrid)
  {
    set("invertGrid", invertGrid);
  }

  public boolean isShowCrossGrid()
  {
    return is("showCrossGrid");
  }

  public void setShowCrossGrid(boolean showCrossGrid)
  {
    set("showCrossGrid", showCrossGrid);
  }

  public boolean isShowTopFan()
  {
    return is("showTopFan");
  }

  public void setShowTopFan(boolean showTopFan)
  {
    set("showTopFan", showTopFan);
  }

  public boolean isShowBottomFan()
  {
    return is("showBottomFan");
  }

  public void setShowBottomFan(boolean showBottomFan)
  {
    set("showBottomFan", showBottomFan);
  }

  public boolean isShowTopArc()
  {
    return is("showTopArc");
  }

  public void setShowTopArc(boolean showTopArc)
  {
    set("showTopArc", showTopArc);
  }

  public boolean isShowBottomArc()
  {
    return is("showBottomArc");
  }

  public void setShowBottomArc(boolean showBottomArc)
  {
    set("showBottomArc", showBottomArc);
  }

  public boolean isShowHDiv()
  {
    return is("showHDiv");
  }

  public void setShowHDiv(boolean showHDiv)
  {
    set("showHDiv", showHDiv);
  }

  public boolean isShowVDiv()
  {
    return is("showVDiv");
  }

  public void setShowVDiv(boolean showVDiv)
  {
    set("showVDiv", showVDiv);
  }

  /** The grid's area is filled. */
  public boolean isFillArea()
  {
    // isFillArea and setFillArea use the inherited filled flag rather than a key of their own, so
    // both names change the same value.
    return isFilled();
  }

  public void setFillArea(boolean fill)
  {
    setFilled(fill);
  }

  /** The ratios along the left side are labelled from the far end (the box's own side). */
  public boolean isShowLeftLabels()
  {
    return is("showLeftLabels");
  }

  @Override
  protected void readXml(Element el)
  {
    super.readXml(el);
    // Most options change only when their attribute is non-blank and keep their current value
    // otherwise.
    String s = el.getAttribute("showGrid");
    if (!CommonUtil.isBlank(s))
      setShowGrid(CommonUtil.toBoolean(s));
    s = el.getAttribute("invertGrid");
    if (!CommonUtil.isBlank(s))
      setInvertGrid(CommonUtil.toBoolean(s));
    // The top fan, bottom fan and cross grid are always written, whatever the attribute holds.
    // This overwrites earlier values, such as the fans a RatioBox constructor turned on.
    setShowTopFan(CommonUtil.toBoolean(el.getAttribute("showTopFan")));
    setShowBottomFan(CommonUtil.toBoolean(el.getAttribute("showBottomFan")));

    s = el.getAttribute("showTopArc");
    if (!CommonUtil.isBlank(s))
      setShowTopArc(CommonUtil.toBoolean(s));
    
    s = el.getAttribute("showBottomArc");
    if (!CommonUtil.isBlank(s))
      setShowBottomArc(CommonUtil.toBoolean(s));
    
    setShowCrossGrid(CommonUtil.toBoolean(el.getAttribute("showCrossGrid")));
    s = el.getAttribute("showHDiv");
    if (!CommonUtil.isBlank(s))
      setShowHDiv(CommonUtil.toBoolean(s));
    s = el.getAttribute("showVDiv");
    if (!CommonUtil.isBlank(s))
      setShowVDiv(CommonUtil.toBoolean(s));
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  /**
   * One definition instance is shared by every RatioGrid.
   */
  private static Settings.Definition definition = new RatioGridDefinition();
}
