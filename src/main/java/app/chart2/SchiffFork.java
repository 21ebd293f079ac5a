/*
 * Fork drawing tool built from three fixed screen points converted to chart coordinates, with fork
 * type MSCHIFF and no ratio; the area must be a Graph.
 */
package app.chart2;

import app.drawing.Fork;
import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class SchiffFork extends BarCollector2
{
   public SchiffFork(DrawableArea graph)
   {
     super(new Fork(((Graph)graph).toCoordinate(50,50), ((Graph)graph).toCoordinate(90, 130), ((Graph)graph).toCoordinate(130, 90), Enums$ForkType.MSCHIFF, Enums$ForkRatio.NONE), (Graph)graph);
   }
}
