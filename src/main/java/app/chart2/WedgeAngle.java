/*
 * Creates a free-form wedge of ANGLE type from three points. The default constructor places one
 * point at x 0 and two at x 225, and each point is converted to pixels before the WedgeFigure is
 * built.
 */
package app.chart2;

import app.drawing.WedgeFigure;

import com.melsanex.platform.common.Enums$WedgeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

@SuppressWarnings({"rawtypes", "unchecked"})
public class WedgeAngle extends BaseFreeFormTool {
    public WedgeAngle(DrawableArea ctx) {
        this((Graph)ctx, new Point2D.Double(0, 60), new Point2D.Double(225, 120), new Point2D.Double(225, 0));
    }

    public WedgeAngle(Graph graph, Point2D p0, Point2D p1, Point2D p2) {
        super(new WedgeFigure(
            graph.toPixelPoint(p0),
            graph.toPixelPoint(p1),
            graph.toPixelPoint(p2),
            Enums$WedgeType.ANGLE, true
        ), graph);
    }
}
