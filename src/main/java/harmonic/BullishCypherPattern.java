/*
 * Hands HarmonicPatternDrawing a default CYPHER layout of five positions, with x stepping by 50
 * from 0 to 200.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BullishCypherPattern extends HarmonicPatternDrawing {

  public BullishCypherPattern(DrawableArea frame) {
    // Y goes 0, 100, 62, 128, 28, so the fourth point sits above the second; each cast requires
    // the frame to be a Graph.
    super(new Harmonic(Enums$HarmonicPattern.CYPHER,
        ((Graph) frame).createPosition(0.0, 0.0),
        ((Graph) frame).createPosition(50.0, 100.0),
        ((Graph) frame).createPosition(100.0, 62.0),
        ((Graph) frame).createPosition(150.0, 128.0),
        ((Graph) frame).createPosition(200.0, 28.0)
        ), (Graph) frame);
  }
}
