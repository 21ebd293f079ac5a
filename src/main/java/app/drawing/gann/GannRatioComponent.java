/*
 * Creates a DisjointRatio from four chart points converted to chart coordinates. The
 * container-only constructor places them at pixels (0, 150), (100, 50), (150, 0) and (250, 100),
 * and its data model is marked fixed through the Ratio constructor; the four-point constructor
 * does not set fixed.
 */
package app.drawing.gann;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

import app.drawing.Ratio;

import com.melsanex.platform.ui.draw.component.DisjointRatio;

public class GannRatioComponent extends DisjointRatio {

	public GannRatioComponent(DrawableArea container) {
		this(new Ratio(((Graph)container).xyToCoordinate(0, 150), ((Graph)container).xyToCoordinate(100, 50), ((Graph)container).xyToCoordinate(150, 0), ((Graph)container).xyToCoordinate(250, 100)), (Graph)container);
	}
		
	public GannRatioComponent(Ratio dataModel, Graph container) {
		super(dataModel, container);
		getDataModel().setFixed(true);
	}

	public GannRatioComponent(Graph container, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
		super(new Ratio(container.toCoordinate(p1), container.toCoordinate(p2), container.toCoordinate(p3), container.toCoordinate(p4)), container);
	}
	
}
