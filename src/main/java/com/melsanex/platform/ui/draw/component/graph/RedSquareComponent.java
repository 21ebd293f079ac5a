/*
 * Draws a 2-pixel red square outline, 11 pixels across, from 5 pixels before the icon's location
 * to 6 after it, inside 13×13 bounds.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public class RedSquareComponent extends ChartIcon
{
  public RedSquareComponent(DrawableArea drawable)
  {
    super(drawable);
    setBounds(0, 0, 13, 13);
  }
  
  @Override
  public void drawOverlay(Graphics2D g)
  {
    int x = (int)getLocation().getX();
    int y = (int)getLocation().getY();
    g.setColor(ColorConstants.RED);
    g.setStroke(new BasicStroke(2f));
    g.drawRect(x-5, y-5, 11, 11);
  }
}
