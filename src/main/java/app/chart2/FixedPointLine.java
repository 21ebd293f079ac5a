/*
 * Builds a line tool that extends both left and right, starts highlighted and shows its bar count.
 * It reports itself as a fixed point that cannot be moved, clicked or resized.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FixedPointLine extends BaseLineTool {
    public FixedPointLine(Graph graph, Point2D start, Point2D end) {
        super(graph, start, end);
        getLineSettings().setExtendLeft(true);
        getLineSettings().setExtendRight(true);
        setHighlighted(true);
        showBarCount = true;
    }
    
    /** Moves the start of the line (the ruler's anchor) to the pixel location */
    public void setStart(Point2D p) {
        setStartPoint(p);
    }

    public boolean isMovable2() {
        return false;
    }

    public boolean isClickable() {
        return false;
    }

    public boolean isResizable2() {
        return false;
    }

    public boolean isFixedPoint() {
        return true;
    }    
}
