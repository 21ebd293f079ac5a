/*
 * Passes a six-point FIVE_O layout to the FiveOPattern(Harmonic, Graph) constructor, so the point
 * setup, retrace ratios, labels and menu all come from FiveOPattern.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Five-O pattern with the inverted default point layout.
 *
 */
public class FiveOAltPattern extends FiveOPattern {

  /**
   * Each y is 200 minus the matching FiveOPattern default: X at 200 becomes 0, and B at 232
   * becomes -32; x still steps by 50 from 0 to 250.
   */
  public FiveOAltPattern(DrawableArea frame) {
    super(new Harmonic(Enums$HarmonicPattern.FIVE_O,
        ((Graph) frame).createPosition(0.0, 200.0),
        ((Graph) frame).createPosition(50.0, 0.0),
        ((Graph) frame).createPosition(100.0, 50.0),
        ((Graph) frame).createPosition(150.0, -32.0),
        ((Graph) frame).createPosition(200.0, 100.0),
        ((Graph) frame).createPosition(250.0, 35.0)
        ), (Graph) frame);
  }
}
