package testsupport;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import javafx.stage.Window;
import standin.Args;
import standin.Market;

/** What the connection tests against the stand-in servers (stubs/standin) check and wait on */
public final class StandInConnection {
  static final long MARCH_1_2024 = 1709251200000L;

  private StandInConnection() {}

  /** A stand-in's command line: user u1 with password p1, prices that move only when the test steps them, symbols a and b with the sample bars (prices-a.csv and prices-b.csv) */
  public static Args standInArgs(String a, String b) throws IOException {
    return Args.parse("--port", "0", "--user", "u1", "--password", "p1", "--interval", "3600000", a + "=stubs/standin/prices-a.csv", b + "=stubs/standin/prices-b.csv");
  }

  /** ServiceManager's connect fails with the connection's refusal */
  public static void assertRefused(String refusal) {
    MWException e = assertThrows(MWException.class, () -> ServiceManager.connectAll(null));
    assertTrue(e.isError(ErrorCodes.E_CONNECTION_FAILED));
    assertEquals(refusal, e.getMsgParameters()[0]);
    assertFalse(ServiceManager.isConnected());
  }

  /**
   * Connects the workspace's services: the tickers of a and b, quoted from the sample files
   * prices-a.csv and prices-b.csv, take the opens of their first bars, then a's the first bar's
   * high after a price step of the market
   */
  public static void assertQuotes(MWInstrument a, MWInstrument b, Market market) throws Exception {
    assertQuotes(a, b, market, "lastPrice", 100.00f, 50.00f, 101.20f);
  }

  /** As above, for a connection that quotes another property of the tickers: the values a, b and then a take */
  public static void assertQuotes(MWInstrument a, MWInstrument b, Market market, String property, float a0, float b0, float a1) throws Exception {
    BlockingQueue<Object> aPrices = values(a, property), bPrices = values(b, property);
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    assertEquals(a0, aPrices.poll(10, SECONDS));
    assertEquals(b0, bPrices.poll(10, SECONDS));
    market.step();
    assertEquals(a1, aPrices.poll(10, SECONDS));
  }

  /**
   * File ▸ Disconnect, then Connect: the services disconnect, the market takes a price step (if
   * given), and once connected again a's ticker is quoted, its property taking the value (any
   * value, if null)
   */
  public static void assertQuotesAgain(MWInstrument a, String property, Market market, Object value) throws Exception {
    ServiceManager.disconnect();
    assertFalse(ServiceManager.isConnected());
    BlockingQueue<Object> values = values(a, property);
    if (market != null) market.step();
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    Object v;
    do assertNotNull(v = values.poll(10, SECONDS), "quoted again");
    while (value != null && !value.equals(v));
  }

  /** A chart's daily history of a, quoted from prices-a.csv (from 2024-03-01), is the file's bars */
  public static void assertHistory(MWInstrument a) {
    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, a, 1440, false, false, true), MARCH_1_2024, MARCH_1_2024 + 40 * 86400000L);
    assertEquals(20, bars.size());
    assertEquals(100.80f, bars.get(0).getClose());
  }

  /**
   * A panel's Buy Mkt of 2 in the account (loaded with the login) fills at a's last price, the first
   * bar's high after assertQuotes, into a position of 2; the broker's order is the one placed
   */
  public static void assertMarketBuyFills(String account, MWInstrument a) throws InterruptedException {
    MWOrder buy = ServiceManager.buyMarket(LiveTicker.get(a), ServiceManager.getAccount(account), 2, Enums$TIF.DAY, null, null);
    waitFor(buy::isFilled);
    assertEquals(List.of(buy), OrderDirectory.byAccount(ServiceManager.getAccount(account), null), "the broker's order is the one placed");
    assertEquals(101.20f, buy.getAvgFillPrice());
    waitFor(() -> Positions.getPosition(a, ServiceManager.getAccount(account)) == 2);
  }

  /** A limit buy of 1 at 90, below the sample prices, works through a price step, then is cancelled (at the broker too); the order */
  public static MWOrder assertLimitWorksAndCancels(String account, LiveTicker t, Enums$TIF tif, Market market) throws Exception {
    MWOrder limit = OrderDirectory.createLimitOrder(account, t, Enums$OrderAction.BUY, tif, 1, 90);
    OrderActions.transmitOrder(limit);
    assertEquals(Enums$OrderStatus.SUBMITTED, limit.getStatus());
    market.step();
    assertFalse(limit.isFilled());
    OrderActions.cancelOrder(limit);
    waitFor(limit::isCancelled);
    assertTrue(market.orders(null).stream().anyMatch(o -> o.limitPrice == 90 && o.status == Market.Status.CANCELLED), "cancelled at the broker");
    return limit;
  }

  /** The values of the property the instrument's ticker takes from now on, in turn */
  public static BlockingQueue<Object> values(MWInstrument inst, String property) {
    BlockingQueue<Object> values = new LinkedBlockingQueue<>();
    LiveTicker.get(inst).addPropertyChangeListener(property, e -> values.add(e.getNewValue()));
    return values;
  }

  /** Waits (10 s at most) until the condition holds */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
      assertTrue(System.currentTimeMillis() < end, "timed out");
  }

  /** Starts ServiceManager.login over the startup window, as Startup.loadWorkspace2 calls it, done once it returns; the login form it opens */
  public static LoginDialog startLogin(StartupWindow startup, CompletableFuture<Void> done) throws Exception {
    return startLogin(LoginDialog.class, startup, done);
  }

  /** As above, the login form being of the class (a service's own form) */
  public static <T extends Window> T startLogin(Class<T> form, StartupWindow startup, CompletableFuture<Void> done) throws Exception {
    return Fx.opened(form, () -> {
      startup.show();
      new Thread(() -> {
        try {
          ServiceManager.login(startup);
          done.complete(null);
        }
        catch (Throwable e) {
          done.completeExceptionally(e);
        }
      }).start();
    });
  }

  /** After a test: no services, no workspace, the property that pointed the program at the stand-in cleared */
  public static void reset(String property) {
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    System.clearProperty(property);
  }
}
