package app.datacontext;

/**
 * A figure that the graph paints on its own as an overlay (over the bars and studies), not with
 * the other figures of the graph.
 */
public interface OverlayFigure
{
}
