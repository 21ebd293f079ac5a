/*
 * An arrow drawing whose ArrowFigure is built from three graph points at fixed default positions,
 * with the flag set to true.
 */
package annotations;

import app.drawing.ArrowFigure;

import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;

public class ThreePointCallout extends ArrowDrawing {

	public ThreePointCallout(DrawableArea parent) {
		super(new ArrowFigure(((Graph) parent).getPoint(10d, 90d), ((Graph) parent).getPoint(110d, 30d), ((Graph) parent).getPoint(30d, 10d),
				true), (Graph) parent);
	}
}
