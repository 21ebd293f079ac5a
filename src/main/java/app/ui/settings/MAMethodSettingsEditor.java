/*
 * Settings row choosing a moving-average method and an enabled flag. It reads the stored
 * MAMethodInfo at construction, offers every method except VWMA when volume is unavailable, and
 * writes a new MAMethodInfo only when save is called.
 */
package app.ui.settings;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.MAMethodInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.MAMethodDesc;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class MAMethodSettingsEditor extends BaseSettingsRow {
	private ComboBox methodCombo;
	private CheckBox enabledCheck;
	private SettingsBase settings;
	private MAMethodDesc methodDesc;

	public MAMethodSettingsEditor(final MAMethodDesc desc, final SettingsBase settings, boolean disable) {
		this.settings = settings;
		methodDesc = desc;
		MAMethodInfo mi = (MAMethodInfo) settings.get(desc.getId());
		// Copies the enum values into a mutable list so that one entry can be removed.
		ArrayList<Enums.MAMethod> ma = new ArrayList<Enums.MAMethod>();
		for (Enums.MAMethod m : Enums.MAMethod.values()) {
			ma.add(m);
		}
		Boolean hasVolume = ServiceManager.hasVolume((MWInstrument) null);
		// With no volume available, VWMA is left out of the choices.
		if(!hasVolume) {
			ma.remove(Enums.MAMethod.VWMA);
		}
		// A stored null method falls back to SMA as the initial selection.
		methodCombo = createComboBox(ma, mi.getValue() == null ? Enums.MAMethod.SMA : mi.getValue());
		if (disable) methodCombo.setDisable(true);
		enabledCheck = createCheckBox("LBL_ENABLED", mi.isEnabled());
		getChildren().add(methodCombo);
		if (desc.isSupportsDisable()) getChildren().add(enabledCheck);
		this.disabledProperty().addListener((obs) -> updateState());

		if (disable) setDisable(true);
		updateState();
	}

	@Override
	public void save() {
		// The enabled flag is saved from the check even when the check is hidden.
		settings.set(methodDesc.getId(), new MAMethodInfo((Enums.MAMethod)methodCombo.getValue(), enabledCheck.isSelected()));

	}

	@Override
	public void updateState() {
		enabledCheck.setDisable(isDisable());
		// The method combo greys out while unchecked, but its value is still saved.
		methodCombo.setDisable(isDisable() || !enabledCheck.isSelected()); 
	}
}
