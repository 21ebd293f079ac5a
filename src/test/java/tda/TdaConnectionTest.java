package tda;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertQuotesAgain;
import static testsupport.StandInConnection.waitFor;

import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.tda.TdaServer;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The TD Ameritrade connection against its stand-in (standin.tda.TdaServer) as the program joins
 * it: a TD Ameritrade workspace whose service logs in through its login form (which gets the
 * authorization code from the stand-in) or with a code as the form hands it over, the streamed quotes of two tickers, a chart's history, a ticker's news,
 * orders in the account of the login, and File ▸ Disconnect and Connect. The stand-in's prices move only when the test steps them.
 */
class TdaConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  TdaServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "u1", "--password", "code-1", "--interval", "3600000",
        "TDQ=stubs/standin/prices-a.csv", "TDR=stubs/standin/prices-b.csv", "TDS=stubs/standin/prices-a.csv");
    server = new TdaServer(args).begin();
    System.setProperty("tda.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    // tda.address stays on the stand-in: an order load that a fill started may still run
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    server.close();
    loopback.close();
  }

  @Test
  void aWrongCodeIsRefused() {
    MWException e = assertThrows(MWException.class, () -> workspace().login(code("code-2"), false));
    assertTrue(e.isError(ErrorCodes.E_GET_AUTH_TOKEN_EXC));
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryNewsAndOrdersComeFromTheStandIn() throws Exception {
    workspace();
    CompletableFuture<Void> connected = new CompletableFuture<>();
    LoginDialog form = Fx.opened(LoginDialog.class, () -> new Thread(() -> {
      try {
        ServiceManager.connectAll(null); // the console's Connect opens the login form
        connected.complete(null);
      }
      catch (Throwable e) {
        connected.completeExceptionally(e);
      }
    }).start());
    Fx.run(() -> Fx.button(form, "BTN_CONNECT").fire());
    connected.get(20, SECONDS);
    MWInstrument a = stock("TDQ");
    assertQuotes(a, stock("TDR"), args.market);

    assertHistory(a);
    NewsDirectory.loadNewsHistory(LiveTicker.get(a));
    assertEquals(2, NewsDirectory.getByInstrument(a).size()); // the stories of the last two bars

    // a fill makes the service reload the account's open orders (filled ones leave the list), so the limit order goes first
    assertLimitWorksAndCancels("u1.1", LiveTicker.get(a), Enums$TIF.DAY, args.market);
    MWOrder buy = ServiceManager.buyMarket(LiveTicker.get(a), ServiceManager.getAccount("u1.1"), 2, Enums$TIF.DAY, null, null);
    waitFor(buy::isFilled);
    assertEquals(99.60f, buy.getAvgFillPrice()); // the first bar's low, after the limit order's price step
    waitFor(() -> Positions.getPosition(a, ServiceManager.getAccount("u1.1")) == 2);

    connectOnTheNextForm(); // Connect opens the login form again
    assertQuotesAgain(a, "lastPrice", args.market, 100.80f); // the first bar's close
  }

  /** At a workspace's start the login form opens; its Connect gets the code from the login page's server (the stand-in) and logs in, and a ticker open before then is quoted */
  @Test
  void theLoginFormLogsInAtTheStart() throws Exception {
    workspace();
    BlockingQueue<Object> prices = StandInConnection.values(stock("TDS"), "lastPrice"); // (tickers outlive a test)
    StartupWindow startup = Fx.call(StartupWindow::new);
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = StandInConnection.startLogin(LoginDialog.class, startup, started);
    Fx.run(() -> Fx.button(form, "BTN_CONNECT").fire());
    started.get(20, SECONDS);
    assertEquals(100.00f, prices.poll(10, SECONDS));
    Fx.run(startup::close);
  }

  /** Fires the Connect of the login form that opens next, once it shows */
  private static void connectOnTheNextForm() {
    new Thread(() -> {
      try {
        LoginDialog form = Fx.opened(LoginDialog.class, () -> { });
        Fx.run(() -> Fx.button(form, "BTN_CONNECT").fire());
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }).start();
  }

  /** The TD Ameritrade workspace, its services started; its service */
  private TDAService workspace() {
    TestWorkspace.login(dir, Enums$ServiceType.TDA, login -> { });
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
}
