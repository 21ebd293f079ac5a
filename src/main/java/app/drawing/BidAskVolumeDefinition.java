/*
 * Defines the default keys for the bid/ask profile: it copies the volume profile definition, then
 * adds a red bid color, a green ask color and two flags that start off.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.databean.Settings;

class BidAskVolumeDefinition extends Settings.Definition {
	@Override
	protected void doMapping() {
		copyFrom(new VolumeProfileSettings().getDefinition());

		map("bidColor", ColorConstants.RED);
		map("askColor", ColorConstants.GREEN);
		
		map("showBAVol", false);
		map("useBars", false);
		
	}
}
