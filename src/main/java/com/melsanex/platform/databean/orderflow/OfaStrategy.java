/*
 * Runs one order-flow trade from entry to exit. It sizes and submits an entry order with a linked
 * protective stop. It then reacts to order-directory callbacks: it records fills, places a ladder
 * of profit orders once the entry fills, shrinks the stop as profit orders fill, and tears
 * everything down on cancellation, rejection, stop-out or full profit. Entry and stop prices are
 * derived on demand from a fixed price, tick offsets, the live stop order or values from the
 * chart's selected volume profile study, and once filled the stop can ratchet or step through a
 * management ladder as price moves in favour. Open risk sits in an observable property, and each
 * submitted instance joins a static active list so account-wide risk can feed back into sizing.
 * The constructor registers listeners, submitEntry arms the strategy, and close hands order
 * cancellation to Globals.executeTask before destroy unregisters everything.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.ObservableBean;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.common.util.BarCache;

import app.ui.Localized;
import app.ofa.ui.OfaAlgoXPanel;
import app.profile.VolumeProfileStudy2;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.events2.OrderListener;
import app.events2.TickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Order flow strategy that manages an entry order together with its stop order and profit orders.
 */
public class OfaStrategy extends ObservableBean implements Localized, OrderListener, TickListener {
   private Ticker ticker;
   private String accountId;
   /**
    * Held weakly so this strategy does not by itself keep the panel reachable; getChart turns a
    * cleared or destroyed panel into null.
    */
   private WeakReference chartRef;
   /**
    * Set from clone() of the constructor argument, or null when that argument was null.
    */
   private ExecAlgo settings;
   private OrderTemplate profitLadder;
   private MgmtAlgo stopLadder;
   /**
    * When set, and while no fixed price is pending, getEntryPrice derives the entry from this
    * variable with entryOffset as its tick offset.
    */
   private OFAEnums.VPVariable entryVariable;
   private int entryOffset;
   /**
    * Fixed entry price; 0 means none. orderModified refreshes it from the entry order's limit or
    * aux price when no entry variable is in use.
    */
   private float pendingEntryPrice = 0;
   private boolean longTrade;
   /**
    * Kept at zero or below by updateOpenRisk, in the account's base currency; totalOpenRisk sums
    * these values.
    */
   private DoubleProperty openRiskProperty = new SimpleDoubleProperty(0);
   private boolean active = false;
   /**
    * Re-entrancy guard for adjustOrders, set only for the duration of one call.
    */
   private boolean adjusting = false;
   /**
    * Once setVariable has run, getStopPrice derives the stop from priceVariable,
    * priceVariableOffset and priceVariableTicks instead of the settings.
    */
   private boolean variableEntrySet = false;
   /**
    * Makes close schedule its teardown only once, even though every call still clears active.
    */
   private boolean closing = false;
   private boolean stopLocked = false; // true if the stop price is taken from the stop order instead of being managed
   private OFAEnums.VPVariable priceVariable;
   private int priceVariableOffset;
   private int priceVariableTicks;

   private float avgFillPrice = 0;
   /**
    * Last stop handed out by getStopPrice; the ratchet compares against it. For shorts, 0 means no
    * stop has been recorded yet.
    */
   private float lastStopPrice = 0;
   private boolean filled = false;
   private boolean stopReached = false;
   /**
    * Distance between the fill price and the stop at fill time. Profit targets and stop-ladder
    * triggers are expressed as multiples of it.
    */
   private float riskPerShare = 0;
   private int quantity = 0; // original quantity on created entry and stop orders
   private int openQuantity = 0; // quantity still open
   private double realizedPnl = 0;
   private String entryOrderId;
   private String stopOrderId;
   /**
    * Ids of profit orders placed after the entry fill; orderIdChanged keeps them current.
    */
   private BarCache profitOrderIds = new BarCache();
   /**
    * Profit order ids already counted, so a repeated fill callback does not subtract quantity or
    * add PnL twice.
    */
   private BarCache filledProfitIds = new BarCache();
   /**
    * Stop-ladder steps whose ratio has been reached since the fill; cleared by close and destroy.
    */
   private BarCache triggeredStops = new BarCache();
   /**
    * Start time of the bar that was current when the entry was submitted; onBarOpen counts later
    * bars from it.
    */
   private long entryTime = 0;

   private OFAEnums.StrategyState state = OFAEnums.StrategyState.WAITING_ENTRY;
   private boolean manualMode = false;

   private CompositeGraph chartContext;

   /**
    * Moves this strategy's registration from the previously selected study to the newly selected
    * one whenever the chart's selection changes.
    */
   private ChangeListener strategyListener = (value, oldValue, newValue) -> {
      VolumeProfileStudy2 oldStudy = (VolumeProfileStudy2) oldValue;
      VolumeProfileStudy2 newStudy = (VolumeProfileStudy2) newValue;
      if (oldStudy != null) {
         oldStudy.removeStrategy(this);
      }
      if (newStudy != null) {
         newStudy.addStrategy(this);
      }
   };

   /**
    * Shared by all instances. A strategy is added once submitEntry succeeds and is removed in
    * destroy; closedStrategies gains a strategy in close unless its state is CANCELLED.
    */
   private static ObservableList activeStrategies = FXCollections.observableArrayList();
   private static ObservableList closedStrategies = FXCollections.observableArrayList();

   /**
    * Builds a strategy entering at a fixed price. Unlike the variable-entry constructor, it does
    * not register a tick listener, so tick-driven unrealized PnL updates are not fired for it.
    */
   public OfaStrategy(OfaAlgoXPanel panel, ExecAlgo versus, OrderTemplate base, MgmtAlgo dealio, float price, boolean isLong, boolean isManual) {
      this.settings = versus == null ? null : versus.clone();
      this.profitLadder = base == null ? null : base.clone();
      this.stopLadder = dealio == null ? null : dealio.clone();
      this.chartContext = panel.getChartContext().getChartGraph();
      this.longTrade = isLong;
      pendingEntryPrice = price;
      this.chartRef = new WeakReference(panel);
      this.ticker = panel.getTicker();
      this.accountId = panel.getAccountId();
      this.manualMode = isManual;
      OrderDirectory.addListener(this);
      chartContext.getSelectedStudyProperty().addListener(strategyListener);
      if (getStrategyListener() != null) {
         getStrategyListener().addStrategy(this);
      }
   }

   /**
    * Builds a strategy whose entry price follows a volume-profile variable plus an offset. It also
    * registers as a tick listener so unrealized PnL updates fire while the position is open.
    */
   public OfaStrategy(OfaAlgoXPanel panel, ExecAlgo versus, OrderTemplate base, MgmtAlgo dealio, OFAEnums.VPVariable variable, int extra, boolean isLong, boolean isManual) {
      this.settings = versus == null ? null : versus.clone();
      this.profitLadder = base == null ? null : base.clone();
      this.stopLadder = dealio == null ? null : dealio.clone();
      this.chartContext = panel.getChartContext().getChartGraph();
      this.longTrade = isLong;
      this.entryVariable = variable;
      this.entryOffset = extra;
      this.chartRef = new WeakReference(panel);
      this.ticker = panel.getTicker();
      this.accountId = panel.getAccountId();
      this.manualMode = isManual;
      OrderDirectory.addListener(this);
      ticker.addTickListener(this);
      chartContext.getSelectedStudyProperty().addListener(strategyListener);
      if (getStrategyListener() != null) {
         getStrategyListener().addStrategy(this);
      }
   }

   /**
    * Fires an unrealized PnL update on each tick while the position is open
    */
   @Override
   public void tick(TickData tick) {
      // Before the fill there is no position, and after close there is nothing left to value.
      if (!filled || !active) return;
      firePropertyChange("unrealizedPnl", 0.0, getUnrealizedPnl());
   }

   /**
    * Called when the strategy should be destroyed and removed from all listeners
    */
   @Override
   public void destroy() {
      // Unregisters from the chart, the study, the order directory and the ticker, and drops the
      // strategy from the active list. Orders are not cancelled here; close does that before
      // calling destroy.
      super.destroy();
      if (chartContext != null) {
         chartContext.getSelectedStudyProperty().removeListener(strategyListener);
         VolumeProfileStudy2 study = getStrategyListener();
         if (study != null) {
            study.removeStrategy(this);
         }
      }
      // Runs before active is cleared, so a direct call on a still-active strategy publishes its
      // current risk one last time.
      updateOpenRisk();
      active = false;
      OrderDirectory.removeListener(this);
      activeStrategies.remove(this);
      ticker.removeTickListener(this);
      triggeredStops.clear();
      // After this, getStrategyListener returns null and the barSize property falls back to an
      // empty string.
      chartContext = null;
   }

   /**
    * Cancels the strategy and closes its orders
    */
   public void cancel() {
      // Setting CANCELLED before close keeps the strategy out of closedStrategies and stops
      // orderCancelled from closing it again.
      state = OFAEnums.StrategyState.CANCELLED;
      close();
   }

   public CompositeGraph getChartContext() {
      return chartContext;
   }

   @Override
   public Object getProperty(String name) {
      switch (name) {
         case "accountID": return accountId;
         case "unrealizedPnl": return getUnrealizedPnl();
         case "pnl": return getPnl();
         case "openRisk": return getOpenRisk();
         case "longTrade": return longTrade;
         case "active": return active;
         case "symbol": return ticker.getSymbol();
         case "barSize": return chartContext == null ? "" : chartContext.getBarSize();
         case "entry": return format(name);
         case "entryVariable": return entryVariable;
         case "entryOffset": return entryOffset;
         case "riskPercent": return settings.getRiskPercent();
         case "quantity": return quantity;
         case "openQuantity": return openQuantity;
         case "entryPrice": return getEntryPrice();
         case "stopPrice": return getStopPrice();
      }
      return super.getProperty(name);
   }

   @Override
   public String format(String name) {
      switch (name) {
         case "accountID": return accountId;
         case "barSize": return chartContext == null ? "" : chartContext.getBarSize().getName();
         case "active": return active ? "Y" : "N";
         case "quantity": return BarAggregator.formatQuantity(quantity);
         case "openQuantity": return BarAggregator.formatQuantity(openQuantity);
         case "longTrade": return longTrade ? "Y" : "N";
         // Shows the entry variable followed by its offset in parentheses when one is used;
         // otherwise it shows the formatted fixed entry price.
         case "entry": return entryVariable != null ? entryVariable.toString() + "(" + entryOffset + ")" : ticker.format(pendingEntryPrice);
         case "symbol": return ticker.getSymbol();
         case "entryPrice": return ticker.format(getEntryPrice());
         case "stopPrice": return ticker.format(getStopPrice());
         case "openRisk": return CommonUtil.formatMoney(getOpenRisk(), getAccount().getBaseCurrency());
         // Before the fill there is no position to value, so the localized not-available label is
         // shown.
         case "unrealizedPnl": return filled ? CommonUtil.formatMoney(getUnrealizedPnl(), getAccount().getBaseCurrency()) : localize("LBL_NA");
         case "pnl": return filled ? CommonUtil.formatMoney(getPnl(), getAccount().getBaseCurrency()) : localize("LBL_NA");
         case "riskPercent": return settings.format("riskPercent");
      }
      return CommonUtil.toDisplayString(getProperty(name));
   }

   /**
    * Values the open quantity at the side-specific current price (1 for long, -1 for short)
    * against the average fill. For example, a long filled at 100.00 with a current price of 101.50
    * and 10 open passes a 1.50 move for 10 units, then converts the result to account currency.
    */
   public double getUnrealizedPnl() {
      MWInstrument ins = ticker.getInstrument();
      if (!filled) return 0;
      float price = ticker.getCurrentPrice(longTrade ? 1f : -1f);
      double pnl = ins.calcPnL(longTrade ? price - avgFillPrice : avgFillPrice - price, openQuantity);
      return ins.convertTo(pnl, getAccount());
   }

   public double getPnl() {
      MWInstrument ins = ticker.getInstrument();
      if (!filled) return 0;
      return ins.convertTo(realizedPnl, getAccount());
   }

   private MWInstrument getInstrument() {
      // Returns the instrument variant tied to this strategy's account, which is the one used for
      // rounding, quantity steps and risk conversion.
      return ticker == null ? null : ticker.getInstrument().getAcctInstrument(getAccount());
   }

   public String getAccountId() {
      return accountId;
   }

   public Account getAccount() {
      return ServiceManager.findAccount(accountId);
   }

   public double getOpenRisk() {
      return openRiskProperty.get();
   }

   public ReadOnlyDoubleProperty openRiskProperty() {
      return openRiskProperty;
   }

   /**
    * Sizes the trade from the distance between entry and stop, then builds the entry order and an
    * opposite-side GTC stop for the same quantity. An MIT entry is used when configured. Otherwise
    * a long entry below the mid/last price becomes a buy limit and one at or above it a buy stop.
    * For example, with last at 100.00, a long entry at 99.50 is a limit and one at 100.50 is a
    * stop; shorts mirror this.
    */
   public void submitEntry() {
      float entry = getEntryPrice();
      float stop = getStopPrice();
      quantity = calcQuantity(entry, stop);
      MWOrder buy;
      if (settings.isMitOrder()) {
         buy = OrderDirectory.createMITOrder(accountId, ticker, longTrade ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, Enums$TIF.GTC, null, quantity, entry);
      }
      else {
         float last = ticker.getMidOrLast();
         if ((longTrade && entry < last) || (!longTrade && entry > last)) {
            // Buy Limit / Sell Limit
            buy = OrderDirectory.createLimitOrder(accountId, ticker, longTrade ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, Enums$TIF.GTC, quantity, entry);
         }
         else {
            // Buy Stop / Sell Stop
            buy = OrderDirectory.createStopOrder(accountId, ticker, longTrade ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, Enums$TIF.GTC, quantity, entry);
         }
      }
      MWOrder stopOrder = OrderDirectory.createStopOrder(accountId, ticker, longTrade ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, Enums$TIF.GTC, quantity, stop);
      // The stop is linked to the entry before sending, and the entry is passed to sendOrder, so
      // the stop travels with it.
      CacheEntry.link(buy, stopOrder);
      buy.setForceClientAttached(true); // Force these orders to be "attached" to the OFA
      stopOrder.setForceClientAttached(true);
      entryOrderId = buy.getOrderId();
      stopOrderId = stopOrder.getOrderId();

      ServiceManager.sendOrder(buy, null, null, buy.getStopTrailOrder(), null, true, null, null, getChart());
      // A rejected entry leaves the strategy inactive and out of the active list; orderRejected
      // handles the cleanup.
      if (buy.isRejected()) {
         return;
      }
      entryOrderId = buy.getOrderId();
      stopOrderId = stopOrder.getOrderId();

      // Without a chart the strategy is never activated, so later callbacks and adjustments ignore
      // it.
      if (chartContext == null) return;
      active = true;
      // Records the start of the bar current at submission so onBarOpen can count bars since
      // entry.
      entryTime = chartContext.getMainGraph().getCurrentBarFor(ticker.getInstrument()).getStartTime();
      activeStrategies.add(this);

      updateOpenRisk();
      // Schedules a one-shot check: if the entry is still unfilled after the configured minutes,
      // for example 15 × CommonUtil.MINUTE, the strategy is closed.
      if (settings.isAutoCancelMinutesEnabled()) {
         long durationMS = settings.getAutoCancelTime() * CommonUtil.MINUTE;
         Globals.scheduleTask(() -> {
            if (active && !filled) {
               CommonUtil.logger.info("OFAStrategy::execute() auto cancelling after: " + (durationMS / (60 * 1000)) + " minutes");
               close();
            }
         }, durationMS);
      }
   }

   /**
    * Sizes the position so that hitting the stop loses the configured share of the risk base. For
    * example, a risk base of 50,000 with a risk percent value of 0.01 gives 500; a per-unit stop
    * loss of 2.00 gives 250 units. With a commission of 0.05 per unit this becomes (500 − 250 ×
    * 0.05) / 2 = 243.75, so 243. The result is at least 1, rounded to the cash quantity step, then
    * clamped to the enabled minimum and maximum sizes.
    */
   private int calcQuantity(float entry, float stop) {
      Account acct = getAccount();
      double risk = acct.getRiskBalance();
      if (settings.isSizeOffMargin()) {
         risk = settings.getSizeMargin();
      }
      if (settings.isIncludeOpenRisk()) {
         // Open risk values are zero or negative, so including them shrinks the base. Any active
         // strategies on the account count, including this one when called from adjustOrders or
         // setVariable.
         risk += totalOpenRisk(accountId);
      }
      risk = risk * settings.getRiskPercent();
      double riskPerShare = getInstrument().calcPnLAndConvert(entry, stop, 1f, acct.getBaseCurrency());
      // Math.abs makes the result independent of the sign the PnL conversion returns for an
      // entry-to-stop move.
      int qty = Math.abs((int) (risk / riskPerShare));
      if (settings.getCommission() > 0) {
         qty = Math.abs((int) ((risk - (qty * settings.getCommission())) / riskPerShare));
      }
      if (qty < 1) qty = 1;
      qty = roundQuantity(qty);
      if (settings.isMinSizeEnabled() && qty < settings.getMinOrderSize()) qty = settings.getMinOrderSize();
      if (settings.isMaxSizeEnabled() && qty > settings.getMaxOrderSize()) qty = settings.getMaxOrderSize();
      return qty;
   }

   /**
    * For cash instruments, rounds down to a multiple of the quantity increment, with the increment
    * itself as the floor. For example, with an increment of 1000, 2500 becomes 2000 and 600
    * becomes 1000. Other instruments are returned unchanged.
    */
   private int roundQuantity(int qty) {
      // Special rounding for cash instruments because quantity must be rounded to quantity inc
      MWInstrument ins = getInstrument();
      if (ins != null && ins.isCash()) {
         int inc = Math.round(ins.getQuantityInc());
         if (qty < inc) qty = inc;
         else if (qty % inc != 0) qty = (qty / inc) * inc;
      }
      return qty;
   }

   // Change status to cancelled if entry or stop is cancelled
   @Override
   public void orderCancelled(MWOrder od) {
      // Only the entry and stop orders matter here. The state check lets a cancel that this
      // strategy itself started pass without closing again.
      if (!od.is(entryOrderId, stopOrderId) || state == OFAEnums.StrategyState.CANCELLED) return;
      state = OFAEnums.StrategyState.CANCELLED;
      close();
   }


   @Override
   public void orderRejected(MWOrder od) {
      // A rejected entry or stop ends the strategy. The message below is shown for those and for
      // rejected profit orders, but only while the panel is still alive.
      if (od.is(entryOrderId, stopOrderId)) {
         close();
      }
      if (!od.is(entryOrderId, stopOrderId) && !od.is(profitOrderIds.values())) {
         return;
      }
      OfaAlgoXPanel panel = getChart();
      if (panel == null) return;
      panel.showMessage(localize("TITLE_ORDER_REJECTED", od.getRejectCode()), localize("MSG_ORDER_REJECTED", od.getRejectCode(), od.getRejectReason()));
   }

   @Override
   public void orderFilled(MWOrder od) {
      // Partial fills are ignored; each branch acts only on a completed order.
      if (od.isPartiallyFilled()) return;
      if (od.is(entryOrderId) && !filled) {
         // Read before filled is set because getStopPrice switches to trailing logic once filled;
         // this way riskPerShare uses the stop as planned before the fill.
         float stopPrice = getStopPrice();
         filled = true;
         avgFillPrice = od.getAvgFillPrice();
         openQuantity = (int) od.getFilled();
         // For example, a fill at 100.25 with the stop at 99.75 gives 0.50 per unit.
         riskPerShare = Math.abs(avgFillPrice - stopPrice);
         state = OFAEnums.StrategyState.ENTRY_FILLED;
         updateOpenRisk();

         if (profitLadder != null) {
            // Profit orders are placed in a separate task, which checks first that no stop-out or
            // cancellation has happened in the meantime.
            Globals.executeTask(() -> {
               try {
                  if (state != OFAEnums.StrategyState.ENTRY_FILLED) {
                     CommonUtil.logger.warning("OFAStrategy::orderFilled() applying profit algo not entry filled! " + state);
                     return;
                  }

                  // Each step takes its percentage of what is still unallocated from the original
                  // quantity, not of the full amount. With 100 units and two 50% steps, the first
                  // gets 50 and the second 25. A step that rounds to 0 is skipped.
                  int qtyLeft = quantity;
                  for (Iterator it = profitLadder.getSteps().iterator(); it.hasNext();) {
                     OrderStep step = (OrderStep) it.next();
                     int qty = roundQuantity((int) (qtyLeft * step.getTakeProfitPercent()));
                     if (qty == 0) {
                        CommonUtil.logger.warning("OFAStrategy::orderFilled() applying profit step quantity is 0! " + qtyLeft + " step percent: " + step.getTakeProfitPercent());
                        continue;
                     }
                     qtyLeft -= qty;
                     // The target lies the step's ratio times riskPerShare beyond the fill. For
                     // example, a long filled at 100.25 with 0.50 risk and ratio 2 targets 101.25.
                     float profitPrice = (float) (riskPerShare * step.getRatio());

                     profitPrice = longTrade ? avgFillPrice + profitPrice : avgFillPrice - profitPrice;
                     // Stops placing targets if the strategy closed during the loop; the block
                     // after the loop cancels the targets already placed.
                     if (!active) {
                        CommonUtil.logger.warning("OFAStrategy::orderFilled() applying profit step not active!");
                        break;
                     }
                     MWOrder order = step.isMitOrder() ? OrderDirectory.createMITOrder(accountId, ticker, longTrade ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, Enums$TIF.GTC, qty, profitPrice) :
                           OrderDirectory.createLimitOrder(accountId, ticker, longTrade ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, Enums$TIF.GTC, qty, profitPrice);
                     ServiceManager.placeOrder(order, getChart());
                     CommonUtil.logger.info("OFAStrategy::orderFilled() created profit order: " + order);
                     profitOrderIds.add(order.getOrderId());
                  }
                  if (!active) {
                     for (String id : (List<String>) profitOrderIds.values()) {
                        MWOrder order = OrderDirectory.findOrder(id);
                        if (order != null) {
                           killOrder(order);
                        }
                        else {
                           CommonUtil.logger.info("OFAStrategy::orderFilled() profit order not found: " + id);
                        }
                     }
                  }
               }
               catch (Exception ex) {
                  ex.printStackTrace();
               }
            });
         }
      }
      else if (od.is(stopOrderId) && !stopReached) {
         // stopReached guards against a repeated stop-fill callback. The stop's fill is booked
         // into realized PnL before close cancels the remaining orders.
         stopReached = true;
         CommonUtil.logger.info("OFAStrategy::orderFilled() strategy stop order reached!");
         state = OFAEnums.StrategyState.STOPPED_OUT;
         realizedPnl += ticker.calcPnL(longTrade ? od.getAvgFillPrice() - avgFillPrice : avgFillPrice - od.getAvgFillPrice(), od.getFilled());
         close();
         updateOpenRisk();

         firePropertyChange("openQuantity", -99999999, openQuantity);
         firePropertyChange("pnl", 0.0, realizedPnl);
      }
      else if (od.is(profitOrderIds.values()) && !filledProfitIds.contains(od.getOrderId())) {
         // Each profit fill reduces the open quantity and books its PnL against the average entry
         // fill.
         filledProfitIds.add(od.getOrderId());
         openQuantity -= od.getFilled();
         realizedPnl += ticker.calcPnL(longTrade ? od.getAvgFillPrice() - avgFillPrice : avgFillPrice - od.getAvgFillPrice(), od.getFilled());

         // Once every unit has been taken off by targets, the strategy is complete and the stop is
         // cancelled by close.
         if (openQuantity <= 0) {
            CommonUtil.logger.info("OFAStrategy::orderFilled() strategy complete.  All profit orders filled!");
            state = OFAEnums.StrategyState.PROFIT_TARGETS_REACHED;
            close();
         }
         else {
            // One of the profit orders filled.  Adjust stop quantity
            int qty = openQuantity;
            // Resizes the stop to the remaining units, for example from 100 to 50 after a 50-unit
            // target fills. It is skipped when the stop is gone, inactive, already that size or
            // mid-update.
            MWOrder order = OrderDirectory.findOrder(stopOrderId);
            if (order == null || !order.isActive() || order.getQuantity() == qty || order.isUpdateInProgress()) return;
            order.setAdjustedQuantity(qty);
            Globals.executeTask(() -> ServiceManager.modifyOrder(order, getChart()));
         }
         updateOpenRisk();
         firePropertyChange("openQuantity", -99999999, openQuantity);
         firePropertyChange("pnl", 0.0, realizedPnl);
      }
   }

   @Override
   public void orderModified(MWOrder od) {
      // With a fixed entry, a change to the entry order's price is adopted as the new entry; with
      // an entry variable, the variable keeps control.
      if (od.is(entryOrderId) && entryVariable == null) {
         pendingEntryPrice = od.isLimit() ? od.getLimitPrice() : od.getAuxPrice();
      }
      if (od.is(entryOrderId)) {
         // The entry may have moved, so the stop and both quantities are re-derived.
         adjustOrders();
      }
      if (od.is(entryOrderId, stopOrderId)) {
         updateOpenRisk();
      }
   }

   @Override
   public void orderIdChanged(String oldId, String newId) {
      // Keeps the stored ids valid when an order is given a new id; at most one of the three
      // branches applies per call.
      if (CommonUtil.equal(oldId, entryOrderId)) {
         entryOrderId = newId;
      }
      else if (CommonUtil.equal(oldId, stopOrderId)) {
         stopOrderId = newId;
      }
      else if (profitOrderIds.contains(oldId)) {
         profitOrderIds.remove(oldId);
         profitOrderIds.add(newId);
      }
   }

   public void setManualMode(boolean flag) {
      this.manualMode = flag;
   }

   public void setStopLocked(boolean b) {
      this.stopLocked = b;
   }

   public boolean isStopLocked() {
      return stopLocked;
   }

   /**
    * Sets the variable used to compute the stop price and updates the stop order
    */
   public void setVariable(OFAEnums.VPVariable var, int offset, int ticks) {
      // Rebinds the stop to a variable and pushes the new price to the live stop. For ENTRY_PRICE,
      // ticks is applied with its sign, unlike in computePrice. For example, a long entry at
      // 100.00 with ticks −4 and tick size 0.25 gives 99.00.
      float stopPrice = computePrice(var, offset, ticks);
      if (var == OFAEnums.VPVariable.ENTRY_PRICE) {
         float tickSize = (float) ticker.getTickSize();
         float entryPrice = getEntryPrice();

         if (longTrade) {
            stopPrice = entryPrice + ticks * tickSize;
         }
         else {
            stopPrice = entryPrice - ticks * tickSize;
         }
         stopPrice = getInstrument().round(stopPrice);
      }
      // Stored before the early return, so getStopPrice uses the new binding even when no order is
      // changed now.
      priceVariable = var;
      priceVariableOffset = offset;
      priceVariableTicks = ticks;
      variableEntrySet = true;
      // A zero price, for example when no study is selected, or an inactive strategy leaves the
      // orders untouched.
      if (stopPrice == 0 || !active) return;

      this.lastStopPrice = stopPrice;
      MWOrder stop = OrderDirectory.findOrder(stopOrderId);
      if(stop == null) return;
      // Modifies only when the price differs from both the stop's current and pending prices and
      // no update is already running.
      if (stop.isActive() && stopPrice != stop.getAuxPrice() && stopPrice != stop.getAdjustedAuxPrice() && !stop.isUpdateInProgress()) {
         // Before the fill, a new stop distance changes the size. Both orders take the new
         // quantity; the entry is modified here, and the stop carries its new quantity in the
         // modify below.
         if (!filled) {
            MWOrder buy = OrderDirectory.findOrder(entryOrderId);
            boolean buyActive = buy != null && buy.isActive() && !buy.isUpdateInProgress();
            int qty = quantity;
            if (buyActive) {
               qty = calcQuantity(getEntryPrice(), stopPrice);
            }
            if (qty != quantity && buy != null) { // Quantity changed
               quantity = qty;
               buy.setAdjustedQuantity(qty);
               stop.setAdjustedQuantity(qty);
               ServiceManager.modifyOrder(buy, getChart());
            }
         }
         if (!stopLocked) { // If stop locked, this value is only used to potentially adjust quantity
            stop.setAdjustedAuxPrice(stopPrice);
         }
         ServiceManager.modifyOrder(stop, getChart());
      }
   }

   /**
    * Re-derives entry, stop and quantity and sends only the changes to orders that can be
    * modified. Nested calls return at once while it runs, including one from orderModified.
    */
   public void adjustOrders() {
      if (!active) return;
      MWOrder buy = OrderDirectory.findOrder(entryOrderId);
      MWOrder stop = OrderDirectory.findOrder(stopOrderId);
      if (!active || adjusting) return;
      adjusting = true;
      try {
         int newQuantity = quantity;
         boolean qtyChanged = false;

         float entryPrice = getEntryPrice();
         float stopPrice = getStopPrice();

         boolean buyActive = buy != null && buy.isActive() && !buy.isUpdateInProgress();
         boolean stopActive = stop != null && stop.isActive() && !stop.isUpdateInProgress();

         // Quantity is recomputed only when both legs can be changed; otherwise the current size
         // stays.
         if (buyActive && stopActive) {
            newQuantity = calcQuantity(entryPrice, stopPrice);
            qtyChanged = newQuantity != quantity;
         }
         quantity = newQuantity;

         if (buyActive && buy != null) {
            float tickSize = (float) ticker.getTickSize();
            // Stop distance in whole ticks. For example, an entry of 100.00 and a stop of 98.75 at
            // a 0.25 tick give 5. Exceeding the enabled maximum, or falling below the minimum,
            // cancels the strategy and shows a message.
            int distTicks = Math.round(Math.abs(entryPrice - stopPrice) / tickSize);
            CompositeGraph panel = chartContext;
            if (settings.isMaxStopEnabled() && distTicks > settings.getMaxStopTicks()) {
               cancel();
               UIUtil.runLater((Runnable) () -> panel.showMessage("TITLE_MAX_STOP_EXCEEDED", "MSG_MAX_STOP_EXCEEDED"));
               return;
            }
            if (distTicks < settings.getMinStopTicks()) {
               cancel();
               UIUtil.runLater((Runnable) () -> panel.showMessage("TITLE_MIN_STOP_EXCEEDED", "MSG_MIN_STOP_EXCEEDED"));
               return;
            }

            if (qtyChanged) {
               buy.setAdjustedQuantity(newQuantity);
               if (stop != null) stop.setAdjustedQuantity(newQuantity);
            }
            // A limit entry is repriced through its limit price, others through the aux price. An
            // aux price of 0 is never overwritten.
            if (buy.isLimit()) {
               if (entryPrice != buy.getLimitPrice()) {
                  buy.setAdjustedLimitPrice(entryPrice);
               }
            }
            else {
               if (buy.getAuxPrice() != 0 && entryPrice != buy.getAuxPrice()) {
                  buy.setAdjustedAuxPrice(entryPrice);
               }
            }
            // Sends a modify only when one of the changes above actually set an adjustment.
            if (buy.isAdjusted() && !buy.isUpdateInProgress()) {
               ServiceManager.modifyOrder(buy, getChart());
            }
         }
         if (stopActive && stop != null) {
            if (qtyChanged) {
               stop.setAdjustedQuantity(newQuantity);
            }
            // A locked stop keeps its price but still follows quantity changes.
            if (stopPrice != stop.getAuxPrice() && !stopLocked) {
               stop.setAdjustedAuxPrice(stopPrice);
            }
            if (stop.isAdjusted() && !stop.isUpdateInProgress()) {
               ServiceManager.modifyOrder(stop, getChart());
            }
         }
      }
      finally {
         adjusting = false;
      }
   }

   /**
    * While the entry is unfilled, counts bars opened after the entry bar and closes the strategy
    * once the count reaches the configured limit. For example, with entry bar E followed by B1 and
    * B2, the opening of B3 walks B2 and B1 and stops at E, giving a count of 2.
    */
   public void onBarOpen(BaseBar bar) {
      if (!settings.isAutoCancelBarsEnabled() || filled || bar == null) return;
      BaseBar prev = bar.getPreviousBar();
      int count = 0;
      while (prev != null && prev.getStartTime() > entryTime) {
         prev = prev.getPreviousBar();
         count++;
      }
      if (count >= settings.getAutoCancelBars()) {
         CommonUtil.logger.info("OFAStrategy::onBarOpen() auto cancelling after: " + count + " bars");
         close();
      }
   }

   /**
    * Recalculates the open risk for the strategy
    */
   private void updateOpenRisk() {
      // Open risk is the converted PnL of a move from entry to stop for the open quantity, or the
      // full quantity before the fill, less commission. For example, −250 on 100 units with a 0.02
      // commission gives −252. The sign is flipped for shorts, positive results are clamped to 0,
      // and an inactive strategy reports 0. A missing account returns without publishing.
      double val = 0;
      if (active) {
         Account account = getAccount();
         if (account == null) return;
         int qty = openQuantity;
         if (!filled) qty = quantity;
         val = getInstrument().calcPnLAndConvert(getEntryPrice(), getStopPrice(), qty, account.getBaseCurrency());
         if (!longTrade) val *= -1;
         val = CommonUtil.roundValue(val - Math.abs(settings.getCommission() * qty), 2);
      }
      if (val > 0) val = 0;
      openRiskProperty.set(val);
      firePropertyChange("openRisk", -1.0, getOpenRisk());
   }

   /**
    * Returns the current entry price for the strategy
    */
   public float getEntryPrice() {
      // Precedence: the average fill once filled, then a fixed pending price, then the entry
      // variable with entryOffset as ticks.
      if (filled) return avgFillPrice;
      else if (pendingEntryPrice != 0) return pendingEntryPrice;
      return computePrice(entryVariable, 0, entryOffset);
   }

   /**
    * returns the current stop price for the strategy
    **/
   public float getStopPrice() {
      // A locked stop reports the live stop order's price while that order is active, and falls
      // through to the derived price otherwise.
      if (stopLocked) {
         MWOrder stop = OrderDirectory.findOrder(stopOrderId);
         if (stop != null && stop.isActive()) {
            return stop.getAuxPrice();
         }
      }
      // Variable-bound stops ratchet: a long stop never moves down and a short stop never moves
      // up. In manual mode, any variable other than TICKS is returned as computed.
      if (variableEntrySet) {
         float price = computePrice(priceVariable, priceVariableOffset, priceVariableTicks);
         if (manualMode && priceVariable != OFAEnums.VPVariable.TICKS) return price;
         else if (longTrade && lastStopPrice > price) price = lastStopPrice;
         else if (!longTrade && lastStopPrice != 0 && lastStopPrice < price) price = lastStopPrice;
         lastStopPrice = price;
         return price;
      }
      float price = computeStopPrice(settings.getSizeOff(), settings.getSizeOffStdDev(), settings.getOffsetTicks());
      if (filled && settings.getSizeOff() == OFAEnums.StopVariable.TICKS) {
         // If we're trailing the stop we don't want to recompute initial stop each time, so just use the lastStopPrice
         price = lastStopPrice;
      }

      float tickSize = (float) ticker.getTickSize();
      // Before the fill the initial stop is returned as computed and remembered as the base for
      // later ratcheting.
      if (!filled) {
         lastStopPrice = price;
         return lastStopPrice;
      }

      // Determine if there is any Trail Ticks Step rules
      boolean trailStopTicks = false;
      // Notes whether any ladder step trails by ticks, because that re-enables ratcheting in
      // manual mode.
      if (stopLadder != null) {
         for (Iterator it = stopLadder.getSteps().iterator(); it.hasNext();) {
            MgmtStep step = (MgmtStep) it.next();
            if (step.getStopMove() == OFAEnums.StopVariable.TICKS) {
               trailStopTicks = true;
            }
         }
      }
      // Check to make sure we only update this if we are not in manual mode or there is a trail stop ticks step
      if (!manualMode || trailStopTicks) {
         if (longTrade && lastStopPrice > price) price = lastStopPrice;
         else if (!longTrade && lastStopPrice != 0 && lastStopPrice < price) price = lastStopPrice;
      }

      // Falls back to the midpoint when no last trade price is available.
      float curPrice = ticker.getLastPrice();
      if (curPrice == 0) curPrice = ticker.getMidpoint();
      // Process the stop management ladder if there is one
      if (stopLadder != null && filled && riskPerShare != 0) {
         // Profit measured in multiples of the initial risk. For example, a long filled at 100.00
         // with 0.50 risk and a current price of 101.00 gives 2.0, so every step with a ratio up
         // to 2.0 counts as triggered.
         double ratio = CommonUtil.roundValue((longTrade ? curPrice - avgFillPrice : avgFillPrice - curPrice) / riskPerShare, 3);
         // Loop over each step and add to triggeredStops if this one is now triggered
         for (Iterator it = stopLadder.getSteps().iterator(); it.hasNext();) {
            MgmtStep step = (MgmtStep) it.next();
            if (ratio >= step.getRatio()) {
               triggeredStops.add(step);
            }
         }
         // In automatic mode the most protective triggered level wins: the highest for longs, the
         // lowest for shorts. In manual mode the last value in triggeredStops wins.
         for (MgmtStep step : (List<MgmtStep>) triggeredStops.values()) {
            float newPrice = computeStopPrice(step.getStopMove(), step.getStopMoveStdDev(), step.getOffsetTicks());
            if (manualMode) price = newPrice; // Just take the latest triggered stop in manual mode
            else if (longTrade && newPrice > price) price = newPrice;
            else if (!longTrade && newPrice < price) price = newPrice;
         }
      }
      // A stop at or beyond the current price would be crossed at once, so the previous stop is
      // kept. For example, a long with price at 100.00 and a candidate stop at 100.25 gives −1
      // tick.
      int distTicks = Math.round((longTrade ? curPrice - price : price - curPrice) / tickSize);
      if (distTicks <= 0) price = lastStopPrice;
      distTicks = Math.round((longTrade ? curPrice - price : price - curPrice) / tickSize);
      lastStopPrice = price;
      return lastStopPrice;
   }


   /**
    * Computes the stop price using the specified variable and offset ticks
    */
   private float computeStopPrice(OFAEnums.StopVariable var, int stdDev, int offset) {
      OFAEnums.VPVariable vpVar = var.getVariable(longTrade);
      return computePrice(vpVar, stdDev, offset);
   }

   /**
    * Returns a price rounded by the account instrument, or 0 when a study is needed but none is
    * selected. TICKS offsets from the entry before the fill and from the current price after it,
    * always toward the losing side; for example, a long at 100.00 with offset 8 and a 0.25 tick
    * gives 98.00. ENTRY_PRICE offsets toward the winning side. MANUAL returns the live stop's
    * price unrounded. Other variables read the study value and apply a signed tick offset.
    */
   private float computePrice(OFAEnums.VPVariable var, int stdDev, int offset) {
      float price = 0;
      float tickSize = (float) ticker.getTickSize();
      if (var == OFAEnums.VPVariable.TICKS) {
         float entryPrice;
         if (!filled) entryPrice = getEntryPrice();
         else {
            entryPrice = ticker.getLastPrice();
            if (entryPrice == 0) entryPrice = ticker.getMidpoint();
         }
         if (longTrade) price = entryPrice - (Math.abs(offset) * tickSize);
         else price = entryPrice + (Math.abs(offset) * tickSize);
      }
      else if (var == OFAEnums.VPVariable.ENTRY_PRICE) {
         float entryPrice = getEntryPrice();
         if (longTrade) price = entryPrice + (Math.abs(offset) * tickSize);
         else price = entryPrice - (Math.abs(offset) * tickSize);
      }
      else if (var == OFAEnums.VPVariable.MANUAL) {
         MWOrder stop = OrderDirectory.findOrder(stopOrderId);
         if (stop != null && stop.isActive()) {
            return stop.getAuxPrice();
         }
      }
      else {
         VolumeProfileStudy2 listener = getStrategyListener();
         if (listener == null) return 0;
         price = listener.computeValue(var, stdDev);
         if (longTrade) {
            price = price + (offset * tickSize);
         }
         else {
            price = price - (offset * tickSize);
         }
      }
      return getInstrument().round(price);
   }

   /**
    * The chart's selected study, cast to a volume profile study; null once destroy has cleared
    * chartContext.
    */
   private VolumeProfileStudy2 getStrategyListener() {
      return chartContext == null ? null : (VolumeProfileStudy2) chartContext.getSelectedStudyProperty().get();
   }

   /**
    * Clears active on every call, so pending tasks and callbacks see the strategy as inactive.
    * Only the first call schedules cancellation of the entry, stop and profit orders, files the
    * strategy as closed unless it was cancelled, and then destroys it.
    */
   private void close() {
      active = false;
      if (closing) return;
      closing = true;

      triggeredStops.clear();

      Globals.executeTask(() -> {
         CommonUtil.logger.info("OFAStrategy::closeStrategy() closing strategy");
         killOrder(OrderDirectory.findOrder(entryOrderId));
         killOrder(OrderDirectory.findOrder(stopOrderId));
         for (String id : (List<String>) profitOrderIds.values()) {
            MWOrder order = OrderDirectory.findOrder(id);
            if (order != null) {
               killOrder(order);
            }
            else {
               CommonUtil.logger.info("OFAStrategy::closeStrategy() profit order not found or not active: " + id + " " + order);
            }
         }
         if (state != OFAEnums.StrategyState.CANCELLED && !closedStrategies.contains(this)) {
            closedStrategies.add(this);
         }
         destroy();
      });
   }

   /**
    * Cancels an active order through the chart and a rejected one without it. Exceptions are
    * printed rather than thrown, so the remaining orders in close still get processed.
    */
   private void killOrder(MWOrder od) {
      try {
         if (od == null) return;
         if (od.isActive()) {
            CommonUtil.logger.info("OFAStrategy::killOrder() cancelling order: " + od);
            ServiceManager.cancelOrder(od, getChart());
         }
         if (od.isRejected()) {
            CommonUtil.logger.info("OFAStrategy::killOrder() cancelling rejected order: " + od);
            ServiceManager.cancelOrder(od, null);
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   private OfaAlgoXPanel getChart() {
      OfaAlgoXPanel p = (OfaAlgoXPanel) chartRef.get();
      if (p == null || p.isDestroyed()) return null;
      return p;
   }

   /**
    * Sums open risk of active strategies on the given account, or on all accounts when accID is
    * empty. Each term is zero or negative.
    */
   public static double totalOpenRisk(String accID) {
      double total = 0;
      for (Iterator it = activeStrategies.iterator(); it.hasNext();) {
         OfaStrategy s = (OfaStrategy) it.next();
         if (!CommonUtil.isEmpty(accID) && !CommonUtil.equal(accID, s.accountId)) continue;
         total += s.getOpenRisk();
      }
      return total;
   }

   public static ObservableList<OfaStrategy> getActiveStrategies() {
      return activeStrategies;
   }

   public static ObservableList getClosedStrategies() {
      return closedStrategies;
   }

   /**
    * Matches the ticker by identity and iterates a copy of the active list; an empty account id
    * matches every account.
    */
   public static List getStrategies(String accountId, Ticker ticker) {
      List list = new ArrayList();
      for (OfaStrategy s : new ArrayList<OfaStrategy>(activeStrategies)) {
         if (s.ticker != ticker) continue;
         if (!CommonUtil.isEmpty(accountId) && !CommonUtil.equal(accountId, s.accountId)) continue;
         list.add(s);
      }
      return list;
   }

   /**
    * Iterates copies because destroy removes entries from activeStrategies. Matching strategies
    * are unregistered and dropped from both lists; their orders are not cancelled here.
    */
   public static void destroyAccountStrategies(String accountId) {
      for (OfaStrategy s : new ArrayList<OfaStrategy>(activeStrategies)) {
         if (CommonUtil.equal(accountId, s.accountId)) {
            s.destroy();
         }
      }
      for (OfaStrategy s : new ArrayList<OfaStrategy>(closedStrategies)) {
         if (CommonUtil.equal(accountId, s.accountId)) {
            closedStrategies.remove(s);
         }
      }
   }
}
