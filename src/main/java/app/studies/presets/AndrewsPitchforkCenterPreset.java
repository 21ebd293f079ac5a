/*
 * Creates an Andrews fork preset whose Fork model uses the CENTER ratio.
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
 * Andrews pitchfork that originates at the center line.
 */
public class AndrewsPitchforkCenterPreset extends ForkBase {
  /**
   * Uses the same three default screen points as the bottom variant; only the ratio differs.
   */
  public AndrewsPitchforkCenterPreset(DrawableArea area) {
    super(new Fork(((Graph)area).positionAt(50, 50), ((Graph)area).positionAt(90, 130), ((Graph)area).positionAt(130, 90),
        Enums$ForkType.ANDREWS, Enums$ForkRatio.CENTER), (Graph)area);
  }
}
