package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * The ABCD pattern placed upside down (bearish): A low, B high, C retracing 62 percent, D above B.
 */
public class AbcdBearPattern extends AbcdPatternDrawing {

  public AbcdBearPattern(Harmonic il, Graph g) {
    super(il, g);
  }

  /**
   * Default placement when drawn from the toolbar: the AbcdPattern layout mirrored, A at 0, a rise
   * to 100, a 62 percent retracement to 38, then D above B at 138.
   */
  public AbcdBearPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ABCD, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 38), ((Graph) area).pointAt(150, 138)), (Graph) area);
  }
}
