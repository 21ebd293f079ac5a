/*
 * A fork-bottom preset with six points whose y values alternate from 120 down to 0 and back,
 * swinging less widely each time.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class SixPointWave extends ForkBottomComponent
{
  public SixPointWave(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 120), new Point2D.Double(25, 0), new Point2D.Double(50, 105), 
        new Point2D.Double(72, 22), new Point2D.Double(100, 90), new Point2D.Double(115, 45));
  }
}
