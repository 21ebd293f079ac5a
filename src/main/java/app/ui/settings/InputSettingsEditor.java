/*
 * Settings row choosing one input from the descriptor's list, with an optional enabled check; it
 * reads the stored InputInfo once at construction and writes a new InputInfo back only when save
 * is called.
 */
package app.ui.settings;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.InputInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.InputDesc;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class InputSettingsEditor extends BaseSettingsRow {
	private ComboBox inputCombo;
	private CheckBox enabledCheck;
	private SettingsBase settings;
	private InputDesc inputDesc;

	public InputSettingsEditor(final InputDesc desc, final SettingsBase settings, boolean disable) {
		this.settings = settings;
		inputDesc = desc;
		inputCombo = createComboBox(desc.getInputs());
		inputCombo.setMaxWidth(UIUtil.scale(200));
		// With no stored value, the combo keeps its default selection and the enabled check starts
		// unchecked, unless the descriptor does not support disabling.
		InputInfo ii = (InputInfo) settings.get(desc.getId());
		Object selValue = null; 
		if (ii != null) selValue = ii.getValue();
		if (selValue != null) {
			inputCombo.setValue(selValue);
		}
		// For descriptors that cannot be disabled the check is hidden, yet save still reads it, so
		// the stored enabled flag comes from its initial state.
		enabledCheck = createCheckBox("LBL_ENABLED", ii == null ? !desc.isSupportsDisable() : ii.isEnabled());
		getChildren().add(inputCombo);
		if (desc.isSupportsDisable()) getChildren().add(enabledCheck);
		this.disabledProperty().addListener((obs) -> updateState());
		if (disable) setDisable(true);
		updateState();
	}

	@Override
	public void save() {
		// Writes a new InputInfo each time, whether or not anything changed.
		settings.set(inputDesc.getId(), new InputInfo(inputCombo.getValue(), enabledCheck.isSelected()));
	}

	@Override
	public void updateState() {
		enabledCheck.setDisable(isDisable());
		// The combo greys out whenever the input is unchecked, but its value is still saved.
		inputCombo.setDisable(isDisable() || !enabledCheck.isSelected());
	}

	public ComboBox getInputCombo() {
		return inputCombo;
	}
}
