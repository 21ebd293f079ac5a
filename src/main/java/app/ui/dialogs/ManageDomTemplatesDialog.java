/*
 * Manages the stored DOM templates: it lists them in saved order and supports rename, delete,
 * reorder, import from .dml files, and export of one template to a file. Every reorder, by button
 * or by drag, saves the table's full current order through DOMTemplate.setAll. Import reads each
 * chosen file, asks before replacing a template of the same name, and registers the result. Export
 * writes one template's JSON text. The last used directory is remembered across both file
 * choosers.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DragReorderSupport;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.TableConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

public class ManageDomTemplatesDialog extends BaseDialog{
	private TableView table;

	public ManageDomTemplatesDialog() {
		super(true);
		setTitle(translate("TITLE_MANAGE_DOM_TEMPLATES"));
		setMessage("MSG_MANAGE_TEMPLATES", 550);
    	setIcon(Enums$Icon.MANAGE);

    	Button renameButton = addButton("BTN_RENAME", true, e -> new RenameDomTemplateDialog((DOMTemplate)table.getSelectionModel().getSelectedItem()).show());
    	Button deleteButton = addButton("BTN_DELETE", true, e -> deleteTemplates(table.getSelectionModel().getSelectedItems()));
    	Button upButton = addButton("BTN_UP", true, e -> {
    		UIUtil.moveSelectedUp(table);
    		DOMTemplate.setAll(new ArrayList(table.getItems()));
    	});
    	Button downButton = addButton("BTN_DOWN", true, e -> {
    		UIUtil.moveSelectedDown(table);
    		DOMTemplate.setAll(new ArrayList(table.getItems()));
    	});
    	Button importButton = addButton("BTN_IMPORT", false, e -> importTemplates());
    	// Exports the single selected item that the selection model reports; the selection
    	// listener enables this button only when exactly one row is selected.
    	Button exportButton = addButton("BTN_EXPORT", true, e -> exportTemplate((DOMTemplate)table.getSelectionModel().getSelectedItem()));

		setButtons(renameButton, deleteButton, upButton, downButton, importButton, exportButton, createCloseButton("BTN_CLOSE"));

		table = createTable(true);
		table.setPrefHeight(scaled(300));
		setContent(table);

		TableConfig config = new TableConfig(Columns$Template.DOM);
		table.getItems().setAll(DOMTemplate.getAll());
		config.configure(table);

		new DragReorderSupport((n, list) -> DOMTemplate.setAll(new ArrayList(table.getItems()))).install(table);

		table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (ob, old, val)-> {
			int size = table.getSelectionModel().getSelectedItems().size();
			// Export needs exactly one row; the other actions need at least one.
			exportButton.setDisable(size != 1);
			renameButton.setDisable(size == 0);
			deleteButton.setDisable(size == 0);
			upButton.setDisable(size == 0);
			downButton.setDisable(size == 0);
		});
		table.setOnMouseClicked(e -> {
			if (UIUtil.isDoubleClick(e)) renameButton.fire();
		});
	}

	/**
	 * Builds a comma-joined list of names for the confirmation prompt. After the user confirms, it
	 * deletes each template and then reloads all rows from storage.
	 */
	void deleteTemplates(List list) {
		String msg = "";
		for (DOMTemplate template : (List<DOMTemplate>)list) {
			if (!CommonUtil.isBlank(msg)) msg += ", ";
			msg += template.getName();
		}

		if (!confirm(translate("TITLE_DELETE_TEMPLATE", msg), translate("MSG_DELETE_TEMPLATE", msg))) return;
		for (DOMTemplate template : (List<DOMTemplate>)list) 
			template.delete();
		table.getItems().setAll(DOMTemplate.getAll());
	}

	void importTemplates() {
        FileChooser chooser = new FileChooser();
        File dir = AppSettings.getLastDirectory();
        // The chooser starts in the remembered directory only if that directory still exists.
        if (dir != null && dir.isDirectory() && dir.exists()) chooser.setInitialDirectory(dir);
        chooser.setTitle(translate("TITLE_CHOOSE_TEMPLATE_FILE"));
        chooser.getExtensionFilters().add(new ExtensionFilter(translate("MSG_TEMPLATE_FILES"), "*.dml", "*.DML"));
        List<File> files = chooser.showOpenMultipleDialog(this);
        if (CommonUtil.isEmpty(files)) return;
        // Only the first chosen file's folder is remembered.
        AppSettings.setLastDirectory(files.get(0).getParentFile());
		try {
			for (File file : files) {
				DOMTemplate template = DOMTemplate.read(file);
				// An unreadable file shows a warning and ends the whole import; templates
				// registered from earlier files in the same batch stay registered.
				if (template == null) {
					showWarning("TITLE_INVALID_TEMPLATE_FILE", translate("MSG_INVALID_TEMPLATE_FILE", file.getName()));
					return;
				}
				DOMTemplate existing = DOMTemplate.find(template.getName());
				// If the user declines the replacement, only this file is skipped; if the user
				// accepts, the old template is deleted before the new one is registered, so the
				// name is not registered twice.
				if (existing != null) {
					if (!confirm("TITLE_TEMPLATE_EXISTS", translate("MSG_TEMPLATE_EXISTS", template.getName()))) continue;
					existing.delete();
				}
				DOMTemplate.register(template);
			}
		} catch(Exception ex) {
			showError("TITLE_E_IMPORT_TEMPLATE", ex.getMessage());
			ex.printStackTrace();
		}
		// Reached when the loop finishes or an exception is caught, so the rows reflect whatever
		// was registered.
		table.getItems().setAll(DOMTemplate.getAll());
	}

	void exportTemplate(DOMTemplate template) {
		File dir = AppSettings.getLastDirectory();
		// Suggested file name built from the template name plus the .dml extension.
		String name = template.getName() + ".dml";
		File defaultFile = new File(dir, name);

        FileChooser chooser = new FileChooser();
        if (dir != null && dir.isDirectory() && dir.exists()) chooser.setInitialDirectory(dir);
        chooser.setTitle(translate("TITLE_CHOOSE_TEMPLATE_FILE"));
        chooser.getExtensionFilters().add(new ExtensionFilter(translate("MSG_TEMPLATE_FILES"), "*.dml", "*.DML"));
        File file = chooser.showSaveDialog(this);
        if (file == null) return;
        AppSettings.setLastDirectory(file.getParentFile());
        // Asks before overwriting an existing file, and returns without writing if the user
        // declines.
        if (file.exists()) if (!confirm("TITLE_TEMPLATE_FILE_EXISTS", "MSG_TEMPLATE_FILE_EXISTS")) return;
        CommonUtil.writeFile(file, template.toJsonStr());
	}
}
