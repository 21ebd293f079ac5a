/*
 * Renames one NoteStyle in place. It checks the new name against the names of all other styles and
 * blocks both duplicates and an unchanged name.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.NoteStyle;

import app.ui.BaseDialog;

import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class NoteStyleRenameDialog extends BaseDialog{
	NoteStyleRenameDialog(NoteStyle style) {
    super(false);
    this.setTitle(getMessage("TITLE_RENAME_STYLE"));
    setIcon(Enums$Icon.PENCIL);
		
		TextField field = createTextField(style.getName(), 300, true);
		ArrayList<String> names = new ArrayList<String>();
		for(NoteStyle str : NoteStyle.getAll()) names.add(str.getName());
		// Drops the style's own name from the list, so keeping the current name is not reported as
		// a duplicate.
		names.remove(style.getName());
		addDuplicateCheck(field, names, "E_STYLE_EXISTS");

		EventHandler<ActionEvent> eventHandler = e-> {
			// The name applied is the field text as typed, without trimming.
			style.setName(field.getText());
			closeDialog(false);
		};

    setButtons(createOkButton(true, eventHandler), createCancelButton());

    HBox hbox = createRow(createLabel("LBL_NAME"), field);
    hbox.setPadding(insets(15, 5, 5, 5));
    setContent(hbox);

    setFocusNode(field);

		setStateUpdater(() -> {
			// OK stays disabled when the trimmed text equals the current name or when the
			// duplicate check reports errors.
			okButton.setDisable(CommonUtil.isEqual(style.getName(), CommonUtil.trim(field.getText())) || super.hasErrors());
		});
	}
}
