/*
 * Edits the main graph's vertical scaling in one of three modes, each with its own controls.
 * Changing the mode rebuilds the grid with that mode's rows. saveChanges always writes
 * autoScalePriceOnly, plus the values of the selected mode only. The spinners work in tick units,
 * and saveChanges converts them back to prices with the same tick size. onBeforeShow copies the
 * auto-scale values into the application defaults.
 */
package app.ui.dialogs;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Scaling;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class ScaleSettingsTab extends SettingsTab {
	private CheckBox autoScalePriceOnly, lockPriceRange, enabled;
	private Spinner priceRangeSpinner, topSpaceSpinner, bottomSpaceSpinner, squareBarsSpinner, squareTicksSpinner, ticksFromEdgeSpinner;
	private ComboBox<Enums$Scaling> scalingCombo;

	public ScaleSettingsTab(ChartSettingsDialog dialog) {
		super(dialog, "TAB_SCALE", "MSG_SCALE_SETTINGS");
	}

	@Override
	protected void buildContent() {
		var chart = getChart();
		var pg = chart.getMainGraph();
		var vAxis = pg.getAxis();
		var inst = chart.getInstrument();
		var ticker = chart.getTicker();
		scalingCombo = createComboBox(Enums$Scaling.getValues(), pg.getScaling());
		// rebuildLayout clears the grid, including the combo's own row, so focus is handed back to
		// the combo afterwards.
		scalingCombo.setOnAction((e) -> {
			rebuildLayout();
			refocus(scalingCombo);
		});
		autoScalePriceOnly = createCheckBox("LBL_AUTO_SCALE_PRICE_ONLY", pg.isAutoScalePriceOnly());
		// The space values are truncated to int and limited to -999..999.
		topSpaceSpinner = createIntSpinner((int) pg.getRangeHigh(), -999, 999, 1);
		bottomSpaceSpinner = createIntSpinner((int) pg.getRangeLow(), -999, 999, 1);

		lockPriceRange = createCheckBox("LBL_LOCK_PRICE_RANGE", pg.isFitToData());
		enabled = createCheckBox("LBL_ENABLED", pg.isPriceMoveEnabled());
		ticksFromEdgeSpinner = createIntSpinner(pg.getTicksPerStep(), 0, 9999, 1);

		double tickSize = ticker.getTickSize();
		// For cash instruments the point size replaces the tick size. The spinner step tps is one
		// ticker tick in these units. For example, a tick of 0.25 and a point of 1 give a step of
		// 0.25. For other instruments the step is 1.
		if (inst.isCash()) tickSize = inst.getPointSize();
		double tps = CommonUtil.round(ticker.getTickSize() / tickSize, 3);
		// The visible axis span is measured in tick units, rounded to three decimals, with a floor
		// of 10. For example, an axis from 100 to 110 with a 0.25 tick gives 40.
		double lines = CommonUtil.round((vAxis.getMaxValue() - vAxis.getMinValue()) / tickSize, 3);
		if (lines < 10) lines = 10;
		priceRangeSpinner = createDoubleSpinner(lines, 1, 9999999, tps);

		Double sq = pg.getSquareScale();
		int sqt = 1;
		if (pg.getSquareTicks() != null) sqt = pg.getSquareTicks();
		// If either stored square value is missing, the scale is derived from the pixel height
		// instead. For example, 40 lines, a bar interval of 10 and a height of 400 give 1.0, with
		// one bar.
		if (sq == null || pg.getSquareTicks() == null) {
			sq = lines * chart.getBarInterval() / pg.getBounds().height;
			sqt = 1;
		}
		// Derived or stored values below 0.0001, including zero and negatives, fall back to 0.5.
		if (sq < 0.0001) sq = 0.5;

		squareTicksSpinner = createDoubleSpinner(sq, 0.0001, 999999, 0.0001);
		squareBarsSpinner = createIntSpinner(sqt, 1, 9999, 1);
		rebuildLayout();

		addChangeListener(() -> {
			// The ticks-from-edge spinner is usable only while price moving is enabled.
			ticksFromEdgeSpinner.setDisable(!enabled.isSelected());
		});
	}

	private void rebuildLayout() {
		grid.getChildren().clear();
		// rowCount is reset so the rows start again at zero. A scaling value not handled in the
		// switch shows only the combo row.
		rowCount = 0;
		addLabeledRow("LBL_SCALE_TYPE", scalingCombo);
		switch (scalingCombo.getValue()) {
			case AUTO_SCALE:
				addLabeledRow("", autoScalePriceOnly);
				addLabeledRow("LBL_TOP_SPACE", topSpaceSpinner);
				addLabeledRow("LBL_BOTTOM_SPACE", bottomSpaceSpinner);
				break;
			case PRICE_RANGE:
				addLabeledRow("LBL_PRICE_RANGE", priceRangeSpinner);
				addLabeledRow("LBL_TICKS_FROM_EDGE", createHBox(ticksFromEdgeSpinner, enabled));
				addLabeledRow("", lockPriceRange);
				break;
			case SQUARE:
				addLabeledRow("", createHBox(squareTicksSpinner, createLabel("LBL_SQUARE_TICKS_PER"), squareBarsSpinner, createUnitLabel("LBL_SQUARE_BARS")));
				break;
		}
	}

	@Override
	public void onBeforeShow() {
		// Store the current auto scale values as the defaults
		var appModel = AppSettings.getDefaults();
		appModel.set("autoScalePriceOnly", autoScalePriceOnly.isSelected());
		appModel.set("topSpace", CommonUtil.toInt(topSpaceSpinner.getValue()));
		appModel.set("bottomSpace", CommonUtil.toInt(bottomSpaceSpinner.getValue()));
	}

	@Override
	protected void saveChanges() {
		var chart = getChart();
		var pg = chart.getMainGraph();
		var inst = chart.getInstrument();
		double tickSize = chart.getTicker().getTickSize();
		if (inst.isCash()) tickSize = inst.getPointSize();

		pg.setAutoScalePriceOnly(autoScalePriceOnly.isSelected());
		Enums$Scaling scaling = scalingCombo.getValue();
		// The modified property is set to true only for auto scale, and to false otherwise.
		chart.getListener().getModifiedProperty().setValue(scaling == Enums$Scaling.AUTO_SCALE);
		pg.setScaling(scaling);
		if (scaling == Enums$Scaling.AUTO_SCALE) {
			pg.setRangeHigh(CommonUtil.toInt(topSpaceSpinner.getValue()));
			pg.setRangeLow(CommonUtil.toInt(bottomSpaceSpinner.getValue()));
		} else if (scaling == Enums$Scaling.PRICE_RANGE) {
			var vAxis = pg.getAxis();
			// The spinner's tick count is turned into a price span, and the difference is split
			// evenly so the centre stays put. For example, min 100, max 110, 48 ticks at 0.25 give
			// a range of 12 and r = 2, so the new range is 99..111.
			double range = CommonUtil.toDouble(priceRangeSpinner.getValue()) * tickSize;
			double min = vAxis.getMinValue();
			double max = vAxis.getMaxValue();
			double r = range - (max - min);
			min -= r / 2;
			max += r / 2;
			vAxis.setMinMaxRange(min, max);
			pg.setFitToData(lockPriceRange.isSelected());
			pg.setPriceMoveEnabled(enabled.isSelected());
			pg.setTicksPerStep(CommonUtil.toInt(ticksFromEdgeSpinner.getValue()));
			pg.fitRangeToBars();
		} else if (scaling == Enums$Scaling.SQUARE) {
			pg.setSquareScale(CommonUtil.toDouble(squareTicksSpinner.getValue()));
			pg.setSquareTicks(CommonUtil.toInt(squareBarsSpinner.getValue()));
			pg.fitRangeToBars();
		}
	}
}
