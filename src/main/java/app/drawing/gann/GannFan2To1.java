/*
 * A cyclic drawing of a GannAngle with extended lines and a price/time pair defaulting to (2, 1);
 * the area constructor converts screen points (0, 150) and (150, 0) to chart coordinates, casting
 * the area to Graph.
 */
package app.drawing.gann;

import app.drawing.GannAngle;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Point;
import java.awt.geom.Point2D;

public class GannFan2To1 extends CyclicDrawing {
  public GannFan2To1(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 150), new Point2D.Double(150, 0), new Point(2, 1));
  }

  public GannFan2To1(Graph graph, Point2D pt0, Point2D pt1, Point priceTime) {
    super(new GannAngle(graph.toCoordinate(pt0), graph.toCoordinate(pt1), priceTime, true), graph);
    setExtendedLines(true);
  }
}
