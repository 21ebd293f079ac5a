/*
 * Time label variant whose default constructor places the label above the anchor, with anchor at
 * coordinateAt(50, 50) and height 100.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class TopTimeLabel extends TimeLabel {

   public TopTimeLabel(DrawableArea area) {
      super(new app.drawing.TimeLabel(((Graph)area).coordinateAt(50, 50), 100, Enums$Align.TOP), (Graph)area);
   }
}
