/*
 * Builds the wizard page for defining a continuous futures instrument: a futures-capable
 * connection, a base symbol from that connection's service, a contract position, trading hours,
 * symbol, title, description and minimum tick. Choosing a base symbol fills in the minimum tick
 * and, where a trading-hours name resolves, the trading hours, then passes the common base symbol
 * to the wizard's roll settings panel. Changing the connection reloads the base symbols. The
 * constructor may read wizard.rollSettingsPage at its end, so that page has to exist before this
 * one is built. applyTo later copies every field into an instrument.
 */
package com.melsanex.platform.ui.custom_instrument;

import export.TradingHoursCombo;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.BaseSymbolInfo;
import com.melsanex.platform.ui.custom_instrument.CustomContinuousWizard.Panel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.geometry.VPos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

public class ContinuousInstrumentPage extends wizard.WizardPage {
  private TextField symbolField;
  private ComboBox connectionBox;
  private ComboBox baseSymbolBox;
  private ComboBox contractBox;
  private TradingHoursCombo tradingHoursPanel;
  private TextField titleField;
  private TextArea descriptionArea;
  private TextField minTickField;

  /**
   * Owning wizard, used to reach the edited instrument and the roll settings page that
   * updateCommonBase feeds.
   */
  final CustomContinuousWizard wizard;

  public ContinuousInstrumentPage(CustomContinuousWizard wiz, MWInstrument instr) {
    super(Panel.INTRO, null, Panel.CONTINUOUS);
    wizard = wiz;

    setMessage("MSG_CUSTOM_CONTINUOUS_WELCOME_CONTENT", 800);

    // An existing instrument's symbol is shown read-only, so only a new instrument can choose its
    // symbol.
    symbolField = new TextField(instr == null ? "" : instr.getSymbol());
    symbolField.setEditable(instr == null);
    symbolField.setMaxWidth(UIUtil.scale(200));

    // A new symbol is checked against the upper-cased symbols of all existing instruments, which
    // keeps it unique.
    if(instr == null) {
      ArrayList<String> symbolList = new ArrayList();
      for(MWInstrument i : MWInstrument.getAll()) symbolList.add(i.getSymbol().toUpperCase());
      addUniqueValidator(symbolField, symbolList, getString("LBL_REQUIRED_FIELD"));
    }

    // Connections
    List<ConnectionID> connections = CommonUtil.toList();
    // Only services whose group supports futures contribute a connection, because contracts are
    // rolled from futures.
    for(ServiceInstance srv : ServiceManager.getServiceInstances()) {
      if(srv.getServiceGroup().supports(Enums$InstrumentType.FUTURE)) connections.add(srv.getServiceInfo().getConnectionID());
    }
    connectionBox = createComboBox(connections);
    if(instr != null && instr.getSource() != null) connectionBox.setValue(instr.getSource());

    // Base symbols
    baseSymbolBox = createEmptyComboBox();

    titleField = new TextField();
    // The title is prefilled only when it differs from the symbol, so a title equal to the symbol
    // shows as blank.
    if(instr != null && !CommonUtil.isEqual(instr.getTitle(),instr.getSymbol())) titleField.setText(instr.getTitle());
    titleField.setPrefWidth(UIUtil.scale(400));

    descriptionArea = new TextArea(instr == null ? "" : instr.getDescription());
    descriptionArea.setPrefWidth(UIUtil.scale(400));
    descriptionArea.setPrefHeight(UIUtil.scale(100));

    // A new instrument starts with a tick of 0.01, which the base symbol listener replaces once a
    // symbol is chosen.
    minTickField = createDecimalField(instr == null ? "0.01" : instr.getMinTickAsString(), true);

    tradingHoursPanel = new TradingHoursCombo(instr == null ? null : instr.getTradingHours());

    // Positions are zero-based: the front contract is 0 and the twelfth is 11, and that value
    // becomes the contract number.
    contractBox = createComboBox(CommonUtil.toList(new ParameterDef(getString("LBL_FRONT_CONTRACT"), 0), new ParameterDef(getString("LBL_SECOND_CONTRACT"), 1), new ParameterDef(getString("LBL_THIRD_CONTRACT"), 2),
        new ParameterDef(getString("LBL_FOURTH_CONTRACT"), 3), new ParameterDef(getString("LBL_FIFTH_CONTRACT"), 4), new ParameterDef(getString("LBL_SIXTH_CONTRACT"), 5),
        new ParameterDef(getString("LBL_SEVENTH_CONTRACT"), 6), new ParameterDef(getString("LBL_EIGHTH_CONTRACT"), 7), new ParameterDef(getString("LBL_NINTH_CONTRACT"), 8),
        new ParameterDef(getString("LBL_TENTH_CONTRACT"), 9), new ParameterDef(getString("LBL_ELEVENTH_CONTRACT"), 10), new ParameterDef(getString("LBL_TWELFTH_CONTRACT"), 11)));

    // Preselects the entry whose value equals the stored contract number, for example 2 for the
    // third contract; if nothing matches, the box stays without a value.
    if(instr != null) {
      for(ParameterDef d : (List<ParameterDef>) contractBox.getItems()) {
        if(instr.getContractNumber() == CommonUtil.toInt(d.getValue())) {
          contractBox.setValue(d);
          break;
        }
      }
    }

    // For an existing instrument, base symbols load before the listener is added, so preselecting
    // its base symbol does not overwrite its saved tick and trading hours with that symbol's
    // defaults.
    if(instr != null) loadBaseSymbols(instr);

    baseSymbolBox.valueProperty().addListener((obs, ov, nv) -> {
      if(nv == null) return;
      BaseSymbolInfo val = (BaseSymbolInfo)((ParameterDef)nv).getValue();
      minTickField.setText(CommonUtil.format(val.getMinTick()));
      String symbol = SymbolUtil.getTradingHoursName(val.getSymbol(), val.getType());
      if(!CommonUtil.isBlank(symbol)) tradingHoursPanel.setTradingHours(TradingHours.get(symbol));
      updateCommonBase();
    });

    // For a new instrument, loading after the listener is added lets the first symbol's defaults
    // fill in the tick and trading hours.
    if(instr == null) loadBaseSymbols(instr);

    // Reloads with the constructor's instrument, so an edited instrument's base symbol is selected
    // again if the new connection offers it.
    connectionBox.valueProperty().addListener((_obs, ov, nv) -> loadBaseSymbols(instr));

    // Needed because, when editing, the listener did not fire for the initial selection.
    updateCommonBase();
  }

  /**
   * Pushes the symbol to the roll panel only for a new instrument, a changed common base, or an
   * instrument without roll settings, so saved roll settings are not reset. A base symbol must be
   * selected, and CQG connections get their symbol converted to CQG form first.
   */
  private void updateCommonBase() {
    String common = ((BaseSymbolInfo)((ParameterDef)baseSymbolBox.getValue()).getValue()).getSymbol();
    if(connectionBox.getValue() != null && ((ConnectionID) connectionBox.getValue()).getService().isCQG()) {
      common = SymbolUtil.toCqgSymbol(common);
    }
    if(wizard.instrument == null || !CommonUtil.isEqual((Object) wizard.instrument.getCommonBase(), (Object) common) || wizard.instrument.getRollSettings() == null) {
      wizard.rollSettingsPage.rollPanel.setBaseSymbol(common);
    }
  }

  private void loadBaseSymbols(MWInstrument instr) {
    // Requires a selected connection. After sorting, the first entry is the default unless the
    // instrument's stored base symbol matches an entry exactly.
    List<ParameterDef> syms = SymbolUtil.getBaseSymbols(((ConnectionID)connectionBox.getValue()).getService());
    Collections.sort(syms);
    baseSymbolBox.getItems().setAll(syms);
    ParameterDef v = syms.get(0);
    if(instr != null && !CommonUtil.isBlank(instr.getBaseSymbol())) {
      for(ParameterDef d : syms) {
        if(CommonUtil.isEqual(((BaseSymbolInfo) d.getValue()).getSymbol(), instr.getBaseSymbol())) {
          v =d;
          break;
        }
      }
    }
    baseSymbolBox.setValue(v);
    baseSymbolBox.getSelectionModel().select(v);
  }

  @Override
  public void destroy() {
    // The trading hours combo is released along with the page.
    super.destroy();
    tradingHoursPanel.destroy();
  }

  @Override
  protected Pane buildContent() {
    GridPane pnl = createGridPane();
    int row = 0;
    // The connection row appears only when there is more than one connection to choose from.
    if(connectionBox.getItems().size() > 1) pnl.addRow(row++, createLabel("LBL_CONNECTION"), connectionBox);
    pnl.addRow(row++, createLabel("LBL_BASE_SYMBOL"), baseSymbolBox);
    pnl.addRow(row++, createLabel("LBL_SYMBOL"), symbolField);
    pnl.addRow(row++, createLabel("LBL_CONTRACT"), contractBox);
    pnl.addRow(row++, createLabel("LBL_TRADING_HOURS"), tradingHoursPanel);
    pnl.addRow(row++, createLabel("LBL_TITLE"), titleField);
    Label lbl = createLabel("LBL_DESC");
    GridPane.setValignment(lbl, VPos.TOP);
    pnl.addRow(row++, lbl, descriptionArea);
    pnl.addRow(row++, createLabel("LBL_MIN_TICK"), minTickField);
    return pnl;
  }

  @Override
  public void onShow() {
    // When editing, the title names the instrument's saved symbol.
    dialog.setTitle(wizard.getEditedInstrument() == null ? getString("TITLE_NEW_CUSTOM_CONTINUOUS") : getString("TITLE_EDIT_CUSTOM_CONTINUOUS") + " - " + wizard.getEditedInstrument().getSymbol());
    // Deferred so focus is requested after the page is laid out.
    UIUtil.runLater(() -> symbolField.requestFocus());
    super.onShow();
  }

  @Override
  public void onHide() {
    String title = wizard.getEditedInstrument() == null ? getString("TITLE_NEW_CUSTOM_CONTINUOUS") : getString("TITLE_EDIT_CUSTOM_CONTINUOUS");
    // On leaving, the title carries the symbol as currently typed, so the next page shows the new
    // symbol.
    dialog.setTitle(title + " - " + CommonUtil.trim(symbolField.getText()));
    super.onHide();
  }

  /**
   * The chosen base symbol becomes both base symbol and underlying, and the exchange comes from
   * the same info. Trading hours are stored by name, or null when none is selected.
   */
  void applyTo(MWInstrument instr) {
    instr.setSymbol(CommonUtil.trim(symbolField.getText()));
    BaseSymbolInfo bs = (BaseSymbolInfo) ((ParameterDef) baseSymbolBox.getValue()).getValue();
    instr.setBaseSymbol(bs.getSymbol());
    instr.setUnderlying(bs.getSymbol());
    instr.setContractNumber(CommonUtil.toInt(((ParameterDef) contractBox.getValue()).getValue()));
    instr.setExchange(bs.getExchange());
    instr.setSource((ConnectionID) connectionBox.getValue());
    instr.setMinTick(CommonUtil.parseDouble(minTickField.getText()));
    instr.setTitle(CommonUtil.trim(titleField.getText()));
    instr.setDescription(CommonUtil.trim(descriptionArea.getText()));
    TradingHours th = tradingHoursPanel.getTradingHours();
    instr.setTradingHoursID(th == null ? null : th.getName());
  }

  public String getSymbol() {
    return symbolField.getText().trim();
  }
}
