/*
 * Builds a chart side panel that turns user choices into order flow strategies. The user picks an
 * entry variable with an offset, execution, profit and management algos, and a stop variable with
 * an offset and standard deviation. Offsets and algo choices are kept in maps keyed by variable.
 * Switching a selector stores the current control values under the old variable and loads those of
 * the new one, and getNVPs and fromJSON persist the same maps. Entries pass through
 * validateStrategy and submitOrder, which starts the strategy on a background task. Listeners on
 * the chart, account, positions and strategy lists keep P&L, balance, open risk and button states
 * current, and destroy removes them.
 */
package app.ofa.ui;

import app.chart.ChartPanel;
import app.chart.ClosablePanel;
import app.accounts.AccountSelector;
import app.events2.PositionListener;
import app.licensing.LicenseInfo;
import app.profile.VolumeProfileStudy2;
import app.tools.ActionItem;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.ExecAlgo;
import com.melsanex.platform.databean.orderflow.MgmtAlgo;
import com.melsanex.platform.databean.orderflow.OFAEnums;
import com.melsanex.platform.databean.orderflow.OfaStrategy;
import com.melsanex.platform.databean.orderflow.OrderTemplate;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

import org.json.JSONObject;

/**
 * Controls to submit an order to the order flow algo engine
 **/
public class OfaAlgoXPanel extends BorderPane implements SettingsJsonUtil, Refreshable {
	/**
	 * Bound to the chart's instrument in the constructor; its change listener reloads the account
	 * state.
	 */
	private ObjectProperty<MWInstrument> instrumentProperty = new SimpleObjectProperty<>();
	/**
	 * Follows the selected study of the chart's selected graph; validateStrategy refuses any entry
	 * while it is null.
	 */
	private ObjectProperty<VolumeProfileStudy2> vpaProperty = new SimpleObjectProperty<>();
	/**
	 * Raw map so it can hold both the defaults loaded from AlgoSettings and the floats written by
	 * the spinner listener; fromJSON replaces the whole map.
	 */
	private Map entryOffsets = new HashMap<>();
	/**
	 * Filled like entryOffsets but keyed by the move stop variable; loadStopDefaults falls back to
	 * -1 when a key is missing.
	 */
	private Map stopOffsets = new HashMap<>();
	/**
	 * Standard deviation per stop variable; the spinner for it is only shown for USD and LSD.
	 */
	private Map stopStdDevs = new HashMap<>();
	/**
	 * The combo listeners write the current choice under the selected entry variable, and
	 * loadEntryDefaults reads it back when the variable changes.
	 */
	private Map<OFAEnums.VPVariable, ExecAlgo> execAlgoDefaults = new HashMap<>();
	private Map<OFAEnums.VPVariable, OrderTemplate> profitAlgoDefaults = new HashMap<>();
	private Map<OFAEnums.VPVariable, MgmtAlgo> mgmtAlgoDefaults = new HashMap<>();
	/**
	 * Set by destroy so cleanup runs once and late P&L pushes are ignored.
	 */
	private boolean destroyed = false;
	private ChartPanel chartContext;

	private Button flattenButton, longButton, shortButton, moveStopButton;
	private ToggleButton buyToggle, sellToggle;
	private VPVariableMenuButton entryVarSelector, moveStopVarSelector;
	private Spinner<Double> entryOffsetSpinner, stopOffsetSpinner, stdDevSpinner;
	/**
	 * Raw combos whose items are the localized LBL_SELECT placeholder followed by algo objects;
	 * the getters below turn the placeholder into null.
	 */
	private ComboBox execCombo, profitCombo, mgmtCombo;
	private CheckBox stickCheck;

	private HBox offsetBox;
	/**
	 * Source of the selected account, bound both ways to the chart's account.
	 */
	private AccountSelector accountPanel;
	private Label pnlLabel, balanceLabel, openRiskLabel;

	/**
	 * Each list listener rebuilds its combo when the shared algo or template list changes, keeping
	 * the current choice if it is still listed.
	 */
	private ListChangeListener execAlgosListener = change -> populateCombo(execCombo, ExecAlgo.getAll());
	private ListChangeListener profitAlgosListener = change -> populateCombo(profitCombo, OrderTemplate.getTemplates());
	private ListChangeListener mgmtAlgosListener = change -> populateCombo(mgmtCombo, MgmtAlgo.getAll());
	private ListChangeListener strategiesListener;


	/**
	 * Attached to each active strategy's open risk so the total risk label follows every change.
	 */
	private ChangeListener<Object> positionListener = (ob, o, n) ->
			UIUtil.runOnFxThread(this::refreshOpenRisk);

	/**
	 * Unbinding first means a null graph leaves vpaProperty no longer following the previous
	 * graph's study.
	 */
	private ChangeListener<Object> chartSelectionListener = (ob, ov, nv) -> {
		vpaProperty.unbind();
		if (nv != null) vpaProperty.bind(((CompositeGraph)nv).
				getSelectedStudyProperty());
	};

	/**
	 * Keeps the toggles in step with the chart tool, so choosing another tool elsewhere clears
	 * both.
	 */
	private ChangeListener<Object> toolChangeListener = (ob, ov, nv) -> {
		buyToggle.setSelected((ActionItem)nv==Enums$Tool.OFA_BUY_TOOL);
		sellToggle.setSelected((ActionItem)nv==Enums$Tool.OFA_SELL_TOOL);
	};


	/**
	 * P&L pushes are moved onto the FX thread before they touch the label.
	 */
	private PositionListener plUpdateListener = (i, a, pl) ->
			Platform.runLater(() -> updatePnl(pl));

	/**
	 * Only balance properties of an account that is still selected refresh the balance label.
	 */
	private PropertyChangeListener accountPropertyListener = (evt) -> { 
		if (!CommonUtil.equalsAny(evt.getPropertyName(),
				new String[] { "cashBalance", "balance" })) return;
		if (accountPanel.getAccount()==null) return;
		Platform.runLater(this::refreshBalance);
	};

	/**
	 * Moves the property listener from the old account to the new one, then rebinds the P&L
	 * listener and refreshes the labels.
	 */
	private ChangeListener<Object> accountChangeListener = (b, ov, nv) -> {
		if (ov != null) ((Account)ov).removePropertyChangeListener(accountPropertyListener);
		if (nv != null) ((Account)nv).addPropertyChangeListener(accountPropertyListener);
		reloadAccountState();
	};

	/**
	 * Runs on any position change and refreshes the P&L and the flatten and move stop buttons.
	 */
	private Runnable positionsRunnable = () -> UIUtil.runLater(() -> {
		refreshPnl();
		refreshButtons();
	});


	/**
	 * Builds the controls, loads defaults from AlgoSettings and registers listeners on the chart
	 * and on shared lists, which destroy must later remove.
	 */
	public OfaAlgoXPanel(ChartPanel context) {
		this.chartContext = context;

		setTop(new ClosablePanel("TITLE_OFA_ALGOX", CommonUtil.listOf(
				iconButton(Enums$Icon.PENCIL, "TIP_EDIT_ALGOS", 
						e -> new OfaTraderAlgosDialog().show())), context.getCloseHandler()));

		setStyle("-fx-background-color: -fx-base;");

		// Load defaults
		entryOffsets.putAll(AlgoSettings.getEntryOffsetDefaults());
		stopOffsets.putAll(AlgoSettings.getStopOffsetDefaults());
		stopStdDevs.putAll(AlgoSettings.getStopStdDevDefaults());
		execAlgoDefaults.putAll(AlgoSettings.getExecAlgoDefaults());
		profitAlgoDefaults.putAll(AlgoSettings.getProfitAlgoDefaults());
		mgmtAlgoDefaults.putAll(AlgoSettings.getMgmtAlgoDefaults());

		// Account controls
		accountPanel = new AccountSelector();
		accountPanel.instrumentProperty().bind(instrumentProperty);
		// Choosing an account here also changes the chart's account and the reverse; destroy
		// unbinds it.
		accountPanel.accountProperty().bindBidirectional(context.accountProperty());
		accountPanel.setAccountFilter(context.getAccountFilter());

		// Quit when the id alias is missing or too short
		String key = LicenseInfo.getIdAlias();
		if (CommonUtil.isBlank(key) || key.length()<60) {
			CommonUtil.log.warning("OFAAlgoXPanel() "+LicenseInfo.getIdAlias());
			// Ends the whole JVM with status 0 when the alias is blank or shorter than 60
			// characters.
			System.exit(0);
		}

		// Buy/Sell toggle
		String style = "-fx-padding: 0.5em 1em 0.5em 1em;";
		buyToggle = new ToggleButton(localize("BTN_CHART_BUY"));
		buyToggle.getStyleClass().add("button-blue");
		buyToggle.setFocusTraversable(false);
		sellToggle = new ToggleButton(localize("BTN_CHART_SELL"));
		sellToggle.setFocusTraversable(false);
		sellToggle.getStyleClass().add("button-red");
		buyToggle.setStyle(style);
		sellToggle.setStyle(style);
		// Strategies for this account and ticker are cancelled only when the flatten call reports
		// success, so a failed flatten leaves them running.
		flattenButton = button("BTN_FLATTEN", e -> runBusy(() -> { 
			if (ServiceManager.flatten(accountPanel.getAccount(), getInstrument3(), true, this)) {
				List<OfaStrategy> strategies = OfaStrategy.getStrategies(getAccountId(), getTicker());
				for (OfaStrategy strategy : strategies) strategy.cancel();
			}
		}));
		flattenButton.setStyle(style);
		HBox topPanel = hBox(0, buyToggle, spacer(5), sellToggle, filler(), flattenButton);
		topPanel.setPadding(padding(5));
		// Selecting buy forces the entry variable to CHART, since a chart click gives the entry.
		// If validation fails (no study or no exec algo) the toggle is cleared; otherwise the
		// chart tool becomes the buy tool, or the default tool when deselected.
		buyToggle.setOnAction(e -> {
			if (buyToggle.isSelected()) entryVarSelector.setSelectedVariable(OFAEnums.VPVariable.CHART);
			if (buyToggle.isSelected() && !validateStrategy(null)) {
				buyToggle.setSelected(false);
			} else chartContext.getToolSelector().setTool(buyToggle.isSelected() ? Enums$Tool.OFA_BUY_TOOL : AppSettings.getDefaultTool());
		});
		sellToggle.setOnAction(e -> {
			if (sellToggle.isSelected()) entryVarSelector.setSelectedVariable(OFAEnums.VPVariable.CHART);
			if (sellToggle.isSelected() && !validateStrategy(null)) {
				sellToggle.setSelected(false);
			} else chartContext.getToolSelector().setTool(sellToggle.isSelected() ? Enums$Tool.OFA_SELL_TOOL : AppSettings.getDefaultTool());
		});
		// Removed again in destroy.
		context.toolProperty().addListener(toolChangeListener);

		// Entry config controls
		entryVarSelector = new VPVariableMenuButton(this, OFAEnums.VPVariable.entryValues(), AlgoSettings.getDefaultEntryVariable());
		// Starts at the default entry variable's offset, or 1 when none is stored, within -999 to
		// 999 in steps of 1.
		entryOffsetSpinner = spinner(CommonUtil.toDouble(entryOffsets.get(entryVarSelector.getSelectedVariable()), 1), -999, 999, 1);
		// CHART disables the long, short and offset controls, so the buttons are refreshed on
		// every change of variable.
		entryVarSelector.selectedProperty().addListener((ChangeListener<OFAEnums.VPVariable>)(b,o,n) -> refreshButtons());
		style = "-fx-padding: 0.33333em .75em 0.33333em .75em;";
		longButton = primaryButton("BTN_LONG", e -> submitEntry(true));
		longButton.setStyle(style);
		shortButton = button("BTN_SHORT", e -> submitEntry(false));
		shortButton.setStyle(style);

		execCombo = combo(withPrefix(localize("LBL_SELECT"), ExecAlgo.getAll()), 
				AlgoSettings.getExecAlgoDefaults().get(entryVarSelector.getSelectedVariable()));
		execCombo.setMaxWidth(scaled(150));
		profitCombo = combo(withPrefix(localize("LBL_SELECT"), OrderTemplate.getTemplates()), 
				AlgoSettings.getProfitAlgoDefaults().get(entryVarSelector.getSelectedVariable()));
		profitCombo.setMaxWidth(scaled(150));		
		mgmtCombo = combo(withPrefix(localize("LBL_SELECT"), MgmtAlgo.getAll()), 
				AlgoSettings.getMgmtAlgoDefaults().get(entryVarSelector.getSelectedVariable()));
		mgmtCombo.setMaxWidth(scaled(150));

		stickCheck = checkBox("LBL_STICK_TO_VARIABLE", AlgoSettings.isStickToVariable());
		// Null values are skipped; each valid value is stored under the entry variable selected at
		// that moment.
		entryOffsetSpinner.valueProperty().addListener((b,o,n) -> { 
			if (n!=null) entryOffsets.put(entryVarSelector.getSelectedVariable(), 
					CommonUtil.toFloat(n)); });
		// Each change records the choice for the current variable; choosing the placeholder stores
		// null.
		execCombo.valueProperty().addListener((b,o,n) -> 
		execAlgoDefaults.put(entryVarSelector.getSelectedVariable(), getExecAlgo()));
		profitCombo.valueProperty().addListener((b,o,n) -> 
		profitAlgoDefaults.put(entryVarSelector.getSelectedVariable(), getProfitAlgo()));
		mgmtCombo.valueProperty().addListener((b,o,n) -> 
		mgmtAlgoDefaults.put(entryVarSelector.getSelectedVariable(), getMgmtAlgo()));

		// The outgoing variable keeps the spinner value before loadEntryDefaults overwrites it.
		// Example: offset 3 on one variable, then a switch; the map holds 3 for the old variable
		// and the spinner shows the new variable's value, or 1.
		entryVarSelector.selectedProperty().addListener((b,o,n) -> {
			if (o!=null) entryOffsets.put(o, CommonUtil.toFloat(entryOffsetSpinner.getValue()));
			loadEntryDefaults(n);
			// Turn off any enabled buttons
			if (n != OFAEnums.VPVariable.CHART) {
				buyToggle.setSelected(false);
				sellToggle.setSelected(false);
			}
		});

		// Applies manual mode at once to every existing strategy for this account and ticker, not
		// only to later entries.
		stickCheck.selectedProperty().addListener((ch,b,n) -> {
			List<OfaStrategy> strategies = OfaStrategy.getStrategies(getAccountId(), getTicker());
			for (OfaStrategy s : strategies) s.setManualMode(n);
		});

		// Algo controls        
		GridPane algoPanel = gridPane();
		int row = 0;
		algoPanel.addRow(row++, label("LBL_EXECUTION"), execCombo);
		algoPanel.addRow(row++, label("LBL_OFA_PROFIT"), profitCombo);
		algoPanel.addRow(row++, label("LBL_MANAGEMENT"), mgmtCombo);
		algoPanel.addRow(row++, plainLabel(""), stickCheck);

		algoPanel.setAlignment(Pos.CENTER);
		BorderPane algoBox = new BorderPane(algoPanel);

		HBox entryBox = hBox(entryVarSelector, entryOffsetSpinner, longButton, shortButton);
		entryBox.setAlignment(Pos.CENTER);
		entryBox.setPadding(insets(0, 5, 5, 5));
		algoBox.setTop(entryBox);

		// Informational labels
		pnlLabel = plainLabel("LBL_NA");
		pnlLabel.setPadding(insets(1, 2, 1, 5));
		openRiskLabel = plainLabel("LBL_NA");
		openRiskLabel.setPadding(insets(1, 2, 1, 5));
		balanceLabel = plainLabel("LBL_NA");
		balanceLabel.setPadding(insets(1, 2, 1, 5));
		UIUtil.setHalignment(HPos.RIGHT, pnlLabel, openRiskLabel, balanceLabel, accountPanel);

		pnlLabel.textFillProperty().addListener((b,o,n) -> {
			if (UIUtil.darkTheme) return;
			UIUtil.runLater(() -> updatePnlTextColor(
					Positions.getPL(getInstrument3(), accountPanel.getAccount())));
		});

		GridPane infoGrid = gridPane();
		infoGrid.setPadding(insets(5, 10, 5, 10));
		int irow = 0;
		infoGrid.addRow(irow++, plainLabel("LBL_ACCOUNT"), filler(), accountPanel);
		infoGrid.addRow(irow++, plainLabel("LBL_PNL"), filler(), pnlLabel);
		infoGrid.add(new Separator(), 0, irow++, 3, 1);
		infoGrid.addRow(irow++, plainLabel("LBL_OPEN_RISK"), filler(), openRiskLabel);
		infoGrid.add(new Separator(), 0, irow++, 3, 1);
		infoGrid.addRow(irow++, plainLabel("LBL_BALANCE"), filler(), balanceLabel);

		// Stop move stop controls
		stopOffsets.put(OFAEnums.VPVariable.TICKS, -10);
		// TICKS and LSD get fixed offsets of -10 and 1 here, overriding any loaded defaults for
		// them.
		stopOffsets.put(OFAEnums.VPVariable.LSD, 1);

		moveStopVarSelector = new VPVariableMenuButton(this, OFAEnums.VPVariable.stopValues(), AlgoSettings.getDefaultStopMoveVariable());
		stopOffsetSpinner = spinner(CommonUtil.toDouble(stopOffsets.get(moveStopVarSelector.getSelectedVariable()), 1), -999, 999, 1);
		stdDevSpinner = spinner(CommonUtil.toDouble(stopStdDevs.get(moveStopVarSelector.getSelectedVariable()), 1), -999, 999, 1);
		// Pushes the current stop variable, offset and std dev to the open strategies.
		moveStopButton = actionButton("BTN_MOVE_STOP", e -> applyManualStops());
		moveStopButton.setStyle("-fx-padding: 0.5em 1em 0.5em 1em;");

		stopOffsetSpinner.valueProperty().addListener((b,o,n) -> { 
			if (n!=null) stopOffsets.put(moveStopVarSelector.getSelectedVariable(), 
					CommonUtil.toFloat(n)); });

		stdDevSpinner.valueProperty().addListener((b,o,n) -> { 
			if (n!=null) stopStdDevs.put(moveStopVarSelector.getSelectedVariable(), 
					CommonUtil.toFloat(n)); });

		// Same save-then-load as the entry selector. Choosing MANUAL applies at once and locks the
		// stops, which is why the move stop button is then disabled.
		moveStopVarSelector.selectedProperty().addListener((b,o,n) -> {
			if (o!=null) {
				stopOffsets.put(o, CommonUtil.toFloat(stopOffsetSpinner.getValue()));
				stopStdDevs.put(o, CommonUtil.toFloat(stdDevSpinner.getValue()));
			}
			loadStopDefaults(n);
			updateStopControls(n);
			if (n == OFAEnums.VPVariable.MANUAL) applyManualStops();
			refreshButtons();
		});

		// updateStopControls replaces this box's children on each stop variable change.
		offsetBox = hBox(Pos.CENTER, moveStopVarSelector, label("LBL_OFFSET"), stopOffsetSpinner);
		updateStopControls(moveStopVarSelector.getSelectedVariable());

		ScrollPane scrollPanel = scrollPane(vBox(topPanel, algoBox, spacer(10),
				infoGrid, offsetBox, hBox(Pos.CENTER, moveStopButton),
				spacer(5), hBox(Pos.CENTER, label("BTN_SAVE_DEFAULTS", e -> saveDefaults()))));
		scrollPanel.setFitToWidth(true);
		setCenter(scrollPanel);

		refreshButtons();
		setMinWidth(scaled(290));
		setPrefWidth(scaled(290));

		Positions.addListener(positionsRunnable);
		// Added before the bind, so the value set by the bind triggers reloadAccountState.
		instrumentProperty.addListener((b,o,n) -> reloadAccountState());
		instrumentProperty.bind(context.instrumentProperty());
		vpaProperty.bind(context.getSelectedGraph().getSelectedStudyProperty());
		context.selectedGraphProperty().addListener(chartSelectionListener);

		accountPanel.accountProperty().addListener(accountChangeListener);
		// The account may already be set by the bidirectional binding before accountChangeListener
		// exists, so its listeners are attached here.
		if (getAccount()!=null) {
			getAccount().addPropertyChangeListener(accountPropertyListener);
			Positions.addPLListener(getInstrument3(), getAccountId(), plUpdateListener);
		}
		refreshBalance();

		ExecAlgo.getAll().addListener(execAlgosListener);
		OrderTemplate.getTemplates().addListener(profitAlgosListener);
		MgmtAlgo.getAll().addListener(mgmtAlgosListener);	

		// Adds the open risk listener to newly active strategies and removes it from removed ones,
		// then refreshes risk and buttons on the FX thread.
		strategiesListener = change -> {
			change.next();
			if (change.wasAdded()) {
				List<? extends OfaStrategy> list = change.getAddedSubList();
				for (OfaStrategy s : list) s.openRiskProperty().addListener(positionListener);
			}
			for (OfaStrategy s : (List<OfaStrategy>) change.getRemoved()) s.openRiskProperty().removeListener(positionListener);
			UIUtil.runOnFxThread(() -> { refreshOpenRisk();
			refreshButtons();
			});
		};

		// Strategies active before construction never appear in a change event, so they are hooked
		// up directly.
		for (OfaStrategy s : OfaStrategy.getActiveStrategies()) s.openRiskProperty().addListener(positionListener);
		OfaStrategy.getActiveStrategies().addListener(strategiesListener);
		refreshOpenRisk();
	}

	/**
	 * Runs on a background task under the busy flag, which the finally block clears even if a
	 * strategy throws. Each open strategy for this account and ticker has its stop locked only
	 * under MANUAL and receives the variable, std dev and offset as ints.
	 */
	private void applyManualStops() {
		// Move the stops of the open strategies
		Globals.executeTask(() -> { setBusy(true);
		try { List<OfaStrategy> strategies = OfaStrategy.getStrategies(
				getAccountId(), getTicker());
		for (OfaStrategy s : strategies) {
			s.setStopLocked(moveStopVarSelector.getSelectedVariable() 
					== OFAEnums.VPVariable.MANUAL);
			s.setVariable(moveStopVarSelector.getSelectedVariable(), 
					CommonUtil.toInt(stdDevSpinner.getValue()),
					CommonUtil.toInt(stopOffsetSpinner.getValue()));
		}
		} finally {
			setBusy(false);
		}
		});
	}


	/**
	 * Does nothing for null. Missing offsets fall back to 1 and missing algos to the placeholder,
	 * so each combo always shows a value; setting the combos fires their listeners, which write
	 * the same choice back.
	 */
	private void loadEntryDefaults(OFAEnums.VPVariable variable) {
		if (variable==null) return;
		entryOffsetSpinner.getValueFactory().setValue(CommonUtil.toDouble(entryOffsets.get(variable), 1));
		execCombo.setValue(execAlgoDefaults.get(variable)==null ? localize("LBL_SELECT") :
			execAlgoDefaults.get(variable));
		profitCombo.setValue(profitAlgoDefaults.get(variable)==null ? localize("LBL_SELECT") :
			profitAlgoDefaults.get(variable));
		mgmtCombo.setValue(mgmtAlgoDefaults.get(variable)==null ? localize("LBL_SELECT") :
			mgmtAlgoDefaults.get(variable));
	}


	/**
	 * Missing stop offsets fall back to -1 and missing std devs to 1.
	 */
	private void loadStopDefaults(OFAEnums.VPVariable variable) {
		if (variable==null) return;
		stopOffsetSpinner.getValueFactory().setValue(CommonUtil.toDouble(stopOffsets.get(variable), -1));
		stdDevSpinner.getValueFactory().setValue(CommonUtil.toDouble(stopStdDevs.get(variable), 1));
	}


	/**
	 * Saves the selected variables, the stick flag, the per-variable maps converted to names, the
	 * current algo names when set and the panel width; fromJSON reads the same keys.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getNVPs() {
		List nvps = CommonUtil.listOf(
				nvp("entryVar", entryVarSelector.getSelectedVariable()),
				nvp("moveStopVar", moveStopVarSelector.getSelectedVariable()),
				nvp("stickToVariable", stickCheck.isSelected(), false),

				nvp("execAlgoDefaults", AlgoSettings.execAlgoNames(execAlgoDefaults)),
				nvp("profitAlgoDefaults", AlgoSettings.profitAlgoNames(profitAlgoDefaults)),
				nvp("mgmtAlgoDefaults", AlgoSettings.mgmtAlgoNames(mgmtAlgoDefaults)),
				nvp("entryOffsetDefaults", AlgoSettings.offsetsByName(entryOffsets)),
				nvp("stopOffsetDefaults", AlgoSettings.offsetsByName(stopOffsets)),
				nvp("stopStdDevDefaults", AlgoSettings.offsetsByName(stopStdDevs)));
		if (getExecAlgo()!=null) nvps.add(textNvp("exec", getExecAlgo().getName()));
		if (getProfitAlgo()!=null) nvps.add(textNvp("profit", getProfitAlgo().getName()));
		if (getMgmtAlgo()!=null) nvps.add(textNvp("mgmt", getMgmtAlgo().getName()));
		nvps.add(nvp("width", getWidth()));
		return nvps;
	}


	/**
	 * Selectors are set first, which fires their listeners against the old maps. The maps are then
	 * replaced from JSON and the controls reloaded at the end so they show the restored values. An
	 * unknown entryVar or moveStopVar name makes valueOf throw IllegalArgumentException.
	 */
	@Override
	public void fromJSON(JSONObject o) {
		if (o.has("entryVar")) {
			String name = o.str("entryVar");
			entryVarSelector.setSelectedVariable(OFAEnums.VPVariable.valueOf(name));    			
		}

		if (o.has("moveStopVar")) {
			String name = o.str("moveStopVar");
			moveStopVarSelector.setSelectedVariable(OFAEnums.VPVariable.valueOf(name));    			
		}

		stickCheck.setSelected(o.is("stickToVariable", false));

		if (o.has("exec")) { 
			String name = o.str("exec");
			execCombo.setValue(ExecAlgo.findByName(name));
		}

		if (o.has("profit")) { 
			String name = o.str("profit");
			profitCombo.setValue(OrderTemplate.findByName(name));
		}
		if (o.has("mgmt")) { 
			String name = o.str("mgmt");
			mgmtCombo.setValue(MgmtAlgo.findByName(name));
		}

		// Zero or negative widths are ignored.
		if (o.has("width")) { 
			double w = o.getDouble("width");
			if (w>0) setPrefWidth(w);
		}

		entryOffsets = AlgoSettings.readOffsets(o.obj("entryOffsetDefaults"));
		stopOffsets = AlgoSettings.readOffsets(o.obj("stopOffsetDefaults"));
		stopStdDevs = AlgoSettings.readOffsets(o.obj("stopStdDevDefaults"));

		JSONObject json = o.obj("execAlgoDefaults");
		// Keys that do not map to a variable and blank names are skipped; entries for other
		// variables stay as they were.
		if (json!=null) for (String key : json.keySet()) {
			OFAEnums.VPVariable var = OFAEnums.VPVariable.read(key);
			if (var!=null && !CommonUtil.isBlank(json.str(key))) 
				execAlgoDefaults.put(var, ExecAlgo.findByName(json.str(key)));
		}
		json = o.obj("profitAlgoDefaults");
		if (json!=null) for (String key : json.keySet()) {
			OFAEnums.VPVariable var = OFAEnums.VPVariable.read(key);
			if (var!=null && !CommonUtil.isBlank(json.str(key))) 
				profitAlgoDefaults.put(var, OrderTemplate.findByName(json.str(key)));
		}
		json = o.obj("mgmtAlgoDefaults");
		if (json!=null) for (String key : json.keySet()) {
			OFAEnums.VPVariable var = OFAEnums.VPVariable.read(key);
			if (var!=null && !CommonUtil.isBlank(json.str(key))) 
				mgmtAlgoDefaults.put(var, MgmtAlgo.findByName(json.str(key)));
		}

		loadEntryDefaults(entryVarSelector.getSelectedVariable());
		loadStopDefaults(moveStopVarSelector.getSelectedVariable());
	}

	/**
	 * Calling it again does nothing. It removes each listener the constructor added to the chart,
	 * accounts, positions and shared lists.
	 */
	@Override
	public void destroy() {
		if (destroyed) return;
		destroyed = true;

		accountPanel.accountProperty().removeListener(accountChangeListener);
		Positions.removePLListener(plUpdateListener);
		if (getAccount()!=null) getAccount().removePropertyChangeListener(accountPropertyListener);

		if (chartContext!=null) {
			accountPanel.accountProperty().unbindBidirectional(chartContext.accountProperty());
			chartContext.selectedGraphProperty().removeListener(chartSelectionListener);
			chartContext.toolProperty().removeListener(toolChangeListener);
		}

		ExecAlgo.getAll().removeListener(execAlgosListener);
		OrderTemplate.getTemplates().removeListener(profitAlgosListener);
		MgmtAlgo.getAll().removeListener(mgmtAlgosListener);

		accountPanel.destroy();
		Positions.removeListener(positionsRunnable);
		OfaStrategy.getActiveStrategies().removeListener(strategiesListener);
		for (OfaStrategy s : OfaStrategy.getActiveStrategies()) s.openRiskProperty().removeListener(positionListener);
		UIUtil.cleanup(this);
	}

	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	public Ticker getTicker() {
		return chartContext.getTicker();
	}

	private Account getAccount() {
		return accountPanel.getAccount();
	}

	/**
	 * Null when no account is selected.
	 */
	public String getAccountId() {
		return accountPanel.getAccount()==null ? null : 
			accountPanel.getAccount().getAccountID();
	}


	public ObjectProperty<VolumeProfileStudy2> vpaProperty() {
		return vpaProperty;
	}


	public ChartPanel getChartContext() {
		return chartContext;
	}


	/**
	 * MANUAL shows only the selector; USD and LSD add the std dev and offset spinners; every other
	 * variable shows just the offset.
	 */
	private void updateStopControls(OFAEnums.VPVariable variable) {
		if (variable == OFAEnums.VPVariable.MANUAL) {
			offsetBox.getChildren().setAll(moveStopVarSelector);

		} else if(CommonUtil.equalsAny(variable,
				OFAEnums.VPVariable.USD, OFAEnums.VPVariable.LSD)) {
			offsetBox.getChildren().setAll(moveStopVarSelector, label("LBL_STD_DEV"),
					stdDevSpinner, label("LBL_OFFSET"), stopOffsetSpinner);

		} else {
			offsetBox.getChildren().setAll(moveStopVarSelector, 
					label("LBL_OFFSET"), stopOffsetSpinner);
		}
	}


	/**
	 * Copies the panel's state into the shared AlgoSettings maps; putAll merges, so keys absent
	 * here keep their previous values.
	 */
	private void saveDefaults() {
		AlgoSettings.setDefaultEntryVariable(entryVarSelector.getSelectedVariable());
		AlgoSettings.setDefaultStopMoveVariable(moveStopVarSelector.getSelectedVariable());
		AlgoSettings.getExecAlgoDefaults().putAll(execAlgoDefaults);
		AlgoSettings.getProfitAlgoDefaults().putAll(profitAlgoDefaults);
		AlgoSettings.getMgmtAlgoDefaults().putAll(mgmtAlgoDefaults);
		AlgoSettings.getEntryOffsetDefaults().putAll(entryOffsets);
		AlgoSettings.getStopOffsetDefaults().putAll(stopOffsets);
		AlgoSettings.getStopStdDevDefaults().putAll(stopStdDevs);
		AlgoSettings.setStickToVariable(stickCheck.isSelected());
	}


	/** Submit a manual entry */
	public void submitManualEntry(boolean long_, float size) {
		// Built without an entry variable, but it goes through the same validation and submission
		// as button entries.
		OfaStrategy strategy = new OfaStrategy(this, getExecAlgo(),
				getProfitAlgo(), getMgmtAlgo(), size, long_, stickCheck.isSelected());
		submitOrder(strategy);
	}

	/** An entry at the price clicked on the chart with the OFA buy or sell tool */
	public void setOrderFlow(boolean buy, float price) {
		submitManualEntry(buy, price);
	}

	// Submit an entry order at the selected volume profile variable and offset
	private void submitEntry(boolean long_) {
		// The offset is passed as an int, and the entry is based on the selected variable.
		OfaStrategy strategy = new OfaStrategy(this, getExecAlgo(), 
				getProfitAlgo(), getMgmtAlgo(), entryVarSelector.getSelectedVariable(), 
				CommonUtil.toInt(entryOffsetSpinner.getValue()), long_, 
				stickCheck.isSelected());

		submitOrder(strategy);
	}


	/**
	 * On failed validation the strategy is destroyed and nothing is sent. Under MANUAL stop mode
	 * the stop is locked before submission. Submission runs on a background task; exceptions are
	 * printed and shown in an error dialog, not rethrown.
	 */
	private void submitOrder(OfaStrategy strategy) {
		if (!validateStrategy(strategy)) {
			strategy.destroy();
			return;
		}
		if (moveStopVarSelector.getSelectedVariable()== OFAEnums.VPVariable.MANUAL)
			strategy.setStopLocked(true);

		Globals.executeTask(() -> { try { strategy.submitEntry(); } 
		catch (Exception e) { e.printStackTrace();
		showError("TITLE_E_EXEC_OFA_STRATEGY", e.getMessage()); }}); 
	}


	/**
	 * With a null strategy only the study and exec algo are checked, which is how the toggles
	 * validate before a chart click. For a strategy, the entry-stop distance is checked against
	 * the exec algo's limits. Example: a max of 8 ticks at tick size 0.25 gives 2.0; entry 100 and
	 * stop 97.5 differ by 2.5, so it is rejected.
	 */
	private boolean validateStrategy(OfaStrategy strategy) {
		if (vpaProperty.get()==null) {
			showAlert("TITLE_CHOOSE_VPA", "MSG_CHOOSE_VPA");
			return false;
		}
		ExecAlgo exec = getExecAlgo();
		if (exec==null) {
			showAlert("TITLE_CHOOSE_EXEC_ALGO", "MSG_CHOOSE_EXEC_ALGO");
			return false;
		}
		if (strategy==null) return true;

		MWInstrument inst = getInstrument3();
		if (exec.isMaxStopEnabled()) {
			float tickSize = (float)getTicker().getTickSize();
			float entry = strategy.getEntryPrice();
			float stop = strategy.getStopPrice();
			float maxStop = inst.round(exec.getMaxStopTicks() * tickSize);
			if (Math.abs(entry-stop)>maxStop) {
				showAlert("TITLE_MAX_STOP_EXCEEDED", "MSG_MAX_STOP_EXCEEDED");
				return false;
			}
		}
		// A minimum of zero or less skips this check. Example: a min of 4 ticks at 0.25 gives 1.0,
		// so a 0.5 distance is rejected.
		if (exec.getMinStopTicks()>0) {
			float tickSize = (float)inst.getMinTick();
			float entry = strategy.getEntryPrice();
			float stop = strategy.getStopPrice();
			float minStop = inst.round(exec.getMinStopTicks() * tickSize);
			if (Math.abs(entry-stop)<minStop) {
				showAlert("TITLE_MIN_STOP_EXCEEDED", "MSG_MIN_STOP_EXCEEDED");
				return false;
			}
		}
		return true;
	}


	/**
	 * Null when no instrument is bound; otherwise the instrument variant for the selected account.
	 */
	private MWInstrument getInstrument3() {
		MWInstrument inst = instrumentProperty.get();
		if (inst==null) return inst;
		return inst.getAcctInstrument(getAccount());
	}


	/**
	 * Every control here is disabled while the panel is disabled. Flatten needs a nonzero
	 * position; move stop needs at least one strategy and a non-MANUAL stop variable; long, short
	 * and the entry offset are off for CHART, where the chart tool makes entries.
	 */
	@Override
	public void refreshButtons() {
		float pos = Positions.getPosition(getInstrument3(), accountPanel.getAccount());
		flattenButton.setDisable(isDisable() || pos==0);
		moveStopButton.setDisable(isDisable() || CommonUtil.isEmpty(
				OfaStrategy.getStrategies(getAccountId(), getTicker())) ||
				moveStopVarSelector.getSelectedVariable() == OFAEnums.VPVariable.MANUAL);
		longButton.setDisable(isDisable() || entryVarSelector.getSelectedVariable()==OFAEnums.VPVariable.CHART);
		shortButton.setDisable(isDisable() || entryVarSelector.getSelectedVariable()==OFAEnums.VPVariable.CHART);
		entryOffsetSpinner.setDisable(isDisable() || entryVarSelector.getSelectedVariable()==OFAEnums.VPVariable.CHART);
	}


	/**
	 * Null while the placeholder is chosen.
	 */
	private ExecAlgo getExecAlgo() {
		return execCombo.getValue() instanceof ExecAlgo ? 
				(ExecAlgo) execCombo.getValue() : null;
	}


	private OrderTemplate getProfitAlgo() {
		return profitCombo.getValue() instanceof OrderTemplate ? 
				(OrderTemplate) profitCombo.getValue() : null;
	}


	private MgmtAlgo getMgmtAlgo() {
		return mgmtCombo.getValue() instanceof MgmtAlgo ? 
				(MgmtAlgo) mgmtCombo.getValue() : null;
	}


	/**
	 * Runs on the FX thread. Prepends the placeholder if the list lacks it, replaces the items and
	 * keeps the previous value only when it is still listed, else the placeholder. An unchanged
	 * value is reselected through the selection model instead of set again.
	 */
	private void populateCombo(ComboBox combo, List items) {
		UIUtil.runOnFxThread(() -> {
			Object cur = combo.getValue();
			List all = items;
			if (!items.contains(localize("LBL_SELECT"))) {
				List<Object> list = CommonUtil.listOf(localize("LBL_SELECT"));
				list.addAll(items);
				all = list;
			}
			combo.getItems().setAll(all);
			if (!combo.getItems().contains(cur)) cur=localize("LBL_SELECT");
			if (cur==combo.getValue())
				combo.getSelectionModel().select(cur);
			else combo.setValue(cur);
		});
	}


	/**
	 * Prefers cashBalance and falls back to balance when that formats blank; shows N/A with no
	 * account.
	 */
	private void refreshBalance() {
		Account a = getAccount();
		if (a==null) balanceLabel.setText(localize("LBL_NA"));
		else {
			String text = a.format("cashBalance");
			if (CommonUtil.isBlank(text)) text = a.format("balance");
			balanceLabel.setText(text);
		}
	}


	/**
	 * A total risk of zero shows N/A instead of a number.
	 */
	private void refreshOpenRisk() {
		double openRisk = OfaStrategy.totalOpenRisk(getAccountId());
		openRiskLabel.setText(openRisk==0 ? localize("LBL_NA") : 
			BarAggregator.format(openRisk));
	}


	private void refreshPnl() {
		updatePnl(Positions.getPL(getInstrument3(), getAccount()));
	}


	/**
	 * Light theme only: black text when P&L is zero, white otherwise.
	 */
	private void updatePnlTextColor(double pl) {
		if (UIUtil.darkTheme) return;
		pnlLabel.setTextFill(pl == 0 ? Color.BLACK : Color.WHITE);
	}


	/**
	 * With an open position the given P&L is shown; when flat, realized P&L replaces it. The
	 * background is cleared at zero and styled negative or positive by sign. Example: flat with
	 * realized -50 shows -50 on the negative background, and flat with zero shows N/A.
	 */
	private void updatePnl(double pl) {
		if (destroyed) return;
		MWInstrument inst = getInstrument3();
		Account account = getAccount();
		String text = localize("LBL_NA");
		if (inst==null || account==null) {
			pnlLabel.setBackground(null);
			pnlLabel.setText(text);
			updatePnlTextColor(0);
			return;
		}

		float pos = Positions.getPosition(inst, account);

		double realizedPL = pl;
		if (pos==0f) realizedPL = Positions.getRealizedPL(inst, account);
		if (realizedPL==0) pnlLabel.setBackground(null);
		else if (realizedPL < 0) setNegativeBackground(pnlLabel);
		else setPositiveBackground(pnlLabel);

		pnlLabel.setText(pos==0f && realizedPL==0 ? text : 
			BarAggregator.format(realizedPL));
		updatePnlTextColor(pl);                		
	}


	/**
	 * Drops the P&L registration for the previous account or instrument, then adds one only when
	 * both exist. The refreshes are wrapped in runOnFxThread so callers need not be on the FX
	 * thread.
	 */
	private void reloadAccountState() {
		Positions.removePLListener(plUpdateListener);
		Account account = getAccount();
		MWInstrument inst = getInstrument3();
		if (account != null && inst != null)
			Positions.addPLListener(inst, account.getAccountID(), plUpdateListener);

		UIUtil.runOnFxThread(() -> {
			refreshPnl();
			refreshBalance();
			refreshOpenRisk();
			refreshButtons();
		});
	}
}
