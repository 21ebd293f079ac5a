/*
 * Paints a horizontal line across the full width of the plot bounds at vertical pixel x, using the
 * theme's crosshair paint. The stroke is solid or dashed according to the solidCrossHair setting,
 * and a negative x means nothing is drawn.
 */
package app.chart3;

import app.licensing.AppSettings;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws the horizontal crosshair line across the graph.
 */
public class CrosshairPainter extends GraphShape {

  public CrosshairPainter(Graph graph) {
    super(graph);
  }

  @Override
  public void draw(Graphics2D gc) {
    if (x < 0)
      return;
    gc.setPaint(graph.getTheme().CROSS_HAIR);
    gc.setStroke(AppSettings.getInstance().is("solidCrossHair") ? LineStyles.SOLID_LINE : LineStyles.DASH_LINE);
    Rectangle2D b = getPlotBounds();
    gc.drawLine((int)b.getX(), x, (int)b.getMaxX(), x);
  }

  @Override
  public void updateBounds(double l, double y, double r, double b) {
    // The bounds start one pixel above the line, with a size argument of 2, so they track only the
    // line itself; the passed y and b are ignored.
    setBounds(l, x - 1, r, 2);
  }
}
