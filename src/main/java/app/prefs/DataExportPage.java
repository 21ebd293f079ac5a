/*
 * Preferences page showing the historical-data export groups in a table filled with a deep copy of
 * the stored groups, so edits stay local until save. Toolbar buttons, double click and a context
 * menu create, edit, remove and run groups. Exports run on a background task while a progress
 * dialog is shown. The after-save listener writes a deep copy of the rows back to the settings,
 * and the modifiable check compares the rows with the stored groups.
 */
package app.prefs;

import com.melsanex.platform.databean.Columns$ExportGroup;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.ExportGroup;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.component.ProgressDialog;
import java.util.ArrayList;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class DataExportPage extends FormPage {
  public DataExportPage(TabDialog parent) {
    super(parent, "TITLE_DATA_EXPORT", "MSG_DATA_EXPORT");
  }

  @Override
  protected void buildContent() {
    var data = AppSettings.getHistDataSettings();
    TableView<ExportGroup> groupTable = createTableView(800, -1, true);
    var config = new TableConfig(Columns$ExportGroup.ALL);
    groupTable.setTableMenuButtonVisible(false);
    GridPane.setVgrow(groupTable, Priority.ALWAYS);
    config.configure(groupTable);

    var plusButton = iconButton(Enums$Icon.PLUS, "TIP_CREATE_EXPORT_GROUP", (EventHandler<ActionEvent>)e -> {
      var item = new ExportGroup();
      // The editor works on the new group directly; it enters the table only if the dialog was not
      // cancelled.
      var dialog = new ExportGroupEditor(item);
      dialog.showAndWait();
      if (dialog.isCancelled()) return;
      groupTable.getItems().add(item);
    });

    var editButton = iconButton(Enums$Icon.PENCIL, "TIP_EDIT_EXPORT_GROUP", (EventHandler<ActionEvent>)e -> {
      var item = groupTable.getSelectionModel().getSelectedItem();
      if (item == null) return;
      var dialog = new ExportGroupEditor(item);
      dialog.showAndWait();
      // notifyChanged is called whether or not the dialog was cancelled.
      notifyChanged();
    });

    var removeButton = iconButton(Enums$Icon.DELETE, "TIP_REMOVE_SELECTED_ITEMS",
        (EventHandler<ActionEvent>)e -> {
      var items = groupTable.getSelectionModel().getSelectedItems();
      groupTable.getItems().removeAll(items);
    });

    var exportButton = iconButton(Enums$Icon.EXPORT_DATA, "TIP_EXPORT_DATA",
        (EventHandler<ActionEvent>)e -> {
      // The selection is copied into a separate list before the task starts, so the background
      // loop does not read the live selection model.
      List<ExportGroup> groups = new ArrayList<>();
      for(var item : groupTable.getSelectionModel().getSelectedItems()) {
        groups.add(item);
      }
      // The progress total is the file count summed over the selected groups; groups with 3 and 2
      // files give 5.
      int totalFiles = 0;
      for(var group : groups) totalFiles += group.getFiles().size();
      var prog = new ProgressDialog("TITLE_EXPORTING_DATA", totalFiles);
      // Groups export in order on a background task; an exception from one group stops the
      // remaining groups and shows an error.
      Globals.executeTask(()-> {
        try {
          for(var group : groups) {
            group.exportData(prog);
          }
        } catch(MWException ex) {
          ex.printStackTrace();
          getWindow().showError("E_EXPORT_DATA", ex.getMessage());
        } finally {
          // complete() runs in finally, so the progress dialog is told the work ended whether or
          // not an export threw.
          prog.complete();
        }
      });
      // Shown after the task is started, since showAndWait blocks until the dialog closes.
      prog.showAndWait();
    });

    var groups = data.getExportGroups();
    // Settings with no groups are treated as an empty list.
    if (groups == null) groups = new ArrayList<>();
    groupTable.getItems().setAll(CommonUtil.deepCopy((List<ExportGroup>)groups));
    addDoubleClickHandler(groupTable, e -> editButton.fire());

    addRowNodes(new ToolBar(plusButton, editButton, removeButton, exportButton));
    addRowNodes(groupTable);
    // Edit needs exactly one selected group; remove and export need at least one.
    setUpdatedListener(()-> {
      var items = groupTable.getSelectionModel().getSelectedItems();
      editButton.setDisable(items.size() != 1);
      removeButton.setDisable(CommonUtil.isEmpty(items));
      exportButton.setDisable(CommonUtil.isEmpty(items));
    });

    setAfterSaveListener(()-> {
      data.setExportGroups(CommonUtil.deepCopy(groupTable.getItems()));
    });

    setModifiable(() -> {
      return !CommonUtil.sameContents(groupTable.getItems(), data.getExportGroups());
    });

    // No menu appears with an empty selection, and edit is offered only for a single group; each
    // item fires the matching toolbar button so behaviour stays shared.
    groupTable.setOnContextMenuRequested(e -> {
      var items = groupTable.getSelectionModel().getSelectedItems();
      if (CommonUtil.isEmpty(items)) return;

      var menu = new ContextMenu();
      if (items.size() == 1) {
        addMenuItem(menu, localize("TIP_EDIT_EXPORT_GROUP"),
            (EventHandler<ActionEvent>)ae -> editButton.fire());
      }
      addMenuItem(menu, localize("TIP_REMOVE_SELECTED_ITEMS"),
          (EventHandler<ActionEvent>)ae -> removeButton.fire());
      addMenuItem(menu, localize("TIP_EXPORT_DATA"),
          (EventHandler<ActionEvent>)ae -> exportButton.fire());
      menu.show(getWindow(), e.getScreenX(), e.getScreenY());
    });
  }
}
