/*
 * Creates a default BUTTERFLY drawing from five fixed pointAt arguments on the area, which must be
 * a Graph because of the cast.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class ButterflyPattern extends HarmonicPatternDrawing {

  public ButterflyPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.BUTTERFLY, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 78), ((Graph) area).pointAt(150, 12), ((Graph) area).pointAt(200, 162)), (Graph) area);
  }
}
