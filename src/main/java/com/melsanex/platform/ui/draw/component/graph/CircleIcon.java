/*
 * Draws a 20 px circle marker with a white fill, a black outline and a black centre dot. The
 * shapes are defined around the origin and drawn after translating to the element's offset, so
 * setLocation only has to move the offset and bounds.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class CircleIcon extends ChartIcon
{
  public CircleIcon(DrawableArea area)
  {
    super(area);
    // The shape is centred on the origin, so after translation it is centred on the offset.
    setShape(new Ellipse2D.Double(-10, -10, 20, 20));
    setBounds(0.0, 0.0, 20.0, 20.0);
  }

  @Override
  public void paintContents(Graphics2D gc)
  {
    int x = (int)getOffset().getX();
    int y = (int)getOffset().getY();

    // The translation is undone in finally, so the shared graphics context keeps its original
    // origin even if painting throws.
    gc.translate(x, y);
    try
    {
      gc.setColor(ColorConstants.WHITE);
      gc.fill(shape);
      gc.setColor(ColorConstants.BLACK);
      gc.setStroke(new BasicStroke(1.0f));
      gc.draw(shape);
      gc.fill(new Ellipse2D.Double(-5, -5, 11, 11));
    }
    finally
    {
      gc.translate(-x, -y);
    }
  }

  /** Places the icon centred on the point: its offset, with its 20x20 bounds around it. */
  public void setLocation(Point2D p)
  {
    setOffsetValue(p.getX(), p.getY());
    setBounds(p.getX() - 10, p.getY() - 10, 20.0, 20.0);
  }
}
