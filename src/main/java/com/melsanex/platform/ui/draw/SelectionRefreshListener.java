/*
 * Keeps the owner's graphs in step with its analysis models. An added non-price model gets a graph
 * at the model's index. Outside read-only mode, data and templates refresh at once. A later
 * UI-thread task then lays out the graphs, optionally docks and selects the new graph, and
 * schedules reloadAll through runDelayed.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.ui.UIUtil;

import app.drawing.AnalysisListener2;
import app.drawing.GraphModel;

class SelectionRefreshListener implements AnalysisListener2
{
  SelectionRefreshListener(CompositeGraph owner)
  {
    super();
    this.owner = owner;
  }
  
  @Override
  public void onAnalysisAdded(GraphModel model)
  {
    // Nothing happens without a data source or for price models.
    if (owner.dataSource == null || model == null || model.isPrice()) return;
    final int idx = owner.getAnalysis().getModels().indexOf(model);
    final Graph graph = model.createGraph(owner.barSettings);
    owner.addGraph(graph, idx);

    // If we're in a readonly mode just model the graphs
    if (owner.isReadOnly()) return;
    
    // Refresh the graph data
    owner.refreshData();
    owner.updateTemplates();

    UIUtil.runLater(()-> {
      owner.layoutGraphs2();
      if (owner.getGroupStudiesProperty().get())
      {
        owner.createDockStation();
        owner.dockStation.select(owner.findDockItem(graph));
      }
      UIUtil.runDelayed(()->owner.reloadAll(), 50);
    });
  }

  @Override
  public void onAnalysisRemoved(GraphModel model)
  {
    if (model == null) return;
    UIUtil.runLater(()-> {
      for(Graph graph : (java.util.List<Graph>)owner.graphs.getAll())
      {
        // Models match by identity. In read-only mode the task returns after the first removal.
        if (graph.getModel() == model)
        {
          owner.removeGraph(graph);
          if (owner.isReadOnly()) return;
          owner.layoutGraphs2();
          owner.refreshData();
          UIUtil.runDelayed(()->owner.reloadAll(), 50);
        }
      }
    });
  }

  final CompositeGraph owner;
}
