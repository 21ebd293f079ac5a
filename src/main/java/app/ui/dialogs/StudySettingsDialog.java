/*
 * Dialog that edits a study's settings through a settings panel built on a clone of the model's
 * settings. Signal and option tabs may be added to the panel before its tabs are built. The update
 * or add button applies each tab that exists, merges the panel's settings into the model, hands
 * them to the study and closes. Cancel skips all of these writes.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import app.drawing.StudyModel;
import app.events.ChangeListener2;
import app.ui.BaseDialog;
import app.ui.OptionPanel;
import app.ui.settings.SettingsPanel;
import app.ui.settings.SignalPanel;

import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.study.Study;

/**
 * This UI component is for configuring study settings as well as signal configuration
 */
public class StudySettingsDialog extends BaseDialog implements ChangeListener2 {
	private StudyOptionsTab optionsTab;
	private SignalPanel signalsTab;

	public StudySettingsDialog(Study study, StudyModel sm, BarSize barSize, boolean isUpdate,
			boolean showOptionsTab, boolean showSignalsTab) {
		StudyInfo info = sm.getStudyInfo();
		setTitle(info.getName());
		setIcon(isUpdate ? Enums$Icon.PENCIL : Enums$Icon.PLUS);
		setDescription(info.getDescription(), 650);

		final SettingsPanel settings = new SettingsPanel(null, study, sm.getSettings().clone());
		settings.setPrefWidth(UIUtil.scale(650));
		// The signals tab needs the caller to ask for it, the study to support signals and alerts
		// to be enabled. This dialog registers for that tab's changes.
		if (showSignalsTab && info.isSupportsSignals() && FeatureFlags.hasAlerts()) {
			signalsTab = new SignalPanel(study, sm, barSize, false);
			signalsTab.addChangeListener(this);
			settings.addExtraTab(signalsTab);
		}
		if (showOptionsTab) {
			optionsTab = new StudyOptionsTab(this, sm);
			settings.addExtraTab(optionsTab);
		}
		settings.buildTabs();
		setContent(settings);

		setButtons(createButton(isUpdate ? "BTN_UPDATE" : "BTN_ADD", e -> {
			// Each tab field stays null when its tab was not added.
			if (optionsTab != null) optionsTab.applyChanges();
			if (signalsTab != null) signalsTab.applyChanges();
			
			// The panel's settings are merged into the model's settings before the study receives
			// them.
			sm.getSettings().update(settings.getSettings());
			study.setSettings(sm.getSettings());
			closeDialog(false);
		}), createCancelButton());
	}

	/**
	 * changed casts each change to an OptionPanel and forwards it here, and this hook does
	 * nothing.
	 */
	public void onTabChanged(OptionPanel optionsTab) {}
	
	@Override
	public void changed(Object opt) {
		onTabChanged((OptionPanel)opt);
	}
}
