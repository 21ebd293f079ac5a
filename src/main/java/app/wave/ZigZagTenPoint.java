/*
 * A fork-bottom preset with ten points whose y values alternate from 0 up to 130 and back, each
 * swing narrower, ending between 48 and 88.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class ZigZagTenPoint extends ForkBottomComponent
{
  public ZigZagTenPoint(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 0), new Point2D.Double(25, 130), new Point2D.Double(50, 17), 
        new Point2D.Double(72, 115), new Point2D.Double(95, 30), new Point2D.Double(115, 103), 
        new Point2D.Double(132, 40), new Point2D.Double(148, 95), new Point2D.Double(162, 48), new Point2D.Double(177, 88));
  }
}
