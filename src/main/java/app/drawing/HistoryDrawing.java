package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.ExecutionFigure;

/**
 * The drawing of one execution (fill) of the trade history on the chart, at the time and price it
 * was filled.
 */
public class HistoryDrawing extends ComponentModel {
  private Execution execution;

  public HistoryDrawing() {
  }

  /** execution must be non-null; its time and price place the drawing. */
  public HistoryDrawing(Execution execution) {
    this.execution = execution;
    setCoordinate(Enums$Coordinate.CENTER, new LinkedPosition(execution.getTime(), execution.getPrice()));
  }

  @Override
  public String getType() {
    return "execution";
  }

  @Override
  public Figure createFigure(DrawableArea g) {
    return new ExecutionFigure(this, (Graph) g);
  }

  public Execution getExecution() {
    return execution;
  }
}
