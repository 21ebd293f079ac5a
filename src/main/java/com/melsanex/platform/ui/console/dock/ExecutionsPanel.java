/*
 * Shows trade executions in a dockable console table, filtered by an account combo, with toolbar
 * actions to import, export, purge, reload and pop the panel out. The constructor builds a default
 * table model when none is passed, wires the filter, actions and row handlers, fills the table
 * once, then registers with Executions and ServiceManager. Every change source (filter change,
 * service change, refresh callback, reset completion) goes through scheduleRefresh, which defers
 * refresh via UIUtil.runLater. destroy unregisters both listeners and clears table, so a refresh
 * still queued returns early. ExecutionsPanelFactory restores and saves the panel.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$TradeHistory;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.ServiceCallbacks;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.NumericTableColumn;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.table.TableColumn2;
import com.melsanex.platform.ui.watchlist.PopoutWindow;

import app.accounts.AccountFilterCombo;
import app.events2.ExecutionListener;
import app.ui.ChartWindow;

import export.ExportExecutionsDialog;
import export.ImportExecutionsDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

public class ExecutionsPanel extends ConsoleDockable implements ServiceCallbacks, ExecutionListener {
  /**
   * Package-visible so ExecutionsPanelFactory can read the column layout when serializing; set to
   * null by destroy.
   */
  PropertyBeanRow table;
  /**
   * Its value decides which executions refresh shows, and ExecutionsPanelFactory saves and loads
   * it with the layout.
   */
  AccountFilterCombo accountFilter;

  /**
   * Passing null makes the constructor build the default column layout.
   */
  public ExecutionsPanel() {
    this(null);
  }

  ExecutionsPanel(AccountTableModel tableModel) {
    super("LBL_EXECUTIONS");
    setFactoryId("executionsPanelFactory");
    setIcon(Enums$Icon.TRADES);

    // Without a saved model, the columns come from ServiceManager.accounts() and the model is
    // built around the execution-time property.
    if (tableModel == null) {
      List<ColumnSpec> specs = ColumnSpec.fromColumnInfos(ServiceManager.accounts());
      tableModel = new AccountTableModel(specs, Columns$TradeHistory.EXEC_TIME.getProperty(), false, 1);
    }

    accountFilter = new AccountFilterCombo();
    // Any change of the selected account re-filters the rows through a deferred refresh.
    accountFilter.valueProperty().addListener((obs, o, n) -> scheduleRefresh());
    HBox.setMargin(accountFilter, insets(0, 0, 1, 0));
    addControl("LBL_FILTER_BY_ACCOUNT", p -> wrap(accountFilter));

    addIconAction("IMPORT_TRADES_CSV", Enums$Icon.IMPORT_DATA, e -> {
      ImportExecutionsDialog dialog=new ImportExecutionsDialog();
      dialog.show();
    });
    addIconAction("EXPORT_TRADES_CSV", Enums$Icon.EXPORT_EXCEL, e -> {
      List<TableColumnInfo> infos = ServiceManager.accounts();
      List<TableColumnInfo> exportCols = new ArrayList<>();
      // Keeps only the table's columns that match an account column info by property name, in
      // table order; unmatched columns are skipped, so the export follows the current layout.
      for (TableColumn2 spec: table.getColumns()) {
        TableColumnInfo info = null;
        for (TableColumnInfo i: infos) if (CommonUtil.areEqual(spec.getName(), i.getProperty())) { info = i; break; }
        if (info != null) exportCols.add(info);
      }
      ExportExecutionsDialog dialog=new ExportExecutionsDialog(exportCols);
      dialog.show();
    });
    // Purge and reload differ only in the boolean passed to resetData (true purges, false
    // reloads), and both refresh the panel when the reset calls back.
    addIconAction("PURGE_TRADE_HISTORY", Enums$Icon.DELETE_ALL, e -> Globals.executeTask(() -> GlobalActions.resetData(true, this::scheduleRefresh)));
    addIconAction("RELOAD_TRADE_HISTORY", Enums$Icon.REFRESH, e -> Globals.executeTask(() -> GlobalActions.resetData(false, this::scheduleRefresh)));
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      // The popout is a separate panel made by serializing this one and reading it back through
      // the factory, so it starts with the same columns and filter.
      DockTab2 popout = factory().fromJsonString(factory().serialize(this));
      getParentWindow().openChild(new PopoutWindow(popout));
    });

    // Only the pnl column gets a NumericTableColumn with .01 as its argument; returning null
    // leaves every other column to PropertyBeanRow's default.
    table = new PropertyBeanRow(tableModel, ServiceManager.accounts(), (info) -> CommonUtil.areEqual(info.getProperty(), "pnl") ? new NumericTableColumn(info, .01) : null);
    setContent(table.getContainer());
    // A click loads the row's instrument into the window holding this panel; the cast requires
    // that window to be a ChartWindow.
    table.setCellClickListener((e, row) -> {
      Node node = getNode();
      ChartWindow window = (ChartWindow)node.getScene().getWindow();
      window.onInstrumentSelected(((Execution) row).getMWInstrument());
    });
    table.setMenuBuilder((e, menu, row) -> {
      // A menu request outside a row adds no items.
      if (row == null) return;
      MWInstrument instr = ((Execution) row).getMWInstrument();
      ChartWindow window = getParentWindow();
      addMenuItem(menu, "LOAD_CHART", e2 -> window.onInstrumentSelected(instr));
      addMenuItem(menu, "OPEN_CHART", e2 -> GlobalActions.openPrimaryAnalysis(instr));
      // These two items appear only when the DOM feature flag is set.
      if (FeatureFlags.hasFeature(Enums$Feature.DOM)) {
        addMenuItem(menu, "OPEN_DOM", e2 -> GlobalActions.openBrokerWindow(instr));
        addMenuItem(menu, "OPEN_ORDER_BOOK", e2 -> GlobalActions.openInstrumentWindow(instr));        
      }
    });
    // Fills the table synchronously before listening, so the first rows show without waiting for
    // an event.
    refresh();
    Executions.addListener(this);
    ServiceManager.register(this);
  }

  @Override
  public void destroy() {
    super.destroy();
    Executions.removeListener(this);
    ServiceManager.unregister(this);
    // Clearing table makes any refresh already queued a no-op.
    table = null;
  }

  /**
   * Rebuilds all rows from Executions.getFiltered for the selected account; with 12 matching
   * executions the title becomes the translated label followed by " (12)".
   */
  public void refresh() {
    if (table == null) return;
    List<Execution> list = Executions.getFiltered(accountFilter.getValue());
    table.setBeans(list);
    setTitle(translate("LBL_EXECUTIONS") + " (" + list.size() + ")");
  }

  /**
   * Funnels every update source through UIUtil.runLater, so callbacks from other threads reach the
   * table only through that queue.
   */
  private void scheduleRefresh() {
    UIUtil.runLater(this::refresh);
  }

  @Override
  public void onServiceChanged() {
    scheduleRefresh();
  }

  @Override
  public void onRefresh() {
    scheduleRefresh();
  }

  public static DockItemFactory factory() { return new ExecutionsPanelFactory(); }
}
