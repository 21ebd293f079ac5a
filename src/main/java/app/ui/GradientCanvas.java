/*
 * A canvas that fills its parent region and asks its ColorMapDialog to redraw the gradient on each
 * resize.
 */
package app.ui;

import javafx.scene.canvas.Canvas;
import javafx.scene.layout.Region;

class GradientCanvas extends Canvas
{
  GradientCanvas(ColorMapDialog d) { owner = d; }

  public boolean isResizable() { return true; }

  public void resize(double width, double height)
  {
    super.resize(width, height);
    setWidth(((Region)getParent()).getWidth());
    setHeight(((Region)getParent()).getHeight());
    // Sizes of 10 pixels or less skip the redraw; errors from the redraw are printed and swallowed
    // so layout goes on.
    if (getWidth() <= 10 || getHeight() <= 10) return;
    try { owner.refreshGradient(); } catch(Exception e) { e.printStackTrace(); }
  }

  public double prefHeight(double width) { return 24; }

  final ColorMapDialog owner;
}
