package com.melsanex.platform.ui.console.dock;

import static org.junit.jupiter.api.Assertions.*;

import app.accounts.AccountSelector;
import app.accounts.OrderTicketDialog;
import app.ui.InstrumentPicker;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Spinner;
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
}
