/*
 * Shows a dialog that closes a trading position with a market order or protects it with stop,
 * trailing-stop and limit orders. It works either on a single Position or on a net
 * PositionSummary. Construction must assign the position, build the controls, load the existing
 * unfilled orders into them and then lay out the grid, because each step reads state the previous
 * one created. Checkbox handlers keep the stop and trail rows exclusive and convert prices between
 * absolute values and pip offsets, while the suppressEvents flag mutes them during programmatic
 * updates. Ticker events and the open-position list update the displayed price and the position
 * choice on the UI thread, and the modify button sends orders from a background task.
 */
package app.accounts;

import javafx.scene.layout.VBox;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.OrderUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.service.ServiceManager;

import bb.ClosePositionRequest;

import app.ui.BaseDialog;
import app.ui.OrderQuantitySpinner;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/** Dialog for selecting a position to close. */
public class ClosePositionDialog extends BaseDialog implements PropertyChangeListener {
  /**
   * Selecting this turns the dialog into a close at market; updateControlState then disables every
   * stop, trail and limit control.
   */
  private CheckBox marketOrderCheck;
  private CheckBox stopOrderCheck;
  private CheckBox trailOrderCheck;
  private CheckBox limitOrderCheck;
  /**
   * Quantity closed at market; editable only for a single position, otherwise reset to the whole
   * absolute position size.
   */
  private OrderQuantitySpinner quantityField;
  /**
   * The limit, stop and trail spinners are replaced with new instances whenever their pips mode
   * changes, so references must be re-read after initLimitSpinner, initStopSpinner or
   * initTrailSpinner, and the grid rebuilt to show them.
   */
  private Spinner limitPriceSpinner;
  private Spinner stopPriceSpinner;
  private Spinner trailPriceSpinner;
  private Spinner marketRangeSpinner;
  /**
   * Read-only closing price (bid for a long position, ask for a short one), refreshed from ticker
   * events and sent as the rate of a market close order.
   */
  private Spinner marketPriceSpinner;
  private CheckBox marketRangeCheck;
  private CheckBox limitUsePipsCheck;
  private CheckBox stopUsePipsCheck;
  private CheckBox trailUsePipsCheck;
  private CheckBox trailFixedCheck;
  /**
   * Fixed trail step, held at 10 or more by its spinner bounds and by the clamping applied when
   * existing orders are loaded.
   */
  private Spinner trailPointsSpinner;
  /**
   * Created only in single-position mode; it stays null for a summary, which also makes
   * refreshPositions return at once.
   */
  private ComboBox positionCombo;
  private Button modifyButton;
  /**
   * Shown above the order grid and pointed at the current instrument's ticker by setPosition and
   * setPositionSummary.
   */
  private TickerTracker tickerTracker;
  /**
   * Exactly one of position and positionSummary is set, chosen by the constructor; accessors such
   * as getQuantity and getInstrument check position first and fall back to the summary.
   */
  private Position position;
  private PositionSummary positionSummary;
  /**
   * Rate identifier of the latest quote, taken from the ticker and attached to a market close
   * order together with the displayed price.
   */
  private String rateId;
  /**
   * Set while code changes controls itself, so the checkbox handlers and the position combo
   * listener return early instead of reacting; each place that sets it restores it in a finally
   * block.
   */
  private boolean suppressEvents = false;
  private Enums$OrderType pendingOrderType;
  /**
   * Held in a field so the same instance passed to Positions.addListener can be removed in
   * destroy.
   */
  private Runnable refreshRunnable = () -> refreshPositions();

  /** Constructs a ClosePositionDialog. */
  public ClosePositionDialog(Position position, Enums$OrderType pendingOrderType) {
    // The position must be assigned before buildControls, whose getInstrument and default price
    // helpers read it.
    this.position = position;
    setTitle(getString("TITLE_CLOSE_POSITION", position.getInstrument().getSymbolDisplay()));
    buildControls();
    // setPosition needs the controls and tickerTracker made by buildControls and recreates the
    // price spinners, so buildLayout runs only afterwards.
    setPosition(position, pendingOrderType);
    buildLayout();
    // Only the single-position dialog registers for open-position changes, which refresh its
    // combo.
    Positions.addListener(refreshRunnable);
  }

  /** Constructs a ClosePositionDialog. */
  public ClosePositionDialog(PositionSummary positionSummary, Enums$OrderType pendingOrderType) {
    // As in the other constructor, the summary must be set before buildControls reads the
    // instrument and ticker through it.
    this.positionSummary = positionSummary;
    setTitle(getString("TITLE_CLOSE_POSITION", positionSummary.getInstrument().getSymbolDisplay()));
    buildControls();
    setPositionSummary(positionSummary, pendingOrderType);
    buildLayout();
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unregisters the refresh callback so the Positions list no longer calls into a closed dialog.
    Positions.removeListener(refreshRunnable);
  }

  /** Creates and initializes the user interface controls. */
  protected void buildControls() {
    setHeader("MSG_CLOSE_POSITION", 500);
    setIcon(Enums$Icon.POSITIONS);

    // create controls
    MWInstrument instrument = getInstrument();
    if (position != null) {
      // Choosing a different position reloads it with a market close preselected and rebuilds the
      // grid around its recreated spinners.
      positionCombo = createPositionCombo(Positions.getOpen(), position, () -> {
        setPosition((Position)positionCombo.getValue(), Enums$OrderType.MKT);
        buildLayout();
      });
    }
    quantityField = new OrderQuantitySpinner(instrument);
    marketOrderCheck = createCheckBox("LBL_MARKET_ORDER");
    // Market range starts at 0.1 within 0 to 10 in steps of 0.1; it is applied only when
    // marketRangeCheck is ticked.
    marketRangeSpinner = createDoubleSpinner(0.1, 0, 10, 0.1);
    marketRangeCheck = createCheckBox("LBL_MARKET_RANGE");

    // Ticking stop fills in the default stop price and unticks trail, so at most one stop-type
    // order is chosen; the flag keeps the trail handler from reacting to that change.
    stopOrderCheck = createOptionCheckBox("LBL_STOP_ORDER", e -> {
      if (suppressEvents) return;
      suppressEvents = true;
      try {
        if (stopOrderCheck.isSelected()) {
          stopPriceSpinner.getValueFactory().setValue(getDefaultStopPrice());
          trailOrderCheck.setSelected(false);
        }
        updateControlState();
      }
      finally {
        suppressEvents = false;
      }
    });
    // Converts the stop field between an absolute price and a negative pip distance. Example with
    // point size 0.0001 and market 1.2050: a stop at 1.2000 becomes (1.2050 - 1.2000) / 0.0001 =
    // 50, shown as -50.0 pips; unticking turns -50 back into 0.005 below the market for a long
    // position, 1.2000, or above it for a short one. Ticking with an empty field uses the preset
    // stop offset converted to pips.
    stopUsePipsCheck = createOptionCheckBox("LBL_USE_PIPS", e -> {
      if (stopPriceSpinner == null || suppressEvents) return;
      double price = CommonUtil.toDouble(stopPriceSpinner.getValue());
      MWInstrument instr = getInstrument();
      double offset = instr.getOrderPreset().getStopOffset() * getTicker().getTickSize();
      double ps = instr.getPointSize();
      if (stopUsePipsCheck.isSelected()) {
        offset = offset / ps;
        if (price != 0) offset = (getMarketPrice() - price) / ps;
        price = CommonUtil.round(-1 * Math.abs(offset), 1);
      }
      else {
        if (price == 0) price = offset;
        price = Math.abs(price * ps);
        if (getQuantity() > 0) price = getMarketPrice() - price;
        else price = getMarketPrice() + price;
      }
      // A new spinner is built for the new mode, so the layout must be rebuilt to show it.
      initStopSpinner(price);
      buildLayout();
    });

    // Mirror of the stop handler: ticking trail fills in the default trail price and unticks stop.
    trailOrderCheck = createOptionCheckBox("LBL_TRAIL_ORDER", e -> {
      if (suppressEvents) return;
      suppressEvents = true;
      try {
        if (trailOrderCheck.isSelected()) {
          trailPriceSpinner.getValueFactory().setValue(getDefaultTrailPrice());
          stopOrderCheck.setSelected(false);
        }
        updateControlState();
      }
      finally {
        suppressEvents = false;
      }
    });
    // Same conversion as the stop pips handler, using the trail preset: ticking gives -(market -
    // price) / point size rounded to one decimal; unticking places the absolute distance below the
    // market for a long position and above it for a short one. With an empty field the preset
    // trail offset is used in either direction.
    trailUsePipsCheck = createOptionCheckBox("LBL_USE_PIPS", e -> {
      if (trailPriceSpinner == null || suppressEvents) return;
      double price = CommonUtil.toDouble(trailPriceSpinner.getValue());
      MWInstrument instr = getInstrument();
      double offset = instr.getOrderPreset().getTrailOffset() * getTicker().getTickSize();
      double ps = instr.getPointSize();
      double mp = getMarketPrice();
      if (trailUsePipsCheck.isSelected()) {
        offset = offset / ps;
        if (price != 0) offset = (mp - price) / ps;
        price = CommonUtil.round(-1 * Math.abs(offset), 1);
      }
      else {
        if (price != 0) offset = Math.abs(price * ps);
        if (getQuantity() > 0) price = mp - offset;
        else price = mp + offset;
      }
      initTrailSpinner(price);
      buildLayout();
    });

    // Ticking limit only fills in the default price; unlike stop and trail, it can be combined
    // with either of them.
    limitOrderCheck = createOptionCheckBox("LBL_LIMIT_ORDER", e -> {
      if (suppressEvents) return;
      if (limitOrderCheck.isSelected()) limitPriceSpinner.getValueFactory().setValue(getDefaultLimitPrice());
      updateControlState();
    });
    // Limit distances are positive, measured from the market toward profit: with market 1.2050 and
    // point size 0.0001, a limit at 1.2100 becomes 50.0 pips; unticking adds 50 × 0.0001 to the
    // market for a long position, giving 1.2100, or subtracts it for a short one.
    limitUsePipsCheck = createOptionCheckBox("LBL_USE_PIPS", e -> {
      if (limitPriceSpinner == null || suppressEvents) return;
      double price = (Double)limitPriceSpinner.getValue();
      MWInstrument instr = getInstrument();
      double offset = instr.getOrderPreset().getLimitOffset() * getTicker().getTickSize();
      double ps = instr.getPointSize();
      if (limitUsePipsCheck.isSelected()) {
        offset = offset / ps;
        if (price != 0) offset = (price - getMarketPrice()) / ps;
        price = CommonUtil.round(Math.abs(offset), 1);
      }
      else {
        if (price != 0) offset = (price * ps);
        if (getQuantity() > 0) price = getMarketPrice() + offset;
        else price = getMarketPrice() - offset;
      }
      initLimitSpinner(price);
      buildLayout();
    });

    // Enables the points spinner only when trail fixed is both ticked and enabled, raising any
    // value below 10 to 10.
    trailFixedCheck = createOptionCheckBox("LBL_TRAIL_FIXED", e -> {
      if (suppressEvents) return;
      if (trailFixedCheck.isSelected() && !trailFixedCheck.isDisable()) {
        trailPointsSpinner.setDisable(false);
        if (CommonUtil.toInt(trailPointsSpinner.getValue()) < 10) trailPointsSpinner.getValueFactory().setValue(10);
      }
      else trailPointsSpinner.setDisable(true);
    });
    // Step points range from 10 to 1000 in steps of 1.
    trailPointsSpinner = createIntSpinner(10 /*value*/, 10 /*min*/, 1000 /*max*/, 1);

    // Orders are sent on a background task; the dialog is hidden on the UI thread only when
    // submitOrder reports success, otherwise it stays open after showing the error.
    modifyButton = createButton("BTN_MODIFY", event -> Globals.executeTask(() -> {
      if (submitOrder()) UIUtil.runLater(() -> setDialogVisible(false));
    }));
    addButtons(modifyButton, getOkButton());
    
    // Must exist before setPosition or setPositionSummary points it at the ticker.
    tickerTracker = new TickerTracker();

    // init values
    initValues();
  }
  
  /**
   * Finds the order protecting the position with a stop or trail: first the one linked to the
   * position, then an active one found by ticket, and for accounts with net orders the
   * instrument's net stop order. A summary uses the net stop order with no account filter. May
   * return null.
   */
  private MWOrder getStopTrailOrder() {
    MWOrder order = null;
    if (position != null) {
      order = position.getStopTrailOrder();
      if (order == null) {
        order = OrderDirectory.findActiveStopTrailOrder(position.getTicket());
        if (order == null && position.getAccount().isNetOrders()) order = OrderDirectory.findNetStopOrder(position.getInstrument(), position.getAccountId());
      }
    }
    else order = OrderDirectory.findNetStopOrder(positionSummary.getInstrument(), null);
    return order;
  }

  /**
   * Same lookup order as getStopTrailOrder, for the limit leg.
   */
  private MWOrder getLimitOrder() {
    MWOrder order = null;
    if (position != null) {
      order = position.getLimitOrder();
      if (order == null) {
        order = OrderDirectory.findActiveLimitOrder(position.getTicket());
        if (order == null && position.getAccount().isNetOrders()) order = OrderDirectory.findNetLimitOrder(position.getInstrument(), position.getAccountId());
      }
    }
    else order = OrderDirectory.findNetLimitOrder(positionSummary.getInstrument(), null);
    return order;
  }

  /**
   * Default limit offset from OrderUtil for the ticker, in pips when limitUsePipsCheck is ticked
   * and flagged for a short position, then rounded by the instrument.
   */
  private double getDefaultLimitPrice() {
    return getInstrument().round((double)OrderUtil.limitOffset(getTicker(), getQuantity() < 0, limitUsePipsCheck.isSelected()));
  }

  private double getDefaultStopPrice() {
    return getInstrument().round((double)OrderUtil.stopOffset(getTicker(), getQuantity() < 0, stopUsePipsCheck.isSelected()));
  }

  /**
   * Uses the instrument's trail offset amount unless ServiceManager reports the account does not
   * use it, in which case OrderUtil supplies the offset; a negative result becomes 0 before
   * rounding.
   */
  private double getDefaultTrailPrice() {
    MWInstrument instr = getInstrument();
    double offset = instr.getTrailOffsetAmount();
    if (!ServiceManager.usesTrailOffsetAmount(getAccount())) offset = OrderUtil.trailOffset(getTicker(), getQuantity() < 0, trailUsePipsCheck.isSelected());
    if (offset < 0) offset = 0;
    return instr.round(offset);
  }

  /** Submits the orders that close or protect the position. */
  private boolean submitOrder() {
    // Returns true when the requested orders were sent, and false after a reject or MWException,
    // both already shown to the user. It runs inside the background task and reads the controls
    // directly.
    MWInstrument instr = getInstrument();
    MWOrder stopOrder = getStopTrailOrder(), limitOrder = getLimitOrder();
    // Closing orders go against the position: a long position (quantity above 0) sells and a short
    // one buys; protective orders cover the full absolute size.
    Enums$OrderAction action = getQuantity() > 0 ? Enums$OrderAction.SELL : Enums$OrderAction.BUY;
    String ticket = position != null ? position.getTicket() : null;
    float quantity = Math.abs(getQuantity());
    String acctId = getAccountId();
    showBusy();
    // Summaries and accounts with net orders close against the net position rather than a single
    // ticket.
    boolean netClose = position == null || position.getAccount().isNetOrders();

    try {
      // Existing protective orders are cancelled first, ignoring failures, so they are not left
      // working after the close.
      if (marketOrderCheck.isSelected()) {
        float qty = quantityField.getQuantity();
        try {
          ServiceManager.cancelOrder(stopOrder);
        }
        catch (Exception exc) {
          // don't care
        }
        try {
          ServiceManager.cancelOrder(limitOrder);
        }
        catch (Exception exc) {
          // don't care
        }
        // Position-based accounts close the position directly with the spinner quantity; others
        // send a GTC close market order carrying the displayed rate, the rate id and the optional
        // market range.
        if (ServiceManager.isPositionBased(getAccount()) && position != null) {
          ServiceManager.closePosition(new ClosePositionRequest(position), qty);
        }
        else {
          MWOrder order = OrderDirectory.createCloseMarket(acctId, getTicker(), ticket, action, Enums$TIF.GTC, qty);
          order.setEntryOrder(false);
          order.setRateId(rateId);
          order.setRate(CommonUtil.toFloat(marketPriceSpinner.getValue()));
          order.setMarketRange(CommonUtil.toFloat(marketRangeSpinner.getValue()));
          order.setUseMarketRange(marketRangeCheck.isSelected());
          if (netClose) order.setNetClose(true);
          order.setPosition(position);
          ServiceManager.submitOrder(order, this);
          // The reject code is read right after submission; a reject returns false and keeps the
          // dialog open.
          if (!CommonUtil.isEmpty(order.getRejectCode())) {
            showError(getString("TITLE_ORDER_REJECTED", order.getRejectCode()), getString("MSG_ORDER_REJECTED", order.getRejectCode(), order.getRejectReason()));
            return false;
          }
        }
        return true;
      }

      // otherwise a bracket or individual orders (not a bracket)
      double mktPrice = getMarketPrice();
      // On accounts that require bracket replacement, any change in which legs exist cancels both
      // legs and recreates them. Each test is true when a checkbox matches its leg's absence: a
      // ticked limit with no limitOrder, or an unticked limit with one, triggers replacement, as
      // does a ticked stop while only a trail order or nothing exists.
      if (ServiceManager.requiresBracketReplace(getAccount())) {
        boolean replace = limitOrderCheck.isSelected() == (limitOrder == null);
        if (!replace) replace = stopOrderCheck.isSelected() == (stopOrder == null || stopOrder.isTrail());
        if (!replace) replace = trailOrderCheck.isSelected() == (stopOrder == null || !stopOrder.isTrail());
        if (replace) { // replacing one order replaces all
          ServiceManager.cancelOrder(limitOrder);
          try {
            ServiceManager.cancelOrder(stopOrder);
          }
          catch (Exception exc) {
            // don't care
          }
          // With both references cleared, the code below creates fresh orders for every ticked
          // leg.
          stopOrder = limitOrder = null;
        }
        if (limitOrderCheck.isSelected()) { 
          double price = CommonUtil.toDouble(limitPriceSpinner.getValue());
          boolean usePips = false;
          // Pip distances are turned into absolute prices before sending, so the order's usePips
          // flag stays false. Example: 50 pips at point size 0.0001 with market 1.2050 gives a
          // limit of 1.2100 for a long position.
          if (limitUsePipsCheck.isSelected()) {
            price = Math.abs(price * instr.getPointSize());
            price = instr.round(getQuantity() > 0 ? mktPrice + price : mktPrice - price);
          }
          // An existing leg is only adjusted when its price differs; the adjustment is sent later
          // through modifyOrder.
          if (limitOrder != null) {
            if (limitOrder.getLimitPrice() != price) {
              limitOrder.setAdjustedLimitPrice((float)price);
              limitOrder.setAdjustedUsePips(usePips);
            }
          }
          else {
            limitOrder = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, (float)price, 0, Enums$OrderType.LMT, Enums$TIF.GTC, null, usePips, false, netClose);
            limitOrder.setPosition(position);
          }
        }
        if (stopOrderCheck.isSelected()) { 
          double price = CommonUtil.toDouble(stopPriceSpinner.getValue());
          boolean usePips = false;
          // Stops go the other way from limits: 50 pips from 1.2050 gives 1.2000 for a long
          // position and 1.2100 for a short one.
          if (stopUsePipsCheck.isSelected()) {
            price = Math.abs(price * instr.getPointSize());
            price = instr.round(getQuantity() > 0 ? mktPrice - price : mktPrice + price);
          }
          if (stopOrder != null) {
            if (stopOrder.getAuxPrice() != price) {
              stopOrder.setAdjustedUsePips(usePips);
              stopOrder.setAdjustedAuxPrice((float)price);
            }
          }
          else {
            stopOrder = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, 0, (float)price, Enums$OrderType.STP, Enums$TIF.GTC, null, usePips, false, netClose);
            stopOrder.setPosition(position);
          }
        }
        if (trailOrderCheck.isSelected()) { 
          double price = CommonUtil.toDouble(trailPriceSpinner.getValue());
          // Trail distances keep their pips flag and are sent as entered.
          boolean usePips = trailUsePipsCheck.isSelected();
          if (stopOrder != null) {
            if (stopOrder.getAuxPrice() != price) {
              stopOrder.setAdjustedUsePips(usePips);
              stopOrder.setAdjustedAuxPrice((float)price);
            }
          }
          else {
            stopOrder = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, 0, (float)price, Enums$OrderType.TRAIL, Enums$TIF.GTC, null, usePips, false, netClose);
            stopOrder.setPosition(position);
          }
        }
        // A bracket can only be sent when both legs are new. They share the position ticket as
        // their OCA id, so a fill on one cancels the other. A summary has no ticket, so its
        // orders are sent individually.
        if (position != null && limitOrder != null && limitOrder.isNew() && stopOrder != null && stopOrder.isNew()) { // can treat as bracket
          limitOrder.setOCAId(position.getTicket());
          stopOrder.setOCAId(position.getTicket());
          ServiceManager.submitOrders(CommonUtil.toList(limitOrder, stopOrder), this);
        }
        else { // must send as individual orders
          if (limitOrder != null) {
            if (limitOrder.isNew()) ServiceManager.submitOrder(limitOrder, this);
            else ServiceManager.modifyOrder(limitOrder);
          }
          if (stopOrder != null) {
            if (stopOrder.isNew()) ServiceManager.submitOrder(stopOrder, this);
            else ServiceManager.modifyOrder(stopOrder);
          }
          // Existing orders were modified in place, so the position has to re-link its orders.
          if (position != null) position.resolveOrders();
        }
        return true;
      }
      
      // do these first so we can bail if there is a problem
      if (stopOrderCheck.isSelected()) {
        // A trail order occupying the stop slot is cancelled before a plain stop replaces it; a
        // failed cancel returns before anything else is sent.
        if (stopOrder != null && stopOrder.isTrail()) {
          if (!cancelOrder(stopOrder)) return false;
          stopOrder = null;
        }
        double price = CommonUtil.toDouble(stopPriceSpinner.getValue());
        boolean usePips = false;
        if (stopUsePipsCheck.isSelected()) {
          price = Math.abs(price * instr.getPointSize());
          price = instr.round(getQuantity() > 0 ? mktPrice - price : mktPrice + price);
        }
        // An existing stop is resent only if its price changed or it was never sent.
        if (stopOrder != null && stopOrder.isStop()) {
          if (stopOrder.getAuxPrice() != price || stopOrder.isNew()) {
            stopOrder.setAdjustedUsePips(usePips);
            stopOrder.setAdjustedAuxPrice((float)price);
            if (stopOrder.isNew()) ServiceManager.submitOrder(stopOrder, this);
            else ServiceManager.modifyOrder(stopOrder);
          }
        }
        else {
          stopOrder = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, 0, (float)price, Enums$OrderType.STP, Enums$TIF.GTC, null, usePips, false, netClose);
          // On position-based accounts each new leg uses the position ticket as its OCA id.
          if (ServiceManager.isPositionBased(getAccount())) stopOrder.setOCAId(ticket);
          stopOrder.setPosition(position);
          ServiceManager.submitOrder(stopOrder, this);
        }
        if (!CommonUtil.isEmpty(stopOrder.getRejectCode())) {
          showError(getString("TITLE_ORDER_REJECTED", stopOrder.getRejectCode()), getString("MSG_ORDER_REJECTED", stopOrder.getRejectCode(), stopOrder.getRejectReason()));
          return false;
        }
      }
      else if (trailOrderCheck.isSelected()) {
        // Mirror of the stop case: an existing plain stop is cancelled before a trail order takes
        // its place.
        if (stopOrder != null && stopOrder.isStop()) {
          if (!cancelOrder(stopOrder)) return false;
          stopOrder = null;
        }
        double price = CommonUtil.toDouble(trailPriceSpinner.getValue());
        MWOrder order = stopOrder;
        boolean usePips = trailUsePipsCheck.isSelected();
        if (order != null && order.isTrail()) {
          int points = CommonUtil.toInt(trailPointsSpinner.getValue());
          // An existing trail order is changed only when its distance, fixed flag or step points
          // differ from the controls.
          if (order.getAuxPrice() != price || order.getTrailPoints() != points || order.isTrailFixed() != trailFixedCheck.isSelected()) {
            order.setAdjustedUsePips(usePips);
            order.setAdjustedAuxPrice((float)price);
            order.setAdjustedTrailFixed(trailFixedCheck.isSelected());
            order.setAdjustedTrailPoints(points);
            if (order.isNew()) ServiceManager.submitOrder(order, this);
            else ServiceManager.modifyOrder(order);
          }
        }
        else {
          order = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, 0, (float)price, Enums$OrderType.TRAIL, Enums$TIF.GTC, null, usePips, false, netClose);
          if (ServiceManager.isPositionBased(getAccount())) order.setOCAId(ticket);
          order.setAdjustedTrailFixed(trailFixedCheck.isSelected());
          order.setAdjustedTrailPoints(CommonUtil.toInt(trailPointsSpinner.getValue()));
          ServiceManager.submitOrder(order, this);
        }
        if (!CommonUtil.isEmpty(order.getRejectCode())) {
          showError(getString("TITLE_ORDER_REJECTED", order.getRejectCode()), getString("MSG_ORDER_REJECTED", order.getRejectCode(), order.getRejectReason()));
          return false;
        }
      }
      else {
        // Neither stop nor trail is ticked, so any existing stop-type order is cancelled and
        // unlinked from the position.
        if (stopOrder != null) {
          if (!cancelOrder(stopOrder)) return false;
          if (position != null) position.setStopTrailOrder(null);
        }
      }

      if (limitOrderCheck.isSelected()) {
        // The limit leg is handled last, after the stop leg succeeded; reaching the end of this
        // block counts as success.
        double price = CommonUtil.toDouble(limitPriceSpinner.getValue());
        MWOrder order = limitOrder;
        boolean usePips = false;
        if (limitUsePipsCheck.isSelected()) {
          price = Math.abs(price * instr.getPointSize());
          price = instr.round(getQuantity() > 0 ? mktPrice + price : mktPrice - price);
        }
        if (order != null) {
          if (order.getLimitPrice() != price) {
            order.setAdjustedLimitPrice((float)price);
            order.setAdjustedUsePips(usePips);
            if (order.isNew()) ServiceManager.submitOrder(order, this);
            else ServiceManager.modifyOrder(order);
          }
        }
        else {
          order = OrderDirectory.createOrder(acctId, getTicker(), ticket, action, quantity, (float)price, 0, Enums$OrderType.LMT, Enums$TIF.GTC, null, usePips, false, netClose);
          if (ServiceManager.isPositionBased(getAccount())) order.setOCAId(ticket);
          ServiceManager.submitOrder(order, this);
        }
        if (!CommonUtil.isEmpty(order.getRejectCode())) {
          showError(getString("TITLE_ORDER_REJECTED", order.getRejectCode()), getString("MSG_ORDER_REJECTED", order.getRejectCode(), order.getRejectReason()));
          return false;
        }
        return true;
      }
      // An unticked limit cancels any existing limit order.
      if (limitOrder != null) {
        if (!cancelOrder(limitOrder)) return false;
      }
    }
    catch (MWException ex) {
      // Service exceptions are logged and shown through OrderUtil; the finally block clears the
      // busy indicator on every path.
      ex.printStackTrace();
      OrderUtil.handleException(ex, this);
      return false;
    }
    finally {
      hideBusy();
    }
    return true;
  }

  private String getAccountId() {
    if (position != null) return position.getAccountId();
    if (positionSummary != null) return positionSummary.getAccountId();
    return ServiceManager.getAccountId(getInstrument());
  }

  private Account getAccount() {
    return ServiceManager.getAccount(getAccountId());
  }

  /**
   * Returns true for null. Orders never sent are discarded locally; sent orders are cancelled
   * through the service, and a reject code shows an error and returns false.
   */
  private boolean cancelOrder(MWOrder order) {
    if (order == null) return true;
    if (order.isNew()) OrderDirectory.discardOrder(order);
    else {
      ServiceManager.cancelOrder(order);
      if (!CommonUtil.isEmpty(order.getRejectCode())) {
        showErrorMessage(getString("TITLE_ORDER_REJECTED", order.getRejectCode()), getString("MSG_ORDER_REJECTED", order.getRejectCode(), order.getRejectReason()));
        return false;
      }
    }
    return true;
  }

  @Override
  public void updateControlState() {
    // The market price field is read-only in every mode.
    marketPriceSpinner.setDisable(true);
    
    if (marketOrderCheck.isSelected()) {
      stopOrderCheck.setDisable(true);
      stopPriceSpinner.setDisable(true);
      stopUsePipsCheck.setDisable(true);
      trailOrderCheck.setDisable(true);
      trailPriceSpinner.setDisable(true);
      trailUsePipsCheck.setDisable(true);
      limitOrderCheck.setDisable(true);
      limitPriceSpinner.setDisable(true);
      limitUsePipsCheck.setDisable(true);
      trailFixedCheck.setDisable(true);
      trailPointsSpinner.setDisable(true);
      marketRangeCheck.setDisable(false);
      marketRangeSpinner.setDisable(!marketRangeCheck.isSelected());
      // Partial quantities are allowed only when closing a single position; a summary closes its
      // full size.
      quantityField.setDisable(position == null);
    }
    else {
      marketRangeSpinner.setDisable(true);
      marketRangeCheck.setDisable(true);
      quantityField.setDisable(true);
      // Leaving market mode resets the quantity to the full absolute position size, which the
      // protective orders cover.
      quantityField.setQuantity(Math.abs(getQuantity()));
      limitOrderCheck.setDisable(false);
      stopOrderCheck.setDisable(false);
      trailOrderCheck.setDisable(false);
      stopPriceSpinner.setDisable(!stopOrderCheck.isSelected());
      stopUsePipsCheck.setDisable(!stopOrderCheck.isSelected());
      trailPriceSpinner.setDisable(!trailOrderCheck.isSelected());
      trailUsePipsCheck.setDisable(!trailOrderCheck.isSelected());
      trailFixedCheck.setDisable(!trailOrderCheck.isSelected());
      // The points spinner needs both trail and trail fixed to be ticked.
      trailPointsSpinner.setDisable(!trailOrderCheck.isSelected() || !trailFixedCheck.isSelected());
      limitPriceSpinner.setDisable(!limitOrderCheck.isSelected());
      limitUsePipsCheck.setDisable(!limitOrderCheck.isSelected());
    }
    
    // Position-based accounts never offer pips for trail orders, whatever the mode.
    if (position != null && ServiceManager.isPositionBased(position.getAccount())) {
      trailUsePipsCheck.setDisable(true);
    }
  }

  /**
   * Signed size: above 0 means long, below 0 short; the sign chooses the order side and which
   * quote side is used.
   */
  private float getQuantity() {
    if (position != null) return position.getQuantity();
    return positionSummary.getQuantity();
  }

  private MWInstrument getInstrument() {
    if (position != null) return position.getInstrument();
    return positionSummary.getInstrument();
  }

  private Ticker getTicker() {
    if (position != null) return position.getTicker();
    return positionSummary.getTicker();
  }

  /** Builds the dialog layout. */
  private void buildLayout() {
    GridPane gridPane = getGridPane();
    gridPane.setPadding(createInsets(10, 20, 10, 20));
    // Rows are added only for controls that apply, counting up from 0, so indices stay contiguous
    // when the combo or market row is absent.
    int row = 0;
    if (positionCombo != null) gridPane.addRow(row++, createLabel("LBL_POSITION"), positionCombo);
    gridPane.addRow(row++, createLabel("LBL_QUANTITY"), quantityField);
    if (position != null) {
      HBox marketBox = createBox(marketPriceSpinner);
      gridPane.addRow(row++, marketOrderCheck, marketBox);
      // Market range controls join the market row only where the account supports them.
      if (ServiceManager.supportsMarketRange(getAccount())) marketBox.getChildren().addAll(marketRangeSpinner, marketRangeCheck);
    }
    
    boolean isNetAcct = ServiceManager.isNetAccount(getAccount());
    // Net accounts get no pips checkbox for stop or limit.
    gridPane.addRow(row++, stopOrderCheck, isNetAcct ? createBox(stopPriceSpinner) : createBox(stopPriceSpinner, stopUsePipsCheck));
    if (!ServiceManager.isTrailUnsupported(getAccount())) {
      HBox trailBox = createBox(trailPriceSpinner, trailUsePipsCheck);
      // Position-based and net accounts show the trail price alone; other accounts may add the
      // fixed-trail controls when supported.
      if (ServiceManager.isPositionBased(getAccount()) || isNetAcct) trailBox = createBox(trailPriceSpinner);
      else if (ServiceManager.supportsTrailFixed(ServiceManager.getAccount(getAccountId()))) trailBox.getChildren().addAll(trailFixedCheck, trailPointsSpinner);
      gridPane.addRow(row++, trailOrderCheck, trailBox);
    }
    gridPane.addRow(row++, limitOrderCheck, isNetAcct ? createBox(limitPriceSpinner) : createBox(limitPriceSpinner, limitUsePipsCheck));
    
    // set layout
    setContent(createTickerPanel(tickerTracker, gridPane));
  }

  /** The open positions to choose from, showing the given one; choosing another runs onChange (not the re-selection of a refresh) */
  private ComboBox createPositionCombo(List<Position> positions, Position selected, Runnable onChange) {
    ComboBox combo = createComboBox(new ArrayList<>(positions), selected);
    combo.valueProperty().addListener((o, ov, nv) -> { if (nv != null && nv != ov && !suppressEvents) onChange.run(); });
    return combo;
  }

  /** The instrument's live quote above the order rows */
  private VBox createTickerPanel(TickerTracker tracker, GridPane grid) {
    return new VBox(scale(8), tracker, grid);
  }

  /** Initializes the various controls to suitable defaults. */
  private void initValues() {
    // On the first call the spinners do not exist yet and start from default prices; later calls
    // rebuild each spinner from its current value so a changed pips mode gets matching bounds.
    initLimitSpinner(limitPriceSpinner == null ? getDefaultLimitPrice() : CommonUtil.toDouble(limitPriceSpinner.getValue()));
    initStopSpinner(stopPriceSpinner == null ? getDefaultStopPrice() : CommonUtil.toDouble(stopPriceSpinner.getValue()));
    initTrailSpinner(trailPriceSpinner == null ? getDefaultTrailPrice() : CommonUtil.toDouble(trailPriceSpinner.getValue())); 
    // The market price spinner is recreated here as well and made read-only.
    marketPriceSpinner = createPriceSpinner(getTicker(), getMarketPrice());
    marketPriceSpinner.setEditable(false);
  }

  private void initStopSpinner(double price) {
    if (stopUsePipsCheck.isSelected()) {
      // Pip stops are negative distances between -1000 and -0.1; a positive value is negated, so
      // 25 becomes -25.
      if (price > 0) price *= -1;
      stopPriceSpinner = createDoubleSpinner(price, -1000, -0.1, 0.1);
    }
    else {
      stopPriceSpinner = createPriceSpinner(getTicker(), price);
    }
  }

  private void initTrailSpinner(double price) {
    if (trailUsePipsCheck.isSelected()) {
      // An empty trail in pips starts at -10 pips; positive values are negated like stops.
      if (price == 0) price = -10;
      if (price > 0) price *= -1; // ensure negative value
      trailPriceSpinner = createDoubleSpinner(price, -1000, -0.1, 0.1);
    }
    else {
      trailPriceSpinner = createPriceSpinner(getTicker(), price);
    }
  }

  private void initLimitSpinner(double price) {
    // Values below 0.1, including 0, start at 0.1 in both modes; pip limits are positive distances
    // up to 1000.
    if (price < 0.1) price = 0.1f;
    if (limitUsePipsCheck.isSelected()) limitPriceSpinner = createDoubleSpinner(price, 0.1, 1000, 0.1);
    else limitPriceSpinner = createPriceSpinner(getTicker(), price);
  }

  private double getMarketPrice() {
    // A long position closes by selling at the bid and a short one by buying at the ask; with bid
    // 1.2048 and ask 1.2050 a long position gets 1.2048.
    LiveTicker ticker = LiveTicker.get(getInstrument());
    return ticker.round(getQuantity() > 0 ? ticker.getBidPrice() : ticker.getAskPrice());
  }

  /** Sets the position to close and the order type to use. */
  private void setPosition(Position pos, Enums$OrderType orderType) {
    // A null selection is ignored, leaving the current position in place.
    if (pos == null) return;
    
    suppressEvents = true;
    try {
      // Stops listening to the previous position's ticker before switching.
      if (position != null) position.getTicker().removePropertyChangeListener(this);

      position = pos;
      tickerTracker.setTicker(pos.getTicker());
      // Existing stop/trail and limit orders are collected before the controls are reset, stop
      // first.
      ArrayList<MWOrder> orders = new ArrayList<>();
      MWOrder stopOrder = getStopTrailOrder();
      if (stopOrder != null) orders.add(stopOrder);
      MWOrder limitOrder = getLimitOrder();
      if (limitOrder != null) orders.add(limitOrder);

      // All controls are cleared, then the requested order type is ticked, then each unfilled
      // existing order ticks its own row and unticks the market row and the other stop type.
      quantityField.setQuantity(Math.abs(pos.getQuantity()));
      marketOrderCheck.setSelected(false);
      marketRangeSpinner.getValueFactory().setValue(0.0);
      marketRangeCheck.setSelected(false);
      limitOrderCheck.setSelected(false);
      limitUsePipsCheck.setSelected(false);
      limitPriceSpinner.getValueFactory().setValue(0.0);
      stopOrderCheck.setSelected(false);
      stopUsePipsCheck.setSelected(false);
      stopPriceSpinner.getValueFactory().setValue(0.0);
      trailOrderCheck.setSelected(false);
      trailUsePipsCheck.setSelected(false);
      trailPriceSpinner.getValueFactory().setValue(0.0);
      switch (orderType) {
        case MKT: marketOrderCheck.setSelected(true); break;
        case STP: stopOrderCheck.setSelected(true); stopPriceSpinner.getValueFactory().setValue(getDefaultStopPrice()); break;
        case TRAIL: trailOrderCheck.setSelected(true); trailPriceSpinner.getValueFactory().setValue(getDefaultTrailPrice()); break;
        case LMT: limitOrderCheck.setSelected(true); limitPriceSpinner.getValueFactory().setValue(getDefaultLimitPrice()); break;
        default: break;
      }
      for (MWOrder order : orders) {
        if (order.isFilled()) continue;
        if (order.isLimit()) {
          limitOrderCheck.setSelected(true);
          limitUsePipsCheck.setSelected(order.isUsePips());
          marketOrderCheck.setSelected(false);
        }
        else if (order.isStop()) {
          stopOrderCheck.setSelected(true);
          stopUsePipsCheck.setSelected(order.isUsePips());
          marketOrderCheck.setSelected(false);
          trailOrderCheck.setSelected(false);
        }
        else if (order.isTrail()) {
          trailOrderCheck.setSelected(true);
          trailUsePipsCheck.setSelected(order.isUsePips());
          int points = order.getTrailPoints(); 
          // Points below 10 are raised to the spinner minimum.
          if (points < 10) points = 10;
          trailPointsSpinner.getValueFactory().setValue(points);
          trailFixedCheck.setSelected(order.isTrailFixed());
          marketOrderCheck.setSelected(false);
          stopOrderCheck.setSelected(false);
        }
      }
      // initValues recreates the price spinners to match the pips flags just loaded, so existing
      // order prices are written in this second pass into the new spinners.
      initValues();
      MWInstrument instr = position.getInstrument();
      for (MWOrder order : orders) {
        if (order.isFilled()) continue;
        if (order.isLimit()) {
          limitPriceSpinner.getValueFactory().setValue(instr.round((double)order.getLimitPrice()));
        }
        else if (order.isStop()) {
          stopPriceSpinner.getValueFactory().setValue(instr.round((double)order.getAuxPrice()));
        }
        else if (order.isTrail()) {
          trailPriceSpinner.getValueFactory().setValue(instr.round((double)order.getAuxPrice()));
          int points = order.getTrailPoints(); 
          if (points < 10) points = 10;
          trailPointsSpinner.getValueFactory().setValue(points);
          trailFixedCheck.setSelected(order.isTrailFixed());
        }
      }
      // Captures the current rate id and closing price, then listens for ticker updates through
      // propertyChange.
      rateId = getTicker().getRateId();
      marketPriceSpinner.getValueFactory().setValue(getMarketPrice());
      getTicker().addPropertyChangeListener(this);
      updateControlState();
    }
    finally {
      suppressEvents = false;
    }
  }

  /** Sets the position summary to close and the order type to use. */
  private void setPositionSummary(PositionSummary posSum, Enums$OrderType orderType) {
    // Same reset and override sequence as setPosition, using every net order of the instrument;
    // order prices go straight into the current spinners without rebuilding them.
    suppressEvents = true;
    try {
      if (positionSummary != null) positionSummary.getTicker().removePropertyChangeListener(this);

      positionSummary = posSum;
      tickerTracker.setTicker(posSum.getTicker());
      List<MWOrder> orders = OrderDirectory.findNetOrders(getInstrument());
      quantityField.setQuantity(Math.abs(getQuantity()));
      marketOrderCheck.setSelected(false);
      marketRangeSpinner.getValueFactory().setValue(0.0);
      marketRangeCheck.setSelected(false);
      limitOrderCheck.setSelected(false);
      limitUsePipsCheck.setSelected(false);
      limitPriceSpinner.getValueFactory().setValue(0.0);
      stopOrderCheck.setSelected(false);
      stopUsePipsCheck.setSelected(false);
      stopPriceSpinner.getValueFactory().setValue(0.0);
      trailOrderCheck.setSelected(false);
      trailUsePipsCheck.setSelected(false);
      trailPriceSpinner.getValueFactory().setValue(0.0);
      switch (orderType) {
        case MKT: marketOrderCheck.setSelected(true); break;
        case STP: stopOrderCheck.setSelected(true); stopPriceSpinner.getValueFactory().setValue(getDefaultStopPrice()); break;
        case TRAIL: trailOrderCheck.setSelected(true); trailPriceSpinner.getValueFactory().setValue(getDefaultTrailPrice()); break;
        case LMT: limitOrderCheck.setSelected(true); limitPriceSpinner.getValueFactory().setValue(getDefaultLimitPrice()); break;
        default: break;
      }
      for (MWOrder order : orders) {
        if (order.isFilled()) continue;
        if (order.isLimit()) {
          limitOrderCheck.setSelected(true);
          limitUsePipsCheck.setSelected(order.isUsePips());
          limitPriceSpinner.getValueFactory().setValue((double)order.getLimitPrice());
          marketOrderCheck.setSelected(false);
        }
        else if (order.isStop()) {
          stopOrderCheck.setSelected(true);
          stopUsePipsCheck.setSelected(order.isUsePips());
          stopPriceSpinner.getValueFactory().setValue((double)order.getAuxPrice());
          marketOrderCheck.setSelected(false);
          trailOrderCheck.setSelected(false);
        }
        else if (order.isTrail()) {
          trailOrderCheck.setSelected(true);
          trailUsePipsCheck.setSelected(order.isUsePips());
          trailPriceSpinner.getValueFactory().setValue((double)order.getAuxPrice());
          int points = order.getTrailPoints(); 
          if (points < 10) points = 10;
          trailPointsSpinner.getValueFactory().setValue(points);
          trailFixedCheck.setSelected(order.isTrailFixed());
          marketOrderCheck.setSelected(false);
          stopOrderCheck.setSelected(false);
        }
      }
      if (position != null && ServiceManager.isPositionBased(position.getAccount())) trailUsePipsCheck.setSelected(true);
      Ticker ticker = posSum.getTicker();
      rateId = ticker.getRateId();
      // Closing price chosen the same way as getMarketPrice, read from the summary's ticker
      // without rounding.
      marketPriceSpinner.getValueFactory().setValue((double)(getQuantity() > 0 ? ticker.getBidPrice() : ticker.getAskPrice()));
      ticker.addPropertyChangeListener(this);
      updateControlState();
    }
    finally {
      suppressEvents = false;
    }
  }

  private void refreshPositions() {
    // Only the single-position dialog has a combo to refresh.
    if (positionCombo == null) return;
    // The update runs on the UI thread, and the flag keeps the reselection of the current position
    // from triggering the combo's change handler.
    UIUtil.runLater(() -> {
      suppressEvents = true;
      try {
        positionCombo.getItems().setAll(Positions.getOpen());
        if (position != null) positionCombo.setValue(position);
      }
      finally {
        suppressEvents = false;
      }
    });
  }

  /** Handles price updates from the ticker of the instrument. */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Only ticker events for the dialog's own instrument are handled; others return early.
    if (!(evt.getSource() instanceof Ticker)) return;
    Ticker ticker = (Ticker)evt.getSource();
    MWInstrument instr = ticker.getInstrument();
    if (instr != getInstrument()) return;

    // Runs on the UI thread, updating the rate id and the displayed price from the same quote.
    UIUtil.runLater(() -> {
      rateId = ticker.getRateId();
      double price = getQuantity() > 0 ? (double)ticker.getBidPrice() : ticker.getAskPrice();
      marketPriceSpinner.getValueFactory().setValue((double)instr.round(price));
    });
  }
}
