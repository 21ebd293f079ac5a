/*
 * Builds the positions console panel: up to three property-bean tables (open, closed, summary) fed
 * from ServiceManager sources and filled from Positions through an account filter. The constructor
 * wires toolbar actions, context menus and cell clicks that open close-position dialogs. It then
 * places the tables either as the panel's sole content or as sections inside a dock station,
 * depending on which sources are enabled and on the split layout. Positions changes and filter
 * changes both go through refreshPositions, which reloads the tables on the UI thread and sets
 * titles with row counts, while changes to the totals defer an update of the summary title.
 * destroy detaches both listeners and nulls the tables so later refreshes do nothing.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.PositionTotal;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ChangeArrowCell;
import com.melsanex.platform.ui.table.ColumnFactory;
import com.melsanex.platform.ui.table.NumericTableColumn;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.table.TableColumn2;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;

import app.accounts.AccountFilter;
import app.accounts.AccountFilterCombo;
import app.accounts.ClosePositionDialog;
import app.licensing.AppSettings;
import app.ui.ChartWindow;
import export.InstrumentDialog;
import export.PositionDialog;

import java.beans.PropertyChangeListener;

import javafx.scene.layout.HBox;

import org.json.JSONObject;

public class DockConsole extends ConsoleDockable {
  /**
   * Package-visible so PositionsPanelFactory can read column state when saving; closedTable and
   * summaryTable stay null when their sections are not built, and all three are nulled by destroy.
   */
  PropertyBeanRow openTable, closedTable, summaryTable;
  private ConsoleDockable openSection, closedSection, summarySection;
  private DockStation dockStation;

  /**
   * Kept in a field so the very same listener instance can be removed from PositionTotal in
   * destroy.
   */
  private PropertyChangeListener totalChangeListener = ev -> onTotalChanged();
  /**
   * Picks a cell type from the column property: P&L and change columns get a numeric column built
   * with 0.01, price columns get change arrows, and a close property gets the close-position
   * column. Every other property returns null. The checks run in the order written and the first
   * match decides.
   */
  private ColumnFactory columnFactory = ci -> {
    if (CommonUtil.containsAny(ci.getProperty(), "unrealizedPnL", "realizedPnL", "pnl",
          "netPnl", "buyPnl", "sellPnl", "netStopOrderPL", "netLimitOrderPL", "limitOrderPL", "stopOrderPL",
          "change", "changePer"))
      return new NumericTableColumn(ci, 0.01);
    else if (CommonUtil.containsAny(ci.getProperty(), new String[] {"bidPrice", "askPrice", "lastPrice", "buyPrice", "sellPrice", "closeSellPrice", "closeBuyPrice"}))
      return new ChangeArrowCell(ci);
    else if (CommonUtil.containsAny(ci.getProperty(), "close"))
      return new ClosePositionColumn(this);
    else return null;
  };
  /**
   * Read by refreshPositions and by PositionsPanelFactory, which saves a null value as "all".
   */
  AccountFilterCombo filterCombo;

  /**
   * One Runnable instance is both added to and removed from Positions, so destroy can unregister
   * it.
   */
  private Runnable refreshTask = () -> refreshPositions();
  /**
   * Copies summarySection before switching to the UI thread and does nothing when no summary
   * exists. The title gets " (" + text + ")" appended only when the formatted unrealized total is
   * non-blank; otherwise it is the bare label.
   */
  private Runnable updateSummaryTitle = () -> {
    final ConsoleDockable sec = summarySection;
    if (sec == null) return;
    UIUtil.runOnUiThread(() -> {
      String text = PositionTotal.getInstance().format("unrealizedPnl");
      String title = translate("LBL_SUMMARY_POSITIONS");
      if (!CommonUtil.isBlank(text))
        title += " (" + text + ")";
      sec.setTitle(title);
    });
  };

  /**
   * Null models make the three-argument constructor create default models from the service
   * sources.
   */
  public DockConsole() {
    this(null, null, null);
  }

  public DockConsole(AccountTableModel openModel, AccountTableModel closedModel, AccountTableModel summaryModel) {
    super("LBL_POSITIONS");
    setFactoryName("positionsPanelFactory");
    setIcon(Enums$Icon.POSITIONS);

    // Each missing model is created from its source, so a restore that yields null for some tables
    // still works.
    if (openModel == null) openModel = AccountTableModel.create(ServiceManager.getOpenPositionsSource());
    if (closedModel == null) closedModel = AccountTableModel.create(ServiceManager.getClosedPositionsSource());
    if (summaryModel == null) summaryModel = AccountTableModel.create(ServiceManager.getSummarySource());

    filterCombo = new AccountFilterCombo();
    // Any change of the account filter reloads all tables.
    filterCombo.valueProperty().addListener((o, ov, nv) -> refreshPositions());
    HBox.setMargin(filterCombo, insets(0, 0, 1, 0));
    addActionWithType("LBL_FILTER_BY_ACCOUNT", node -> wrapNodes(filterCombo));
    // Adding a position requires simulated accounts to be enabled; otherwise only a message is
    // shown.
    addIconAction("ADD_POSITION", Enums$Icon.PLUS, ev -> {
      if (!Account.isSimulatedEnabled()) {
        getWindow().showMessage("TITLE_ENABLE_SIMULATED_ACCOUNT", "MSG_ENABLE_SIMULATED_ACCOUNT");
        return;
      }
      new PositionDialog(null).show();
    });
    addIconAction("RELOAD_POSITIONS", Enums$Icon.REFRESH, ev -> {
      // Runs as a background task: closePages is handed refreshTask as its callback.
      Globals.executeTask(() -> GlobalActions.closePages(() -> refreshTask.run()));
    });
    // Pops the panel out by round-tripping it through its own factory: the current state is
    // written to JSON and read back into a new DockConsole, which is opened as a separate dock.
    // Any failure is only printed.
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, ev -> {
      try {
        DockItemFactory factory = createFactory();
        JSONObject obj = new JSONObject(factory.writeJson(this));
        DockTab2 tab = factory.readJson(obj);
        getWindow().openDock(new OpenDockRequest(tab));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    });
    openTable = new PropertyBeanRow(openModel, ServiceManager.getOpenPositionsSource(), columnFactory);
    openTable.setFooterVisible(true);

    // Footer texts come from the PositionTotal singleton, not from the rows, and the total keys
    // differ from the column names (the pnl column shows openPnl).
    openTable.setColumnTextProvider("pnl", (t) -> PositionTotal.getInstance().format("openPnl"));
    openTable.setColumnTextProvider("unrealizedPnL", (t) -> PositionTotal.getInstance().format("unrealizedPnl"));
    openTable.setColumnTextProvider("roll", (t) -> PositionTotal.getInstance().format("roll"));

    // Nothing is added without the trade feature or without a row under the mouse. Edit, delete
    // and add items appear only for simulated or replay accounts. The close items depend on
    // whether the account is tradable and closable, and the CLOSE_POSITION dialog item is left out
    // for net-order accounts.
    openTable.setMenuBuilder((ev, menu, value) -> {
      Position position = (Position)value;
      if (!FeatureFlags.hasTrade() || position == null)
        return;
      ChartWindow chartWindow = getWindow();
      Account account = position.getAccount();
      MWInstrument instrument = position.getInstrument();

      if (account != null && (account.isSimulatedAccount() || account.isReplay())) {
        addMenuItem(menu, "EDIT_POSITION", Enums$Icon.PENCIL, a -> new PositionDialog(position).show());
        addMenuItem(menu, "DELETE_POSITION", Enums$Icon.DELETE, a -> {
          if (getDialogService().confirm("TITLE_CONFIRM_DELETE_POSITION", "MSG_CONFIRM_DELETE_POSITION"))
            Positions.remove(position);
        });
        addMenuItem(menu, "ADD_POSITION", Enums$Icon.PLUS, a -> {
          if (!Account.isSimulatedEnabled()) {
            showErrorMessage("TITLE_ENABLE_SIMULATED_ACCOUNT", "MSG_ENABLE_SIMULATED_ACCOUNT");
            return;
          }
          new PositionDialog(null).show();
        });
      }
      if (account != null && ServiceManager.isTradable(account) && ServiceManager.canCloseAccount(account)) {
        addMenuItem(menu, "CLOSE_POSITION_NOW", a -> GlobalActions.closePosition(position));
        if (!account.isNetOrders())
          addMenuItem(menu, "CLOSE_POSITION", a -> new ClosePositionDialog(position, Enums$OrderType.MKT).show());
        addMenuItem(menu, "CLOSE_INSTRUMENT", a -> GlobalActions.flattenPosition(instrument, account));
        addMenuItem(menu, "CLOSE_ALL_POSITIONS", a -> GlobalActions.cancelAllOrders());
      }
      else {
        addMenuItem(menu, "CLOSE_POSITION_NOW", a -> GlobalActions.closePosition(position));
        addMenuItem(menu, "CLOSE_ALL_POSITIONS", a -> GlobalActions.cancelAllOrders());
      }
      addSeparator(menu);
      addMenuItem(menu, "LOAD_CHART", a -> chartWindow.onInstrumentSelected(instrument));
      addMenuItem(menu, "OPEN_CHART", a -> GlobalActions.openPrimaryAnalysis(instrument));
      if (FeatureFlags.hasFeature(Enums$Feature.DOM)) {
        addMenuItem(menu, "OPEN_DOM", a -> GlobalActions.openBrokerWindow(instrument));
        addMenuItem(menu, "OPEN_ORDER_BOOK", a -> GlobalActions.openInstrumentWindow(instrument));
      }
      addMenuItem(menu, "EDIT_INSTRUMENT", a -> new InstrumentDialog(instrument).show());
    });

    // A click on any column except close opens the close dialog, with the order type taken from
    // the clicked column: stop columns give STP, limit columns LMT, and anything else MKT. For
    // example, clicking limitOrderPL opens a LMT close dialog.
    openTable.setCellClickListener((ev, value) -> {
      Position position = (Position)value;
      if (!FeatureFlags.hasTrade() || position == null)
        return;
      TableColumn2 c = openTable.getColumnAt(ev.getX());
      if (c == null || c.matchesName("close")) return;
      Enums$OrderType orderType = Enums$OrderType.MKT;

      if (c.matchesName("stopTrailPrice")) orderType = Enums$OrderType.STP;
      if (c.matchesName("stopOrderPL")) orderType = Enums$OrderType.STP;
      if (c.matchesName("limitPrice")) orderType = Enums$OrderType.LMT;
      if (c.matchesName("limitOrderPL")) orderType = Enums$OrderType.LMT;
      new ClosePositionDialog(position, orderType).show();
    });

    // With neither summary nor closed enabled, the open table is the whole content: no dock
    // station is made and closedTable, summaryTable and all sections stay null, which
    // refreshPositions and destroy rely on.
    if (!ServiceManager.isSummaryEnabled() && !ServiceManager.isClosedEnabled()) {
      setContent(openTable.getContainer());
      refreshPositions();
      Positions.addListener(refreshTask);
      AppSettings.getIdAliasJ();
      AppSettings.getCypherAliasF();
      return;
    }
    // setContent returns the node it installed, which is the station created here.
    dockStation = (DockStation)setContent(createStation());

    final boolean splitLayout = ServiceManager.isSplitLayout();
    // In split layout the open table gets its own section only when the summary is standalone;
    // otherwise openSection stays null and refreshPositions skips its title.
    if (!splitLayout || ServiceManager.isSummaryStandalone())
      dockStation.add(openSection = new ConsoleDockable(translate("LBL_OPEN_POSITIONS"), openTable.getContainer()));

    // Built whenever this branch runs, even when closed positions are disabled; refreshPositions
    // then fills it although its section is never added.
    closedTable = new PropertyBeanRow(closedModel, ServiceManager.getClosedPositionsSource(), columnFactory);
    closedTable.setFooterVisible(true);
    closedTable.setColumnTextProvider("pnl", (t) -> PositionTotal.getInstance().format("closedPnl"));
    closedTable.setColumnTextProvider("roll", (t) -> PositionTotal.getInstance().format("closedRoll"));

    closedSection = new ConsoleDockable(translate("LBL_CLOSED_POSITIONS"), closedTable.getContainer());

    if (ServiceManager.isSummaryEnabled()) {
      summaryTable = new PropertyBeanRow(summaryModel, ServiceManager.getSummarySource(), columnFactory);
      summaryTable.setFooterVisible(true);
      summaryTable.setColumnTextProvider("pnl", (t) -> PositionTotal.getInstance().format("unrealizedPnl"));
      summaryTable.setColumnTextProvider("buyPnl", (t) -> PositionTotal.getInstance().format("buyPnl"));
      summaryTable.setColumnTextProvider("sellPnl", (t) -> PositionTotal.getInstance().format("sellPnl"));
      if (ServiceManager.isRollEnabled())
        summaryTable.setColumnTextProvider("roll", (t) -> PositionTotal.getInstance().format("roll"));

      // Summary clicks open a close dialog only in split layout and only for tradable accounts,
      // using the net stop and limit columns to choose STP or LMT.
      if (splitLayout) {
        summaryTable.setCellClickListener((ev, value) -> {
          PositionSummary position = (PositionSummary)value;
          if (!FeatureFlags.hasTrade() || position == null || !ServiceManager.isTradable(position.getAccount())) return;
          TableColumn2 c = summaryTable.getColumnAt(ev.getX());
          if (c == null || c.matchesName("close")) return;
          Enums$OrderType orderType = Enums$OrderType.MKT;
          if (splitLayout) orderType = Enums$OrderType.LMT;
          if (c.matchesName("netStopTrailPrice")) orderType = Enums$OrderType.STP;
          if (c.matchesName("netStopOrderPL")) orderType = Enums$OrderType.STP;
          if (c.matchesName("netLimitPrice")) orderType = Enums$OrderType.LMT;
          if (c.matchesName("netLimitOrderPL")) orderType = Enums$OrderType.LMT;
          new ClosePositionDialog(position, orderType).show();
        });
      }
      summarySection = new ConsoleDockable(translate("LBL_SUMMARY_POSITIONS"), summaryTable.getContainer());
      // In split layout without a standalone summary, the summary is added with add in place of
      // the open section; otherwise it is appended with addLast.
      if (splitLayout && !ServiceManager.isSummaryStandalone())
        dockStation.add(summarySection);
      else
        dockStation.addLast(summarySection);

      if (ServiceManager.isClosedEnabled())
        dockStation.addLast(closedSection);

      // Registered only when a summary exists, since only the summary title shows this total;
      // destroy removes it in every case.
      PositionTotal.getInstance().addPropertyChangeListener(totalChangeListener);

      // Here CLOSE_POSITION is offered only for tradable accounts that use net orders, the
      // opposite of the open-table menu.
      summaryTable.setMenuBuilder((ev, menu, value) -> {
        PositionSummary summary = (PositionSummary)value;
        if (summary == null) return;
        Account account = summary.getAccount();
        MWInstrument instrument = summary.getInstrument();
        if (ServiceManager.isTradable(account) && account.isNetOrders())
          addMenuItem(menu, "CLOSE_POSITION", a -> new ClosePositionDialog(summary, Enums$OrderType.MKT).show());
        addMenuItem(menu, "CLOSE_INSTRUMENT", a -> GlobalActions.flattenPosition(instrument, account));
        addMenuItem(menu, "CLOSE_ALL_POSITIONS", a -> GlobalActions.cancelAllOrders());
        addSeparator(menu);
        addMenuItem(menu, "LOAD_CHART", a -> getWindow().onInstrumentSelected(instrument));
        addMenuItem(menu, "OPEN_CHART", a -> GlobalActions.openPrimaryAnalysis(instrument));
        if (FeatureFlags.hasFeature(Enums$Feature.DOM)) {
          addMenuItem(menu, "OPEN_DOM", a -> GlobalActions.openBrokerWindow(instrument));
          addMenuItem(menu, "OPEN_ORDER_BOOK", a -> GlobalActions.openInstrumentWindow(instrument));
        }
        addMenuItem(menu, "EDIT_INSTRUMENT", a -> new InstrumentDialog(instrument).show());
      });
    }
    else {
      if (ServiceManager.isClosedEnabled())
        dockStation.addLast(closedSection);
    }
    // Initial fill first, then subscribe so that later Positions changes refresh again.
    refreshPositions();
    Positions.addListener(refreshTask);
    AppSettings.getIdAliasJ();
    AppSettings.getCypherAliasF();
  }

  @Override
  public void destroy() {
    // Listeners are removed before the fields are cleared; with openTable null, any later
    // refreshPositions call returns without touching the tables.
    super.destroy();
    Positions.removeListener(refreshTask);
    PositionTotal.getInstance().removePropertyChangeListener(totalChangeListener);
    openTable = closedTable = summaryTable = null;
    closedSection = openSection = null;
    if (dockStation != null) dockStation.destroy();
    dockStation = null;
  }

  /**
   * Defers the summary title update through Globals.runUpdateAfter with a delay argument of 50.
   */
  private void onTotalChanged() {
    Globals.runUpdateAfter(updateSummaryTitle, 50);
  }

  private void refreshPositions() {
    // Fields are copied into locals on the calling thread so the UI-thread task works on one
    // consistent set; if destroy already ran, openTable is null and the task does nothing.
    final PropertyBeanRow openTable = this.openTable, closedTable = this.closedTable, summaryTable = this.summaryTable;
    final ConsoleDockable openSection = this.openSection, closedSection = this.closedSection;

    UIUtil.runOnUiThread(() -> {
      if (openTable == null) return;

      AccountFilter filter = filterCombo.getValue();
      openTable.setBeans(Positions.getOpen(filter));
      // The panel title counts only the filtered open rows, e.g. the translated label plus " (3)"
      // for three rows.
      setTitle(translate("LBL_POSITIONS") + " (" + openTable.getRows().size() + ")");
      if (openSection != null) {
        openSection.setTitle(translate("LBL_OPEN_POSITIONS") + " (" + openTable.getRows().size() + ")");
      }
      if (closedTable != null) {
        closedTable.setBeans(Positions.getClosed(filter));
        if (closedSection != null)
          closedSection.setTitle(translate("LBL_CLOSED_POSITIONS") + " (" + closedTable.getRows().size() + ")");
      }
      if (summaryTable != null) {
        // New summaries change the totals, so the summary title is refreshed here too.
        summaryTable.setBeans(Positions.getAllSummaries(filter));
        onTotalChanged();
      }
    });
  }

  /**
   * Also used by the pop-out action to clone this panel through JSON.
   */
  public static DockItemFactory createFactory() {
    return new PositionsPanelFactory();
  }
}
