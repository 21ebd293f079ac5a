package app.oec;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.LoopbackOnly;
import testsupport.TestWorkspace;

/**
 * The OEC connection against its stand-in connector (standin.oec.OecConnector), which the service
 * starts as its connector program (-Doec.connector) and talks to over its standard input and
 * output: an OEC workspace with the login the login dialog saves, ServiceManager's connect, the
 * tickers, a chart's history and orders in the user's account. The stand-in's prices do not move.
 */
class OecConnectionTest {
  static final long MARCH_1_2024 = 1709251200000L;

  @TempDir Path dir;
  AutoCloseable loopback;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    // the connector runs in the program's working folder: its class folder and price files are named in full
    Path stubs = Path.of("stubs/standin").toAbsolutePath();
    System.setProperty("oec.connector", String.join(" ", Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", Path.of("target/classes").toAbsolutePath().toString(), "standin.oec.OecConnector", "--user", "u1", "--password", "p1",
        "--interval", "3600000", "OCA=" + stubs.resolve("prices-a.csv"), "OCB=" + stubs.resolve("prices-b.csv")));
  }

  @AfterEach
  void close() throws Exception {
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    System.clearProperty("oec.connector");
    loopback.close();
  }

  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    MWException e = assertThrows(MWException.class, () -> ServiceManager.connectAll(null));
    assertTrue(e.isError(ErrorCodes.E_CONNECTION_FAILED));
    assertEquals("Error Code: 1 Invalid user name or password", e.getMsgParameters()[0]);
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument a = future("OCA"), b = future("OCB");
    BlockingQueue<Object> aPrices = lastPrices(a), bPrices = lastPrices(b);
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    assertEquals(100.00f, aPrices.poll(10, SECONDS)); // the opens of the first bars
    assertEquals(50.00f, bPrices.poll(10, SECONDS));

    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, a, 1440, false, false, true), MARCH_1_2024, MARCH_1_2024 + 40 * 86400000L);
    assertEquals(20, bars.size());
    assertEquals(100.80f, bars.get(0).getClose());

    String account = "u1"; // the account the connector reports
    LiveTicker t = LiveTicker.get(a);
    MWOrder buy = ServiceManager.buyMarket(t, ServiceManager.getAccount(account), 2, Enums$TIF.DAY, null, null); // a panel's Buy Mkt
    waitFor(buy::isFilled);
    assertEquals(List.of(buy), OrderDirectory.byAccount(ServiceManager.getAccount(account), null), "the broker's order is the one placed");
    assertEquals(100.00f, buy.getAvgFillPrice());
    waitFor(() -> Positions.getPosition(a, ServiceManager.getAccount(account)) == 2);

    MWOrder limit = OrderDirectory.createLimitOrder(account, t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 90);
    OrderActions.transmitOrder(limit);
    assertEquals(Enums$OrderStatus.SUBMITTED, limit.getStatus());
    assertFalse(limit.isFilled());
    OrderActions.cancelOrder(limit);
    waitFor(limit::isCancelled);
  }

  /** The OEC workspace with the login of user u1 on the API server, its services started */
  private void workspace(String password) {
    TestWorkspace.folders(dir);
    TestWorkspace.services("ws", Enums$ServiceType.OEC);
    ConnectionInfo login = ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo();
    login.setUsername("u1");
    login.setPassword(password);
    login.setServer("API");
    ServiceManager.startServices();
  }

  private static MWInstrument future(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD"));
  }

  private static BlockingQueue<Object> lastPrices(MWInstrument inst) {
    BlockingQueue<Object> prices = new LinkedBlockingQueue<>();
    LiveTicker.get(inst).addPropertyChangeListener("lastPrice", e -> prices.add(e.getNewValue()));
    return prices;
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
      assertTrue(System.currentTimeMillis() < end, "timed out");
  }
}
