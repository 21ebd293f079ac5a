package app.wave2;

import app.drawing.ComponentModel;
import app.swing.WaveSearchResult;

import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

/**
 * The wave a WaveBuilder found, as a search result: it scores as the wave does (normalized, 0..1)
 * and draws as the wave's model.
 */
public class WaveMatch extends WaveSearchResult {
  private final BaseWave wave;

  public WaveMatch(BaseWave wave) {
    super(wave.getContext());
    this.wave = wave;
    points.addAll(wave.getBarPoints());
    maxScore = 1;
    setScore(wave.getScore());
  }

  public BaseWave getWave() {
    return wave;
  }

  /** 1 for a rising wave, -1 for a falling one. */
  public int getDirection() {
    return wave.getContext().isUp() ? 1 : -1;
  }

  /** The model the wave is drawn from. */
  public ComponentModel getComponent() {
    return wave.getDefinition();
  }

  @Override
  public ComponentModel createRenderer() {
    return wave.getDefinition();
  }

  /** The chart figure of the wave on the graph. */
  public AnalysisComponent toComponent(Graph graph) {
    return createComponent(graph);
  }

  public AnalysisComponent buildWave(Graph graph) {
    return toComponent(graph);
  }

  @Override
  public String toString() {
    return "WaveMatch " + wave;
  }
}
