/*
 * Timeline preset of the RATIO type with the Gann ratio off, built from a parent alone, from two
 * points or from two linked positions, whose end can later be moved onto an anchor point.
 */
package app.studies.presets;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class RatioTimelineTool extends TimelineBase {

  public RatioTimelineTool(DrawableArea parent) {
    super(parent);
    getToolSettings().setTimelineType(Enums$TimelineType.RATIO);
    getToolSettings().setGannRatio(false);
  }

  public RatioTimelineTool(DrawableArea parent, Point2D start, Point2D end) {
    // The cast requires the parent to be a Graph; any other DrawableArea throws
    // ClassCastException.
    super((Graph)parent, start, end);
    getToolSettings().setTimelineType(Enums$TimelineType.RATIO);
    getToolSettings().setGannRatio(false);
  }

  public RatioTimelineTool(DrawableArea parent, LinkedPosition start, LinkedPosition end) {
    super((Graph)parent, start, end);
    getToolSettings().setTimelineType(Enums$TimelineType.RATIO);
    getToolSettings().setGannRatio(false);
  }

  /** Moves the end of the time line to the anchor, as the tool places it while the mouse moves. */
  public void setEnd(AnchorPoint p) {
    LinkedPosition end = getToolSettings().getCoordinate(Enums$Coordinate.END);
    // Nothing moves if the settings hold no END coordinate or no anchor is given.
    if (end == null || p == null) return;
    // The end takes the anchor's time and value, so it follows the data rather than a screen
    // position.
    end.set(p.getTime(), p.getValue());
    // Runs only after the end has changed, so the points hook sees the new position.
    onPointsChanged();
  }
}
