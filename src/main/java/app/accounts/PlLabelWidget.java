package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.common.BarAggregator;

import javafx.beans.InvalidationListener;
import javafx.scene.control.Label;

/**
 * Shows the profit or loss of the trading panel's position, green for a gain and red for a loss.
 */
public class PlLabelWidget extends Label implements Refreshable {
  private final ComponentSettings ctx;
  private final InvalidationListener listener = o -> refresh();

  public PlLabelWidget(ComponentSettings ctx) {
    this.ctx = ctx;
    ctx.plProperty().addListener(listener);
    refresh();
  }

  @Override
  public void refresh() {
    double pl = ctx.plProperty().get();
    setText(BarAggregator.formatPnl(pl));
    setStyle(pl > 0 ? "-fx-text-fill: green;" : pl < 0 ? "-fx-text-fill: red;" : "");
  }

  @Override
  public void destroy() {
    ctx.plProperty().removeListener(listener);
  }
}
