/*
 * Creates a default ALT_BAT drawing from five fixed pointAt arguments; the area is cast to Graph,
 * so any other DrawableArea throws ClassCastException.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class AltBatPattern extends HarmonicPatternDrawing {

  public AltBatPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ALT_BAT, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 38), ((Graph) area).pointAt(150, 4), ((Graph) area).pointAt(200, 113)), (Graph) area);
  }
}
