/*
 * Line tool whose line drawing is switched to extended once the base tool is built.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * An extended line tool.
 */
public class ExtendedLine extends BaseLineTool {

  public ExtendedLine(DrawableArea area) {
    super(area);
    getLineDrawing().setExtended(true);
  }

}
