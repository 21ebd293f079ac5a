/*
 * Hands HarmonicPatternDrawing a default GARTLEY layout of five positions, with x stepping by 50
 * from 0 to 200.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class BullishGartleyPattern extends HarmonicPatternDrawing {

  public BullishGartleyPattern(DrawableArea frame) {
    // Y goes 0, 100, 38, 88, 22, so the last point stays above the start; each cast requires the
    // frame to be a Graph.
    super(new Harmonic(Enums$HarmonicPattern.GARTLEY,
        ((Graph) frame).createPosition(0.0, 0.0),
        ((Graph) frame).createPosition(50.0, 100.0),
        ((Graph) frame).createPosition(100.0, 38.0),
        ((Graph) frame).createPosition(150.0, 88.0),
        ((Graph) frame).createPosition(200.0, 22.0)
        ), (Graph) frame);
  }
}
