/*
 * Sets up a BALLOON callout with its leader enabled, black text and the commentary feature
 * applied, then runs onDeselected so it starts unselected.
 */
package annotations;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;

public class BalloonCallout extends CalloutDrawable {

  public BalloonCallout(DrawableArea graph) {
    super(graph);
    applyFeature(Enums$Feature.COMMENTARY);
    getCallout().setType(Enums$CalloutType.BALLOON);
    getCallout().setLeaderEnabled(true);
    getTextBox().setColor(ColorConstants.BLACK);
    this.onDeselected();
  }
}
