package com.melsanex.platform.ui.strategy_analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.datacontext.StudyFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.order_mgmt.Execution;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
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
  @TempDir Path dir;

  @Test
  void aPriceCrossingItsAverageTradesAtTheClosesOfTheCrossingBars() throws Exception {
    TestWorkspace.start(dir);

    // Weekday bars, stored; the back test runs from bar 4 to the end of the last stored bar (15)
    MWInstrument inst = new MWInstrument("BTEST", Enums$InstrumentType.STOCK, "NYSE", "USD");
    BarSize day = BarSize.getBarSize(1440);
    float[] closes = {10, 11, 12, 11, 10, 9, 11, 13, 14, 12, 10, 11, 13, 15, 16, 14};
    List<BaseBar> bars = new ArrayList<>();
    LocalDate d = LocalDate.of(2024, 3, 4);
    for (float c : closes) {
      while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.plusDays(1);
      long t = d.atStartOfDay(inst.resolveTimeZone().toZoneId()).toInstant().toEpochMilli();
      bars.add(new OhlcBar(day, t, c + 0.5f, c - 0.5f, c, c, 1000));
      d = d.plusDays(1);
    }
    HistData.importBars(inst, bars, false);

    StrategyAnalysis analysis = new StrategyAnalysis();
    StudyInfo info = ((List<StudyInfo>) StudyFactory.getSupportedStrategies()).stream().filter(i -> i.getID().equals("ID_PRICE_MA_STRATEGY")).findFirst().orElseThrow();
    Study strategy = StudyFactory.createStudy(info);
    analysis.setStrategy(strategy);
    analysis.setModel(StudyFactory.createSettings(strategy));
    analysis.getModel().getSettings().setInteger("period", 3);                 // SMA of 3 closes
    analysis.getModel().getSettings().setPositionType(PositionType.LONG);
    analysis.setInstruments(new ArrayList<>(List.of(inst)));
    analysis.getDataSettings().setBarSize(day);
    analysis.getDataSettings().setStartDate(bars.get(4).getStartTime());
    analysis.getDataSettings().setEndDate(bars.get(15).getEndTime());
    analysis.setFillOnBidAsk(false);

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
}
