/*
 * Settings page that shows and edits the list of custom orders in a table. The table holds a deep
 * copy of the stored orders, so add, edit and delete only touch that copy. The stored list is
 * replaced only by the after-save listener, and the page reports itself modified whenever the copy
 * differs from the stored list. Add and edit open CustomOrderDialog, passing it the keyboard
 * shortcut rows together with the current table items so the dialog can check for shortcut
 * conflicts.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.Columns$CustomOrder;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.TableConfig;

import app.settings.dialog.FormPage;
import app.settings.dialog.ModifiableContent;
import app.settings.dialog.TabDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 *  The CustomOrdersPanel shows the custom orders defined for the User
 */
public class CustomOrdersPanel extends FormPage
{
  private TableView ordersTable;

  public CustomOrdersPanel(TabDialog container)
  {
    super(container, "TITLE_CUSTOM_ORDERS", "MSG_CUSTOM_ORDERS");
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void buildContent()
  {
    // The other table settings, including columns, come from the TableConfig built over every
    // custom order column.
    ordersTable = this.createTable(450, -1, true);
    TableConfig cfg = new TableConfig(Columns$CustomOrder.ALL);
    ordersTable.setTableMenuButtonVisible(false);
    GridPane.setVgrow(ordersTable, Priority.ALWAYS);
    cfg.configure(ordersTable);

    // The keyboard shortcuts page is looked up through the same dialog by its title key. Its rows,
    // including any unsaved ones, are used for conflict checks.
    KeyboardShortcutsPage shortcutsPage = (KeyboardShortcutsPage)dialog.getPage("TITLE_KEYBOARD_SHORTCUTS");
    Button addBtn = createIconButton(Enums$Icon.PLUS, (action) -> {
      CustomOrder co = new CustomOrder();
      List shortcuts = new ArrayList();
      shortcuts.addAll(shortcutsPage.getRows());
      shortcuts.addAll(ordersTable.getItems());
      CustomOrderDialog dialog = new CustomOrderDialog(co, shortcuts);
      dialog.showAndWait();
      // A new order is added to the table only when the dialog is confirmed.
      if (dialog.isCancelled()) return;
      ordersTable.getItems().add(co);
    });
    Button editBtn = createIconButton(Enums$Icon.PENCIL, (action) -> {
      CustomOrder co = (CustomOrder)ordersTable.getSelectionModel().getSelectedItem();
      if (co == null) return;
      List shortcuts = new ArrayList();
      shortcuts.addAll(shortcutsPage.getRows());
      shortcuts.addAll(ordersTable.getItems());
      // The dialog edits the selected table item in place. The refresh runs whether or not the
      // dialog was cancelled, so the table shows any change.
      CustomOrderDialog dialog = new CustomOrderDialog(co, shortcuts);
      dialog.showAndWait();
      refresh();
    });
    Button delBtn = createIconButton(Enums$Icon.DELETE, (action) -> {
      // Only the single selected item is removed, even when more than one is selected.
      ordersTable.getItems().removeAll(ordersTable.getSelectionModel().getSelectedItem());
    });
    // Deep-copying keeps edits away from the stored orders until save, and it gives the modifiable
    // check below something to compare against.
    ordersTable.getItems().setAll((Collection)CommonUtil.deepCopy(CustomOrder.getAll()));

    setDoubleClickHandler(ordersTable, (click) -> editBtn.fire());
    this.addContent(new ToolBar(addBtn, editBtn, delBtn));
    this.addContent(ordersTable);

    this.setUpdatedListener(() -> {
      ObservableList sel = ordersTable.getSelectionModel().getSelectedItems();
      delBtn.setDisable(CommonUtil.isNullOrEmpty(sel));
      // Delete needs at least one selected row, but edit requires exactly one.
      editBtn.setDisable(sel.size() != 1);
    });
    this.setAfterSaveListener(() -> CustomOrder.setAll(ordersTable.getItems()));
    this.setModifiable((ModifiableContent)() -> !CommonUtil.listsEqual(ordersTable.getItems(), CustomOrder.getAll()));
  }

  /**
   *  Returns the list of custom orders. May be different than what is actually stored.
   */
  public List getOrders() {
    // Before buildContent has run there is no table, so the stored list is returned. After that
    // the possibly unsaved table items are returned.
    return ordersTable == null ? CustomOrder.getAll() : ordersTable.getItems();
  }
}
