/*
 * Holds the settings of a chart marker. Its size, orientation and marker type are keyed values
 * over the base component model, with defaults from a shared MarkerDefinition. A new marker is
 * placed by its centre, readXml restores the three values from attributes, and createFigure draws
 * it as a MarkerComponent on a Graph.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

import markers.MarkerComponent;

/**
 * Settings for a marker drawing
 *
 */
public class Marker2 extends ComponentModel
{
  public Marker2() {}

  public Marker2(LinkedPosition pos0) {
    // The marker is positioned by its centre only.
    setCoordinate(Enums$Coordinate.CENTER, pos0);
    moveBy(1f);
  }

  @Override
  public String getType() {
    return "marker";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new MarkerComponent(this, (Graph)drawable);
  }

  @Override
  public boolean isSupported() { return true; }

  @Override
  public boolean isTextual() { return true; }
  
  public Enums$Size getSize() { return (Enums$Size)get("size"); }
  public void setSize(Enums$Size size) { set("size", size); }
  
  public void setOrientation(Orientation orientation) { set("orientation", orientation); }
  public Orientation getOrientation() { return (Orientation)get("orientation"); }

  public Enums$MarkerType getMarkerType() { return (Enums$MarkerType)get("markerType"); }
  public void setMarkerType(Enums$MarkerType type) { set("markerType", type); }
  /**
   * Same as setMarkerType, under a shorter name.
   */
  public void setType(Enums$MarkerType type) { setMarkerType(type); }

  /**
   * True only for the triangle and arrow types.
   */
  public boolean isArrowLike() { return CommonUtil.isOneOf(getMarkerType(), Enums$MarkerType.TRIANGLE, Enums$MarkerType.ARROW); }

  @Override
  protected void readXml(Element e) {
    super.readXml(e);
    // Each value is parsed in its own try block. A missing, empty or unknown attribute makes
    // valueOf throw, the error is ignored, and that value stays as before without stopping the
    // others.
    try {
      setSize(Enums$Size.valueOf(e.getAttribute("size")));
    } catch(Exception ex) {}
    try {
      setOrientation(Orientation.valueOf(e.getAttribute("orientation")));
    } catch(Exception ex) {}
    try {
      // The marker type is saved under the attribute name type, not markerType.
      setMarkerType(Enums$MarkerType.valueOf(e.getAttribute("type")));
    } catch(Exception ex) {}
  }

  @Override
  public Definition getDefinition()
  {
    return definition;
  }

  private static Definition definition = new MarkerDefinition();
}
