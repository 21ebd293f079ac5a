/*
 * RatioGrid whose data model is marked fixed; the corner-point constructor casts the area to Graph
 * and also turns grid lines on, while the area-only one does not touch them.
 */
package app.drawing.gann;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

import com.melsanex.platform.ui.draw.component.RatioGrid;

public class GannRatioGridComponent extends RatioGrid {
	
	public GannRatioGridComponent(DrawableArea container) {
		super(container);
		getDataModel().setFixed(true);
	}
	
	public GannRatioGridComponent(DrawableArea ca, Point2D topLeft, Point2D bottomRight) {
		super((Graph) ca, topLeft, bottomRight);
		getDataModel().setFixed(true);
		getDataModel().setShowGridLines(true);
	}
	
}
