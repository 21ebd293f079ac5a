/*
 * Creates a four-point time-range shape that is filled by default. The default constructor puts
 * two points at y 20 and two at y 150, shifted 75 to the right. The full constructor converts all
 * four points to pixels before giving the TimeRange model to QuadBase.
 */
package app.chart2;

import app.drawing.TimeRange;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

@SuppressWarnings({"rawtypes", "unchecked"})
public class QuadPointShape extends QuadBase {
    public QuadPointShape(DrawableArea ctx) {
        this((Graph)ctx, new Point2D.Double(0, 20), new Point2D.Double(100, 20),
               new Point2D.Double(75, 150), new Point2D.Double(175, 150), true);
    }

    public QuadPointShape(Graph graph, Point2D h0, Point2D h1, Point2D p0, Point2D p1, boolean fill) {
        super(new TimeRange(
            graph.toPixelPoint(h0),
            graph.toPixelPoint(h1),
            graph.toPixelPoint(p0),
            graph.toPixelPoint(p1),
            fill
        ), graph);
    }
}
