package app.drawing;

/**
 * Told when a graph is added to or removed from an analysis.
 */
public interface AnalysisListener2
{
  public void onAnalysisAdded(GraphModel graph);

  public void onAnalysisRemoved(GraphModel graph);
}
