package app.chart2;

import app.drawing.Fork;

import com.melsanex.platform.ui.draw.Graph;

/**
 * A pitchfork placed with the pitchfork tools.
 */
public class ForkComponent extends ForkBase
{
  public ForkComponent(Fork fork, Graph graph)
  {
    super(fork, graph);
  }
}
