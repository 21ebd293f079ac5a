package harmonic;

import app.drawing.Harmonic;

import com.melsanex.platform.ui.draw.Graph;

/**
 * Base of the pattern drawings that the harmonic tools place or that a pattern match draws
 * (ABCD and the five-point harmonic patterns).
 */
public class PatternDrawing extends HarmonicPatternDrawing2
{
  public PatternDrawing(Harmonic settings, Graph graph)
  {
    super(settings, graph);
  }
}
