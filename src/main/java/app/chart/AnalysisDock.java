package app.chart;

import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Dock content that shows one analysis of a chart; a tab dragged out of its station is rebuilt
 * over the same analysis.
 */
public interface AnalysisDock
{
  /** The chart graph of the analysis shown. */
  CompositeGraph getAnalysis();
}
