/*
 * First wizard page for creating or editing a custom instrument, collecting symbol, type, trading
 * hours, title, description and minimum tick, prefilled from the instrument passed in when there
 * is one. The type combo decides which dependent-instruments page follows: a type change or a
 * refresh runs updateNextPanel, which points this page's next panel at the spread, ratio or index
 * page. The wizard reads the entered values back through the public getters, which trim the text
 * fields. The constructor prefills from its argument, while onActivate and onRefresh choose the
 * new/edit title from the wizard's own instrument.
 */
package com.melsanex.platform.ui.custom_instrument;

import export.TradingHoursCombo;
import wizard.WizardPage;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard.Panel;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.geometry.VPos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

class CustomInstrumentDetailsPanel extends WizardPage
{
  private TradingHoursCombo tradingHoursPanel;
  private TextField symbolField;
  private TextField titleField;
  private TextArea descriptionArea;
  private TextField minTickField;
  private ComboBox typeCombo;

  public CustomInstrumentDetailsPanel(CustomInstrumentWizard parent, MWInstrument instrument)
  {
    // Registered as the INTRO page with no previous page, and the spread page as the next page
    // until a type is chosen.
    super(Panel.INTRO, null, Panel.CHOOSE_SPREAD_INSTRUMENTS);
    setMessage("MSG_CUSTOM_INSTRUMENT_WELCOME_CONTENT", 800);

    // An existing instrument's symbol is shown read-only, so editing can never rename it.
    symbolField = new TextField(instrument == null ? "" : instrument.getSymbol());
    symbolField.setEditable(instrument == null);
    symbolField.setMaxWidth(UIUtil.scale(200));
    // Only new instruments get the uniqueness check, against every known symbol stored uppercased,
    // e.g. an existing "es" is listed as "ES".
    if(instrument == null) {
      List<String> instruments = new ArrayList<>();
      for(MWInstrument i : MWInstrument.getAll()) {
        instruments.add(i.getSymbol().toUpperCase());
      }
      addUniqueValidator(symbolField, instruments, getString("LBL_REQUIRED_FIELD"));
    }
    titleField = new TextField();
    // A title equal to the symbol is left blank rather than copied, so the field shows only a
    // distinct title.
    if(instrument != null && !CommonUtil.isEqual((Object)instrument.getTitle(), (Object)instrument.getSymbol())) titleField.setText(instrument.getTitle());
    titleField.setPrefWidth(UIUtil.scale(400));
    typeCombo = createComboBox(CommonUtil.toList(Enums$CustomInstrumentType.values()));
    typeCombo.valueProperty().addListener((ChangeListener<Enums$CustomInstrumentType>)(o,ov,nv)->updateNextPanel());
    descriptionArea = new TextArea(instrument == null ? "" : instrument.getDescription());
    descriptionArea.setPrefWidth(UIUtil.scale(400));
    descriptionArea.setPrefHeight(UIUtil.scale(150));
    // New instruments start with a minimum tick of 0.01.
    minTickField = createDecimalField(instrument == null ? "0.01" : instrument.getMinTickAsString(), true);
    tradingHoursPanel = new TradingHoursCombo(instrument == null ? null : instrument.getTradingHours());
    // Set after the listener is attached, so loading an existing type also updates the next panel;
    // a new instrument leaves the type unset.
    if(instrument != null) typeCombo.setValue(instrument.getCustomType());
  }  
  
  @Override
  public void destroy() {
    super.destroy();
    // The trading hours combo is released after the base page.
    tradingHoursPanel.destroy();
  }
  
  @Override
  protected Pane createContent()
  {
    GridPane panel = createGridPane();

    int row = 0;
    panel.addRow(row++, createLabel("LBL_SYMBOL"), symbolField);
    panel.addRow(row++, createLabel("LBL_TYPE"), typeCombo);
    panel.addRow(row++, createLabel("LBL_TRADING_HOURS"), tradingHoursPanel);
    panel.addRow(row++, createLabel("LBL_TITLE"), titleField);
    Label desc = createLabel("LBL_DESC");
    GridPane.setValignment(desc, VPos.TOP);
    panel.addRow(row++, desc, descriptionArea);
    panel.addRow(row++, createLabel("LBL_MIN_TICK"), minTickField);
    return panel;
  }

  @Override
  public void onActivate() {
    wizard.setTitle(getInstrument() == null ? getString("TITLE_NEW_CUSTOM_INSTRUMENT") : getString("TITLE_EDIT_CUSTOM_INSTRUMENT"));
    // Deferred so focus is requested after the page is actually shown.
    UIUtil.runLater(() -> symbolField.requestFocus());
    super.onActivate();
  }
  
  @Override
  public void onRefresh() {
    String t = getInstrument() == null ? getString("TITLE_NEW_CUSTOM_INSTRUMENT") : getString("TITLE_EDIT_CUSTOM_INSTRUMENT");
    // The title gains the symbol and type, e.g. a new instrument typed "ABC" with type SPREAD gets
    // "... - ABC (SPREAD)" after the formatted symbol.
    wizard.setTitle(t + " - " + CommonUtil.formatText(symbolField.getText()) + " (" + getType() + ")");
    updateNextPanel();
    super.onRefresh();
  }

  private MWInstrument getInstrument() {
    return ((CustomInstrumentWizard)wizard).getInstrument();
  }
  
  // The next wizard panel depends on the selected instrument type
  private void updateNextPanel()
  {
    Enums$CustomInstrumentType type = getType();
    // Spread is the fallback, which also covers an unset type.
    Panel p = Panel.CHOOSE_SPREAD_INSTRUMENTS;
    if(type == Enums$CustomInstrumentType.SPREAD) p = Panel.CHOOSE_SPREAD_INSTRUMENTS;
    else if(type == Enums$CustomInstrumentType.RATIO) p = Panel.CHOOSE_RATIO_INSTRUMENTS;
    else if(type == Enums$CustomInstrumentType.INDEX) p = Panel.CHOOSE_INDEX_INSTRUMENTS;
    setNextPanel(p);
  }

  public String getSymbol() { 
    return symbolField.getText().trim(); 
  }

  public String getTitle() { 
    return titleField.getText().trim(); 
  }

  public String getDescription() { 
    return descriptionArea.getText().trim(); 
  }
  
  public double getMinTick() {
    // The text is trimmed before it is parsed.
    return CommonUtil.parseDouble(minTickField.getText().trim());
  }
  
  public Enums$CustomInstrumentType getType() { 
    return (Enums$CustomInstrumentType)typeCombo.getValue(); 
  }
  
  public TradingHours getTradingHours() { 
    return tradingHoursPanel.getTradingHours(); 
  }
}
