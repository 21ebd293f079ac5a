/*
 * A clickable icon on a chart. It draws its shape at the element's offset plus a pixel shift and
 * tints it according to the mouse state. activeColor holds the tint during a press, drag or click;
 * when it is null, the idle colour is light if the graph is ready and dark if not. A click runs
 * the optional onClick callback and then returns the button to its idle colour.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

public class ChartButton extends ChartElement
{
  protected ChartButton(DrawableArea area)
  {
    super(area);
  }

  protected void setShape(Shape s)
  {
    this.shape = s;
    Rectangle b = s.getBounds();
    // Bounds take the shape's size but sit at the origin; placement comes from the offset.
    setBounds(0.0, 0.0, b.width, b.height);
  }

  @Override
  public void paintContents(Graphics2D gc)
  {
    Color fg = activeColor;
    // An active tint overrides the idle colour, which itself depends on whether the graph is
    // ready.
    if (fg == null) fg = isGraphReady() ? lightColor : darkColor;

    int x = (int)getOffset().getX() + offsetX;
    int y = (int)getOffset().getY() + offsetY;

    drawIcon(gc, shape, fg, x, y, scale);
  }

  @Override
  protected void paintOverlay(Graphics2D gc)
  {
    paintContents(gc);
  }

  @Override
  public boolean onMousePressed(Point2D p)
  {
    // The pressed tint also depends on readiness: hoverColor when the graph is ready, pressedColor
    // otherwise.
    activeColor = isGraphReady() ? hoverColor : pressedColor;
    notifyChanged();
    return true;
  }

  @Override
  public boolean onMouseReleased(Point2D p)
  {
    activeColor = null;
    notifyChanged();
    return true;
  }

  @Override
  public void onMouseDragged(Point p, int flags)
  {
    // A drag shows a darker version of the pressed tint.
    activeColor = (isGraphReady() ? hoverColor : pressedColor).darker();
    notifyChanged();
  }

  @Override
  public void onMouseClicked(Point p, int flags)
  {
    super.onMouseClicked(p, flags);
    // The callback runs before the tint is cleared and the change is signalled.
    if (onClick != null) onClick.run();
    activeColor = null;
    notifyChanged();
  }

  @Override
  public boolean isSelectable() { return false; }

  @Override
  public boolean canResize() { return false; }

  @Override
  public boolean isSizable() { return false; }

  @Override
  public String toString() { return "ChartButton"; }

  protected Color activeColor, baseColor;
  /**
   * Pixel shifts added to the offset when the icon is drawn.
   */
  protected int offsetX, offsetY;
  protected double scale = 1;
  protected Shape shape;
  protected Runnable onClick;

  private final Color lightColor = UIUtil.createColor(240, 240, 240);
  private final Color darkColor = UIUtil.createColor(40, 40, 40);
  private final Color hoverColor = UIUtil.createColor(220, 220, 0);
  private final Color pressedColor = UIUtil.createColor(200, 200, 0);
}
