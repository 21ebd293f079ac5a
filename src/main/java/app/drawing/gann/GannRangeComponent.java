/*
 * Sets up a PriceAxisContext with extend-right and fixed switched on in its tool settings.
 */
package app.drawing.gann;

import app.chart2.PriceAxisContext;

import com.melsanex.platform.ui.draw.DrawableArea;

public class GannRangeComponent extends PriceAxisContext {
	
	public GannRangeComponent(DrawableArea container) {
		super(container);
		getToolSettings().setExtendRight(true);
		getToolSettings().setFixed(true);
	}
}
