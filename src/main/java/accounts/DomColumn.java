package accounts;

import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.ServiceManager;

import app.accounts.ComponentSettings;
import app.ui.Refreshable;

import javafx.beans.InvalidationListener;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * The order ticket of a trade panel: the order type with its limit and stop prices, and Buy and
 * Sell buttons that place the order for the panel's account, instrument, quantity and time in
 * force.
 */
public class DomColumn extends GridPane implements Refreshable {
  private final ComponentSettings ctx;
  private final ComboBox type;
  private final Spinner limitPrice, stopPrice;
  private final Button buyButton, sellButton;
  private final InvalidationListener listener = o -> refresh();

  public DomColumn(ComponentSettings ctx) {
    this.ctx = ctx;
    setHgap(scale(5));
    setVgap(scale(5));
    type = createComboBox(new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT }, Enums$OrderType.LMT);
    limitPrice = createDoubleSpinner(ctx.priceProperty().get(), -999999999, 999999999, tick());
    stopPrice = createDoubleSpinner(ctx.priceProperty().get(), -999999999, 999999999, tick());
    buyButton = createButton("BTN_BUY", e -> placeOrder(Enums$OrderAction.BUY));
    sellButton = createButton("BTN_SELL", e -> placeOrder(Enums$OrderAction.SELL));
    buyButton.setMaxWidth(Double.MAX_VALUE);
    sellButton.setMaxWidth(Double.MAX_VALUE);

    int row = 0;
    addRow(row++, createLabel("LBL_ORDER_TYPE"), type);
    addRow(row++, createLabel("LBL_LIMIT_PRICE"), limitPrice);
    addRow(row++, createLabel("LBL_STOP_PRICE"), stopPrice);
    addRow(row++, buyButton, sellButton);

    type.valueProperty().addListener(listener);
    ctx.accountProperty().addListener(listener);
    ctx.instrumentProperty().addListener(listener);
    ctx.tradeEnabledProperty().addListener(listener);
    refresh();
  }

  private double tick() {
    MWInstrument instr = ctx.getInstrument();
    return instr == null || instr.getMinTick() <= 0 ? 0.01 : instr.getMinTick();
  }

  /** The prices apply to the types that use them; the buttons need an account and an instrument. */
  @Override
  public void refresh() {
    Enums$OrderType t = (Enums$OrderType) type.getValue();
    limitPrice.setDisable(t == null || !t.isLimit());
    stopPrice.setDisable(t == null || !t.isTrigger());
    boolean off = ctx.getAccount() == null || ctx.getInstrument() == null || !ctx.tradeEnabledProperty().get();
    buyButton.setDisable(off);
    sellButton.setDisable(off);
  }

  private void placeOrder(Enums$OrderAction action) {
    Account account = ctx.getAccount();
    MWInstrument instr = ctx.getInstrument();
    if (account == null || instr == null) return;
    MWOrder order = new MWOrder(account.getAccountId(), LiveTicker.get(instr), action, (Enums$OrderType) type.getValue());
    order.setFromDefaults();
    order.setQuantity(ctx.quantityProperty().get());
    Object tif = ctx.tifProperty().get();
    if (tif instanceof Enums$TIF) order.setTif((Enums$TIF) tif);
    if (order.isLimit()) order.setLimitPrice(((Number) limitPrice.getValue()).floatValue());
    if (order.isTrigger()) order.setStopPrice(((Number) stopPrice.getValue()).floatValue());
    ServiceManager.submitOrder(order, ctx.getOwner());
  }

  @Override
  public void destroy() {
    type.valueProperty().removeListener(listener);
    ctx.accountProperty().removeListener(listener);
    ctx.instrumentProperty().removeListener(listener);
    ctx.tradeEnabledProperty().removeListener(listener);
  }
}
