/*
 * A callout drawable set up with the commentary feature and the curly annotation type, and laid
 * out once through onDeselected when it is built.
 */
package annotations;

import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;

public class CurlyCallout extends CalloutDrawable {

	public CurlyCallout(DrawableArea parent) {
		super(parent);
		applyFeature(Enums$Feature.COMMENTARY);
		getCallout().setCalloutType(Enums$CalloutType.CURLY_ANNOTATION);
		onDeselected();
	}
}
