/*
 * Settings page that edits the list of trading-hours definitions in a table with label and
 * built-in columns. Add, edit and delete change only the table's items, and each edit goes through
 * TradingHoursDialog. Deleting an entry that has a default restores the default instead of
 * removing the row, and built-in rows cannot be deleted. A modifiable check compares the table
 * with the stored definitions, and the after-save listener pushes the table into TradingHours and
 * saves the TRADING_HOURS option.
 */
package app.prefs;

import com.melsanex.platform.databean.Columns$Other;
import com.melsanex.platform.common.Enums$ConfigOption;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.TradingHours;

import export.TradingHoursDialog;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class TradingHoursPanel extends FormPage {
    private TableView hoursTable;

    public TradingHoursPanel(TabDialog parent) {
        super(parent, "TITLE_TRADING_HOURS", "MSG_TRADING_HOURS");
    }

    @Override
    protected void buildContent() {
        Button addButton = addIconButton(Enums$Icon.PLUS, e -> {
            TradingHours thr = new TradingHours();
            // The dialog fills the new object directly; it is added to the table only if the
            // dialog was not cancelled.
            TradingHoursDialog dlg = new TradingHoursDialog(thr);
            dlg.showAndWait();
            if (dlg.isCancelled()) return;
            hoursTable.getItems().add(thr);
            notifyChanged();
        });

        Button editButton = addIconButton(Enums$Icon.PENCIL, e -> {
            TradingHours hr = getSelectedHours();
            if (hr== null) return;

            // The row index is taken before the dialog opens, so the edited copy replaces the
            // original in the same row.
            int index = hoursTable.getItems().indexOf(hr);
            // Editing a clone means a cancelled dialog leaves the original row unchanged.
            TradingHours next = hr.clone();
            TradingHoursDialog dlg = new TradingHoursDialog(next);
            dlg.showAndWait();
            if (dlg.isCancelled()) return;
            hoursTable.getItems().set(index, next);
            notifyChanged();
        });

        Button deleteButton = addIconButton(Enums$Icon.DELETE, e -> {
            TradingHours hr = getSelectedHours();
            if (hr== null) return;
            ObservableList list = hoursTable.getItems();
            // An entry whose name has a default is reset to that default in the same row; any
            // other entry is removed.
            TradingHours defaultHours = TradingHours.getDefault(hr.getName());
            if (defaultHours != null) list.set(list.indexOf(hr), defaultHours);
            else list.remove(hr);
            notifyChanged();
        });

        addRowNodes(new ToolBar(addButton, editButton, deleteButton));

        TableConfig tc = new TableConfig(Columns$Other.LABEL, Columns$Other.BUILT_IN);
        hoursTable = createTable(500, false);
        hoursTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        hoursTable.setPlaceholder(new Label(translate("LBL_NO_TRADING_HOURS")));
        GridPane.setVgrow(hoursTable, Priority.ALWAYS);
        tc.configure(hoursTable);
        hoursTable.getItems().setAll(TradingHours.getAll());
        addRowNodes(hoursTable);

        hoursTable.setOnKeyReleased(e -> {
            // The delete key honours the button's disabled state, so built-in rows cannot be
            // deleted from the keyboard.
            if (UIUtil.isDeleteKey(e) && !deleteButton.isDisable()) deleteButton.fire();
        });
        hoursTable.setOnMouseClicked(e -> {if (e.getClickCount() == 2) editButton.fire();});

        setUpdatedListener(() -> {
            TradingHours hours = getSelectedHours();
            if (hours == null) {
                editButton.setDisable(true); deleteButton.setDisable(true);
            } else {
                // Built-in rows can be edited but not deleted.
                deleteButton.setDisable(hours.isBuiltIn());
                editButton.setDisable(false);
            }
        });
        setModifiable(() -> {
            // A size difference alone counts as modified; with 5 rows against 4 stored the loop is
            // skipped. Otherwise each row must equal the stored entry of the same name.
            if (hoursTable.getItems().size() != TradingHours.getAll().size()) return true;
            for(TradingHours hours : (List<TradingHours>)hoursTable.getItems()) {
                TradingHours defaultHours = TradingHours.get(hours.getName());
                if (defaultHours == null || !defaultHours.equals(hours)) return true;
            }
            return false;
        });
        setAfterSaveListener(() -> {
            // The edited rows replace the stored definitions only after a save.
            TradingHours.setAll(hoursTable.getItems());
            AppSettings.saveSetting(Enums$ConfigOption.TRADING_HOURS);
        });
    }

    /**
     * Returns the first selected row, or null when nothing is selected.
     */
    TradingHours getSelectedHours() {
        ObservableList selected = hoursTable.getSelectionModel().getSelectedItems();
        return CommonUtil.isEmpty(selected) ? null : (TradingHours)selected.get(0);
    }
}
