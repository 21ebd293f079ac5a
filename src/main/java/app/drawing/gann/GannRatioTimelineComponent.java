/*
 * TimelineBase set to the RATIO timeline type and marked fixed; both constructors apply these two
 * settings after the superclass has built the tool, and the two-point one casts the container to
 * Graph.
 */
package app.drawing.gann;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

import app.studies.presets.TimelineBase;

public class GannRatioTimelineComponent extends TimelineBase {

	public GannRatioTimelineComponent(DrawableArea container) {
		super(container);
		getToolSettings().setTimelineType(Enums$TimelineType.RATIO);
		getToolSettings().setFixed(true);
	}
	
	public GannRatioTimelineComponent(DrawableArea container, Point2D point1, Point2D point2) {
		super((Graph) container, point1, point2);
		getToolSettings().setTimelineType(Enums$TimelineType.RATIO);
		getToolSettings().setFixed(true);
	}
	
}
