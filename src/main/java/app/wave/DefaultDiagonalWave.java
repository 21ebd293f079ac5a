/*
 * Builds an ending diagonal on the given drawable area, which is cast to Graph, using six fixed
 * default points from (0, 0) through (125, 140).
 */
package app.wave;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class DefaultDiagonalWave extends EndingDiagonalWave {
	
	public DefaultDiagonalWave(DrawableArea drawableArea) {
		super((Graph)drawableArea, new Point2D.Double(0, 0), new Point2D.Double(40, 90), new Point2D.Double(60, 33), 
				new Point2D.Double(90, 115), new Point2D.Double(105, 65), new Point2D.Double(125, 140));			
	}
}
