package app.chart2;

import app.drawing.Fork;

import com.melsanex.platform.ui.draw.Graph;

/**
 * A pitchfork whose settings are edited in the fork settings page, e.g. the Schiff fork.
 */
public class BarCollector2 extends ForkBase
{
  public BarCollector2(Fork fork, Graph graph)
  {
    super(fork, graph);
  }
}
