package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * Time line between a START and an END point (tag "timeline"): its ratios, Fibonacci numbers or
 * cycles (the timeline type) mark the times measured from the span.
 */
public class TimelineDrawing extends FibRatioSettings
{
  public TimelineDrawing()
  {
  }

  public TimelineDrawing(LinkedPosition start, LinkedPosition end)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
  }

  @Override
  public String getTypeKey()
  {
    return "timeline";
  }

  @Override
  public Figure createFigure(DrawableArea graph)
  {
    return new app.studies.presets.TimelineBase(this, (Graph)graph);
  }

  /** Ratios unless another kind was chosen. */
  public Enums$TimelineType getTimelineType()
  {
    Object t = get("timelineType");
    return t instanceof Enums$TimelineType ? (Enums$TimelineType)t : Enums$TimelineType.RATIO;
  }

  public void setTimelineType(Enums$TimelineType type)
  {
    set("timelineType", type);
  }
}
