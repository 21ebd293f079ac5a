/*
 * Shows active alerts and alert history as two tabs of a nested dock station, with toolbar and
 * context-menu actions to create, edit and cancel alerts. The constructor builds both tables from
 * given or default column models, wires the actions, fills the tables with refresh and then
 * registers with AlertDirectory. Each alert event schedules a delayed refresh that runs on the FX
 * thread. Two boolean properties, kept current by the table's change callback and by refresh,
 * enable the edit and cancel-all actions. destroy unregisters the listener.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$Alert;
import com.melsanex.platform.databean.Columns$AlertHistory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;

import app.alerts.AlertEditDialog;
import app.alerts.AlertHistoryWindow;
import app.events2.AlertListener;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * Panel used to manage alerts 
 */
public class AlertsPanel extends ConsoleDockable implements AlertListener {

  /**
   * Package-private so AlertsDockFactory can read their layouts when serializing.
   */
  PropertyBeanRow activeTable, historyTable;
  private ConsoleDockable activePanel, historyPanel;
  private DockStation dockStation;

  private BooleanProperty hasSelection = new SimpleBooleanProperty(false);
  private BooleanProperty hasAlerts = new SimpleBooleanProperty(false);
  
  public AlertsPanel() {
    this(null, null);
  }

  AlertsPanel(AccountTableModel activeModel, AccountTableModel historyModel) {
    super("LBL_ALERTS", new DockStation());
    setFactoryId("alertsPanelFactory");
    setIcon(Enums$Icon.ALERTS);
    // A null model means no saved layout, so every alert column is shown.
    if (activeModel == null) {
      List<TableColumnInfo> cols = CommonUtil.toColumnInfos(Columns$Alert.ALL);
      activeModel = AccountTableModel.fromColumnInfos(cols);
    }
    if (historyModel == null) {
      List<TableColumnInfo> cols = CommonUtil.toColumnInfos(Columns$AlertHistory.ALL);
      historyModel = AccountTableModel.fromColumnInfos(cols);
      // The history table drops the "activated" column and is set inactive, unlike the active
      // table.
      historyModel.removeColumn("activated");
      historyModel.setActive(false);
    }

    addAction(Action.ALERT_HISTORY_WINDOW, e -> {
      AlertHistoryWindow.open();
    });
    addAction(Action.CREATE_ALERT, e -> {
      GlobalActions.addAlert((Graph) null);
    });
    // Enabled only while a row is selected, so getSelectedRow below is expected to return a row.
    addActionEnabledBy(Action.EDIT_ALERT, hasSelection, e -> {
      Alert alert = (Alert) activeTable.getSelectedRow();
      new AlertEditDialog(alert, false, true).show();
    });
    addActionEnabledBy(Action.CANCEL_ALL_ALERTS, hasAlerts, e -> {
      GlobalActions.cancelAllAlerts();
    });
    addIconAction("CLEAR_ALERT_HISTORY", Enums$Icon.DELETE_ALL, e -> {
      GlobalActions.clearAlertHistory();
    });

    // Opens a copy in its own window by serializing this panel's layout and reading it back
    // through the factory, so the copy starts with the same columns.
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      getWindow().openDock(new OpenDockRequest(createFactory().fromJsonString(createFactory().serialize(this))));
    });


    activeTable = new PropertyBeanRow(activeModel, CommonUtil.toColumnInfos(Columns$Alert.ALL), Alert.converter);
    activeTable.setCellClickListener((evt, obj) -> {
      new AlertEditDialog((Alert) obj, false, true).show();
    });

    // The menu is built for the clicked row; with no row under the pointer no items are added.
    activeTable.setMenuBuilder((e, menu, row) -> {
      Alert alert = (Alert) row;
      if (alert == null) return;
      addContextAction(menu, Action.EDIT_ALERT, ae -> {
        new AlertEditDialog(alert, false, true).show();
      });
      addContextAction(menu, Action.CREATE_ALERT, ae -> {
        GlobalActions.addAlert((Graph) null);
      });
      addContextAction(menu, Action.CANCEL_ALL_ALERTS, ae -> {
        GlobalActions.cancelAllAlerts();
      });
      addContextAction(menu, "LOAD_CHART", ae -> {
        ((DockableWindow)getWindow()).onInstrumentSelected(alert.getInstrument());
      });
    });
    
    historyTable = new PropertyBeanRow(historyModel, CommonUtil.toColumnInfos(Columns$AlertHistory.ALL), Alert.converter);
    dockStation = (DockStation) setContent(createStation());
    activePanel = new ConsoleDockable("LBL_ALERTS", activeTable.getContainer());
    dockStation.addDockable(activePanel);
    historyPanel = new ConsoleDockable("LBL_HISTORY", historyTable.getContainer());
    dockStation.addDockableTab(historyPanel);
    // Keeps hasSelection in step with the active table's selection, which drives the Edit action.
    activeTable.setOnChange(() -> {
      hasSelection.set(activeTable.getSelectedRow() != null);
    });
    // The tables are filled before listening so the first view is current; refreshTask is already
    // set because field initializers run before this constructor body.
    refresh();
    AlertDirectory.addListener(this);
  }

  @Override
  public void destroy() {
    // Unregisters before tearing down so later alert events stop scheduling refreshes.
    AlertDirectory.removeListener(this);
    dockStation.destroy();
    super.destroy();
  }
  
  @Override
  public void onAlertEvent() {
    // Schedules refreshTask through Globals.runUpdateAfter with a delay of 50; the refresh itself
    // then runs on the FX thread.
    Globals.runUpdateAfter(refreshTask, 50);
  }
  
  private Runnable refreshTask = () -> UIUtil.runOnFxThread(() -> refresh());

  /** Updates the model to reflect the current active and historical alerts. */
  public void refresh() {
    PropertyBeanRow table = activeTable;
    PropertyBeanRow historyTable = this.historyTable;
    // Returns early while activeTable is unset.
    if (table == null) return;
    List<Alert> alerts = AlertDirectory.getAll();
    List<Alert> history = AlertDirectory.getHistory();
    hasAlerts.set(alerts.size() > 0);
    table.setBeans(alerts);
    historyTable.setBeans(history);
    // With 3 active alerts and 10 past ones, the outer tab and the first inner tab end in " (3)"
    // and the history tab in " (10)".
    setTitle(translate("LBL_ALERTS") + " (" + alerts.size() + ")");
    activePanel.setTitle(translate("LBL_ALERTS") + " (" + alerts.size() + ")");
    historyPanel.setTitle(translate("LBL_HISTORY") + " (" + history.size() + ")");
  }
  
  /**
   * Each call returns a new AlertsDockFactory, which the popout action uses to copy this panel.
   */
  public static DockItemFactory createFactory() { return new AlertsDockFactory(); }
}
