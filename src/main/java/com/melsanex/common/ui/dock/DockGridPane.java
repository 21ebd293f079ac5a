/*
 * A Pane whose GridCanvas child paints the docking grid; DockContainer adds stations beside it.
 * drawGrid clears the canvas, and while DockHome's drag is enabled it draws a small cross every
 * DockHome.getDefaultSize() pixels, starting half a cell in. For example, a size of 20 puts
 * crosses at 10, 30, 50 and so on.
 */
package com.melsanex.common.ui.dock;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class DockGridPane extends Pane
{
  /**
   * Package-visible so that DockContainer can recognise the canvas as a context-menu target.
   */
  Canvas canvas;
  
  public DockGridPane(DockContainer parent)
  {
    canvas = new GridCanvas(this, parent);
    getChildren().addAll(canvas);
  }
  
  protected void drawGrid()
  {
    int w = (int)getWidth()+25, h = (int)getHeight()+25;
    if (w <= 0 || h <= 0) return;
    GraphicsContext gc = canvas.getGraphicsContext2D();
    gc.clearRect(0, 0, getWidth(), getHeight());
    if (!DockHome.isDragEnabled())
      return;
    gc.setStroke(Color.GRAY);
    gc.setLineWidth(1);
    int g = DockHome.getDefaultSize();
    int x = g / 2, y = g / 2;
    // Draw a small cross at each grid point
    while( y < h)
    {
      while( x < w)
      {
        gc.strokeLine(x, y, x + 2, y);
        gc.strokeLine(x + 1, y - 1, x + 1, y + 1);
        x += g;
      }
      x = g / 2;
      y += g;
    }
  }
  

}
