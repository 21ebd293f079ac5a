package app.accounts;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.ServiceManager;

import app.ui.BaseDialog;
import app.ui.InstrumentPicker;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * The order ticket: the account, instrument, side, type, quantity, prices and time in force of an
 * order. Without an order it places a new one; an order not yet sent (new) is sent as edited,
 * a working one is modified. The owner (a chart panel or its trading context) is told of the
 * order as its source.
 */
public class OrderTicketDialog extends BaseDialog {

  private final MWOrder order;
  private final Object owner;
  private AccountSelector accountSelector;
  private InstrumentPicker instrumentPicker;
  private final ComboBox action, type, tif;
  private final Spinner quantity, limitPrice, stopPrice;

  public OrderTicketDialog(MWOrder order) {
    this(order, null);
  }

  public OrderTicketDialog(MWOrder order, Object owner) {
    super(owner);
    this.order = order;
    this.owner = owner;
    setTitle(localize(order == null ? "TITLE_NEW_ORDER" : "TITLE_EDIT_ORDER"));
    setIcon(order == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);

    MWInstrument instr = order == null ? null : order.getInstrument();
    double tick = instr == null || instr.getMinTick() <= 0 ? 0.01 : instr.getMinTick();
    action = createComboBox(Enums$OrderAction.values(), order == null ? Enums$OrderAction.values()[0] : order.getAction());
    type = createComboBox(Enums$OrderType.values(), order == null ? Enums$OrderType.LMT : order.getOrderType());
    tif = createComboBox(Enums$TIF.values(), order == null ? Enums$TIF.values()[0] : order.getTif());
    quantity = createDoubleSpinner(order == null ? 1 : order.getQuantity(), 0, 999999999, 1);
    limitPrice = createDoubleSpinner(order == null ? 0 : order.getLimitPrice(), -999999999, 999999999, tick);
    stopPrice = createDoubleSpinner(order == null ? 0 : stopOnStopPrice(order) ? order.getStopPrice() : order.getAuxPrice(), -999999999, 999999999, tick);

    GridPane grid = createGrid();
    int row = 0;
    if (order == null) {
      // Account and instrument are chosen for a new order only; an order keeps its own.
      accountSelector = new AccountSelector(owner);
      instrumentPicker = new InstrumentPicker();
      grid.addRow(row++, createLabel("LBL_ACCOUNT"), accountSelector);
      grid.addRow(row++, createLabel("LBL_INSTRUMENT"), instrumentPicker);
    }
    else {
      grid.addRow(row++, createLabel("LBL_ACCOUNT"), plainLabel(order.getAccountId()));
      grid.addRow(row++, createLabel("LBL_INSTRUMENT"), plainLabel(instr == null ? "" : instr.getSymbolDisplay()));
      // The side of an order sent already cannot change.
      action.setDisable(!order.isNew());
    }
    grid.addRow(row++, createLabel("LBL_ACTION"), action);
    grid.addRow(row++, createLabel("LBL_ORDER_TYPE"), type);
    grid.addRow(row++, createLabel("LBL_QUANTITY"), quantity);
    grid.addRow(row++, createLabel("LBL_LIMIT_PRICE"), limitPrice);
    grid.addRow(row++, createLabel("LBL_STOP_PRICE"), stopPrice);
    grid.addRow(row++, createLabel("LBL_TIF"), tif);
    setContent(grid);

    type.valueProperty().addListener((o, ov, nv) -> updatePriceFields());
    setButtons(createOkButton(e -> {
      if (apply()) closeDialog(false);
    }), createCancelButton());
    updatePriceFields();
  }

  /** The limit price is entered for limit types, the stop (trigger) price for the triggered ones. */
  private void updatePriceFields() {
    Enums$OrderType t = (Enums$OrderType) type.getValue();
    limitPrice.setDisable(t == null || !t.isLimit());
    stopPrice.setDisable(t == null || !t.isTrigger());
  }

  /** The trigger of an order is its stop price only while it has no aux price (see MWOrder.getTriggerPrice) */
  private static boolean stopOnStopPrice(MWOrder o) { return o.getStopPrice() != 0 && o.getAuxPrice() == 0; }

  /** Sends the order as entered; false (the dialog stays open) while the account or instrument is missing. */
  private boolean apply() {
    MWOrder o = order;
    if (o == null) {
      Account account = accountSelector.getAccount();
      MWInstrument instr = instrumentPicker.getInstrument();
      if (account == null || instr == null) {
        showError("TITLE_NEW_ORDER", localize(account == null ? "MSG_SELECT_ACCOUNT" : "MSG_SELECT_INSTRUMENT"));
        return false;
      }
      o = new MWOrder(account.getAccountId(), LiveTicker.get(instr), (Enums$OrderAction) action.getValue(), (Enums$OrderType) type.getValue());
      o.setFromDefaults();
    }
    else {
      o.setAction((Enums$OrderAction) action.getValue());
      o.setType((Enums$OrderType) type.getValue());
    }
    o.setTif((Enums$TIF) tif.getValue());
    o.setQuantity(((Number) quantity.getValue()).floatValue());
    if (o.isLimit()) o.setLimitPrice(((Number) limitPrice.getValue()).floatValue());
    if (o.isTrigger() && stopOnStopPrice(o)) o.setStopPrice(((Number) stopPrice.getValue()).floatValue());
    else if (o.isTrigger()) o.setAuxPrice(((Number) stopPrice.getValue()).floatValue());

    if (order == null || order.isNew()) ServiceManager.submitOrder(o, owner);
    else ServiceManager.modifyOrder(o, owner);
    return true;
  }
}
