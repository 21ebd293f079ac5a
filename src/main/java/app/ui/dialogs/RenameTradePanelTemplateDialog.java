/*
 * Renames one trade panel template and refuses names already used by another template. The new
 * name is written onto the template through set("name", ...), and no other registry call is made
 * here. OK stays disabled while the name is unchanged or the input is invalid.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.TradePanelTemplate;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class RenameTradePanelTemplateDialog extends BaseDialog {
	RenameTradePanelTemplateDialog(TradePanelTemplate tpt) {
		super(false);
		setTitle(translate("TITLE_RENAME_TEMPLATE"));
		setIcon(Enums$Icon.PENCIL);
		
		TextField nameField = createTextField(tpt.getName(), 300, true);

		List<String> existingNames = new ArrayList();
		for(TradePanelTemplate t : TradePanelTemplate.getAll()) existingNames.add(t.getName());
		// Drops the template's own name from the list, so only other templates cause a duplicate
		// error.
		existingNames.remove(tpt.getName());
		addDuplicateCheck(nameField, existingNames, "E_TEMPLATE_EXISTS");
		
		setButtons(new ButtonBase[] { 
				createDefaultButton(true, (e) -> {
					tpt.set("name", nameField.getText());
					close(false); 
         }), 
				createCloseButton(), 
		});

		HBox row = createRow(new Node[] { 
				createLabel("LBL_NAME"), nameField 
		});
		row.setPadding(insets(15, 5, 5, 5));
		setContent(row);
		
		setInitialFocus(nameField);
		bindValidation(() -> {
			// Uses trimmed text, so adding only spaces to the current name leaves OK disabled.
			okButton.setDisable(CommonUtil.areEqual(tpt.getName(), CommonUtil.trim(nameField.getText())) || hasInvalidInput());
		});
	}
}
