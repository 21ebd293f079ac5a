/*
 * Models a four-corner channel drawing that takes its ratio behaviour from FibRatioSettings and
 * reports itself as the FIB_CHANNEL ratio component. Horizontal layout, range text, range
 * alignment and fan mode are keyed settings. When horizontal is switched on, onChange levels the
 * channel by copying values across each edge. createFigure builds a ChannelComponent view for a
 * graph.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.chart2.ChannelComponent;

public class ChannelFigure extends FibRatioSettings {
  public ChannelFigure() {}

  /** Draws the channel as a fan from its first point */
  public void setFanMode(boolean b) {
    set("fanMode", b);
  }
  public ChannelFigure(LinkedPosition tl, LinkedPosition tr, LinkedPosition bl, LinkedPosition br) {
    this();
    setCoordinate(Enums$Coordinate.TOP_LEFT, tl);
    setCoordinate(Enums$Coordinate.TOP_RIGHT, tr);
    setCoordinate(Enums$Coordinate.BOTTOM_LEFT, bl);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, br);
  }

  @Override
  public String getType() {
    return "channel";
  }

  @Override
  public Figure createFigure(DrawableArea graph) {
    return new ChannelComponent(this, (Graph)graph);
  }

  @Override
  public boolean hasOutline() {
    return true;
  }

  @Override
  public boolean isResizable() {
    return true;
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  @Override
  public Enums$RatioComponent getRatioComponent() {
    return Enums$RatioComponent.FIB_CHANNEL;
  }

  public boolean isHorizontal() {
    return is("horizontal");
  }

  public void setHorizontal(boolean val) {
    set("horizontal", val);
  }

  /**
   * Indicates whether or not to show the range text
   */
  public boolean isShowRange() {
    return is("showRange");
  }

  public void setShowRange(boolean val) {
    set("showRange", val);
  }

  /**
   * The alignment position of the range text
   * @param preset the range alignment
   */
  public void setRangeAlign(Enums$Align preset) {
    set("rangeAlign", preset);
  }

  /**
   * Returns the rangeAlign value written by setRangeAlign, under a different name.
   */
  public Enums$Align getPreset() {
    return (Enums$Align)get("rangeAlign");
  }

  @Override
  protected void onChange(String key, Object o, Object nv) {
    // The superclass handles the change first, before any corners are adjusted here.
    super.onChange(key, o, nv);
    switch (key) {
      case "horizontal":
        // Only switching horizontal on moves points; switching it off leaves the corners where
        // they are.
        if (CommonUtil.toBoolean(nv)) {
          LinkedPosition p0 = getCoordinate(Enums$Coordinate.TOP_LEFT);
          // A channel without a top-left corner has nothing to level, so the change is only
          // recorded.
          if (p0 == null) return;
          LinkedPosition p1 = getCoordinate(Enums$Coordinate.TOP_RIGHT);
          LinkedPosition p2 = getCoordinate(Enums$Coordinate.BOTTOM_LEFT);
          LinkedPosition p3 = getCoordinate(Enums$Coordinate.BOTTOM_RIGHT);
          // Each right corner takes the value of the left corner on its edge. If top-left is at
          // 105.2 and bottom-left at 98.0, top-right becomes 105.2 and bottom-right 98.0, while
          // their times stay unchanged.
          p1.setValue(p0.getValue());
          p3.setValue(p2.getValue());
        }
        break;
    }
  }

  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  private static Settings.Definition definition = new ForkBottomComponent();

}
