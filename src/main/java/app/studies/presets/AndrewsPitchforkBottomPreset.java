/*
 * Creates an Andrews fork preset whose Fork model uses the BOTTOM ratio.
 */
package app.studies.presets;

import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import app.chart2.ForkBase;
import app.drawing.Fork;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Andrews Pitchfork that originates at the bottom, rather than center line.
 */
public class AndrewsPitchforkBottomPreset extends ForkBase {
  /**
   * The area must be a Graph; the three fork positions come from screen points (50,50), (90,130)
   * and (130,90) via positionAt.
   */
  public AndrewsPitchforkBottomPreset(DrawableArea area) {
    super(new Fork(((Graph)area).positionAt(50, 50), ((Graph)area).positionAt(90, 130), ((Graph)area).positionAt(130, 90),
        Enums$ForkType.ANDREWS, Enums$ForkRatio.BOTTOM), (Graph)area);
  }
}
