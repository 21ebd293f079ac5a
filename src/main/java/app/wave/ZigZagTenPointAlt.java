/*
 * A fork-bottom preset with ten points mirroring the upward zigzag: it starts at y 120 and narrows
 * to 75 and 62, and its first six points match SixPointWave.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class ZigZagTenPointAlt extends ForkBottomComponent
{
  public ZigZagTenPointAlt(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 120), new Point2D.Double(25, 0), new Point2D.Double(50, 105), 
        new Point2D.Double(72, 22), new Point2D.Double(100, 90), new Point2D.Double(115, 45), 
        new Point2D.Double(132, 85), new Point2D.Double(148, 55), new Point2D.Double(162, 75), new Point2D.Double(177, 62));
  }
}
