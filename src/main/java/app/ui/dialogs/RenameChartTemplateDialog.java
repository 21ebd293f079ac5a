/*
 * Renames one chart template and refuses names already used by another template. On confirm, the
 * active-template setting is moved to the new name if it held the old one. The template is then
 * unregistered under its old name, renamed and registered again.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.ChartTemplate;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class RenameChartTemplateDialog extends BaseDialog {
	RenameChartTemplateDialog(ChartTemplate ct) {
		super(false);
		setTitle(translate("TITLE_RENAME_TEMPLATE"));
		setIcon(Enums$Icon.STUDY);
		
		TextField nameField = createTextField(ct.getName(), 300, true);

		List<String> existingNames = new ArrayList();
		for(ChartTemplate t : ChartTemplate.getAll()) existingNames.add(t.getName());
		// Removes the template's own name so keeping it is not reported as a duplicate. The OK
		// rule below disables an unchanged name anyway.
		existingNames.remove(ct.getName());
		addDuplicateCheck(nameField, existingNames, "E_TEMPLATE_EXISTS");
		
		setButtons(new ButtonBase[] { 
				createDefaultButton(true, (e) -> { 
					String newName = nameField.getText();
					if (CommonUtil.areEqual(AppSettings.getActiveChartTemplateName(), ct.getName())) AppSettings.setActiveChartTemplateName(newName);
					// Removes the entry under the old name before setName changes it.
					ChartTemplate.remove(ct.getName());
					ct.setName(newName);
					try {
						// Any exception from registering is dropped, and the dialog closes either
						// way.
						ChartTemplate.register(ct);
					} catch(Exception ign) {}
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
			// Compares against the trimmed text, so "Foo " counts as unchanged for a template
			// named "Foo".
			okButton.setDisable(CommonUtil.areEqual(ct.getName(), CommonUtil.trim(nameField.getText())) || hasInvalidInput());
		});
	}
}
