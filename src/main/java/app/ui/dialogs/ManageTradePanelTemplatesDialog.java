/*
 * Lists the stored trade panel templates in a reorderable table with rename, delete, up and down
 * actions. The up and down buttons and drag and drop write the table's order back through
 * TradePanelTemplate.setAll. Deletion asks for confirmation, removes the selected templates and
 * reloads the table from TradePanelTemplate.getAll. Every action button is enabled while at least
 * one row is selected.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.TradePanelTemplate;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;

public class ManageTradePanelTemplatesDialog extends BaseDialog {
	private TableView table;
	
	public ManageTradePanelTemplatesDialog() {
		super(true);
		setTitle(translate("TITLE_MANAGE_TP_TEMPLATES"));
		setMessage("MSG_MANAGE_TEMPLATES", 550);
		setIcon(Enums$Icon.MANAGE);
		
		Button renameButton = createButton("BTN_RENAME", true, (e) -> {
			// Renames only the item getSelectedItem returns, even when several rows are selected.
			TradePanelTemplate tpt = (TradePanelTemplate)table.getSelectionModel().getSelectedItem();
			RenameTradePanelTemplateDialog dlg = new RenameTradePanelTemplateDialog(tpt);
			dlg.show();
		});
		Button deleteButton = createButton("BTN_DELETE", true, (e)-> deleteTemplates(table.getSelectionModel().getSelectedItems()));
		Button upButton = createButton("BTN_UP", true, (e) -> {
			UIUtil.moveSelectedUp(table);
			// Saves a copy of the table items, so the store gets the order as it stands after the
			// move.
			TradePanelTemplate.setAll(new ArrayList(table.getItems()));
		});
		Button downButton = createButton("BTN_DOWN", true, (e) -> {
			UIUtil.moveSelectedDown(table);
			TradePanelTemplate.setAll(new ArrayList(table.getItems()));
		});
		
		setButtons(new ButtonBase[] { 
				renameButton, 
				deleteButton, 
				upButton, 
				downButton, 
				createTextButton("BTN_CLOSE") 
		});

		
		table = createTable(true);
		table.setPrefHeight(scale(300));
		
		setContent(table);
		
		// Uses the DOM column set, not the full template column set.
		TableConfig tableConfig = new TableConfig(Columns$Template.DOM);
		table.getItems().setAll(TradePanelTemplate.getAll());
		tableConfig.configure(table);

		// Called after a row is dropped, so a drag reorder is saved like a button move.
		TableDragHandler handler = new TableDragHandler((item, row) -> {
			TradePanelTemplate.setAll(new ArrayList(table.getItems()));
		});
		handler.install(table);
		
		
		// There is no export action here, so every button uses the same rule: enabled when one or
		// more rows are selected.
		table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (o, oldVal, newVal) -> {
			int count = table.getSelectionModel().getSelectedItems().size();
			
			renameButton.setDisable(count == 0);
			deleteButton.setDisable(count == 0);
			upButton.setDisable(count == 0);
			downButton.setDisable(count == 0);
		});
		table.setOnMouseClicked((e) -> {
			// fire() has no effect on a disabled button, so a double-click with no selection does
			// nothing.
			if (UIUtil.isDoubleClick(e)) renameButton.fire();
		});
	}
	
	/**
	 * Joins the names, for example "A, B", for one confirmation. It deletes only if the user
	 * confirms, then reloads the table from the store.
	 */
	void deleteTemplates(List teList) {
		String names = "";
		for(Iterator iter = teList.iterator(); iter.hasNext();) {
			TradePanelTemplate template = (TradePanelTemplate)iter.next();
			if (!CommonUtil.isEmpty(names)) names += ", ";
			names += template.getName();
		}
		if (!confirm(translate("TITLE_DELETE_TEMPLATE", new Object[] { names }), translate("MSG_DELETE_TEMPLATE", new Object[] { names }))) return;
		for(Iterator iter = teList.iterator(); iter.hasNext();) {
			TradePanelTemplate template = (TradePanelTemplate)iter.next();
			template.delete();
		}
		table.getItems().setAll(TradePanelTemplate.getAll());
	}
}
