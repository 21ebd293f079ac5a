/*
 * Renames one export template. The new name must not match any other template's name, with the
 * template's current name left out of that check. OK stays disabled while the trimmed name equals
 * the current name or the unique check reports errors. On OK, the field text is set as the
 * template's name and the dialog closes.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.PageExportTemplate;

import app.ui.BaseDialog;

import java.util.ArrayList;

import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class RenameTemplateDialog extends BaseDialog {
  RenameTemplateDialog(PageManager manager, PageExportTemplate template) {
    super(false);
    setTitle(getString("TITLE_RENAME_TEMPLATE", new Object[0]));
    setIcon(Enums$Icon.PENCIL);
    
    TextField nameField = createTextField(template.getName(), 300, true);
    ArrayList templateNames = new ArrayList();
    for(PageExportTemplate t : PageExportTemplate.getAll()) {
      templateNames.add(t.getName());
    }
    // Removes one occurrence of the current name, so keeping it is not flagged as a duplicate.
    templateNames.remove(template.getName());
    addUniqueCheck(nameField, templateNames, "E_TEMPLATE_EXISTS");
    
    setButtons(createOkButton(true, e -> { template.set("name", nameField.getText()); closeDialog(false); }), createCancelButton());
    
    HBox box = createHBox(createKeyLabel("LBL_NAME"), nameField); 
    box.setPadding(createInsets(15, 5, 5, 5));
    setContent(box);
    
    setInitialFocus(nameField);
    Runnable validate = () ->  okButton.setDisable(CommonUtil.isEqual(template.getName(), CommonUtil.trim(nameField.getText())) || hasErrors());
    setInputHandler(validate);
  }
}
