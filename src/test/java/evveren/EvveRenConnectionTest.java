package evveren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertHistory;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertQuotesAgain;

import app.ui.NewsViewer;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.dock.BarCollector;
import java.nio.file.Path;
import javafx.scene.Parent;
import javafx.scene.control.TableView;
import javafx.scene.web.WebView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.evveren.EvveRenServer;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/**
 * The Money.Net (EvveRen) connection against its stand-in (standin.evveren.EvveRenServer) as the
 * program joins it: a workspace of the service with the user and key of its login, ServiceManager's
 * connect, the tickers, a chart's history, the stories of a ticker in a news tab (also one opened
 * after they came) and the news viewer, and the tickers again after a Disconnect and Connect. The
 * stand-in's prices move only when the test steps them.
 */
class EvveRenConnectionTest {
  @TempDir Path dir;
  AutoCloseable loopback;
  Args args;
  EvveRenServer server;

  @BeforeEach
  void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    args = Args.parse("--port", "0", "--user", "u1", "--password", "key1", "--interval", "3600000",
        "AAPL=stubs/standin/prices-a.csv", "MSFT=stubs/standin/prices-b.csv");
    server = EvveRenServer.start(args);
    System.setProperty("evveren.address", "127.0.0.1:" + server.getPort());
  }

  @AfterEach
  void close() throws Exception {
    StandInConnection.reset("evveren.address");
    server.close();
    loopback.close();
  }

  @Test
  void aWrongKeyIsRefused() {
    workspace("key2");
    MWException e = assertThrows(MWException.class, () -> ServiceManager.connectAll(null));
    assertTrue(e.isError(ErrorCodes.E_CONNECTION_INVALID_CREDENTIALS));
  }

  @Test
  void quotesHistoryAndNewsComeFromTheStandIn() throws Exception {
    workspace("key1");
    MWInstrument a = stock("AAPL");
    assertQuotes(a, stock("MSFT"), args.market);
    assertHistory(a);

    // a news tab lists the ticker's stories once the service is asked for them (as Startup asks)
    TableView<News> tab = newsTab();
    NewsDirectory.loadNewsHistory(LiveTicker.get(a));
    Fx.waitFor(() -> tab.getItems().size() == 2);
    TableView<News> late = newsTab();
    Fx.waitFor(() -> late.getItems().size() == 2); // a tab opened after the stories came lists them too
    News story = NewsDirectory.get("AAPL-20240328");
    assertEquals("AAPL closes at 104.00, up 0.78%", story.getHeadline());

    NewsViewer viewer = Fx.opened(NewsViewer.class, () -> NewsViewer.showNews(story)); // the tab's Show in viewer
    WebView page = Fx.call(() -> Fx.find(viewer.getScene().getRoot(), WebView.class));
    Fx.waitFor(() -> story.getHeadline().equals(page.getEngine().getTitle()));
    assertQuotesAgain(a, "lastPrice", args.market, 99.60f); // the first bar's low
  }

  /** The table of a news tab opened now, as the tab station's new news action opens it */
  private static TableView<News> newsTab() throws Exception {
    return Fx.call(() -> (TableView<News>) ((Parent) new BarCollector().getContent()).lookup(".table-view"));
  }

  /** The workspace of the service with the login of user u1 and the key, its services started */
  private void workspace(String key) {
    TestWorkspace.login(dir, Enums$ServiceType.EVVEREN, login -> { login.setUsername("u1"); login.setPassword(key); });
  }

  private static MWInstrument stock(String symbol) {
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NASDAQ", "USD", Enums$ServiceType.EVVEREN));
  }
}
