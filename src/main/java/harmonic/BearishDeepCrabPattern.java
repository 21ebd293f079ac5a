/*
 * Hands HarmonicPatternDrawing a default DEEP_CRAB layout of five positions, with x stepping by 50
 * from 0 to 200.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BearishDeepCrabPattern extends HarmonicPatternDrawing {

  public BearishDeepCrabPattern(DrawableArea frame) {
    // Y runs 100, 0, 88, 12, 162, which is 100 minus each BullishDeepCrabPattern value (for
    // example 100 - (-62) = 162); the frame must be a Graph or the casts throw ClassCastException.
    super(new Harmonic(Enums$HarmonicPattern.DEEP_CRAB,
        ((Graph) frame).createPosition(0.0, 100.0),
        ((Graph) frame).createPosition(50.0, 0.0),
        ((Graph) frame).createPosition(100.0, 88.0),
        ((Graph) frame).createPosition(150.0, 12.0),
        ((Graph) frame).createPosition(200.0, 162.0)
        ), (Graph) frame);
  }
}
