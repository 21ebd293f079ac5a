package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * The crab placed upside down (bearish variant of CrabPattern).
 */
public class CrabPattern2 extends HarmonicPatternDrawing {

  public CrabPattern2(DrawableArea area) {
    // The CrabPattern layout mirrored: X at 0, A at 100, B retracing to 38, C at 88 and D at -62,
    // 1.62 of XA below A.
    super(new Harmonic(Enums$HarmonicPattern.CRAB, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 38), ((Graph) area).pointAt(150, 88), ((Graph) area).pointAt(200, -62)), (Graph) area);
  }
}
