/*
 * Places one marker of the configured wave type per click. The click is converted to a chart
 * position, the marker's wave model is centred there, and the figure is added and selected before
 * the tool resets. Primary dragging and snapping are off, so the raw click position is used.
 */
package app.wave3;

import app.chart.tools.CallbackTool;
import model.ElliottWaveModel;
import synerel.SyneRelMarker;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.input.MouseEvent;

public class WaveTypeDrawTool extends CallbackTool {
  private Enums$WaveType waveType;

  public WaveTypeDrawTool(CompositeGraph panel, Enums$WaveType waveType, Enums$Cursor cursor) {
    super(panel);
    defaultCursor = cursor;
    this.waveType = waveType;
  }

  @Override
  protected boolean isPrimaryDragEnabled() {
    return false;
  }

  @Override
  protected boolean allowsSnap() { return false; }

  @Override
  public void onMouseClick(MouseEvent e) {
    DrawableArea p = getPanelAt(e);
    // Clicks outside a Graph panel place nothing.
    if (!(p instanceof Graph)) return;
    Graph g = (Graph) p;
    SyneRelMarker m2 = new SyneRelMarker(waveType, g);
    registerComponent(m2);
    ElliottWaveModel m = m2.getWave();
    // The marker takes the tool's wave type (its font was chosen from its degree as it was made).
    m.setWaveType(waveType);
    m.setCoordinate(Enums$Coordinate.CENTER, g.toPosition(toPoint(e)));
    g.clearSelection();
    g.addFigure(m2);
    g.selectFigure(m2, false);
    // Resetting after each placement makes every click place a single marker.
    reset();
  }

}
