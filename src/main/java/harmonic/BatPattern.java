/*
 * Creates a default BAT drawing; its pointAt arguments match AltBatPattern's except the fifth, 88
 * instead of 113, with the area cast to Graph.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BatPattern extends HarmonicPatternDrawing {

  public BatPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.BAT, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 38), ((Graph) area).pointAt(150, 4), ((Graph) area).pointAt(200, 88)), (Graph) area);
  }
}
