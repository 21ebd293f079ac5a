/*
 * Manages saved note styles and saves a given NoteStyle under a chosen name. Rename, delete, up
 * and down act on the table selection. Up, down and drag each write the table's order back through
 * NoteStyle.setAll. The content is first set to the table alone and later replaced by a column
 * holding the name row and the table. The click handler is also assigned twice, and
 * setOnMouseClicked keeps only the last handler, so a double-click fires okButton.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.NoteStyle;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

/**
 * Custom note style organizer
 */
public class NoteStyleDialog extends BaseDialog{
	/**
	 * The style handed in by the caller. Saving either copies its settings into an existing style
	 * with the same name, or names and registers this object itself.
	 */
	private NoteStyle style;
	
	private TextField nameField;
	private TableView styleTable;

	@SuppressWarnings("unchecked")
	public NoteStyleDialog(NoteStyle style) {
    super(false);

    this.setTitle(getMessage("TITLE_SAVE_AS_STYLE"));
    setIcon(Enums$Icon.SAVE_AS);
		setMessage("MSG_SAVE_AS_STYLE", 550);
		
		this.style = style;

		styleTable = createTable(true);
    styleTable.setPrefHeight(scale(300));
    setContent(styleTable);

		TableConfig tableCfg = new TableConfig(Columns$Template.NOTE);
    styleTable.getItems().setAll(NoteStyle.getAll());
    tableCfg.configure(styleTable);
    
    new TableDragHandler((row, index)->NoteStyle.setAll(new ArrayList<NoteStyle>(styleTable.getItems()))).install(styleTable);

    // Rename and delete read the current selection when clicked; the selection listener below
    // disables them once the selection becomes empty.
    Button renameBtn = createButton("BTN_RENAME", true, e->new NoteStyleRenameDialog((NoteStyle) styleTable.getSelectionModel().getSelectedItem()).show());
    Button deleteBtn = createButton("BTN_DELETE", true, e->deleteStyles(styleTable.getSelectionModel().getSelectedItems()));
    Button upBtn = createButton("BTN_UP", true, e->{
    	UIUtil.moveSelectionUp(styleTable);
    	// After moving the selected rows, the table order is written back so the stored order
    	// matches what is shown.
    	NoteStyle.setAll(new ArrayList<NoteStyle>(styleTable.getItems()));
    });
    Button downBtn = createButton("BTN_DOWN", true, e->{
    	UIUtil.moveSelectionDown(styleTable);
    	NoteStyle.setAll(new ArrayList<NoteStyle>(styleTable.getItems()));
    });
    
    ButtonBase saveAsBtn = createActionButton("BTN_SAVE_AS", true, (e)->saveStyle());
    ButtonBase closeBtn = createPlainButton("BTN_CLOSE");
    this.setButtons(saveAsBtn, renameBtn, deleteBtn, upBtn, downBtn, closeBtn);
    
    // Bind the states of the style buttons
    styleTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener<NoteStyle>) (ov, t, t1) -> {
      // Counts all selected rows rather than using the changed value, so with several rows
      // selected the buttons stay enabled while any row remains selected.
      int cnt = styleTable.getSelectionModel().getSelectedItems().size();
			renameBtn.setDisable(cnt==0);
			deleteBtn.setDisable(cnt==0);
			upBtn.setDisable(cnt==0);
			downBtn.setDisable(cnt==0);
    });

		styleTable.setOnMouseClicked(e->{
			if(UIUtil.isDoubleClick(e)) {
				renameBtn.fire();}
		});
    
    // Setup the save dialog
		nameField = createTextField("", 300, true);
    trackChanges(nameField);

    styleTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener<NoteStyle>) (ov, t, t1) -> {
      NoteStyle sel = (NoteStyle) styleTable.getSelectionModel().getSelectedItem();
      if(sel==null) return;
      nameField.setText(sel.getName());
    });

		// This replaces the handler set above, so a double-click fires okButton rather than
		// renameBtn.
		styleTable.setOnMouseClicked(e->{
			if(UIUtil.isDoubleClick(e)) {
				okButton.fire();}
		});

    VBox vbox = createColumn(createRow(createLabel("LBL_STYLE_NAME"), nameField), styleTable);
    setContent(vbox);

		// Keeps okButton disabled while the name field is empty.
		this.setStateUpdater(() -> {
			okButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
		});
		
		setFocusNode(nameField);
	}
	
	private void saveStyle() {
		String name = CommonUtil.trim(nameField.getText());
		NoteStyle f = null;
		// No break, so if names repeat, the last matching style is the one overwritten.
		for(NoteStyle s : NoteStyle.getAll()) {
			if(CommonUtil.isEqual(s.getName(), name)) {
				f = s;}}
		if(f!=null && !confirm("TITLE_OVERWRITE_EXISTING_STYLE", getMessage("MSG_OVERWRITE_EXISTING_STYLE", name))) {
			return;}
		
		// An existing style keeps its identity and only takes over the settings; otherwise the
		// caller's style object becomes the stored one.
		if(f!=null)
			f.setSettings(style.getSettings());
		else
			f = style;
		f.setName(name);
		
		NoteStyle.register(f);

		this.closeDialog(false);
	}

	void deleteStyles(List<NoteStyle> styles) {
		// Builds a comma-separated name list for the confirm title and message; for example,
		// styles A and B give "A, B".
		String names = "";
		for(NoteStyle style : styles) {
			if(!CommonUtil.isEmpty(names)) names+=", ";
			names+=style.getName();
		}
		if(!confirm(getMessage("TITLE_DELETE_STYLE", names), getMessage("MSG_DELETE_STYLE", names))) {
			return;}

		for(NoteStyle style : styles)
			style.delete();
		// Reloads the table from the store after the deletes instead of removing rows one by one.
		styleTable.getItems().setAll(NoteStyle.getAll());
	}
}
