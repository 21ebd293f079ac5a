/*
 * Draws a 20-pixel white circle with a black outline and a bold label centred in it, at the icon's
 * location.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class LabeledCircleComponent extends ChartIcon
{
  private String label;

  public LabeledCircleComponent(DrawableArea drawable, String label)
  {
    super(drawable);
    this.label = label;
    // The shape runs from -10 to 10 around the origin while the bounds start at 0; drawOverlay
    // translates the graphics to the location so the circle is drawn around that point.
    setShape(new Ellipse2D.Double(-10, -10, 20, 20));
    setBounds(0, 0, 20, 20);
  }

  @Override
  public void drawOverlay(Graphics2D g)
  {
    int x = (int)getLocation().getX();
    int y = (int)getLocation().getY();

    // The translation is undone in finally, so the caller's transform is restored even if drawing
    // throws.
    g.translate(x, y);

    try
    {
      g.setColor(ColorConstants.WHITE);
      g.fill(shape);
      g.setColor(ColorConstants.BLACK);
      g.setStroke(new BasicStroke(1f));
      g.draw(shape);

      g.setFont(AppFonts.boldFont15());
      FontMetrics fm = g.getFontMetrics();
      
      int w = fm.stringWidth(label);
      
      // Starting at -w/2 centres the label horizontally, e.g. a 9-pixel label starts at -4.0; half
      // the ascent drops the baseline so the text sits near the middle.
      g.drawString(label, -w/2f+0.5f, fm.getAscent()/2f-1.5f);
    }
    finally
    {
      g.translate(-x, -y);
    }
  }

  /** Places the circle centred on the point. */
  public void setLocation(Point2D p)
  {
    translate(p.getX(), p.getY());
  }
}
