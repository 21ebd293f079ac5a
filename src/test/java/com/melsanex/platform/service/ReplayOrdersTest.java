package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Commission;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ReplayAccount;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.TestWorkspace;

/** Orders without a broker: a replay account's orders are filled against the prices, and its position and P&L follow. */
class ReplayOrdersTest {
  @TempDir Path dir;
  ReplayAccount acct;

  @BeforeEach
  void account() {
    TestWorkspace.folders(dir);
    acct = TestWorkspace.replayAccount();
  }

  @AfterEach
  void removeAccount() { ServiceManager.removeAccount(acct); }

  @Test
  void ordersFillAgainstThePricesAndThePositionFollows() {
    MWInstrument inst = new MWInstrument("RPLT", Enums$InstrumentType.STOCK, "NYSE", "USD");
    LiveTicker t = LiveTicker.get(inst);
    boolean immediate = Account.isFillMarketImmediate();
    Account.setFillMarketImmediate(false);
    try {
      t.update(TickType.LAST_PRICE, 100f);
      MWOrder buy = ServiceManager.buyMarket(t, acct, 10, Enums$TIF.DAY, null, null);
      assertTrue(buy.isActive());
      t.update(TickType.LAST_PRICE, 101f);
      assertTrue(buy.isFilled());
      assertEquals(101f, buy.getAvgFillPrice());
      assertEquals(10f, Positions.getPosition(inst, acct));

      MWOrder target = OrderDirectory.createLimitOrder(acct.getAccountID(), t, Enums$OrderAction.SELL, Enums$TIF.DAY, 10, 105);
      MWOrder dip = OrderDirectory.createLimitOrder(acct.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 5, 95);
      ServiceManager.submitOrder(target, null);
      ServiceManager.submitOrder(dip, null);
      t.update(TickType.LAST_PRICE, 104f);
      assertFalse(target.isFilled());
      assertEquals(30.0, Positions.getPL(inst, acct), 1e-6);

      ServiceManager.cancelOrder(dip, null);
      t.update(TickType.LAST_PRICE, 94f);
      assertTrue(dip.isCancelled());
      assertEquals(0f, dip.getFilled());
      assertEquals(10f, Positions.getPosition(inst, acct));

      t.update(TickType.LAST_PRICE, 105f);
      assertTrue(target.isFilled());
      assertEquals(0f, Positions.getPosition(inst, acct));
      assertEquals(40.0, Positions.getRealizedPL(inst, acct), 1e-6);
      assertEquals(40.0, acct.getTotalPL(), 1e-6);
    } finally {
      Account.setFillMarketImmediate(immediate);
    }
  }

  @Test
  void reverseTurnsThePositionAndFlattenClosesItWithItsOrders() {
    MWInstrument inst = new MWInstrument("RPLR", Enums$InstrumentType.STOCK, "NYSE", "USD");
    LiveTicker t = LiveTicker.get(inst);
    t.update(TickType.LAST_PRICE, 50f);
    ServiceManager.buyMarket(t, acct, 4, Enums$TIF.DAY, null, null); // filled at once (the default)
    t.update(TickType.LAST_PRICE, 52f);
    ServiceManager.reverse(acct, inst, null);
    assertEquals(-4f, Positions.getPosition(inst, acct));
    assertEquals(52f, Positions.getAvgPrice(inst, acct));

    MWOrder stop = OrderDirectory.createStopOrder(acct.getAccountID(), t, Enums$OrderAction.BUY, Enums$TIF.DAY, 4, 60);
    ServiceManager.submitOrder(stop, null);
    t.update(TickType.LAST_PRICE, 53f);
    assertEquals(-4.0, Positions.getPL(inst, acct), 1e-6);
    assertTrue(ServiceManager.flatten(acct, inst, true, null));
    t.update(TickType.LAST_PRICE, 61f);
    assertTrue(stop.isCancelled());
    assertEquals(0f, Positions.getPosition(inst, acct));
    assertEquals(4.0 * (52 - 50) + 4.0 * (52 - 53), Positions.getRealizedPL(inst, acct), 1e-6);

    MWOrder orphan = OrderDirectory.createLimitOrder("NO-SUCH-ACCOUNT", t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 1);
    ServiceManager.submitOrder(orphan, null);
    assertTrue(orphan.isRejected());
  }

  @Test
  void commissionsComeOffTheRealisedProfitAndTheBalanceWhenTheAccountIncludesThem() {
    Commission futures = Commission.get(Enums$InstrumentType.FUTURE).clone(); // as Edit > Commissions saves them
    futures.setBaseCost(2.00f);
    futures.setUnitCost(1.25f);
    Commission.register(futures);
    MWInstrument es = new MWInstrument("ESCM", Enums$InstrumentType.FUTURE, "CME", "USD");
    es.setPointValue(50);
    LiveTicker t = LiveTicker.get(MWInstrument.create(es));
    acct.setIncludeCommission(true); // the replay settings' "include commissions"
    double balance = acct.getBalance();
    t.update(TickType.LAST_PRICE, 5000f);
    ServiceManager.buyMarket(t, acct, 4, Enums$TIF.DAY, null, null);
    t.update(TickType.LAST_PRICE, 5002f);
    ServiceManager.sellMarket(t, acct, 4, Enums$TIF.DAY, null, null);
    assertEquals(400 - 2 * 7.00, Positions.getRealizedPL(t.getInstrument(), acct), 1e-6);
    assertEquals(balance + 386, acct.getBalance(), 1e-6);
    assertEquals(7.00, Executions.byAccount(acct).get(0).getCommission(), 1e-6);
  }
}
