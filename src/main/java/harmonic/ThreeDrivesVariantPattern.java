/*
 * Three-drives drawing whose only addition is a downward starting shape: each default y is 200
 * minus the matching one in ThreeDrivesPattern, with the same x steps except the last at 320,
 * while type and behaviour stay inherited.
 */
package harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class ThreeDrivesVariantPattern extends ThreeDrivesPattern {

  public ThreeDrivesVariantPattern(DrawableArea graph) {
    super(new Harmonic(Enums$HarmonicPattern.THREE_DRIVES, ((Graph)graph).createPosition(0, 200), ((Graph)graph).createPosition(50, 100), ((Graph)graph).createPosition(100, 162),
      ((Graph)graph).createPosition(150, 62), ((Graph)graph).createPosition(200, 120), ((Graph)graph).createPosition(250, 20), ((Graph)graph).createPosition(320, 175)), (Graph)graph);
  }
}
