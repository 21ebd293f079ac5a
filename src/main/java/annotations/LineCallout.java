/*
 * A callout drawable set up with the commentary feature and the LINE callout type, and laid out
 * once through onDeselected when built.
 */
package annotations;

import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;

public class LineCallout extends CalloutDrawable {

	public LineCallout(DrawableArea parent) {
		super(parent);
		applyFeature(Enums$Feature.COMMENTARY);
		getCallout().setCalloutType(Enums$CalloutType.LINE);
		onDeselected();
	}
}
