/*
 * Models a movable, resizable brace drawing that spans a top-left and a bottom-right corner, with
 * its orientation and brace type held as keyed settings. createFigure hands the model to a
 * BraceComponent view. readXml adds the two enum settings after the superclass has read its part,
 * and one static definition serves every instance.
 */
package app.drawing;

import com.melsanex.common.Enums;
import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import annotations.BraceComponent;

import org.w3c.dom.Element;

public class BraceFigure extends ComponentModel {
  public BraceFigure() {}

  public BraceFigure(LinkedPosition p1, LinkedPosition p2) {
    setCoordinate(Enums$Coordinate.TOP_LEFT, p1);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, p2);
    // Width 1.0 is applied only when the brace is built from two corners; the no-argument
    // constructor keeps the inherited width.
    setWidth(1.0F);
  }

  @Override
  public String getType() {
    return "brace";
  }

  @Override
  public Figure createFigure(DrawableArea graph) {
    return new BraceComponent(this, (Graph)graph);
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

  public void setOrientation(Enums.Orientation orientation) {
    set("orientation", orientation);
  }

  public Enums.Orientation getOrientation() {
    return (Enums.Orientation)get("orientation");
  }

  public void setBraceType(Enums$BraceType type) {
    set("braceType", type);
  }

  public Enums$BraceType getBraceType() {
    return (Enums$BraceType)get("braceType");
  }

  /*********** XML Settings Support *************/
  @Override
  protected void readXml(Element n) {
    super.readXml(n);
    // valueOf throws for an empty or unknown name and the catch swallows it, so a missing or bad
    // attribute keeps the current value; the XML attribute is type while the setting key is
    // braceType.
    try { setBraceType(Enums$BraceType.valueOf(n.getAttribute("type"))); } catch (Exception exc) {}
    try { setOrientation(Enums.Orientation.valueOf(n.getAttribute("orientation"))); } catch (Exception exc) {}
  }
  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  private static Settings.Definition definition = new BarDataProvider();

}
