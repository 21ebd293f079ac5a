package kraken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.waitFor;

import app.bars2.BaseBar;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.kraken.KrakenServer;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The Kraken connection against its stand-in (standin.kraken.KrakenServer) as the program joins it:
 * a Kraken workspace with the API key and secret the login dialog saves, ServiceManager's connect,
 * the tickers, a chart's history, orders and positions in the key's account. The stand-in's prices
 * move only when the test steps them.
 */
class KrakenConnectionTest {
  static final String SECRET = "c2VjcmV0LTE="; // Base64, as Kraken gives its secrets

  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  KrakenServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "key-1", "--password", SECRET, "--interval", "3600000",
        "XBT/USD=stubs/standin/prices-a.csv", "SOL/USD=stubs/standin/prices-b.csv");
    server = KrakenServer.start(args);
    System.setProperty("kraken.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("kraken.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongSecretIsRefused() {
    workspace("c2VjcmV0LTI=");
    assertRefused("EAPI:Invalid signature");
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace(SECRET);
    MWInstrument xbt = pair("XBT/USD"); // Kraken names bitcoin XBT (its fills and positions too)
    // the login reads the private socket's confirmation at once (no wait for a time-out)
    assertTimeout(Duration.ofSeconds(20), () -> assertQuotes(xbt, pair("SOL/USD"), args.market));

    long now = System.currentTimeMillis(); // the OHLC call gives the pair's bars (of 2024), then comes today's bar of the quotes
    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, xbt, 1440, false, false, true), now - 3 * 365 * 86400000L, now);
    assertEquals(100.80f, bars.get(0).getClose());
    assertEquals(104.00f, bars.get(19).getClose());

    LiveTicker t = LiveTicker.get(xbt); // the key's account is loaded with the login
    MWOrder buy = ServiceManager.buyMarket(t, ServiceManager.getAccount("key-1"), 2, Enums$TIF.GTC, null, null); // a panel's Buy Mkt
    waitFor(buy::isFilled);
    assertEquals(101.20f, buy.getAvgFillPrice());
    ServiceManager.refreshAccounts(); // the open positions
    assertEquals(2, Positions.getPosition(xbt, ServiceManager.getAccount("key-1")));
    assertLimitWorksAndCancels("key-1", t, Enums$TIF.GTC, args.market);
  }

  /** The Kraken workspace with the key and the secret, its service started */
  private void workspace(String secret) {
    TestWorkspace.login(dir, Enums$ServiceType.KRAKEN, login -> { login.setApiKey("key-1"); login.setApiSecret(secret); });
  }

  private static MWInstrument pair(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.CRYPTO_CURRENCY, "Kraken", "USD", Enums$ServiceType.KRAKEN));
  }
}
