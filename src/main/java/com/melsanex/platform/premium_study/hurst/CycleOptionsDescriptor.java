package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Dialog;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

/**
 * Which levels of the chosen cycle model show one kind of figure (semi-circles, sine waves, VTLs
 * or FLDs). The setting is a JSON string {"showAll": true} or {"show": {"levelName": true, ...}},
 * as the study's menus write it; the button opens a dialog with a check box for all levels and
 * one for each level of the model set under modelKey.
 */
class CycleOptionsDescriptor extends SettingDescriptor {
	CycleOptionsDescriptor(String id, String label, String modelKey, String title) {
		super(id, label, "{}");
		this.modelKey = modelKey;
		this.title = title;
	}

	@Override
	public Node createControl(SettingsBase settings, boolean readOnly) {
		Button button = new Button(getLabel());
		button.setDisable(readOnly);
		button.setOnAction(e -> edit(settings));
		return button;
	}

	private void edit(SettingsBase settings) {
		JSONObject json = JSONObject.parse(settings.getString(getId()));
		if (json == null) json = new JSONObject();
		JSONObject show = json.obj("show");
		CheckBox all = new CheckBox(getLabel());
		all.setSelected(json.is("showAll", false));
		VBox box = new VBox(6, all);
		List<CheckBox> levelBoxes = new ArrayList<CheckBox>();
		for (CycleLevel level : CycleModel.byName(settings.getString(modelKey)).getLevels()) {
			CheckBox cb = new CheckBox(level.getName());
			cb.setSelected(show != null && show.is(level.getName(), false));
			cb.disableProperty().bind(all.selectedProperty());
			levelBoxes.add(cb);
			box.getChildren().add(cb);
		}
		Dialog<ButtonType> dialog = new Dialog<ButtonType>();
		dialog.setTitle(title);
		dialog.getDialogPane().setContent(box);
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
		if (dialog.showAndWait().orElse(ButtonType.CANCEL) != ButtonType.OK) return;
		JSONObject out = new JSONObject();
		if (all.isSelected()) out.put("showAll", true);
		JSONObject levels = new JSONObject();
		for (CheckBox cb : levelBoxes) if (cb.isSelected()) levels.put(cb.getText(), true);
		out.put("show", levels);
		settings.setString(getId(), out.toString());
	}

	private final String modelKey, title;
}
