package gdf;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertRefused;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javafx.scene.Parent;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.gdf.GdfServer;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The Global Data Feeds connection against its stand-in (standin.gdf.GdfServer) as the program joins
 * it: a workspace of the service with the access key of its login (typed on the login form at the
 * start, or saved), ServiceManager's connect, the
 * tickers and a chart's history (the service has data only). The stand-in's prices move only when
 * the test steps them.
 */
class GdfConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  GdfServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--password", "key1", "--interval", "3600000",
        "NSE:RELIANCE=stubs/standin/prices-a.csv", "NSE:INFY=stubs/standin/prices-b.csv");
    server = GdfServer.start(args);
    System.setProperty("gdf.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("gdf.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongKeyIsRefused() {
    workspace("key2");
    assertRefused("Invalid access key");
  }

  /** The login form at the start asks for the access key alone (the service logs in with no user); its Connect logs in with it */
  @Test
  void theLoginFormTakesTheAccessKey() throws Exception {
    TestWorkspace.login(dir, Enums$ServiceType.GLOBAL_DATA_FEEDS, login -> {}); // no login saved
    StartupWindow startup = Fx.call(StartupWindow::new);
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = StandInConnection.startLogin(startup, started);
    Fx.run(() -> {
      Parent root = form.getScene().getRoot();
      assertEquals(List.of(), List.copyOf(root.lookupAll(".password-field")));
      ((TextField) root.lookup(".text-field")).setText("key1");
      Fx.button(form, "BTN_CONNECT").fire();
    });
    started.get(20, SECONDS);
    assertTrue(ServiceManager.isConnected());
    Fx.run(startup::close);
  }

  @Test
  void quotesAndHistoryComeFromTheStandIn() throws Exception {
    workspace("key1");
    MWInstrument a = stock("RELIANCE");
    assertQuotes(a, stock("INFY"), args.market);
    assertHistory(a);
  }

  /** The workspace of the service with the access key its login form asks for, its services started */
  private void workspace(String key) {
    TestWorkspace.login(dir, Enums$ServiceType.GLOBAL_DATA_FEEDS, login -> login.setApiKey(key));
  }

  private static MWInstrument stock(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NSE", "INR", Enums$ServiceType.GLOBAL_DATA_FEEDS));
  }
}
