/*
 * Models a polyline as a list of linked positions plus a separate anchor position, both held in
 * plain fields rather than keyed settings. clone deep-copies them and equals compares them, on top
 * of what the base class already compares.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.PolylineComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for polyline, e.g. line with more than 2 points
 *
 */
public class LineSet extends ComponentModel
{
  /**
   * Leaves lines and anchor null, so getLines2 then returns null.
   */
  public LineSet() {}

  /**
   * Starts the list with the first point only and keeps pos apart as the anchor.
   */
  public LineSet(LinkedPosition pos0, LinkedPosition pos) {
    lines = new ArrayList<>();
    lines.add(pos0);
    anchor = pos;
  }

  @Override
  public boolean isMovable() { return false; }

  @Override
  public String getType() {
    return "line_set";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new PolylineComponent(this, (Graph)drawable);
  }

  /**
   * Returns the live list, not a copy, so changes made through it change this model.
   */
  public List getLines2() { return lines; }  

  public LinkedPosition getAnchor() { return anchor; }
  public void setAnchor(LinkedPosition anchor) { this.anchor = anchor; }

  @Override
  public LineSet clone() {
    LineSet s = (LineSet)super.clone();
    // Each position is copied so that moving a point on the clone leaves the original untouched; a
    // null list stays null.
    if (lines != null) {
      s.lines = new ArrayList<>();
      for(Object o : lines) {
        s.lines.add(((LinkedPosition)o).copy());
      }
    }
    if (anchor != null)
      s.anchor = anchor.copy();
    return s;
  }  
  
  @Override
  public boolean equals(Object o) {
    if (!super.equals(o)) return false;
    if (!(o instanceof LineSet)) return false;
    LineSet fs2 = (LineSet)o;
    return CommonUtil.equalLists(lines, fs2.lines) &&
    CommonUtil.equal(anchor, fs2.anchor);
  }
  
  private List lines;
  private LinkedPosition anchor;
}
