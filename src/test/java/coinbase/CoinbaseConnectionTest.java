package coinbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertRefused;
import static testsupport.StandInConnection.assertLimitWorksAndCancels;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.waitFor;

import app.bars2.BaseBar;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.coinbase.CoinbaseServer;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * A Coinbase connection against its stand-in (standin.coinbase.CoinbaseServer) as the program joins
 * it: a workspace of the type with the API key and secret (and Pro's pass phrase) of its login,
 * ServiceManager's connect, the tickers, a chart's history, orders and balances in the key's
 * account. The stand-in's prices move only when the test steps them. A subclass a service (each
 * test class runs in its own JVM, as the program runs one workspace).
 */
abstract class CoinbaseConnectionTest {
  static final String SECRET = "c2VjcmV0"; // Base64 text, as Pro's secrets are

  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  CoinbaseServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "k1", "--password", SECRET, "--passphrase", "ph1", "--interval", "3600000",
        "BTC-USD=" + recent("stubs/standin/prices-a.csv"), "ETH-USD=stubs/standin/prices-b.csv");
    server = CoinbaseServer.start(args);
    System.setProperty("coinbase.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("coinbase.address");
    server.close();
    loopback.close();
  }

  /** The service type of the workspace */
  abstract Enums$ServiceType type();

  /** The exchange of the service's instruments */
  abstract String exchange();

  @Test
  void aWrongSecretIsRefused() {
    workspace("d3Jvbmc=");
    assertRefused("Invalid Credentials");
  }

  @Test
  void quotesHistoryAndOrdersComeFromTheStandIn() throws Exception {
    workspace(SECRET);
    MWInstrument btc = crypto("BTC/USD");
    assertQuotes(btc, crypto("ETH/USD"), args.market);

    long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); // the file's days, not today's forming bar (a trading day's)
    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, btc, 1440, false, false, true), System.currentTimeMillis() - 40 * 86400000L, today);
    assertEquals(20, bars.size());
    assertEquals(100.80f, bars.get(0).getClose());

    LiveTicker t = LiveTicker.get(btc); // the key's account is loaded with the login
    MWOrder buy = ServiceManager.buyMarket(t, ServiceManager.getAccount("k1"), 2, Enums$TIF.GTC, null, null); // a panel's Buy Mkt
    waitFor(() -> filled(buy.getOrderId()));
    assertEquals(101.20f, OrderDirectory.findOrder(buy.getOrderId()).getAvgFillPrice());
    ServiceManager.refreshAccounts(); // the holdings: what the fill bought and paid
    assertEquals(2, BalanceDirectory.get("k1", "BTC").getAvailable());
    assertEquals(-202.4f, BalanceDirectory.get("k1", "USD").getAvailable());
    MWOrder limit = assertLimitWorksAndCancels("k1", t, Enums$TIF.GTC, args.market);
    for (int i = 0; i < 50; i++, Thread.sleep(20)) // the feed's done message has come meanwhile
      assertTrue(OrderDirectory.findOrder(limit.getOrderId()) == limit && limit.isCancelled(), "listed as cancelled");
    OrderActions.transmitOrder(OrderDirectory.createLimitOrder("k1", t, Enums$OrderAction.BUY, Enums$TIF.GTC, 0.1, 90.1));
    assertTrue(args.market.orders(null).stream().anyMatch(o -> o.quantity == 0.1 && o.limitPrice == 90.1), "sent as typed, not as the floats' widened digits");
  }

  /** The bar file moved to the days before today: the services page back from now and stop at a page without bars */
  private Path recent(String file) throws IOException {
    List<String> lines = Files.readAllLines(Path.of(file)), moved = new ArrayList<>();
    LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(lines.size());
    for (String line : lines) moved.add(day.plusDays(moved.size()).format(DateTimeFormatter.BASIC_ISO_DATE) + line.substring(8));
    return Files.write(dir.resolve(Path.of(file).getFileName()), moved);
  }

  private static boolean filled(String orderId) {
    MWOrder o = OrderDirectory.findOrder(orderId);
    return o != null && o.isFilled();
  }

  /** The workspace of the type with the login of key k1 and the secret (Pro: pass phrase ph1 on the sandbox), its services started */
  private void workspace(String secret) {
    TestWorkspace.login(dir, type(), login -> {
      login.setApiKey("k1");
      login.setApiSecret(secret);
      if (type() == Enums$ServiceType.COINBASE) {
        login.setPassword("ph1");
        login.setServer("SANDBOX");
      }
    });
  }

  private MWInstrument crypto(String symbol) {
    MWInstrument i = new MWInstrument(symbol, Enums$InstrumentType.CRYPTO_CURRENCY, exchange(), symbol.substring(0, 3), type());
    i.setMinTick(0.01);
    return MWInstrument.create(i);
  }
}
