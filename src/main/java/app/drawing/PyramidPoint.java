/*
 * Holds the settings of a pyramid drawing anchored at one origin position: a degree angle, flags
 * for showing degrees and for linear time, and four line styles (horizontal, vertical, up, down),
 * all stored as keyed settings. createFigure hands the model to a GannLineComponent and casts the
 * area to Graph, so the area must be a Graph. readXml lets the superclass read its part first. It
 * then replaces each value only where its attribute or child line is present, except linear time,
 * which is set either way.
 */
package app.drawing;

import app.drawing.gann.GannLineComponent;
import app.licensing.AppSettings;
import chart.style.LineStyle;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.util.List;

import org.w3c.dom.Element;

public class PyramidPoint extends DataModel
{
  public PyramidPoint()
  {
    // Every instance starts with the ratio label font from AppSettings, including those built by
    // the position constructor through this().
    setFont(AppSettings.getRatioLabelFont());
  }
  
  public PyramidPoint(LinkedPosition pos)
  {
    this();
    // The position is stored as the ORIGIN coordinate, which getPriceCoordinate reads back.
    setCoordinate(Enums$Coordinate.ORIGIN, pos);
  }

  @Override
  public String getName()
  {
    return "pyraPoint";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    // Passing a DrawableArea that is not a Graph throws ClassCastException here.
    return new GannLineComponent(this, (Graph)area);
  }

  @Override
  public boolean isFixed()
  {
    return true;
  }

  @Override
  public long getMaxTime()
  {
    // Returns the largest long, so no finite upper time is reported.
    return Long.MAX_VALUE;
  }

  @Override
  public boolean isMovable()
  {
    return true;
  }
  
  @Override
  public boolean isResizable()
  {
    return true;
  }

  /** The origin, whose value is the price the lines start from. */
  public LinkedPosition getPriceCoordinate()
  {
    return getCoordinate(Enums$Coordinate.ORIGIN);
  }

  /** The price of the origin on the graph. */
  public double getPrice(Graph graph)
  {
    LinkedPosition pos = getPriceCoordinate();
    // Without an origin the price is 0 rather than an exception.
    return pos == null ? 0 : pos.getPrice(graph);
  }

  public double getDegrees()
  {
    // Falls back to 45 when no "degrees" value is stored, so the 0.0 passed to get only applies
    // once has has reported a value.
    return has("degrees") ? get("degrees", 0.0) : 45;
  }

  public void setDegrees(double degrees)
  {
    set("degrees", degrees);
  }
  
  public boolean hasDegrees()
  {
    return has("degrees");
  }

  public boolean isShowDegrees()
  {
    return is("showDegrees");
  }

  public void setShowDegrees(boolean showDegrees)
  {
    set("showDegrees", showDegrees);
  }

  public boolean isLinearTime()
  {
    return is("linearTime");
  }

  public void setLinearTime(boolean linearTime)
  {
    set("linearTime", linearTime);
  }

  public LineStyle getHorizontal()
  {
    return (LineStyle)get("horizontal");
  }
  
  public void setHorizontal(LineStyle horizontal)
  {
    set("horizontal", horizontal);
  }

  public LineStyle getVertical()
  {
    return (LineStyle)get("vertical");
  }
  
  public void setVertical(LineStyle vertical)
  {
    set("vertical", vertical);
  }
  
  public LineStyle getUp()
  {
    return (LineStyle)get("up");
  }
  
  public void setUp(LineStyle up)
  {
    set("up", up);
  }
  
  public LineStyle getDown()
  {
    return (LineStyle)get("down");
  }
  
  public void setDown(LineStyle down)
  {
    set("down", down);
  }

  @Override
  protected void readXml(Element el)
  {
    super.readXml(el);
    // A blank attribute leaves the current degrees untouched.
    String s = el.getAttribute("degrees");
    if (!CommonUtil.isBlank(s))
      setDegrees(CommonUtil.parseDouble(s));
    s = el.getAttribute("showDegrees");
    if (!CommonUtil.isBlank(s))
      setShowDegrees(CommonUtil.toBoolean(s));
    s = el.getAttribute("linearTime");
    if (!CommonUtil.isBlank(s))
      setLinearTime(CommonUtil.toBoolean(s));
    else
      setLinearTime(true); // a missing attribute means linear time
    // Each child "line" element becomes a new LineStyle stored under its own name. Names other
    // than the four are ignored, and a later element with the same name replaces an earlier one.
    List<Element> lines = DomXmlUtil.getChildElementsByName("line", el);
    for (Element lineEl : lines)
    {
      LineStyle ls = new LineStyle();
      ls.fromXml(lineEl);
      if (CommonUtil.areEqual(ls.getName(), "horizontal"))
        setHorizontal(ls);
      if (CommonUtil.areEqual(ls.getName(), "vertical"))
        setVertical(ls);
      if (CommonUtil.areEqual(ls.getName(), "up"))
        setUp(ls);
      if (CommonUtil.areEqual(ls.getName(), "down"))
        setDown(ls);
    }
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  /**
   * One definition instance is shared by all PyramidPoint objects and returned by getDefinition.
   */
  private static Settings.Definition definition = new PyramidPointDefinition();
}
