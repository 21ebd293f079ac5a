package app.graph;

/**
 * A graph with a value axis that the chart's keys can pan up and down (the main price graph of a
 * chart, see CompositeGraph.getMainGraph).
 */
public interface AxisGraph
{
  /** Whether the graph's value range may be moved up or down (e.g. not while it fits the bars) */
  boolean canPanVertically();

  /** Moves the value range by the steps: up for positive steps, down for negative ones */
  void panVertically(int steps);

  /** Draws the graph again */
  void refresh();
}
