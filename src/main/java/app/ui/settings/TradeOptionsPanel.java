/*
 * Builds a strategy's trade options tab, with an upper grid of order and behavior controls and a
 * lower grid of session rows, all seeded from the strategy's Settings and StudyModel flags.
 * Controls appear only where the StudyInfo reports support, but every control is created, so
 * isModified and saveSettings read hidden ones too. Each session row calls refreshState on change,
 * which enables the session-start, session-end and time zone controls only while at least one row
 * is enabled. fireChange writes all control values back through saveSettings, replacing the whole
 * session list with the edited rows.
 */
package app.ui.settings;

import app.drawing.StudyModel;
import app.datacontext.StudyWrapper;
import app.ui.OptionPanel;
import app.ui.TimeZoneSelector;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.service.MarketUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class TradeOptionsPanel extends OptionPanel {
	private Spinner tradeLots;
	private CheckBox enterOnActivate;
	private CheckBox closeOnDeactivate;
	private ComboBox timeInForce;
	private ComboBox positionType;
	/**
	 * One row per session TimeFrame from the settings, in settings order; filled only when
	 * sessions are supported, otherwise empty so every loop over it does nothing.
	 */
	private List<TimeFrameSettingsRow> sessionPanels = new ArrayList<TimeFrameSettingsRow>();
	private CheckBox enterOnSessionStart;
	private CheckBox closeOnSessionEnd;
	private TimeZoneSelector timeZone;
	private CheckBox liveUpdates;
	private CheckBox useAccountPosition;
	private CheckBox underlay;
	private CheckBox triggerOth;
	/**
	 * Model whose Settings seed the controls and are compared in isModified; setStrategy replaces
	 * it without re-seeding the controls.
	 */
	private StudyModel strategy;

	public TradeOptionsPanel(StudyWrapper study) {
		// Passes on the study model and the draw context's defaults, which each session row
		// receives.
		this(study.getStudyModel(), study.getDrawContext().getDefaults());
	}
	
	public TradeOptionsPanel(StudyModel strategy, Defaults defaults) {
		super("TAB_TRADE_OPTIONS");
		this.strategy = strategy;
		Settings settings = strategy.getSettings();
		StudyInfo info = strategy.getStudyInfo();

		// Trading options tab
		GridPane topPane = createGridPane();

		GridPane sessPane = createGridPane();
		
		setCenter(createSectionsLayout(translate("TAB_TRADE_OPTIONS"), topPane, translate("TAB_TRADE_SESSIONS"), sessPane));

		// Lot count spinner ranges from 1 to 999999 in steps of 1.
		tradeLots = createSpinner(settings.getTradeLots(), 1, 999999, 1);
		timeInForce = createComboBox(TIF.values(), settings.getTimeInForce());
		positionType = createComboBox(Enums.PositionType.values(), settings.getPositionType());
		useAccountPosition = createCheckBox("LBL_USE_ACCOUNT_POSITION", strategy.isUseAccountPosition());
		enterOnActivate = createCheckBox("LBL_ENTER_ON_ACTIVATE", settings.isEnterOnActivate());
		closeOnDeactivate = createCheckBox("LBL_CLOSE_ON_DEACTIVATE", settings.isCloseOnDeactivate());
		liveUpdates = createCheckBox("LBL_LIVE_UPDATES", strategy.isBarUpdates());
		underlay = createCheckBox("LBL_UNDERLAY", strategy.isUnderlay());
		enterOnSessionStart = createCheckBox("LBL_ENTER_ON_SESSION_OPEN", settings.isEnterOnSessionStart());
		closeOnSessionEnd = createCheckBox("LBL_EXIT_ON_SESSION_CLOSE", settings.isCloseOnSessionEnd());
		timeZone = createTimeZoneSelector(settings.getTimeZone());
		triggerOth = createCheckBox("LBL_TRIGGER_OTH", settings.isTriggerOTH());
		
		// Counts grid rows used so far, so each supported control takes the next free row and
		// unsupported ones leave no gap; e.g. with lots and position type supported but not TIF,
		// position type lands on row 1.
		int row = 0;
		
		if(info.isSupportsTradeLots()) topPane.addRow(row++, createLabel("LBL_TRADE_LOTS"), tradeLots);
		if(info.isSupportsTIF()) topPane.addRow(row++, createLabel("LBL_TIF"), timeInForce);
		if(info.isSupportsPositionType()) topPane.addRow(row++, createLabel("LBL_POSITION_TYPE"), positionType);
		
		List<CheckBox> cbs = new ArrayList<>();
		// The account-position box is offered only when the study supports the option without
		// requiring it; live updates below follows the same rule.
		if(info.isSupportsUseAccountPosition() && !info.isRequiresUseAccountPosition()) cbs.add(useAccountPosition);
		if(info.isSupportsEnterOnActivate()) cbs.add(enterOnActivate);
		if(info.isSupportsCloseOnDeactivate()) cbs.add(closeOnDeactivate);
		if(info.isSupportsBarUpdates() && !info.isRequiresBarUpdates()) cbs.add(liveUpdates);
		if(info.isOverlay()) cbs.add(underlay);
		// Whether the OTH box is offered depends on MarketUtil.isSupported called with no
		// instrument and no order type.
		if(MarketUtil.isSupported((MWInstrument) null, (Enums$OrderType) null)) cbs.add(triggerOth);
		// The qualifying boxes share one nested grid spanning both columns of topPane; the grid is
		// skipped when no box qualifies.
		if(!CommonUtil.isEmpty(cbs)) {
			GridPane cbPane = createGridPane();
			layoutColumn(cbPane, cbs, 15);
			topPane.add(cbPane, 0, row++, 2, 1);
		}
		
		// Sessions tab
		if (info.isSupportsSessions()) {
			for (TimeFrame tf : settings.getSessions()) {
				TimeFrameSettingsRow panel = new TimeFrameSettingsRow(tf, defaults);
				// Any change in a session row re-runs refreshState so the session-dependent
				// controls follow the rows' enabled states.
				panel.addListener(p -> refreshState());
				sessionPanels.add(panel);
			}
			// Numbering restarts at 0 because sessPane is a separate grid from topPane.
			row = 0;
			for (int i = 0; i < sessionPanels.size(); i++) {
				// Labels count from 1, e.g. the first row shows the translated session label
				// followed by 1.
				sessPane.addRow(row++, createLabel(translateText("LBL_SESSION") + " " + (i + 1)), sessionPanels.get(i));
			}
			sessPane.addRow(row++, createLabel("LBL_TIME_ZONE"), timeZone);

			if(info.isSupportsEnterOnSessionStart()) sessPane.add(enterOnSessionStart, 0, row++, 2, 1);
			if(info.isSupportsCloseOnSessionEnd()) sessPane.add(closeOnSessionEnd, 0, row++, 2, 1);
		}

		// Passes each new disabled value of the panel to these controls and the session rows; the
		// time zone, live update, account position, underlay and OTH controls are not touched
		// here.
		disabledProperty().addListener((v, oldv, newv) -> {
			tradeLots.setDisable(newv);
			enterOnActivate.setDisable(newv);
			closeOnDeactivate.setDisable(newv);
			timeInForce.setDisable(newv);
			positionType.setDisable(newv);

			for (TimeFrameSettingsRow p : sessionPanels) p.setDisable(newv);
			enterOnSessionStart.setDisable(newv);
			closeOnSessionEnd.setDisable(newv);
		});

		// Run once so the controls start in the state refreshState derives from the initial
		// session rows.
		refreshState();
	}

	@Override
	public void load() {
		reload();
	}

	@Override
	public boolean isModified() {
		// Settings are fetched from the current strategy on each call, so a model set later by
		// setStrategy is the one compared.
		Settings settings = strategy.getSettings();
		
		// Returns at the first difference; the spinner value goes through CommonUtil.toInt before
		// being compared with the stored lot count.
		if (CommonUtil.toInt(tradeLots.getValue()) != settings.getTradeLots()) return true;
		if (enterOnActivate.isSelected() != settings.isEnterOnActivate()) return true;
		if (closeOnDeactivate.isSelected() != settings.isCloseOnDeactivate()) return true;
		if (timeInForce.getValue() != settings.getTimeInForce()) return true;
		if (positionType.getValue() != settings.getPositionType()) return true;
		for (TimeFrameSettingsRow r : sessionPanels) {
			// Calls save on each row before asking isModified; a row reporting a change ends the
			// loop, leaving later rows unsaved by this call.
			r.save();
			if (r.isModified()) return true;
		}
		if(enterOnSessionStart.isSelected() != settings.isEnterOnSessionStart()) return true;
		if(closeOnSessionEnd.isSelected() != settings.isCloseOnSessionEnd()) return true;
		if(liveUpdates.isSelected() != strategy.isBarUpdates()) return true;
		if(useAccountPosition.isSelected() != strategy.isUseAccountPosition()) return true;
		if(triggerOth.isSelected() != settings.isTriggerOTH()) return true;
		if(underlay.isSelected() != strategy.isUnderlay()) return true;
		// The time zone goes through CommonUtil.isEqual rather than a reference comparison.
		if(!CommonUtil.isEqual(timeZone.getZone(), settings.getTimeZone())) return true;
		return false;
	}

	// call this method to force saving the settings into the given strategy
	public void saveSettings(StudyModel strategy) {
		Settings settings = strategy.getSettings();

		settings.setTradeLots(CommonUtil.toInt(tradeLots.getValue()));
		settings.setEnterOnActivate(enterOnActivate.isSelected());
		settings.setCloseOnDeactivate(closeOnDeactivate.isSelected());
		settings.setTimeInForce((TIF) timeInForce.getValue());
		settings.setPositionType((PositionType) positionType.getValue());

		// The session list is cleared and rebuilt from the rows in order; each row's apply runs
		// before its edited TimeFrame is read.
		settings.clearSessions();
		for (TimeFrameSettingsRow p : sessionPanels) {
			p.apply();
			settings.addSession(p.getEditedTimeFrame());
		}

		settings.setEnterOnSessionStart(enterOnSessionStart.isSelected());
		settings.setCloseOnSessionEnd(closeOnSessionEnd.isSelected());
		settings.setTriggerOTH(triggerOth.isSelected());

		// These three flags live on the StudyModel itself, not its Settings, matching where the
		// constructor read them.
		strategy.setBarUpdates(liveUpdates.isSelected());
		strategy.setUseAccountPosition(useAccountPosition.isSelected());
		strategy.setUnderlay(underlay.isSelected());
		settings.setTimeZone(timeZone.getZone());
	}
	
	@Override
	public void fireChange() {
		saveSettings(strategy);
	}

	@Override
	public void refreshState() {
		// First every listed control follows the panel's disabled state; for session-capable
		// studies the last three session controls are then overridden below.
		tradeLots.setDisable(isDisable());
		enterOnActivate.setDisable(isDisable());
		closeOnDeactivate.setDisable(isDisable());
		timeInForce.setDisable(isDisable());
		positionType.setDisable(isDisable());
		enterOnSessionStart.setDisable(isDisable());
		closeOnSessionEnd.setDisable(isDisable());
		timeZone.setDisable(isDisable());
		liveUpdates.setDisable(isDisable());
		useAccountPosition.setDisable(isDisable());
		underlay.setDisable(isDisable());
		// Without session support the session controls keep the panel's disabled state and the row
		// scan is skipped.
		if (!strategy.getStudyInfo().isSupportsSessions()) return;

		// The scan stops at the first enabled row; with no rows at all this stays false and the
		// three session controls end up disabled.
		boolean sessionsEnabled = false;
		for (TimeFrameSettingsRow s : sessionPanels) {
			if (s.isEnabled()) {
				sessionsEnabled = true;
				break;
			}
		}
		// This overrides the panel-disabled setting above, so with the panel disabled and one row
		// enabled, these three controls become enabled.
		enterOnSessionStart.setDisable(!sessionsEnabled);
		closeOnSessionEnd.setDisable(!sessionsEnabled);
		timeZone.setDisable(!sessionsEnabled);
	}

	/**
	 * Only swaps the model; controls keep their values, and isModified, fireChange and
	 * refreshState use the new model from then on.
	 */
	public void setStrategy(StudyModel strategy) {
		this.strategy = strategy;
	}
}
