/*
 * Asks how to roll a chart onto a next contract: which instrument, which adjust method and amount,
 * and which scopes to include. Starting values come from AppSettings' chart settings. The caller
 * reads the answers through the getters. Save Defaults writes the method, the amount and three of
 * the scope flags back to the chart settings. The untitled-only choice is not saved.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$RollAdjustMethod;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.ui.InstrumentPicker;
import app.ui.BaseDialog;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class RollContractDialog extends BaseDialog {
	private ComboBox rollMethodBox;
	private Spinner rollAmountSpinner;
	private InstrumentPicker instrumentSelector;
	private CheckBox untitledOnlyBox, allWindowsBox, watchlistsBox, instrSettingsBox;

	public RollContractDialog(CompositeGraph cg, MWInstrument instr) {
		setTitle(translate("TITLE_ROLL_NEXT_CONTRACT", instr.getSymbol()));
		setMessage(translate("MSG_ROLL_NEXT_CONTRACT", instr.getSymbol(), CommonUtil.formatDate(instr.getExpiryTime())), 500);
		var settings = AppSettings.getChartSettings();
		instrumentSelector = createInstrumentPicker(instr, false);
		rollMethodBox = createArrayComboBox(Enums$RollAdjustMethod.values(), (Enums$RollAdjustMethod)settings.get("rollAdjustMethod"));
		// The spinner is built from the instrument's LiveTicker. The stored amount is passed
		// through instr.round before it is shown.
		rollAmountSpinner = createSpinner(LiveTicker.get(instr), instr.round((float)settings.get("rollAdjustAmount")));
		// Untitled-only always starts unchecked here. It may be preselected below but is never
		// loaded from settings.
		untitledOnlyBox = createCheckBox("LBL_ROLL_UNTITLED_ONLY", false);
		allWindowsBox = createCheckBox("LBL_ROLL_ALL_WINDOWS", settings.is("rollAllWindows"));
		watchlistsBox = createCheckBox("LBL_ROLL_WATCHLISTS", settings.is("rollWatchlists"));
		instrSettingsBox = createCheckBox("LBL_ROLL_INSTR_SETTINGS", settings.is("rollInstrSettings"));

		int row = 0;
		var pane = createGridPane();
		pane.addRow(row++, createLabel("LBL_INSTRUMENT"), instrumentSelector);
		pane.addRow(row++, createLabel("LBL_ADJUST_METHOD"), hbox(rollMethodBox, rollAmountSpinner));
		var listener = cg.getListener();
		// The untitled-only option is shown only when a default analysis exists, and preselected when there are no others
		boolean hasDefault = false, hasOthers = false;
		// Scans every graph of cg's listener. Example: only a default analysis gives hasDefault
		// true and hasOthers false, so the box is shown and checked. With no graphs it is checked
		// but never shown.
		for (var cg2 : listener.getGraphs()) { if (cg2.isDefaultAnalysis()) hasDefault = true; else hasOthers = true; }
		if (!hasOthers) untitledOnlyBox.setSelected(true);
		if (hasDefault) pane.addRow(row++, spacer(""), untitledOnlyBox);
		pane.addRow(row++, spacer(""), allWindowsBox);
		pane.addRow(row++, spacer(""), watchlistsBox);
		pane.addRow(row++, spacer(""), instrSettingsBox);
		setContent(pane);
		// Sets the starting state, and the listener below keeps it current: the amount is editable
		// only for MANUAL.
		runNow(() -> rollAmountSpinner.setDisable(rollMethodBox.getValue() != Enums$RollAdjustMethod.MANUAL));
		rollMethodBox.valueProperty().addListener((observable, oldValue, newValue) -> rollAmountSpinner.setDisable(newValue != Enums$RollAdjustMethod.MANUAL));
		// The title and message follow the picked instrument's symbol and expiry date.
		instrumentSelector.instrumentProperty().addListener((ChangeListener<MWInstrument>)(observable, oldValue, newInstrument) -> {
			setTitle(translate("TITLE_ROLL_NEXT_CONTRACT", newInstrument.getSymbol()));
			setMessage(translate("MSG_ROLL_NEXT_CONTRACT", newInstrument.getSymbol(), CommonUtil.formatDate(newInstrument.getExpiryTime())), 500);
		});
		addButtons(createOkButton(e -> closeWith(false)), 
			createButton("BTN_SAVE_DEFAULTS", e -> { 
				// Values are read through the same getters the caller uses.
				settings.set("rollAdjustMethod", getRollMethod()); 
				settings.set("rollAdjustAmount", getRollAmount());
				settings.set("rollAllWindows", (Boolean)allWindowsBox.isSelected());
				settings.set("rollWatchlists", (Boolean)watchlistsBox.isSelected());
				settings.set("rollInstrSettings", (Boolean)instrSettingsBox.isSelected());
			}), createCloseButton());
	}

	/**
	 * The getters read the controls directly, so they report whatever state the controls held when
	 * the dialog closed.
	 */
	public Enums$RollAdjustMethod getRollMethod() { return (Enums$RollAdjustMethod)rollMethodBox.getValue(); }
	public float getRollAmount() { return CommonUtil.toFloat(rollAmountSpinner.getValue()); }
	public MWInstrument getInstrument() { return instrumentSelector.getInstrument(); }
	public boolean isRollWatchlists() { return watchlistsBox.isSelected(); }
	public boolean isRollAllWindows() { return allWindowsBox.isSelected(); }
	public boolean isRollInstrSettings() { return instrSettingsBox.isSelected(); }
	public boolean isRollUntitledOnly() { return untitledOnlyBox.isSelected(); }
}
