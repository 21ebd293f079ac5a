package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.ui.component.ComponentRegistry;

import javafx.scene.control.Label;

/**
 * Shows the spread between the ask and bid of the trading panel's ticker, updated each second.
 */
public class SpreadLabelWidget extends Label implements Refreshable {
  private final ComponentSettings ctx;

  public SpreadLabelWidget(ComponentSettings ctx) {
    this.ctx = ctx;
    refresh();
    ComponentRegistry.register(this);
  }

  @Override
  public void refresh() {
    Ticker t = ctx.getDisplayTicker();
    if (t == null || t.getAskPrice() <= 0 || t.getBidPrice() <= 0) {
      setText("");
      return;
    }
    setText(BarAggregator.format(t.getAskPrice() - t.getBidPrice()));
  }

  @Override
  public void destroy() {
    ComponentRegistry.unregister(this);
  }
}
