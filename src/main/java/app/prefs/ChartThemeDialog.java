/*
 * Shows a dialog that creates or edits a custom chart theme: a name field, a light/dark choice and
 * fourteen color buttons, each seeded from the theme passed in. The constructor builds the
 * controls, wires their handlers and lays them out in a grid. The OK handler copies every control
 * value back into that same theme object, and it registers the theme only when it arrived without
 * a name. Switching light/dark calls refreshDefaultColors. Name edits and theme switches call
 * updateSaveButton, which enables OK only while the name is non-empty and isModified finds a
 * difference from the theme.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.CustomChartTheme;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import app.ui.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;

public class ChartThemeDialog extends BaseDialog {
	private TextField nameField;
	private ComboBox<String> themeCombo;
	private ColorMenuButton2 backgroundField;
	private ColorMenuButton2 gridLineField;
	private ColorMenuButton2 majorGridLineField;
	private ColorMenuButton2 axisLineField;
	private ColorMenuButton2 axisLine2Field;
	private ColorMenuButton2 axisTextField;
	private ColorMenuButton2 crossHairField;
	private ColorMenuButton2 zoomFillField;
	private ColorMenuButton2 zoomLineField;
	private ColorMenuButton2 textForegroundField;
	private ColorMenuButton2 textBackgroundField;
	private ColorMenuButton2 textBorderField;
	private ColorMenuButton2 shapeFillField;
	private ColorMenuButton2 domHistogramField;

	/**
	 * Edited in place: the OK handler writes into this object, and until then isModified compares
	 * the controls against its current values.
	 */
	private CustomChartTheme theme;

	public ChartThemeDialog(CustomChartTheme theme) {
		super(false);
		this.theme = theme;

		// An empty name marks a new theme; this drives the title, message and icon, registration
		// on OK, and whether the name stays editable.
		final boolean isnew = CommonUtil.isEmpty(theme.getName());
		setTitle(localize(isnew ? "TITLE_NEW_CHART_THEME" : "TITLE_EDIT_CHART_THEME"));
		setMessage(isnew ? "MSG_NEW_CHART_THEME" : "MSG_EDIT_CHART_THEME", 500);
		setIcon(isnew ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
		setButtons(new ButtonBase[] { createOkButton(), createCancelButton() });

		// Create controls
		nameField = new TextField();
		nameField.setText(this.theme.getName());
		nameField.setPromptText(localize("LBL_ENTER_NAME"));
		// Collects every theme name, then removes this theme's own, so keeping the current name is
		// not flagged as a duplicate, e.g. themes A and B while editing A leaves only B.
		List<String> names = new ArrayList<>();
		for (ChartTheme t : ChartTheme.getThemes()) names.add(t.getName());
		names.remove(theme.getName());
		trackChanges(nameField);
		addUniqueValidator(nameField, names, "LBL_CHART_THEME_EXISTS");

		// The combo holds the keys LIGHT and DARK, and the formatter below shows a localized label
		// for each.
		themeCombo = createCombo(CommonUtil.asList(new String[] { "LIGHT", "DARK" }), this.theme.isDark() ? "DARK" : "LIGHT");
		setFormatter(themeCombo, (ValueFormatter<String>) (val) -> "LIGHT".equals(val) ? localize("LBL_LIGHT_THEME") : localize("LBL_DARK_THEME"));

		backgroundField = createColorButton(this.theme.getBackGround());
		gridLineField = createColorButton(this.theme.getGridLine());
		majorGridLineField = createColorButton(this.theme.getMajorGridLine());
		axisLineField = createColorButton(this.theme.getAxisLine());
		axisLine2Field = createColorButton(this.theme.getAxisLine2());
		axisTextField = createColorButton(this.theme.getAxisText());
		crossHairField = createColorButton(this.theme.getCrossHair());
		zoomFillField = createColorButton(this.theme.getZoomFill());
		zoomLineField = createColorButton(this.theme.getZoomLine());
		textForegroundField = createColorButton(this.theme.getTextForeground());
		textBackgroundField = createColorButton(this.theme.getTextBackground());
		textBorderField = createColorButton(this.theme.getTextBorder());
		shapeFillField = createColorButton(this.theme.getShapeFill());
		domHistogramField = createColorButton(this.theme.getDOMHistogram());

		// Colors are refreshed before updateSaveButton so the enabled state reflects the swapped
		// defaults.
		themeCombo.setOnAction(e -> {
			refreshDefaultColors();
			updateSaveButton();
		});

		// Add default action for the save/ok button
		okButton.setOnAction(e -> {
			// The name is trimmed before saving, matching the trimmed comparison in isModified.
			theme.setName(CommonUtil.trim(nameField.getText()));
			theme.setDark(isDark());
			theme.setBackground(backgroundField.getAwtColor());
			theme.setGridLine(gridLineField.getAwtColor());
			theme.setMajorGridLine(majorGridLineField.getAwtColor());
			theme.setAxisLine(axisLineField.getAwtColor());
			theme.setAxisLine2(axisLine2Field.getAwtColor());
			theme.setAxisText(axisTextField.getAwtColor());
			theme.setCrossHair(crossHairField.getAwtColor());
			theme.setZoomFill(zoomFillField.getAwtColor());
			theme.setZoomLine(zoomLineField.getAwtColor());
			theme.setTextForeground(textForegroundField.getAwtColor());
			theme.setTextBackground(textBackgroundField.getAwtColor());
			theme.setTextBorder(textBorderField.getAwtColor());
			theme.setShapeFill(shapeFillField.getAwtColor());
			theme.setDOMHistogram(domHistogramField.getAwtColor());
			// Only new themes are registered; an existing theme was changed in place above.
			if (isnew) ChartTheme.register(theme);
			// Cleared before closing once the values have been copied into the theme.
			setDirty(false);
			close();
		});

		GridPane grid = createGridPane();
		int row = 0;
		// The name field spans the color columns, while each later row pairs two label and
		// color-button pairs.
		GridPane.setColumnSpan(nameField, 5);
		grid.addRow(row++, new Node[] { createLabel("LBL_NAME"), nameField });
		grid.addRow(row++, new Node[] { createLabel("LBL_THEME"), themeCombo });
		grid.addRow(row++, new Node[] { createLabel("LBL_BACKGROUND"), backgroundField, createLabel("LBL_ZOOM_FILL"), zoomFillField });
		grid.addRow(row++, new Node[] { createLabel("LBL_GRID_LINE"), gridLineField, createLabel("LBL_ZOOM_LINE"), zoomLineField });
		grid.addRow(row++, new Node[] { createLabel("LBL_MAJOR_GRID_LINE"), majorGridLineField, createLabel("LBL_TEXT_FOREGROUND"), textForegroundField });
		grid.addRow(row++, new Node[] { createLabel("LBL_AXIS_LINE"), axisLineField, createLabel("LBL_TEXT_BACKGROUND"), textBackgroundField });
		grid.addRow(row++, new Node[] { createLabel("LBL_AXIS_LINE2"), axisLine2Field, createLabel("LBL_TEXT_BORDER"), textBorderField });
		grid.addRow(row++, new Node[] { createLabel("LBL_AXIS_TEXT"), axisTextField, createLabel("LBL_SHAPE_FILL"), shapeFillField });
		grid.addRow(row++, new Node[] { createLabel("LBL_CROSS_HAIR"), crossHairField, createLabel("LBL_DOM_HISTOGRAM"), domHistogramField });
		setContent(grid);

		// Enter fires OK, and each key release rechecks whether OK should be enabled.
		nameField.setOnKeyReleased((event) -> {
			if (event.getCode().equals(KeyCode.ENTER)) okButton.fire();
			updateSaveButton();
		});

		// A new theme gets focus on its name; an existing theme's name cannot be edited.
		if (CommonUtil.isEmpty(this.theme.getName())) nameField.requestFocus();
		else nameField.setEditable(false);
		// Sets the initial state: OK starts disabled, since a new theme has an empty name and an
		// existing one has nothing modified.
		updateSaveButton();
	}

	private boolean isDark() {
		return CommonUtil.isEqual(themeCombo.getValue(), "DARK");
	}

	// colors still at the previous theme's defaults switch to the new theme's defaults
	private void refreshDefaultColors() {
		// customDefaults holds the defaults of the theme type being left, newDefaults those of the
		// one chosen. E.g. switching to DARK: a background still equal to the light default
		// becomes the dark default, and a color the user picked is kept.
		CustomChartTheme customDefaults = new CustomChartTheme();
		customDefaults.setDark(!isDark());
		CustomChartTheme newDefaults = new CustomChartTheme();
		newDefaults.setDark(isDark());

		if (CommonUtil.isEqual(backgroundField.getAwtColor(), customDefaults.getBackGround())) backgroundField.setAwtColor(newDefaults.getBackGround());
		if (CommonUtil.isEqual(gridLineField.getAwtColor(), customDefaults.getGridLine())) gridLineField.setAwtColor(newDefaults.getGridLine());
		if (CommonUtil.isEqual(majorGridLineField.getAwtColor(), customDefaults.getMajorGridLine())) majorGridLineField.setAwtColor(newDefaults.getMajorGridLine());
		if (CommonUtil.isEqual(axisLineField.getAwtColor(), customDefaults.getAxisLine())) axisLineField.setAwtColor(newDefaults.getAxisLine());
		if (CommonUtil.isEqual(axisLine2Field.getAwtColor(), customDefaults.getAxisLine2())) axisLine2Field.setAwtColor(newDefaults.getAxisLine2());
		if (CommonUtil.isEqual(axisTextField.getAwtColor(), customDefaults.getAxisText())) axisTextField.setAwtColor(newDefaults.getAxisText());
		if (CommonUtil.isEqual(crossHairField.getAwtColor(), customDefaults.getCrossHair())) crossHairField.setAwtColor(newDefaults.getCrossHair());
		if (CommonUtil.isEqual(zoomFillField.getAwtColor(), customDefaults.getZoomFill())) zoomFillField.setAwtColor(newDefaults.getZoomFill());
		if (CommonUtil.isEqual(zoomLineField.getAwtColor(), customDefaults.getZoomLine())) zoomLineField.setAwtColor(newDefaults.getZoomLine());
		if (CommonUtil.isEqual(textForegroundField.getAwtColor(), customDefaults.getTextForeground())) textForegroundField.setAwtColor(newDefaults.getTextForeground());
		if (CommonUtil.isEqual(textBackgroundField.getAwtColor(), customDefaults.getTextBackground())) textBackgroundField.setAwtColor(newDefaults.getTextBackground());
		if (CommonUtil.isEqual(textBorderField.getAwtColor(), customDefaults.getTextBorder())) textBorderField.setAwtColor(newDefaults.getTextBorder());
		if (CommonUtil.isEqual(shapeFillField.getAwtColor(), customDefaults.getShapeFill())) shapeFillField.setAwtColor(newDefaults.getShapeFill());
		if (CommonUtil.isEqual(domHistogramField.getAwtColor(), customDefaults.getDOMHistogram())) domHistogramField.setAwtColor(newDefaults.getDOMHistogram());
	}

	@Override
	public void updateSaveButton() {
		// E.g. a blank name, or an existing theme whose fields all match it, leaves OK disabled.
		okButton.setDisable(CommonUtil.isEmpty(nameField.getText()) || !isModified());
	}

	private boolean isModified() {
		// Any difference in trimmed name, dark flag or any of the fourteen colors counts as a
		// change, so adding only surrounding spaces to the name does not.
		return !CommonUtil.isEqual(theme.getName(), CommonUtil.trim(nameField.getText())) || isDark() != theme.isDark() ||
				!CommonUtil.isEqual(backgroundField.getAwtColor(), theme.getBackGround()) ||
				!CommonUtil.isEqual(gridLineField.getAwtColor(), theme.getGridLine()) ||
				!CommonUtil.isEqual(majorGridLineField.getAwtColor(), theme.getMajorGridLine()) ||
				!CommonUtil.isEqual(axisLineField.getAwtColor(), theme.getAxisLine()) ||
				!CommonUtil.isEqual(axisLine2Field.getAwtColor(), theme.getAxisLine2()) ||
				!CommonUtil.isEqual(axisTextField.getAwtColor(), theme.getAxisText()) ||
				!CommonUtil.isEqual(crossHairField.getAwtColor(), theme.getCrossHair()) ||
				!CommonUtil.isEqual(zoomFillField.getAwtColor(), theme.getZoomFill()) ||
				!CommonUtil.isEqual(zoomLineField.getAwtColor(), theme.getZoomLine()) ||
				!CommonUtil.isEqual(textForegroundField.getAwtColor(), theme.getTextForeground()) ||
				!CommonUtil.isEqual(textBackgroundField.getAwtColor(), theme.getTextBackground()) ||
				!CommonUtil.isEqual(textBorderField.getAwtColor(), theme.getTextBorder()) ||
				!CommonUtil.isEqual(shapeFillField.getAwtColor(), theme.getShapeFill()) ||
				!CommonUtil.isEqual(domHistogramField.getAwtColor(), theme.getDOMHistogram());
	}
}
