package com.melsanex.platform.ui.console;

import app.chart.ChartPanel;
import app.drawing.AnalysisModel;
import app.ui.ChartActions;
import app.ui.ChartWindow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.console.dock.AccountPanel;
import com.melsanex.platform.ui.console.dock.AlertsPanel;
import com.melsanex.platform.ui.console.dock.BalancesPanel;
import com.melsanex.platform.ui.console.dock.ChartDockable;
import com.melsanex.platform.ui.console.dock.ClockDockable;
import com.melsanex.platform.ui.console.dock.DomDockable;
import com.melsanex.platform.ui.console.dock.ExecutionsPanel;
import com.melsanex.platform.ui.console.dock.GaugePanel;
import com.melsanex.platform.ui.console.dock.JournalPanel;
import com.melsanex.platform.ui.console.dock.ObnoViaDock;
import com.melsanex.platform.ui.console.dock.OrderBookDockable;
import com.melsanex.platform.ui.console.dock.TradeReportDock;
import com.melsanex.platform.ui.console.dock.BarCollector;
import com.melsanex.platform.ui.console.dock.ConsoleDockPage;
import com.melsanex.platform.ui.console.dock.DockConsole;
import com.melsanex.platform.ui.console.dock.DomStudy;
import com.melsanex.platform.ui.console.dock.OptimizerDockable;
import com.melsanex.platform.ui.console.dock.OptionChainDockable;
import com.melsanex.platform.ui.console.dock.OrdersPanel;
import com.melsanex.platform.ui.console.dock.ScannerDock;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.ui.console.dock.WatchListDock;
import com.melsanex.common.ui.dock.DockContainer;
import com.melsanex.common.ui.dock.DockFactoryRegistry;
import com.melsanex.common.ui.dock.DockStation;
import app.licensing.AppSettings;
import optionchain.OptionChainModel;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.geometry.Orientation;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * A window whose content is docked pages of tabs, such as the console and the desktops. Its
 * menu bar shows above the pages while the menu bar is to be visible; its layout is saved with
 * the window's state.
 */
public class DockableWindow extends ChartWindow {
  /** The window's menu bar, made by the subclass. */
  protected MenuBar menuBar;
  /** The actions on the window's active chart, which its menus and chart tabs share. */
  private final ChartActions chartContext = new ChartActions(this);
  protected final DockHome dockContainer = new ConsoleDockHandler(this);
  private final Label statusLabel = new Label();
  private final VBox content = new VBox();

  public DockableWindow() {
    dockContainer.setTabListFactory(createFactories());
    // Dragged tabs and their drop marks are drawn over the pages
    Pane dropPane = new Pane();
    dropPane.setMouseTransparent(true);
    dockContainer.getChildren().add(dropPane);
    dockContainer.setDropPane(dropPane);
    VBox.setVgrow(dockContainer, Priority.ALWAYS);
    dockContainer.setRightNode(statusLabel);
    getMainPane().getChildren().setAll(content);
    VBox.setVgrow(content, Priority.ALWAYS);
    menuBarVisibleProperty().addListener((InvalidationListener) o -> layoutContent());
    showingProperty().addListener((InvalidationListener) o -> layoutContent());
    layoutContent();
    // The window's actions (the menus' new and open items among them), as a chart window binds them
    afterCreate();
  }

  @Override
  public ChartActions getContainer() { return chartContext; }

  /** The window's toggles and actions (ChartWindow's), and the new-page and page-layout dialogs. */
  @Override
  protected void afterCreate() {
    super.afterCreate();
    actionMap.bindHandler(Action.NEW_PAGE, e -> dockContainer.onShown());
    actionMap.bindHandler(Action.LAYOUTS, e -> {
      if (dockContainer.getCurrentPage() != null) dockContainer.onPageRemoved(dockContainer.getCurrentPage());
    });
  }

  /** The factories that save and restore the tabs of the pages, under the tabs' factory ids. */
  private DockFactoryRegistry createFactories() {
    DockFactoryRegistry r = new DockFactoryRegistry();
    r.register("chartFactory", ChartDockable.createFactory(getContainer()));
    r.register("watchListFactory", WatchListDock.createFactory());
    r.register("orderPanelFactory", OrdersPanel.createFactory());
    r.register("positionsPanelFactory", DockConsole.createFactory());
    r.register("accountPanelFactory", AccountPanel.createDockable());
    r.register("alertsPanelFactory", AlertsPanel.createFactory());
    r.register("balancesPanelFactory", BalancesPanel.createFactory());
    r.register("executionsPanelFactory", ExecutionsPanel.factory());
    r.register("journalPanelFactory", JournalPanel.factory());
    r.register("gaugePanelFactory", GaugePanel.factory());
    r.register("clockFactory", ClockDockable.createFactory());
    r.register("domFactory", DomDockable.createFactory());
    r.register("orderBookFactory", OrderBookDockable.createFactory());
    r.register("tsFactory", ObnoViaDock.createFactory());
    r.register("tradeReportFactory", TradeReportDock.createFactory());
    r.register("optionChainFactory", OptionChainDockable.createFactory());
    r.register("optimizerFactory", OptimizerDockable.createFactory());
    r.register("scanFactory", ScannerDock.createDockable());
    return r;
  }

  private void layoutContent() {
    if (menuBar != null && isMenuBarVisible()) content.getChildren().setAll(menuBar, dockContainer);
    else content.getChildren().setAll(dockContainer);
  }

  /** The docked pages of the window. */
  public DockHome getDockPane() { return dockContainer; }

  /** Lays the pages out as the saved layout XML says; an empty layout changes nothing. */
  public void loadLayoutXml(String xml) {
    if (CommonUtil.isBlank(xml)) return;
    Element root = DomXmlUtil.parseElement(xml);
    if (root != null) dockContainer.readXML(root, false);
  }

  /** Lays the pages out as the saved layout XML says (loadLayoutXml) */
  public void loadLayout(String xml) { loadLayoutXml(xml); }

  /** The layout a window has without a saved one: its default pages, filling the screen. */
  public void loadDefaultLayout() {
    resetToDefaultLayout();
    resizeToScreen();
  }

  /** Replaces the pages with the window's default ones: none here, the console's own in Console. */
  protected void resetToDefaultLayout() {
    dockContainer.clearPages();
  }

  /** Restores the window's state from its saved JSON (see getNVPs); blank text changes nothing */
  public void applyConfig(String json) {
    if (CommonUtil.isBlank(json)) return;
    try {
      fromJSON(new JSONObject(json));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("DockableWindow::applyConfig() " + e.getMessage());
    }
  }

  /** Fills the screen's visible area with the window. */
  public void resizeToScreen() {
    Rectangle2D b = Screen.getPrimary().getVisualBounds();
    setX(b.getMinX());
    setY(b.getMinY());
    setWidth(b.getWidth());
    setHeight(b.getHeight());
  }

  /** Shows the progress over the pages and waits until finishProgress. */
  public void showProgress(ProgressPopupPane progress) {
    showPaneAndWait(progress);
  }

  public void finishProgress() {
    popPane();
  }

  /** Shows a status message beside the page tabs; an empty message clears it. */
  public void setStatus(String message) {
    statusLabel.setText(message == null ? "" : message);
  }

  /** The charts docked in the window's pages. */
  public List getChartPanels() {
    List list = new ArrayList();
    for (DockTab2 t : (List<DockTab2>) dockContainer.getAllDockables()) {
      if (t.getNode() instanceof ChartPanel) list.add(t.getNode());
    }
    return list;
  }

  /** Whether the window links its charts to all the others (the ALL chart link). */
  public boolean isChartLinkedToAll() {
    return getChartLink() == Enums$ChartLink.ALL;
  }

  /**
   * The chart the window's linked panels load into: the selected chart tab of the current page,
   * else its first chart; null when the page has none.
   */
  public ChartPanel getLinkedChart() {
    DockPage page = dockContainer.getCurrentPage();
    if (page == null) return null;
    DockTab2 selected = page.getSelectedDockable();
    if (selected != null && selected.getNode() instanceof ChartPanel) return (ChartPanel) selected.getNode();
    for (DockTab2 t : (List<DockTab2>) page.getDockables()) {
      if (t.getNode() instanceof ChartPanel) return (ChartPanel) t.getNode();
    }
    return null;
  }

  /** The window's state with the layout of its pages. */
  @Override
  public List getNVPs() {
    List l = super.getNVPs();
    l.add(obj("dock", toObject((String[]) dockContainer.getNVPs().toArray(new String[0]))));
    return l;
  }

  @Override
  public void fromJSON(JSONObject json) {
    super.fromJSON(json);
    JSONObject dock = json.obj("dock");
    if (dock != null) dockContainer.fromJSON(dock);
  }

  /**
   * A new page of the type titled by the key, laid out as the layout says; its charts and watch
   * lists are taken in turn from the stack.
   */
  public DockPage createPage(Enums$PageType type, Enums$DockLayout layout, String titleKey, SymbolStack stack) {
    ConsoleDockPage page = new ConsoleDockPage(dockContainer, type, localize(titleKey));
    applyLayout(page, layout, stack);
    return page;
  }

  /** Lays the page out as the layout chosen in the page dialog says, with the default symbols. */
  public void applyLayout(DockPage page, Enums$DockLayout layout) {
    applyLayout(page, layout, SymbolStack.newSymbolStack());
  }

  /**
   * Lays the page out as the layout's name says: the charts it counts (CHART4: four) in the
   * middle, the page type's own panels (scanner, option chain, optimizer, news, account panels)
   * beside them, and the sides it names (LEFT, RIGHT: a watch list; TOP: the account panel;
   * BOTTOM: the order and position panels). A floating layout starts empty with floating stations allowed.
   */
  public void applyLayout(DockPage page, Enums$DockLayout layout, SymbolStack stack) {
    if (layout == null) return;
    if (stack == null) stack = SymbolStack.newSymbolStack();
    String name = layout.name();
    if (layout == Enums$DockLayout.FLOATING) {
      page.setFloatingEnabled(true);
      page.setContent(new DockContainer(page));
      return;
    }
    boolean account = name.startsWith("ACCOUNT");
    Node main;
    if (account) main = name.equals("ACCOUNT") ? accountStation(page) : charts(page, stack, 1);
    else if (name.startsWith("SCAN")) main = split(Orientation.HORIZONTAL, station(page, new ScannerDock()), charts(page, stack, 1));
    else if (name.startsWith("OPTION")) main = optionLayout(page, stack, name);
    else if (layout == Enums$DockLayout.OPTIMIZE) main = station(page, new OptimizerDockable());
    else if (layout == Enums$DockLayout.NEWS) main = station(page, new BarCollector());
    else main = charts(page, stack, chartCount(name));

    // The sides the name gives, in the order written (CHART1_TOP_BOTTOM_LEFT: top, bottom, left):
    // a watch list left and right, the account panel above, the order and position panels below; on account pages the
    // account panels go to the side named, beside the chart
    if (!name.startsWith("SCAN") && !name.startsWith("OPTION")) {
      for (String side : name.split("_")) {
        switch (side) {
          case "LEFT": case "TOPLEFT":
            main = split(Orientation.HORIZONTAL, account ? accountStation(page) : watchListStation(page, stack), main);
            break;
          case "RIGHT":
            main = split(Orientation.HORIZONTAL, main, account ? accountStation(page) : watchListStation(page, stack));
            break;
          case "TOP":
            if (account) break; // ACCOUNT_TOP_RIGHT: the panels go right
            main = split(Orientation.VERTICAL, station(page, new AccountPanel()), main);
            break;
          case "BOTTOM": case "BOTTOM2":
            main = split(Orientation.VERTICAL, main, station(page, new OrdersPanel(), new DockConsole()));
            break;
          default:
        }
      }
    }
    if (layout == Enums$DockLayout.TSU_CHARTS) main = split(Orientation.HORIZONTAL, watchListStation(page, stack), main);
    page.setContent(main);
  }

  /** The option chain, then (OPTION2 and up) a chart, the order panels and a watch list. */
  private Node optionLayout(DockPage page, SymbolStack stack, String name) {
    int n = Character.isDigit(name.charAt(6)) ? name.charAt(6) - '0' : 1;
    Node node = station(page, new OptionChainDockable(new OptionChainModel()));
    Orientation o = name.endsWith("A") || name.contains("TOP") ? Orientation.VERTICAL : Orientation.HORIZONTAL;
    if (n >= 2) node = split(o, node, charts(page, stack, 1));
    if (n >= 3) node = split(Orientation.VERTICAL, node, station(page, new OrdersPanel(), new DockConsole()));
    if (n >= 4) node = split(Orientation.HORIZONTAL, watchListStation(page, stack), node);
    return node;
  }

  /** How many charts the layout holds: the number after CHART, four for the diamond and TSU pages. */
  private static int chartCount(String name) {
    if (name.equals("DIAMOND") || name.equals("TSU_CHARTS")) return 4;
    int i = name.indexOf("CHART") + 5, j = i;
    while (j < name.length() && Character.isDigit(name.charAt(j))) j++;
    return j > i ? Integer.parseInt(name.substring(i, j)) : 1;
  }

  /**
   * A grid of the charts, a station each, in rows of up to three (two for four charts); each
   * chart shows the stack's next instrument.
   */
  private Node charts(DockPage page, SymbolStack stack, int count) {
    int perRow = count == 4 ? 2 : Math.min(count, 3);
    SplitPane rows = new SplitPane();
    rows.setOrientation(Orientation.VERTICAL);
    SplitPane row = null;
    for (int i = 0; i < count; i++) {
      if (i % perRow == 0) {
        row = new SplitPane();
        row.setOrientation(Orientation.HORIZONTAL);
        rows.getItems().add(row);
      }
      DockStation s = station(page);
      MWInstrument instr = stack.getNextInstrument();
      if (instr != null) {
        ChartPanel cp = ChartPanel.create(getContainer(), instr, null, true,
            BarSize.getBarSize(AppSettings.getDefaultBarSize(instr)), !instr.isShowExtendedData(), null);
        if (cp != null) s.addDockable(new DomStudy(cp));
      }
      row.getItems().add(s);
    }
    if (rows.getItems().size() == 1) return row.getItems().size() == 1 ? row.getItems().get(0) : row;
    return rows;
  }

  private DockStation accountStation(DockPage page) {
    return station(page, new AccountPanel(), new OrdersPanel(), new DockConsole());
  }

  /** A station holding the stack's next watch list. */
  private DockStation watchListStation(DockPage page, SymbolStack stack) {
    return station(page, new WatchListDock(stack.getNextWatchList()));
  }

  /** Loads the instrument into the window's linked charts (LOAD_CHART of the console tabs). */
  public void openChartFor(MWInstrument instrument) {
    onInstrumentSelected(instrument);
  }

  /**
   * Opens the analysis in a new chart tab of the current page's active station, showing regular
   * trading hours only when rth is set.
   */
  public void openChart2(AnalysisModel analysis, BarSize barSize, boolean rth) {
    DockPage page = dockContainer.getCurrentPage();
    if (page == null || analysis == null) return;
    ChartPanel cp = new ChartPanel(getContainer());
    cp.extendedHoursProperty().set(!rth);
    cp.load(analysis, barSize, false);
    addToActiveStation(page, new DomStudy(cp));
  }

  /** Shows the watch list in a new tab of the current page's active station. */
  @Override
  public void setWatchList(WatchList watchList) {
    DockPage page = dockContainer.getCurrentPage();
    if (page != null && watchList != null) addToActiveStation(page, new WatchListDock(watchList));
  }

  /** Adds the tab to the page's active station (a new one when the page has none) and selects it. */
  private void addToActiveStation(DockPage page, DockTab2 tab) {
    DockStation station = page.findActiveStation();
    if (station == null) {
      station = station(page);
      page.setContent(station);
    }
    station.addDockable(tab);
    station.select(tab);
  }

  /** A station of the page holding the tabs, the first selected. */
  private DockStation station(DockPage page, DockTab2... tabs) {
    DockStation s = dockContainer.createStation();
    s.setPage(page);
    for (DockTab2 t : tabs) s.addDockable(t);
    if (tabs.length > 0) s.select(tabs[0]);
    return s;
  }

  private static SplitPane split(Orientation o, Node first, Node second) {
    SplitPane split = new SplitPane(first, second);
    split.setOrientation(o);
    return split;
  }

  @Override
  public void destroy() {
    super.destroy();
    dockContainer.destroy();
    chartContext.destroy();
  }
}
