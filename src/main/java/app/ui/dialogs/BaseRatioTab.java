/*
 * Form page base for the ratio tabs: it passes its title and help keys to the parent page, ignores
 * the dialog argument and always reports changes.
 */
package app.ui.dialogs;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class BaseRatioTab extends FormPage {
	public BaseRatioTab(RatioSettingsDialog2 dlg, TabDialog parent,String tabNameLabel, String helpLabel) {
		super(parent, tabNameLabel, helpLabel);
	}

	@Override
	protected boolean hasChanges() {
		return true;
	}
}
