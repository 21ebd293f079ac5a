/*
 * Draws the color button's icon at a fixed size of 70 by 14, scaled by UIUtil.scale, whatever size
 * the caller might otherwise use.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.ScalableGraphic;

import javafx.scene.Node;
import javafx.scene.paint.Paint;

class ColorPickerGraphic extends ScalableGraphic {
  
  ColorPickerGraphic(String a, String b, String c, String d, int w, int h) {
    super(a, b, c, d, w, h);
  }
  
  @Override
  public Node get(Paint aColor, Paint bColor, Paint cColor, Paint dColor) {
    // Every instance shares the one cache key set here.
    setCacheKey("CCGRAPHIC");
    return get(aColor, bColor, cColor, dColor, UIUtil.scale(70), UIUtil.scale(14));
  }

}
