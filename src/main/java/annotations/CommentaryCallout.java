/*
 * Sets up an ANNOTATION callout under the commentary feature, keeping the superclass text colour,
 * then runs onDeselected so it starts unselected.
 */
package annotations;

import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;

public class CommentaryCallout extends CalloutDrawable {

  public CommentaryCallout(DrawableArea graph) {
    super(graph);

     applyFeature(Enums$Feature.COMMENTARY);
    getCallout().setType(Enums$CalloutType.ANNOTATION);
    this.onDeselected();
  }
}
