package app.dom;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Repaints a DOM's prices on its chart once the chart's graph has loaded: a graph still loading
 * is looked at again every 500 ms, so an empty chart is never painted.
 */
class DataSeriesImpl implements Runnable {
  final DomPanel2 dom;
  final CompositeGraph graph;

  DataSeriesImpl(DomPanel2 dom, CompositeGraph graph) {
    this.dom = dom;
    this.graph = graph;
  }

  @Override
  public void run() {
    if (graph.isLoaded()) UIUtil.runOnFxThread(() -> dom.repaintChart(graph));
    else UIUtil.runAfter(this, 500);
  }
}
