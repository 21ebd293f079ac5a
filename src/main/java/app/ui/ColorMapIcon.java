/*
 * Wide color-map graphic whose get override applies the CCGRAPHIC style and renders at a fixed,
 * unscaled 70 by 14.
 */
package app.ui;

import com.melsanex.common.ui.util.ScalableGraphic;

import javafx.scene.Node;
import javafx.scene.paint.Paint;

class ColorMapIcon extends ScalableGraphic
{
  ColorMapIcon(String colorizable1Paths, String colorizablePath1, String colorizablePath2, String typeColors, int width, int height) 
  {
    super(colorizable1Paths, colorizablePath1, colorizablePath2, typeColors, width, height);
  }

  @Override
  public Node get(Paint colorizable1Color, Paint colorizable1Highlight, Paint colorizablePath1, Paint colorizablePath2) 
  {
    setStyle("CCGRAPHIC");
    return get(colorizable1Color, colorizable1Highlight, colorizablePath1, colorizablePath2, 70, 14);
  }
}
