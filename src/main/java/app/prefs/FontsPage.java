/*
 * Lays out a font icon size combo and four font pickers, for the watch list, watch list sections,
 * quote board and news table, each bound to a FontSettings getter and setter pair. Each picker
 * also receives a font from AppFonts alongside the current setting. On save the page announces one
 * SYSTEM_FONTS configuration change.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$FontIconSize;

import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import fonts.FontSettings;
import app.ui.ValueSetter;

import java.awt.Font;

public class FontsPage extends FormPage {
	public FontsPage(TabDialog parent) {
		super(parent, "TITLE_GENERAL_FONTS", "MSG_GENERAL_FONTS");
	}

	@Override
	protected void buildContent() {
		this.addLabeledRow("LBL_WINDOW_FONT_ICON_SIZE", this.createComboBox(Enums$FontIconSize.values(), FontSettings.getFontIconSize(), (ValueSetter)((value) -> {
			FontSettings.setFontIconSize((Enums$FontIconSize) value);
		})));
		// The second argument is the AppFonts font paired with this setting, and the setter lambda
		// stores whatever font the picker returns.
		this.addRow(this.createLabel("LBL_WATCH_LIST_FONT"), this.createFontPicker(FontSettings.getWatchListCellFont(), AppFonts.largeFont14(), (ValueSetter)((value) -> {
			FontSettings.setWatchListCellFont((Font) value);
		})));
		this.addRow(this.createLabel("LBL_WL_SECTION_FONT"), this.createFontPicker(FontSettings.getGroupFont(), AppFonts.boldFont13(), (ValueSetter)((value) -> {
			FontSettings.setGroupFont((Font) value);
		})));
		this.addRow(this.createLabel("LBL_QUOTE_BOARD_FONT"), this.createFontPicker(FontSettings.getQuoteBoardFont(), AppFonts.captionFont11(), (ValueSetter)((value) -> {
			FontSettings.setQuoteBoardFont((Font) value);
		})));
		this.addRow(this.createLabel("LBL_NEWS_TABLE_CELL_FONT"), this.createFontPicker(FontSettings.getNewsTableFont(), AppFonts.sansSerifBoldFont12(), (ValueSetter)((value) -> {
			FontSettings.setNewsTableFont((Font) value);
		})));
		// Font changes are announced once on save as a single SYSTEM_FONTS change, not once for
		// each picker.
		this.setOnSave((Runnable)(() -> {
			AppSettings.configChanged(Enums$ConfigOption.SYSTEM_FONTS);
		}));
	}
}
