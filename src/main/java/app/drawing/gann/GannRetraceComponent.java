/*
 * BaseLineTool that extends right and is fixed. The container-only constructor casts to Graph and
 * uses default points at pixels (0, 200) and (50, 0).
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannRetraceComponent extends BaseLineTool {

	public GannRetraceComponent(DrawableArea container) {
		this((Graph) container, new Point2D.Double(0, 200), new Point2D.Double(50, 0));
	}

	public GannRetraceComponent(Graph container, Point2D p1, Point2D p2) {
		super(container, p1, p2);
		getLineSettings().setExtendRight(true);
		getLineSettings().setFixed(true);
	}

}
