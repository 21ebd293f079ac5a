/*
 * Modal editor for every property of one indicator: it seeds checkboxes, color buttons, line and
 * font pickers and a tag field from the given IndicatorInfo, lays them out in a grid, and on Done
 * assembles a new IndicatorInfo with the same id from the control values. A state updater greys
 * out controls whose settings cannot matter, keyed on the enabled, show-label, show-tag, outline,
 * show-line and default checks. Callers read the result with getIndicator after the dialog closes;
 * until Done runs it still returns the info passed in, so a cancelled dialog yields the original.
 */
package app.ui.settings;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.X11Colors;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;
import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;

import java.awt.Color;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class IndicatorPropertiesDialog extends BaseDialog {
	/**
	 * Holds the constructor's info and is replaced only by the Done handler, so a cancelled dialog
	 * hands back its input unchanged.
	 */
	private ObjectProperty<IndicatorInfo> indicatorValue = new SimpleObjectProperty<>();

	public IndicatorPropertiesDialog(IndicatorInfo info, final String label) {
		super(true);
		setIcon(Enums$Icon.PENCIL);
		setTitle(localize("TITLE_INDICATOR_PROPERTIES", label));
		setMessage(localize("MSG_INDICATOR_PROPERTIES", label), 500);
		indicatorValue.set(info);

		final CheckBox lineShowCheck = createCheckBox("LBL_ENABLED", info.isShowLine());
		// Checked when no custom label color is stored; on Done it makes both the label background
		// and text color null, whatever the two color buttons show.
		final CheckBox defaultLabelColorCheck = createCheckBox("LBL_USE_DEFAULT", info.getLabelColor() == null);
		final LineDashEditor lineDash = createLineDashEditor(info.getLineDash());
		final LineStyleSelector bgLineWidth = createLineStyleSelector(info.getLineWidth());
		final ColorMenuButton2 lineClrBtn = createColorButton( IndicatorHome.getLineColor(info));
		final CheckBox labelShowCheck = createCheckBox("LBL_SHOW_LABEL", info.isShowLabel());
		final ColorMenuButton2 labelBgColorButton = createColorButton(IndicatorHome.getLabelColor(info));
		final ColorMenuButton2 textColorButton = createColorButton(IndicatorHome.getTextColor(info));
		final ColorMenuButton2 outlineColorButton = createColorButton(IndicatorHome.getOutlineColor(info));
		final CheckBox outlineEnabledCheck = createCheckBox("LBL_ENABLED", info.isOutlineEnabled());
		final CheckBox useDefaultFontCheck = createCheckBox("LBL_USE_DEFAULT", info.isUseDefaultFont());
		final FontInfoPicker fontCombo = createFontPicker(info.getFont());

		final CheckBox topCheck = createCheckBox("LBL_ON_TOP", info.isTop());
		final CheckBox enabledCheck = createCheckBox("LBL_ENABLED", info.isEnabled());

		final CheckBox showTagCheck = createCheckBox("LBL_SHOW_TAG", info.isShowTag());
		// The tag background is opt-in: checked only when a background color is stored, and on
		// Done the button's color is kept only while this stays checked.
		final CheckBox tagBgColorCheck = createCheckBox("LBL_ENABLED", info.getTagBgColor() != null);
		TextField tagField = createTextField(info.getTag(), 150, false);
		// With nothing stored, the tag colors fall back to a contrasting pair: white text on black
		// on a dark theme, black text on white on a light one.
		boolean dark = ChartTheme.getTheme().isDark();
		Color tagTextColor = info.getTagTextColor();
		if (tagTextColor == null) tagTextColor = dark ? X11Colors.WHITE : X11Colors.BLACK;
		final ColorMenuButton2 tagTextColorButton = createColorButton(tagTextColor);
		Color tagBgColor = info.getTagBgColor();
		if (tagBgColor == null) tagBgColor = dark ? X11Colors.BLACK : X11Colors.WHITE;
		final ColorMenuButton2 tagBgColorButton = createColorButton(tagBgColor);

		// The row index advances after each addRow, so rows 0 to 10 appear in the order written
		// and a new row needs only a new addRow in place.
		int r = 0;
		GridPane grid = createGrid();
		grid.addRow(r++, createLabel("LBL_LINE"), createHBox(bgLineWidth, lineDash, lineClrBtn, lineShowCheck));
		grid.addRow(r++, createTextLabel(""), labelShowCheck);
		grid.addRow(r++, createLabel("LBL_LABEL_COLOR"), createHBox(labelBgColorButton, textColorButton, defaultLabelColorCheck));
		grid.addRow(r++, createLabel("LBL_OUTLINE_COLOR"), createHBox(outlineColorButton, outlineEnabledCheck));

		grid.addRow(r++, createTextLabel(""), showTagCheck);
		grid.addRow(r++, createLabel("LBL_TAG"), tagField);
		grid.addRow(r++, createLabel("LBL_TAG_TEXT_COLOR"), tagTextColorButton);
		grid.addRow(r++, createLabel("LBL_TAG_BG_COLOR"), createHBox(tagBgColorButton, tagBgColorCheck));
		grid.addRow(r++, createLabel("LBL_FONT"), createHBox(fontCombo, useDefaultFontCheck));

		grid.addRow(r++, createTextLabel(""), topCheck);
		grid.addRow(r++, createTextLabel(""), enabledCheck);

		setContent(grid);
		ButtonBase done = createDoneButton(true, e -> {
			// Builds a fresh IndicatorInfo rather than changing info, keeping its id; the argument
			// order must match the constructor. A blank tag such as "  " becomes null through
			// trimToNull, and the default font and default label colors are passed as null.
			indicatorValue.set(new IndicatorInfo(info.getId(), 
					defaultLabelColorCheck.isSelected() ? null : labelBgColorButton.getAwtColor(), 
					defaultLabelColorCheck.isSelected() ? null : textColorButton.getAwtColor(), 
					outlineColorButton.getAwtColor(),
					outlineEnabledCheck.isSelected(),
					useDefaultFontCheck.isSelected() ? null : fontCombo.getFont(),
					topCheck.isSelected(), 
					labelShowCheck.isSelected(),
					lineClrBtn.getAwtColor(),
					bgLineWidth.getLineWidth(),
					lineDash.getLineDash(),
					lineShowCheck.isSelected(),
					showTagCheck.isSelected(),
					CommonUtil.trimToNull(tagField.getText()),
					tagTextColorButton.getAwtColor(),
					tagBgColorCheck.isSelected() ? tagBgColorButton.getAwtColor() : null,
					enabledCheck.isSelected()));

			// Marks the dialog as accepted before closing; the caller checks isCancelled to tell
			// Done from Cancel.
			setCancelled(false);
			close();
		});
		setButtons(done, createCancelButton());

		// With the indicator disabled, every control except the enabled check is greyed. Otherwise
		// the label colors need show-label on and default color off, the outline color needs
		// show-label and the outline check, the tag field and text color need show-tag, and the
		// tag background also needs its own check.
		setStateUpdater(() -> {
			boolean disable = !enabledCheck.isSelected();
			lineClrBtn.setDisable(disable);
			bgLineWidth.setDisable(disable);
			lineDash.setDisable(disable);
			lineShowCheck.setDisable(disable);

			defaultLabelColorCheck.setDisable(disable || !labelShowCheck.isSelected());
			outlineEnabledCheck.setDisable(disable || !labelShowCheck.isSelected());
			labelBgColorButton.setDisable(disable || !labelShowCheck.isSelected() || defaultLabelColorCheck.isSelected());
			textColorButton.setDisable(disable || !labelShowCheck.isSelected() || defaultLabelColorCheck.isSelected());
			outlineColorButton.setDisable(disable || !labelShowCheck.isSelected() || !outlineEnabledCheck.isSelected());
			fontCombo.setDisable(disable || (!labelShowCheck.isSelected() && !showTagCheck.isSelected()));
			useDefaultFontCheck.setDisable(disable);
			showTagCheck.setDisable(disable);
			tagBgColorCheck.setDisable(disable || !showTagCheck.isSelected());
			tagField.setDisable(disable || !showTagCheck.isSelected());
			tagBgColorButton.setDisable(disable || !showTagCheck.isSelected() || !tagBgColorCheck.isSelected());
			tagTextColorButton.setDisable(disable || !showTagCheck.isSelected());
			// These calls give the line editors their final state for this pass: disabled when the
			// indicator is disabled or show-line is unchecked, so enabled on with line off greys
			// all three.
			lineClrBtn.setDisable(disable || !lineShowCheck.isSelected());
			bgLineWidth.setDisable(disable || !lineShowCheck.isSelected());
			lineDash.setDisable(disable || !lineShowCheck.isSelected());
			// The font picker's final state depends only on the enabled and use-default-font
			// checks, so with the default font chosen it stays greyed even when a label or tag is
			// shown.
			fontCombo.setDisable(disable || useDefaultFontCheck.isSelected());
		});

		// Leaves Done clickable from the moment the dialog opens.
		doneButton.setDisable(false);
	}

	/**
	 * Returns the edited info after Done, or the constructor's info otherwise.
	 */
	public IndicatorInfo getIndicator() {
		return indicatorValue.get();
	}
}
