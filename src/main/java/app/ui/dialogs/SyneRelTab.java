/*
 * Chart settings tab for wave display. A radio group picks automatic hiding, or hiding waves below
 * or above a chosen degree, and check boxes toggle wave lines and future points. The controls are
 * filled from the chart's settings model when built. refresh enables each degree combo only while
 * its radio is selected, and saving writes every control back and notifies the chart. A reset
 * button asks for confirmation, then restores the default wave settings of each wave component in
 * the drawing and redraws at once, apart from saving.
 */
package app.ui.dialogs;

import app.wave.SyneRelComponent;

import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveVisibility;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Figure;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class SyneRelTab extends SettingsTab {
	private RadioButton autoHideRadio;
	private RadioButton hideBelowRadio;
	private RadioButton hideAboveRadio;
	private ComboBox belowDegreeCombo;
	private ComboBox aboveDegreeCombo;
	private CheckBox showLinesCheck;
	private CheckBox showFuturePointsCheck;
	
	public SyneRelTab(ChartSettingsDialog dlg) {
		super(dlg, "TAB_ELLIOTT_WAVE", "MSG_CHART_ELLIOTT_WAVE");
	}

	@Override
	protected void buildContent() {
		ChartSettingsModel model = getChart().getChartSettings();
		ToggleGroup group = new ToggleGroup();
		
		// A null visibility in the model is shown as automatic hiding.
		autoHideRadio = createRadioButton("LBL_AUTO_HIDE_WAVES", model.getWaveVisibility() == null || model.getWaveVisibility() == Enums$WaveVisibility.AUTO_HIDE, group);
		hideBelowRadio = createRadioButton("LBL_HIDE_BELOW", model.getWaveVisibility() == Enums$WaveVisibility.HIDE_BELOW, group);
		belowDegreeCombo = createComboBox(Enums$WaveDegree.values(), model.getHideBelowDegree());
		hideAboveRadio = createRadioButton("LBL_HIDE_ABOVE", model.getWaveVisibility() == Enums$WaveVisibility.HIDE_ABOVE, group);
		// A missing hide-above degree shows as SUPER_MILLENNIUM, while the below combo receives
		// the model's value unchanged.
		aboveDegreeCombo = createComboBox(Enums$WaveDegree.values(), (model.getHideAboveDegree() == null ? Enums$WaveDegree.SUPER_MILLENNIUM : model.getHideAboveDegree()));
		showLinesCheck = createCheckBox("LBL_SHOW_WAVE_LINES", model.isShowWaveLines());
		showFuturePointsCheck = createCheckBox("LBL_SHOW_FUTURE_POINTS", model.isShowFuturePoints());
		
		setContentPadding(10, 0, 0, 30);
		addRowNodes(autoHideRadio);
		addRowNodes(hideBelowRadio, belowDegreeCombo);
		addRowNodes(hideAboveRadio, aboveDegreeCombo);
		addRowNodes(showLinesCheck);
		addRowNodes(showFuturePointsCheck);
		addRowNodes(createButton("BTN_RESET_EW", e -> {
			if (!DialogUtil.confirm("TITLE_CONFIRM_RESET_WAVES",  "MSG_CONFIRM_RESET_WAVES")) return;			
			for (Figure f : getChart().getDrawingModel().getFigures()) {
				// Only wave components are reset; other figures are skipped.
				if (!(f instanceof SyneRelComponent)) continue;
				((SyneRelComponent)f).getWaveSettings().resetDefaults();
			}
			getChart().redraw();
		}));
	}

	@Override
	public void refresh() {
		belowDegreeCombo.setDisable(!hideBelowRadio.isSelected());
		aboveDegreeCombo.setDisable(!hideAboveRadio.isSelected());		
	}
	
	@Override
	protected void saveChanges() {
		ChartSettingsModel model = getChart().getChartSettings();
		// Both degrees are saved whichever radio is chosen, so a degree picked earlier is kept
		// even when automatic hiding is selected.
		model.setHideBelowDegree((Enums$WaveDegree) belowDegreeCombo.getValue());
		model.setHideAboveDegree((Enums$WaveDegree) aboveDegreeCombo.getValue());
		// Any state other than the two hide radios being selected, including none selected, saves
		// as AUTO_HIDE.
		if (hideBelowRadio.isSelected())
			model.setWaveVisibility(Enums$WaveVisibility.HIDE_BELOW);
		else if (hideAboveRadio.isSelected())
			model.setWaveVisibility(Enums$WaveVisibility.HIDE_ABOVE);
		else
			model.setWaveVisibility(Enums$WaveVisibility.AUTO_HIDE);
		model.setShowFuturePoints(showFuturePointsCheck.isSelected());
		model.setShowWaveLines(showLinesCheck.isSelected());
		// The chart is notified only after every setting has been written to the model.
		getChart().settingsChanged();
	}
}
