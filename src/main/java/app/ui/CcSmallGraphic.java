/*
 * Small color graphic whose get override applies the CCGRAPHIC_SMALL style and renders at 25 by 14
 * passed through UIUtil.scale, so it grows with display scaling.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.ScalableGraphic;

import javafx.scene.Node;
import javafx.scene.paint.Paint;

class CcSmallGraphic extends ScalableGraphic 
{

  CcSmallGraphic(ColorMenuButton2 owner, String colorizable1Paths, String colorizablePath1, String colorizablePath2, String typeColors, int width, int height) 
  {
    super(colorizable1Paths, colorizablePath1, colorizablePath2, typeColors, width, height);
  }

  @Override 
  public Node get(Paint colorizable1Color, Paint colorizable1Highlight, Paint colorizablePath1, Paint colorizablePath2) 
  {
    setStyle("CCGRAPHIC_SMALL");
    return get(colorizable1Color, colorizable1Highlight, colorizablePath1, colorizablePath2, UIUtil.scale(25), UIUtil.scale(14));
  }
}
