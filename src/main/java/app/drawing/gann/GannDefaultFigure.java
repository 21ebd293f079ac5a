/*
 * Line tool preset for Gann drawings: the single-argument constructor places endpoints at pixels
 * (0,150) and (150,0), and both constructors switch on extension to the right and to the left.
 */
package app.drawing.gann;

import app.chart2.BaseLineTool;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class GannDefaultFigure extends BaseLineTool {
    public GannDefaultFigure(DrawableArea graph) {
        this((Graph)graph, new Point2D.Double(0, 150), new Point2D.Double(150, 0));
    }

    public GannDefaultFigure(Graph g, Point2D p1, Point2D p2) {
        super(g, p1, p2);
        getModel().setExtended(true);
        getModel().setExtendLeft(true);
    }
}
