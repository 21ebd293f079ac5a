package app.chart2;

import com.melsanex.platform.common.Enums$LineType;
import app.drawing.LineDrawing;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Declare and Implement Vertical drawing class type
 */
public class VerticalLineDrawing extends BaseLineTool {
  /**
   * The comp argument must be a Graph; any other DrawableArea fails the cast with a
   * ClassCastException.
   */
  public VerticalLineDrawing(DrawableArea comp) {
    // Both ends share x 50, so the line starts vertical, 100 units long from y 50 to y 150.
    super(new LineDrawing(((Graph) comp).toPoint(50, 50), ((Graph) comp).toPoint(50, 150), Enums$LineType.VERTICAL), (Graph) comp);
    // set the initial line parameters
    getLineModel().setExtendLeft(true);
    // Together with the left extension, this makes the line run across the whole chart.
    setRightExtended(true);
  }
}
