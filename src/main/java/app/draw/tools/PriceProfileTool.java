/*
 * Supplies a Tpo for a span of bars chosen through AbstractBarRangeTool, with the profile cursor.
 */
package app.draw.tools;

import app.drawing.Tpo;
import app.drawing.VolumeProfileSettings;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class PriceProfileTool extends AbstractBarRangeTool {

	public PriceProfileTool(CompositeGraph graph) {
		super(graph);
		defaultCursor = Enums$Cursor.PROFILE;
	}

	@Override
	protected VolumeProfileSettings createRange(LinkedPosition p1, LinkedPosition p2) {
		// Both positions come from the base tool; this method only picks the drawing type.
		return new Tpo(p1, p2);
	}
}
