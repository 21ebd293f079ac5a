/*
 * Creates a default BUTTERFLY drawing mirrored from ButterflyPattern: each pointAt second argument
 * is 100 minus the upright one, so 162 becomes -62.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class InvertedButterflyPattern extends HarmonicPatternDrawing {

  public InvertedButterflyPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.BUTTERFLY, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 22), ((Graph) area).pointAt(150, 88), ((Graph) area).pointAt(200, -62)), (Graph) area);
  }
}
