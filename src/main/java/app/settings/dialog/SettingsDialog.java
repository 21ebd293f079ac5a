package app.settings.dialog;

import app.ui.BaseDialog;
import app.ui.OptionPanel;
import app.ui.settings.SettingsPanel;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;

public class SettingsDialog extends BaseDialog {
	protected Button applyButton;
	protected SettingsPanel settingsPanel;
	protected SettingsBase settings;
	public SettingsBase workingCopy;
	
	public SettingsDialog(SettingsBase settings, String title) { this(UIUtil.getMainStage(), settings, title); }
	public SettingsDialog(Stage w, SettingsBase settings, String title) {
		super(w);
		setIcon(Enums$Icon.PREFERENCES);
		configureSize();
		setTitle(translate(title));
		
		applyButton = createButton("BTN_APPLY", e -> applyChanges());
		// OK applies before finishing, so it behaves like Apply followed by closing.
		okButton = createButton(e -> {
			applyChanges();
			finish(false);
		});
		
		this.settings = settings;
		// Edits go to a clone so Close discards them; only applyChanges copies the clone back into
		// the original settings.
		workingCopy = settings.clone();

		settingsPanel = new SettingsPanel(workingCopy);
		configurePanel(settingsPanel);
		settingsPanel.buildTabs();
		setContent(settingsPanel);
		addButtons();
	}

	protected void addButtons() { setButtons(okButton, applyButton, getCloseButton());	}

	/** Sets the dialog's row of buttons (buttons or menu buttons), in order. */
	protected void addButtonRow(ButtonBase... buttons) { setButtons(buttons); }

	/** Sets the dialog's row of controls (buttons or menu buttons), in order; as addButtonRow. */
	protected void addControls(ButtonBase... buttons) { addButtonRow(buttons); }

	/**
	 * Sets the footer row: OK and Apply, the menu of defaults commands, then the cancel button, in
	 * that order.
	 */
	protected void addFooterButtons(Button ok, Button apply, MenuButton defaults, Button cancel) {
		setButtons(ok, apply, defaults, cancel);
	}

	/** The settings the dialog's controls edit: the working copy, not yet applied. */
	protected SettingsBase getSettingsFile() { return workingCopy; }

	/**
	 * Writes the edited values into the dialog's settings without closing it: the extra tabs'
	 * pending changes first, then the given edited copy.
	 */
	protected void saveSettings(SettingsBase edited) {
		for(OptionPanel p : settingsPanel.getExtraTabs()) p.fireChange();
		settings.update(edited);
	}

	protected void configurePanel(SettingsPanel panel) {}

	/** The panel that edits the working copy of the settings. */
	public SettingsPanel getPanel() { return settingsPanel; }

	/** Applies the edits of the panel to the settings: its extra tabs' pending changes, then its working copy. */
	protected void commitChanges(SettingsPanel panel) {
		for(OptionPanel p : panel.getExtraTabs()) p.fireChange();
		settings.update(panel.getSettings());
	}

	/**
	 * Shows the settings afresh, e.g. after defaults were loaded into them: a new working copy is
	 * taken and a new panel built over it.
	 * @param commit whether the edits of the current panel are applied to the settings first
	 */
	protected void reloadPanel(boolean commit) {
		if (commit) commitChanges(settingsPanel);
		settingsPanel.destroy();
		workingCopy = settings.clone();
		settingsPanel = new SettingsPanel(workingCopy);
		configurePanel(settingsPanel);
		settingsPanel.buildTabs();
		setContent(settingsPanel);
	}

	protected void configureSize() {
		int height = 500;
		// Minimum height is 500 or the default height, whichever is smaller, so subclasses with
		// short defaults are not forced taller.
		if (getDefaultHeight() < height) height = getDefaultHeight();
		setMinWidth(scale(getDefaultWidth()));
		setMinHeight(scale(height));
		
		setWidth(scale(getDefaultWidth()));
		setHeight(scale(getDefaultHeight()));
	}

	public int getDefaultWidth() { return 800; }

	public int getDefaultHeight() { return 600; }

	protected void applyChanges() {
		// Extra tabs fire their pending changes first so their values are in the working copy
		// before it is copied over.
		for(OptionPanel p : settingsPanel.getExtraTabs()) p.fireChange();
		settings.update(workingCopy);
	}
}
