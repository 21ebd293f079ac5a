/*
 * Builds a combined wave on a graph from four preset points at x 0, 33, 66 and 99, alternating
 * between y 120 and 0.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class WaveZigzag extends CombinedWave
{

  public WaveZigzag(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 120), new Point2D.Double(33, 0), new Point2D.Double(66, 120), new Point2D.Double(99, 0));
  }

}
