/*
 * Supplies a BidAskVolumeSettings for a span of bars chosen through AbstractBarRangeTool, with the
 * profile cursor.
 */
package app.draw.tools;

import app.drawing.BidAskVolumeSettings;
import app.drawing.VolumeProfileSettings;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class VolumeProfileTool extends AbstractBarRangeTool {

	public VolumeProfileTool(CompositeGraph graph) {
		super(graph);
		defaultCursor = Enums$Cursor.PROFILE;
	}
	
	@Override
	protected VolumeProfileSettings createRange(LinkedPosition p1, LinkedPosition p2) {
		// The base tool supplies both positions; only the settings type is chosen here.
		return new BidAskVolumeSettings(p1, p2);
	}
}
