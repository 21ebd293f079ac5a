/*
 * Options tab of the study settings dialog. It builds its controls from a study model, shows or
 * hides them according to feature flags and the study's info, and writes them back on apply. A
 * null bar size or instrument in the model means the chart's own is used. That is shown as the
 * matching "use chart" box being checked, and on apply a checked box turns back into null. refresh
 * keeps the enabled states in step, isModified compares the controls with the model, and cancel
 * reloads.
 */
package app.ui.dialogs;

import app.drawing.StudyModel;
import app.ui.InstrumentPicker;
import app.ui.OptionPanel;

import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;

/**
 * A panel that allows the user to configure the study specific options, such as show legend
 * and bar size.
 */
class StudyOptionsTab extends OptionPanel {
	private StudyModel studyModel;
	private BarSizeSelector barSizeCombo;
	private InstrumentPicker instrumentCombo;
	private CheckBox useChartBarSize;
	private CheckBox useChartInstrument;
	private CheckBox showLegend;
	private CheckBox liveUpdates;
	private CheckBox legendValues;
	private CheckBox underlay;
	private CheckBox inverted;
	private CheckBox useRealValues;
	
	public StudyOptionsTab(StudySettingsDialog dlg, StudyModel studyModel) {
		super("TAB_OPTIONS");
		this.studyModel = studyModel;
		
		barSizeCombo = new BarSizeSelector(studyModel.getBarSize(), null, true);
		// Checked when the model has no bar size of its own.
		useChartBarSize = createCheckBox("LBL_USE_CHART_BAR_SIZE", studyModel.getBarSize() == null);
		instrumentCombo = new InstrumentPicker(studyModel.getInstrument());
		useChartInstrument = createCheckBox("LBL_USE_CHART_INSTRUMENT", studyModel.getInstrument() == null);
		
		showLegend = createCheckBox("LBL_SHOW_LEGEND", studyModel.isLegend());
		legendValues = createCheckBox("LBL_LEGEND_VALUES", studyModel.isLegendValues());
		liveUpdates = createCheckBox("LBL_LIVE_UPDATES", studyModel.isBarUpdates());
		underlay = createCheckBox("LBL_UNDERLAY", studyModel.isUnderlay());
		inverted = createCheckBox("LBL_INVERTED", studyModel.isInverted());
		useRealValues = createCheckBox("LBL_USE_REAL_VALUES", studyModel.isUseRealValues());
		
		// The layout needs every control to exist first, and refresh then sets their enabled
		// states.
		buildLayout();
		refresh();
	}

	private void buildLayout() {
		StudyInfo studyInfo = studyModel.getStudyInfo();
		GridPane grid = createGrid();
		int row = 0;
		// The bar size row is left out for multi-instrument studies, and the instrument row for
		// overlays. row++ places each following row below the rows actually added.
		if (FeatureFlags.hasStudyBarSize() && !studyInfo.isMultipleInstruments()) {
			grid.addRow(row++, createLabel("LBL_BAR_SIZE"), createHBox(barSizeCombo, useChartBarSize));
		}
		if (FeatureFlags.hasMultiInstrument() && !studyInfo.isOverlay()) {
			grid.addRow(row++, createLabel("LBL_INSTRUMENT"), createHBox(instrumentCombo, useChartInstrument));
		}

		List<CheckBox> checks = new ArrayList<CheckBox>();
		checks.add(showLegend);
		checks.add(legendValues);
		if (studyInfo.isSupportsBarUpdates() && !studyInfo.isRequiresBarUpdates()) {
			checks.add(liveUpdates);
		}
		// Overlays get the underlay box and other studies get the inverted box, so only one of the
		// two is shown.
		if (studyInfo.isOverlay()) checks.add(underlay);
		if (!studyModel.getStudyInfo().isOverlay()) {
			checks.add(inverted);
		}
		checks.add(useRealValues);

		GridPane subGrid = createGrid();
		fillGrid(subGrid, checks, 15);
		// The check boxes go in column 1, under the controls rather than the labels.
		grid.add(subGrid, 1, row++);
		setCenter(grid);
	}

	@Override
	public void refresh() {
		StudyInfo studyInfo = studyModel.getStudyInfo();
		// Disabling only stops edits: applyChanges still copies a disabled box's value into the
		// model.
		liveUpdates.setDisable(studyInfo.isRequiresBarUpdates());
		legendValues.setDisable(!showLegend.isSelected());
		showLegend.setDisable(!studyInfo.isOverlay());
		underlay.setDisable(!studyInfo.isOverlay());

		// A picker is enabled only while its own box is unchecked and the other box is checked, so
		// a user can make at most one of bar size and instrument differ from the chart. If the
		// model starts with both set, both boxes are unchecked, and all four controls are
		// disabled.
		useChartBarSize.setDisable(!useChartInstrument.isSelected());
		useChartInstrument.setDisable(!useChartBarSize.isSelected());
		barSizeCombo.setDisable(useChartBarSize.isSelected() || !useChartInstrument.isSelected());
		instrumentCombo.setDisable(!useChartBarSize.isSelected() || useChartInstrument.isSelected());
	}

	@Override
	public boolean isModified() {
		// The same null-means-chart rule as in applyChanges is applied before comparing.
		BarSize bs = useChartBarSize.isSelected() ? null : barSizeCombo.getBarSize();
		MWInstrument instr = useChartInstrument.isSelected() ? null : instrumentCombo.getInstrument();
		// The comparisons use != on references, so an equal but distinct bar size or instrument
		// object counts as a change.
		if (bs != studyModel.getBarSize()) return true;
		if (instr != studyModel.getInstrument()) return true;
		if (showLegend.isSelected() != studyModel.isLegend()) return true;
		if (legendValues.isSelected() != studyModel.isLegendValues()) return true;
		if (liveUpdates.isSelected() != studyModel.isBarUpdates()) return true;
		if (underlay.isSelected() != studyModel.isUnderlay()) return true;
		if (inverted.isSelected() != studyModel.isInverted()) return true;
		if (useRealValues.isSelected() != studyModel.isUseRealValues()) return true;
		return false;
	}

	@Override
	public void cancelChanges() {
		reload();
	}	
	
	public void applyChanges() {
		studyModel.setLegend(showLegend.isSelected());
		studyModel.setLegendValues(legendValues.isSelected());
		studyModel.setBarUpdates(liveUpdates.isSelected());
		studyModel.setUnderlay(underlay.isSelected());
		studyModel.setInverted(inverted.isSelected());
		studyModel.setUseRealValues(useRealValues.isSelected());
		studyModel.setBarSize(useChartBarSize.isSelected() ? null : barSizeCombo.getBarSize());
		studyModel.setInstrument(useChartInstrument.isSelected() ? null : instrumentCombo.getInstrument());
		// This runs after the instrument is set from the picker, so turning the flag off always
		// leaves the instrument null.
		if (!FeatureFlags.hasMultiInstrument()) studyModel.setInstrument(null);
	}
}
