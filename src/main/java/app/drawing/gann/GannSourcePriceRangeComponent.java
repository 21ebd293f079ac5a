/*
 * FibonacciStudy built on PriceRangeSettings from four chart points with the trailing true flag,
 * with a right target width of 125, extend right and fixed turned on. The container-only
 * constructor uses pixels (0, 0), (0, 175), (125, 50) and (125, 225).
 */
package app.drawing.gann;

import app.drawing.PriceRangeSettings;

import app.chart2.FibonacciStudy;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannSourcePriceRangeComponent extends FibonacciStudy {

	public GannSourcePriceRangeComponent(DrawableArea container) {
		this((Graph) container, new Point2D.Double(0, 0), new Point2D.Double(0, 175), new Point2D.Double(125, 50), new Point2D.Double(125, 225));
	}

	public GannSourcePriceRangeComponent(Graph container, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
		super(new PriceRangeSettings(container.toCoordinate(p1), container.toCoordinate(p2), container.toCoordinate(p3), container.toCoordinate(p4), true), container);
		getToolSettings().setTargetWidthRight(125);
		getToolSettings().setExtendRight(true);
		getToolSettings().setFixed(true);
	}
	
	
}
