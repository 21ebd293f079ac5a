package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.databean.MWInstrument;

import javafx.beans.InvalidationListener;
import javafx.scene.control.Label;

/**
 * Shows how far the price has moved for the trading panel's position (the profit or loss in price
 * rather than money), green for a gain and red for a loss.
 */
public class PlPriceLabelWidget extends Label implements Refreshable {
  private final ComponentSettings ctx;
  private final InvalidationListener listener = o -> refresh();

  public PlPriceLabelWidget(ComponentSettings ctx) {
    this.ctx = ctx;
    ctx.priceMovementProperty().addListener(listener);
    refresh();
  }

  @Override
  public void refresh() {
    float move = ctx.priceMovementProperty().get();
    MWInstrument instr = ctx.getInstrument();
    setText(instr == null ? String.valueOf(move) : instr.format(move));
    setStyle(move > 0 ? "-fx-text-fill: green;" : move < 0 ? "-fx-text-fill: red;" : "");
  }

  @Override
  public void destroy() {
    ctx.priceMovementProperty().removeListener(listener);
  }
}
