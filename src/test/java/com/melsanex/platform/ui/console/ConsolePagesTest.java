package com.melsanex.platform.ui.console;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import app.ui.CursorDataViewer;
import app.ui.StudyLogWindow;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.ui.console.dock.AccountPanel;
import com.melsanex.platform.ui.console.dock.ClockDockable;
import com.melsanex.platform.ui.console.dock.ConsolePage;
import com.melsanex.platform.ui.console.dock.ConsoleTabStation;
import com.melsanex.platform.ui.console.dock.DockConsole;
import com.melsanex.platform.ui.console.dock.ObnoViaDock;
import com.melsanex.platform.ui.console.dock.OrdersPanel;
import com.melsanex.platform.ui.console.dock.WatchListDock;
import com.melsanex.platform.ui.startup.Startup;
import export.NewDesktopDialog;
import export.PageDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Bounds;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;
import obnovia.ObnoViaPanel;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * The console's pages as the console lays them out after its licence check (DockableWindow, its
 * own base): a page with a watch list and the order and position panels and an account page with
 * a trade report, a clock and time & sales are built, saved with the window's layout and read back
 * from disk; tabs are closed, locked, added and dragged to another station; an unknown panel type
 * in a saved layout. The console as the start opens it: its default pages, then the saved pages,
 * toggles and desktops on the next start; pages and desktops made through its menus. No chart is
 * docked: a chart tab checks the licence itself. The edition is the one a passed licence leaves
 * behind.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class) // File > Shutdown last: it shuts the program down
class ConsolePagesTest {
  @TempDir static Path dir;
  static WatchList watchList;
  static MWInstrument instrument;
  DockableWindow window;
  Console console;

  @BeforeAll
  static void startUp() {
    TestWorkspace.startProgram(dir, "console", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    instrument = MWInstrument.create(new MWInstrument("TSTX", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    watchList = new WatchList("Mine");
    WatchLists.create(watchList);
    Fx.start();
  }

  @AfterEach
  void close() throws Exception {
    if (window != null) Fx.run(() -> { window.close(); window.destroy(); });
    if (console != null) Fx.run(() -> { console.hide(); console.destroy(); }); // its close quits the program
    MWInstrument.create(instrument);
  }

  /**
   * The console as the start after the licence check opens it (Startup.loadWindows). No
   * instrument is listed meanwhile, so the charts of new pages (a chart tab checks the licence)
   * stay empty.
   */
  Console start() throws Exception {
    MWInstrument.remove(instrument);
    Fx.run(Startup::loadWindows);
    return console = Console.getInstance();
  }

  /**
   * A window showing a page (watch list left, an empty chart station, orders and positions below)
   * and an account page to which a trade report and a time & sales tab were added.
   */
  DockableWindow console() throws Exception {
    DockableWindow win = Fx.call(() -> {
      DockableWindow w = new DockableWindow();
      SymbolStack stack = SymbolStack.newSymbolStack().withSymbols(List.of()); // no chart: a chart tab checks the licence
      w.getDockPane().addPage(w.createPage(Enums$PageType.CHART, Enums$DockLayout.CHART1_BOTTOM_LEFT, "Home", stack));
      DockPage trading = w.createPage(Enums$PageType.ACCOUNT, Enums$DockLayout.ACCOUNT, "Trading", stack);
      ConsoleTabStation s = (ConsoleTabStation) trading.getStations().get(0);
      s.openAction(Action.NEW_TRADE_REPORT_TAB);
      s.addDockable(new ClockDockable());
      s.addDockable(new ObnoViaDock(new ObnoViaPanel(instrument)));
      w.getDockPane().addPage(trading);
      w.getDockPane().selectPage(w.getDockPane().getPages().get(0));
      w.setX(400); w.setY(250); w.setWidth(800); w.setHeight(500);
      w.show();
      return w;
    });
    shown(win);
    return win;
  }

  /** Waits until the window's page is laid in (once the window has its width). */
  static void shown(DockableWindow w) throws Exception {
    for (int i = 0; i < 100 && Fx.call(() -> w.getDockPane().getCurrentPage().getScene() == null); i++) Thread.sleep(20);
  }

  /** Each page: title, type and its stations' tabs in order, the selected one marked. */
  static List<String> layout(DockableWindow w) {
    List<String> l = new ArrayList<>();
    for (DockPage p : w.getDockPane().getPages()) {
      StringBuilder sb = new StringBuilder(p.getTitle() + "/" + ((ConsolePage) p).getPageType().name() + ":");
      for (DockStation s : p.getStations()) {
        sb.append(" [");
        for (DockTab2 t : s.getDockables()) sb.append(t == s.getActiveDockable() ? "*" : "").append(t.getClass().getSimpleName()).append(" ");
        sb.append("]");
      }
      l.add(sb.toString());
    }
    return l;
  }

  /** A new window reading the saved layout, as the next start reads it. */
  static DockableWindow readBack(String saved) throws Exception {
    return Fx.call(() -> {
      DockableWindow w = new DockableWindow();
      w.fromJSON(new JSONObject(saved));
      return w;
    });
  }

  static List<String> stationIds(DockableWindow w) {
    List<String> l = new ArrayList<>();
    for (Object s : w.getDockPane().getAllStations()) l.add(((DockStation) s).getStationId());
    return l;
  }

  static DockStation stationOf(DockableWindow w, Class<?> type) {
    for (DockStation s : w.getDockPane().getCurrentPage().getStations())
      for (DockTab2 t : s.getDockables()) if (type.isInstance(t)) return s;
    return null;
  }

  @Test
  void pagesAreSavedWithTheLayoutAndReadBack() throws Exception {
    window = console();
    List<String> built = Fx.call(() -> layout(window));
    assertEquals(List.of("Home/CHART: [*WatchListDock ] [] [*OrdersPanel DockConsole ]",
        "Trading/ACCOUNT: [AccountPanel OrdersPanel DockConsole *TradeReportDock ClockDockable ObnoViaDock ]"), built);
    List<String> ids = Fx.call(() -> stationIds(window));
    double divider = Fx.call(() -> {
      SplitPane split = (SplitPane) window.getDockPane().getCurrentPage().getContent();
      split.setDividerPositions(0.3);
      return split.getDividerPositions()[0];
    });
    File f = dir.resolve("windows.json").toFile();
    CommonUtil.writeFile(f, Fx.call(() -> window.toJSON()));

    DockableWindow back = Fx.call(() -> {
      DockableWindow w = new DockableWindow();
      w.fromJSON(new JSONObject(CommonUtil.readFile(f)));
      w.show();
      return w;
    });
    shown(back);
    try {
      Fx.run(() -> {
        assertEquals(built, layout(back));
        assertEquals(ids, stationIds(back), "the page export names stations by id");
        DockPage home = back.getDockPane().getCurrentPage();
        assertEquals("Home", home.getTitle());
        // watch list | (chart station over the order panels), as laid out
        SplitPane split = (SplitPane) home.getContent();
        assertEquals(Orientation.HORIZONTAL, split.getOrientation());
        assertEquals(divider, split.getDividerPositions()[0], 0.01);
        assertSame(stationOf(back, WatchListDock.class), split.getItems().get(0));
        assertEquals(Orientation.VERTICAL, ((SplitPane) split.getItems().get(1)).getOrientation());
        assertSame(watchList, ((WatchListDock) stationOf(back, WatchListDock.class).getActiveDockable()).getWatchList());
        // the order panel is shown in its station: its active orders, the filled ones on the next tab
        OrdersPanel orders = (OrdersPanel) stationOf(back, OrdersPanel.class).getActiveDockable();
        assertSame(back.getScene(), orders.getNode().getScene());
        DockStation sections = (DockStation) orders.getContent();
        assertEquals(2, sections.getDockables().size());
        assertSame(sections.getDockables().get(0), sections.getActiveDockable());
        assertSame(back.getScene(), sections.getTabBar().getScene());
      });
    } finally {
      Fx.run(() -> { back.close(); back.destroy(); });
    }
  }

  @Test
  void tabsClosedLockedAndAdded() throws Exception {
    window = console();
    List<Throwable> thrown = new ArrayList<>();
    Fx.run(() -> {
      Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown.add(e));
      DockStation s = stationOf(window, OrdersPanel.class);
      OrdersPanel orders = (OrdersPanel) s.getDockables().get(0);
      DockConsole positions = (DockConsole) s.getDockables().get(1);
      List<DockTab2> closed = new ArrayList<>();
      window.getDockPane().addDockListener(t -> closed.add(t.getDockable()));

      positions.getLockProperty().set(true);
      closeButton(s.getDockItems().get(1)).fire();
      s.closeDockable(positions);
      assertEquals(List.of(orders, positions), s.getDockables(), "a locked tab stays");

      s.select(positions);
      closeButton(s.getDockItems().get(0)).fire();
      assertEquals(List.of(positions), s.getDockables());
      assertEquals(List.of(orders), closed, "the window hears of the closed tab");
      assertTrue(orders.isDestroyed());
      assertSame(positions, s.getActiveDockable());

      ((ConsoleTabStation) s).openAction(Action.NEW_ORDER_TAB); // the station menu's new tab
      s.detach(positions); // closed even though locked, e.g. the chart of a deleted ticker
      assertTrue(positions.isDestroyed());
      assertEquals(List.of(OrdersPanel.class), classes(s));
      assertSame(s, s.getActiveDockable().getStation());
    });
    Fx.run(() -> {
      Thread.currentThread().setUncaughtExceptionHandler(null);
      assertFalse(thrown.stream().anyMatch(e -> e instanceof IndexOutOfBoundsException), "the tab bar follows its added and removed tabs");
    });
  }

  @Test
  void aTabDraggedOntoAnotherStationMovesThere() throws Exception {
    window = console();
    Fx.run(() -> {
      DockStation from = stationOf(window, OrdersPanel.class);
      DockStation to = stationOf(window, WatchListDock.class);
      DockTab tab = from.getDockItems().get(0); // orders
      Bounds target = to.localToScreen(to.getBoundsInLocal());
      double x = target.getCenterX(), y = target.getCenterY();
      Bounds start = tab.localToScreen(tab.getBoundsInLocal());
      mouse(tab, MouseEvent.MOUSE_PRESSED, start.getCenterX(), start.getCenterY());
      mouse(tab, MouseEvent.DRAG_DETECTED, start.getCenterX(), start.getCenterY());
      mouse(tab, MouseEvent.MOUSE_DRAGGED, x, y);
      mouse(tab, MouseEvent.MOUSE_RELEASED, x, y);
      assertEquals(List.of(DockConsole.class), classes(from));
      assertEquals(List.of(WatchListDock.class, OrdersPanel.class), classes(to));
      assertTrue(to.getActiveDockable() instanceof OrdersPanel);
      for (DockStation s : window.getDockPane().getCurrentPage().getStations()) assertFalse(s.isMaximized());
    });
  }

  @Test
  void aPageReplacesEveryPageOfItsTitle() throws Exception {
    window = console();
    Fx.run(() -> {
      DockHome dock = window.getDockPane();
      DockPage home = dock.getPages().get(0);
      DockPage again = window.createPage(Enums$PageType.ACCOUNT, Enums$DockLayout.ACCOUNT, "Trading", SymbolStack.newSymbolStack());
      dock.addPage(again);
      DockPage page = window.createPage(Enums$PageType.ACCOUNT, Enums$DockLayout.ACCOUNT, "Trading", SymbolStack.newSymbolStack());
      dock.replacePage(page);
      assertEquals(List.of(home, page), dock.getPages(), "no tab keeps a replaced page");
    });
  }

  /** The tab menu's Maximize and Restore, a layout saved while maximized and read back. */
  @Test
  void aMaximizedStationIsTheActiveOne() throws Exception {
    window = console();
    DockStation orders = Fx.call(() -> stationOf(window, OrdersPanel.class));
    DockPage home = Fx.call(() -> window.getDockPane().getCurrentPage());
    String saved = Fx.call(() -> {
      assertNotSame(orders, home.getStation());
      orders.setMaximized(true);
      assertSame(orders, home.getStation());
      assertSame(orders.getActiveDockable(), home.getActiveDockable());
      return window.toJSON();
    });
    DockableWindow back = readBack(saved);
    try {
      Fx.run(() -> {
        DockStation maximized = stationOf(back, OrdersPanel.class);
        assertTrue(maximized.isMaximized());
        assertSame(maximized, back.getDockPane().getCurrentPage().getStation());
        // restored, it is made active again when its tab is clicked
        orders.setMaximized(false);
        DockStation list = stationOf(window, WatchListDock.class);
        list.setActiveTab(list.getDockItems().get(0));
        orders.setActiveTab(orders.getDockItems().get(0));
        assertSame(orders, home.getStation());
      });
    } finally {
      Fx.run(() -> back.destroy());
    }
  }

  /** A floating page (its stations, one minimized as the tab menu's Minimize leaves it) saved and read back. */
  @Test
  void aFloatingPageIsReadBackWithItsMinimizedStation() throws Exception {
    window = console();
    String saved = Fx.call(() -> {
      DockPage page = window.createPage(Enums$PageType.FLOATING, Enums$DockLayout.FLOATING, "Float", SymbolStack.newSymbolStack());
      window.getDockPane().addPage(page);
      DockStation clock = window.getDockPane().createStation(), times = window.getDockPane().createStation();
      page.addFloatingStation(clock, 10, 10, 300, 200);
      clock.addDockable(new ClockDockable());
      page.addFloatingStation(times, 320, 10, 300, 200);
      times.addDockable(new ObnoViaDock(new ObnoViaPanel(instrument)));
      times.setMinimized(true);
      return window.toJSON();
    });
    DockableWindow back = readBack(saved);
    try {
      Fx.run(() -> {
        assertEquals("Float/FLOATING: [*ClockDockable ] [*ObnoViaDock ]", layout(back).get(2));
        DockPage page = back.getDockPane().getPages().get(2);
        assertTrue(page.getFloatingEnabled());
        assertTrue(page.getStations().get(1).isMinimized());
      });
    } finally {
      Fx.run(() -> back.destroy());
    }
  }

  @Test
  void anUnknownPanelTypeInASavedLayoutIsLeftOut() throws Exception {
    window = console();
    String saved = Fx.call(() -> window.toJSON()).replace("positionsPanelFactory", "noSuchPanel");
    DockableWindow back = Fx.call(() -> {
      DockableWindow w = new DockableWindow();
      w.fromJSON(new JSONObject(saved));
      return w;
    });
    try {
      Fx.run(() -> assertEquals(List.of("Home/CHART: [*WatchListDock ] [] [*OrdersPanel ]",
          "Trading/ACCOUNT: [AccountPanel OrdersPanel *TradeReportDock ClockDockable ObnoViaDock ]"), layout(back)));
    } finally {
      Fx.run(() -> back.destroy());
    }
  }

  @Test
  void theConsoleOpensWithItsDefaultPagesAndOnTheNextStartWithTheSavedPagesAndDesktops() throws Exception {
    Files.deleteIfExists(Workspace.findFile("windows").toPath()); // a first start
    Console first = start();
    List<String> pages = Fx.call(() -> layout(first));
    assertEquals(List.of("PAGE_HOME/CHART: [] [*OrdersPanel DockConsole ]", "PAGE_CHARTS/CHART: [] [] [] [] [] []",
        "PAGE_ACCOUNT/ACCOUNT: [*AccountPanel OrdersPanel DockConsole ]", "PAGE_SCAN/SCAN: [*ScannerDock ] []",
        "PAGE_OPTIMIZE/OPTIMIZE: [*OptimizerDockable ]"), pages);
    Fx.run(menuItem(first, "LBL_VIEW", "COMPACT")::fire);
    assertTrue(Fx.call(first::isCompact));
    // File > New > Desktop: OK once a name is entered
    NewDesktopDialog named = Fx.opened(NewDesktopDialog.class, menuItem(first, "LBL_FILE", "LBL_NEW", "NEW_DESKTOP")::fire);
    Button ok = Fx.call(() -> {
      Button b = Fx.button(named, "BTN_OK");
      assertTrue(b.isDisabled());
      ComboBox<String> name = (ComboBox<String>) named.getScene().getRoot().lookup(".combo-box");
      name.getEditor().setText("Desk");
      assertFalse(b.isDisabled());
      name.commitValue(); // as the field loses the focus to OK
      return b;
    });
    DesktopWindow desk = Fx.opened(DesktopWindow.class, ok::fire);
    Fx.run(UiHelper::saveLayout); // as File > Exit saves the configuration
    Fx.run(() -> { first.hide(); first.destroy(); desk.hide(); desk.destroy(); });

    Console next = start();
    assertNotSame(first, next);
    assertEquals(pages, Fx.call(() -> layout(next)));
    assertTrue(next.isCompact());
    DesktopWindow reopened = Fx.call(() -> DesktopWindow.findDesktop("Desk").getWindow());
    assertTrue(reopened.isShowing());
    Fx.run(() -> { reopened.hide(); reopened.destroy(); });
    menuItem(next, "LBL_FILE", "SAVE_ALL"); // the windows closed took no global action from the console's menus
  }

  @Test
  void pagesAreAddedWithANameAndALayoutAndEditedThroughLayouts() throws Exception {
    Console c = start();
    PageDialog dialog = Fx.opened(PageDialog.class, menuItem(c, "LBL_FILE", "LBL_NEW", "NEW_PAGE")::fire);
    Fx.run(() -> {
      Button ok = Fx.button(dialog, "BTN_OK");
      ((ToggleButton) dialog.getScene().getRoot().lookup(".toggle-button")).fire(); // the first layout
      TextField name = (TextField) dialog.getScene().getRoot().lookup(".text-field");
      name.setText("  ");
      assertTrue(ok.isDisabled(), "a blank name is refused");
      name.setText("Mine");
      ok.fire();
    });
    Fx.waitFor(() -> "Mine".equals(c.getDockPane().getCurrentPage().getTitle()));
    // Configure > Layouts: the current page's dialog
    PageDialog edit = Fx.opened(PageDialog.class, menuItem(c, "LBL_CONFIGURE", "LAYOUTS")::fire);
    Fx.run(() -> {
      ((TextField) edit.getScene().getRoot().lookup(".text-field")).setText("Watch");
      Fx.button(edit, "BTN_OK").fire();
    });
    Fx.waitFor(() -> "Watch".equals(c.getDockPane().getCurrentPage().getTitle()));
  }

  @Test
  void theStudyLogAndCursorDataWindowsOpenAgainOnTheNextStart() throws Exception {
    Console first = start();
    Fx.run(() -> {
      GlobalActions.performAction(Action.SHOW_STUDY_LOG_WINDOW);
      GlobalActions.performAction(Action.SHOW_CURSOR_DATA_WINDOW);
    });
    Fx.waitFor(() -> showing(StudyLogWindow.class) != null && showing(CursorDataViewer.class) != null);
    Fx.run(UiHelper::saveLayout); // as File > Exit saves the configuration
    Fx.run(() -> { showing(StudyLogWindow.class).close(); showing(CursorDataViewer.class).close(); first.hide(); first.destroy(); });

    start();
    Fx.run(() -> {
      StudyLogWindow log = showing(StudyLogWindow.class);
      CursorDataViewer data = showing(CursorDataViewer.class);
      if (log != null) log.close();
      if (data != null) data.close();
      assertNotNull(log, "the study log opens again");
      assertNotNull(data, "the cursor data window opens again");
    });
  }

  static <T extends Window> T showing(Class<T> type) {
    return type.cast(Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing()).findFirst().orElse(null));
  }

  /** File > Shutdown, Yes: the program ends (System.exit, held up here) only once the layout is saved. */
  @Test
  @Order(Integer.MAX_VALUE)
  void fileShutdownSavesTheLayoutBeforeTheProgramEnds() throws Exception {
    Console c = start();
    Account.read(); // as the workspace's start (Startup.load) reads its accounts
    File windows = Workspace.findFile("windows");
    Files.deleteIfExists(windows.toPath());
    CompletableFuture<Boolean> savedAtExit = new CompletableFuture<>();
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkPermission(Permission p) {}
      @Override public void checkExit(int status) {
        savedAtExit.complete(windows.exists());
        throw new SecurityException("exit " + status);
      }
    });
    try {
      Platform.runLater(menuItem(c, "LBL_FILE", "SHUTDOWN")::fire);
      Fx.waitFor(() -> c.getScene().getRoot().lookupAll(".button").stream().anyMatch(b -> "BTN_YES".equals(((Button) b).getText())));
      Fx.run(() -> Fx.button(c, "BTN_YES").fire());
      assertTrue(savedAtExit.get(30, TimeUnit.SECONDS), "the layout is saved before the program ends");
    } finally {
      System.setSecurityManager(null);
    }
  }

  /** Opens the window's menu as the user does (its items are made on the next pulse) and answers its item on the path. */
  static MenuItem menuItem(DockableWindow w, String menu, String... path) throws Exception {
    Menu m = Fx.call(() -> w.menuBar.getMenus().stream().filter(x -> menu.equals(x.getText())).findFirst().orElseThrow());
    Fx.run(() -> m.getOnShowing().handle(new Event(Menu.ON_SHOWING)));
    return Fx.call(() -> {
      List<MenuItem> items = m.getItems();
      MenuItem found = null;
      for (String text : path) {
        found = items.stream().filter(i -> text.equals(i.getText())).findFirst().orElseThrow(() -> new AssertionError("no item " + text));
        if (found instanceof Menu) items = ((Menu) found).getItems();
      }
      return found;
    });
  }

  static Button closeButton(DockTab tab) {
    return (Button) tab.lookup(".close-button");
  }

  static List<Class<?>> classes(DockStation s) {
    List<Class<?>> l = new ArrayList<>();
    for (DockTab2 t : s.getDockables()) l.add(t.getClass());
    return l;
  }

  static void mouse(Node target, EventType<MouseEvent> type, double screenX, double screenY) {
    double sceneX = screenX - target.getScene().getWindow().getX() - target.getScene().getX();
    double sceneY = screenY - target.getScene().getWindow().getY() - target.getScene().getY();
    Event.fireEvent(target, new MouseEvent(type, sceneX, sceneY, screenX, screenY, MouseButton.PRIMARY, 1,
        false, false, false, false, true, false, false, true, false, false, null));
  }
}
