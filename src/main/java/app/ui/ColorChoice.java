/*
 * Pairs a color with a label; an empty label becomes the hex form, so pure red gives "#FF0000".
 */
package app.ui;

import com.melsanex.common.CommonUtil;

import javafx.scene.paint.Color;

class ColorChoice
{
  Color color;
  String label;
  
  ColorChoice(Color c, String l)
  {
    color = c;
    if (CommonUtil.isEmpty(l)) l = String.format("#%02X%02X%02X", (int)(color.getRed()*255), (int)(color.getGreen()*255), (int)(color.getBlue()*255));
    label = l;
  }
}
