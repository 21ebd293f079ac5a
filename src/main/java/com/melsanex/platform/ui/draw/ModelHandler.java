package com.melsanex.platform.ui.draw;

import app.drawing.GraphModel;

/**
 * Keeps the graphs of a chart in step with its analysis: a graph model added gets a graph, and
 * the graph of a model removed is taken off the chart.
 */
public class ModelHandler implements ModelListener
{
  private final CompositeGraph chart;

  public ModelHandler(CompositeGraph chart)
  {
    this.chart = chart;
  }

  @Override
  public void onAnalysisAdded(GraphModel graph)
  {
    if (graph == null || chart.isDestroyed() || chart.findGraph(graph.getName()) != null) return;
    chart.addGraph(graph.createGraph(chart.getSettings()));
  }

  @Override
  public void onAnalysisRemoved(GraphModel graph)
  {
    Graph g = graph == null ? null : chart.findGraph(graph.getName());
    if (g != null) chart.removeGraph(g);
  }
}
