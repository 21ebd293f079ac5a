/*
 * Creates a default CRAB drawing; its pointAt arguments equal ButterflyPattern's except the third,
 * 62 instead of 78, and the area must be a Graph.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class CrabPattern extends HarmonicPatternDrawing {

  public CrabPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.CRAB, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 62), ((Graph) area).pointAt(150, 12), ((Graph) area).pointAt(200, 162)), (Graph) area);
  }
}
