/*
 * Models a movable, resizable rectangle drawing whose settings are keyed values read and written
 * through the inherited set and is calls. The two-point constructor anchors the top-left and
 * bottom-right corners. createFigure builds the BoxDrawing view for a graph, and readXml layers
 * the division and rounding flags over what the superclass reads.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import annotations.BoxDrawing;

import org.w3c.dom.Element;

public class BoxFigure extends ComponentModel {
  public BoxFigure() {}

  /**
   * Line width 2.0 is set only on this path; the no-argument constructor keeps whatever width the
   * superclass gives.
   */
  public BoxFigure(LinkedPosition p1, LinkedPosition p2) {
    setCoordinate(Enums$Coordinate.TOP_LEFT, p1);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, p2);
    setWidth(2.0F);
  }

  @Override
  public String getType() {
    return "box";
  }

  @Override
  public Figure createFigure(DrawableArea graph) {
    // The area must be a Graph, because the cast throws ClassCastException for any other
    // DrawableArea.
    return new BoxDrawing(this, (Graph)graph);
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  @Override
  public boolean hasOutline() {
    return true;
  }

  @Override
  public boolean isResizable() {
    return true;
  }

  public boolean isShowHDiv() {
    return is("showHDiv");
  }
  public void setShowHDiv(boolean b) {
    set("showHDiv", b);
  }

  public boolean isShowVDiv() {
    return is("showVDiv");
  }
  public void setShowVDiv(boolean b) {
    set("showVDiv", b);
  }

  public void setRounded(boolean rounded) {
    set("rounded", rounded);
  }

  public boolean isRounded() {
    return is("rounded");
  }



  /*********** XML Settings Support *************/
  @Override
  protected void readXml(Element n) {
    super.readXml(n);
    String val = n.getAttribute("showHDiv");
    // DOM getAttribute returns an empty string for a missing attribute, so an absent or blank
    // showHDiv leaves the current flag as it was.
    if (!CommonUtil.isBlank(val)) setShowHDiv(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("showVDiv");
    if (!CommonUtil.isBlank(val)) setShowVDiv(CommonUtil.toBoolean((Object)val));
    // Unlike the two flags above, rounded is written on every read, whatever the attribute holds.
    setRounded(CommonUtil.toBoolean((Object)n.getAttribute("rounded")));
  }

  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  /**
   * One definition instance serves every BoxFigure through getDefinition.
   */
  private static Settings.Definition definition = new LoadCallback();

}
