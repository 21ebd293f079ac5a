/*
 * Builds a preferences page for chart defaults and writes the edited values back to the chart
 * settings object. buildContent reads the current settings once and creates a control for each
 * setting. It lays them out as paired left and right rows, and some rows appear only when a
 * feature flag or service check passes. Most controls come from the createSetting helpers, which
 * are given the settings object and a key. The bar size, time zone, hover delay and display-bars
 * controls are kept in fields because their stored form differs from what is shown, so saveChanges
 * converts them and hasChanges compares them here.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Layout;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$BarScheme;
import com.melsanex.platform.common.Enums$ChartShade;
import com.melsanex.platform.common.Enums$ChartSymbol;
import com.melsanex.platform.common.Enums$ClickShortcut;
import com.melsanex.platform.common.Enums$LineChartLabel;
import com.melsanex.platform.common.Enums$TimeMethod;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;

import app.settings.dialog.FormPage;
import app.settings.dialog.LabeledField;
import app.settings.dialog.TabDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class ChartSettingsDialog extends FormPage {
	/**
	 * Shown in seconds with one decimal, stored under hoverPopupDelay in milliseconds.
	 */
	private Spinner<Double> hoverDelaySpinner;
	/**
	 * Shown as a whole percentage from 10 to 99, stored under displayBars as a fraction.
	 */
	private Spinner<Integer> displayBarsSpinner;

	private ComboBox<String> timeZoneCombo;
	private ComboBox<BarSize> barSizeCombo;
	/**
	 * When selected, saveChanges stores a null time zone, and the updated listener disables the
	 * time zone combo.
	 */
	private CheckBox useDefaultCheckBox;
	private CheckBox hoverPopupCheckBox;

	public ChartSettingsDialog(TabDialog dlg) {
		super(dlg, "TITLE_CHART_SETTINGS", "MSG_CHART_SETTINGS");
	}

	@Override
	protected void buildContent() {
		ChartSettings settings = AppSettings.getChartSettings();
		barSizeCombo = createBarSizeCombo();
		// This combo is not built by a setting helper and is not bound to a key, so a listener
		// marks the page changed by hand.
		barSizeCombo.valueProperty().addListener((obs, oldVal, newVal) -> markChanged());
		// True shows the angle label and false the time/price label; the combo is always built but
		// only added to the layout when the component pack is present.
		ComboBox<Boolean> wedgeCombo = createSettingCombo(settings, "wedgeUseAngle", new Boolean[] { true, false });
		setFormatter(wedgeCombo, val -> CommonUtil.isTrue(val) ? localize("LBL_WEDGE_ANGLE") : localize("LBL_WEDGE_TIME_PRICE"));

		// The default of 0 falls into the out-of-range branch below, so an unset delay becomes
		// 2000 ms.
		int delay = (Integer) settings.get("hoverPopupDelay", 0);
		// out of range delays fall back to two seconds
		if (delay < 500 || delay > 99999) delay = 2000;
		// Milliseconds become seconds rounded to one decimal, e.g. 2000 becomes 2.0 and 1234
		// becomes 1.2; the spinner allows 0.5 to 99 in steps of 0.1.
		hoverDelaySpinner = createDoubleSpinner(CommonUtil.round(delay / 1000.0, 1), 0.5, 99, .1);
		hoverPopupCheckBox = createSettingCheckBox(settings, "hoverPopupEnabled", "LBL_ENABLED");

		// Zone IDs are sorted so the list is alphabetical, and the current zone's ID is
		// preselected.
		List<String> zones = CommonUtil.toList(TimeZone.getAvailableIDs());
		CommonUtil.sort(zones);
		timeZoneCombo = createCombo(zones.toArray(new Object[0]), settings.getTimeZone().getID());
		timeZoneCombo.setMaxWidth(UIUtil.scale(200));


		useDefaultCheckBox = createCheckBox("LBL_USE_DEFAULT", AppSettings.isDefaultTimeZone());
		// The fraction becomes a percentage by truncation, e.g. 0.75 becomes 75 and 0.755 becomes
		// 75.
		displayBarsSpinner = createIntSpinner((int)(settings.get("displayBars", 0.0) * 100), 10, 99, 1);

		List<LabeledField> leftRows = new ArrayList<>();
		leftRows.add(new LabeledField("LBL_DEFAULT_TOOL", createToolCombo(settings, "defaultTool")));
		leftRows.add(new LabeledField("", createSettingCheckBox(settings, "revertTool", "LBL_REVERT_DEFAULT_TOOL")));
		leftRows.add(new LabeledField("LBL_BAR_TYPE", createBarTypeCombo(settings, "barType")));
		// A null instrument asks whether bar data is supported in general rather than for one
		// instrument.
		if (ServiceManager.isBarDataSupported((MWInstrument) null)) leftRows.add(new LabeledField("LBL_BAR_DATA", createBarDataCombo(settings, "barData")));
		if (FeatureFlags.hasFeature(Enums$Feature.BAR_SCHEMES)) leftRows.add(new LabeledField("LBL_BAR_SCHEME", createSettingCombo(settings, "barScheme", Enums$BarScheme.values())));
		leftRows.add(new LabeledField("LBL_BAR_SIZE", barSizeCombo));
		leftRows.add(new LabeledField("LBL_BAR_THICKNESS", createLineWidthField(settings, "barLineWidth")));
		leftRows.add(new LabeledField("LBL_CHART_SYMBOL", createSettingCombo(settings, "chartSymbol", Enums$ChartSymbol.values())));
		leftRows.add(new LabeledField("LBL_LINE_CHART_LABEL", createSettingCombo(settings, "lineChartLabel", Enums$LineChartLabel.values())));
		leftRows.add(new LabeledField("LBL_TIME_METHOD", createSettingCombo(settings, "timeMethod", Enums$TimeMethod.values())));
		leftRows.add(new LabeledField("LBL_AXIS_STYLE", createSettingCombo(settings, "axisStyle", Enums$AxisStyle.values())));
		leftRows.add(new LabeledField("LBL_SHADE", createSettingCombo(settings, "shade", Enums$ChartShade.values())));
		leftRows.add(new LabeledField("LBL_SHIFT_CLICK", createSettingCombo(settings, "shiftClick", Enums$ClickShortcut.getShortcuts())));
		leftRows.add(new LabeledField(CommonUtil.isMac()?"LBL_CMD_CLICK":"LBL_CTRL_CLICK", createSettingCombo(settings, "ctrlClick", Enums$ClickShortcut.getShortcuts())));
		leftRows.add(new LabeledField(CommonUtil.isMac()?"LBL_CMD_ALT_CLICK":"LBL_CTRL_ALT_CLICK", createSettingCombo(settings, "ctrlAltClick", Enums$ClickShortcut.getShortcuts())));
		if (FeatureFlags.hasComponentPack()) leftRows.add(new LabeledField("LBL_WEDGE_LINE_METHOD", wedgeCombo));
		leftRows.add(new LabeledField("LBL_FILL_AREA", createSettingCheckBox(settings, "fillArea", "")));

		// Created outside the non-linear-bars block because the updated listener below uses
		// maxTickDays even when its row is not added.
		Spinner<Integer> maxTickDays = createSettingSpinner(settings, "maxTickDays", 1, 500, 1);
		CheckBox maxTickDaysCheckBox = createSettingCheckBox(settings, "maxTickDaysEnabled", "LBL_ENABLED");
		List<LabeledField> rightRows = new ArrayList<>();
		rightRows.add(new LabeledField("LBL_MAX_LINEAR_BARS", createSettingSpinner(settings, "maxLinearBars", 0, 9999999, 1)));
		if (FeatureFlags.hasNonLinearBars()) {
			rightRows.add(new LabeledField("LBL_MAX_NON_LINEAR_BARS", createSettingSpinner(settings, "maxNonLinearBars", 0, 9999999, 1)));
			rightRows.add(new LabeledField("LBL_MAX_TICK_DAYS", createBox(new Node[] { maxTickDays, maxTickDaysCheckBox })));
		}
		rightRows.add(new LabeledField("LBL_MIN_BARS", createSettingSpinner(settings, "minBars", 0, 999999, 1)));
		rightRows.add(new LabeledField("LBL_HOVER_POPUP_DELAY", createBox(new Node[] { hoverDelaySpinner, hoverPopupCheckBox })));
		rightRows.add(new LabeledField("LBL_BAR_WIDTH", createSettingSpinner(settings, "barWidth", 1, 200, 1)));
		rightRows.add(new LabeledField("LBL_PRICE_BAR_SPACING", createSettingSpinner(settings, "priceBarSpacing", 0, 99, 1)));
		rightRows.add(new LabeledField("LBL_PRICE_AXIS_SPACING", createSettingSpinner(settings, "priceAxisSpacing", 5, 100, 1)));
		rightRows.add(new LabeledField("LBL_TOP_SPACE", createSettingSpinner(settings, "topSpace", -999, 999, 1)));
		rightRows.add(new LabeledField("LBL_BOTTOM_SPACE", createSettingSpinner(settings, "bottomSpace", -999, 999, 1)));
		rightRows.add(new LabeledField("LBL_DISPLAY_BARS", createBox(new Node[] { displayBarsSpinner, createText("%") })));
		rightRows.add(new LabeledField("LBL_STUDY_HEIGHT", createSettingSpinner(settings, "studyPrefHeight", 50, 999, 1)));
		rightRows.add(new LabeledField("LBL_STUDY_LAYOUT", createSettingCombo(settings, "studyLayout", Enums$Layout.values())));
		rightRows.add(new LabeledField("LBL_TIME_ZONE", timeZoneCombo));
		rightRows.add(new LabeledField(null, useDefaultCheckBox));
		rightRows.add(new LabeledField(null, createSettingCheckBox(settings, "calendarDays", "LBL_CALENDAR_DAYS")));

		addPairRows(leftRows, rightRows, 25);
		// Keeps enablement in step with the checkboxes: the zone combo is off while the default is
		// used, the delay is off while popups are disabled, and max tick days is off while
		// unchecked.
		setUpdatedListener(() -> {
			timeZoneCombo.setDisable(useDefaultCheckBox.isSelected());
			hoverDelaySpinner.setDisable(!hoverPopupCheckBox.isSelected());
			maxTickDays.setDisable(!maxTickDaysCheckBox.isSelected());
		});
	}

	@Override
	protected void saveChanges() {
		// The base class saves first, then the four converted values are written, and saveConfig
		// runs last so every write made here is persisted.
		super.saveChanges();
		Settings settings = AppSettings.getChartSettings();
		BarSize barSize = barSizeCombo.getSelectionModel().getSelectedItem();
		// Stored as interval minutes; with no selection the stored bar size is left unchanged.
		if (barSize != null) settings.set("barSize", barSize.getIntervalMinutes());
		if (useDefaultCheckBox.isSelected()) settings.set("timeZone", null);
		else settings.set("timeZone", TimeZone.getTimeZone(CommonUtil.asString(timeZoneCombo.getValue())));
		// Seconds back to milliseconds, truncated, e.g. 1.2 becomes 1200.
		settings.set("hoverPopupDelay", (int)(CommonUtil.toDouble(hoverDelaySpinner.getValue()) * 1000));
		// Percentage back to a fraction, e.g. 75 becomes 0.75.
		settings.set("displayBars", CommonUtil.toInt(displayBarsSpinner.getValue()) / 100.0);
		// save values
		AppSettings.saveConfig(Enums$ConfigOption.CHART);
	}

	@Override
	protected boolean hasChanges() {
		// The page counts as changed if the base class reports a change or any of the five
		// converted values differs from what is stored.
		if (super.hasChanges()) return true;
		BarSize barSize = barSizeCombo.getValue();
		// The selected zone is compared even when the default checkbox is on, so only the checkbox
		// comparison reflects that choice.
		TimeZone timezone = TimeZone.getTimeZone(CommonUtil.asString(timeZoneCombo.getValue()));
		return !(AppSettings.getBarSizeMinutes((MWInstrument) null) == barSize.getIntervalMinutes() &&
				timezone.equals(AppSettings.getTimeZone()) &&
				AppSettings.isDefaultTimeZone() == useDefaultCheckBox.isSelected() &&
				AppSettings.getHoverPopupDelay() == (int)(CommonUtil.toDouble(hoverDelaySpinner.getValue())*1000) &&
				CommonUtil.roundToInt(AppSettings.getChartSettings().get("displayBars", 0.75)*100.0) == CommonUtil.toInt(displayBarsSpinner.getValue()));
	}

	@SuppressWarnings("unchecked")
	private static ComboBox<BarSize> createBarSizeCombo() {
		ComboBox<BarSize> combo = new ComboBox<>();
		BarSize selectedBarSize = null;
		for (BarSize barSize : AppSettings.getBarSizes(null)) {
			if (FeatureFlags.hasNonLinearBars() || barSize.isLinear()) {
				// only linear bar sizes are offered
				if (barSize.isLinear()) {
					combo.getItems().add(barSize);
					if (barSize.getIntervalMinutes() == AppSettings.getBarSizeMinutes((MWInstrument) null)) selectedBarSize = barSize;
				}
			}
		}
		if (selectedBarSize != null) combo.getSelectionModel().select(selectedBarSize);
		else combo.getSelectionModel().select(0);
		return combo;
	}
}
