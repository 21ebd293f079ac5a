/*
 * An arrow drawing built between two graph points, either at fixed defaults or from given start
 * and end points converted by the graph, with the ArrowFigure flag set to true.
 */
package annotations;

import app.drawing.ArrowFigure;

import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.geom.Point2D;

public class TwoPointCallout extends ArrowDrawing {

	public TwoPointCallout(DrawableArea parent) {
		super(new ArrowFigure(((Graph) parent).getPoint(10d, 80d), ((Graph) parent).getPoint(110d, 20d), true), (Graph) parent);
	}

	public TwoPointCallout(Graph parent, Point2D start, Point2D end) {
		super(new ArrowFigure(parent.getPoint(start), parent.getPoint(end), true), parent);
	}
}
