package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;

/** The cycle model setting: the name of one of the models, chosen in a combo box (nominal by default). */
class CycleModelDescriptor extends SettingDescriptor {
	CycleModelDescriptor(String id, String label) {
		super(id, label, CycleModel.NOMINAL);
	}

	@Override
	public Node createControl(SettingsBase settings, boolean readOnly) {
		ComboBox<String> combo = new ComboBox<String>();
		for (CycleModel m : CycleModel.getModels()) combo.getItems().add(m.getName());
		combo.setValue(CycleModel.byName(settings.getString(getId())).getName());
		combo.setDisable(readOnly);
		combo.setOnAction(e -> settings.setString(getId(), combo.getValue()));
		return combo;
	}
}
