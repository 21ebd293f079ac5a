/*
 * Sets up a BOX callout with black text and the commentary feature, then runs onDeselected; unlike
 * the balloon, it does not enable the leader.
 */
package annotations;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;

public class BoxCallout extends CalloutDrawable {

  public BoxCallout(DrawableArea graph) {
    super(graph);
    applyFeature(Enums$Feature.COMMENTARY);
    getCallout().setType(Enums$CalloutType.BOX);
    getTextBox().setColor(ColorConstants.BLACK);
    this.onDeselected();
  }
}
