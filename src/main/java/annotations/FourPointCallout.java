/*
 * An arrow drawing whose ArrowFigure is built from four graph points at fixed default positions,
 * with the flag set to true.
 */
package annotations;

import app.drawing.ArrowFigure;

import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;

public class FourPointCallout extends ArrowDrawing {

	public FourPointCallout(DrawableArea parent) {
		super(new ArrowFigure(((Graph) parent).getPoint(10d, 90d), ((Graph) parent).getPoint(110d, 10d), ((Graph) parent).getPoint(30d, 10d),
				((Graph) parent).getPoint(90d, 110d), true), (Graph) parent);
	}
}
