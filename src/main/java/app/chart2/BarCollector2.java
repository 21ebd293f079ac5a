package app.chart2;

import app.drawing.Fork;

import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * A pitchfork whose settings are edited in the fork settings page, e.g. the Schiff fork.
 */
public class BarCollector2 extends ForkBase
{
  /**
   * The plain pitchfork of the component library: an Andrews fork without a ratio, seeded at the
   * same screen points as the other forks, (50,50), (90,130) and (130,90).
   */
  public BarCollector2(DrawableArea graph)
  {
    this(new Fork(((Graph)graph).toCoordinate(50,50), ((Graph)graph).toCoordinate(90, 130), ((Graph)graph).toCoordinate(130, 90), Enums$ForkType.ANDREWS, Enums$ForkRatio.NONE), (Graph)graph);
  }

  public BarCollector2(Fork fork, Graph graph)
  {
    super(fork, graph);
  }
}
