/*
 * Lists every allowed key-assignable action, toolbar tool and custom tool with its current key
 * combination, lets the user filter the list and edit one combination at a time, and on save
 * rewrites the registered shortcuts. rows holds the full sorted list of ShortcutRow beans, while
 * the table shows only those matching the filter field. Edits change the rows in place and mark
 * the page changed; nothing reaches ShortcutRegistry until saveChanges. While the use-defaults box
 * is checked, editing is blocked and saving restores the defaults instead.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.DefaultsLoader;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.TableConfig;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.tools.ActionItem;
import app.tools.ShortcutRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class KeyboardShortcutsPage extends FormPage {
    /**
     * Full sorted list of ShortcutRow, replaced as a whole by loadRows; the table holds only the
     * filtered subset.
     */
    private List rows = new ArrayList<>();
    private TextField filterField;
    private Button editButton;
    private CheckBox useDefaultsBox;
    private TableView table;
    /**
     * Set on the first accepted edit so the dialog is notified only once.
     */
    private boolean changed = false;

    public KeyboardShortcutsPage(TabDialog dialog) {
        super(dialog, "TITLE_KEYBOARD_SHORTCUTS", "MSG_KEYBOARD_SHORTCUTS");
    }

    @Override
    protected void buildContent() {
        filterField = createTextField("", 200, false);
        editButton = createIconButton(Enums$Icon.PENCIL, e -> editShortcut());
        useDefaultsBox = createCheckBox("LBL_USE_DEFAULTS", DefaultsLoader.isUseDefaults());
        useDefaultsBox.setPadding(createInsets(2, 0, 0, 0));

        ToolBar toolBar = new ToolBar(
                label("LBL_FILTER"), createSpacer(5), filterField,
                createSpacer(8), editButton, createSpacer(10), useDefaultsBox
        );
        addRowNodes(toolBar);

        TableConfig config = new TableConfig(
                createColumn("action", "LBL_ACTION", 350, new ShortcutCellFactory()),
                createColumn("category", "LBL_CATEGORY", 150),
                createColumn("combo", "LBL_KEY_COMBO", 100)
        );

        table = createTable(650, false);
        table.setTableMenuButtonVisible(false);
        GridPane.setVgrow(table, Priority.ALWAYS);
        config.configure(table);

        // Sorting on the action column: identical references tie, null or non-ActionItem values
        // sort first, and ActionItems order by long name.
        final TableColumn col = (TableColumn)table.getColumns().get(0);
        col.setComparator((o1, o2) -> {
            if (o1 == o2) return 0;
            if (o1 == null || !(o1 instanceof ActionItem)) return -1;
            if (o2 == null || !(o2 instanceof ActionItem)) return 1;
            return ((ActionItem)o1).getLongName().compareTo(((ActionItem)o2).getLongName());
        });

        addRowNodes(table);

        // Selection changes refresh the edit button through fireUpdated.
        table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (obs, old, val) -> fireUpdated());
        table.setOnMouseClicked((MouseEvent event) -> {
            if (event.getClickCount() == 2) editShortcut();
        });

        filterField.setOnKeyReleased(e -> {
            // Down or Tab moves from the filter into the table at its first row; any other key
            // re-applies the filter.
            if (e.getCode() == KeyCode.DOWN || e.getCode() == KeyCode.TAB) {
                table.getSelectionModel().select(0);
                table.requestFocus();
            }
            else applyFilter();
        });

        loadRows();
        UIUtil.requestFocus(filterField);
    }

    public void loadRows() {
        final ArrayList<ActionItem> items = new ArrayList<>();
        // Items come from key-assignable actions, then toolbar tools, then the custom tools page
        // when the dialog has one, skipping any not allowed.
        for(Action a : Action.getKeyAssignable()) {
            if (!a.isAllowed()) continue;
            items.add(a);
        }
        for(ActionItem a : (List<ActionItem>)Enums$Tool.getToolBarTools()) {
            if (!a.isAllowed()) continue;
            items.add(a);
        }

        CustomToolsPage toolsPage = (CustomToolsPage)dialog.findPage("TITLE_CUSTOM_TOOLS");
        if (toolsPage != null) {
            for (CustomTool t : (List<CustomTool>)toolsPage.getTools()) {
                if (t == null || !t.isAllowed()) continue;
                items.add(t);
            }
        }

        ArrayList<ShortcutRow> rows = new ArrayList<>();
        final HashSet<String> ids = new HashSet<String>();
        // Deduplicates by id, keeping the first item seen, so an action shadows a later tool or
        // custom tool with the same id. Combos are read fresh from ShortcutRegistry, so reloading
        // drops any unsaved edits.
        for(ActionItem a : items) {
            if(ids.contains(a.getId())) continue;
            ids.add(a.getId());
            rows.add(new ShortcutRow(a, ShortcutRegistry.getCombination(a)));
        }
        Collections.sort(rows, (o1, o2) -> o1.getAction().getLongName().compareTo(o2.getAction().getLongName()));
        this.rows = rows;
        applyFilter();
    }

    private void applyFilter() {
        final String v = filterField.getText();
        if (CommonUtil.isEmpty(v)) {
            table.getItems().setAll(rows);
            return;
        }
        final List filtered = new ArrayList();
        for (Object o : rows) {
            final ShortcutRow row = (ShortcutRow) o;
            if (matches(row, v)) filtered.add(row);
        }
        table.getItems().setAll(filtered);
    }

    private boolean matches(ShortcutRow row, String filter) {
        final String name = row.getAction().getName().toUpperCase();
        final String f = filter.toUpperCase();
        // Case-insensitive match on the short name: under three characters the name must start
        // with the filter, otherwise it need only contain it. For a name "Copy", "op" fails but
        // "opy" matches.
        if (f.length() < 3) return name.startsWith(f);
        else return name.contains(f);
    }

    public List getRows() {
        return rows;
    }

    private void editShortcut() {
        if(getSelectedRow() == null) return;

        // Editing is refused while defaults are in use, since saveChanges then ignores the rows.
        if(useDefaultsBox.isSelected()) {
            showMessage("TITLE_UNCHECK_USE_DEFAULTS", "MSG_UNCHECK_USE_DEFAULTS");
            return;
        }

        final ShortcutRow row = getSelectedRow();
        final ActionItem a = row.getAction();
        final ShortcutEditDialog dlg = new ShortcutEditDialog(a.getLongName(), a.getGraphic() == null ? Enums$Icon.NO_ICON.get() :  a.getGraphic(), row.getCombo());
        dlg.showAndWait();
        if(!dlg.wasCancelled()) {
            // Conflicts are checked against all rows, not only the filtered ones, plus custom
            // order shortcuts when that page exists.
            final List checkOrders = new ArrayList<>();
            checkOrders.addAll(rows);
            final CustomOrdersPanel ordersPage = (CustomOrdersPanel)dialog.findPage("TITLE_CUSTOM_ORDERS");
            if(ordersPage != null) checkOrders.addAll(ordersPage.getOrders());

            // A null shortcut clears the combo and skips the check. Only the first conflict found
            // is reported; the message only informs, and the combo is assigned below either way.
            if(dlg.getShortcut() != null) {
                for(Object o : checkOrders) {
                    if(o == row) continue;
                    String name = null;
                    if(o instanceof CustomOrder && CommonUtil.isEqual(((CustomOrder)o).getShortcut(), dlg.getShortcut()))
                        name = ((CustomOrder)o).getName();
                    else if(o instanceof ShortcutRow && CommonUtil.isEqual(((ShortcutRow)o).getCombo(), dlg.getShortcut())) {
                        name = ((ShortcutRow)o).getAction().getLongName();
                    }
                    if(!CommonUtil.isEmpty(name)) {
                        showMessage("TITLE_SHORTCUT_ASSIGNED", formatMessage("MSG_SHORTCUT_ASSIGNED", name));
                        break;
                    }
                }
            }
            row.setCombo(dlg.getShortcut());
            if(!changed) {
                changed = true;
                dialog.notifyChanged();
            }
        }
    }

    @Override
    protected void saveChanges() {
        // With defaults in use, the defaults are reset and persisted and the rows are not
        // registered at all.
        if(useDefaultsBox.isSelected()) {
            DefaultsLoader.setUseDefaults(true);
            DefaultsLoader.resetDefaults();
            DefaultsLoader.persist();
            return;
        }
        DefaultsLoader.setUseDefaults(false);
        // All key-assignable actions, tools and listed custom tools are unregistered first, so
        // cleared combos do not survive.
        ShortcutRegistry.unregister(Action.getKeyAssignable());
        ShortcutRegistry.unregister(CommonUtil.toList(Enums$Tool.values()));
        final List rowActions = new ArrayList<>();
        for(ShortcutRow row : (List<ShortcutRow>)rows) rowActions.add(row.getAction());
        ShortcutRegistry.unregister(rowActions);

        // Two passes register every non-high-priority row before any high-priority one, then each
        // high-priority action is promoted; rows without a combo are skipped in both passes.
        final List highPriority = Action.getHighPriority();
        for(ShortcutRow row : (List<ShortcutRow>)rows) {
            if (row.getCombo() == null) continue;
            if (highPriority.contains(row.getAction())) continue; // high priority goes last
            ShortcutRegistry.register(row.getAction(), row.getCombo());
        }

        for(ShortcutRow row : (List<ShortcutRow>)rows) {
            if (row.getCombo() == null) continue;
            if(highPriority.contains(row.getAction())) ShortcutRegistry.register(row.getAction(), row.getCombo());
        }
        for (Action a : Action.getHighPriority()) ShortcutRegistry.promote(a);
        DefaultsLoader.saveDefaults();
        DefaultsLoader.persist();
    }

    @Override
    protected boolean hasChanges() {
        // If defaults are in use and the box is still checked, there is nothing to save even after
        // edits. A toggled box always counts as a change; otherwise the changed flag decides, e.g.
        // stored false, box clear and one edit gives true.
        if (DefaultsLoader.isUseDefaults()) {
            if (useDefaultsBox.isSelected()) return false;
        }
        if (DefaultsLoader.isUseDefaults() != useDefaultsBox.isSelected()) return true;
        return changed;
    }

    ShortcutRow getSelectedRow() {
        ObservableList o = table.getSelectionModel().getSelectedItems();
        // Returns the first selected row, or null when nothing is selected.
        return (CommonUtil.isEmpty((Collection)o) ? null : (ShortcutRow)o.get(0));
    }

    @Override
    public void fireUpdated() {
        // The edit button is enabled only with a selection and the use-defaults box clear.
        if(getSelectedRow() == null) {
            editButton.setDisable(true);
            return;
        }
        editButton.setDisable(useDefaultsBox.isSelected());
    }
}
