package app.chart;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.layout.BorderPane;

/**
 * A chart docked in the console: the chart in the centre and, while replay mode is on, the replay
 * bar below it.
 */
public class ChartDockItem extends BorderPane
{
  private final ObjectProperty<ChartPanel> chart = new SimpleObjectProperty<>();
  private ReplayBar replayBar;

  public ChartDockItem(ChartPanel chartPanel)
  {
    chart.addListener((obs, old, nv) -> setCenter(nv));
    chart.set(chartPanel);
  }

  public ObjectProperty<ChartPanel> chartProperty()
  {
    return chart;
  }

  public ChartPanel getChart()
  {
    return chart.get();
  }

  /** Shows the replay bar below the chart, or takes it away */
  public void setReplayBarVisible(boolean visible)
  {
    if (visible) {
      if (replayBar == null) replayBar = new ReplayBar(this);
      setBottom(replayBar);
    }
    else {
      setBottom(null);
      if (replayBar != null) {
        replayBar.powerOff();
        replayBar.destroy();
      }
      replayBar = null;
    }
  }
}
