package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.databean.DataSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.component.ProgressPopupPane;

import app.datacontext.StudyFactory;
import app.licensing.AppSettings;
import app.ui.InstrumentSelector;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import wizard.WizardHost;
import wizard.WizardPage;

/**
 * Sets up a new strategy analysis: the kind of test, then the strategy, its instruments and (for
 * optimizations) the values its inputs are tried with, then the data and execution settings and
 * last, for optimizations, the optimizer. The analysis is run when the wizard is finished.
 */
public class BTSettingsWizard extends WizardHost {
  /** The pages of the wizard, in order */
  public enum Panel { INTRO, STRATEGY_SETTINGS, EXEC_SETTINGS, OPTIMIZER_SETTINGS }

  private final StrategyAnalysis analysis = new StrategyAnalysis();

  public BTSettingsWizard() {
    setTitle(localize("TITLE_NEW_STRATEGY_ANALYSIS"));
    setIcon(Enums$Icon.OPTIMIZE);
    addPanel(new BTSettingsWelcomePage(this));
    addPanel(new StrategyPage());
    addPanel(new ExecPage());
    addPanel(new OptimizeSettingsPage(this));
  }

  /** The analysis the wizard sets up */
  public StrategyAnalysis getAnalysis() { return analysis; }

  /** The settings the pages edit: those of the analysis */
  public StrategyAnalysis getConfig() { return analysis; }

  /**
   * A finished wizard registers its analysis and runs it (back test, optimization or walk forward),
   * its progress shown over the wizard, before it closes; the reports are then the analysis's.
   */
  @Override
  protected void beforeClose() {
    if (isCancelled()) return;
    StrategyAnalysis.registerUntitled(analysis);
    ProgressPopupPane progress = new ProgressPopupPane(0, true);
    Globals.executeTask(() -> {
      try { new StrategyBackTester(analysis).execute(progress); }
      finally { popPane(); }
    });
    showPaneAndWait(progress);
  }

  private boolean isOptimizing() { return analysis.getType() != Enums$BackTestType.BACKTEST; }

  /** The strategy, the instruments it is tested on and, when optimizing, the values of its inputs. */
  private class StrategyPage extends WizardPage {
    private final ComboBox strategyBox;
    private final ListView<MWInstrument> instrumentList;
    private final SimpleObjectProperty instrument = new SimpleObjectProperty();
    private final GridPane rangeGrid = createGrid();
    private final List<Runnable> rangeWriters = new ArrayList<>();

    StrategyPage() {
      super(Panel.STRATEGY_SETTINGS, Panel.INTRO, Panel.EXEC_SETTINGS);
      setMessage("MSG_BT_STRATEGY_SETTINGS", 800);
      strategyBox = createComboBox(StudyFactory.getSupportedStrategies(), null);
      strategyBox.valueProperty().addListener((o, ov, nv) -> { setStrategy((StudyInfo) nv); notifyChanged(); });
      instrumentList = createListView(300, 150, true);
      instrumentList.getItems().addListener((javafx.beans.InvalidationListener) o -> notifyChanged());
    }

    private void setStrategy(StudyInfo info) {
      Study study = info == null ? null : StudyFactory.createStudy(info);
      analysis.setStrategy(study);
      analysis.setModel(study == null ? null : StudyFactory.createSettings(study));
      buildRanges();
    }

    /** One row per input of the strategy: from, to and step for numbers, the values for switches. */
    private void buildRanges() {
      rangeGrid.getChildren().clear();
      rangeWriters.clear();
      Study study = analysis.getStrategy();
      if (study == null || !isOptimizing()) return;
      OptimizeSettings os = analysis.getOptimizeSettings();
      int row = 0;
      for (SettingDescriptor d : study.getSettingsDescriptor().getStrategySettings()) {
        String id = d.getId();
        if (d instanceof IntegerDescriptor) {
          IntegerDescriptor id2 = (IntegerDescriptor) d;
          IntRange r = os.getIntValues(id);
          Spinner min = createIntSpinner(r == null ? id2.getMin() : r.getMin(), id2.getMin(), id2.getMax(), 1);
          Spinner max = createIntSpinner(r == null ? id2.getMax() : r.getMax(), id2.getMin(), id2.getMax(), 1);
          Spinner step = createIntSpinner(r == null ? Math.max(1, id2.getStep()) : r.getStep(), 1, Math.max(1, id2.getMax()), 1);
          rangeGrid.addRow(row++, createLabel(d.getLabel()), min, max, step);
          rangeWriters.add(() -> os.setIntValues(id, new IntRange(CommonUtil.toInt(min.getValue()), CommonUtil.toInt(max.getValue()), CommonUtil.toInt(step.getValue()))));
        }
        else if (d instanceof DoubleDescriptor) {
          DoubleDescriptor dd = (DoubleDescriptor) d;
          DoubleRange r = os.getDoubleValues(id);
          Spinner min = createDoubleSpinner(r == null ? dd.getMin() : r.getMin(), dd.getMin(), dd.getMax(), dd.getStep());
          Spinner max = createDoubleSpinner(r == null ? dd.getMax() : r.getMax(), dd.getMin(), dd.getMax(), dd.getStep());
          Spinner step = createDoubleSpinner(r == null ? dd.getStep() : r.getStep(), 0, dd.getMax(), dd.getStep());
          rangeGrid.addRow(row++, createLabel(d.getLabel()), min, max, step);
          rangeWriters.add(() -> os.setDoubleValues(id, new DoubleRange(CommonUtil.toDouble(min.getValue()), CommonUtil.toDouble(max.getValue()), CommonUtil.toDouble(step.getValue()))));
        }
        else if (d instanceof BooleanDescriptor) {
          rangeGrid.addRow(row++, createLabel(d.getLabel()), new BooleanSelector((BooleanDescriptor) d, os));
        }
      }
    }

    @Override
    protected Pane createContent() {
      InstrumentSelector selector = new InstrumentSelector(instrument);
      var add = createButton("BTN_ADD", e -> {
        MWInstrument i = (MWInstrument) instrument.get();
        if (i != null && !instrumentList.getItems().contains(i)) instrumentList.getItems().add(i);
      });
      var remove = createButton("BTN_REMOVE", e -> instrumentList.getItems().removeAll(new ArrayList<>(instrumentList.getSelectionModel().getSelectedItems())));
      GridPane grid = createGrid();
      grid.addRow(0, createLabel("LBL_STRATEGY"), strategyBox);
      grid.addRow(1, createLabel("LBL_INSTRUMENTS"), createHBox(selector, add, remove));
      grid.add(instrumentList, 1, 2);
      return new VBox(defaultSpacing(), grid, rangeGrid);
    }

    @Override
    public void onActivate() {
      buildRanges();
      super.onActivate();
    }

    @Override
    public boolean isValid() { return analysis.getStrategy() != null && !instrumentList.getItems().isEmpty() && super.isValid(); }

    @Override
    public void commit() {
      analysis.setInstruments(new ArrayList<>(instrumentList.getItems()));
      for (Runnable r : rangeWriters) r.run();
    }

    @Override
    public boolean onNext() {
      if (!super.onNext()) return false;
      commit();
      return true;
    }
  }

  /** The bars tested (size, dates, hours) and how orders are filled (account value, slippage, commission). */
  private class ExecPage extends WizardPage {
    private final ComboBox barSizeBox;
    private final DatePicker startPicker = new DatePicker(), endPicker = new DatePicker();
    private final CheckBox rthBox, fillBox, commissionBox;
    private final Spinner accountValue, slippage, optimizePeriod, walkForwardPeriod;

    ExecPage() {
      super(Panel.EXEC_SETTINGS, Panel.STRATEGY_SETTINGS, null);
      setMessage("MSG_BT_EXEC_SETTINGS", 800);
      DataSettings ds = analysis.getDataSettings();
      BarSize bs = ds.getBarSize() == null ? BarSize.getBarSize(60) : ds.getBarSize();
      barSizeBox = createComboBox(AppSettings.getBarSizes(), bs);
      LocalDate today = LocalDate.now();
      startPicker.setValue(ds.getStartDate() > 0 ? CommonUtil.toLocalDate(new java.util.Date(ds.getStartDate())) : today.minusYears(1));
      endPicker.setValue(ds.getEndDate() > 0 ? CommonUtil.toLocalDate(new java.util.Date(ds.getEndDate())) : today);
      rthBox = createCheckBox("LBL_RTH_ONLY", ds.isRTHData());
      accountValue = createDoubleSpinner(analysis.getInitialAccountValue(), 1, 999999999, 1000);
      slippage = createIntSpinner(analysis.getSlippage(), 0, 999, 1);
      fillBox = createCheckBox("LBL_FILL_ON_BID_ASK", analysis.isFillOnBidAsk());
      commissionBox = createCheckBox("LBL_INCLUDE_COMMISSION", analysis.isIncludeCommission());
      optimizePeriod = createIntSpinner(ds.getOptimizePeriod(), 1, 9999, 1);
      walkForwardPeriod = createIntSpinner(ds.getWalkForwardPeriod(), 1, 9999, 1);
      startPicker.valueProperty().addListener((o, ov, nv) -> notifyChanged());
      endPicker.valueProperty().addListener((o, ov, nv) -> notifyChanged());
    }

    @Override
    protected Pane createContent() {
      GridPane grid = createGrid();
      int row = 0;
      grid.addRow(row++, createLabel("LBL_BAR_SIZE"), barSizeBox);
      grid.addRow(row++, createLabel("LBL_START_DATE"), startPicker);
      grid.addRow(row++, createLabel("LBL_END_DATE"), endPicker);
      grid.add(rthBox, 1, row++);
      if (analysis.getType() == Enums$BackTestType.WALKFORWARD) {
        grid.addRow(row++, createLabel("LBL_OPTIMIZE_PERIOD_DAYS"), optimizePeriod);
        grid.addRow(row++, createLabel("LBL_WALK_FORWARD_PERIOD_DAYS"), walkForwardPeriod);
      }
      grid.addRow(row++, createLabel("LBL_INITIAL_ACCOUNT_VALUE"), accountValue);
      grid.addRow(row++, createLabel("LBL_SLIPPAGE"), slippage);
      grid.add(fillBox, 1, row++);
      grid.add(commissionBox, 1, row++);
      return grid;
    }

    @Override
    public void onActivate() {
      // The walk forward rows and the optimizer page depend on the kind of test chosen first.
      setCenter(createContent());
      setNextPanel(isOptimizing() ? Panel.OPTIMIZER_SETTINGS : null);
      super.onActivate();
    }

    @Override
    public boolean isValid() {
      return barSizeBox.getValue() != null && startPicker.getValue() != null && endPicker.getValue() != null
          && startPicker.getValue().isBefore(endPicker.getValue()) && super.isValid();
    }

    @Override
    public void commit() {
      DataSettings ds = analysis.getDataSettings();
      ds.setBarSize((BarSize) barSizeBox.getValue());
      ds.setStartDate(startPicker.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
      ds.setEndDate(endPicker.getValue().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1);
      ds.setRTHData(rthBox.isSelected());
      ds.setOptimizePeriod(CommonUtil.toInt(optimizePeriod.getValue()));
      ds.setWalkForwardPeriod(CommonUtil.toInt(walkForwardPeriod.getValue()));
      analysis.setInitialAccountValue((float) CommonUtil.toDouble(accountValue.getValue()));
      analysis.setSlippage(CommonUtil.toInt(slippage.getValue()));
      analysis.setFillOnBidAsk(fillBox.isSelected());
      analysis.setIncludeCommission(commissionBox.isSelected());
    }
  }
}
