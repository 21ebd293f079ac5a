package app.oec;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertQuotesAgain;
import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.values;
import static testsupport.StandInConnection.waitFor;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The OEC connection against its stand-in connector (standin.oec.OecConnector), which the service
 * starts as its connector program (-Doec.connector) and talks to over its standard input and
 * output: an OEC workspace with the login the login dialog saves, ServiceManager's connect, the
 * tickers (again after a Disconnect and Connect), a chart's history and orders in the user's
 * account. The stand-in's prices do not move.
 */
class OecConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  StartupWindow startup;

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
    if (startup != null) Fx.run(startup::close);
    StandInConnection.reset("oec.connector");
    loopback.close();
  }

  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    assertRefused("Error Code: 1 Invalid user name or password");
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument instrument = future("OCA");
    BlockingQueue<Object> aPrices = values(instrument, "lastPrice"), bPrices = values(future("OCB"), "lastPrice");
    assertTimeout(Duration.ofSeconds(10), () -> ServiceManager.connectAll(null)); // no lookup waits out its 30 s for a lost reply
    assertEquals(100.00f, aPrices.poll(10, SECONDS)); // the opens of the first bars
    assertEquals(50.00f, bPrices.poll(10, SECONDS));
    assertHistory(instrument);

    String account = "u1"; // the account the connector reports
    LiveTicker a = LiveTicker.get(instrument);
    MWOrder buy = ServiceManager.buyMarket(a, ServiceManager.getAccount(account), 2, Enums$TIF.DAY, null, null); // a panel's Buy Mkt
    waitFor(buy::isFilled);
    assertEquals(100.00f, buy.getAvgFillPrice());
    waitFor(() -> Positions.getPosition(instrument, ServiceManager.getAccount(account)) == 2);

    MWOrder limit = OrderDirectory.createLimitOrder(account, a, Enums$OrderAction.BUY, Enums$TIF.DAY, 1, 90);
    OrderActions.transmitOrder(limit);
    assertEquals(Enums$OrderStatus.SUBMITTED, limit.getStatus());
    OrderActions.cancelOrder(limit);
    waitFor(limit::isCancelled);
    assertQuotesAgain(instrument, "lastTimestamp", null, null); // from a connector started again
  }

  /**
   * The start of an OEC workspace whose user and password are not saved: the login form shows OEC's
   * notice over it; the notice's OK closes the notice, leaving the form, whose Connect logs in
   */
  @Test
  void theLoginFormsNoticeClosesItself() throws Exception {
    TestWorkspace.login(dir, Enums$ServiceType.OEC, login -> login.setServer("API"));
    startup = Fx.call(StartupWindow::new);
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = StandInConnection.startLogin(startup, started);
    Fx.waitFor(form::isPaneShowing);
    Fx.run(() -> Fx.button(form, "BTN_OK").fire());
    Fx.waitFor(() -> !form.isPaneShowing());
    Fx.run(() -> {
      assertTrue(form.isShowing());
      Fx.find(form.getScene().getRoot(), TextField.class).setText("u1");
      Fx.find(form.getScene().getRoot(), PasswordField.class).setText("p1");
      Fx.button(form, "BTN_CONNECT").fire();
    });
    started.get(20, SECONDS);
    assertTrue(ServiceManager.isConnected());
  }

  /** The OEC workspace with the login of user u1 on the API server, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.OEC, login -> { login.setUsername("u1"); login.setPassword(password); login.setServer("API"); });
  }

  private static MWInstrument future(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD"));
  }
}
