/*
 * Lists the saved export templates in a table and lets the user rename, delete and reorder them.
 * Every reorder, whether by the up and down buttons or by dragging rows, writes the table's full
 * item order back through PageExportTemplate.setAll, so the table order becomes the stored order.
 * Rename opens RenameTemplateDialog on the selected template, and double-clicking a row does the
 * same. Deleting asks for confirmation, then reloads the table from the stored templates.
 */
package export;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.PageExportTemplate;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;

class ManageTemplatesDialog extends BaseDialog {
  private TableView templateTable;
  final PageManager manager;
  
  ManageTemplatesDialog(PageManager manager) {
    super(true);
    this.manager = manager;
    setTitle(getString("TITLE_MANAGE_TEMPLATES", new Object[0]));
    setMessage("MSG_MANAGE_TEMPLATES", 550);
    setIcon(Enums$Icon.MANAGE);
    
    // templateTable is assigned further down; these lambdas read the field only when clicked,
    // after the constructor has set it.
    Button renameBtn = createButton("BTN_RENAME", true, e -> new RenameTemplateDialog(manager, (PageExportTemplate)templateTable.getSelectionModel().getSelectedItem()).show());
    Button deleteBtn = createButton("BTN_DELETE", true, e -> deleteTemplates(templateTable.getSelectionModel().getSelectedItems()));
    Button upBtn = createButton("BTN_UP", true, e -> { UIUtil.moveSelectionUp(templateTable); PageExportTemplate.setAll(new ArrayList(templateTable.getItems())); });
    Button downBtn = createButton("BTN_DOWN", true, e -> { UIUtil.moveSelectionDown(templateTable); PageExportTemplate.setAll(new ArrayList(templateTable.getItems())); });
    setButtons(renameBtn, deleteBtn, upBtn, downBtn, createCloseButton("BTN_CLOSE"));
    
    templateTable = createTableView(true);
    templateTable.setPrefHeight(scale(300));
    setContent(templateTable);
    
    TableConfig tc = new TableConfig(Columns$Template.PACK);
    templateTable.getItems().setAll(PageExportTemplate.getAll());
    tc.configure(templateTable);
    new TableDragHandler((a, b) -> PageExportTemplate.setAll(new ArrayList(templateTable.getItems()))).install(templateTable);
    
    // The four action buttons are enabled only while at least one row is selected.
    templateTable.getSelectionModel().selectedItemProperty().addListener((v, o, n) -> {
      int count = templateTable.getSelectionModel().getSelectedItems().size();
      renameBtn.setDisable(count == 0);
      deleteBtn.setDisable(count == 0);
      upBtn.setDisable(count == 0);
      downBtn.setDisable(count == 0);
    });
    
    templateTable.setOnMouseClicked(e -> {  if(UIUtil.isDoubleClick(e)) renameBtn.fire(); });
  }
  
  void deleteTemplates(List templates) {
    String str = "";
    // Builds the comma-separated list of names used in both the confirm title and message; for
    // example, templates "A" and "B" give "A, B".
    for(PageExportTemplate t : (List<PageExportTemplate>)templates) {
      if(!CommonUtil.isEmpty(str)) str += ", ";
      str += t.getName();
    }

    if(!confirm(getString("TITLE_DELETE_TEMPLATE", str), getString("MSG_DELETE_TEMPLATE", str))) return;
    
    for(PageExportTemplate t : (List<PageExportTemplate>)templates) {
      t.delete();
    }
    // Reloading from getAll, rather than removing rows one by one, keeps the table in step with
    // what the deletes left in the store.
    templateTable.getItems().setAll(PageExportTemplate.getAll());
  }
}
