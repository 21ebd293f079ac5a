/*
 * Each default y here is 140 minus the matching parent default, so 50 becomes 90 and 0 becomes
 * 140; everything else is inherited from the leading diagonal.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * Leading diagonal with vertically mirrored default points
 */
public class EndingDiagonal extends LeadingDiagonal
{
   public EndingDiagonal(DrawableArea graph)
   {
      super((Graph)graph, new Point2D.Double(0, 0), new Point2D.Double(40, 90), new Point2D.Double(60, 33), new Point2D.Double(90, 115), new Point2D.Double(105, 65), new Point2D.Double(125, 140));
   }
}
