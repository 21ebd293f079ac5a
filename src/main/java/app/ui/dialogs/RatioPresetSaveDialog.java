/*
 * Saves a given RatioPreset under a name typed in a field, with the existing preset names shown in
 * a list. Selecting a list entry copies its name into the field. Save asks before replacing a
 * preset with the same name, then renames and registers the passed preset. Delete removes the
 * selected preset and reloads the list.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.RatioPreset;

import app.ui.BaseDialog;

import javafx.beans.InvalidationListener;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class RatioPresetSaveDialog extends BaseDialog{
	
	public RatioPresetSaveDialog(RatioPreset preset) {
    super(false);
    this.setTitle(getMessage("TITLE_SAVE_RATIO_PRESET"));
    setIcon(Enums$Icon.SAVE_AS);
    setMessage("MSG_SAVE_RATIO_PRESET", 500);
    
		TextField nameField = createTextField("", 300, true);
    trackChanges(nameField);

		ListView presetList = createList(400, 200, false);
		// Runs on every selection change, including a cleared selection, which puts null into the
		// field; updateState then refreshes the button states.
		presetList.getSelectionModel().selectedItemProperty().addListener((InvalidationListener) (observable) -> {
			nameField.setText((String) presetList.getSelectionModel().getSelectedItem());
      updateState();
    });
		
		presetList.setOnMouseClicked(e->{
			if(UIUtil.isDoubleClick(e)) {
				this.okButton.fire();}
		});

		presetList.getItems().setAll(RatioPreset.getNames());

    HBox row = createRow(createLabel("LBL_NAME"), nameField);

    VBox vbox = createSpacedColumn(10, row, presetList);
    setContent(vbox);
		setFocusNode(nameField);
		
		Button deleteBtn = createButton("BTN_DELETE", true, e->{
			// Deletes by looking up the selected name; the state updater keeps this button
			// disabled when that lookup gives null or a built-in preset.
			RatioPreset.delete(RatioPreset.get((String) presetList.getSelectionModel().getSelectedItem()));
			presetList.getItems().setAll(RatioPreset.getNames());
		});

    ButtonBase okBtn = createActionButton("BTN_SAVE", true, (e)-> {
			  String name = CommonUtil.trim(nameField.getText());
        // The lookup uses the trimmed name, so "Foo " and "Foo" match the same preset.
        RatioPreset p = RatioPreset.get(name);
        if(p!=null && !confirm("TITLE_OVERWRITE_EXISTING_PRESET", getMessage("MSG_OVERWRITE_EXISTING_PRESET", name)))
            return;

				// The caller's preset object itself is renamed and registered, rather than a copy
				// of it.
				preset.setName(name);
				RatioPreset.register(preset);
				closeDialog(false);
    });

    setButtons(okBtn, deleteBtn, createCancelButton());

		this.setStateUpdater(() -> {
			String name = CommonUtil.trim(nameField.getText());
			// Save is disabled for empty names and for names RatioPreset reports as reserved.
			okButton.setDisable(CommonUtil.isEmpty(name) || RatioPreset.isReserved(name));
			RatioPreset p = RatioPreset.get((String)presetList.getSelectionModel().getSelectedItem());
			deleteBtn.setDisable(p==null || p.isBuiltIn());
		});
	}
}
