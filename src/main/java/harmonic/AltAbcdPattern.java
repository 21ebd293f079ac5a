/*
 * Same as AbcdPattern, with identical default pointAt arguments, except that the Harmonic is typed
 * ALT_ABCD; both classes share the AbcdPatternDrawing behaviour.
 */
package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class AltAbcdPattern extends AbcdPatternDrawing {

  public AltAbcdPattern(Harmonic il, Graph g) {
    super(il, g);
  }

  public AltAbcdPattern(DrawableArea area) {
    super(new Harmonic(Enums$HarmonicPattern.ALT_ABCD, ((Graph) area).pointAt(0, 100), ((Graph) area).pointAt(50, 0), ((Graph) area).pointAt(100, 62), ((Graph) area).pointAt(150, -38)), (Graph) area);
  }
}
