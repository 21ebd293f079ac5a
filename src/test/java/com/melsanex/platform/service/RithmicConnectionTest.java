package com.melsanex.platform.service;

import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertMarketBuyFills;
import static testsupport.StandInConnection.assertQuotes;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.melsanex.platform.ui.startup.StartupWindow;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.rithmic.RithmicServer;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The Rithmic connection against its stand-in (standin.rithmic.RithmicServer, reached through
 * rithmic.address) as the program joins it: a workspace of a broker that clears through Rithmic
 * (AMP) with the login the login dialog saves, ServiceManager's connect, the tickers, a chart's
 * history and orders in the account the service reports. The stand-in's prices move only when the
 * test steps them.
 */
@Timeout(60)
class RithmicConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  RithmicServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = StandInConnection.standInArgs("RTHA", "RTHB");
    server = new RithmicServer(args).open();
    System.setProperty("rithmic.address", "127.0.0.1:" + server.port());
  }

  @AfterEach
  void close() throws Exception {
    ServiceManager.disconnectAll();
    StandInConnection.reset("rithmic.address");
    server.close();
    loopback.close();
  }

  /** Refused by the first plant it logs in to (rp_code 13); nothing is connected */
  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.connectAll(null)).isError(ErrorCodes.E_CONNECTION_FAILED));
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument a = future("RTHA");
    assertQuotes(a, future("RTHB"), args.market);
    assertHistory(a);
    assertMarketBuyFills("u1", a); // the account is named as the user
    assertLimitWorksAndCancels("u1", LiveTicker.get(a), Enums$TIF.GTC, args.market);
    MWOrder tagged = OrderDirectory.createLimitOrder("u1", LiveTicker.get(a), Enums$OrderAction.BUY, Enums$TIF.GTC, 1, 90);
    tagged.setTag("own"); // a new order with a tag of its own
    int listed = OrderDirectory.getAllOrders().size();
    OrderActions.transmitOrder(tagged);
    assertEquals(Enums$OrderStatus.SUBMITTED, tagged.getStatus(), "the broker's report reached the order");
    assertEquals(listed + 1, OrderDirectory.getAllOrders().size(), "filed once");
  }

  /** The login form at the start offers the locations and the systems the location's server lists; Connect logs in on those chosen */
  @Test
  @SuppressWarnings("unchecked")
  void theLoginFormOffersTheLocationsAndTheirSystems() throws Exception {
    TestWorkspace.login(dir, Enums$ServiceType.AMP, login -> {}); // no login saved
    StartupWindow startup = Fx.call(StartupWindow::new);
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = StandInConnection.startLogin(startup, started);
    Fx.run(() -> {
      Parent root = form.getScene().getRoot();
      Fx.find(root, TextField.class).setText("u1");
      Fx.find(root, PasswordField.class).setText("p1");
      List<Node> combos = List.copyOf(root.lookupAll(".combo-box")); // the location, the system
      ((ComboBox<Object>) combos.get(0)).getSelectionModel().select("Europe");
      ((ComboBox<Object>) combos.get(1)).getSelectionModel().select("Rithmic Test");
      Fx.button(form, "BTN_CONNECT").fire();
    });
    started.get(30, SECONDS);
    assertTrue(ServiceManager.isConnected());
    ConnectionInfo login = ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo();
    assertEquals("Europe", login.getLocation());
    assertEquals("Rithmic Test", login.getSystem());
    Fx.run(startup::close);
  }

  /** The AMP workspace with the login of user u1 on the stand-in's test system, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.AMP, login -> {
      login.setUsername("u1");
      login.setPassword(password);
      login.setSystem("Rithmic Test");
      login.setLocation("Chicago");
    });
  }

  /** A future of the AMP service, keyed as the service keys its instruments */
  private static MWInstrument future(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD", Enums$ServiceType.AMP));
  }
}
