package com.melsanex.platform.ui.draw;

import javafx.scene.layout.StackPane;

/**
 * The pane a graph is docked in within its chart; it holds the graph's canvas and sets the
 * height the graph gets.
 */
public class GraphPane extends StackPane
{
  private final Graph graph;

  public GraphPane(Graph graph)
  {
    this.graph = graph;
    getChildren().add(graph.getCanvas());
  }

  public Graph getGraph()
  {
    return graph;
  }
}
