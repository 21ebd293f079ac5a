/*
 * Line tool that marks its line drawing as a ray once constructed.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * A ray line tool.
 */
public class RayLine extends BaseLineTool {

  public RayLine(DrawableArea area) {
    super(area);
    getLineDrawing().setRay(true);
  }

}
