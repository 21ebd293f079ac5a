package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.common.BarAggregator;

import javafx.beans.InvalidationListener;
import javafx.scene.control.Label;

/**
 * Shows the size of the trading panel's position: positive long, negative short.
 */
public class PosLabelWidget extends Label implements Refreshable {
  private final ComponentSettings ctx;
  private final InvalidationListener listener = o -> refresh();

  public PosLabelWidget(ComponentSettings ctx) {
    this.ctx = ctx;
    ctx.positionProperty().addListener(listener);
    refresh();
  }

  @Override
  public void refresh() {
    setText(BarAggregator.formatQuantity(ctx.positionProperty().get()));
  }

  @Override
  public void destroy() {
    ctx.positionProperty().removeListener(listener);
  }
}
