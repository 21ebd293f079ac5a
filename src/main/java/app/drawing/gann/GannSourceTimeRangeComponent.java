package app.drawing.gann;

import app.chart2.QuadPointShape;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * The Gann time projection of a source range: the time range shape with the Gann time ratios, kept
 * fixed as the Gann price range is.
 */
public class GannSourceTimeRangeComponent extends QuadPointShape {

	public GannSourceTimeRangeComponent(DrawableArea container) {
		super(container);
		getToolSettings().setGannRatio(true);
		getToolSettings().setFixed(true);
	}
}
