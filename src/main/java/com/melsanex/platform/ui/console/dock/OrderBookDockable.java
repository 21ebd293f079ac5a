/*
 * Shows a TradePanel as an order-book dock whose title follows the panel's instrument. The
 * constructor wires the popout action and the title listener, sets the initial title, and then
 * marks the panel active. destroy releases the panel before the base teardown.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.GlobalActions;

import orderbook.TradePanel;

public class OrderBookDockable extends ConsoleDockable {

  public OrderBookDockable(TradePanel model) {
    super(model);
    this.setFactoryName("orderBookFactory");
    this.setIcon(Enums$Icon.BOOK);
    // The popout opens an instrument window for the current instrument rather than copying this
    // dock.
    addIconAction("OPEN_ORDER_BOOK", Enums$Icon.POPOUT, e -> GlobalActions.openInstrumentWindow(model.getInstrument()));
    model.getInstrumentProperty().addListener((obs, ov, nv) -> updateTitle());
    updateTitle();
    model.setActive(true);
  }

  /**
   * Without a model or an instrument, the title is the fixed placeholder "<Order Book>".
   */
  private void updateTitle() {
    TradePanel model = getModel();
    if (model != null && model.getInstrument() != null)
      this.setTitle("Order Book:" + model.getInstrument().getSymbolDisplay());
    else
      this.setTitle("<Order Book>");
  }

  @Override
  public TradePanel getModel() {
    return (TradePanel) super.getModel();
  }

  @Override
  public void destroy() {
    TradePanel model = getModel();
    if (model != null) model.destroy();
    super.destroy();
  }

  public static DockItemFactory createFactory() { return new OrderBookFactory(); }
}
