package tordaria;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertMarketBuyFills;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertQuotesAgain;

import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.tordaria.TordaRiaServer;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The TordaRia connection against its stand-in (standin.tordaria.TordaRiaServer) as the program
 * joins it: a TordaRia workspace with the login the login dialog saves, ServiceManager's connect,
 * the polled quotes (bid and ask) of two tickers (again after a Disconnect and Connect), a chart's
 * history and orders in the user's account. The stand-in's prices move only when the test steps them.
 */
class TordaRiaConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  TordaRiaServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = StandInConnection.standInArgs("TRA", "TRB");
    server = new TordaRiaServer(args).begin();
    System.setProperty("tordaria.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("tordaria.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.connectAll(null)).isError(ErrorCodes.E_DW_LOGIN_INVALID_CREDENTIALS));
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument a = stock("TRA");
    assertQuotes(a, stock("TRB"), args.market, "bidPrice", 99.99f, 49.99f, 101.19f); // a tick under the prices

    assertHistory(a);
    assertMarketBuyFills("u1.1", a); // the account loaded with the login
    assertLimitWorksAndCancels("u1.1", LiveTicker.get(a), Enums$TIF.DAY, args.market);
    assertQuotesAgain(a, "bidPrice", args.market, 100.79f); // a tick under the first bar's close
  }

  /** The TordaRia workspace with the login of user u1, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.DRIVE_WEALTH, login -> { login.setUsername("u1"); login.setPassword(password); });
  }

  private static MWInstrument stock(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "", "USD"));
  }
}
