/*
 * Hands HarmonicPatternDrawing a default CYPHER layout of five positions, with x stepping by 50
 * from 0 to 200.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BearishCypherPattern extends HarmonicPatternDrawing {

  public BearishCypherPattern(DrawableArea frame) {
    // Y runs 100, 0, 38, -28, 72, which is 100 minus each BullishCypherPattern value (for example
    // 100 - 128 = -28); a frame that is not a Graph makes each cast throw ClassCastException.
    super(new Harmonic(Enums$HarmonicPattern.CYPHER,
        ((Graph) frame).createPosition(0.0, 100.0),
        ((Graph) frame).createPosition(50.0, 0.0),
        ((Graph) frame).createPosition(100.0, 38.0),
        ((Graph) frame).createPosition(150.0, -28.0),
        ((Graph) frame).createPosition(200.0, 72.0)
        ), (Graph) frame);
  }
}
