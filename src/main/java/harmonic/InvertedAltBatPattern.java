/*
 * Creates a default ALT_BAT drawing whose pointAt second arguments are 100 minus AltBatPattern's,
 * so 113 becomes -13 and the gaps between them keep their size.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class InvertedAltBatPattern extends HarmonicPatternDrawing {

  public InvertedAltBatPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ALT_BAT, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 62), ((Graph) area).pointAt(150, 96), ((Graph) area).pointAt(200, -13)), (Graph) area);
  }
}
