/*
 * A box drawing with rounded settings, built either with the default figure or between two points
 * converted by the graph.
 */
package annotations;

import app.drawing.BoxFigure;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class LineComponent extends BoxDrawing {

	public LineComponent(DrawableArea parent) {
		super(parent);
		this.getSettings().setRounded(true);
	}

	public LineComponent(DrawableArea parent, Point2D start, Point2D end) {
		super(new BoxFigure(((Graph) parent).getPoint(start), ((Graph) parent).getPoint(end)), (Graph) parent);
		this.getSettings().setRounded(true);
	}
}
