/*
 * Builds the display page of a ratio drawing's settings dialog. `buildContent` creates every
 * control from the component's `FibRatioSettings` and adds rows according to the component's type
 * and its movable, resizable and fixed flags. `fireUpdated` keeps the enable states consistent.
 * `hasChanges` compares each control with the stored settings, and `saveChanges` writes them all
 * back. `applyToPreset` copies the same values into a `RatioPreset`, building the controls first
 * if needed. The control fields are null until `buildContent` runs, so any method reading them
 * depends on that call.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.Enums$RatioOrigin;

import app.chart2.BaseFreeFormTool;
import app.chart2.QuadBase;
import app.drawing.FibRatioSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.studies.presets.RatioPresetTool;
import app.ui.ColorMenuButton2;
import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;

import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Each field below is created once in `buildContent`, and `extendLeftBox` doubles as the marker
 * that this has happened.
 */
public class RatioDisplayTab extends FormPage {
	private RatioComponent ratio;

	// Display Info
	private CheckBox showPriceBox, showLabelsBox, showSrcLinesBox, startOriginBox;
	private ComboBox labelAlignBox, originBox, outlineBox;
	private CheckBox fillBox;
	private Spinner fillAlphaSpinner;
	private ColorMenuButton2 labelColorButton;
	private LineDashEditor lineDashBox;
	private LineStyleSelector lineWidthBox;
	private ColorMenuButton2 lineColorButton;
	private CheckBox alternatingColorsBox;
	private CheckBox labelColorEnabledBox;
	private CheckBox extendLeftBox, extendRightBox;
	private CheckBox useDefaultsBox;


	public RatioDisplayTab(TabDialog dialog, RatioComponent ratio) {
		super(dialog, "TAB_DISPLAY", null);
		this.ratio = ratio;
	}


	@Override
	protected void buildContent() {
		// A second call returns here, so `applyToPreset` can build the controls before the page is
		// shown without rows being added twice.
		if (extendLeftBox != null) return;

		FibRatioSettings settings = ratio.getSettings();

		useDefaultsBox = createCheckBox("LBL_USE_DEFAULTS", ratio.getSettings().isUsePreset());
		showLabelsBox = createCheckBox("LBL_SHOW_RATIO_LABELS", settings.isShowLabels2());
		showSrcLinesBox = createCheckBox("LBL_SHOW_SRC_LINES", settings.isShowSrcLines2());
		extendLeftBox = createCheckBox("LBL_EXTEND_RATIO_LEFT", settings.isExtendRatioLeft());
		extendRightBox = createCheckBox("LBL_EXTEND_RATIO_RIGHT", settings.isExtendRatioRight());
		startOriginBox = createCheckBox("LBL_START_ORIGIN", settings.isStartOrigin());
    // Only these three alignments are offered, in this order, rather than every value of the enum.
    labelAlignBox = createComboBox(new Enums$Align[] {Enums$Align.RIGHT, Enums$Align.MIDDLE, Enums$Align.LEFT}, settings.getLabelAlign2());
		fillBox = createCheckBox("LBL_FILL_RATIOS", settings.isFillRatios());
		showPriceBox = createCheckBox("LBL_SHOW_RATIO_PRICE", settings.isShowPrice2());
		originBox = createComboBox(Enums$RatioOrigin.values(), settings.getRatioOrigin());
		// The fill alpha is limited to 1 through 255 in steps of 1, starting from the stored
		// alpha.
		fillAlphaSpinner = createSpinner(settings.getRatioFillAlpha(), 1, 255, 1);
		outlineBox = createComboBox(Enums$OutlineStyle.values(), settings.getLabelOutline());

		labelColorButton = createColorButton(settings.getLabelColor2());
		// A null label color means no custom color, so the checkbox starts unchecked while the
		// color button is still created from that null value.
		labelColorEnabledBox = createCheckBox("LBL_ENABLED", settings.getLabelColor2() != null);

		lineWidthBox = new LineStyleSelector(settings.getRatioLine().getWidth());
		lineDashBox = new LineDashEditor(settings.getRatioLine().getDash());
		lineColorButton = createColorButton(settings.getLineColor2());
		alternatingColorsBox = createCheckBox("LBL_ALTERNATING_COLORS", settings.isAltColors2());

		// *** Start Layout ***

		addLabeledRow("", useDefaultsBox);

		// Free-form tools get neither the origin row nor the alignment row, and the origin row
		// also needs `isMovable()`; the controls still exist and are saved either way.
		if (!(ratio instanceof BaseFreeFormTool)) {
			if (ratio.isMovable())
				addLabeledRow("LBL_RATIO_ORIGIN", originBox);

			addLabeledRow("LBL_LABEL_ALIGN", labelAlignBox);
		}
		addLabeledRow("LBL_RATIO_OUTLINE", outlineBox);


		HBox hbox = createHBox(labelColorButton, labelColorEnabledBox);
		addLabeledRow("LBL_LABEL_COLOR", hbox);
		hbox = createHBox(lineWidthBox, lineDashBox, lineColorButton, alternatingColorsBox);
		addLabeledRow("LBL_LINE", hbox);
		hbox = createHBox(fillAlphaSpinner, fillBox);
		addLabeledRow("LBL_FILL_ALPHA", hbox);

		// `row` is incremented only when a row is added, so the rows that are shown stack with no
		// empty gaps.
		GridPane displayPane =  createGridPane(15, 5);
		int row=0;
		// Free-form tools show only the labels checkbox; the hidden checkboxes still keep their
		// seeded values and are written by `saveChanges`.
		if (ratio instanceof BaseFreeFormTool)
			displayPane.addRow(row++, showLabelsBox);
		else {
			if (ratio.isResizable())
				displayPane.addRow(row++, showLabelsBox, showPriceBox, showSrcLinesBox);
			else
				displayPane.addRow(row++, showLabelsBox, showPriceBox);

			// A component that is fixed and also `isMovable2` gets both extend boxes in one row, a
			// fixed-only one gets just the left box, a `isMovable2`-only one just the right box,
			// and one that is neither gets no extend row.
			if (ratio.isFixed() && ratio.isMovable2())
				displayPane.addRow(row++, extendLeftBox, extendRightBox);
			else if (ratio.isFixed())
				displayPane.addRow(row++, extendLeftBox);
			else if (ratio.isMovable2())
				displayPane.addRow(row++, extendRightBox);

			if (ratio instanceof QuadBase || ratio instanceof RatioPresetTool)
				displayPane.addRow(row++, startOriginBox);
		}

		GridPane.setMargin(displayPane, insets(10, 0, 0, 0));
		addLabeledRow("", displayPane);

		// Runs once after building so the initial disabled states match the seeded values, for
		// example a greyed alpha spinner when fill starts unchecked.
		fireUpdated();
	}


	@Override
	public void fireUpdated() {
		// Selecting use-defaults disables every display control. Three controls also depend on a
		// sibling: the alpha spinner needs fill checked, the line color button needs alternating
		// colors unchecked, and the label color button needs its enable box checked. For example,
		// with defaults off and alternating colors on, only the line color button is disabled.
		boolean b = useDefaultsBox.isSelected();
		showLabelsBox.setDisable(b);
		startOriginBox.setDisable(b);
		showSrcLinesBox.setDisable(b);
		extendLeftBox.setDisable(b);
		extendRightBox.setDisable(b);
		labelAlignBox.setDisable(b);
		originBox.setDisable(b);
		outlineBox.setDisable(b);
		fillBox.setDisable(b);
		showPriceBox.setDisable(b);
		labelColorEnabledBox.setDisable(b);
		alternatingColorsBox.setDisable(b);
		lineWidthBox.setDisable(b);
		lineDashBox.setDisable(b);
		fillAlphaSpinner.setDisable(b || !fillBox.isSelected());
		lineColorButton.setDisable(b || alternatingColorsBox.isSelected());
		labelColorButton.setDisable(b || !labelColorEnabledBox.isSelected());
	}


	@Override
	protected boolean hasChanges() {
		// Returns true at the first control that differs from the stored settings. Enum values are
		// compared by identity, while colors and dashes go through `CommonUtil.equal`.
		FibRatioSettings settings = ratio.getSettings();
		if (settings.isExtendRatioLeft() != extendLeftBox.isSelected())
			return true;
		if (settings.isExtendRatioRight() != extendRightBox.isSelected())
			return true;
		if (settings.isShowLabels2() != showLabelsBox.isSelected())
			return true;
		if (settings.isShowSrcLines2() != showSrcLinesBox.isSelected())
			return true;
		if (settings.isFillRatios() != fillBox.isSelected())
			return true;
		if (settings.isShowPrice2() != showPriceBox.isSelected())
			return true;
		if (settings.isStartOrigin() != startOriginBox.isSelected())
			return true;
    if (settings.getLabelAlign2() != labelAlignBox.getValue())
      return true;
		if (settings.getLabelOutline() != outlineBox.getValue())
			return true;
		if (settings.getRatioOrigin() != (Enums$RatioOrigin) originBox.getValue())
			return true;
		// The label color counts in two cases: when enabled it must match the button's color, and
		// when disabled it differs only if a color is still stored. For example, a stored null
		// with the box unchecked reports no change.
		if (labelColorEnabledBox.isSelected() && !CommonUtil.equal(settings.getLabelColor2(), labelColorButton.getAwtColor()))
			return true;
		if (!labelColorEnabledBox.isSelected() && settings.getLabelColor2() != null)
			return true;

		// Width, dash and color are checked against the settings' existing line style object,
		// which `saveChanges` also changes in place.
		LineStyle line = settings.getRatioLine();
		// The fill alpha is compared here, so changing only the spinner reports a change.
		if (settings.getRatioFillAlpha() != CommonUtil.toInt(fillAlphaSpinner.getValue()))
			return true;
		if (line.getWidth() != lineWidthBox.getSelectedWidth())
			return true;
		if (!CommonUtil.equal(line.getDash(), lineDashBox.getDash()))
			return true;
		if (!CommonUtil.equal(line.getColor(), lineColorButton.getAwtColor()))
			return true;
		if (settings.isAltColors2() != alternatingColorsBox.isSelected())
			return true;

		if (settings.isUsePreset() != useDefaultsBox.isSelected())
			return true;

		return false;
	}


	@Override
	public void saveChanges() {
		// Every control is written whether or not its row was shown for this component type.
		FibRatioSettings settings = ratio.getSettings();
		settings.setExtendRatioLeft(extendLeftBox.isSelected());
		settings.setExtendRatioRight(extendRightBox.isSelected());
		settings.setShowLabels(showLabelsBox.isSelected());
		settings.setShowSrcLines(showSrcLinesBox.isSelected());
		settings.setFillRatios(fillBox.isSelected());
    settings.setRatioFillAlpha(CommonUtil.toInt(fillAlphaSpinner.getValue()));
		settings.setShowPrice(showPriceBox.isSelected());
		settings.setStartOrigin(startOriginBox.isSelected());
		settings.setLabelAlign((Enums$Align) labelAlignBox.getValue());
		settings.setRatioOrigin((Enums$RatioOrigin) originBox.getValue());
		// The line color, dash and width are set on the `LineStyle` object returned by
		// `getRatioLine()`, not on a replacement.
		settings.getRatioLine().setColor(lineColorButton.getAwtColor());
		settings.getRatioLine().setDash(lineDashBox.getDash());
		settings.getRatioLine().setWidth(lineWidthBox.getSelectedWidth());
		settings.setAltColors(alternatingColorsBox.isSelected());
		// An unchecked enable box stores null, the same convention `buildContent` uses to seed
		// that box.
		settings.setLabelColor(labelColorEnabledBox.isSelected() ? labelColorButton.getAwtColor() : null);
		settings.setLabelOutline((Enums$OutlineStyle) outlineBox.getValue());
		settings.setUseDefaults(useDefaultsBox.isSelected());
	}


	/**
	 * Copies the page's current control values into the given preset, including unsaved edits. The
	 * start-origin and use-defaults values are not copied.
	 */
	public void applyToPreset(RatioPreset preset) {
		if (extendLeftBox == null)
			buildContent();

		preset.setExtendLeft(extendLeftBox.isSelected());
		preset.setExtendRight(extendRightBox.isSelected());
		preset.setFill(fillBox.isSelected());
    preset.setFillAlpha(CommonUtil.toInt(fillAlphaSpinner.getValue()));
		preset.setShowLabels(showLabelsBox.isSelected());
		preset.setShowPrice(showPriceBox.isSelected());
		preset.setShowSrcLines(showSrcLinesBox.isSelected());
		preset.setLabelAlign((Enums$Align) labelAlignBox.getValue());
		preset.setOrigin((Enums$RatioOrigin) originBox.getValue());
		preset.setLabelColor(labelColorEnabledBox.isSelected() ? labelColorButton.getAwtColor() : null);
		preset.setLineColor(lineColorButton.getAwtColor());
		preset.setLineWidth(lineWidthBox.getSelectedWidth());
		preset.setLineDash(lineDashBox.getDash());
		preset.setAltColors(alternatingColorsBox.isSelected());
		preset.setOutlineStyle((Enums$OutlineStyle) outlineBox.getValue());
	}
}
