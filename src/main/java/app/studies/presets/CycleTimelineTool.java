package app.studies.presets;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Timeline preset of the CYCLE timeline type.
 */
public class CycleTimelineTool extends TimelineBase {

  public CycleTimelineTool(DrawableArea parent) {
    super(parent);
    getToolSettings().setTimelineType(Enums$TimelineType.CYCLE);
  }
}
