package app.drawing;

import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.databean.Settings;

import java.awt.geom.Point2D;

/**
 * The settings definition of callouts (CalloutFigure): the comment defaults, a balloon with its
 * leader line, the text placed where the figure puts it.
 */
class DomColumn extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new CommentDefinition());
    map("calloutType", Enums$CalloutType.BALLOON);
    map("textLoc", (Point2D)null);
    map("leader", true);
  }
}
