/*
 * A 78 by 22 canvas showing one ColorMap as a clickable tile; a click sets the owner's map, moves
 * it to the front of the shared recent list and closes the popup.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.ColorMap;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

class ColorMapSwatch extends Canvas
{
  ColorMap colorMap;
  final ColorMenuButton owner;

  public ColorMapSwatch(ColorMenuButton owner, ColorMap colorMap)
  {
    super();
    this.owner = owner;
    this.colorMap = colorMap;
    setWidth(78);
    setHeight(22);
    drawSwatch(false);
    setOnMouseEntered(e->drawSwatch(true));
    setOnMouseExited(e->drawSwatch(false));
    setOnMouseClicked(e->
    {
      owner.setColorMap(colorMap);
      ColorMenuButton.addRecentColor(colorMap); 
      owner.hide();
    });
  }

  /**
   * Draws a 1-pixel border that turns light gray on hover, then a gray frame, then the gradient
   * inset by 4, spanning x 4 to 74, the same span passed to getGradient.
   */
  void drawSwatch(boolean highlight)
  {
    double width = getWidth(), height = getHeight();
    GraphicsContext gc = getGraphicsContext2D();
    gc.setFill(highlight ? Color.LIGHTGRAY : Color.rgb(40, 40, 40));
    gc.fillRect(1, 1, width-2, height-2);
    gc.setFill(Color.GRAY);
    gc.fillRect(3, 3, width-6, height-6);

    gc.setFill(colorMap.getGradient(4, ((int)width)-4));
    gc.fillRect(4, 4, width-8, height-8);
  }
    
  @Override public double prefWidth(double height) { return getWidth(); }
  @Override public double prefHeight(double width) { return getHeight(); }
}
