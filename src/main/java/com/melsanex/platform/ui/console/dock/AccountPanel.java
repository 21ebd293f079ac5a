/*
 * Dock panel that lists the service's accounts in a table and offers account actions. The
 * constructor builds toolbar buttons according to the copy-trade and replay feature flags, sets up
 * click and context-menu handling, fills the table, and only then registers the panel for service
 * callbacks. Each onAccountsChanged callback schedules a delayed refresh that reloads the rows on
 * the UI thread. destroy unregisters the panel so callbacks stop reaching it.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.service.ServiceCallbacks;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.NumericTableColumn;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;
import app.accounts.ReplayAccountAction;
import app.accounts.TradeCopierAccountAction;
import app.licensing.AppSettings;
import copier.TradeCopierAccount;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

import org.json.JSONObject;

public class AccountPanel extends ConsoleDockable implements ServiceCallbacks {
  PropertyBeanRow accountTable;
  /**
   * Moves the refresh onto the UI thread, and is kept in a field so every scheduling hands over
   * the same instance.
   */
  private Runnable refreshTask = () -> UIUtil.runOnUiThread(() -> refreshAccounts());

  public AccountPanel() {
    this(null);
  }

  AccountPanel(AccountTableModel model) {
    super("LBL_ACCOUNTS");
    setFactoryId("accountPanelFactory");
    setIcon(Enums$Icon.ACCOUNTS);
    // When no model is passed in, one is built from the service's column infos.
    if (model == null)
      model = new AccountTableModel(ColumnSpec.fromColumnInfos(ServiceManager.getColumnInfos()));

    boolean copyTrade = FeatureFlags.hasFeature(Enums$Feature.COPY_TRADE);
    boolean replay = FeatureFlags.hasFeature(Enums$Feature.REPLAY);
    // With both features, one plus-icon menu button holds both entries; a single feature gets a
    // plain plus button; with neither, no add action appears.
    if (copyTrade && replay) {
      addActionWithType("LBL_ADD_ACCOUNT", parent -> {
        MenuButton menuBtn = new MenuButton("", Enums$Icon.PLUS.get());
        menuBtn.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        List<MenuItem> items = new ArrayList<MenuItem>();
        addMenuItem(items, "LBL_TRADE_COPIER_ACCOUNT", Enums$Icon.COPY, e -> getWindow().post(new TradeCopierAccountAction(new TradeCopierAccount())));
        addMenuItem(items, "LBL_REPLAY_ACCOUNT", Enums$Icon.REPLAY, e -> getWindow().post(new ReplayAccountAction(new ReplayAccount())));
        menuBtn.getItems().setAll(items);
        menuBtn.setFocusTraversable(false);
        return menuBtn;
      });
    }
    else if (copyTrade) {
      addIconAction("LBL_TRADE_COPIER_ACCOUNT", Enums$Icon.PLUS, e -> getWindow().post(new TradeCopierAccountAction(new TradeCopierAccount())));
    }
    else if (replay) {
      addIconAction("LBL_REPLAY_ACCOUNT", Enums$Icon.PLUS, e -> getWindow().post(new ReplayAccountAction(new ReplayAccount())));
    }
    addIconAction("RELOAD_ACCOUNT", Enums$Icon.REFRESH, e -> Globals.executeTask(() -> GlobalActions.refreshGraphs((Runnable)null)));
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      try {
        // Serializes this panel through the factory and rebuilds a fresh tab from that JSON, so
        // the separate window opens a copy with the same saved state; any failure is only printed.
        JSONObject json = new JSONObject(createDockable().serialize(this));
        DockTab2 tab = createDockable().fromJson2(json);
        getWindow().openDock(new OpenDockRequest(tab));
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    });

    accountTable = new PropertyBeanRow(model, ServiceManager.getColumnInfos(), info -> {
      // The listed P&L properties get a NumericTableColumn built with 0.01; every other property
      // returns null.
      if (CommonUtil.contains(info.getProperty(), new String[] { "openTradeEquity", "sessionPL", "unrealizedPL", "totalPL", "dayPL", "grossPL", "open", "closed" }))
        return new NumericTableColumn(info, 0.01);
      return null;
    });
    setContent(accountTable.getContainer());
    accountTable.setCellClickListener((e, o) -> {
      Account account = (Account)o;
      if (account != null && account.supportsEdit())
        account.edit(getWindow(), null);
    });
    accountTable.setMenuBuilder((e, menu, o) -> {
      Account account = (Account)o;
      // Setting the default is offered only for non-replay accounts, and only when the table holds
      // more than one row.
      if (account != null && !account.isReplay() && accountTable.getBeans().size() > 1) {
        addContextItem(menu, "SET_DEFAULT_ACCOUNT", ev -> {
          // Walks every account from the service, not just the rows shown, so only the chosen one
          // ends up default. For example, with accounts A, B and replay R, choosing B sets A
          // false, B true and R false. The ID is then stored and the accounts are saved.
          for(Account other : ServiceManager.getAllAccounts()) {
            if (other.isReplay())
              other.setDefault(false);
            else if (other == account)
              other.setDefault(true);
            else
              other.setDefault(false);
          }
          Account.setDefaultAccountID(account.getAccountID());
          ServiceManager.saveAccounts();
        });
      }
      if (account != null && account.supportsEdit())
        addContextItem(menu, "EDIT_ACCOUNT", ev -> account.edit(getWindow(), null));
      if (account != null && account.supportsDelete())
        addContextItem(menu, "DELETE_ACCOUNT", Enums$Icon.DELETE, ev -> account.delete(getWindow(), null));
      if (copyTrade)
        addContextItem(menu, "ADD_TRADE_COPIER_ACCOUNT", Enums$Icon.COPY, ev -> getWindow().post(new TradeCopierAccountAction(new TradeCopierAccount())));
      if (replay)
        addContextItem(menu, "ADD_REPLAY_ACCOUNT", Enums$Icon.REPLAY, ev -> getWindow().post(new ReplayAccountAction(new ReplayAccount())));
    });

    // Fills the table before registering, so the panel has rows even if no change callback ever
    // arrives.
    refreshAccounts();
    ServiceManager.register(this);
    AppSettings.verify();
    AppSettings.validate();
  }

  @Override
  public void destroy() {
    super.destroy();
    ServiceManager.unregister(this);
  }

  private void scheduleRefresh() {
    // The refresh is deferred by 100 ms instead of running inside the callback.
    Globals.runUpdateAfter(refreshTask, 100L);
  }

  @Override
  public void onAccountsChanged() {
    scheduleRefresh();
  }

  private void refreshAccounts() {
    // Returns early when the table is not yet built.
    if (accountTable == null) return;
    List<Account> accounts = ServiceManager.getAccounts();
    accountTable.setBeans(accounts);
    // The title is the localized label plus the row count; for example, three accounts give
    // "<label> (3)".
    setTitle(localize("LBL_ACCOUNTS")+" ("+accounts.size()+")");
    // P&L is recalculated for the listed accounts after they are handed to the table.
    for(Account account : accounts)
      account.calcPnl();
  }

  /**
   * Returns a new factory on each call.
   */
  public static DockItemFactory createDockable() {
    return new AccountPanelDockFactory();
  }

}
