/*
 * Wraps an alert history record as a drawing model of type "alert_history" that cannot be
 * selected. It is centred at the position built from the record's activation and last value, and
 * drawn on a graph by an AlertHistoryComponent.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.AlertHistory;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.AlertHistoryComponent;

public class AlertHistoryDrawing extends ComponentModel {
  private AlertHistory alertHistory;

  public AlertHistoryDrawing() {
  };

  public AlertHistoryDrawing(AlertHistory alertHistory) {
    this.alertHistory = alertHistory;
    // The record must not be null, since its getters are called here; the no-argument constructor
    // leaves both record and centre unset.
    setCoordinate(Enums$Coordinate.CENTER, new LinkedPosition(alertHistory.getActivated(), alertHistory.getLastValue()));
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public String getType() {
    return "alert_history";
  }

  @Override
  public Figure createFigure(DrawableArea g) {
    // The cast assumes the area is a Graph; any other area throws ClassCastException.
    return new AlertHistoryComponent(this, (Graph) g);
  }

  public AlertHistory getAlertHistory() {
    return alertHistory;
  }
}
