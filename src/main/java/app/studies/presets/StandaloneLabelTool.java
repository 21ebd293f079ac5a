package app.studies.presets;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.ConnectorComponent;

import java.awt.geom.Point2D;

/**
 * Connector preset with the Gann ratio turned off, whichever constructor is used.
 */
public class StandaloneLabelTool extends ConnectorComponent {

  public StandaloneLabelTool(DrawableArea parent) {
    super(parent);
    getDataModel().setGannRatio(false);
  }

  public StandaloneLabelTool(DrawableArea parent, Point2D start, Point2D end) {
    // The parent must be a Graph, because it is cast without checking.
    super((Graph)parent, start, end);
    getDataModel().setGannRatio(false);
  }


}
