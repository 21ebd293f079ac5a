/*
 * Builds a TimelineBase tool and, once the parent constructor has created its settings, switches
 * their timeline type.
 */
package app.studies.presets;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Timeline preset of the FIB_NUMBER timeline type.
 */
public class FibNumberTimeline extends TimelineBase {

  public FibNumberTimeline(DrawableArea parent) {
    super(parent);
    getToolSettings().setTimelineType(Enums$TimelineType.FIB_NUMBER);
  }
}
