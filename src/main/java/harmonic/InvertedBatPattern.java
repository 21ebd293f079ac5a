/*
 * Creates a default BAT drawing mirrored from BatPattern: each pointAt second argument is 100
 * minus the upright one, so 88 becomes 12.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class InvertedBatPattern extends HarmonicPatternDrawing {

  public InvertedBatPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.BAT, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 62), ((Graph) area).pointAt(150, 96), ((Graph) area).pointAt(200, 12)), (Graph) area);
  }
}
