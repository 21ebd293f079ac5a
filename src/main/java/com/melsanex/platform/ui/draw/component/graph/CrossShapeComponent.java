/*
 * Builds a clickable X-shaped chart button: a twelve-point outline of two diagonal bars crossing
 * at the origin is handed to the ChartButton base together with the click action.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class CrossShapeComponent extends ChartButton
{
  public CrossShapeComponent(DrawableArea drawable, Runnable onClick)
  {
    super(drawable);

    Path2D.Double path = new Path2D.Double();
    // Every coordinate is multiplied by 1.2, so the tips reach about ±5.94 and each bar is 2.4
    // wide; the tip edge from (-4.949, -3.535) to (-3.535, -4.949) is 2 units long before scaling.
    double scale = 1.2;

    // The outline starts at an arm tip, dips to the inner corner at (-1.414, 0), and alternates
    // between tips and inner corners around all four arms.
    path.moveTo(-4.949*scale, -3.535*scale);
    path.lineTo(-1.414*scale, 0.000*scale);
    path.lineTo(-4.949*scale, 3.535*scale);
    path.lineTo(-3.535*scale, 4.949*scale);
    path.lineTo(0.000*scale, 1.414*scale);
    path.lineTo(3.535*scale, 4.949*scale);
    path.lineTo(4.949*scale, 3.535*scale);
    path.lineTo(1.414*scale, 0.000*scale);
    path.lineTo(4.949*scale, -3.535*scale);
    path.lineTo(3.535*scale, -4.949*scale);
    path.lineTo(0.000*scale, -1.414*scale);
    path.lineTo(-3.535*scale, -4.949*scale);
    path.closePath();
    setShape(path);
    this.onClick = onClick;
  }

  /** The point the button is centred on (its shape is centred on its origin); (0, 0) until placed. */
  public Point2D getCenter()
  {
    return getLocation();
  }

  /** Places the button centred on the point. */
  public void setPosition(int x, int y)
  {
    translate(x, y);
  }
}
