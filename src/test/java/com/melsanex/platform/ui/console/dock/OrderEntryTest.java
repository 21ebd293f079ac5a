package com.melsanex.platform.ui.console.dock;

import static org.junit.jupiter.api.Assertions.*;

import app.accounts.AccountActionDialog;
import app.accounts.AccountSelector;
import app.accounts.OrderTicketDialog;
import app.accounts.ReplayAccountAction;
import app.accounts.TradeCopierAccountAction;
import app.ui.InstrumentPicker;
import app.ui.OrderQuantitySpinner;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import copier.TradeCopierAccount;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * Order entry without a broker: an order typed into the order ticket goes to the replay account,
 * fills when the price reaches it, and the orders and positions panels show the order, the
 * position and its profit.
 */
class OrderEntryTest {

  static <T> List<T> nodes(Node root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) found.add(type.cast(root));
    if (root instanceof Parent) for (Node n : ((Parent) root).getChildrenUnmodifiable()) found.addAll(nodes(n, type));
    return found;
  }

  @Test
  void aTicketOrderFillsInTheReplayAccountAndThePanelsShowIt(@TempDir Path dir) throws Exception {
    TestWorkspace.open(dir, "ordertest");
    MWInstrument es = new MWInstrument("ESZ5", Enums$InstrumentType.FUTURE, "CME", "USD");
    es.setMinTick(0.25);
    MWInstrument instr = MWInstrument.create(es);
    LiveTicker ticker = LiveTicker.get(instr);
    ReplayAccount account = TestWorkspace.replayAccount();
    ticker.update(TickType.LAST_PRICE, 100f);

    OrdersPanel orders = Fx.call(OrdersPanel::new);
    DockConsole positions = Fx.call(DockConsole::new);
    OrderTicketDialog ticket = Fx.call(() -> new OrderTicketDialog(null));
    Fx.run(() -> {
      nodes(ticket.getContentPane(), AccountSelector.class).get(0).setAccount(account);
      nodes(ticket.getContentPane(), InstrumentPicker.class).get(0).setInstrument(instr);
      List<Spinner> spinners = nodes(ticket.getContentPane(), Spinner.class); // quantity, limit, stop
      spinners.get(0).getValueFactory().setValue(3.0);
      spinners.get(1).getValueFactory().setValue(99.5);
      ticket.getOkButton().fire();
    });
    MWOrder order = OrderDirectory.byAccount(account, null).get(0);
    assertEquals(Enums$OrderAction.BUY, order.getAction());
    assertEquals(Enums$OrderType.LMT, order.getType());
    assertEquals(3f, order.getQuantity());
    assertTrue(order.isActive(), "working at 99.5 while the price is 100");
    Fx.run(() -> {});
    assertEquals(List.of(order), orders.openTable.getBeans());

    ticker.update(TickType.LAST_PRICE, 99.5f);
    assertTrue(order.isFilled());
    assertEquals(99.5f, order.getAvgFillPrice());
    ticker.update(TickType.LAST_PRICE, 101f);
    Fx.run(() -> {});
    assertEquals(List.of(order), orders.filledTable.getBeans());
    assertTrue(orders.openTable.getBeans().isEmpty());
    List<Position> open = positions.openTable.getBeans();
    assertEquals(1, open.size(), open.toString());
    assertEquals(account.getAccountID(), open.get(0).getAccountId());
    assertEquals(3.0, open.get(0).getQuantity());
    assertEquals(3 * 1.5, open.get(0).getUnrealizedPnL(), 1e-6);
  }

  /** A quantity spinner rebuilt for another instrument still reports its focus and keeps the quantity typed in it */
  @Test
  void aRebuiltQuantitySpinnerTracksItsFocus(@TempDir Path dir) throws Exception {
    TestWorkspace.open(dir, "qtytest");
    OrderQuantitySpinner qty = Fx.call(() -> new OrderQuantitySpinner(MWInstrument.create(new MWInstrument("QTYZ5", Enums$InstrumentType.FUTURE, "CME", "USD"))));
    TextField other = new TextField();
    Fx.run(() -> {
      Stage w = new Stage();
      w.setScene(new Scene(new HBox(qty, other)));
      w.show();
      qty.setInstrument(MWInstrument.create(new MWInstrument("QTYH6", Enums$InstrumentType.FUTURE, "CME", "USD"))); // rebuilds the spinner later
    });
    Fx.run(() -> {
      qty.getSpinner().requestFocus();
      assertTrue(qty.focusedProperty2().get());
      qty.getSpinner().getEditor().setText("7");
      other.requestFocus();
      assertFalse(qty.focusedProperty2().get());
      assertEquals(7f, qty.getQuantity());
    });
  }

  /** A trade panel's time in force, saved with its page, comes back when the page is read again */
  @Test
  void aTradePanelKeepsItsTimeInForce(@TempDir Path dir) throws Exception {
    TestWorkspace.open(dir, "tiftest");
    MWInstrument instr = MWInstrument.create(new MWInstrument("TIFZ5", Enums$InstrumentType.FUTURE, "CME", "USD"));
    orderbook.TradePanel panel = Fx.call(() -> new orderbook.TradePanel(instr)), read = Fx.call(() -> new orderbook.TradePanel(instr));
    Fx.run(() -> {
      panel.getTifProperty().set(Enums$TIF.IOC);
      read.fromJSON(new org.json.JSONObject(panel.toJSON()));
    });
    assertEquals(Enums$TIF.IOC, read.getTif());
  }

  /** Names the account in its window (as the console shows it) and presses OK */
  static <W extends AccountActionDialog> W nameAccount(W window, String name) throws Exception {
    Fx.run(() -> {
      nodes(window.getMainPane(), TextField.class).get(0).setText(name);
      nodes(window.getMainPane(), Button.class).get(0).fire(); // OK
    });
    return window;
  }

  @Test
  void newReplayAndCopyTradeAccountsTradeUnderTheirNamesAndTheCopierFollowsItsLead(@TempDir Path dir) throws Exception {
    TestWorkspace.open(dir, "accounttest");
    LiveTicker t = TestWorkspace.quote("CPYZ5", 99.75f, 100f);
    MWInstrument instr = t.getInstrument();
    // Action.NEW_REPLAY_ACCOUNT and NEW_COPY_TRADE_ACCOUNT (chart window, accounts panel)
    Account lead = nameAccount(Fx.call(() -> new ReplayAccountAction(new ReplayAccount())), "Practice").getAccount();
    TradeCopierAccountAction copierWindow = Fx.call(() -> new TradeCopierAccountAction(new TradeCopierAccount()));
    Fx.run(() -> nodes(copierWindow.getMainPane(), ComboBox.class).get(0).setValue(lead));
    Account follower = nameAccount(copierWindow, "Follower").getAccount();
    assertEquals("Practice", lead.getAccountName());
    assertEquals("Follower", follower.getAccountName());
    assertSame(lead, ServiceManager.getAccount(lead.getAccountID()));
    assertSame(follower, ServiceManager.getAccount(follower.getAccountID()));
    assertSame(lead, follower.getLeadAccount(), "the panels set to the copier trade its lead");

    MWOrder buy = ServiceManager.buyMarket(t, lead, 2, Enums$TIF.DAY, null, null);
    assertTrue(buy.isFilled(), "the replay account trades");
    assertEquals(2f, Positions.getPosition(instr, follower), "the copy filled too");
    MWOrder limit = OrderDirectory.createLimitOrder(lead.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 98);
    ServiceManager.submitOrder(limit, null);
    MWOrder copy = OrderDirectory.byAccount(follower, null).stream().filter(MWOrder::isActive).findFirst().get();
    assertEquals(98f, copy.getLimitPrice());
    limit.setAdjustedLimitPrice(98.5f);
    ServiceManager.modifyOrder(limit, null);
    assertEquals(98.5f, copy.getLimitPrice());
    ServiceManager.cancelOrder(limit, null);
    assertTrue(copy.isCancelled());
    for (Account a : List.of(lead, follower)) { // the other case's panels show all accounts
      OrderDirectory.removeByAccount(a.getAccountID());
      Positions.removeByAccount(a.getAccountID());
    }
  }
}
