/*
 * Settings row picking an instrument, with optional checks to follow the chart's own instrument
 * and to enable the setting. Picker changes save at once, storing an InstrInfo whose instrument is
 * null while the chart-instrument option is active. setInstrument fills the picker from outside
 * only when no instrument is stored. Enablement comes from listeners on both the disabled and
 * disable properties together with updateState.
 */
package app.ui.settings;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.InstrInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.InstrDesc;

import app.ui.InstrumentPicker;

import javafx.scene.control.CheckBox;

public class InstrumentSettingsEditor extends BaseSettingsRow {
	private InstrDesc instrDesc;
	private InstrumentPicker instrumentPicker;
	private CheckBox chartInstrumentCheck, enabledCheck;
	private SettingsBase settings;

	public InstrumentSettingsEditor(final InstrDesc desc, final SettingsBase settings, boolean disable) {
		this.settings = settings;
		instrDesc = desc;
		InstrInfo ai = (InstrInfo) settings.get(instrDesc.getId());
		Instrument instr = ai == null ? null : ai.getValue();
		// Stored instruments are Ticker instances; toMWInstrument unwraps one into the picker's
		// instrument type.
		instrumentPicker = new InstrumentPicker(toMWInstrument(ai == null ? null : ai.getValue()));
		// Checked when no instrument is stored, meaning the chart instrument is in use.
		chartInstrumentCheck = createCheckBox("LBL_CHART_INSTRUMENT", instr == null);
		instrumentPicker.instrumentProperty().addListener((obs) -> save());

		// Keeps the picker greyed while the chart instrument is in effect, even when the row
		// itself becomes enabled.
		disabledProperty().addListener((obs, old, disabled) -> {
			chartInstrumentCheck.setDisable(disabled);
			if (instrDesc.supportsChartInstrument() && chartInstrumentCheck.isSelected()) {
				disabled = true;
			}
			instrumentPicker.setDisable(disabled);
		});
		addNodes(instrumentPicker); 
		if (instrDesc.supportsChartInstrument()) {
			addNodes(chartInstrumentCheck);
		}
		enabledCheck = createCheckBox("LBL_ENABLED", !instrDesc.isSupportsDisable() || (ai != null && ai.isEnabled()));
		if (instrDesc.isSupportsDisable()) addNodes(enabledCheck);

		// The initial state is written immediately, so settings always hold an InstrInfo after
		// construction. When nothing was stored, that InstrInfo has a null instrument and enabled
		// set to false, unless the descriptor does not support disabling.
		save();
		disableProperty().addListener((obs) -> updateState());
		if (disable) setDisable(true);
		updateState();
	}

	private MWInstrument toMWInstrument(Instrument inst) {
		if (inst == null) return null;
		// Every Instrument passed here must be a Ticker; any other implementation fails the cast
		// with ClassCastException.
		Ticker ticker = (Ticker) inst;
		return ticker.getInstrument();
	}

	@Override
	public void updateState() {
		chartInstrumentCheck.setDisable(isDisable() || !enabledCheck.isSelected());
		instrumentPicker.setDisable(isDisable() || !enabledCheck.isSelected() || (instrDesc.supportsChartInstrument() && chartInstrumentCheck.isSelected()));
	}

	/**
	 * Because the constructor always saves, a stored InstrInfo normally exists; the picker is
	 * filled only when its instrument is null, so an instrument the user picked is kept.
	 */
	public void setInstrument(Instrument inst) {
		InstrInfo ai = (InstrInfo) settings.get(instrDesc.getId());
		if (ai == null || ai.getValue() == null) {
			instrumentPicker.setInstrument(toMWInstrument(inst));
		}
	}

	@Override
	public void save() {
		MWInstrument instr = instrumentPicker.getInstrument();
		// Chart-instrument mode discards the picker's value, so the instrument is stored as null.
		if (instrDesc.supportsChartInstrument() && chartInstrumentCheck.isSelected()) {
			instr = null;
		}
		// LiveTicker.get turns the picker's instrument back into the stored type; the enabled flag
		// is saved even when the check is hidden.
		settings.set(instrDesc.getId(), new InstrInfo(instr == null ? null : LiveTicker.get(instr), enabledCheck.isSelected()));
	}
}
