/*
 * Zigzag built on the impulse-wave constructor from six default points 25 apart on x, then sized
 * 100 by 100, with the width written as 75+25.
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * Represents a zigzag wave
 */
public class ZigzagWave extends ImpulseWave
{
   public ZigzagWave(DrawableArea graph)
   {
      super((Graph)graph, new Point2D.Double(0, 0), new Point2D.Double(25, 60), new Point2D.Double(50, 40), new Point2D.Double(75, 100), new Point2D.Double(100, 80), new Point2D.Double(125, 140));
      setSize(75+25, 100);
   }
}
