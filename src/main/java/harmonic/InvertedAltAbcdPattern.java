/*
 * Builds ALT_ABCD drawings whose default pointAt second arguments are 100 minus those of
 * AltAbcdPattern, so 62 becomes 38.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class InvertedAltAbcdPattern extends AbcdPatternDrawing {

  public InvertedAltAbcdPattern(Harmonic il, Graph g) {
    super(il, g);
  }

  public InvertedAltAbcdPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ALT_ABCD, ((Graph) area).pointAt(0, 0), ((Graph) area).pointAt(50, 100), ((Graph) area).pointAt(100, 38), ((Graph) area).pointAt(150, 138)), (Graph) area);
  }
  
  /**
   * Takes caller points instead, converting each with g.toPosition; the type stays ALT_ABCD.
   */
  public InvertedAltAbcdPattern(Graph g, Point2D X, Point2D A, Point2D B, Point2D C) {
    super(new Harmonic(Enums$HarmonicPattern.ALT_ABCD, g.toPosition(X), g.toPosition(A), g.toPosition(B), g.toPosition(C)), g);
  }
}
