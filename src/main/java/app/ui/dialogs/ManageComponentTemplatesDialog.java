/*
 * Lists the stored templates of one component template type in their saved order and lets the user
 * rename, delete and reorder them. Every reorder, whether by the up and down buttons or by
 * dragging, writes the table's entire current item order back through ComponentTemplate.setAll for
 * that type, so the row order is the persisted order. Deletion reloads the rows from storage,
 * whereas renaming opens a separate dialog.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DragReorderSupport;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;

public class ManageComponentTemplatesDialog extends BaseDialog{
	/**
	 * Template type key read from the component's data; it is used for every load and save in this
	 * dialog.
	 */
	private String type;
	private TableView table;

	public ManageComponentTemplatesDialog(LineBasedComponent lbc) {
		super(true);
		setTitle(translate("TITLE_MANAGE_CMP_TEMPLATES", lbc.getTypeName()));
		setMessage("MSG_MANAGE_TEMPLATES", 550);
    	setIcon(Enums$Icon.MANAGE);
		this.type = lbc.getData().getTemplateType();

    	// Renames only the single selected item that the selection model reports, even when
    	// several rows are selected.
    	Button renameButton = addButton("BTN_RENAME", true, e -> new RenameComponentTemplateDialog((ComponentTemplate)table.getSelectionModel().getSelectedItem()).show());
    	Button deleteButton = addButton("BTN_DELETE", true, e -> deleteTemplates(table.getSelectionModel().getSelectedItems()));
    	Button upButton = addButton("BTN_UP", true, e -> {
    		UIUtil.moveSelectedUp(table);
    		// Passes a copy, so storage receives a snapshot of the order instead of the live table
    		// list.
    		ComponentTemplate.setAll(type, new ArrayList(table.getItems()));
    	});
    	Button downButton = addButton("BTN_DOWN", true, e -> {
    		UIUtil.moveSelectedDown(table);
    		ComponentTemplate.setAll(type, new ArrayList(table.getItems()));
    	});

		setButtons(renameButton, deleteButton, upButton, downButton, createCloseButton("BTN_CLOSE"));

		// The table is created after the buttons; their handlers read the table field only when
		// clicked, so this order is safe.
		table = createTable(true);
		table.setPrefHeight(scaled(300));
		setContent(table);

		TableConfig config = new TableConfig(Columns$Template.CMP);
		table.getItems().setAll(ComponentTemplate.getAll(type));
		config.configure(table);

		// The drag callback ignores its arguments and saves the table's whole order after the
		// drop.
		new DragReorderSupport((n, list) -> ComponentTemplate.setAll(type, new ArrayList(table.getItems()))).install(table);

		table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (ob, old, val)-> {
			int size = table.getSelectionModel().getSelectedItems().size();
			// All four actions need at least one selected row.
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
	 * Joins the names with commas, for example "A" and "B" become "A, B"; a separator is added
	 * only once msg is non-blank. After confirmation it deletes each template and then reloads the
	 * type's rows from storage.
	 */
	void deleteTemplates(List list) {
		String msg = "";
		for (ComponentTemplate template : (List<ComponentTemplate>)list) {
			if (!CommonUtil.isBlank(msg)) msg += ", ";
			msg += template.getName();
		}

		if (!confirm(translate("TITLE_DELETE_TEMPLATE", msg), translate("MSG_DELETE_TEMPLATE", msg))) return;
		for (ComponentTemplate template : (List<ComponentTemplate>)list) 
			template.delete();
		table.getItems().setAll(ComponentTemplate.getAll(type));
	}
}
