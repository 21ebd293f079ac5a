/*
 * An expansion component over three chart coordinates whose model has the Gann flag set. The area
 * constructor converts default screen points (0, 200), (100, 50) and (150, 125), and the point
 * constructor converts the given ones. Both pass through the model constructor, which sets the
 * flag, and both cast the area to Graph.
 */
package app.drawing.gann;

import app.drawing.Expansion;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;

import java.awt.geom.Point2D;

public class GannTriangle extends ExpansionComponent {
  public GannTriangle(DrawableArea area) {
    this(new Expansion(((Graph)area).coordinateAt(0, 200),
      ((Graph)area).coordinateAt(100, 50), ((Graph)area).coordinateAt(150, 125)), (Graph)area);
  }

  public GannTriangle(Expansion model, Graph graph) {
    super(model, graph);
    getModel().setGannMode(true);
  }

  public GannTriangle(DrawableArea area, Point2D pt0, Point2D pt1, Point2D pt2) {
    this(new Expansion(((Graph)area).toCoordinate(pt0), ((Graph)area).toCoordinate(pt1), ((Graph)area).toCoordinate(pt2)), (Graph)area);
  }
}
