/*
 * A single-color tile for ColorMenuButton2's popup, 22 by 22 through the owner's scaleSize, with a
 * tooltip from its ColorChoice label; a click sets the owner's color, records it as recent and
 * closes the popup.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Tooltip;
import javafx.scene.paint.Color;

class ColorSwatch extends Canvas
{
  Color swatchColor;
  final ColorMenuButton2 owner;

  public ColorSwatch(ColorMenuButton2 owner, ColorChoice colorChoice)
  {
    super();
    this.owner = owner;
    swatchColor = colorChoice.color;
    Tooltip.install(this, new Tooltip(colorChoice.label));
    setWidth(owner.scaleSize(22));
    setHeight(owner.scaleSize(22));
    drawSwatch(false);
    setOnMouseEntered(e->drawSwatch(true));
    setOnMouseExited(e->drawSwatch(false));
    setOnMouseClicked(e->
    {
      owner.setColor(swatchColor);
      ColorMenuButton2.addRecentColor(swatchColor);
      owner.hide();
    });
  }

  void drawSwatch(boolean highlight)
  {
    double width = getWidth(), height = getHeight();
    GraphicsContext gc = getGraphicsContext2D();
    gc.setFill(highlight ? Color.LIGHTGRAY : Color.rgb(40, 40, 40));
    gc.fillRect(1, 1, width-2, height-2);
    gc.setFill(Color.GRAY);
    gc.fillRect(3, 3, width-6, height-6);
    // Translucent colors are drawn over a checkerboard
    if (swatchColor.getOpacity() < 1.0)
    {
      gc.setFill(Color.WHITE);
      gc.fillRect(4, 4, width-8, height-8);
      gc.save();
      gc.beginPath();
      gc.moveTo(4, 4);
      gc.lineTo(width-4, 4);
      gc.lineTo(width-4, height-4);
      gc.lineTo(4, height-4);
      gc.closePath();
      gc.clip();
      gc.setFill(Color.GRAY);
      // Gray 4 by 4 squares every 8 pixels, each band offset by 4: y=1 starts at x=1 (1, 9, 17…)
      // and y=5 at x=5 (5, 13, 21…), forming a checkerboard clipped to the inner rectangle.
      for(int y = 1; y <= height; y+=4)
        for(int x = (((y/4)%2)==0 ? 1 : 5); x <= width; x+=8)
          gc.fillRect(x, y, 4, 4);
      gc.restore();
    }
    // Painted last, so a partly transparent color lets the checkerboard show through.
    gc.setFill(swatchColor);
    gc.fillRect(4, 4, width-8, height-8);
  }
    
  @Override public double prefWidth(double height) { return getWidth(); }
  @Override public double prefHeight(double width) { return getHeight(); }
}
