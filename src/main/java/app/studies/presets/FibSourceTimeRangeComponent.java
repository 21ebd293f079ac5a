package app.studies.presets;

import app.chart2.QuadPointShape;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * The Fibonacci time projection of a source range: the time range shape with the Fibonacci (not
 * the Gann) time ratios.
 */
public class FibSourceTimeRangeComponent extends QuadPointShape {

	public FibSourceTimeRangeComponent(DrawableArea container) {
		super(container);
		getToolSettings().setGannRatio(false);
	}
}
