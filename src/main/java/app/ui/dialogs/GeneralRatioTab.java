/*
 * Builds the general tab of the ratio settings dialog as a column of check boxes, each bound to a
 * named property of the dialog's ratio object. Which rows appear depends on the ratio's kind. Wave
 * ratio settings get the price, lines and range rows, and other ratios get the time and source
 * rows. Every kind gets the label row.
 */
package app.ui.dialogs;

import app.drawing.WaveRatioSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class GeneralRatioTab extends FormPage {
	final RatioSettingsDialog2 owner;
	
	public GeneralRatioTab(RatioSettingsDialog2 dlg, TabDialog parent) {
		super(parent, "TAB_GENERAL", "MSG_EW_RATIO_GENERAL");
		this.owner = dlg;
	}

	@Override
	protected void buildContent() {
		// The pin row appears only for ratios that support ratios.
		if (owner.ratio.supportsRatios())
			addRowNodes(createPropertyCheckBox(owner.ratio, "pinned", "SET_RATIO_PIN"));
		if (owner.ratio instanceof WaveRatioSettings) {
			addRowNodes(createPropertyCheckBox(owner.ratio, "price", "SHOW_RATIO_PRICE"));
			addRowNodes(createPropertyCheckBox(owner.ratio, "lines", "SHOW_EW_RATIO_LINES"));
		} else {
			addRowNodes(createPropertyCheckBox(owner.ratio, "time", "SHOW_EW_TIME_LABELS"));
			addRowNodes(createPropertyCheckBox(owner.ratio, "source", "SHOW_EW_RATIO_SOURCE"));
		}
		addRowNodes(createPropertyCheckBox(owner.ratio, "label", "SHOW_EW_RATIO_LABEL"));

		// The type check is repeated so that the range rows come after the label row.
		if (owner.ratio instanceof WaveRatioSettings) {
			addRowNodes(createPropertyCheckBox(owner.ratio, "range", "SHOW_EW_RANGE"));
			addRowNodes(createPropertyCheckBox(owner.ratio, "rangeRight", "RANGE_LINE_RIGHT"));
		}
	}
}
