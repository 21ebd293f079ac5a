package app.broker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertMarketBuyFills;
import static testsupport.StandInConnection.assertQuotes;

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
import standin.tradeking.TradeKingServer;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The TradeKing connection against its stand-in (standin.tradeking.TradeKingServer) as the program
 * joins it: a TradeKing workspace with the login the login dialog saves, ServiceManager's connect
 * (FIX order session, login portal, quote stream), the tickers, a chart's history and orders in the
 * user's account. The stand-in's prices move only when the test steps them.
 */
class TradeKingConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  TradeKingServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = StandInConnection.standInArgs("TKA", "TKB");
    server = TradeKingServer.start(args);
    System.setProperty("tradeking.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("tradeking.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongPasswordIsRefused() {
    workspace("p2");
    MWException e = assertThrows(MWException.class, () -> ServiceManager.connectAll(null)); // the FIX session's logout
    assertTrue(e.isError(ErrorCodes.E_CONNECTION_INVALID_CREDENTIALS));
    assertFalse(ServiceManager.isConnected());
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace("p1");
    MWInstrument a = stock("TKA");
    assertQuotes(a, stock("TKB"), args.market);

    assertHistory(a);
    assertMarketBuyFills("u1", a); // the account the FIX session reports at its login
    assertLimitWorksAndCancels("u1", LiveTicker.get(a), Enums$TIF.DAY, args.market);
  }

  /** The TradeKing workspace with the login of user u1, its services started */
  private void workspace(String password) {
    TestWorkspace.login(dir, Enums$ServiceType.TRADEKING, login -> { login.setUsername("u1"); login.setPassword(password); });
  }

  private static MWInstrument stock(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
  }
}
