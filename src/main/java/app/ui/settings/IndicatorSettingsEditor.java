/*
 * Compact settings row for one indicator: two color buttons, a show-line check, an optional
 * display check and a pencil button that opens IndicatorPropertiesDialog for the full set of
 * properties. The current value lives in indicatorProperty. save rebuilds it from the row's
 * controls plus the fields that only the dialog edits, while the pencil handler replaces it
 * outright and copies it back into the controls. When the row is built from a descriptor, every
 * change to the property is written into the settings; the other constructor leaves persistence to
 * whoever listens on indicatorProperty.
 */
package app.ui.settings;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;

import app.ui.ColorMenuButton2;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

public class IndicatorSettingsEditor extends BaseSettingsRow {
	private ColorMenuButton2 labelColorButton;
	private ColorMenuButton2 textColorButton;
	private CheckBox showLineCheck;
	private CheckBox enabledCheck;
	private Button pencilButton;

	// Suppresses save/updateState while the controls are refreshed from the dialog result
	private boolean updating = false;

	/**
	 * Snapshot taken in setup; isChanged compares the current value against it.
	 */
	private IndicatorInfo indicatorInfo;
	private ObjectProperty<IndicatorInfo> indicatorProperty = new SimpleObjectProperty<>();
	
	public IndicatorSettingsEditor(IndicatorDescriptor desc, final SettingsBase settings, boolean disable) {
		// A stored value wins over the descriptor's default.
		IndicatorInfo ai = settings.getIndicator(desc.getId());
		if (ai == null) {
			ai = desc.getDefaultValue();
		}
		setup(ai, desc.getLabel(), desc.isSupportsDisable(), disable);
		// Attached after setup, so the initial set inside setup does not write back to the
		// settings.
		indicatorProperty.addListener((observable,oldV, newV) -> {
			settings.set(desc.getId(), newV);
		});
	}
	
	public IndicatorSettingsEditor(IndicatorInfo ai, boolean disable) {
		setup(ai, IndicatorHome.getFormLabel(ai.getId()), true, disable);
	}
	
	private void setup(IndicatorInfo ai, final String label, boolean supportsDisable, boolean disable) {
		this.indicatorInfo = ai;
		this.indicatorProperty.set(ai);
		labelColorButton = createColorButton(IndicatorHome.getLabelColor(ai));
		textColorButton = createColorButton(IndicatorHome.getTextColor(ai));
		showLineCheck = createCheckBox("LBL_LINE", ai.isShowLine());
		enabledCheck = createCheckBox("LBL_DISPLAY", ai.isEnabled());

		// The dialog starts from the current value, not the setup snapshot; on cancel nothing
		// changes.
		pencilButton = createIconButton(Enums$Icon.PENCIL, e -> {
			IndicatorPropertiesDialog dlg = new IndicatorPropertiesDialog(getIndicator(), label);
			dlg.showAndWait();
			if (dlg.isCancelled()) return;
			indicatorProperty.set(dlg.getIndicator());
			updating = true;
			IndicatorInfo info = indicatorProperty.get();
			labelColorButton.setAwtColor(IndicatorHome.getLabelColor(info));
			textColorButton.setAwtColor(IndicatorHome.getTextColor(info));
			showLineCheck.setSelected(info.isShowLine());
			enabledCheck.setSelected(info.isEnabled());
			updating = false;
			// Runs once after the flag clears, so enablement follows the enabled value just copied
			// from the dialog.
			updateState();
		});

		addNodes(labelColorButton, textColorButton, showLineCheck, pencilButton);
		// For indicators that cannot be turned off the display check stays hidden, yet save still
		// reads it for the enabled field.
		if (supportsDisable) {
			addNodes(enabledCheck);
		}

		this.disabledProperty().addListener((obs) -> updateState());

		if (disable) setDisable(true);
		updateState();
	}

	@Override
	public void save() {
		if (updating) return;
		IndicatorInfo info = indicatorProperty.get();
		if (info == null) return;
		// Label color, text color, show-line and enabled come from the row's controls; every other
		// field is copied from the current value, with the font set to null when the default font
		// is in use.
		indicatorProperty.set(new IndicatorInfo(info.getId(), labelColorButton.getAwtColor(),
				textColorButton.getAwtColor(), info.getOutlineColor(), info.isOutlineEnabled(),
				info.isUseDefaultFont() ? null : info.getFont(),
				info.isTop(), info.isShowLabel(), info.getLineColor(), info.getLineWidth(), info.getLineDash(), 
				showLineCheck.isSelected(),
				info.isShowTag(), info.getTag(), info.getTagTextColor(), info.getTagBgColor(), enabledCheck.isSelected()));
	}

	@Override
	public void updateState() {
		if (updating) return;
		// When the indicator is not displayed, everything except the display check greys out, the
		// pencil button included.
		labelColorButton.setDisable(isDisable() || !enabledCheck.isSelected());
		textColorButton.setDisable(isDisable() || !enabledCheck.isSelected());
		showLineCheck.setDisable(isDisable() || !enabledCheck.isSelected());
		pencilButton.setDisable(isDisable() || !enabledCheck.isSelected());
		enabledCheck.setDisable(isDisable());
	}

	public IndicatorInfo getIndicator() {
		return this.indicatorProperty.get();
	}

	public ObjectProperty indicatorProperty() {
		return this.indicatorProperty;
	}
	
	/**
	 * True once the current value differs from the setup snapshot, for example after a dialog edit
	 * or a save with changed controls.
	 */
	public boolean isChanged() {
		return !com.melsanex.common.CommonUtil.isEqual(indicatorInfo, getIndicator());
	}
}
