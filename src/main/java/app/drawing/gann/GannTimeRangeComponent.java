/*
 * QuadBase over a TimeRange of four chart points that shows ratios and extended ratios and is
 * fixed. The container-only constructor uses pixels (0, 20), (100, 20), (75, 150) and (175, 150)
 * with isReverse false.
 */
package app.drawing.gann;

import app.chart2.QuadBase;

import app.drawing.TimeRange;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannTimeRangeComponent extends QuadBase {

	public GannTimeRangeComponent(DrawableArea container) {
		this((Graph) container, new Point2D.Double(0, 20), new Point2D.Double(100, 20), new Point2D.Double(75, 150), new Point2D.Double(175, 150), false);
	}

	public GannTimeRangeComponent(Graph container, Point2D p1, Point2D p2, Point2D p3, Point2D p4, boolean isReverse) {
		super(new TimeRange(container.toCoordinate(p1), container.toCoordinate(p2), container.toCoordinate(p3), container.toCoordinate(p4),  isReverse ), container);
		getToolSettings().setShowRatios(true);
		getToolSettings().setShowExtRatios(true);
		getToolSettings().setFixed(true);
	}

}
