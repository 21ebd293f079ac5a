package app.accounts;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.TestWorkspace.quote;

import app.dom.DomPanel2;
import app.ui.OrderQuantitySpinner;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderCombo;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * The rules order entry rests on, through the panels' own calls, in a replay account: a bracket
 * from a panel, a working stop moved in the order ticket, the DOM's cancel-all, a partial close in
 * the close-position dialog, and the quantity spinner's step and limits.
 */
class OrderRulesTest {
  @TempDir static Path dir;
  static ReplayAccount account;

  @BeforeAll
  static void workspace() {
    TestWorkspace.open(dir, "orderrules");
    account = TestWorkspace.replayAccount();
  }

  static <T> List<T> nodes(Node root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) found.add(type.cast(root));
    if (root instanceof Parent) for (Node n : ((Parent) root).getChildrenUnmodifiable()) found.addAll(nodes(n, type));
    return found;
  }

  static DomPanel2 dom(LiveTicker t) throws Exception {
    DomPanel2 dom = Fx.call(() -> new DomPanel2(t.getInstrument()));
    Fx.run(() -> dom.accountProperty().set(account));
    Fx.run(() -> {}); // the quantity takes the instrument's default
    return dom;
  }

  @Test
  void aBracketFromAPanelSendsStopAndTargetWithTheEntryAndTheFilledLegCancelsTheOther() throws Exception {
    LiveTicker t = quote("BRKZ5", 99.75f, 100f);
    DomPanel2 s = dom(t);
    // the chart window's "buy market, stop and limit" action on the selected panel
    List<MWOrder> sent = ServiceManager.submitCombo(Enums$OrderCombo.MKT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY,
        s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s);
    assertEquals(3, sent.size(), sent.toString());
    MWOrder entry = sent.get(0), stop = sent.get(1), target = sent.get(2);
    assertTrue(entry.isFilled());
    assertEquals(1f, Positions.getPosition(t.getInstrument(), account));
    assertTrue(stop.isActive() && stop.isStop() && stop.isSell() && stop.getTriggerPrice() < 99.75f, stop.toString());
    assertTrue(target.isActive() && target.isLimit() && target.isSell() && target.getLimitPrice() > 100f, target.toString());
    assertEquals(stop.getOCAId(), target.getOCAId());

    t.update(TickType.LAST_PRICE, target.getLimitPrice());
    assertTrue(target.isFilled());
    assertTrue(stop.isCancelled(), "the stop goes when the target fills");
    t.update(TickType.LAST_PRICE, stop.getTriggerPrice());
    assertEquals(0f, Positions.getPosition(t.getInstrument(), account));
    assertEquals(target.getLimitPrice() - 100, Positions.getRealizedPL(t.getInstrument(), account), 1e-6);
  }

  @Test
  void aWorkingStopMovedInTheOrderTicketTriggersAtItsNewPrice() throws Exception {
    LiveTicker t = quote("MODZ5", 99.75f, 100f);
    MWOrder stop = OrderDirectory.createStopOrder(account.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 2, 102);
    ServiceManager.submitOrder(stop, null);
    OrderTicketDialog ticket = Fx.call(() -> new OrderTicketDialog(stop)); // the orders panel's click on the order
    Fx.run(() -> {
      Spinner stopPrice = nodes(ticket.getContentPane(), Spinner.class).get(2); // quantity, limit, stop
      assertEquals(102.0, stopPrice.getValue());
      stopPrice.getValueFactory().setValue(104.0);
      ticket.getOkButton().fire();
    });
    t.update(TickType.LAST_PRICE, 103f);
    assertTrue(stop.isActive(), "not triggered below its new price");
    t.update(TickType.LAST_PRICE, 104f);
    assertTrue(stop.isFilled());
    assertEquals(104f, stop.getAvgFillPrice());
  }

  @Test
  void theDomCancelAllCancelsTheWorkingOrdersOfItsAccountInItsInstrumentOnly() throws Exception {
    LiveTicker t = quote("CXLZ5", 99.75f, 100f), elsewhere = quote("CXLH6", 99.75f, 100f);
    ReplayAccount other = TestWorkspace.replayAccount();
    MWOrder buy = OrderDirectory.createLimitOrder(account.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 98);
    MWOrder sell = OrderDirectory.createLimitOrder(account.getAccountID(), t, Enums$OrderAction.SELL, Enums$TIF.DAY, 1, 103);
    MWOrder othersBuy = OrderDirectory.createLimitOrder(other.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 98);
    MWOrder buyElsewhere = OrderDirectory.createLimitOrder(account.getAccountID(), elsewhere, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 98);
    for (MWOrder o : List.of(buy, sell, othersBuy, buyElsewhere)) ServiceManager.submitOrder(o, null);
    DomPanel2 dom = dom(t);
    CacheEntry.cancelAll(dom.getTradeInstrument(), dom.getAccount(), dom); // the Cancel All button
    assertTrue(buy.isCancelled() && sell.isCancelled());
    assertTrue(othersBuy.isActive() && buyElsewhere.isActive());
    t.update(TickType.LAST_PRICE, 97f);
    assertFalse(buy.isFilled());
    assertTrue(othersBuy.isFilled());
    assertEquals(0f, Positions.getPosition(t.getInstrument(), account));
  }

  @Test
  void theClosePositionDialogClosesTheQuantityEnteredAtMarket() throws Exception {
    LiveTicker t = quote("CLSZ5", 99.75f, 100f);
    ServiceManager.buyMarket(t, account, 4, Enums$TIF.DAY, null, null);
    Position position = Positions.findByInstrument(t.getInstrument(), account.getAccountID());
    t.update(TickType.LAST_PRICE, 101f);
    ClosePositionDialog dialog = Fx.call(() -> new ClosePositionDialog(position, Enums$OrderType.MKT)); // the positions panel's click
    java.lang.reflect.Field f = ClosePositionDialog.class.getDeclaredField("modifyButton");
    f.setAccessible(true);
    List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
    Fx.run(() -> Thread.currentThread().setUncaughtExceptionHandler((th, e) -> errors.add(e)));
    t.update(TickType.BID_PRICE, 100.5f); // a quote while the dialog is open
    Fx.run(() -> {
      OrderQuantitySpinner quantity = nodes(dialog.getContentPane(), OrderQuantitySpinner.class).get(0);
      assertEquals(4f, quantity.getQuantity(), "the whole position first");
      quantity.setQuantity(1);
      ((Button) f.get(dialog)).fire();
    });
    for (int i = 0; i < 100 && Positions.getPosition(t.getInstrument(), account) == 4; i++) Thread.sleep(20);
    assertEquals(3f, Positions.getPosition(t.getInstrument(), account));
    assertEquals(1.0, position.getPnl(), 1e-6, "the closed lot's profit, sold at 101");
    Fx.run(() -> {}); // the positions list refreshed after the fill: the position is chosen again
    assertEquals(List.of(), errors);
  }

  @Test
  void theClosePositionDialogOfANetPositionOpensAndClosesAtMarket() throws Exception {
    LiveTicker t = quote("NETZ5", 99.75f, 100f);
    ServiceManager.buyMarket(t, account, 2, Enums$TIF.DAY, null, null);
    PositionSummary summary = Positions.getSummary(t.getInstrument(), account.getAccountID());
    List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
    Fx.run(() -> Thread.currentThread().setUncaughtExceptionHandler((th, e) -> errors.add(e)));
    ClosePositionDialog dialog = Fx.call(() -> new ClosePositionDialog(summary, Enums$OrderType.MKT)); // the positions panel's summary row
    java.lang.reflect.Field f = ClosePositionDialog.class.getDeclaredField("modifyButton");
    f.setAccessible(true);
    Fx.run(() -> {
      nodes(dialog.getContentPane(), OrderQuantitySpinner.class).get(0).setQuantity(1);
      ((Button) f.get(dialog)).fire();
    });
    for (int i = 0; i < 100 && Positions.getPosition(t.getInstrument(), account) == 2; i++) Thread.sleep(20);
    assertEquals(1f, Positions.getPosition(t.getInstrument(), account));
    assertEquals(List.of(), errors, "the spinners take their prices");
  }

  @Test
  void theQuantitySpinnerStepsByTheInstrumentsIncrementFromItsMinimum() throws Exception {
    MWInstrument future = quote("QTYZ5", 99.75f, 100f).getInstrument();
    OrderPreset preset = new OrderPreset(future);
    preset.setQuantityInc(5);
    preset.setQuantity(10);
    app.events2.OrderPresets.add(preset);
    MWInstrument coin = MWInstrument.create(new MWInstrument("XBTQ", Enums$InstrumentType.CRYPTO_CURRENCY, "Kraken", "USD"));
    coin.setQuantityInc(0.01);
    Fx.run(() -> {
      OrderQuantitySpinner lots = new OrderQuantitySpinner(future);
      assertEquals(10f, lots.getQuantity(), "the preset's quantity first");
      lots.getSpinner().increment(1);
      assertEquals(15f, lots.getQuantity());
      lots.getSpinner().decrement(5);
      assertEquals(5f, lots.getQuantity(), "not below one increment");

      OrderQuantitySpinner coins = new OrderQuantitySpinner(coin);
      SpinnerValueFactory.DoubleSpinnerValueFactory f = (SpinnerValueFactory.DoubleSpinnerValueFactory) coins.getSpinner().getValueFactory();
      assertEquals(0.01, f.getMin(), 1e-6);
      assertEquals(0.01, f.getAmountToStepBy(), 1e-6);
      assertTrue(f.getMax() >= 999999);
      coins.getSpinner().increment(2);
      assertEquals(0.03f, coins.getQuantity(), 1e-6);
    });
  }

  @Test
  void theGeneralPresetsQuantityIsTheDefaultOfAPanelWithNoInstrument() throws Exception {
    OrderPresetSettingsDialog general = Fx.call(OrderPresetSettingsDialog::new); // Action.EDIT_GENERAL_ORDER_PRESETS
    Fx.run(() -> {
      nodes(general.getContentPane(), Spinner.class).get(0).getValueFactory().setValue(7);
      general.getOkButton().fire();
    });
    DomPanel2 dom = Fx.call(() -> new DomPanel2(null));
    java.lang.reflect.Field f = DomPanel2.class.getDeclaredField("orderQuantity");
    f.setAccessible(true);
    Fx.run(() -> assertEquals(7, ((OrderQuantitySpinner) f.get(dom)).getSpinner().getValue()));
  }
}
