/*
 * Paints the chart's vertical cross hair, plus a second vertical line at y when the double cross
 * hair setting is on, and keeps the shape's bounds as a narrow strip around the line or lines.
 */
package app.chart3;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class CrossHairPainter extends GraphShape
{
  public CrossHairPainter(Graph graph)
  {
    super(graph);
  }

  @Override
  public void draw(Graphics2D g)
  {
    // A negative x means no cross hair position, so nothing is painted.
    if (x < 0) return;

    g.setPaint(graph.getTheme().CROSS_HAIR);
    g.setStroke((AppSettings.getInstance().isSolidCrossHair())?LineStyles.SOLID_LINE:LineStyles.DASH_LINE);

    Rectangle2D bounds = getBounds();
    g.drawLine(x, (int)bounds.getY(), x, (int)bounds.getMaxY());
    if (AppSettings.getInstance().isDoubleCrossHair() && y != -1)
      g.drawLine(y, (int)bounds.getY(), y, (int)bounds.getMaxY());
  }

  @Override
  public void updateBounds(double left, double top, double width, double height)
  {
    if (AppSettings.getInstance().isDoubleCrossHair() && y != -1)
    { // Cover the area between both cross hairs
      int leftX = CommonUtil.min(x, y);
      int rightX = CommonUtil.max(x, y);
      // For example, x=100 and y=60 give leftX 60 and rightX 100, so the bounds start at 58 and
      // are 44 wide: 2 pixels of margin beyond each line.
      setBounds(leftX-2, top, rightX-leftX+4, height);
    }
    else
    {
      setBounds(x-2, top, 4, height);
    }
  }
}
