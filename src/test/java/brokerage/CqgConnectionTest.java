package brokerage;

import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertMarketBuyFills;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.cqg.CqgServer;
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

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "u1", "--password", "p1", "--interval", "3600000",
        "CQA=stubs/standin/prices-a.csv", "F.US.CQB=stubs/standin/prices-b.csv");
    server = CqgServer.start(args);
    System.setProperty("cqg.address", "127.0.0.1:" + server.getPort());
    AppSettings.setCqgEnabled(true);
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("cqg.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    assertRefused("Wrong user name or password");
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

  /** The CQG workspace with the login of user u1 on the demo server, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.CQG, login -> { login.setUsername("u1"); login.setPassword(password); login.setServer("DEMO"); });
  }

  private static MWInstrument future(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD"));
  }
}
