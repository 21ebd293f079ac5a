/*
 * Adds a manually entered position, or edits or deletes an existing one. The constructor seeds the
 * instrument, open time, side, quantity, average price and commission controls from the position,
 * or from defaults when the position is null. Picking another instrument rewires the price and
 * quantity spinners for it. OK writes the values back, creating a new position on the simulated
 * account when none was passed in. Delete removes the given position after a confirmation.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DateTimePicker;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;

import app.ui.BaseDialog;
import app.ui.InstrumentPicker;
import app.ui.OrderQuantitySpinner;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/** Add/edit a position manually */
public class PositionDialog extends BaseDialog {

  public PositionDialog(Position position) {
    setTitle(position == null ? translate("TITLE_ADD_POSITION") : translate("TITLE_EDIT_POSITION"));
    setIcon(position == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    setMessage(position == null ? "MSG_ADD_POSITION" : "MSG_EDIT_POSITION", 400);

    createOkButton();
    Button delBtn = createButton("BTN_DELETE", e -> {
      // Delete is added to the buttons only when a position is being edited, so position is
      // non-null whenever this button is shown.
      if(position == null) return;
      confirm("TITLE_CONFIRM_DELETE_POSITION", "MSG_CONFIRM_DELETE_POSITION", wasOK -> {
        Positions.remove(position);
        closeWith(false);
      });
    });

    if(position == null)
      setButtons(okButton, createCancelButton());
    else setButtons(okButton, delBtn, createCancelButton());

    MWInstrument inst = position == null ? null : position.getInstrument();
    Ticker ticker = position == null ? null : position.getTicker();
    // With no position, the price and quantity start at zero and inst stays null, so OK starts
    // disabled until an instrument is picked.
    float priceAvg = position == null ? 0f : position.getAvgPrice();
    float qty = position == null ? 0f : position.getQuantity();
    okButton.setDisable(inst == null);

    InstrumentPicker symbolPicker = new InstrumentPicker();
    if(inst != null) symbolPicker.setInstrument(inst);
    Spinner commSpinner = createSpinner(position == null ? 0.0 : position.getCommission(), 0, 9999, 0.01);
    DateTimePicker openTimePicker = new DateTimePicker(position == null ? System.currentTimeMillis() : position.getOpenTime());
    Spinner priceSpinner = createTickSpinner(ticker, priceAvg);
    OrderQuantitySpinner qtySpinner = new OrderQuantitySpinner(inst);
    // The side comes from the sign of the quantity: 5 shows Long and -5 shows Short. A zero
    // quantity on an existing position also shows Short. The quantity spinner then receives the
    // absolute value, so -5 appears as 5.
    ComboBox sideCombo = createComboBox(CommonUtil.toList(translate("LBL_LONG"), translate("LBL_SHORT")),
        position == null ? translate("LBL_LONG") : position.getQuantity() > 0 ? translate("LBL_LONG") : translate("LBL_SHORT"));
    qtySpinner.setQuantity(Math.abs(qty));
    qtySpinner.setMaxWidth(UIUtil.scale(110));

    // Picking an instrument applies that ticker's tick settings to the price spinner and seeds the
    // price with the rounded mid or last price. Clearing the picker only disables OK.
    symbolPicker.instrumentProperty().addListener((val,old,nw) -> {
      MWInstrument i = nw;
      okButton.setDisable(i == null);
      if(i == null) return;
      Ticker t = LiveTicker.get(i);
      UiHelper.configureTickSpinner(priceSpinner, t);
      qtySpinner.setInstrument(i);
      priceSpinner.getValueFactory().setValue(i.round(t.getMidOrLast()));
    });

    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, createLabel("LBL_INSTRUMENT"), symbolPicker);
    grid.addRow(row++, createLabel("LBL_OPENED"), openTimePicker);
    grid.addRow(row++, createLabel("LBL_LONG_SHORT"), sideCombo);
    grid.addRow(row++, createLabel("LBL_QUANTITY"), qtySpinner);
    grid.addRow(row++, createLabel("LBL_AVG_PRICE"), priceSpinner);
    grid.addRow(row++, createLabel("LBL_COMMISSION"), commSpinner);
    setContent(grid);

    okButton.setOnAction(e -> {
      MWInstrument i = symbolPicker.getInstrument();
      if(i == null) return;
      // The position is stored against the instrument's active contract when it has one, instead
      // of against the picked instrument itself.
      if(i.getActiveContract() != null)
        i = i.getActiveContract();
      boolean add = false;
      Position p = position;
      if(p == null) {
        // A new position gets a generated ID and the simulated account's ID. add records that it
        // still has to be announced through Positions.created.
        p = new Position(Account.genUniqueID(), Account.getSimulatedAccount().getAccountID(), "N/A",
            LiveTicker.get(i), true, null);
        add = true;
      }
      p.setAvgPrice(i.round(CommonUtil.asDouble(priceSpinner.getValue())));
      // The signed quantity is rebuilt from the absolute spinner value and the side: a quantity of
      // 3 with Short selected is stored as -3.
      float q = Math.abs(qtySpinner.getQuantity());
      if(CommonUtil.isEqual(sideCombo.getValue(), translate("LBL_SHORT")))
        q *= -1;
      p.setQuantity(q);
      p.setCommission(CommonUtil.asFloat(commSpinner.getValue()));
      p.setOpenTime(openTimePicker.getTimeMillis());
      // created runs only for new positions, and only after all of their fields are set. Market
      // value and unrealized PnL are then recomputed for both new and edited positions.
      if(add) Positions.created(p);
      p.updateMarketValue();
      p.updateUnrealizedPnL();
      closeWith(false);
    });
    setInitialFocus(position == null ? symbolPicker : priceSpinner);
  }
}
