/*
 * Saves the given settings string as an export template, under a name the user types or picks from
 * the table of existing templates. Selecting a row copies its name into the field, and
 * double-clicking a row saves at once. Saving to an existing name asks to overwrite and then
 * reuses that template object; otherwise a new template is created. Either way the template is
 * registered. Dragging rows reorders the stored templates through setAll.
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

import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

class SaveTemplateDialog extends BaseDialog {
  SaveTemplateDialog(PageManager manager, String settings) {
    super(false);
    setTitle(getString("TITLE_SAVE_AS_TEMPLATE", new Object[0]));
    setIcon(Enums$Icon.SAVE_AS);
    setMessage("MSG_SAVE_AS_TEMPLATE", 550);

    TextField nameField = createTextField("", 300, true);
    watchField(nameField);
    setButtons(createDefaultButton("BTN_SAVE_AS", true, e -> {
      String name = CommonUtil.trim(nameField.getText());
      PageExportTemplate existing = null;
      // The loop does not stop at the first match, so if names repeat, the last matching template
      // is the one overwritten.
      for(PageExportTemplate t : PageExportTemplate.getAll()) {
        if(CommonUtil.isEqual(t.getName(), name)) {
          existing = t;
        }
      }
      
      // Declining the overwrite returns without closing, so another name can be entered.
      if(existing != null && !confirm("TITLE_OVERWRITE_EXISTING_TEMPLATE", getString("MSG_OVERWRITE_EXISTING_TEMPLATE", name)))
        return;
      
      if(existing == null) existing = new PageExportTemplate(name);
      existing.set("settings", settings);
      PageExportTemplate.register(existing);
      closeDialog(false);
    }), createCancelButton());
    
    TableConfig tableConfig = new TableConfig(Columns$Template.PACK);
    TableView templateTable = createTableView(false);
    templateTable.setPrefHeight(300);
    templateTable.getItems().setAll(PageExportTemplate.getAll());
    tableConfig.configure(templateTable);
    new TableDragHandler((a, b) -> PageExportTemplate.setAll(new ArrayList(templateTable.getItems()))).install(templateTable);
    
    templateTable.getSelectionModel().selectedItemProperty().addListener((v, o, n) -> {
      PageExportTemplate t = (PageExportTemplate)templateTable.getSelectionModel().getSelectedItem();
      // A cleared selection leaves the typed name alone.
      if(t == null) return;
      nameField.setText(t.getName());
    });

    templateTable.setOnMouseClicked(e -> {  if(UIUtil.isDoubleClick(e)) okButton.fire(); });
    
    setContent(createVBox(createHBox(createKeyLabel("LBL_TEMPLATE_NAME"), nameField), templateTable));
    // Only an empty name field disables saving.
    Runnable validate = () ->  okButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
    setInputHandler(validate);
    
    setInitialFocus(nameField);
  }
}
