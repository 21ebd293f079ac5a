/*
 * Abstract base for shapes drawn on a Graph. It keeps an integer position. Each position setter
 * stores the new value and then passes the rectangle from getBounds() to the subclass's
 * updateBounds, so the subclass can recompute its geometry.
 */
package app.chart3;

import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Rectangle2D;

public abstract class GraphShape extends AbstractDrawable
{
    /**
     * Both coordinates hold -1 until a setter runs.
     */
    protected int x = -1, y = -1;
    protected Graph graph;

    public GraphShape(Graph graph)
    {
        super(graph);
        // The graph is also kept here so that getPlotBounds can ask it for the plot area.
        this.graph = graph;
    }

    abstract public void updateBounds(double x, double y, double width, double height);

    /**
     * Both coordinates are stored before the single updateBounds call, so the subclass sees the
     * new x and y together.
     */
    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
        Rectangle2D bounds = getBounds();
        updateBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void setX(int x)
    {
        this.x = x;
        Rectangle2D bounds = getBounds();
        updateBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public int getX()
    {
        return x;
    }

    public void setY(int y)
    {
        this.y = y;
        Rectangle2D bounds = getBounds();
        updateBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public int getY()
    {
        return y;
    }

    /** The plot area of the graph the shape is drawn in */
    public Rectangle2D getPlotBounds()
    {
        return graph.getPlotBounds();
    }
}
