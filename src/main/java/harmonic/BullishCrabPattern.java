/*
 * Hands HarmonicPatternDrawing a default CRAB layout of five positions, with x stepping by 50 from
 * 0 to 200.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BullishCrabPattern extends HarmonicPatternDrawing {

  public BullishCrabPattern(DrawableArea frame) {
    // Y rises from 0 to 100, drops to 38, climbs to 88 and ends at -62, below the start; each cast
    // requires the frame to be a Graph.
    super(new Harmonic(Enums$HarmonicPattern.CRAB,
        ((Graph) frame).createPosition(0.0, 0.0),
        ((Graph) frame).createPosition(50.0, 100.0),
        ((Graph) frame).createPosition(100.0, 38.0),
        ((Graph) frame).createPosition(150.0, 88.0),
        ((Graph) frame).createPosition(200.0, -62.0)
        ), (Graph) frame);
  }
}
