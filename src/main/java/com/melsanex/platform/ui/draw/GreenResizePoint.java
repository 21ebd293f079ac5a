/*
 * Drags a green handle to resize a Figure's outer bounds and places the handle inside those
 * bounds. resize grows or shrinks the handle's side by how far the mouse is past that edge, never
 * below the figure's getSize. For left and top handles it then moves the origin so the opposite
 * edge stays put. The new bounds go through refreshSilently, setBounds, onResizeDrag and
 * notifyChanged.
 */
package com.melsanex.platform.ui.draw;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GreenResizePoint extends ResizePoint 
{
  public GreenResizePoint(ResizeType id, Figure figure)
  {
    super(id, figure, PointType.GREEN);
  }

  @Override
  public void resize(Point2D mousePoint)
  {
    Figure f = getFigure();
    Rectangle2D r = f.getBounds();

    double width = r.getWidth();
    double height = r.getHeight();
    double x = r.getX();
    double y = r.getY();

    Dimension d = getFigure().getSize();
    int minWidth = d.width;
    int minHeight = d.height;

    double x2 = x + width;
    double y2 = y + height;

    switch(getType())
    {
      // TOP_LEFT falls through to TOP_MIDDLE, so it changes both width and height. BOTTOM_LEFT
      // does the same with BOTTOM_MIDDLE.
      case TOP_LEFT:
        // Example: x 100, width 50 and mouse x 80 give width max(50 + 100 - 80, min) = 70.
        width = Math.max(width + x - mousePoint.getX(), minWidth);
      case TOP_MIDDLE:
        height = Math.max(height+y - mousePoint.getY(), minHeight);
        break;
      case TOP_RIGHT:
        width = Math.max(width + mousePoint.getX() - x2, minWidth);
        height = Math.max(height + y - mousePoint.getY(), minHeight);
        break;
      case BOTTOM_LEFT:
        width = Math.max(width + x - mousePoint.getX(), minWidth);
      case BOTTOM_MIDDLE:
        height = Math.max(height + mousePoint.getY() - y2, minHeight);
        break;
      case BOTTOM_RIGHT:
        width = Math.max(width + mousePoint.getX() - x2, minWidth);
        height = Math.max(height + mousePoint.getY() - y2, minHeight);  
        break;
      case MIDDLE_LEFT:
        width = Math.max(width + x - mousePoint.getX(), minWidth);
        break;
      case MIDDLE_RIGHT:
        width = Math.max(width + mousePoint.getX() - x2, minWidth);
        break;
    }

    switch(getType())
    {
      case TOP_LEFT:
        // Keeping the right edge fixed: 100 + 50 - 70 = 80. CENTER matches no case in either
        // switch, so its bounds come back unchanged.
        x = r.getX() + r.getWidth() - width;
      case TOP_MIDDLE:
      case TOP_RIGHT: 
        y = r.getY() + r.getHeight() - height;
        break;
      case BOTTOM_LEFT:
      case MIDDLE_LEFT: 
        x = r.getX() + r.getWidth() - width;
    }

    f.refreshSilently();
    f.setBounds(x, y, width, height);
    getAnchorPoint();
    f.onResizeDrag(this);
    f.notifyChanged();
  }

  @Override
  protected Point2D getAnchorPoint()
  {
    Rectangle2D bounds = getFigure().getBounds();
    Rectangle2D labelBounds = getPointBounds();
    double lw2 = labelBounds.getWidth()/2;
    // Each handle's centre is inset by half the handle size, so the whole handle lies inside the
    // figure. With a 10 by 10 handle, TOP_LEFT sits at x + 5, y + 5.
    double lh2 = labelBounds.getHeight()/2;
    switch(getType())
    {
      case TOP_LEFT:
        return createPoint(bounds.getX()+lw2, bounds.getY()+lh2);
      case TOP_MIDDLE:
        return createPoint(bounds.getX()+bounds.getWidth()/2.0, bounds.getY()+lh2);
      case TOP_RIGHT:
        return createPoint(bounds.getMaxX()-lw2, bounds.getY()+lh2);
      case BOTTOM_LEFT:
        return createPoint(bounds.getX()+lw2, bounds.getMaxY()-lh2);
      case BOTTOM_MIDDLE:
        return createPoint(bounds.getX()+bounds.getWidth()/2.0, bounds.getMaxY()-lh2);
      case BOTTOM_RIGHT:
        return createPoint(bounds.getMaxX()-lw2, bounds.getMaxY()-lh2);
      case MIDDLE_LEFT:
        return createPoint(bounds.getX()+lw2, bounds.getY()+bounds.getHeight()/2.0);
      case MIDDLE_RIGHT:
        return createPoint(bounds.getMaxX()-lw2, bounds.getY()+bounds.getHeight()/2.0);
      case CENTER:
        return createPoint(bounds.getX()+bounds.getWidth()/2.0, bounds.getY()+bounds.getHeight()/2.0);
    }
    return null;
  }

  @Override
  public GreenResizePoint copy()
  {
    return (GreenResizePoint)super.copy();
  }

  @Override
  public Object clone()
  {
    return copy();
  }
}
