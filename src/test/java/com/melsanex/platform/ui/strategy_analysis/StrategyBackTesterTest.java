package com.melsanex.platform.ui.strategy_analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.datacontext.StudyFactory;
import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Trade;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.order_mgmt.Execution;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.console.dock.OptimizerDockable;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListView;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TableView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * A back test as the strategy analysis runs it: the bars are imported into the instrument's data,
 * the analysis holds the strategy (picked from the supported strategies), its settings, the
 * instrument and the dates, and StrategyBackTester replays the bars through the strategy.
 */
class StrategyBackTesterTest {
  static final BarSize DAY = BarSize.getBarSize(1440);

  @TempDir Path dir;

  /** Weekday bars of the closes, stored as the instrument's data */
  static List<BaseBar> store(MWInstrument inst, float[] closes) {
    List<BaseBar> bars = new ArrayList<>();
    LocalDate d = LocalDate.of(2024, 3, 4);
    for (float c : closes) {
      while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.plusDays(1);
      long t = d.atStartOfDay(inst.resolveTimeZone().toZoneId()).toInstant().toEpochMilli();
      bars.add(new OhlcBar(DAY, t, c + 0.5f, c - 0.5f, c, c, 1000));
      d = d.plusDays(1);
    }
    HistData.importBars(inst, bars, false);
    return bars;
  }

  static StudyInfo priceMaStrategy() {
    return ((List<StudyInfo>) StudyFactory.getSupportedStrategies()).stream().filter(i -> i.getID().equals("ID_PRICE_MA_STRATEGY")).findFirst().orElseThrow();
  }

  /** A back test of the price/MA strategy (long, SMA of 3 closes) on the instruments from bar 4 to the end of bar 15 */
  static StrategyAnalysis priceMaAnalysis(List<BaseBar> bars, MWInstrument... instruments) {
    StrategyAnalysis analysis = new StrategyAnalysis();
    Study strategy = StudyFactory.createStudy(priceMaStrategy());
    analysis.setStrategy(strategy);
    analysis.setModel(StudyFactory.createSettings(strategy));
    analysis.getModel().getSettings().setInteger("period", 3);                 // SMA of 3 closes
    analysis.getModel().getSettings().setPositionType(PositionType.LONG);
    analysis.setInstruments(new ArrayList<>(List.of(instruments)));
    analysis.getDataSettings().setBarSize(DAY);
    analysis.getDataSettings().setStartDate(bars.get(4).getStartTime());
    analysis.getDataSettings().setEndDate(bars.get(15).getEndTime());
    analysis.setFillOnBidAsk(false);
    return analysis;
  }

  @Test
  void aPriceCrossingItsAverageTradesAtTheClosesOfTheCrossingBars() throws Exception {
    TestWorkspace.start(dir);

    // The back test runs from bar 4 to the end of the last stored bar (15)
    MWInstrument inst = new MWInstrument("BTEST", Enums$InstrumentType.STOCK, "NYSE", "USD");
    float[] closes = {10, 11, 12, 11, 10, 9, 11, 13, 14, 12, 10, 11, 13, 15, 16, 14};
    List<BaseBar> bars = store(inst, closes);

    StrategyAnalysis analysis = priceMaAnalysis(bars, inst);
    ProgressPopupPane progress = Fx.call(ProgressPopupPane::new);
    new StrategyBackTester(analysis).execute(progress);

    // Close above its average (bars 6 and 12) buys, below it (bars 9 and 15) sells: 11->12, 13->14
    BTExecutionReport report = (BTExecutionReport) analysis.getBackTestReports().get(0);
    List<Execution> executions = report.getExecutions();
    int[] at = {6, 9, 12, 15};
    assertEquals(at.length, executions.size());
    for (int i = 0; i < at.length; i++) {
      Execution e = executions.get(i);
      assertEquals(i % 2 == 0 ? OrderAction.BUY : OrderAction.SELL, e.getAction());
      assertEquals(closes[at[i]], e.getAvgPrice(), 1e-6);
      assertEquals(bars.get(at[i]).getEndTime(), e.getTime());
    }
    assertEquals(2, report.getTotalTrades());
    assertEquals(2.0, report.getNetProfit(), 1e-6);
  }

  /**
   * Optimizing two instruments in parallel: each instrument is tested with every period of the
   * range, each report holds the result of its own period, and the analysis keeps the period the
   * user set rather than the last one tested.
   */
  @Test
  void optimizingTwoInstrumentsTestsEachPeriodOnEachAndKeepsTheModelsSettings() throws Exception {
    TestWorkspace.start(dir);
    MWInstrument a = new MWInstrument("OPTA", Enums$InstrumentType.STOCK, "NYSE", "USD");
    MWInstrument b = new MWInstrument("OPTB", Enums$InstrumentType.STOCK, "NYSE", "USD");
    List<BaseBar> bars = store(a, new float[] {10, 11, 12, 11, 10, 9, 11, 13, 14, 12, 10, 11, 13, 15, 16, 14});
    store(b, new float[] {20, 19, 18, 19, 21, 22, 20, 18, 17, 19, 22, 23, 21, 19, 18, 20});

    StrategyAnalysis analysis = priceMaAnalysis(bars, a, b);
    analysis.setType(Enums$BackTestType.OPTIMIZE);
    analysis.getOptimizeSettings().setIntValues("period", new IntRange(2, 5, 1));
    ProgressPopupPane progress = Fx.call(ProgressPopupPane::new);
    new StrategyBackTester(analysis).execute(progress);

    for (MWInstrument inst : List.of(a, b)) {
      List<Object> periods = new ArrayList<>();
      for (BTExecutionReport r : (List<BTExecutionReport>) analysis.getOptimizeReports())
        if (r.getInstrument().getSymbol().equals(inst.getSymbol())) periods.add(r.getParameterMap().get("period"));
      assertEquals(Set.of(2, 3, 4, 5), new HashSet<>(periods), inst.getSymbol());
      assertEquals(4, periods.size(), inst.getSymbol());
    }
    // Period 3 on the first instrument trades as the back test above: 11->12, 13->14
    BTExecutionReport three = ((List<BTExecutionReport>) analysis.getOptimizeReports()).stream()
        .filter(r -> r.getInstrument().getSymbol().equals("OPTA") && Integer.valueOf(3).equals(r.getParameterMap().get("period"))).findFirst().orElseThrow();
    assertEquals(2.0, three.getNetProfit(), 1e-6);
    assertEquals(3, analysis.getModel().getSettings().getInteger("period"));
  }

  /**
   * As the optimizer tab's new analysis does (NEW_SA): the wizard's pages set up a back test and
   * its finish runs it; the tab lists the report, whose trades are numbered from 1 and whose
   * maximum drawdown counts from the initial account value.
   */
  @Test
  void theNewAnalysisWizardRunsTheBackTestAndTheTabListsItsReport() throws Exception {
    TestWorkspace.start(dir);
    MWInstrument inst = new MWInstrument("BTWIZ", Enums$InstrumentType.STOCK, "NYSE", "USD");
    // Bought at bar 6 (12) and sold at bar 8 (10), bought at bar 11 (11) and sold at bar 13 (9)
    List<BaseBar> bars = store(inst, new float[] {10, 11, 12, 11, 10, 9, 12, 11, 10, 9, 8, 11, 10, 9, 9, 9});

    BTSettingsWizard wizard = Fx.call(BTSettingsWizard::new);
    Fx.run(() -> {
      Button next = Fx.button(wizard, "BTN_NEXT");                              // pressed as a user does: Next is enabled
      assertFalse(next.isDisabled());
      next.fire();                                                               // the strategy and its instruments
      Node page = wizard.getCurrentPanel();
      ((ComboBox) page.lookup(".combo-box")).setValue(priceMaStrategy());
      ((ListView) page.lookup(".list-view")).getItems().add(inst);
      wizard.getAnalysis().getModel().getSettings().setInteger("period", 3);
      wizard.getAnalysis().getModel().getSettings().setPositionType(PositionType.LONG);
      assertFalse(next.isDisabled());
      next.fire();                                                               // the bars and the fills
      page = wizard.getCurrentPanel();
      ((ComboBox) page.lookup(".combo-box")).setValue(DAY);
      List<Node> pickers = new ArrayList<>(page.lookupAll(".date-picker"));
      ((DatePicker) pickers.get(0)).setValue(day(bars.get(4)));
      ((DatePicker) pickers.get(1)).setValue(day(bars.get(15)));
      ((CheckBox) new ArrayList<>(page.lookupAll(".check-box")).get(1)).setSelected(false);   // no fills on bid/ask
      wizard.finish();
    });
    OptimizerDockable tab = Fx.call(OptimizerDockable::new);
    Fx.run(() -> tab.setAnalysis(wizard.getAnalysis()));
    TableView table = (TableView) ((SplitPane) tab.getModel()).getItems().get(0);
    assertEquals(1, table.getItems().size());
    BTExecutionReport report = (BTExecutionReport) table.getItems().get(0);
    assertEquals(-4.0, report.getNetProfit(), 1e-6);
    assertEquals(4.0, report.getMaxDrawdown(), 1e-6);                           // the equity fell 4 from the start
    List<Trade> trades = report.getTrades();
    assertEquals(1, trades.get(0).getTradeNumber());
    assertEquals(2, trades.get(1).getTradeNumber());
  }

  /** The day of the bar as the wizard's date pickers take it (system time zone) */
  static LocalDate day(BaseBar bar) { return LocalDate.ofInstant(Instant.ofEpochMilli(bar.getStartTime()), ZoneId.systemDefault()); }
}
