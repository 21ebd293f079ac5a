package app.studies.presets;

import app.drawing.Expansion;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;

/**
 * Three-point expansion preset with the Gann ratio turned off. Every constructor passes through
 * the model constructor.
 */
public class ThreePointPatternTool extends ExpansionComponent {

  public ThreePointPatternTool(DrawableArea parent) {
    // The default points are the screen pixels (0,200), (100,50) and (150,125), converted through
    // the graph.
    this(new Expansion(((Graph)parent).toCoordinate(0,200), ((Graph)parent).toCoordinate(100,50), ((Graph)parent).toCoordinate(150,125)), (Graph)parent);
  }

  public ThreePointPatternTool(Expansion model, Graph parent) {
    super(model, parent);
    getDataModel().setGannRatio(false);
  }

  public ThreePointPatternTool(DrawableArea parent, LinkedPosition point1, LinkedPosition point2, LinkedPosition point3) {
    // The linked positions are passed into a new Expansion. The parent must be a Graph.
    this(new Expansion(point1, point2, point3), (Graph)parent);
  }

}
