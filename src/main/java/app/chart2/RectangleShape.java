/*
 * Creates a polygon component seeded with the four corners of the square from (50, 50) to (150,
 * 150), mapped through the Graph's toPoint; ctx must be a Graph.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RectangleShape extends PolygonComponent {
    public RectangleShape(DrawableArea ctx) {
        super(new app.drawing.Polygon2(
            ((Graph)ctx).toPoint(50, 50),
            ((Graph)ctx).toPoint(50, 150),
            ((Graph)ctx).toPoint(150, 150),
            ((Graph)ctx).toPoint(150, 50)
        ), (Graph)ctx);
    }
}
