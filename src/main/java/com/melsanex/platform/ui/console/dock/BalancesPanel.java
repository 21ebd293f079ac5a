package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.BalanceTotal;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.PropertyBeanRow;

import app.ui.DecoratedWindow;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Panel used to display portfolio account balances
 */
public class BalancesPanel extends ConsoleDockable implements DirectoryListener {

  /**
   * Package visible so BalancesDockFactory can serialize the table; set to null on destroy.
   */
  PropertyBeanRow balancesTable;
  
  public BalancesPanel() {
    this(null);
  }

  public BalancesPanel(AccountTableModel model) {
    super("LBL_BALANCES");
    setFactoryId("balancesPanelFactory");
    setIcon(Enums$Icon.MONEY);
    // get the columns for the balances table from the ServiceManager and use that to create the table model
    List<TableColumnInfo> bindings = ServiceManager.getBalanceColumns();
    if (model == null) 
      model = new AccountTableModel(ColumnSpec.fromColumnInfos(bindings));
    addIconAction("RELOAD_BALANCES", Enums$Icon.REFRESH, e -> Globals.executeTask(() -> GlobalActions.refreshGraphsWithPrompt((Runnable)null)));
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      try {
        // The popout copy is built from this panel's serialized state; failures are only printed.
        DockTab2 panel = createFactory().fromJson2(new JSONObject(createFactory().serialize(this)));
        ((DecoratedWindow) UIUtil.getMainWindow()).openDock(new OpenDockRequest(panel));
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    });
    balancesTable = new PropertyBeanRow(model, bindings, null);
    // Per-currency total columns; the footer is shown only if the bindings contain at least one of
    // them.
    String[] totals = new String[] { "totalUSD", "totalBTC", "totalEUR", "totalGBP", "totalCAD", "totalAUD" };
    if (hasAnyColumn(bindings, totals)) {
      balancesTable.setFooterVisible(true);
      for(String total : totals) {
        // Every footer cell reads its value from the shared BalanceTotal at render time.
        balancesTable.setColumnTextProvider(total, row -> {
          return BalanceTotal.getInstance().format(total);
        });
      }
    }
    setContent(balancesTable.getContainer());
    updated();
    BalanceDirectory.addListener(this);
  }
  
  /**
   * Returns true if any column has any listed property; false for an empty column list.
   */
  private boolean hasAnyColumn(List<TableColumnInfo> cols, String... props) {
    for(TableColumnInfo col : cols) {
      for(String prop : props)
        if (col.hasProperty(prop)) return true;
    }
    return false;
  }
  
  @Override
  public void destroy() {
    super.destroy();
    BalanceDirectory.removeListener(this);
    balancesTable.destroy();
    // Cleared so a refresh still pending after destroy returns without touching the table.
    balancesTable = null;
  }
  
  @Override
  public void updated() {
    // The 100 ms delay merges repeated update notifications into one refresh.
    Globals.runUpdateAfter(refreshTask, 100); // Protect against multiple requests to refresh the UI
  }
  private Runnable refreshTask = () -> UIUtil.runLater(() -> refresh());

  /**
   * <p>Refreshes the table UI to show the current set of balances. This method should only be called from the UI thread.</p>
   * <p>This method is invoked through a timer task in order to avoid getting multiple requests to refresh the UI.</p>
   */
  public void refresh() {
    PropertyBeanRow table = balancesTable;
    if (table == null) return;
    List<?> beans = BalanceDirectory.getAll();
    table.setBeans(beans);
    // Title shows the number of balance rows, for example "Balances (4)".
    setTitle(translate("LBL_BALANCES") + " (" + beans.size() + ")");
  }
  
  
  
  
  public static DockItemFactory createFactory() { return new BalancesDockFactory(); }
}
