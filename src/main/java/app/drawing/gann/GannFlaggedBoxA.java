/*
 * A connector component whose data model gets the Gann flag from both constructors; the two-point
 * constructor casts the area to Graph and starts from the given points.
 */
package app.drawing.gann;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.ConnectorComponent;

import java.awt.geom.Point2D;

public class GannFlaggedBoxA extends ConnectorComponent {
  public GannFlaggedBoxA(DrawableArea area) {
    super(area);
    getDataModel().setGannMode(true);
  }
  
  public GannFlaggedBoxA(DrawableArea area, Point2D pt0, Point2D pt1) {
    super((Graph)area, pt0, pt1);
    getDataModel().setGannMode(true);
  }
}
