package app.studies.presets;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Preset that builds a bar-build timeline with the FIB_NUMBER timeline type.
 */
public class FibNumberTimeline extends BarBuildState {

  public FibNumberTimeline(DrawableArea parent) {
    super(parent);
    getSettings().setTimelineType(Enums$TimelineType.FIB_NUMBER);
  }
}
