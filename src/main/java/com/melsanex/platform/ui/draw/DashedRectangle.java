/*
 * Draws the drawable's bounds as a one-pixel dashed outline in a settable color that defaults to
 * black. The dashed stroke is set on the Graphics2D only for this call, and the caller's stroke is
 * put back afterwards.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

public class DashedRectangle extends AbstractDrawable {

  public DashedRectangle(DrawableArea drawableArea)
  {
    super(drawableArea);
  }


  @Override
  public void draw(Graphics2D g)
  {
    BasicStroke stroke = UIUtil.createDashedStroke(1f, new float[]{2, 2});
    Stroke ostroke = g.getStroke();
    g.setStroke(stroke);

    g.setPaint(color);

    Rectangle2D bds = getBounds();
    // drawRect covers width plus one pixels, so subtracting 1 keeps the outline inside the bounds;
    // for example, x 0 and width 10 draw columns 0 to 9.
    g.drawRect((int)Math.round(bds.getX()), (int)Math.round(bds.getY()), (int)Math.round(bds.getWidth()) - 1,
        (int)Math.round(bds.getHeight()) - 1);

    // Restoring the stroke keeps later drawing on this Graphics2D from coming out dashed.
    g.setStroke(ostroke);
  }


  public void setColor(Color c)
  {
    color = c;
  }


  private Color color = ColorConstants.BLACK;
}
