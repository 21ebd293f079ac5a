/*
 * Holds the settings of a closed polygon, built from three points as a triangle or four as a quad,
 * with the kind stored under the polygonType key. readXml restores that kind from a type
 * attribute, and createFigure draws it as a PolygonComponent on a Graph. Fill and stroke come from
 * the base model.
 */
package app.drawing;

import java.awt.BasicStroke;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$PolygonType;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

import app.chart2.PolygonComponent;

/**
 * Settings for a triangle/quad/polygon
 *
 */
public class Polygon2 extends ComponentModel
{
  /**
   * Sets no points and no kind; these come later, for example from readXml.
   */
  public Polygon2() {}

  /**
   * Three points make a triangle, so the kind is fixed to TRIANGLE here; the four-point
   * constructor sets QUAD instead.
   */
  public Polygon2(LinkedPosition pos0, LinkedPosition pos1, LinkedPosition pos2) {
    setCoordinate(Enums$Coordinate.P1, pos0);
    setCoordinate(Enums$Coordinate.P2, pos1);
    setCoordinate(Enums$Coordinate.P3, pos2);
    set("polygonType", Enums$PolygonType.TRIANGLE);    
    moveBy(2f);
  }

  public Polygon2(LinkedPosition pos0, LinkedPosition pos1, LinkedPosition pos2, LinkedPosition pos3) {
    setCoordinate(Enums$Coordinate.P1, pos0);
    setCoordinate(Enums$Coordinate.P2, pos1);
    setCoordinate(Enums$Coordinate.P3, pos2);
    setCoordinate(Enums$Coordinate.P4, pos3);
    set("polygonType", Enums$PolygonType.QUAD);    
    moveBy(2f);
  }
  
  @Override
  public String getType() {
    return "polygon";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new PolygonComponent(this, (Graph)drawable);
  }

  @Override
  public boolean isSupported() { return true; }

  @Override
  public boolean isTextual() { return true; }
  
  @Override
  public boolean isClosed() { return true; }

  public Enums$PolygonType getPolygonType() { return (Enums$PolygonType)get("polygonType"); }

  public boolean isFillEnabled() { return isFilled(); }

  /** The outline stroke (line width and dash) */
  public BasicStroke getStrokeStyle() { return (BasicStroke)getStroke(); }

  @Override
  protected void readXml(Element e) {
    super.readXml(e);
    // An absent, empty or unknown type attribute makes valueOf throw; the error is ignored and the
    // stored kind stays as it was.
    try {
      set("polygonType", Enums$PolygonType.valueOf(e.getAttribute("type")));
    } catch(Exception ex) {}
  }
  
  @Override
  public Definition getDefinition()
  {
    return definition;
  }
  
  private static Definition definition = new PolygonDefinition();
}
