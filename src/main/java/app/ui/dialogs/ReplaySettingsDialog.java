/*
 * Edits the ReplaySettings held by the ReplayBar context. Each control is seeded from those
 * settings and laid out in a replay grid beside an account grid. Update copies the controls into
 * the context's settings and closes. Save Defaults copies them into AppSettings' default replay
 * settings and then refreshes. refreshControls turns controls on and off from replay power, real
 * delay and the trade feature. It enables each button only when hasChanges finds a difference from
 * that button's target. The dialog registers with ServiceManager while open and removes itself in
 * destroy.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$ReplayData;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.databean.ReplaySettings;
import com.melsanex.platform.service.ServiceCallbacks;
import com.melsanex.platform.service.ServiceManager;

import app.ui.BaseDialog;
import app.chart.ReplayBar;
import app.chart.ChartWorkspace;
import app.accounts.ReplayAccountAction;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/** The dialog that displays the replay settings */
public class ReplaySettingsDialog extends BaseDialog implements ServiceCallbacks {
	private ReplaySettings settings;
	private ReplayBar context;
	private ComboBox dataSourceBox;
	private CheckBox generateTicksBox, realDelayBox, stepUntilPriceBox;
	private Spinner speedFactorSpinner, tickDelaySpinner, barDelaySpinner; 
	private ChartLinkButton chartLinkButton;
	private TextField accountIdField;
	private CheckBox includeCommissionBox, useExistingAccountBox;
	private ComboBox currencyBox, accountBox;
	private Spinner cashBalanceSpinner;
	private Button saveDefaultsButton, addAccountButton;
	private GridPane accountPane;

	public ReplaySettingsDialog(ReplayBar context) {
		super(true);
		this.context = context;
		this.settings = context.getSettings();
		setTitle(translate("TITLE_REPLAY_SETTINGS"));
		setIcon(Enums$Icon.REPLAY);
		setMessage("MSG_REPLAY_SETTINGS", 700);
		// Saving defaults keeps the dialog open. The refresh that follows re-runs hasChanges, so
		// this button turns off once the defaults match the controls.
		saveDefaultsButton = createButton("BTN_SAVE_DEFAULTS", e -> { saveSettings(AppSettings.getDefaultReplaySettings()); refreshControls(); });
		addButtons(createDefaultButton("BTN_UPDATE", e -> { saveSettings(settings); closeWith(false); }), saveDefaultsButton, createCloseButton());

		List<Enums$ReplayData> dataSources = CommonUtil.listOf(Enums$ReplayData.BAR, Enums$ReplayData.MINUTE);
		// TICK is offered only when tick data exists and advanced replay is enabled. BAR and
		// MINUTE are always listed.
		if (ServiceManager.hasTickData(null) && FeatureFlags.hasAdvReplay()) dataSources.add(Enums$ReplayData.TICK);
		dataSourceBox = createComboBox(dataSources, settings.getSourceData()); 
		generateTicksBox = createCheckBox("LBL_GENERATE_TICKS", settings.isGenerateTicks());
		stepUntilPriceBox = createCheckBox("LBL_STEP_UNTIL_PRICE_CHANGE", settings.isPlayTillPriceUpdate()); 
		realDelayBox = createCheckBox("LBL_REAL_DELAY", settings.isRealDelay()); 
		// The speed factor runs from 0.01 to 999 in steps of 0.01. Both delay spinners below run
		// from 0 to 10000 in steps of 1.
		speedFactorSpinner = createDoubleSpinner(settings.getSpeedFactor(), 0.01, 999, 0.01); 
		tickDelaySpinner = createIntSpinner(settings.getTickDelay(), 0, 10000, 1);
		barDelaySpinner = createIntSpinner(settings.getBarDelay(), 0, 10000, 1);

		String linkLabel = translate("LBL_LINK_PAGE");
		// The link button's "all" label depends on whether context.replayAccount() is a
		// ChartWorkspace.
		if (context.replayAccount() instanceof ChartWorkspace) linkLabel = translate("LBL_LINK_WINDOW");
		chartLinkButton = new ChartLinkButton(settings.getChartLink(), linkLabel);
		// Any link change re-runs refreshControls, so Update and Save Defaults follow the new link
		// at once.
		chartLinkButton.linkProperty().addListener((InvalidationListener)observable -> refreshLinkState());

		useExistingAccountBox = createCheckBox("LBL_USE_EXISTING_ACCOUNT", settings.isUseExistingAccount());
		accountBox = this.createAccountBox();
		addAccountButton = createIconButton(Enums$Icon.PLUS, e -> {
			// Add an Account
			var acct = new ReplayAccount(); 
			getEventBus().post(new ReplayAccountAction(acct));
			// The lookup is deferred to a later UI pass. The new account is selected only if
			// ServiceManager then resolves its ID.
			UIUtil.runLater(() -> { if (ServiceManager.getAccount(acct.getAccountID()) != null) accountBox.setValue(acct); });
		});
		// The account ID is shown for reference only and cannot be typed into.
		accountIdField = createTextField(settings.getAccountId(), 150, false); accountIdField.setEditable(false);
		currencyBox = createComboBox(Currency.getAllSymbols(), settings.getBaseCurrency());
		cashBalanceSpinner = createDoubleSpinner(settings.getCashBalance(), 0.0, 9999999, 0.01);
		cashBalanceSpinner.setPrefWidth(scale(120));
		includeCommissionBox = createCheckBox("LBL_REPLAY_INCLUDE_COMMISSIONS", settings.isIncludeCommission());

		int row = 0;
		GridPane replayPane = createGridPane();
		replayPane.addRow(row++, createLabel("LBL_SOURCE_DATA"), hbox(dataSourceBox, generateTicksBox));
		replayPane.addRow(row++, spacer(""), stepUntilPriceBox);
		// Real delay and speed factor are laid out only with advanced replay. saveSettings and
		// hasChanges still read them either way.
		if (FeatureFlags.hasAdvReplay()) {
			replayPane.addRow(row++, spacer(""), realDelayBox);
			replayPane.addRow(row++, createLabel("LBL_SPEED_FACTOR"), speedFactorSpinner);
		}
		replayPane.addRow(row++, createLabel("LBL_TICK_DELAY"), tickDelaySpinner);
		replayPane.addRow(row++, createLabel("LBL_BAR_DELAY"), barDelaySpinner);
		replayPane.addRow(row++, createLabel("LBL_REPLAY_LINK"), chartLinkButton);

		accountPane = createGridPane();
		// The same control instances are reused on every rebuild, so their values survive when the
		// existing-account box is toggled.
		rebuildAccountPane();

		// Toggling the existing-account box swaps the account rows between account picker and
		// new-account fields.
		useExistingAccountBox.selectedProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue) -> rebuildAccountPane());

		HBox hbox = new HBox(20, replayPane, accountPane);
		hbox.setPadding(insets(10));
		hbox.setAlignment(Pos.TOP_LEFT);
		setContent(hbox);
		ServiceManager.addListener(this);
		// Must run after accountBox exists. It fills the box and picks the initial account.
		refreshAccounts();
	}

	/** The replay accounts to replay into; refreshAccounts fills and selects it */
	private ComboBox createAccountBox() {
		// The box starts with no selection. refreshAccounts decides which account is shown.
		return createComboBox(new ArrayList<>(AppSettings.getReplayAccounts()), null);
	}

	/** A chart link change: the controls' state and the Update button follow it */
	private void refreshLinkState() {
		refreshControls();
	}

	private void rebuildAccountPane() {
		int row = 0;
		// Clearing first matters because the same nodes are added again on every rebuild.
		accountPane.getChildren().clear();
		// The section heading spans three columns so it sits above both label and field columns.
		accountPane.add(createSectionLabel("LBL_REPLAY_ACCOUNT"), 0, row++, 3, 1);
		accountPane.addRow(row++, spacer(""), useExistingAccountBox);
		if (useExistingAccountBox.isSelected()) {
			accountPane.addRow(row++, createLabel("LBL_ACCOUNT"), hbox(accountBox, addAccountButton));
		} else {
			accountPane.addRow(row++, createLabel("LBL_REPLAY_ACCOUNT_ID"), accountIdField);
			accountPane.addRow(row++, createLabel("LBL_BASE_CURRENCY"), currencyBox);
			accountPane.addRow(row++, createLabel("LBL_CASH_BALANCE"), cashBalanceSpinner);
			accountPane.addRow(row++, spacer(""), includeCommissionBox);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Undoes the ServiceManager.addListener made in the constructor.
		ServiceManager.removeListener(this);
	}

	/**
	 * Both the dialog (BaseDialog) and the services (ServiceCallbacks) name this hook; the dialog's
	 * close handling answers both.
	 */
	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public void refreshAccounts() {
		var accounts = new ArrayList<>(AppSettings.getReplayAccounts());
		var acct = (ReplayAccount)accountBox.getValue();
		// A fallback is chosen only when nothing is selected. With useExistingAccount on, it is
		// the account with the saved existing ID; otherwise it is the first replay account.
		if (acct == null) acct = settings.isUseExistingAccount() ? (ReplayAccount)ServiceManager.getAccount(settings.getExistingAcctId()) : (ReplayAccount)CommonUtil.getFirst(accounts);
		// A selection no longer listed is cleared rather than replaced. For example, a deleted
		// selected account leaves the box empty.
		if (!accounts.contains(acct)) acct = null;
		accountBox.getItems().setAll(accounts);
		accountBox.setValue(acct);
	}

	private void saveSettings(ReplaySettings s) {
		// Every control is copied, whether or not its row is currently shown.
		s.setSourceData((Enums$ReplayData)dataSourceBox.getValue()); 
		s.setTickDelay(CommonUtil.toInt(tickDelaySpinner.getValue()));
		s.setSpeedFactor(CommonUtil.toDouble(speedFactorSpinner.getValue()));
		s.setBarDelay(CommonUtil.toInt(barDelaySpinner.getValue()));
		s.setGenerateTicks(generateTicksBox.isSelected());
		s.setPlayTillPriceUpdate(stepUntilPriceBox.isSelected());
		s.setRealDelay(realDelayBox.isSelected());
		s.setChartLink(chartLinkButton.getLink());
		String baseCurrency = (String)currencyBox.getValue();
		if (!CommonUtil.isEqual(currencyBox, s.getBaseCurrency())) s.setBaseCurrency(baseCurrency);
		s.setCashBalance(CommonUtil.toDouble(cashBalanceSpinner.getValue()));
		s.setIncludeCommission(includeCommissionBox.isSelected());
		s.setUseExistingAccount(useExistingAccountBox.isSelected());
		// With no account selected, the existing-account ID is saved as null.
		s.setExistingAcctId(accountBox.getValue() == null ? null : ((ReplayAccount)accountBox.getValue()).getAccountID());
	}

	private boolean hasChanges(ReplaySettings s) {
		// The selected account's ID, or null when none is picked, is compared below.
		var acctId = accountBox.getValue() == null ? null : ((ReplayAccount)accountBox.getValue()).getAccountID();
		// The existing account ID counts only while the existing-account box is checked. Doubles
		// are compared exactly: a saved speed of 1.0 against a spinner value of 1.0 is no change,
		// 1.01 is a change.
		return s.getChartLink() != chartLinkButton.getLink() || s.isUseExistingAccount() != useExistingAccountBox.isSelected() || (useExistingAccountBox.isSelected() && !CommonUtil.isEqual(s.getExistingAcctId(), acctId)) || s.getSourceData() != dataSourceBox.getValue() || s.getTickDelay() != CommonUtil.toInt(tickDelaySpinner.getValue()) || s.isGenerateTicks() != generateTicksBox.isSelected() || 
			s.isPlayTillPriceUpdate() != stepUntilPriceBox.isSelected() || s.isRealDelay() != realDelayBox.isSelected() || s.getSpeedFactor() != CommonUtil.toDouble(speedFactorSpinner.getValue()) || s.getBarDelay() != CommonUtil.toInt(barDelaySpinner.getValue()) || !CommonUtil.isEqual(s.getBaseCurrency(), currencyBox.getValue()) || s.getCashBalance() != CommonUtil.toDouble(cashBalanceSpinner.getValue()) || s.isIncludeCommission() != includeCommissionBox.isSelected(); 
	}

	@Override
	public void refreshControls() {
		super.refreshControls();
		var sourceData = (Enums$ReplayData)dataSourceBox.getValue();
		// Source data, generate ticks and chart link are locked while the replay is powered on.
		dataSourceBox.setDisable(context.isPowerOn());
		// Generating ticks is possible only for MINUTE or BAR sources. For TICK it is always
		// disabled.
		generateTicksBox.setDisable(context.isPowerOn() || !CommonUtil.isOneOf(sourceData, Enums$ReplayData.MINUTE, Enums$ReplayData.BAR));
		// Real delay uses the speed factor, so the fixed tick and bar delays are disabled while it
		// is checked, and the reverse when it is not.
		speedFactorSpinner.setDisable(!realDelayBox.isSelected());
		tickDelaySpinner.setDisable(realDelayBox.isSelected());
		barDelaySpinner.setDisable(realDelayBox.isSelected());
		chartLinkButton.setDisable(context.isPowerOn());
		useExistingAccountBox.setDisable(!FeatureFlags.hasTrade());
		// Picking an existing account needs the trade feature and the existing-account box
		// checked.
		boolean useExistingDisabled = !FeatureFlags.hasTrade() || !useExistingAccountBox.isSelected();
		accountBox.setDisable(useExistingDisabled);
		addAccountButton.setDisable(useExistingDisabled);
		// The new-account fields work the other way round: they need the trade feature and the box
		// unchecked.
		boolean ltTrialDisabled = !FeatureFlags.hasTrade() || useExistingAccountBox.isSelected();
		currencyBox.setDisable(ltTrialDisabled);
		cashBalanceSpinner.setDisable(ltTrialDisabled);
		includeCommissionBox.setDisable(ltTrialDisabled);
		// Update is enabled only when the controls differ from the context's settings. Save
		// Defaults is enabled only when they differ from the stored defaults.
		updateButton.setDisable(!hasChanges(settings));
		saveDefaultsButton.setDisable(!hasChanges(AppSettings.getDefaultReplaySettings()));
	}
}
