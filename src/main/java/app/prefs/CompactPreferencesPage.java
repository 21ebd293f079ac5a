/*
 * Builds a column of check boxes for the compact-mode display options. Each box starts from its
 * current AppSettings value and writes the new Boolean straight back through its setter.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

public class CompactPreferencesPage extends FormPage {

	public CompactPreferencesPage(TabDialog dialog) {
		super(dialog, "TITLE_COMPACT_PREFERENCES", "MSG_COMPACT_PREFERENCES");
	}

	@Override
	protected void buildContent() {
		addRowNodes(createCheckBox("LBL_COMPACT_SHOW_TABS", AppSettings.isCompactShowTabs(), o->AppSettings.setCompactShowTabs((Boolean)o)));
		addRowNodes(createCheckBox("LBL_COMPACT_SHOW_PAGES", AppSettings.isCompactShowPages(), o->AppSettings.setCompactShowPages((Boolean)o)));
		// The menu bar option is left out on macOS, so that setting is neither shown nor changed
		// there.
		if (!CommonUtil.isMac()) addRowNodes(createCheckBox("LBL_COMPACT_SHOW_MENUBAR", AppSettings.isCompactShowMenubar(), o->AppSettings.setCompactShowMenubar((Boolean)o)));
		addRowNodes(createCheckBox("LBL_COMPACT_SHOW_TOOLBAR", AppSettings.isCompactShowToolbar(), o->AppSettings.setCompactShowToolbar((Boolean)o)));
		addRowNodes(createCheckBox("LBL_COMPACT_SHOW_STATUS_BAR", AppSettings.isCompactShowStatusBar(), o->AppSettings.setCompactShowStatusBar((Boolean)o)));
		setCenterMargin(10, 0, 0, 30);
	}
}
