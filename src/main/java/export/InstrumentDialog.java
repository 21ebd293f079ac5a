/*
 * Runs a modal, tabbed editor for an instrument's settings. The constructor builds every control
 * from the given instrument or from app-wide defaults, and applyChanges copies the control values
 * back onto the instrument. Whenever the type combo changes, rebuildGrids refills the General and
 * Advanced grids and populateSources refills the four source combos, so the rows shown depend on
 * the instrument type. updateEnabledState gates the action button on validateInput and enables the
 * service-table and commission controls. On save, applyChanges may move stored analyses to a new
 * directory, rewrite the per-service symbol map and resubscribe the live ticker to changed
 * services, then creates or updates the instrument inside an update bracket.
 */
package export;

import com.melsanex.platform.databean.Columns$SymbolInfo;
import com.melsanex.platform.common.Enums$BarSizeMethod;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$ServiceType;

import static com.melsanex.common.CommonUtil.*;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.BarBuildSettings;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.IndustryGroup;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Sector;
import com.melsanex.platform.databean.SymbolInfo;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import app.accounts.InstrumentSettingsDialog;
import app.drawing.AnalysisCache;
import app.ui.BaseDialog;
import app.ui.InstrumentPicker;
import app.ui.RollSettingsPanel;
import app.ui.TimeZoneSelector;
import quotes.SearchSource;
import quotes.SymbolSearchDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Spinner;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.controlsfx.control.TimePicker;

/**
 * Modal dialog that creates a new instrument when constructed with null, or edits the given one in
 * place. All field values are written back only in applyChanges, which runs when the action
 * button is pressed.
 */
public class InstrumentDialog extends BaseDialog {

  /**
   * Edit controls, each filled in the constructor and read back in applyChanges. Several appear in
   * a grid only for certain instrument types, but all of them always exist, so applyChanges can
   * read them whatever the type.
   */
  private TextField symbol, symbolData, symbolDisplay, title, symbolDir, altCommonSymbol, underlying;
  private ComboBox type, optionType, sector, industryGroup, currency;
  private Spinner contractValue, contractSize, pointValue;
  private CheckBox localDataOnly, supportsExtendedData, showExtendedData, backFillEnabled, useDefaultCommission;
  private CheckBox useContinuousData, useContinuousIntraday;
  private Spinner baseCost, unitCost, unitSize;
  /**
   * The source combo holds only ConnectionIDs. The other three put a prompt string first, and
   * applyChanges skips that string.
   */
  private ComboBox source, realTimeSource, historicalSource, newsSource;

  private DatePicker expiryDate;
  private TextArea description;
  private InstrumentPicker historicalInstrument;
  private CheckBox historicalEnabled;
  private ExchangeSelector exchange;
  private TradingHoursCombo tradingHours;
  private TextField minTick, pointSize, strikePrice, plDivisor;
  private TextField priceMagnifier, displayMultiplier, displayMask, notes;
  private RollSettingsPanel rollSettings;

  /**
   * Working copy of the bar-building settings that the Intraday tab controls edit. It is handed to
   * the instrument only when Use Defaults is cleared at save time.
   */
  private BarBuildSettings barBuildSettings;
  private CheckBox useDefaults;
  private ComboBox barSizeMethod;
  private TimeZoneSelector timeZone;
  private TimePicker startTime;

  private Button addButton, editButton, removeButton;
  private TableView serviceTable;

  /**
   * The instrument being edited. For a new one it stays null until applyChanges constructs it, and
   * after a save it holds the instance returned by MWInstrument.create.
   */
  private MWInstrument inst;
  /**
   * Re-entrancy guard for the sector and industry-group listeners, because each of them sets the
   * other combo's value.
   */
  private boolean updatingIndustry = false;
  /**
   * Created once, at field initialisation, so that rebuildGrids can clear and refill the same
   * panes that the General and Advanced tabs hold.
   */
  private GridPane generalGrid = createGrid();
  private GridPane advancedGrid = createGrid();

  public InstrumentDialog(MWInstrument inst) {
    super(null, true);
    setTitle(inst == null ? translate("TITLE_DEFINE_INSTRUMENT_INFO") : translate("TITLE_EDIT_INSTRUMENT_INFO", inst.getSymbolDisplay()));
    setIcon(inst == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    // Editing always shows the edit text. For a new instrument, the text depends on which service
    // setup ServiceManager reports.
    if (inst != null)
      setMessage("MSG_EDIT_INSTRUMENT_INFO", 550);
    else if (ServiceManager.isCaltarex())
      setMessage("MSG_CREATE_CALTAREX_INSTR", 550);
    else if (ServiceManager.isTda())
      setMessage("MSG_DEFINE_INSTRUMENT_INFO_TDA", 550);
    else
      setMessage("MSG_DEFINE_INSTRUMENT_INFO", 550);

    this.inst = inst;
    // The dialog closes only when applyChanges returns true. A duplicate exchange key returns
    // false, which keeps the dialog open so the user can correct it.
    addButtons(createActionButton(true, event -> {
      if (applyChanges())
        closeDialog(false);
    }));
    // Order presets are offered only for an existing instrument that ServiceManager reports as
    // having them.
    if (inst != null && ServiceManager.hasOrderPresets(inst))
      addButton(createButton("LBL_ORDER_PRESETS", event -> new InstrumentSettingsDialog(inst).show()));
    if (inst != null)
      addButton(createButton("BTN_DELETE", event -> {
        // Delete passes the instrument's live ticker to GlobalActions, and the dialog closes only
        // if that call reports success.
        List<LiveTicker> list = CommonUtil.list(LiveTicker.get(this.inst));
        if (GlobalActions.deleteTickers(this, list))
          closeDialog(false);
      }));
    addButtons(createDefaultButtons());

    // The symbol is read-only when editing. applyChanges reads this field only to construct a new
    // instrument, so for an existing one it is display only.
    symbol = createTextField(inst == null ? "" : inst.getSymbol(), 180, true);
    symbol.setEditable(inst == null);

    underlying = createTextField(inst == null ? "" : inst.getUnderlying(), 180, false);
    // applyChanges writes the underlying only when it is non-blank, so clearing this field keeps
    // the stored value.
    underlying.setEditable(inst == null || ServiceManager.allowsUnderlyingEdit());

    symbolData = createTextField(inst == null ? "" : CommonUtil.nullToEmpty(inst.getSymbolData()), 180, false);
    historicalInstrument = createInstrumentPicker(inst == null ? null : inst.getHistoricalInstrument());
    historicalEnabled = createCheckBox("LBL_ENABLED", inst != null && inst.getHistoricalInstrument() != null);
    historicalEnabled.setOnAction(event -> historicalInstrument.setDisable(!historicalEnabled.isSelected()));
    // setOnAction fires only on user clicks, so the picker's initial disabled state is synced here
    // once.
    historicalInstrument.setDisable(!historicalEnabled.isSelected());
    notes = createTextField(inst == null ? "" : CommonUtil.nullToEmpty(inst.getNotes()), 400, false);
    description = createTextArea(inst == null ? "" : inst.getDescription(), 400, 100, false);

    // Type choices are the service-supported types, plus INDICATOR if it is absent, minus both
    // custom types. A new instrument starts as STOCK.
    List<Object> l = new ArrayList<>();
    Enums$InstrumentType[] typesL = ServiceManager.getInstrumentTypes();
    for (Enums$InstrumentType i : typesL) {
      l.add(i);
    }
    if (!l.contains(Enums$InstrumentType.INDICATOR))
      l.add(Enums$InstrumentType.INDICATOR);
    l.remove(Enums$InstrumentType.CUSTOM);
    l.remove(Enums$InstrumentType.CUSTOM_CONTINUOUS);
    type = createComboBox(l.toArray(), inst == null ? Enums$InstrumentType.STOCK : inst.getType());
    // A type change refills the source combos for the new type and rebuilds both grids, because
    // the rows shown depend on the type.
    type.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
      populateSources(((Enums$InstrumentType) newValue));
      rebuildGrids();
      symbolDisplay.requestFocus();
    });

    // With no option type set, the combo holds a prompt string instead of an OptionType.
    // validateInput requires an actual OptionType, so the prompt text does not count as set.
    optionType = createComboBox(Enums$OptionType.values(), inst == null || inst.getOptionType() == null ? translate("LBL_SELECT_TYPE") : inst.getOptionType());
    // A new instrument starts with a strike of 0, which validateInput rejects for option types
    // until a nonzero strike is entered.
    strikePrice = createNumberField(inst == null ? 0 : roundValue(inst.getStrikePrice()), false);

    symbolDisplay = createTextField(inst == null ? "" : inst.getSymbolDisplay(), 180, false);
    symbolDir = new TextField();
    if (inst != null) {
      // A blank symbol directory falls back to the instrument key. applyChanges treats the key,
      // or the default directory, as "no override" and stores null for it.
      String symbolDir = inst.getSymbolDir();
      if (isBlank(symbolDir))
        symbolDir = inst.getKey();
      this.symbolDir.setText(symbolDir);
    }
    // Applied after the text is set; for an existing instrument the prompt shows the default
    // directory.
    setupSymbolDirField(symbolDir);

    altCommonSymbol = new TextField();
    if (inst != null) {
      altCommonSymbol.setText(nullToEmpty(inst.getAltCommonSymbol()));
      altCommonSymbol.setPromptText(inst.getCommonSymbol());
    }
    setupAltCommonField(altCommonSymbol);
    title = createTextField(inst == null ? "" : inst.getTitle(), 250, false);
    expiryDate = createDatePicker(inst == null ? null : inst.getExpiryLocalDate());
    // Exchange and trading hours start empty for a new instrument.
    exchange = new ExchangeSelector(inst == null ? null : Exchange.get(inst.getExchange()));
    tradingHours = new TradingHoursCombo(inst == null ? null : inst.getTradingHours());
    // Changing the trading hours of an existing instrument shows the clear-data warning. For a new
    // instrument, or when the pick matches the stored hours, nothing is shown.
    tradingHours.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
      if (this.inst != null && !equal((TradingHours) newValue, this.inst.getTradingHours()))
        showWarning("TITLE_TH_CLEAR_DATA", "MSG_TH_CLEAR_DATA");
    });

    // New instruments default to USD and to a 0.01 min tick and point size. validateInput requires
    // both tick fields to parse above zero.
    currency = createComboBox(Currency.getAllSymbols(), inst == null ? "USD" : inst.getCurrency());
    minTick = createPriceField(inst == null ? "0.01" : inst.getMinTickAsString(), true);
    pointSize = createPriceField(inst == null ? "0.01" : inst.getPointSizeAsString(), true);
    plDivisor = createPriceField(inst == null ? 1 : inst.getPLDivisor(), true);
    priceMagnifier = createNumberField(inst == null ? 1 : inst.getPriceMagnifier(), true);
    // The spinner ranges bound what applyChanges can store: contract size 0 to 99999999 in steps
    // of 1, contract value 1 to 999999999, and point value 0 to 999999999 in steps of 0.01.
    contractSize = createIntSpinner(inst == null ? 0 : inst.getContractSize(), 0, 99999999, 1);

    contractValue = createDoubleSpinner(inst == null ? 1 : inst.getContractValue(), 1, 999999999, 1);
    contractValue.setPrefWidth(UIUtil.scale(110));

    pointValue = createDoubleSpinner(inst == null ? 0 : inst.getPointValue(), 0, 999999999, .01);
    pointValue.setPrefWidth(UIUtil.scale(110));

    displayMultiplier = createNumberField(inst == null ? 1 : inst.getDisplayMultiplier(), true);
    displayMask = createTextField(inst == null ? "" : inst.getDisplayMask(), 100, false);
    localDataOnly = createCheckBox("LBL_LOCAL_DATA_ONLY", inst == null ? false : inst.isLocalDataOnly());
    // A new instrument starts with extended data supported. For an existing one the service's
    // answer is the default, but an explicit FALSE on the instrument wins. applyChanges writes
    // this box back only where ServiceManager reports support.
    supportsExtendedData = createCheckBox("LBL_SUPPORTS_EXTENDED_DATA", true);
    if (inst != null) {
      boolean extendedDefault = ServiceManager.supportsExtendedData(this.inst);
      if (inst.supportsExtendedData() == Boolean.FALSE)
        extendedDefault = false;
      supportsExtendedData.setSelected(extendedDefault);
    }

    // A new instrument takes the app-wide extended-hours setting; an existing one shows its own
    // value.
    showExtendedData = createCheckBox("LBL_SHOW_EXTENDED_DATA", inst == null ? AppSettings.getDataSettings().isExtendedData() : inst.isShowExtendedData());
    // These flags record whether the user touched the checkbox. applyChanges writes the value
    // only in that case, so an untouched instrument keeps inheriting the app-wide default.
    showExtendedData.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> showExtendedChanged = true);

    // A new instrument takes the app-wide backfill setting; the change flag below works the same
    // way as the one for extended data.
    backFillEnabled = createCheckBox("LBL_BACK_FILL_ENABLED", inst == null ? AppSettings.getTradingSettings().isBackfillEnabled() : inst.isBackFillEnabled());
    backFillEnabled.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> backFillChanged = true);

    // Both continuous-data boxes default to on for new instruments, and every toggle shows the
    // clear-data warning. applyChanges saves each box only when the matching supports method
    // returns true.
    useContinuousData = createCheckBox("LBL_USE_IB_CONTINUOUS_DATA", inst == null ? true : inst.isUseContinuousData());
    useContinuousData.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> showWarning("TITLE_TH_CLEAR_DATA", "MSG_TH_CLEAR_DATA"));
    useContinuousIntraday = createCheckBox("LBL_USE_CONTINUOUS_INTRADAY", inst == null ? true : inst.isUseContinuousIntraday());
    useContinuousIntraday.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> showWarning("TITLE_TH_CLEAR_DATA", "MSG_TH_CLEAR_DATA"));


    // The panel receives the stored roll settings, or null, together with the app default for this
    // instrument, which serves as the fallback.
    rollSettings = new RollSettingsPanel(inst == null ? null : inst.getRollSettings(), AppSettings.getDefaultRollSettings(inst), true);
    rollSettings.setInstrument(inst);

    // The four combos stay empty until populateSources runs at the end of the constructor.
    source = createSourceCombo();
    realTimeSource = createSourceCombo();
    historicalSource = createSourceCombo();
    newsSource = createSourceCombo();

    // Add opens SymbolInfoDialog limited to service types that are neither in the table yet nor
    // owned by the selected source, and appends the result unless the dialog is cancelled or
    // returns null. When no types are left, it does nothing.
    addButton = createButton("BTN_ADD", event -> {
      if (isEmpty(availableServiceTypes()))
        return;
      SymbolInfoDialog d = new SymbolInfoDialog(this, availableServiceTypes(), this.inst, null);
      d.showAndWait();
      if (!d.isCancelled()) {
        SymbolInfo si = d.getResult();
        if (si != null)
          serviceTable.getItems().add(si);
      }
      updateEnabledState();
    });
    // Edit replaces the row at the selected index with the dialog's result. A cancelled dialog or
    // a null result leaves the row unchanged.
    editButton = createButton("BTN_EDIT", event -> {
      SymbolInfo si = (SymbolInfo) serviceTable.getSelectionModel().getSelectedItem();
      if (si == null)
        return;
      SymbolInfoDialog d = new SymbolInfoDialog(this, availableServiceTypes(), this.inst, si);
      d.showAndWait();
      if (!d.isCancelled()) {
        si = d.getResult();
        if (si != null)
          serviceTable.getItems().set(serviceTable.getSelectionModel().getSelectedIndex(), si);
      }
      updateEnabledState();
    });
    // Remove deletes every selected row, then refreshes the buttons, since freed service types may
    // re-enable Add.
    removeButton = createButton("BTN_REMOVE", event -> {
      ObservableList<SymbolInfo> sel = serviceTable.getSelectionModel().getSelectedItems();
      if (isEmpty(sel))
        return;
      serviceTable.getItems().removeAll(sel);
      updateEnabledState();
    });
    // Columns come from the SymbolInfo column set. Selection changes re-run updateEnabledState so
    // that Edit and Remove follow the selection.
    serviceTable = new TableView();
    new TableConfig<>(Columns$SymbolInfo.ALL).configure(serviceTable);
    serviceTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener<SymbolInfo>) (observable, oldValue, newValue) -> updateEnabledState());
    // A copy of the values is shown. The instrument's map is only rewritten in applyChanges when
    // the table contents differ from it.
    if (inst != null)
      serviceTable.getItems().setAll(inst.getServiceMap().values());
    serviceTable.setPrefHeight(scale(200));
    serviceTable.setPrefWidth(scale(550));
    // A click on the table fires the Edit button, so it goes through the same null-selection
    // check.
    addClickHandler(serviceTable, event -> editButton.fire());
    addNode(serviceTable);

    // Connections tab: four source rows, then the table section.
    int row = 0;
    GridPane connGrid = createGrid();
    connGrid.addRow(row++, createLabel("LBL_SOURCE"), source);
    connGrid.addRow(row++, createLabel("LBL_REALTIME_SOURCE"), realTimeSource);
    connGrid.addRow(row++, createLabel("LBL_HISTORICAL_SOURCE"), historicalSource);
    connGrid.addRow(row++, createLabel("LBL_NEWS_SOURCE"), newsSource);

    BorderPane pane = new BorderPane();
    BorderPane.setMargin(serviceTable, createInsets(5, 0, 0, 0));
    pane.setTop(createRow(addButton, editButton, removeButton));
    pane.setCenter(serviceTable);
    // The button row and the table span three columns beneath the four source rows, at row 4.
    connGrid.add(pane, 0, row, 3, 1);

    // A new instrument uses the default commission. While that box is checked, updateEnabledState
    // disables the three cost spinners.
    useDefaultCommission = createCheckBox("LBL_USE_DEFAULT_COMMISSION", inst == null ? true : inst.isUseDefaultCommission());
    baseCost = createDoubleSpinner(inst == null ? 0 : inst.getBaseCost(), 0, 9999.99, .01);
    unitCost = createDoubleSpinner(inst == null ? 0 : inst.getUnitCost(), 0, 9999.99, .01);
    // Unit size has a minimum of 1, unlike the two cost spinners, whose minimum is 0.
    unitSize = createIntSpinner(inst == null ? 0 : inst.getUnitSize(), 1, 99999, 1);

    row = 0;
    GridPane costGrid = createGrid();
    costGrid.addRow(row++, createLabel("LBL_BASE_COST"), baseCost);
    costGrid.addRow(row++, createLabel("LBL_UNIT_COST"), unitCost);
    costGrid.addRow(row++, createLabel("LBL_UNIT_SIZE"), unitSize);
    costGrid.add(useDefaultCommission, 1, row++);

    // Index 0 of both lists is a prompt string. applyChanges stores null for any value that is not
    // a Sector or an IndustryGroup.
    List l2 = list(translate("LBL_CHOOSE_SECTOR"));
    l2.addAll(Sector.getAll());
    sector = createComboBox(l2);

    List l3 = list(translate("LBL_CHOOSE_INDUSTRY_GROUP"));
    l3.addAll(IndustryGroup.getAll());
    industryGroup = createComboBox(l3);
    // The industry value is set before either listener exists. It survives until the sector
    // assignment at the end of this block filters the list.
    industryGroup.setValue(inst == null || inst.getIndustryGroup() == null ? translate("LBL_CHOOSE_INDUSTRY_GROUP") : inst.getIndustryGroup());

    // Picking a sector narrows the industry list to that sector's groups, or to all groups for the
    // prompt, and keeps the previous group only if it is still listed. Example: with group G
    // chosen under sector A, picking sector B, which lacks G, resets the industry combo to its
    // prompt. The guard stops the industry listener from setting the sector back.
    sector.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
      if (updatingIndustry)
        return;
      updatingIndustry = true;
      try {
        Sector newSector = (newValue == null || !(newValue instanceof Sector) ? null : (Sector) newValue);

        List ig = list(translate("LBL_CHOOSE_INDUSTRY_GROUP"));
        List<IndustryGroup> igs = (newSector == null ? IndustryGroup.getAll() : IndustryGroup.getBySector(newSector.getId()));
        ig.addAll(igs);

        Object prev = industryGroup.getValue();
        industryGroup.getItems().setAll(ig);
        industryGroup.setValue(ig.contains(prev) ? prev : translate("LBL_CHOOSE_INDUSTRY_GROUP"));
      }
      finally {
        updatingIndustry = false;
      }
    });
    // Picking a group sets the sector to that group's sector, or to the prompt for the prompt
    // entry. The guard stops the sector listener from refiltering the industry list in response.
    industryGroup.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
      if (updatingIndustry)
        return;
      updatingIndustry = true;
      try {
        IndustryGroup newIndustryGroup = (newValue == null || !(newValue instanceof IndustryGroup) ? null : (IndustryGroup) newValue);
        sector.setValue(newIndustryGroup == null ? translate("LBL_CHOOSE_SECTOR") : newIndustryGroup.getSector());
      }
      finally {
        updatingIndustry = false;
      }
    });
    // Setting the sector last triggers the sector listener once, so the industry list starts out
    // filtered to the stored sector.
    sector.setValue(inst == null || inst.getSector() == null ? translate("LBL_CHOOSE_SECTOR") : inst.getSector());

    // setup trade intraday tab (e.g. how bars should be built)
    BarBuildSettings tmp = (inst == null ? null : inst.getBarBuildSettings());
    // Falls back to the app trading defaults for a new instrument, otherwise to what the
    // instrument resolves to. The clone lets the controls edit freely without touching the
    // original before a save.
    if (tmp == null)
      tmp = (inst == null ? AppSettings.getTradingSettings().getBarBuildSettings() : inst.resolveBarBuildSettings());
    this.barBuildSettings = (BarBuildSettings) tmp.clone();
    // Use Defaults is checked when there is no instrument-specific setting. In that case
    // applyChanges stores null.
    useDefaults = createCheckBox("LBL_USE_DEFAULTS", inst == null || inst.getBarBuildSettings() == null);
    // These controls are created against the copy by property name, and applyChanges validates
    // them before storing the copy.
    barSizeMethod = createSettingCombo(barBuildSettings, "method", Enums$BarSizeMethod.values());
    timeZone = createSettingTimeZone(barBuildSettings, "tz", false);
    startTime = createSettingTime(barBuildSettings, "startTime");


    // Intraday tab: the Use Defaults box, then the three setting rows that it disables.
    row = 0;
    GridPane intradayGrid = createGrid();
    intradayGrid.addRow(row++, createBlankLabel(""), useDefaults);
    intradayGrid.addRow(row++, createLabel("LBL_METHOD"), barSizeMethod);
    intradayGrid.addRow(row++, createLabel("LBL_TIME_ZONE"), timeZone);
    intradayGrid.addRow(row++, createLabel("LBL_START_TIME"), startTime);

    // The grids must be filled before the tabs are built around them.
    rebuildGrids();
    Tab tab = new Tab(translate("LBL_GENERAL"), generalGrid);
    TabPane tabPane = new TabPane(tab);
    tabPane.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);

    // The Connections tab appears only with the multi-service feature and more than one service
    // instance.
    if (FeatureFlags.hasMultiService() && ServiceManager.getServiceInstances().size() > 1)
      tabPane.getTabs().add(new Tab(translate("LBL_CONNECTIONS"), connGrid));
    if (FeatureFlags.hasTrade())
      tabPane.getTabs().add(new Tab(translate("LBL_COMMISSIONS"), costGrid));
    // The Data tab is shown for non-continuous symbols that are rollable, or that support roll
    // bars while the continuous bar-chart setting is on.
    if (!SymbolUtil.isContinuousSymbol(this.inst) && (ServiceManager.isRollable(this.inst) ||
        ServiceManager.supportsRollBars(inst) && AppSettings.getTradingSettings().isBarChartContinuous())) {
      tabPane.getTabs().add(new Tab(translate("LBL_DATA"), rollSettings));
    }
    tabPane.getTabs().add(new Tab(translate("TITLE_INTRADAY_BARS"), intradayGrid));
    tabPane.getTabs().add(new Tab(translate("LBL_ADVANCED"), advancedGrid));
    setContent(tabPane);

    // Sources are filled last, once every combo exists. A new instrument passes null here, so no
    // service instance is filtered out until the type changes.
    populateSources(inst == null ? null : inst.getType());
    for (javafx.scene.Node n : new javafx.scene.Node[] {symbol, currency, minTick, pointSize, type, optionType, strikePrice}) trackChanges(n); // OK follows validateInput
    setInitialFocus(symbol);
  }

  /**
   * Also releases the exchange, trading-hours and historical-instrument components.
   */
  @Override
  public void destroy() {
    super.destroy();
    exchange.destroy();
    tradingHours.destroy();
    historicalInstrument.destroy();
  }

  /**
   * For a new instrument this is null until a successful save, and afterwards it is the created
   * instance.
   */
  public MWInstrument getInstrument() {
    return inst;
  }

  /**
   * These setters let a caller seed fields before showing the dialog. They change only the
   * controls; nothing reaches the instrument until applyChanges.
   */
  public void setExchange(Exchange ex) {
    exchange.setExchange(ex);
  }

  public void setSymbol(String symbol) {
    this.symbol.setText(symbol);
  }

  public void setInstrumentTitle(String title) {
    this.title.setText(title);
  }

  public void setDescription(String description) {
    this.description.setText(description);
  }

  /**
   * The tick is stored as formatted text, which applyChanges parses back; the same holds for the
   * point size below.
   */
  public void setMinTick(double tick) {
    this.minTick.setText(CommonUtil.formatDouble(tick));
  }

  public void setPointSize(double pointSize) {
    this.pointSize.setText(CommonUtil.formatDouble(pointSize));
  }

  public void setLocalDataOnly(boolean b) {
    localDataOnly.setSelected(b);
  }

  public void setSupportsExtendedData(boolean b) {
    supportsExtendedData.setSelected(b);
  }

  public void setTradingHours(TradingHours th) {
    tradingHours.setValue(th);
  }

  /** A combo box of data sources; populateSources fills it for the instrument type. */
  private ComboBox createSourceCombo() {
    ComboBox cb = new ComboBox();
    cb.setPrefWidth(scale(250));
    return cb;
  }

  /** The symbol directory prompts with the default directory, which a blank field keeps. */
  private void setupSymbolDirField(TextField field) {
    field.setPrefWidth(scale(250));
    if (inst != null) field.setPromptText(BarAggregator.getDefaultSymbolDir(inst));
  }

  /** The alternate common symbol overrides the derived one shown as the prompt. */
  private void setupAltCommonField(TextField field) {
    field.setPrefWidth(scale(180));
  }

  /**
   * Collects each distinct service type from every instance's group and its connection services,
   * then removes the types already in the table and the selected source's service. Example:
   * instances supply types X, Y and Z, the table has a row for Y, and the source is a Z
   * connection, so only X remains. An empty result disables Add.
   */
  private List availableServiceTypes() {
    List availableTypes = new ArrayList(); /* start with all */
    for (ServiceInstance si : ServiceManager.getServiceInstances()) {
      Enums$ServiceType st = si.getServiceGroup().getServiceType();
      if (!availableTypes.contains(st))
        availableTypes.add(st);
      for (ConnectionService cs : si.getServices()) {
        st = cs.getServiceType();
        if (!availableTypes.contains(st))
          availableTypes.add(st);
      }
    }
    for (SymbolInfo i : (List<SymbolInfo>) serviceTable.getItems()) {
      Enums$ServiceType st = i.getServiceType();
      availableTypes.remove(st);
    }
    ConnectionID srcID = (ConnectionID) source.getValue();

    if (srcID != null) {
      availableTypes.remove(srcID.getService());
    }
    return availableTypes;
  }

  /**
   * Rebuilds the four source combos for the given type. The secondary combos get a prompt first,
   * and for an existing instrument the stored sources are then selected.
   */
  private void populateSources(Enums$InstrumentType type) {
    List<Object> srcList = new ArrayList<>();
    List<Object> rtList = new ArrayList<>();
    List<Object> histList = new ArrayList<>();
    List<Object> newsList = new ArrayList<>();
    for (ServiceInstance si : ServiceManager.getServiceInstances()) {
      // An instance is listed when the type is null, when the type is CFD, or when its service
      // group supports the type. Example: a CFD instrument lists every instance.
      if (!(type == null || contains(type, Enums$InstrumentType.CFD) || si.getServiceGroup().supports(type)))
        continue;

      ConnectionID connId = si.getServiceInfo().getConnectionID();
      srcList.add(connId);

      ServiceDefinition sd = ServiceManager.getServiceDefinition(connId.getService());
      rtList.add(connId);
      histList.add(connId);
      // Every listed connection goes into the real-time and historical lists, but only services
      // whose definition supports news go into the news list.
      if (sd.supportsNews())
        newsList.add(connId);
    }

    source.getItems().setAll(srcList);
    // The source combo has no prompt, so it falls to the first listed instance whenever there is
    // one.
    if (!isEmpty(srcList))
      source.setValue(srcList.get(0));

    // Index 0 of each secondary combo is a prompt string. applyChanges ignores anything that is
    // not a ConnectionID, so leaving the prompt selected keeps the stored value unchanged.
    realTimeSource.getItems().setAll(translate("LBL_SELECT_SOURCE"));
    realTimeSource.getItems().addAll(rtList);
    realTimeSource.getSelectionModel().select(0);

    historicalSource.getItems().setAll(translate("LBL_SELECT_SOURCE"));
    historicalSource.getItems().addAll(histList);
    historicalSource.getSelectionModel().select(0);

    newsSource.getItems().setAll(translate("LBL_SELECT_SOURCE"));
    newsSource.getItems().addAll(newsList);
    newsSource.getSelectionModel().select(0);

    // Now manually map
    if (!isEmpty(srcList) && inst != null) {
      // The stored source replaces the default. Each unset secondary source shows the main source
      // instead of the prompt, so saving writes it explicitly.
      ConnectionID id = inst.getSource();
      source.setValue(id);
      realTimeSource.setValue(inst.getRealTimeSource() == null ? id : inst.getRealTimeSource());
      historicalSource.setValue(inst.getHistoricalSource() == null ? id : inst.getHistoricalSource());
      newsSource.setValue(inst.getNewsSource() == null ? id : inst.getNewsSource());
    }
  }

  @Override
  public void updateEnabledState() {
    // Runs first, so that the action button is gated even when the listener fires before the table
    // exists.
    okButton.setDisable(!validateInput());


    if (serviceTable == null) return; // could be notifying from listener early
    removeButton.setDisable(isEmpty(serviceTable.getSelectionModel().getSelectedItems()));
    // Add is disabled when every service type is already covered; Edit needs exactly one selected
    // row.
    addButton.setDisable(isEmpty(availableServiceTypes()));
    editButton.setDisable(serviceTable.getSelectionModel().getSelectedItems().size() != 1);
    // Commission spinners and bar settings are disabled while their default boxes are checked.
    baseCost.setDisable(useDefaultCommission.isSelected());
    unitCost.setDisable(useDefaultCommission.isSelected());
    unitSize.setDisable(useDefaultCommission.isSelected());
    rollSettings.updateEnabledState();
    barSizeMethod.setDisable(useDefaults.isSelected());
    timeZone.setDisable(useDefaults.isSelected());
    startTime.setDisable(useDefaults.isSelected());
  }

  /**
   * True only for an existing future whose source type is one of the two listed service types. A
   * bar-chart instrument that is not a continuous symbol is excluded while the continuous
   * bar-chart setting is on.
   */
  private boolean supportsUseContinuousData() {
    if (inst == null || !inst.isFuture()) return false;
    if (inst.isBarChart() && AppSettings.getTradingSettings().isBarChartContinuous())
      if (!SymbolUtil.isContinuousSymbol(inst))
        return false;
    return contains(inst.getSourceType(), Enums$ServiceType.IB, Enums$ServiceType.BARCHART);
  }

  /**
   * Same checks as supportsUseContinuousData, but only the single listed service type qualifies.
   */
  private boolean supportsContinuousIntraday() {
    if (inst == null || !inst.isFuture()) return false;
    if (inst.isBarChart() && AppSettings.getTradingSettings().isBarChartContinuous())
      if (!SymbolUtil.isContinuousSymbol(inst))
        return false;
    return contains(inst.getSourceType(), Enums$ServiceType.BARCHART);
  }


  /**
   * Writes every control back onto the instrument and returns true. It returns false only when the
   * exchange clash check fails, and in that case nothing has been written to the instrument.
   */
  private boolean applyChanges() {

    String ex = exchange.getExchangeSymbol();
    // A missing exchange is stored as an empty string, both for the new-instrument constructor and
    // for setExchange.
    if (ex == null)
      ex = "";
    String thID = (tradingHours.getValue() == null ? null : tradingHours.getValue().getName());
    Enums$InstrumentType newType = (Enums$InstrumentType) type.getValue();

    String currency2 = (String) currency.getValue();
    boolean newInst = inst == null;
    if (newInst)
      inst = new MWInstrument(symbol.getText().trim(), newType, ex, currency2);

    // check if exchange is unique
    if (!inst.isSymbolUnique() && !equal(ex, inst.getExchange()) && MWInstrument.byKey(inst.getKey(ex)) != null) {
      showWarning("TITLE_INSTR_WITH_EXCHANGE_EXISTS", "MSG_INSTR_WITH_EXCHANGE_EXISTS");
      return false;
    }

    // The old directory and the analysis list are captured before setSymbolDir, because the
    // directory is compared before and after the change.
    File oldDir = inst.getAnalysisDirectory();
    List<Analysis> analyses = AnalysisDirectory.getAll(inst);

    inst.setSymbolData(symbolData.getText().trim());

    inst.setType(newType);
    inst.setCurrency(currency2);
    inst.setTitle(CommonUtil.trim(title.getText()));
    inst.setSymbolDisplay(CommonUtil.trim(symbolDisplay.getText()));


    Object o = sector.getValue();
    inst.setSector(o instanceof Sector ? (Sector) o : null);

    o = industryGroup.getValue();
    inst.setIndustryGroup(o instanceof IndustryGroup ? (IndustryGroup) o : null);

    inst.setExchange(ex);

    // A text equal to the default directory or to the key stores null, as does a blank text;
    // anything else is kept as an override. Example: clearing the field stores null.
    String symbolDir2 = CommonUtil.trim(symbolDir.getText());
    if (sameValue(symbolDir2, BarAggregator.getDefaultSymbolDir(inst)) || sameValue(symbolDir2, inst.getKey())) // clear if === default
      symbolDir2 = null;
    else if (isBlank(symbolDir2))
      symbolDir2 = null;

    inst.setSymbolDir(symbolDir2);
    File newDir = inst.getAnalysisDirectory();
    // Analyses are copied only when the directory actually changed, and each is written from its
    // in-memory data.
    if (!equal(oldDir, newDir)) {
      // save analyses to new dir
      try {
        newDir.mkdirs();
        CommonUtil.log.info("InstrumentDialog::applyChanges() Moving analyses: "+analyses.size()+" to: " + newDir.getAbsolutePath());
        boolean allMoved = true;
        for (Analysis an : analyses) {
          // Entries without data are skipped, and they do not block deleting the old directory.
          if (an == null || an.getData() == null) continue; // skip
          try {
            File f1 = new File(newDir, an.getName() + ".mwml");
            // An existing file in the target directory is never overwritten. That analysis keeps
            // its old source file, so the old directory is then kept.
            if (!f1.exists()) {
              CommonUtil.writeFile(f1, an.getData());
              an.setSrcFile(f1); // reset file now that we are in new location
            }
            else
              allMoved = false;
          }
          catch (Exception err) {
            err.printStackTrace();
            allMoved = false;
          }
        }
        // The cache is reloaded after the copies so that it reflects the new source files.
        AnalysisCache.reloadForInstrument(inst);

        // The old directory is deleted only if every analysis with data was written to the new
        // one.
        if (allMoved && oldDir.exists()) {
          CommonUtil.log.info("InstrumentDialog::applyChanges() deleting old analysis directory: " + oldDir.getAbsolutePath());
          CommonUtil.deleteDirectory(oldDir);
        }
      }
      catch (Exception err) {
        // Failures are printed and the save continues; the instrument keeps the new directory
        // setting.
        err.printStackTrace();
      }
    }

    inst.setSymbolDir(symbolDir2);
    inst.setTradingHoursID(thID);
    inst.setLocalDataOnly(localDataOnly.isSelected());
    // The extended-data box is saved only where the service supports it, matching when
    // rebuildGrids shows it.
    if (ServiceManager.supportsExtendedData(inst))
      inst.setSupportsExtendedData(supportsExtendedData.isSelected());

    // Unchecking Enabled clears the historical instrument whatever the picker shows.
    if (historicalEnabled.isSelected())
      inst.setHistoricalInstrument(historicalInstrument.getSelectedInstrument());
    else
      inst.setHistoricalInstrument(null);
    // Written only if the user touched the box, as the listener comments explain.
    if (showExtendedChanged)
      inst.setShowExtendedData(showExtendedData.isSelected());
    if (backFillChanged)
      inst.setBackFillEnabled(backFillEnabled.isSelected());
    if (supportsUseContinuousData())
      inst.setUseContinuousData(useContinuousData.isSelected());
    if (supportsContinuousIntraday())
      inst.setUseContinuousIntraday(useContinuousIntraday.isSelected());

    // saveCurrent runs before the panel is read, so that pending edits are included. Use-default
    // stores null.
    if (!SymbolUtil.isContinuousSymbol(this.inst) && (ServiceManager.isRollable(this.inst) || AppSettings.getTradingSettings().isBarChartContinuous())) {
      rollSettings.saveCurrent();
      inst.setRollSettings(rollSettings.isUseDefault() ? null : rollSettings.getRollSettings());
    }

    double newMinTic = CommonUtil.parseDouble(CommonUtil.trim(minTick.getText()));
    // Example: stored tick 0.01 and a field of 0.25 differ, so the tick is marked overridden
    // before being stored. Re-saving 0.01 leaves the flag as it was.
    if (newMinTic != inst.getMinTick())
      inst.setTickOverride(true);
    inst.setMinTick(newMinTic);

    double newPointSize = CommonUtil.parseDouble(CommonUtil.trim(pointSize.getText()));
    inst.setPointSize(newPointSize);
    // These fields are parsed without the trimming used for the tick and point size.
    inst.setPriceMagnifier(CommonUtil.parseDouble(priceMagnifier.getText()));
    inst.setPLDivisor(CommonUtil.parseDouble(plDivisor.getText()));
    inst.setDisplayMultiplier(CommonUtil.parseDouble(displayMultiplier.getText()));
    inst.setContractSize(toIntValue(contractSize.getValue()));
    inst.setContractValue(toDoubleValue(contractValue.getValue()));
    double cv = toDoubleValue(pointValue.getValue());
    if (cv != inst.getPointValue()) {
      inst.setPointValue(cv);
    }
    inst.setDescription(CommonUtil.trim(description.getText()));
    String notes2 = CommonUtil.trim(notes.getText());
    inst.setNotes(isBlank(notes2) ? null : notes2);
    // Strike and option type are stored only for option types, and the expiry only for options and
    // futures. Other types keep the values they already had.
    if (newType.isOption()) {
      inst.setExpiryDate(toDateValue(expiryDate.getValue()));
      inst.setOptionType((Enums$OptionType) optionType.getValue());
      inst.setStrikePrice(CommonUtil.parseDouble(strikePrice.getText()));
    }
    if (newType.isFuture())
      inst.setExpiryDate(toDateValue(expiryDate.getValue()));

    if (!isBlank(trim(underlying.getText())))
      inst.setUnderlying(trim(underlying.getText()));

    String dmask = CommonUtil.trim(displayMask.getText());
    if (isBlank(dmask))
      inst.setDisplayMask(null);
    else
      inst.setDisplayMask(dmask);


    inst.setAltCommonSymbol(CommonUtil.trim(altCommonSymbol.getText()));

    inst.setUseDefaultCommission(useDefaultCommission.isSelected());
    inst.setBaseCost(toDoubleValue(baseCost.getValue()));
    inst.setUnitCost(toDoubleValue(unitCost.getValue()));
    inst.setUnitSize(toIntValue(unitSize.getValue()));

    // With defaults checked the instrument stores null. Otherwise the copy is validated, notified
    // and stored.
    if (useDefaults.isSelected())
      inst.setBarBuildSettings(null);
    else {
      validateControls(list(barSizeMethod, timeZone, startTime));
      barBuildSettings.notifyUpdated();
      inst.setBarBuildSettings(barBuildSettings);
    }

    // update connected services
    if (FeatureFlags.hasMultiService()) {
      // The old services are read before the sources change, so that a switch can be detected
      // afterwards; a new instrument has none.
      ConnectionService oldRSvc = newInst ? null : ServiceManager.getRealTimeService(inst);
      ConnectionService oldNewsSvc = newInst ? null : ServiceManager.getNewsService(inst);

      ConnectionService rsvc = null, newsSvc = null;
      boolean srcChanged = false;
      if (source.getValue() instanceof ConnectionID) {
        ConnectionID srcID = (ConnectionID) source.getValue();
        // Only a different service type counts as a source change. Picking another connection of
        // the same service type leaves the instrument's source untouched.
        if (srcID != null && inst.getSourceType() != srcID.getService()) {
          inst.setSource(srcID);
          srcChanged = true;
        }
      }
      if (realTimeSource.getValue() instanceof ConnectionID) {
        inst.setRealTimeSource((ConnectionID) realTimeSource.getValue());
        rsvc = ServiceManager.getRealTimeService(inst);
      }
      if (historicalSource.getValue() instanceof ConnectionID) {
        inst.setHistoricalSource((ConnectionID) historicalSource.getValue());
      }
      if (newsSource.getValue() instanceof ConnectionID) {
        inst.setNewsSource((ConnectionID) newsSource.getValue());
        newsSvc = ServiceManager.getNewsService(inst);
      }
      boolean changed = false;
      Map<Enums$ServiceType, SymbolInfo> serviceMap = inst.getServiceMap();
      // Example: a map with two entries and a table with two rows where one row was edited makes
      // the equals check fail, so the map is cleared and refilled from the table and
      // MWInstrument.clearServiceMap runs.
      if (serviceMap.size() != serviceTable.getItems().size())
        changed = true;
      else {
        for (SymbolInfo si : (List<SymbolInfo>) serviceTable.getItems()) {
          if (!si.equals(serviceMap.get(si.getServiceType()))) {
            changed = true;
            break;
          }
        }
      }
      if (changed) {
        serviceMap.clear();
        for (SymbolInfo si : (List<SymbolInfo>) serviceTable.getItems()) {
          serviceMap.put(si.getServiceType(), si);
        }
        MWInstrument.clearServiceMap();
      }
      // Only an existing instrument has a live ticker to move.
      if (!newInst) {
        try {
          LiveTicker ticker = LiveTicker.get(inst);
          // Services are compared by reference. A new real-time service, a rewritten map or a
          // source change all resubscribe.
          if(oldRSvc != rsvc || changed || srcChanged) {
            // subscribe/unsubscribe on change of rsvc/service map/src
            if (oldRSvc != null) {
              ServiceManager.beginTickerUpdate();
              try {
                oldRSvc.unsubscribe(ticker);
                oldRSvc.unsubscribeLevel2(ticker);
              }
              finally {
                ServiceManager.endTickerUpdate();
              }
            }
            if (rsvc != null) {
              ServiceManager.beginTickerUpdate();
              try {
                rsvc.subscribe(ticker);
                // Level 2 is resubscribed only when the ticker already uses it.
                if (ticker.isLevel2())
                  rsvc.subscribeLevel2(ticker);
              }
              finally {
                ServiceManager.endTickerUpdate();
              }
            }
          }
          // News is moved only when the news service itself changed.
          if(oldNewsSvc != newsSvc) {
            if (oldNewsSvc != null) {
              ServiceManager.beginTickerUpdate();
              try {
                oldNewsSvc.unsubscribeNews(ticker);
              }
              finally {
                ServiceManager.endTickerUpdate();
              }
            }
            if (newsSvc != null) {
              ServiceManager.beginTickerUpdate();
              try {
                newsSvc.subscribeNews(ticker);
              }
              finally {
                ServiceManager.endTickerUpdate();
              }
            }
          }
        }
        catch (Exception err) {
          err.printStackTrace();
        }
      }
    }

    MWInstrument.beginUpdate();
    // A new instrument is replaced by the instance returned by create, which getInstrument then
    // returns.
    if (newInst)
      inst = MWInstrument.create(inst);
    else
      MWInstrument.update(inst);
    MWInstrument.endUpdate();
    return true;
  }

  /**
   * Returns true only when the symbol and currency are non-blank and both tick fields parse above
   * zero. Options also need an actual OptionType and a nonzero strike. Example: a min tick of 0
   * makes it false, and so does any exception thrown while parsing.
   */
  private boolean validateInput() {
    boolean b = true;
    b &= !isBlank(symbol.getText());
    b &= !isBlank((String) currency.getValue());

    try {
      b &= CommonUtil.parseDouble(minTick.getText()) > 0;
      b &= CommonUtil.parseDouble(pointSize.getText()) > 0;

      Enums$InstrumentType itype = (Enums$InstrumentType) type.getValue();
      if (itype.isOption()) {
        b &= optionType.getValue() instanceof Enums$OptionType;
        b &= CommonUtil.parseDouble(strikePrice.getText()) != 0;
      }
    }
    catch (Exception err) {
      err.printStackTrace();
      b = false;
    }
    return b;
  }

  /**
   * Set by the checkbox listeners once the user changes the matching box.
   */
  private boolean showExtendedChanged = false;
  private boolean backFillChanged = false;

  /**
   * Clears both grids and re-adds rows for the current type, numbering the rows in order so that
   * skipped fields leave no gaps.
   */
  private void rebuildGrids() {
    generalGrid.getChildren().clear();
    Enums$InstrumentType itype = (Enums$InstrumentType) type.getValue();
    int row = 0;
    generalGrid.addRow(row++, createLabel("LBL_TYPE"), type);
    // The underlying row is shown only for options and futures.
    if (itype.isOption() || itype.isFuture())
      generalGrid.addRow(row++, createLabel("LBL_UNDERLYING"), underlying);
    generalGrid.addRow(row++, createLabel("LBL_SYMBOL"), symbol);
    ServiceInstance cs = ServiceManager.getServiceInstance(inst);
    if (cs != null) {
      boolean googleStock = cs.getServiceInfo().isGoogleStocks() && inst != null && (inst.isStock() || inst.isIndex());
      // The symbol-data row appears when the instance has more than one service, or when its
      // service info flags stock search for a stock or index.
      if (cs.getServices().size() > 1 || googleStock) {
        // The search button takes the first chosen instrument, passes it through
        // MWInstrument.create and copies that result's symbol into the field. An empty or missing
        // choice changes nothing.
        generalGrid.addRow(row++, createLabel("LBL_SYMBOL_DATA"), createRow(symbolData, createIconButton(Enums$Icon.SEARCH, event -> {
          List<MWInstrument> instruments = null;
          ConnectionService rsvc = ServiceManager.getServiceChooser().getSelected();
          if (googleStock) {
            SymbolSearchDialog dialog = new SymbolSearchDialog(true, new SearchSource());
            dialog.showAndWait();
            instruments = dialog.getSelectedInstruments();
          } else if (rsvc != null) {
            instruments = BarAggregator.selectInstruments(rsvc, true);
          }
          if(isEmpty(instruments))
            return;
          MWInstrument newInstr = MWInstrument.create(instruments.get(0));
          symbolData.setText(newInstr.getSymbol());
        })));
      }
    }
    generalGrid.addRow(row++, createLabel("LBL_HISTORICAL_INSTRUMENT"), createRow(historicalInstrument, historicalEnabled));
    if (itype.isOption()) {
      generalGrid.addRow(row++, createLabel("LBL_OPTION_TYPE"), optionType);
      generalGrid.addRow(row++, createLabel("LBL_STRIKE_PRICE"), strikePrice);
    }
    generalGrid.addRow(row++, createLabel("LBL_SYMBOL_DISPLAY"), symbolDisplay);
    Workspace ws = ServiceManager.getWorkspace();
    // The symbol directory row is hidden only in a database workspace that has no analysis
    // sources.
    if(!ws.isUseDatabase() || !isEmpty(ws.getAnalysisSources())) {
      generalGrid.addRow(row++, createLabel("LBL_SYMBOL_DIR"), symbolDir);
    }
    generalGrid.addRow(row++, createLabel("LBL_TITLE"), title);
    if (itype.hasExpiry())
      generalGrid.addRow(row++, createLabel("LBL_EXPIRY_DATE"), expiryDate);
    if (ServiceManager.supportsExchanges())
      generalGrid.addRow(row++, createLabel("LBL_EXCHANGE"), exchange);
    if (ServiceManager.supportsCurrencies())
      generalGrid.addRow(row++, createLabel("LBL_CURRENCY"), currency);
    // Sector and industry group are shown only for stocks.
    if (type.getValue() == Enums$InstrumentType.STOCK) {
      generalGrid.addRow(row++, createLabel("LBL_SECTOR"), sector);
      generalGrid.addRow(row++, createLabel("LBL_INDUSTRY_GROUP"), industryGroup);
    }
    generalGrid.addRow(row++, createLabel("LBL_NOTES"), notes);
    generalGrid.addRow(row++, createTopLabel("LBL_DESC"), description);


    // Advanced tab
    row = 0;
    // The Advanced grid is rebuilt the same way.
    advancedGrid.getChildren().clear();
    advancedGrid.addRow(row++, createLabel("LBL_TRADING_HOURS"), tradingHours);
    advancedGrid.addRow(row++, createLabel("LBL_MIN_TICK"), minTick);

    // Point size, price magnifier and PL divisor are shown only for the cash and precious-metal
    // types.
    if (CommonUtil.contains(itype, Enums$InstrumentType.CASH, Enums$InstrumentType.PRECMTL)) {
      advancedGrid.addRow(row++, createLabel("LBL_POINT_SIZE"), pointSize);
      advancedGrid.addRow(row++, createLabel("LBL_PRICE_MAGNIFIER"), priceMagnifier);
      advancedGrid.addRow(row++, createLabel("LBL_PL_DIVISOR"), plDivisor);
    }
    // Contract size appears only for options, point value for futures, continuous futures, CFDs
    // and products, and the display multiplier for those types plus indices.
    if (itype.isOption())
      advancedGrid.addRow(row++, createLabel("LBL_CONTRACT_SIZE"), contractSize);
    if (CommonUtil.contains(itype, Enums$InstrumentType.FUTURE, Enums$InstrumentType.CONT_FUTURE, Enums$InstrumentType.CFD, Enums$InstrumentType.PRODUCT))
      advancedGrid.addRow(row++, createLabel("LBL_POINT_VALUE"), pointValue);
    if (CommonUtil.contains(itype, Enums$InstrumentType.FUTURE, Enums$InstrumentType.CONT_FUTURE, Enums$InstrumentType.CFD, Enums$InstrumentType.INDEX, Enums$InstrumentType.PRODUCT))
      advancedGrid.addRow(row++, createLabel("LBL_DISPLAY_MULTIPLIER"), displayMultiplier);
    advancedGrid.addRow(row++, createLabel("LBL_DISPLAY_MASK"), displayMask);
    advancedGrid.addRow(row++, createLabel("LBL_COMMON_SYMBOL"), altCommonSymbol);
    // The checkboxes sit in column 1 without labels. Each conditional box is shown under the same
    // check that applyChanges uses to save it.
    advancedGrid.add(localDataOnly, 1, row++);
    if (ServiceManager.supportsExtendedData(inst))
      advancedGrid.add(supportsExtendedData, 1, row++);
    advancedGrid.add(showExtendedData, 1, row++);

    if (ServiceManager.supportsBackFill(inst))
      advancedGrid.add(backFillEnabled, 1, row++);

    if (supportsUseContinuousData())
        advancedGrid.add(useContinuousData, 1, row++);
    if(supportsContinuousIntraday())
      advancedGrid.add(useContinuousIntraday, 1, row++);

  }

}
