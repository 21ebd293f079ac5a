/*
 * Wizard page for entering the two component instruments of a custom spread, ratio or index, each
 * with multiplier, exponent and an inverted flag, plus an inverted flag for the whole instrument.
 * One class serves each choose-instruments page; the panel id passed in tells which, and every
 * copy leads back to INTRO. The constructor prefills from the first two of the instrument's
 * dependencies, and applyToInstrument replaces all dependencies with exactly the two entered rows.
 * Validation needs both pickers filled, but applyPanels only enforces it on the page the intro's
 * chosen type leads to.
 */
package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWInstrument.Dependency;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard.Panel;

import app.ui.InstrumentPicker;
import wizard.WizardPage;

import java.util.Collection;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

class DependentInstrumentsPanel extends WizardPage {
  private InstrumentPicker instrument1Selector;
  private InstrumentPicker instrument2Selector;
  private TextField multiplier1Field;
  private TextField multiplier2Field;
  private TextField exponent1Field;
  private TextField exponent2Field;
  private CheckBox invertedBox;
  private CheckBox inverted1Box;
  private CheckBox inverted2Box;

  public DependentInstrumentsPanel(CustomInstrumentWizard parent, Panel panel, MWInstrument instrument, String title) {
    // INTRO is the previous page and there is no next page, so this is the last step.
    super(panel, Panel.INTRO, null);
    setMessage(title, 800);
    setFillContent(true);
    invertedBox = createCheckBox("LBL_INVERTED", false);
    
    instrument1Selector = new InstrumentPicker();
    // Multiplier and exponent default to 1.0 for both rows.
    multiplier1Field = createDoubleField("1.0", true);
    exponent1Field = createDoubleField("1.0", true);
    inverted1Box = createCheckBox("LBL_INVERTED", false);
    instrument2Selector = new InstrumentPicker();
    multiplier2Field = createDoubleField("1.0", true);
    exponent2Field = createDoubleField("1.0", true);
    inverted2Box = createCheckBox("LBL_INVERTED", false);

    // Revalidating on each pick lets isValid, which needs both instruments, run again.
    instrument1Selector.instrumentProperty().addListener((ChangeListener<MWInstrument>)(o,ov,nv)->revalidate());
    instrument2Selector.instrumentProperty().addListener((ChangeListener<MWInstrument>)(o,ov,nv)->revalidate());
    
    // A new instrument keeps all defaults.
    if(instrument == null) return;
    
    invertedBox.setSelected(instrument.isCustomInverted());
    List<Dependency> deps = instrument.getDependencies();
    // With no dependencies only the overall inverted flag is restored.
    if(CommonUtil.isEmpty((Collection)deps)) return;
    instrument1Selector.setInstrument(deps.get(0).instr);
    multiplier1Field.setText(CommonUtil.formatNumber(deps.get(0).multiplier));
    exponent1Field.setText(CommonUtil.formatNumber(deps.get(0).exponent));
    inverted1Box.setSelected(deps.get(0).inverted);

    // With one dependency the second row keeps its defaults; any dependencies beyond the second
    // are not shown.
    if(deps.size() == 1) return;
      
    instrument2Selector.setInstrument(deps.get(1).instr);
    multiplier2Field.setText(CommonUtil.formatNumber(deps.get(1).multiplier));
    exponent2Field.setText(CommonUtil.formatNumber(deps.get(1).exponent));
    inverted2Box.setSelected(deps.get(1).inverted);
  }
  
  @Override
  protected Pane createContent()
  {
    GridPane panel = createGridPane();

    int row = 0;
    panel.addRow(row++, createLabel("LBL_INSTRUMENT1"), instrument1Selector, inverted1Box);
    panel.addRow(row++, createLabel("LBL_MULTIPLIER"), multiplier1Field);
    panel.addRow(row++, createLabel("LBL_EXPONENT"), exponent1Field);
    panel.addRow(row++, createLabel("LBL_INSTRUMENT2"), instrument2Selector, inverted2Box);
    panel.addRow(row++, createLabel("LBL_MULTIPLIER"), multiplier2Field);
    panel.addRow(row++, createLabel("LBL_EXPONENT"), exponent2Field);
    // The overall inverted box sits in the field column under both rows.
    panel.add(invertedBox, 1, row++);
    return panel;
  }

  public void applyToInstrument(MWInstrument instrument) {
    if(instrument == null) return;
    // Clearing first means repeated applies replace the dependencies instead of adding to them.
    instrument.clearDependentInstruments();
    instrument.addDependency(new Dependency(instrument1Selector.getInstrument(), CommonUtil.parseDouble(multiplier1Field.getText().trim()),
        CommonUtil.parseDouble(exponent1Field.getText().trim()), inverted1Box.isSelected()));
    instrument.addDependency(new Dependency(instrument2Selector.getInstrument(), CommonUtil.parseDouble(multiplier2Field.getText().trim()),
        CommonUtil.parseDouble(exponent2Field.getText().trim()), inverted2Box.isSelected()));
    instrument.setCustomInverted(invertedBox.isSelected());
  }

  @Override
  public boolean isValid() {
    // The base validation only runs once both instruments are selected
    if(instrument1Selector.getInstrument() == null || instrument2Selector.getInstrument() == null) return false;
    return super.isValid();
  }

  @Override
  public boolean applyPanels() {
    // Finish checks every page; only the page the chosen type leads to needs both instruments.
    if(wizard != null && wizard.getPanel(Panel.INTRO).getNextPanel() != getPanelId()) return true;
    return isValid();
  }
}
