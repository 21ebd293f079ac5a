package app.drawing;

import com.melsanex.platform.databean.Settings;

import java.awt.geom.Point2D;

/**
 * Default values for comment drawings: square, unshadowed and not anchored, with no fixed width.
 */
class CommentDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("rounded", false);
    map("shadow", false);
    map("anchored", false);
    map("anchorLoc", (Point2D)null);
    map("width", 0);
  }
}
