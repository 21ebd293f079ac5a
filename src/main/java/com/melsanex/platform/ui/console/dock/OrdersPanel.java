/*
 * Provides a dockable console panel that lists orders in two tables, active and filled, which
 * refresh rebuilds from every order in OrderDirectory. The constructor sets up the toolbar
 * actions, the dock station and both tables, then calls refresh and registers refreshListener with
 * the directory. destroy unregisters that listener. Refresh is also triggered by account filter
 * changes and by the show-filled toggle. It splits the orders on the calling thread and hands the
 * lists and titles to UIUtil.runLater. OrdersPanelFactory saves the panel and rebuilds it.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColorSwatchColumn;
import com.melsanex.platform.ui.table.NumericTableColumn;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.table.TableColumn2;
import com.melsanex.platform.ui.table.TableColumnFactory;
import com.melsanex.platform.ui.watchlist.PopoutWindow;
import app.accounts.AccountFilter;
import app.accounts.AccountFilterCombo;
import app.accounts.OrderTicketDialog;
import export.InstrumentDialog;

import java.util.ArrayList;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.layout.HBox;

import org.json.JSONObject;

public class OrdersPanel extends ConsoleDockable {

  /**
   * OrdersPanelFactory.serialize reads both tables. refresh does nothing until openTable is set.
   */
  PropertyBeanRow openTable, filledTable;
  private ConsoleDockable activeSection, filledSection;
  private DockStation dockStation;
  /**
   * When true, filled orders are also listed in the active table.
   */
  private BooleanProperty showFilled = new SimpleBooleanProperty(false);

  public OrdersPanel() {
    this(null, null);
  }

  OrdersPanel(AccountTableModel openModel, AccountTableModel filledModel) {
    super("LBL_ORDERS");
    setFactoryId("orderPanelFactory");
    setIcon(Enums$Icon.ORDERS);

    // A null model is replaced by a default one built from the service's column list.
    if (openModel == null) openModel = AccountTableModel.fromColumns(ServiceManager.openOrderColumns());
    if (filledModel == null) filledModel = AccountTableModel.fromColumns(ServiceManager.filledOrderColumns());

    accountFilter = new AccountFilterCombo();
    // Any change to the selected account rebuilds both tables.
    accountFilter.valueProperty().addListener((observable, oldValue, newValue) -> refresh());
    HBox.setMargin(accountFilter, createInsets(0, 0, 1, 0));
    addActionWithType("LBL_FILTER_BY_ACCOUNT", node -> wrapNodes(accountFilter));
    addIconAction("CREATE_ORDER", Enums$Icon.PLUS, evt -> new OrderTicketDialog(null).show());
    // The reload is handed to Globals.executeTask rather than run directly in the click handler.
    addIconAction("RELOAD_ORDERS", Enums$Icon.REFRESH, evt ->  Globals.executeTask(() -> OrderDirectory.refreshOrders()));
    addToggleAction("SHOW_CONSOLE_FILLED_ORDERS", Enums$Icon.SHOW_FILLED_ORDERS, showFilled);
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, evt -> {
      try {
        // The popout is a copy. This panel is serialized to JSON and rebuilt from it, so the new
        // window gets the same table settings and account filter but a separate instance. Any
        // failure is only printed.
        DockTab2 dockTab = createFactory().fromJson2(new JSONObject(createFactory().serialize(this)));
        getParentWindow().openChild(new PopoutWindow(dockTab));
      } catch(Exception exc) {
        exc.printStackTrace();
      }
    });

    dockStation = (DockStation)setContent(createStation());

    // columnFactory is declared further down, but field initializers run before this constructor
    // body, so it is already set here.
    openTable = new PropertyBeanRow(openModel, ServiceManager.openOrderColumns(), columnFactory);
    openTable.setCellClickListener((evt, obj) -> OrderActions.editOrder((MWOrder)obj));
    // The menu depends on the order's state. Exit steps, and orders that have an exit trigger, can
    // drop the exit strategy. Exit steps can't be edited. New or adjusted orders can be
    // transmitted. New orders get Discard, and all others get Cancel.
    openTable.setMenuBuilder((evt, menu, obj) -> {
      MWOrder order = (MWOrder)obj;
      // If there is no order under the click, the menu is left without order items.
      if(order == null) return;

      if(order.isExitStep() || OrderDirectory.getExitTrigger(order.getOrderId()) != null)
        addMenuAction(menu, "REMOVE_EXIT_STRATEGY", e -> OrderActions.removeExitStrategy(order));
      if(!order.isExitStep()) addMenuAction(menu, "EDIT_ORDER_TICKET", e-> OrderActions.editOrder(order));
      if(order.isAdjusted() || order.isNew()) addMenuAction(menu, "TRANSMIT_ORDER", e -> OrderActions.transmitOrder(order));
      if(order.isNew())
        addMenuAction(menu, "DISCARD_ORDER", e -> OrderDirectory.discardOrder(order));
      else
        addMenuAction(menu, "CANCEL_ORDER", e -> OrderActions.cancelOrder(order));
      addMenuAction(menu, "CANCEL_ALL", e -> OrderActions.cancelAll(this));
      addMenuAction(menu, "CANCEL_ALL_INSTRUMENT", e -> OrderActions.cancelAllInstrument(order.getAcctInstrument(), null, this));
      addStandardItems(menu);

      // The chart, book and instrument actions all work on the order's account instrument.
      MWInstrument instrument = order.getAcctInstrument();
      addMenuAction(menu, "LOAD_CHART", e -> getConsole().openChartFor(instrument));
      addMenuAction(menu, "OPEN_CHART", e -> GlobalActions.openPrimaryAnalysis(instrument));
      // The DOM and order book entries are shown only when that feature is enabled.
      if(FeatureFlags.hasFeature(Enums$Feature.DOM)) {
        addMenuAction(menu, "OPEN_DOM", e -> GlobalActions.openBrokerWindow(instrument));
        addMenuAction(menu, "OPEN_ORDER_BOOK", e -> GlobalActions.openInstrumentWindow(instrument));
      }
      addMenuAction(menu, "EDIT_INSTRUMENT", e -> new InstrumentDialog(instrument).show());
    });
    // The filled table gets no click or menu handlers.
    filledTable = new PropertyBeanRow(filledModel, ServiceManager.filledOrderColumns(), columnFactory);

    activeSection = new ConsoleDockable("LBL_ACTIVE_ORDERS", openTable.getContainer());
    dockStation.addCenter(activeSection);
    filledSection = new ConsoleDockable("LBL_FILLED_ORDERS", filledTable.getContainer());
    dockStation.addBottom(filledSection);

    // The initial fill runs first, and the panel then subscribes to directory changes. destroy
    // removes this same listener instance, which is why it is kept in a field instead of being
    // passed as a new lambda.
    refresh();
    OrderDirectory.addListener(refreshListener);

    showFilled.addListener((observable, oldValue, newValue) -> refresh());
  }

  @Override
  public void destroy() {
    super.destroy();
    OrderDirectory.removeListener(refreshListener);
  }

  /**
   * Chooses a column type by bean property. The two P/L properties get a NumericTableColumn with
   * .01, status gets an OrderStatusColumn, and groupColor gets a color swatch. Every other
   * property gets a DomFrame.
   */
  private TableColumnFactory columnFactory = info -> {
      TableColumn2 column;
      switch (info.getProperty()) {
        case "stopOrderPL":
        case "limitOrderPL":
          column = new NumericTableColumn(info, .01);
          break;
        case "status":
          column = new OrderStatusColumn(this, info);
          break;
        case "groupColor":
          column = new ColorSwatchColumn(info);
          break;
        default:
          column = new DomFrame(this, info);
          break;
      }
      return column;
    };
  private Runnable refreshListener = () -> refresh();

  public void refresh() {
    // Copying the fields into locals lets the runLater task use the tables seen at the time of the
    // call.
    PropertyBeanRow openTable = this.openTable;
    PropertyBeanRow filledTable = this.filledTable;
    // This guards against calls that arrive before the constructor has assigned openTable.
    if (openTable == null) return;
    AccountFilter filter = accountFilter.getValue();
    ArrayList<MWOrder> open = new ArrayList<>();
    ArrayList<MWOrder> filled = new ArrayList<>();
    for (MWOrder order : OrderDirectory.getAllOrders()) {
      // A null filter, or one keyed "all", keeps every order. Otherwise the order's account must
      // match the filter.
      if (filter != null && !CommonUtil.areEqual(filter.getKey(), "all") && !filter.matches(order.getAccount())) continue;
      // Filled orders always go to the filled list, and also to the open list when showFilled is
      // on. For example, 3 open and 2 filled orders with the toggle on give an active count of 5
      // and a filled count of 2. Cancelled orders that aren't filled appear in neither list.
      if (order.isFilled()) {
        filled.add(order);
        if (showFilled.get()) open.add(order);
        continue;
      }

      if (order.isCancelled()) continue;
      open.add(order);
    }

    // The panel title and the active section's title both show the size of the open list.
    UIUtil.runLater(() -> {
      openTable.setBeans(open);
      filledTable.setBeans(filled);
      setTitle(translate("LBL_ORDERS") + " (" + open.size() + ")");
      activeSection.setTitle(translate("LBL_ACTIVE_ORDERS") + " (" + open.size() + ")");
      filledSection.setTitle(translate("LBL_FILLED_ORDERS") + " (" + filled.size() + ")");
    });
  }

  /**
   * This field is package-private so OrdersPanelFactory can read and restore the selected filter.
   */
  AccountFilterCombo accountFilter;

  public static DockItemFactory createFactory() {
    // Each call returns a new factory instance.
    return new OrdersPanelFactory();
  }
}
