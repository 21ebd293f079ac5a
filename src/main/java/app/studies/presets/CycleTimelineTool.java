package app.studies.presets;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Preset that builds a bar-build timeline with the CYCLE timeline type.
 */
public class CycleTimelineTool extends BarBuildState {

  public CycleTimelineTool(DrawableArea parent) {
    super(parent);
    getSettings().setTimelineType(Enums$TimelineType.CYCLE);
  }
}
