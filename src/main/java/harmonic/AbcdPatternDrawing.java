package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.ui.draw.Graph;

/**
 * The ABCD drawing (ABCDPattern) as the ABCD pattern classes extend it: A, B, C and D with the
 * ratios of the ABCD or the alternate ABCD type.
 */
public class AbcdPatternDrawing extends ABCDPattern
{
  public AbcdPatternDrawing(Harmonic settings, Graph graph)
  {
    super(settings, graph);
  }
}
