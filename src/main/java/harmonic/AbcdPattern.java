/*
 * Provides the ABCD drawing: one constructor wraps a ready Harmonic, the other builds a default
 * four-point ABCD Harmonic from fixed pointAt arguments, casting the area to Graph.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class AbcdPattern extends AbcdPatternDrawing {

  public AbcdPattern(Harmonic il, Graph g) {
    super(il, g);
  }

  public AbcdPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ABCD, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 62), ((Graph) area).pointAt(150, -38)), (Graph) area);
  }
}
