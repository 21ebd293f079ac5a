/*
 * A triple-combination preset of six points 33 apart on x, starting at y 120 and alternating with
 * 0.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class TripleComboDown extends CombinedWave
{
  public TripleComboDown(DrawableArea area)
  {
    super((Graph) area, new Point2D.Double(0, 120), new Point2D.Double(33, 0), new Point2D.Double(66, 120), new Point2D.Double(99, 0),
        new Point2D.Double(132, 120), new Point2D.Double(165, 0));
  }
}
