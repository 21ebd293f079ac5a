/*
 * Shark form of the five-point harmonic drawing: its only constructor casts the area to Graph and
 * seeds a SHARK Harmonic at five fixed starting positions, leaving all behaviour to
 * HarmonicPatternDrawing.
 */
package harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class SharkPattern extends HarmonicPatternDrawing {

  public SharkPattern(DrawableArea graph) {
    super(new Harmonic(Enums$HarmonicPattern.SHARK, ((Graph)graph).createPosition(0, 0), ((Graph)graph).createPosition(50, 100), ((Graph)graph).createPosition(100, 62), ((Graph)graph).createPosition(150, 121), ((Graph)graph).createPosition(200, -10)), (Graph)graph);
  }
}
