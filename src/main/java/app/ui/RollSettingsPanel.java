/*
 * Form for editing roll settings. It edits a working clone of the given or default RollSettings,
 * plus a clone per symbol when a symbol map is given. loadControls shows these clones in the
 * controls and storeControls writes the control values back. A symbol combo box picks the entry
 * being edited, where "DEFAULT" stands for the working clone, and each switch stores the old entry
 * before loading the new one. The rows shown depend on the roll method and are rebuilt when it
 * changes. isModified compares the clones with the originals passed in.
 */
package app.ui;

import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$RollWeekOfMonth;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import app.licensing.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Panel used for setting the Roll Settings on an instrument.
 */
@SuppressWarnings("unchecked")
public class RollSettingsPanel extends GridPane implements OrderControl {

  private ComboBox symbolBox, rollMethodBox, weekOfMonthBox, dayOfWeekBox;
  private Spinner dayOfMonthSpinner, daysSpinner;
  private CheckBox businessDaysCheck, allowContractDefaultsCheck;
  private ComboBox backAdjustBox;
  private CheckBox useDefaultCheck;
  private Button resetButton;

  /**
   * Working copy shown for the "DEFAULT" entry, or always when there is no symbol box.
   */
  private RollSettings rollSettings;
  private MWInstrument instrument;

  /**
   * Per-symbol working clones keyed by symbol. It is null when no symbol map was given, and
   * symbolBox is null in exactly the same case.
   */
  private Map symbolSettings;
  /**
   * Originals are kept as passed in so that isModified can compare them with the edited clones.
   */
  private RollSettings originalSettings;
  private Map originalSymbolSettings;
  private boolean showUseDefault;

  /**
   * Constructor
   * @param symbols a map of symbols and RollSettings
   * @param sDefault default RollSettings
   * @param showUseDefault whether to show the use default checkbox or not
   */
  public RollSettingsPanel(Map symbols, RollSettings sDefault, boolean showUseDefault) {
    this(symbols, null, sDefault, showUseDefault);
  }

  /**
   * Constructor
   * @param original original RollSettings to modify
   * @param sDefault default RollSettings
   * @param showUseDefault whether to show the use default checkbox or not
   */
  public RollSettingsPanel(RollSettings original, RollSettings sDefault, boolean showUseDefault) {
    this(null, original, sDefault, showUseDefault);
  }

  /**
   * Constructor
   * @param symbols a map of symbols and RollSettings
   * @param original original RollSettings to modify
   * @param sDefault default RollSettings
   * @param showUseDefault whether to show the use default checkbox or not
   */
  private RollSettingsPanel(Map symbols, RollSettings original, RollSettings sDefault, boolean showUseDefault) {
    setHgap(scale(8));
    setVgap(scale(5));
    setAlignment(Pos.TOP_LEFT);
    // Without an original, the defaults serve as both the baseline and the starting point, so
    // sDefault must then be non-null for the clone to work.
    if (original == null) {
      rollSettings = sDefault.clone();
      originalSettings = sDefault;
    }
    else {
      originalSettings = original;
      rollSettings = original.clone();
    }

    if (symbols != null) {
      originalSymbolSettings = symbols;
      symbolSettings = new HashMap();
      for(Object s : symbols.keySet()) {
        // Null entries stay null. loadControls and storeControls skip null, so selecting such a
        // symbol leaves the previous values on screen and stores nothing.
        symbolSettings.put(s, symbols.get(s) == null ? null : ((RollSettings)symbols.get(s)).clone());
      }
      List symList = new ArrayList(symbolSettings.keySet());
      // Sorting needs mutually comparable keys; the keys are later cast to String.
      Collections.sort(symList);
      List l = new ArrayList();
      // The "DEFAULT" entry always comes first and maps to rollSettings rather than to a symbol.
      l.add(new ParameterDef(getString("LBL_DEFAULT"), "DEFAULT"));
      for(Object s : symList) {
        // For example, key S is listed as "S - " followed by SymbolUtil's description of S, with S
        // as the stored value.
        l.add(new ParameterDef(s + " - " + SymbolUtil.getDescription((String)s), s));
      }

      symbolBox = createComboBox(l);
      symbolBox.valueProperty().addListener((ChangeListener)(observable, oldValue, newValue) ->{
        // The old selection is written back before the new one is loaded, otherwise edits made to
        // the previous symbol would be lost on switching. An oldValue of null stores nothing.
        saveSymbolSettings(oldValue == null ? null : (String)((ParameterDef)oldValue).getValue());
        // "DEFAULT" loads the working clone; any other value loads that symbol's clone.
        if (CommonUtil.isEqual(((ParameterDef)newValue).getValue(), "DEFAULT"))
          loadControls(rollSettings);
        else
          loadControls((RollSettings)symbolSettings.get(((ParameterDef)newValue).getValue()));

      });
    }
    this.showUseDefault = showUseDefault;
    // Starts checked only when the panel has neither an original nor a symbol map, that is, when
    // it was opened on the defaults alone.
    useDefaultCheck = createCheckBox("LBL_USE_DEFAULT", original == null && symbolSettings == null);
    allowContractDefaultsCheck = createCheckBox("LBL_ALLOW_CONTRACT_DEFAULTs", AppSettings.getGlobalSettings().isContractDefaults());
    rollMethodBox = createComboBox(Enums$RollMethod.values());
    // Days before or after the roll: 0 to 99, starting at 0, step 1.
    daysSpinner = createSpinner(0, 0, 99, 1);
    businessDaysCheck = createCheckBox("LBL_BUSINESS_DAYS");
    // Day of month: 1 to 31, starting at 1.
    dayOfMonthSpinner = createSpinner(1, 1, 31, 1);
    weekOfMonthBox = createComboBox(Enums$RollWeekOfMonth.values());
    dayOfWeekBox = createComboBox(DayOfWeek.values());
    backAdjustBox = createComboBox(Enums$BackAdjustMethod.values());
    // The method decides which of the days, day-of-month, week and weekday rows appear, so every
    // change rebuilds the rows.
    rollMethodBox.valueProperty().addListener((ChangeListener)(observable, oldValue, newValue) -> rebuildLayout());

    // Reset replaces the symbol clones with clones of the application's default symbol settings,
    // and the working clone with a clone of the global roll settings (or null). This discards all
    // edits, and symbols absent from the defaults drop out of symbolSettings.
    resetButton = createButton("BTN_RESET", (e) ->{
      // Reset all to global defaults
      Map defaults = AppSettings.getDefaultSymbolRollSettings();
      symbolSettings = new HashMap();
      for(Object s : defaults.keySet()) {
        symbolSettings.put(s, defaults.get(s) == null ? null : ((RollSettings)defaults.get(s)).clone());
      }
      RollSettings global = AppSettings.getGlobalSettings().getRollSettings();
      rollSettings = global == null ? null : global.clone();
      // Only the controls of the selected entry are reloaded; "DEFAULT" loads rollSettings.
      if (CommonUtil.isEqual((Object)getSelectedSymbol(), "DEFAULT"))
        loadControls(rollSettings);
      else
        loadControls((RollSettings)symbolSettings.get(getSelectedSymbol()));
    });

    // The controls get their values before the use-default listener is attached, so this first
    // load does not fire it.
    loadControls(rollSettings);

    // Checking the box swaps in a fresh clone of sDefault, or the application default for the
    // instrument when sDefault is null, and reloads the controls. Unchecking keeps the current
    // values.
    useDefaultCheck.selectedProperty().addListener((ChangeListener)(observable, oldValue, newValue) ->{
      if ((Boolean)newValue) {
        if (sDefault != null)
          rollSettings = sDefault.clone();
        else
          rollSettings = AppSettings.getDefaultRollSettings(instrument);
        loadControls(rollSettings);
      }
    });

    // Enabled states are set here. Within this class no listener sets them again, so later changes
    // reach them only when updateEnabledState is called.
    updateEnabledState();
    rebuildLayout();
  }

  /**
   * Load symbol specific settings
   */
  public void loadSymbolSettings(String symbol) {
    // Symbol settings replace the working clone only while use default is checked; otherwise the
    // user's own values stay.
    if (! useDefaultCheck.isSelected())
      return;
    RollSettings rs = (RollSettings)AppSettings.getSymbolRollSettings().get(symbol);
    // Falls back to the global roll settings; if both are null, nothing changes.
    if (rs == null)
      rs = AppSettings.getGlobalSettings().getRollSettings();
    if (rs != null) {
      rollSettings = rs.clone();
      loadControls(rollSettings);
    }
  }

  /** The base symbol of the instrument the panel edits: its symbol settings are loaded (as loadSymbolSettings). */
  public void setBaseSymbol(String symbol) { loadSymbolSettings(symbol); }

  private void saveSymbolSettings(String symbol) {
    // Null or empty keys store nothing, which covers the null oldValue on the first selection.
    if (CommonUtil.isEmpty(symbol))
      return;
    if (CommonUtil.isEqual((Object)symbol, "DEFAULT"))
      storeControls(rollSettings);
    else
      storeControls((RollSettings)symbolSettings.get(symbol));
  }

  /**
   * The controls are not stored on each edit, so this must run before the settings are read. With
   * a symbol box the selected entry receives the values; without one the working clone does.
   */
  public void saveCurrent() {
    if (symbolBox != null)
      saveSymbolSettings(getSelectedSymbol());
    else
      storeControls(rollSettings);
  }

  /**
   * Live map of the per-symbol clones, null without a symbol map; it reflects the controls only
   * after saveCurrent.
   */
  public Map getSymbolSettings() {
    return symbolSettings;
  }

  /**
   * Returns the working clone as last stored; unlike getRollSettings3, it does not store the
   * controls first.
   */
  public RollSettings getRollSettings() {
    return rollSettings;
  }

  /** The roll settings after the controls' values are stored in them */
  public RollSettings getRollSettings3() {
    saveCurrent();
    return rollSettings;
  }

  /** Stores the values of the controls in the settings they show */
  public void commitEdit() { saveCurrent(); }
    
  public boolean isUseDefault() {
    return useDefaultCheck.isSelected();
  }

  public boolean isAllowContractDefaults() {
    return allowContractDefaultsCheck == null ? false : allowContractDefaultsCheck.isSelected();
  }

  /**
   * Needs symbolBox to exist. Returns the selected entry's value, such as "DEFAULT" or a symbol
   * key, or null when nothing is selected.
   */
  private String getSelectedSymbol() {
    return symbolBox.getValue() == null ? null : (String)((ParameterDef)symbolBox.getValue()).getValue();
  }

  private void loadControls(RollSettings rs) {
    // Null settings leave the controls as they are.
    if (rs == null)
      return;
    daysSpinner.getValueFactory().setValue(rs.getDays());
    businessDaysCheck.setSelected(rs.isBusinessDays());
    dayOfMonthSpinner.getValueFactory().setValue(rs.getDOM());
    weekOfMonthBox.setValue(rs.getWOM());
    dayOfWeekBox.setValue(rs.getDOW());
    backAdjustBox.setValue(rs.getAdjustMethod());
    // Setting the roll method fires its listener, which rebuilds the layout for that method.
    rollMethodBox.setValue(rs.getRollMethod());
  }

  private void storeControls(RollSettings rs) {
    // Writes every control into rs in place; null rs is skipped.
    if (rs == null)
      return;
    rs.setRollMethod((Enums$RollMethod)rollMethodBox.getValue());
    rs.setBusinessDays(businessDaysCheck.isSelected());
    rs.setDays(CommonUtil.toInt(daysSpinner.getValue()));
    rs.setDOM(CommonUtil.toInt(dayOfMonthSpinner.getValue()));
    rs.setDOW((DayOfWeek)dayOfWeekBox.getValue());
    rs.setWOM((Enums$RollWeekOfMonth)weekOfMonthBox.getValue());
    rs.setAdjustMethod((Enums$BackAdjustMethod)backAdjustBox.getValue());
  }

  private void rebuildLayout() {
    // Rows are rebuilt from scratch. For example, with a symbol box and BEFORE_DOW the rows are:
    // symbol 0, method 1, days 2, week 3, weekday 4, back adjust 5, reset 6.
    getChildren().clear();
    int row = 0;

    // The top row is the symbol picker when there is one; otherwise it is the use-default box,
    // shown only if showUseDefault.
    if (symbolBox != null)
      addRow(row++, createLabel("LBL_SYMBOL"), createHBox(symbolBox, allowContractDefaultsCheck));
    else if (showUseDefault)
      addRow(row++, createTextLabel(""), useDefaultCheck);

    addRow(row++, createLabel("LBL_ROLL_METHOD"), rollMethodBox);

    Enums$RollMethod rm = (Enums$RollMethod)rollMethodBox.getValue();
    // No selection is treated as NONE, which matches no case below, so no detail rows are added
    // between method and back adjust.
    if (rm == null)
      rm = Enums$RollMethod.NONE;
    switch (rm) {
      case EXP_DATE:
      case BEFORE_EOM:
      case BEFORE_LAST_BD:
      case BEFORE_BD_SOM:
      case BEFORE_SOM:
        addRow(row++, createLabel("LBL_ROLL_DAYS_BEFORE"), createHBox(daysSpinner, businessDaysCheck));
        break;
      case BEFORE_DOM:
      case DOM_BEFORE_SOM:
        addRow(row++, createLabel("LBL_ROLL_DAYS_BEFORE"), createHBox(daysSpinner, businessDaysCheck));
        addRow(row++, createLabel("LBL_DAY_OF_MONTH"), dayOfMonthSpinner);
        break;
      case AFTER_SOM:
        addRow(row++, createLabel("LBL_ROLL_DAYS_AFTER"), createHBox(daysSpinner, businessDaysCheck));
        break;
      case BEFORE_DOW:
      case DOW_BEFORE_SOM:
        addRow(row++, createLabel("LBL_ROLL_DAYS_BEFORE"), createHBox(daysSpinner, businessDaysCheck));
        addRow(row++, createLabel("LBL_WEEK_OF_MONTH"), weekOfMonthBox);
        addRow(row++, createLabel("LBL_DAY_OF_WEEK"), dayOfWeekBox);
        break;
    }

    addRow(row++, createLabel("LBL_BACK_ADJUST_METHOD"), backAdjustBox);

    if (symbolBox != null)
      addRow(row++, createTextLabel(""), resetButton);

  }

  /**
   * Make sure only the applicable UI elements are enabled depending on settings
   */
  @Override
  public void updateEnabledState() {
    // Use default locks the method and back-adjust controls to the loaded defaults.
    rollMethodBox.setDisable(useDefaultCheck.isSelected());
    backAdjustBox.setDisable(useDefaultCheck.isSelected());

    // The detail controls are disabled under use default, with no method selected, or when the
    // method does not support days.
    boolean disabled = useDefaultCheck.isSelected() ||
      rollMethodBox.getValue() == null ||
      !((Enums$RollMethod)rollMethodBox.getValue()).supportsDays();
    daysSpinner.setDisable(disabled);
    businessDaysCheck.setDisable(disabled);
    weekOfMonthBox.setDisable(disabled);
    dayOfWeekBox.setDisable(disabled);
    dayOfMonthSpinner.setDisable(disabled);
    if (symbolBox != null) {
      // Allow contract defaults can be changed only on the "DEFAULT" entry, and the symbol picker
      // is usable only while that box is checked.
      allowContractDefaultsCheck.setDisable(!CommonUtil.isEqual((Object)getSelectedSymbol(), "DEFAULT"));
      symbolBox.setDisable(! allowContractDefaultsCheck.isSelected());
    }
  }

  /**
   * The instrument is read only when use default is checked with no sDefault, to ask for the
   * application defaults for that instrument.
   */
  public void setInstrument(MWInstrument instr) {
    this.instrument = instr;
  }

  public boolean isModified() {
    // Stores the controls first, so calling this also commits pending edits before the originals
    // and clones are compared.
    saveCurrent();
    return !CommonUtil.isEqual(originalSettings, rollSettings) || !CommonUtil.isEqual(originalSymbolSettings, symbolSettings);
  }
}
