/*
 * A filled triangle whose three corners are truncated to int pixel coordinates once at
 * construction; later drawing and bounds use those fixed pixels, so moving the source points has
 * no effect on it.
 */
package harmonic;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public
class PatternTriangle{

	private Polygon polygon = new Polygon();

	private Color color;

  public PatternTriangle(HarmonicPatternDrawing2 drawing,Point2D first,Point2D second, Point2D third,  Color fillColor){
	  polygon.addPoint((int)first.getX(), (int)first.getY());
	  polygon.addPoint((int)second.getX(), (int)second.getY());
	  polygon.addPoint((int)third.getX(), (int)third.getY());
	  color = fillColor;
  }

  
  public
  void draw(Graphics2D g){
		g.setColor(color);
		g.fillPolygon(polygon);
  }

  public Rectangle getBounds(){
	return polygon.getBounds();  
  }
}
