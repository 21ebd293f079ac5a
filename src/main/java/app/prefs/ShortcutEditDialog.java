/*
 * Lets the user record a keyboard shortcut by pressing it. A key handler on the whole scene turns
 * each qualifying key press, plus the modifiers held at that moment, into a KeyCodeCombination and
 * stores it in one observable property. A listener on that property shows the value's display text
 * in a label, and the delete tool button sets the property to null. The constructor attaches the
 * listener before seeding the default so the label starts out showing it, and callers read the
 * result through getShortcut.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

public class ShortcutEditDialog extends BaseDialog {
	/**
	 * Current combination, or null after the delete button clears it; the property is untyped, so
	 * every read casts to KeyCombination.
	 */
	private ObjectProperty shortcut = new SimpleObjectProperty();

	public ShortcutEditDialog(String title, Node icon, KeyCombination defaultValue) {
		super(false);
		setTitle(getString("TITLE_EDIT_SHORTCUT"));
		setMessage("MSG_EDIT_SHORTCUT", 400);

		Label lbl = label(title);
		lbl.setGraphic(icon);

		Label txt = valueLabel("");
		txt.setPrefWidth(scale(120));
		txt.setPrefHeight(scale(28));
		txt.setPadding(insets(0, 5, 0, 5));
		UIUtil.applyColor((Region)txt, UIUtil.darkTheme ? UIUtil.rgb(70, 70, 70) : UIUtil.rgb(200, 200, 200));
		txt.setFocusTraversable(true);
		ToolBar tb = new ToolBar(iconButton(Enums$Icon.DELETE, e -> shortcut.set(null)));
		HBox box = hbox(lbl, txt, tb);
		box.setPadding(padding(10));
		setContent(box);
		
		// Buttons
		setButtons(okButton(e -> closeDialog(false)), cancelButton());
		setAutoResize(true);
		
		// Record the pressed key together with its modifiers as the new shortcut
		getScene().addEventHandler(KeyEvent.KEY_PRESSED, e -> {
			// Presses of a modifier key alone are skipped so that holding Ctrl before a letter
			// never records a bare Ctrl, and Delete and Backspace are never recorded as shortcuts.
			if (e.getCode() != null && !e.getCode().isModifierKey() && !CommonUtil.isOneOf(e.getCode(), KeyCode.DELETE, KeyCode.BACK_SPACE)) {
				List list = new ArrayList();
				// Modifiers are added in the order Alt, Shift, Control, Meta; pressing S while
				// holding Ctrl and Shift gives KeyCodeCombination(S, SHIFT_DOWN, CONTROL_DOWN).
				if (e.isAltDown()) list.add(KeyCombination.ALT_DOWN);
				if (e.isShiftDown()) list.add(KeyCombination.SHIFT_DOWN);
				if (e.isControlDown()) list.add(KeyCombination.CONTROL_DOWN);
				if (e.isMetaDown()) list.add(KeyCombination.META_DOWN);
				KeyCombination k = new KeyCodeCombination(e.getCode(), (KeyCombination.Modifier[])list.toArray(new KeyCombination.Modifier[0]));
				shortcut.set(k);
			}
		});
		
		shortcut.addListener((ChangeListener) (observable, oldValue, newValue) -> {
			txt.setText(newValue == null ? "" : ((KeyCombination)newValue).getDisplayText());
		});
		
		// When defaultValue is null the property does not change, the listener never fires, and
		// the label keeps the empty text it was created with.
		shortcut.set(defaultValue);
	}

	/**
	 * Returns null when the user cleared the shortcut, or when there was no default and no key was
	 * pressed.
	 */
	public KeyCombination getShortcut() {
		return (KeyCombination)shortcut.get();
	}
}
