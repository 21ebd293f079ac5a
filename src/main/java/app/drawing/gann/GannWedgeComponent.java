/*
 * AngleWedge that is fixed and shows its values; both constructors, from a bare container or from
 * three points, apply these two settings after the superclass builds the wedge.
 */
package app.drawing.gann;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

import app.chart2.AngleWedge;

public class GannWedgeComponent extends AngleWedge {

	public GannWedgeComponent(DrawableArea container) {
		super(container);
		getToolSettings().setFixed(true);
		getToolSettings().setShowValues(true);
	}

	public GannWedgeComponent(Graph container, Point2D p1, Point2D p2, Point2D p3) {
		super(container, p1, p2, p3);
		getToolSettings().setFixed(true);
		getToolSettings().setShowValues(true);
	}
	
}
