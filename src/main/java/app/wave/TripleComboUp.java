/*
 * A triple-combination preset of six points 33 apart on x, starting at y 0 and alternating with
 * 120.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class TripleComboUp extends CombinedWave
{
  public TripleComboUp(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 0), new Point2D.Double(33, 120), new Point2D.Double(66, 0), new Point2D.Double(99, 120),
        new Point2D.Double(132, 0), new Point2D.Double(165, 120));
  }
}
