package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/** The class represents the three point figure drawing. */
public class ThreePointFigure extends PolygonComponent {

   /** Constructor for the three point drawing figure */
   public ThreePointFigure(DrawableArea area) {
      // Default triangle: one point at pixel (100, 50) and two base points at (50, 150) and (150,
      // 150), converted to graph coordinates.
      super(new app.drawing.Polygon2(
         ((Graph)area).coordinateAt(100, 50), 
         ((Graph)area).coordinateAt(50, 150), 
         ((Graph)area).coordinateAt(150, 150) 
      ), (Graph)area);        
   }
}
