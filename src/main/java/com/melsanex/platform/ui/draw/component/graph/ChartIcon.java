/*
 * Base class for non-interactive chart shapes. A subclass supplies the shape and its painting;
 * this class sizes the bounds from the shape, paints the overlay the same way as the contents, and
 * turns off selection and resizing.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

public abstract class ChartIcon extends ChartElement
{
  protected ChartIcon(DrawableArea area)
  {
    super(area);
  }

  protected void setShape(Shape s)
  {
    this.shape = s;
    Rectangle b = s.getBounds();
    // Bounds take the shape's size at the origin; subclasses position the icon through its offset.
    setBounds(0.0, 0.0, b.width, b.height);
  }

  @Override
  protected void paintOverlay(Graphics2D gc)
  {
    paintContents(gc);
  }

  @Override
  public boolean isSelectable() { return false; }

  @Override
  public boolean canResize() { return false; }

  @Override
  public boolean isSizable() { return false; }

  @Override
  public String toString() { return "ChartIcon"; }

  protected Shape shape;
}
