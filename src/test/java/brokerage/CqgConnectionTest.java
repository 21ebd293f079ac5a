package brokerage;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertMarketBuyFills;

import app.licensing.AppSettings;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.cqg.CqgServer;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The CQG connection against its stand-in (standin.cqg.CqgServer) as the program joins it: a CQG
 * workspace with the login the login dialog saves, ServiceManager's connect, the tickers, a chart's
 * history and orders in the account the service reports. CQG access is on, as a passed licence
 * check leaves it. The stand-in's prices move only when the test steps them.
 */
class CqgConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  CqgServer server;
  StartupWindow startup;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = StandInConnection.standInArgs("CQA", "F.US.CQB");
    server = CqgServer.start(args);
    System.setProperty("cqg.address", "127.0.0.1:" + server.getPort());
    AppSettings.setCqgEnabled(true);
  }

  @AfterEach
  void close() throws Exception {
    ServiceManager.setOfflineMode(false);
    if (startup != null) Fx.run(startup::close);
    StandInConnection.reset("cqg.address");
    server.close();
    loopback.close();
  }

  /** Refused again right after a refusal: the closing of the first login's socket is not taken for the second's (no E_CONNECTION_TIMEOUT) */
  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    for (int i = 0; i < 5; i++) assertRefused("Wrong user name or password");
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument a = future("CQA");
    assertQuotes(a, future("CQB"), args.market);

    assertHistory(a);
    assertMarketBuyFills("1", a); // the account loaded with the login
    assertLimitWorksAndCancels("1", LiveTicker.get(a), Enums$TIF.DAY, args.market);
  }

  /**
   * The start of a workspace whose login is not saved (Startup.loadWorkspace2's login over the
   * startup window): the login form asks for it; a wrong password's Connect shows the refusal, and
   * once it is dismissed the form takes the password again; its Connect logs in with the user and
   * password typed on the environment chosen, and the password it saved is the next connect's
   */
  @Test
  void theStartAsksForTheLoginOnTheLoginForm() throws Exception {
    TestWorkspace.login(dir, Enums$ServiceType.CQG, login -> {}); // no login saved
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = startLogin(started);
    PasswordField password = Fx.call(() -> Fx.find(form.getScene().getRoot(), PasswordField.class));
    Fx.run(() -> {
      Parent root = form.getScene().getRoot();
      Fx.find(root, TextField.class).setText("u1");
      password.setText("p2");
      ComboBox<?> server = Fx.find(root, ComboBox.class);
      server.getSelectionModel().select(server.getItems().stream().map(Object::toString).toList().indexOf("Demo"));
      Fx.find(root, CheckBox.class).setSelected(true); // save the password
      Fx.button(form, "BTN_CONNECT").fire();
    });
    Fx.waitFor(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane));
    DialogPane refusal = Fx.call(() -> (DialogPane) Window.getWindows().stream().filter(w -> w.getScene().getRoot() instanceof DialogPane).findFirst().get().getScene().getRoot());
    assertEquals("E_CONNECTION_FAILED", refusal.getContentText()); // the refusal's message key: no message bundle is in the tree
    Fx.run(() -> ((Button) refusal.lookupButton(ButtonType.OK)).fire());
    Fx.waitFor(() -> !password.isDisabled() && !Fx.button(form, "BTN_CONNECT").isDisabled());
    Fx.run(() -> {
      password.setText("p1");
      Fx.button(form, "BTN_CONNECT").fire();
    });
    started.get(20, SECONDS);
    assertNotNull(ServiceManager.getAccount("1"), "the stand-in's account, loaded with the login");
    ConnectionInfo login = ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo();
    assertEquals("u1", login.getUsername());
    assertEquals("DEMO", login.getServer());
    assertEquals("p1", login.toCredentials().getDescription(), "the next connect's password, saved encrypted");
  }

  /** Quit on the start's login form goes back to the workspace chooser (E_WORKSPACE_QUIT); Work offline opens the workspace offline */
  @Test
  void quitAndWorkOfflineOnTheLoginForm() throws Exception {
    TestWorkspace.login(dir, Enums$ServiceType.CQG, login -> {}); // no login saved
    CompletableFuture<Void> quit = new CompletableFuture<>(), offline = new CompletableFuture<>();
    LoginDialog form = startLogin(quit);
    Fx.run(() -> Fx.button(form, "BTN_QUIT").fire());
    assertTrue(((MWException) assertThrows(ExecutionException.class, () -> quit.get(10, SECONDS)).getCause()).isError(ErrorCodes.E_WORKSPACE_QUIT));
    LoginDialog again = startLogin(offline);
    Fx.run(() -> Fx.button(again, "BTN_WORK_OFFLINE").fire());
    offline.get(10, SECONDS);
    assertTrue(ServiceManager.isOffline());
    assertFalse(ServiceManager.isConnected());
  }

  private LoginDialog startLogin(CompletableFuture<Void> done) throws Exception {
    if (startup == null) startup = Fx.call(StartupWindow::new);
    return StandInConnection.startLogin(startup, done);
  }

  /** The CQG workspace with the login of user u1 on the demo server, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.CQG, login -> { login.setUsername("u1"); login.setPassword(password); login.setServer("DEMO"); });
  }

  private static MWInstrument future(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD"));
  }
}
