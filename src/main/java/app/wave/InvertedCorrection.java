package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * A-B-C correction with vertically mirrored default points (a rising A).
 */
public class InvertedCorrection extends Correction
{
  public InvertedCorrection(DrawableArea area)
  {
    // The correction's defaults with each y mirrored as 140 minus the original value.
    super((Graph)area, new Point2D.Double(0, 140), new Point2D.Double(40, 40), new Point2D.Double(70, 100), new Point2D.Double(110, 0));
  }
}
