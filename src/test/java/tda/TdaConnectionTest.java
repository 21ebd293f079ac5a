package tda;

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
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.InstrumentInfo;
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
import standin.Args;
import standin.tda.TdaServer;
import testsupport.LoopbackOnly;
import testsupport.TestWorkspace;

/**
 * The TD Ameritrade connection against its stand-in (standin.tda.TdaServer) as the program joins
 * it: a TD Ameritrade workspace whose service logs in with the authorization code as its login
 * dialog hands it over, the streamed quotes of two tickers, a chart's history, a ticker's news and
 * orders in the account of the login. The stand-in's prices move only when the test steps them.
 */
class TdaConnectionTest {
  static final long MARCH_1_2024 = 1709251200000L;

  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  TdaServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "u1", "--password", "code-1", "--interval", "3600000",
        "TDQ=stubs/standin/prices-a.csv", "TDR=stubs/standin/prices-b.csv");
    server = TdaServer.start(args);
    System.setProperty("tda.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    System.clearProperty("tda.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongCodeIsRefused() {
    TDAService tda = workspace();
    MWException e = assertThrows(MWException.class, () -> tda.login(code("code-2"), false));
    assertTrue(e.isError(ErrorCodes.E_GET_AUTH_TOKEN_EXC));
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryNewsAndOrdersComeFromTheStandIn() throws Exception {
    TDAService tda = workspace();
    assertTrue(tda.login(code("code-1"), false));
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    MWInstrument a = stock("TDQ"), b = stock("TDR");
    BlockingQueue<Object> aPrices = lastPrices(a), bPrices = lastPrices(b);
    assertEquals(100.00f, aPrices.poll(10, SECONDS)); // the opens of the first bars
    assertEquals(50.00f, bPrices.poll(10, SECONDS));
    args.market.step();
    assertEquals(101.20f, aPrices.poll(10, SECONDS)); // the first bar's high

    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, a, 1440, false, false, true), MARCH_1_2024, MARCH_1_2024 + 40 * 86400000L);
    assertEquals(20, bars.size());
    assertEquals(100.80f, bars.get(0).getClose());

    NewsDirectory.loadNewsHistory(LiveTicker.get(a));
    assertEquals(2, NewsDirectory.getByInstrument(a).size()); // the stories of the last two bars

    String account = "u1.1"; // a fill makes the service reload the account's orders, so the limit order goes first
    LiveTicker t = LiveTicker.get(a);
    MWOrder limit = OrderDirectory.createLimitOrder(account, t, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 90);
    OrderActions.transmitOrder(limit);
    assertEquals(Enums$OrderStatus.SUBMITTED, limit.getStatus());
    args.market.step(); // to the first bar's low, where the market order fills
    assertFalse(limit.isFilled());
    OrderActions.cancelOrder(limit);
    waitFor(limit::isCancelled);

    MWOrder buy = OrderDirectory.createOrder(account, t, null, Enums$OrderAction.BUY, 2, 0, 0, Enums$OrderType.MKT, Enums$TIF.DAY, null, false, false, false);
    OrderActions.transmitOrder(buy);
    waitFor(buy::isFilled);
    assertEquals(99.60f, buy.getAvgFillPrice());
    waitFor(() -> Positions.getPosition(a, ServiceManager.getAccount(account)) == 2);
  }

  /** The TD Ameritrade workspace, its services started; its service */
  private TDAService workspace() {
    TestWorkspace.folders(dir);
    TestWorkspace.services("ws", Enums$ServiceType.TDA);
    ServiceManager.startServices();
    return (TDAService) ServiceManager.getServices().get(0).getPrimaryService();
  }

  /** The login as the login dialog hands it to the service: the authorization code in the type */
  private static InstrumentInfo code(String code) {
    InstrumentInfo info = new InstrumentInfo();
    info.setType(code);
    return info;
  }

  private static MWInstrument stock(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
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
