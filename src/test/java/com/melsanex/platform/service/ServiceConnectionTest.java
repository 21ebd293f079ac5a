package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.standInArgs;
import static testsupport.StandInConnection.values;

import brokerage.CqgBrokerService;
import brokerage.CqgService;
import caltarex.EsDepthListener;
import com.caltarex.jstandard.event.MarketDepthEvent;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.rithmic.RwsService;
import com.melsanex.platform.service.srvc.ManagedService;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.json.JSONObject;
import standin.Args;
import standin.brivato.BrivaToServer;
import standin.caltarex.CaltaRexServer;
import standin.zalvadex.ZalvadexServer;
import testsupport.LoopbackOnly;
import testsupport.TestWorkspace;

/**
 * Connections: the workspace's service is started and connected as the program does it, against the
 * family's stand-in server (stubs/standin); a ticker opened before the connect gets its quotes, and
 * gets them again after a disconnect and a new connect.
 */
class ServiceConnectionTest {
  final List<AutoCloseable> open = new CopyOnWriteArrayList<>();
  AutoCloseable loopback;

  @BeforeEach
  void loopbackOnly() throws IOException {
    loopback = LoopbackOnly.install();
    ServiceManager.resetServices(); // no tickers of other tests
  }

  @AfterEach
  void close() throws Exception {
    loopback.close();
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    System.clearProperty("caltarex.address");
    System.clearProperty("brivato.address");
    System.clearProperty("brivato.api.url");
    System.clearProperty("brivato.data.url");
    System.clearProperty("io.github.sac.url");
    System.clearProperty("zalvadex.address");
    for (AutoCloseable c : open) c.close();
  }

  /**
   * caltaRex against its stand-in: a wrong password is refused; two tickers get quotes, again after a new connect; a chart's history gets its bars;
   * a depth batch (the stand-in serves none) with a bid below the ticker's bid puts that bid in the ticker's book.
   */
  @Test
  void caltarexConnectsToItsStandIn(@TempDir Path dir) throws Exception {
    Args args = standInArgs("CXA", "CXB");
    CaltaRexServer server = CaltaRexServer.start(args);
    open.add(server);
    System.setProperty("caltarex.address", "127.0.0.1:" + server.getPort());
    TestWorkspace.login(dir, Enums$ServiceType.CALTAREX, login -> { login.setUsername("u1"); login.setPassword("p2"); });
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.connectAll(null)).isError(ErrorCodes.E_CALTAREX_INVALID_USERNAME_PASSWORD));

    MWInstrument a = new MWInstrument("CXA", Enums$InstrumentType.STOCK, "NYSE", "USD");
    quotesHistoryAndReconnect(args, a, new MWInstrument("CXB", Enums$InstrumentType.STOCK, "NYSE", "USD"));

    ManagedService service = ServiceManager.getServices().get(0).getPrimaryService();
    LiveTicker ticker = LiveTicker.get(a);
    service.subscribeLevel2(ticker); // a DOM's book of a
    new EsDepthListener("CXA", ticker, service).onUpdate(new MarketDepthEvent(JSONObject.of("op", "depth", "symbol", "CXA", "requestId", 1L,
        "rows", List.of(JSONObject.of("operation", "ADD", "bid", JSONObject.of("price", 99.50, "size", 5))))));
    assertEquals(99.50f, service.getLorviTia(ticker).getBestBidPrice());
  }

  /** brivaTo against its stand-in (token, symbol and candle requests over HTTP, the feed over TCP), logged in on DEV as the login dialog sets it. */
  @Test
  void brivatoConnectsToItsStandIn(@TempDir Path dir) throws Exception {
    Args args = standInArgs("BVA", "BVB");
    BrivaToServer server = new BrivaToServer(args).begin();
    open.add(server::close);
    String url = "http://127.0.0.1:" + server.getPort() + "/";
    System.setProperty("brivato.api.url", url);
    System.setProperty("brivato.data.url", url);
    System.setProperty("brivato.address", "127.0.0.1:" + server.getFeedPort());
    TestWorkspace.login(dir, Enums$ServiceType.BRIVATO, login -> { login.setUsername("u1"); login.setPassword("p2"); login.setServer("DEV"); });
    assertRefused("Invalid login or password");

    // a on an exchange with a code of its own (quoted as "BVA&N"), b on one without (looked up in the symbol list)
    quotesHistoryAndReconnect(args, new MWInstrument("BVA", Enums$InstrumentType.STOCK, "XNYS", "USD"), new MWInstrument("BVB", Enums$InstrumentType.STOCK, "NYSE", "USD"));
  }

  /** Zalvadex against its stand-in: quotes of two markets (polled, then traded), a chart's bars; after a disconnect, a wrong secret is refused. */
  @Test
  void zalvadexQuotesAndBarsComeFromTheStandIn(@TempDir Path dir) throws Exception {
    Args args = Args.parse("--port", "0", "--user", "key-1", "--password", "secret-1", "--interval", "3600000",
        "BTC/USD=stubs/standin/prices-a.csv", "ETH/USD=stubs/standin/prices-b.csv");
    ZalvadexServer server = ZalvadexServer.start(args);
    open.add(server::close);
    System.setProperty("zalvadex.address", "127.0.0.1:" + server.getPort());
    System.setProperty("io.github.sac.url", "ws://127.0.0.1:" + (server.getPort() + 1) + "/socketcluster/");
    MWInstrument btc = new MWInstrument("BTC/USD", Enums$InstrumentType.CRYPTO_CURRENCY, "GDAX", "USD");
    TestWorkspace.login(dir, Enums$ServiceType.ZALVADEX, login -> { login.setApiKey("key-1"); login.setApiSecret("secret-1"); });
    assertQuotes(btc, new MWInstrument("ETH/USD", Enums$InstrumentType.CRYPTO_CURRENCY, "GDAX", "USD"), args.market); // polled, then traded

    assertHistory(btc);
    ServiceManager.disconnectAll();
    Thread.sleep(200); // the closed socket must not connect the service again
    assertFalse(ServiceManager.isConnected());

    ServiceManager.resetServices();
    TestWorkspace.login(dir, Enums$ServiceType.ZALVADEX, login -> { login.setApiKey("key-1"); login.setApiSecret("secret-2"); });
    assertRefused("Invalid API key");
  }

  /** Each type of the CQG and Rithmic families gets its family's service, made with its own type and definition. */
  @Test
  void brokerFamiliesGetTheirService(@TempDir Path dir) {
    TestWorkspace.folders(dir);
    for (Enums$ServiceType type : Enums$ServiceType.values()) {
      if (!type.isCQG() && !type.isRithmic()) continue;
      TestWorkspace.services("ws", type);
      ManagedService service = ServiceManager.getServices().get(0).getPrimaryService();
      assertEquals(type.isCQG() ? CqgService.class : RwsService.class, service.getClass(), type.name());
      assertEquals(type, service.getServiceType());
      if (type.isCQG()) assertInstanceOf(CqgBrokerService.class, service.getServiceDefinition(), type.name());
    }
  }

  /** A service type with no service in the program (Kraken Futures) fails to connect with the connection error. */
  @Test
  void typeWithoutServiceFailsToConnect(@TempDir Path dir) {
    TestWorkspace.folders(dir);
    TestWorkspace.services("ws", Enums$ServiceType.KRAKEN_FUTURES);
    ServiceManager.startServices();
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.login(null)).isError(ErrorCodes.E_CONNECTION_FAILED));
    assertFalse(ServiceManager.isConnected());
  }

  /** With the password the login dialog sets again: the tickers' quotes and a chart's history; after a disconnect and a new connect, a's next price (the first bar's low) */
  private static void quotesHistoryAndReconnect(Args args, MWInstrument a, MWInstrument b) throws Exception {
    ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo().setPassword("p1");
    assertQuotes(a, b, args.market);
    assertHistory(a);

    BlockingQueue<Object> prices = values(a, "lastPrice");
    ServiceManager.disconnectAll();
    assertFalse(ServiceManager.isConnected());
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    args.market.step();
    assertEquals(99.60f, prices.poll(10, TimeUnit.SECONDS));
  }
}
