/*
 * Renames one DOM template. It prefills the current name and rejects any name already used by
 * another DOM template.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.DOMTemplate;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class RenameDomTemplateDialog extends BaseDialog{
	RenameDomTemplateDialog(DOMTemplate template) {
		super(false);
		setTitle(translate("TITLE_RENAME_TEMPLATE"));
    	setIcon(Enums$Icon.PENCIL);

        TextField nameField = createTextField(template.getName(), 300, true);
        List<String> names = new ArrayList();
        for (DOMTemplate t : DOMTemplate.getAll())
        	names.add(t.getName());
        // Removes the template's own name so its current value is not reported as a duplicate of
        // itself.
        names.remove(template.getName());
        validateUnique(nameField, names, "E_TEMPLATE_EXISTS");

        setButtons(createOkButton(true, e -> {
        	// The new name is written through the generic "name" attribute setter.
        	template.set("name", nameField.getText());
        	close(false);
        }), createCancelButton());

        HBox dataPanel = createRow(createLabel("LBL_NAME"), nameField);
        dataPanel.setPadding(insets(15, 5, 5, 5));
        setContent(dataPanel);
        setInitialFocus(nameField);
		addValidation(() -> {
			// OK is disabled while the trimmed entry matches the current name or a uniqueness
			// error is shown; for example, "Ladder " against "Ladder" keeps it disabled.
			okButton.setDisable(CommonUtil.isEqual(template.getName(), CommonUtil.trim(nameField.getText())) || hasErrors());
		});
	}
}
