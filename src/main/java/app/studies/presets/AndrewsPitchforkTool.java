package app.studies.presets;

import app.chart2.ForkComponent;
import app.drawing.Fork;

import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Pitchfork preset. The parent must be a Graph, because the constructor casts it without checking.
 */
public class AndrewsPitchforkTool extends ForkComponent{

  /**
   * Constructs the default Tool with fixed initial points.
   * @param parent DrawableArea parent of this Tool, expected to be a Graph.
   */
  public AndrewsPitchforkTool(DrawableArea parent){
    // The three anchors are screen pixels converted through the graph: (50,50), (90,130) and
    // (130,90), forming an ANDREWS fork with the TOP ratio.
    super(new Fork(((Graph)parent).toCoordinate(50,50), ((Graph)parent).toCoordinate(90,130), ((Graph)parent).toCoordinate(130,90), Enums$ForkType.ANDREWS, Enums$ForkRatio.TOP), (Graph)parent);
  }

}
