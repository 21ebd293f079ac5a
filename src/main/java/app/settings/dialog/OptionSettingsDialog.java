/*
 * Shows a settings panel over a clone of the given settings, so edits touch only the clone;
 * hasChanges reports unsaved edits by comparing the clone and the original by value.
 */
package app.settings.dialog;

import app.ui.settings.SettingsPanel;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.sdk.common.SettingsBase;

public class OptionSettingsDialog extends FormPage {
	private SettingsBase settings;
	private SettingsBase workingCopy;

	public OptionSettingsDialog(TabDialog dialog, String title, String subtitle, SettingsBase settings, Enums$ConfigOption keyCode) {
		super(dialog, title, subtitle);
		this.settings = settings;
		this.workingCopy = settings.clone();
		// Runs after a save: it copies the clone into the original, then notifies about the option
		// only if a key code was given.
		setAfterSaveListener((Runnable)() -> {
			settings.update(workingCopy);
			if (keyCode != null) AppSettings.notifyOptionChanged(keyCode);
		});
	}
	
	@Override
	protected boolean hasChanges() {
		return !CommonUtil.isEqual(settings, workingCopy);
	}

	@Override
	protected void buildContent() {
		SettingsPanel panel = new SettingsPanel(workingCopy);
		panel.buildTabs();
		setCenterNode(panel);		
	}
}
