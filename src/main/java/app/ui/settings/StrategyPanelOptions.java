/*
 * Builds a settings tab of check boxes that choose which strategy panel values are shown, seeded
 * from the study model's strategy panel settings. The constructor creates all nine boxes but
 * places in the vertical layout only those the study header reports as supported. isModified
 * compares the boxes with the study's settings object, and fireChange copies the box states into
 * it. onActivate and isReadOnly do the same write and comparison against the application-wide
 * strategy panel settings instead.
 */
package app.ui.settings;

import app.datacontext.StudyWrapper;
import app.ui.OptionPanel;

import app.licensing.AppSettings;
import com.melsanex.platform.databean.StrategyPanelSettings;
import com.melsanex.platform.sdk.study.StudyHeader;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

public class StrategyPanelOptions extends OptionPanel {
	private CheckBox showPosition;
	private CheckBox showEntryPrice;
	private CheckBox showUnrealizedPnl;
	private CheckBox showCurrentPnl;
	private CheckBox showStopPnl;
	private CheckBox showTargetPnl;
	private CheckBox showRiskRatio;
	private CheckBox showRealizedPnl;
	private CheckBox showTotalPnl;
	/**
	 * Study settings this panel edits, compared in isModified and written by fireChange; each
	 * box's initial state is read from it in the constructor.
	 */
	private StrategyPanelSettings panelSettings;
	private StudyHeader header;
	
	public StrategyPanelOptions(StudyWrapper study) {
		super("TAB_STRATEGY_PANEL");
		panelSettings = study.getStudyModel().getStrategyPanel();
		header = study.getStudy().getHeader();
		
		showPosition = createCheckBox("LBL_SHOW_POSITION", panelSettings.isShowPosition());
		showEntryPrice = createCheckBox("LBL_SHOW_ENTRY_PRICE", panelSettings.isShowEntryPrice());
		showUnrealizedPnl = createCheckBox("LBL_SHOW_UNREALIZED_PL", panelSettings.isShowUnrealizedPnL());
		showCurrentPnl = createCheckBox("LBL_SHOW_CURRENT_PL", panelSettings.isShowCurrentPnL());
		showStopPnl = createCheckBox("LBL_SHOW_STOP_PL", panelSettings.isShowStopPnL());
		showTargetPnl = createCheckBox("LBL_SHOW_TARGET_PL", panelSettings.isShowTargetPnL());
		showRiskRatio = createCheckBox("LBL_SHOW_RISK_RATIO", panelSettings.isShowRiskRatio());
		showRealizedPnl = createCheckBox("LBL_SHOW_REALIZED_PL", panelSettings.isShowRealizedPnL());
		showTotalPnl = createCheckBox("LBL_SHOW_TOTAL_PL", panelSettings.isShowTotalPnL());

		VBox vbox = createVBox();
		setCenter(vbox);
		
		// A box whose value the header does not support is left out of the layout but still
		// exists, so isModified and fireChange still read its unchanged initial state.
		if(header.supportsPosition()) vbox.getChildren().add(showPosition);
		if(header.supportsEntryPrice()) vbox.getChildren().add(showEntryPrice);
		if(header.supportsUnrealizedPL()) vbox.getChildren().add(showUnrealizedPnl);
		if(header.supportsCurrentPL()) vbox.getChildren().add(showCurrentPnl);
		if(header.supportsStopPL()) vbox.getChildren().add(showStopPnl);
		if(header.supportsTargetPL()) vbox.getChildren().add(showTargetPnl);
		if(header.supportsRiskRatio()) vbox.getChildren().add(showRiskRatio);
		if(header.supportsRealizedPL()) vbox.getChildren().add(showRealizedPnl);
		if(header.supportsTotalPL()) vbox.getChildren().add(showTotalPnl);

	}

	@Override
	public void load() {
		reload();
	}

	@Override
	public boolean isModified() {
		// True as soon as any box differs from its flag in panelSettings; the || chain stops at
		// the first difference, e.g. if only the stop box was toggled, evaluation ends at the
		// fifth comparison.
		return showPosition.isSelected() != panelSettings.isShowPosition() ||
			   showEntryPrice.isSelected() != panelSettings.isShowEntryPrice() ||
			   showUnrealizedPnl.isSelected() != panelSettings.isShowUnrealizedPnL() ||
			   showCurrentPnl.isSelected() != panelSettings.isShowCurrentPnL() ||
			   showStopPnl.isSelected() != panelSettings.isShowStopPnL() ||
			   showTargetPnl.isSelected() != panelSettings.isShowTargetPnL() ||
			   showRiskRatio.isSelected() != panelSettings.isShowRiskRatio() ||
			   showRealizedPnl.isSelected() != panelSettings.isShowRealizedPnL() ||
			   showTotalPnl.isSelected() != panelSettings.isShowTotalPnL();
	}

	@Override
	public boolean isReadOnly() {
		// Same nine comparisons as isModified, but against the application-wide settings returned
		// by AppSettings rather than the study's own settings object.
		StrategyPanelSettings settings = AppSettings.getStrategyPanelSettings();
		return showPosition.isSelected() != settings.isShowPosition() ||
			   showEntryPrice.isSelected() != settings.isShowEntryPrice() ||
			   showUnrealizedPnl.isSelected() != settings.isShowUnrealizedPnL() ||
			   showCurrentPnl.isSelected() != settings.isShowCurrentPnL() ||
			   showStopPnl.isSelected() != settings.isShowStopPnL() ||
			   showTargetPnl.isSelected() != settings.isShowTargetPnL() ||
			   showRiskRatio.isSelected() != settings.isShowRiskRatio() ||
			   showRealizedPnl.isSelected() != settings.isShowRealizedPnL() ||
			   showTotalPnl.isSelected() != settings.isShowTotalPnL();
	}

	/**
	 * Only swaps the reference; the boxes keep their current states, so later isModified and
	 * fireChange calls compare with and write to the new object.
	 */
	public void setPanelSettings(StrategyPanelSettings panelSettings) {
		this.panelSettings = panelSettings;
	}
	
	@Override
	public void onActivate() {
		// Writes every box state, including boxes not shown in the layout, into the
		// application-wide settings object from AppSettings.
		StrategyPanelSettings settings = AppSettings.getStrategyPanelSettings();
		settings.setShowPosition(showPosition.isSelected());
		settings.setShowEntryPrice(showEntryPrice.isSelected());
		settings.setShowUnrealizedPnL(showUnrealizedPnl.isSelected());
		settings.setShowCurrentPnL(showCurrentPnl.isSelected());
		settings.setShowStopPnL(showStopPnl.isSelected());
		settings.setShowTargetPnL(showTargetPnl.isSelected());
		settings.setShowRiskRatio(showRiskRatio.isSelected());
		settings.setShowRealizedPnL(showRealizedPnl.isSelected());
		settings.setShowTotalPnL(showTotalPnl.isSelected());
	}

	
	@Override
	public void fireChange() {
		// Copies all nine box states, shown or not, into the study's own settings object held in
		// panelSettings.
		panelSettings.setShowPosition(showPosition.isSelected());
		panelSettings.setShowEntryPrice(showEntryPrice.isSelected());
		panelSettings.setShowUnrealizedPnL(showUnrealizedPnl.isSelected());
		panelSettings.setShowCurrentPnL(showCurrentPnl.isSelected());
		panelSettings.setShowStopPnL(showStopPnl.isSelected());
		panelSettings.setShowTargetPnL(showTargetPnl.isSelected());
		panelSettings.setShowRiskRatio(showRiskRatio.isSelected());
		panelSettings.setShowRealizedPnL(showRealizedPnl.isSelected());
		panelSettings.setShowTotalPnL(showTotalPnl.isSelected());
	}
}
