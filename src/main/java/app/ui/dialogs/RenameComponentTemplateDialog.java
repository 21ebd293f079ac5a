/*
 * Renames one component template. It prefills the current name and rejects any name already used
 * by another template of the same type.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.ComponentTemplate;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class RenameComponentTemplateDialog extends BaseDialog{
	RenameComponentTemplateDialog(ComponentTemplate template) {
		super(false);
		setTitle(translate("TITLE_RENAME_TEMPLATE"));
    	setIcon(Enums$Icon.PENCIL);

        TextField nameField = createTextField(template.getName(), 300, true);
        List<String> names = new ArrayList();
        for (ComponentTemplate t : ComponentTemplate.getAll(template.getType()))
        	names.add(t.getName());
        // Drops the template's own name from the taken names so it is not flagged as a conflict.
        // Keeping the name unchanged is handled by the validation below.
        names.remove(template.getName());
        validateUnique(nameField, names, "E_TEMPLATE_EXISTS");

        setButtons(createOkButton(true, e -> {
        	template.setName(nameField.getText());
        	close(false);
        }), createCancelButton());

        HBox dataPanel = createRow(createLabel("LBL_NAME"), nameField);
        dataPanel.setPadding(insets(15, 5, 5, 5));
        setContent(dataPanel);
        setInitialFocus(nameField);
		addValidation(() -> {
			// OK stays disabled while the trimmed text equals the current name or any validation
			// error is present; for example, " Fib " against "Fib" keeps it disabled.
			okButton.setDisable(CommonUtil.isEqual(template.getName(), CommonUtil.trim(nameField.getText())) || hasErrors());
		});
	}
}
