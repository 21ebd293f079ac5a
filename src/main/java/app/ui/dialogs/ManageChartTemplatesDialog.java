/*
 * Shows the stored chart templates in a reorderable table and lets the user rename, delete,
 * reorder, import and export them. Moves made with the up and down buttons or by dragging a row
 * write the table's current order back through ChartTemplate.setAll, so the store takes its order
 * from the table. Delete and import work the other way: they change the store and then reload the
 * table from ChartTemplate.getAll. Button enablement is recomputed from the selection size
 * whenever the selected item changes. Import and export start their file chooser in the template
 * directory kept in AppSettings and save the chosen folder back there.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Dialog to manage chart templates
 *
 */
public class ManageChartTemplatesDialog extends BaseDialog {
	/**
	 * Shared by all the button handlers. It is assigned after the buttons are built, but the
	 * handlers only read it when they fire.
	 */
	private TableView table;
	
	public ManageChartTemplatesDialog() {
		super(true);
		setTitle(translate("TITLE_MANAGE_TEMPLATES"));
		setMessage("MSG_MANAGE_TEMPLATES", 700);
		setIcon(Enums$Icon.MANAGE);
		
		// Acts on the single selected item that getSelectedItem returns, even when several rows
		// are selected.
		Button renameButton = createButton("BTN_RENAME", true, (e) -> {
			ChartTemplate ct = (ChartTemplate)table.getSelectionModel().getSelectedItem();
			RenameChartTemplateDialog dlg = new RenameChartTemplateDialog(ct);
			dlg.show();
		});
		// Passes the table's selected-items list straight to deleteTemplates, which reads it
		// before anything is deleted.
		Button deleteButton = createButton("BTN_DELETE", true, (e)-> deleteTemplates(table.getSelectionModel().getSelectedItems()));
		Button upButton = createButton("BTN_UP", true, (e) -> {
			UIUtil.moveSelectedUp(table);
			// Copies the table items into a new list so the store receives the order as it stands
			// right after the move.
			ChartTemplate.setAll(new ArrayList(table.getItems()));
		});
		Button downButton = createButton("BTN_DOWN", true, (e) -> {
			UIUtil.moveSelectedDown(table);
			ChartTemplate.setAll(new ArrayList(table.getItems()));
		});
		// Import is the only createButton call here with false as its second argument, and it is
		// the one action that does not act on a selection.
		Button importButton = createButton("BTN_IMPORT", false, (e)->importTemplates());
		Button exportButton = createButton("BTN_EXPORT", true, (e)->exportTemplate((ChartTemplate)table.getSelectionModel().getSelectedItem()));
		
		// Button order here sets the order in the dialog; Close is a plain text button with no
		// handler of its own here.
		setButtons(new ButtonBase[] { 
				renameButton, 
				deleteButton, 
				upButton, 
				downButton, 
				importButton,
				exportButton,
				createTextButton("BTN_CLOSE") 
		});
		
		table = createTable(true);
		table.setPrefHeight(scale(300));

		setContent(table);

		TableConfig tableConfig = new TableConfig(Columns$Template.ALL);
		// Items are loaded before the column configuration is applied to the table.
		table.getItems().setAll(ChartTemplate.getAll());
		tableConfig.configure(table);

		// Called after a row is dropped, so a drag reorder is saved the same way as the up and
		// down buttons.
		TableDragHandler handler = new TableDragHandler((item, row) -> {
			ChartTemplate.setAll(new ArrayList(table.getItems()));
		});
		handler.install(table);
		
		// Export writes one file, so it needs exactly one selected row; the other actions need at
		// least one. For example, with two rows selected, export is disabled and the rest are
		// enabled.
		table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (o, oldVal, newVal) -> {
			int count = table.getSelectionModel().getSelectedItems().size();
			
			exportButton.setDisable(count != 1);
			renameButton.setDisable(count == 0);
			deleteButton.setDisable(count == 0);
			upButton.setDisable(count == 0);
			downButton.setDisable(count == 0);
		});
		table.setOnMouseClicked((e) -> {
			// Reuses the rename handler through fire(), which does nothing while the button is
			// disabled, so a double-click with no selection opens no dialog.
			if (UIUtil.isDoubleClick(e)) renameButton.fire();
		});
	}
	
	/**
	 * Confirms once for the whole selection, clears the active-template setting if it names a
	 * deleted template, then deletes the templates and rebuilds the table. Declining the
	 * confirmation leaves everything unchanged.
	 */
	void deleteTemplates(List teList) {
		String names = "";
		for(Iterator iter = teList.iterator(); iter.hasNext();) {
			ChartTemplate template = (ChartTemplate)iter.next();
			// Adds a separator only after the first name, so selecting A and B gives "A, B".
			if (!CommonUtil.isEmpty(names)) names += ", ";
			names += template.getName();
		}
		if (!confirm(translate("TITLE_DELETE_TEMPLATE", new Object[] { names }), translate("MSG_DELETE_TEMPLATE", new Object[] { names }))) return;
		boolean changedActive = false;
		String newTemplate = null;
		for(Iterator iter = teList.iterator(); iter.hasNext();) {
			ChartTemplate template = (ChartTemplate)iter.next();
			if (CommonUtil.areEqual(AppSettings.getActiveChartTemplateName(), template.getName())) {
				AppSettings.setActiveChartTemplateName(null);
				// This is checked after the active name has been cleared, so a reset is scheduled
				// only when AppSettings still reports an active template.
				if (AppSettings.hasActiveChartTemplate()) {
					changedActive = true;
					newTemplate = template.getName();
					AppSettings.setTemplateLoaded(false);
				}
			}
		}
		if (changedActive) {
			// the active chart template is being deleted, so reset it
			UiHelper.resetChartTemplate(newTemplate, null);
		}
		// Deletion comes after any reset, and the table is reloaded from the store rather than
		// edited row by row.
		for(Iterator iter = teList.iterator(); iter.hasNext();) {
			ChartTemplate template = (ChartTemplate)iter.next();
			template.delete();
		}
		table.getItems().setAll(ChartTemplate.getAll());
	}
	
	void exportTemplate(ChartTemplate template) {
		File templateDir = AppSettings.getTemplateDirectory();
		String name = template.getName() + ".tml";
		
		File file = new File(templateDir, name);
		FileChooser chooser = new FileChooser();
		// The saved directory is used only if it exists as a folder. Otherwise the chooser opens
		// in its default location.
		if (templateDir != null && templateDir.isDirectory() && templateDir.exists()) chooser.setInitialDirectory(templateDir);
		chooser.setTitle(translate("TITLE_CHOOSE_TEMPLATE_FILE"));
		chooser.getExtensionFilters().add(new ExtensionFilter(translate("MSG_TEMPLATE_FILES"), new String[] { "*.tml", "*.TML" }));
		file = chooser.showSaveDialog(this);
		// A null file means the user cancelled the chooser.
		if (file == null) return;
		// The folder is remembered before the overwrite question, so it is kept even if the user
		// then declines to overwrite.
		AppSettings.setTemplateDirectory(file.getParentFile());
		if (file.exists() && !confirm("TITLE_TEMPLATE_FILE_EXISTS", "MSG_TEMPLATE_FILE_EXISTS")) return;
		
		ChartTemplate.export(template, file);
	}
	
	
	void importTemplates() {
		FileChooser chooser = new FileChooser();
		File templateDir = AppSettings.getTemplateDirectory();
		// Same start-folder rule as export.
		if (templateDir != null && templateDir.isDirectory() && templateDir.exists()) chooser.setInitialDirectory(templateDir);
		chooser.setTitle(translate("TITLE_CHOOSE_TEMPLATE_FILE"));
		chooser.getExtensionFilters().add(new ExtensionFilter(translate("MSG_TEMPLATE_FILES"), new String[] { "*.tml", "*.TML" }));
		List<File> fileList = chooser.showOpenMultipleDialog(this);
		// Returns when the user cancelled or picked nothing. The first file's folder becomes the
		// remembered directory.
		if (CommonUtil.isEmptyCollection(fileList)) return;
		AppSettings.setTemplateDirectory(fileList.get(0).getParentFile());
		try {
			for(File file : fileList) {
				ChartTemplate template = ChartTemplate.readTemplate(file);
				// An unreadable file shows a warning and stops the loop. Files registered before
				// it stay registered.
				if (template == null) {
					showWarning("TITLE_INVALID_TEMPLATE_FILE",translate("MSG_INVALID_TEMPLATE_FILE", new Object[] { file.getName() }));
					return;
				}
				ChartTemplate existingTemplate = ChartTemplate.find(template.getName());
				// On a name clash the user chooses: confirming deletes the existing template
				// before registering the new one, and declining skips just this file.
				if (existingTemplate != null) {
					if (confirm("TITLE_TEMPLATE_EXISTS", translate("MSG_TEMPLATE_EXISTS", new Object[] { template.getName() }))) existingTemplate.delete();
					else continue;
				}
				ChartTemplate.register(template);
			}
		} catch(Exception e) {
			showError("TITLE_E_IMPORT_TEMPLATE", e.getMessage());
			e.printStackTrace();
		}
		table.getItems().setAll(ChartTemplate.getAll());
	}
}
