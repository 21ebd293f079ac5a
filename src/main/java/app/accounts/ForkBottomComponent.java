package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.ServiceManager;

import app.ui.Refreshable;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * An order as a form, as the alert dialog edits the order an alert places when it fires: the account, buy or
 * sell, the quantity, the order type with its limit and stop prices, and the time in force. The
 * edits reach the order with applyChanges.
 */
public class ForkBottomComponent extends GridPane implements Refreshable {
  private MWOrder order;
  private MWInstrument instrument;
  private final AccountSelector accountBox = new AccountSelector(this);
  private final ComboBox<Enums$OrderAction> sideBox = new ComboBox<>();
  private final Spinner<Double> quantity = new Spinner<>(0.0, 1.0E9, 1.0, 1.0);
  private final ComboBox<Enums$OrderType> typeBox = new ComboBox<>();
  private final TextField limitField = new TextField(), stopField = new TextField();
  private final ComboBox<Enums$TIF> tifBox = new ComboBox<>();

  public ForkBottomComponent() {
    setHgap(scale(5));
    setVgap(scale(5));
    sideBox.getItems().setAll(Enums$OrderAction.BUY, Enums$OrderAction.SELL);
    typeBox.getItems().setAll(Enums$OrderType.STANDARD_TYPES);
    quantity.setEditable(true);
    typeBox.valueProperty().addListener((o, ov, nv) -> updatePrices());
    int row = 0;
    addRow(row++, createLabel("LBL_ACCOUNT"), accountBox);
    addRow(row++, createLabel("LBL_SIDE"), sideBox, createLabel("LBL_QUANTITY"), quantity);
    addRow(row++, createLabel("LBL_ORDER_TYPE"), typeBox, createLabel("LBL_TIF"), tifBox);
    addRow(row++, createLabel("LBL_LIMIT_PRICE"), limitField, createLabel("LBL_STOP_PRICE"), stopField);
    updatePrices();
  }

  /** Only the prices the order type uses can be edited */
  private void updatePrices() {
    Enums$OrderType t = typeBox.getValue();
    limitField.setDisable(!CommonUtil.isOneOf(t, new Object[] { Enums$OrderType.LMT, Enums$OrderType.STPLMT, Enums$OrderType.LIT, Enums$OrderType.LOC }));
    stopField.setDisable(!CommonUtil.isOneOf(t, new Object[] { Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.MIT, Enums$OrderType.LIT }));
  }

  public MWOrder getOrder() { return order; }

  /** Shows the order (its instrument and account too) */
  public void setOrder(MWOrder order) {
    this.order = order;
    if (order == null) return;
    if (order.getInstrument() != null) setInstrument(order.getInstrument());
    if (order.getAccount() != null) accountBox.setAccount(order.getAccount());
    sideBox.setValue(order.getAction());
    quantity.getValueFactory().setValue((double) order.getQuantity());
    typeBox.setValue(order.getOrderType());
    tifBox.setValue(order.getTif());
    limitField.setText(order.getLimitPrice() == 0 ? "" : format(order.getLimitPrice()));
    stopField.setText(order.getStopPrice() == 0 ? "" : format(order.getStopPrice()));
  }

  private String format(float price) { return instrument == null ? String.valueOf(price) : instrument.formatValue(price); }

  public void setAccount(Account account) { accountBox.setAccount(account); }

  public MWInstrument getInstrument() { return instrument; }

  /** The instrument the order trades; the times in force are the ones offered for it */
  public void setInstrument(MWInstrument instrument) {
    this.instrument = instrument;
    Enums$TIF tif = tifBox.getValue();
    tifBox.getItems().setAll(ServiceManager.getTifOptions(accountBox.getAccount(), instrument, typeBox.getValue()));
    tifBox.setValue(tif != null && tifBox.getItems().contains(tif) ? tif : tifBox.getItems().isEmpty() ? null : tifBox.getItems().get(0));
  }

  /** Writes the edits to the order */
  public void applyChanges() {
    if (order == null) return;
    if (accountBox.getAccount() != null) order.setAccountId(accountBox.getAccount().getAccountID());
    if (sideBox.getValue() != null) order.setAction(sideBox.getValue());
    order.setQuantity(CommonUtil.toFloat(quantity.getValue()));
    if (typeBox.getValue() != null) order.setType(typeBox.getValue());
    order.setTif(tifBox.getValue());
    if (!limitField.isDisabled()) order.setLimitPrice(CommonUtil.toFloat(limitField.getText()));
    if (!stopField.isDisabled()) order.setStopPrice(CommonUtil.toFloat(stopField.getText()));
  }
}
