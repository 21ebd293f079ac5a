/*
 * Drags a yellow handle to resize a Figure's label rectangle rather than its outer bounds. resize
 * grows or shrinks the handle's side by the mouse overshoot and moves the origin for left and top
 * handles so the opposite edge stays fixed. It works on getLabelBounds, uses the figure size less
 * padding as the minimum, and writes back through setBoundsIfChanged. getAnchorPoint puts each
 * handle on the label's edges, and isAdjustable reports true.
 */
package com.melsanex.platform.ui.draw;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class YellowResizePoint extends ResizePoint 
{

  public YellowResizePoint(ResizeType id, Figure figure)
  {
    super(id, figure, PointType.YELLOW);
  }

  @Override
  public void resize(Point2D mousePoint)
  {
    Figure f = getFigure();
    Rectangle2D r = f.getLabelBounds();

    double labelWidth = r.getWidth();
    double labelHeight = r.getHeight();
    double labelX = r.getX();
    double labelY = r.getY();

    Dimension d = getFigure().getSize();
    int minWidth = d.width;
    int minHeight = d.height;

    double x2 = labelX + labelWidth;
    double y2 = labelY + labelHeight;

    Insets pad = f.getPadding();
    // Example: size 60 by 40 with padding 5 on every side leaves a minimum label of 50 by 30.
    minWidth -= (pad.left + pad.right);
    minHeight -= (pad.top + pad.bottom);

    switch(getType())
    {
      // TOP_LEFT and BOTTOM_LEFT fall through to their middle cases, so width and height both
      // change.
      case TOP_LEFT:
        labelWidth = Math.max(labelWidth + labelX - mousePoint.getX(), minWidth);
      case TOP_MIDDLE:
        labelHeight = Math.max(labelHeight + labelY - mousePoint.getY(), minHeight);
        break;
      case TOP_RIGHT:
        // Example: label x 20 and width 40 put the right edge at 60. A mouse x of 75 then gives
        // width max(40 + 75 - 60, min) = 55.
        labelWidth = Math.max(labelWidth + mousePoint.getX() - x2, minWidth);
        labelHeight = Math.max(labelHeight + labelY - mousePoint.getY(), minHeight);
        break;
      case BOTTOM_LEFT:
        labelWidth = Math.max(labelWidth + labelX - mousePoint.getX(), minWidth);
      case BOTTOM_MIDDLE:
        labelHeight = Math.max(labelHeight + mousePoint.getY() - y2, minHeight);
        break;
      case BOTTOM_RIGHT:
        labelWidth = Math.max(labelWidth + mousePoint.getX() - x2, minWidth);
        labelHeight = Math.max(labelHeight + mousePoint.getY() - y2, minHeight);
        break;
      case MIDDLE_LEFT:
        labelWidth = Math.max(labelWidth + labelX - mousePoint.getX(), minWidth);
        break;
      case MIDDLE_RIGHT:
        labelWidth = Math.max(labelWidth + mousePoint.getX() - x2, minWidth);
        break;
    }

    switch(getType())
    {
      case TOP_LEFT:
        labelX = r.getX() + r.getWidth() - labelWidth;
      case TOP_MIDDLE:
      case TOP_RIGHT:
        // Top handles keep the bottom edge fixed: y 10, height 30 and new height 45 put y at 10 +
        // 30 - 45 = -5.
        labelY = r.getY() + r.getHeight() - labelHeight;
        break;
      case BOTTOM_LEFT:
      case MIDDLE_LEFT:
        labelX = r.getX() + r.getWidth() - labelWidth;
    }

    f.refreshSilently();
    f.setBoundsIfChanged(labelX, labelY, labelWidth, labelHeight);

    getAnchorPoint();
    f.onResizeDrag(this);
    f.notifyChanged();
  }

  @Override
  protected Point2D getAnchorPoint()
  {
    Figure f = getFigure();
    Rectangle2D bounds = f.getBounds();
    Rectangle2D labelBounds = f.getLabelBounds();
    double dx = labelBounds.getX() - bounds.getX();
    double dy = labelBounds.getY() - bounds.getY();
    // The label rectangle is rebuilt from the figure's origin plus the label's offset from it, so
    // the handles follow the label's position relative to the figure.
    labelBounds = new Rectangle2D.Double(bounds.getX()+dx, bounds.getY()+dy, labelBounds.getWidth(), labelBounds.getHeight());
    Point2D anchorPoint = createPoint(labelBounds.getX(), labelBounds.getY());
    // No half-size inset is applied here: TOP_LEFT is the label's corner, and the other handles
    // lie on its edges or centre.
    switch(getType())
    {
      case TOP_LEFT:
        return anchorPoint;
      case TOP_MIDDLE:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth()/2.0, anchorPoint.getY());
      case TOP_RIGHT:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth(), anchorPoint.getY());
      case BOTTOM_LEFT:
        return createPoint(anchorPoint.getX(), anchorPoint.getY()+labelBounds.getHeight());
      case BOTTOM_MIDDLE:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth()/2.0, anchorPoint.getY()+labelBounds.getHeight());
      case BOTTOM_RIGHT:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth(), anchorPoint.getY()+labelBounds.getHeight());
      case MIDDLE_LEFT:
        return createPoint(anchorPoint.getX(), anchorPoint.getY()+labelBounds.getHeight()/2.0);
      case MIDDLE_RIGHT:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth(), anchorPoint.getY()+labelBounds.getHeight()/2.0);
      case CENTER:
        return createPoint(anchorPoint.getX()+labelBounds.getWidth()/2.0, anchorPoint.getY()+labelBounds.getHeight()/2.0);
    }
    return null;
  }

  @Override
  public boolean isAdjustable()
  {
    return true;
  }

  @Override
  public YellowResizePoint copy()
  {
    return (YellowResizePoint)super.copy();
  }

  @Override
  public Object clone()
  {
    return copy();
  }
  
}
