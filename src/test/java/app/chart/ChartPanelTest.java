package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import app.bars2.AggregatedBar;
import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.drawing.AnalysisCache;
import app.bars2.TickFactory;
import app.swing.PatternChart;
import app.ui.InstrumentPicker;
import app.ui.dialogs.RollContractDialog;
import app.licensing.AppSettings;
import app.ui.dialogs.SaveTemplateDialog;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.UiHelper;
import chart.MainGraph;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.PriceBar;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import testsupport.Fx;

/**
 * A chart of stored bars (ChartFixture), painted; its scrolling, zoom, bar size and live ticks; a
 * future's chart rolled to the next contract; the open charts emptied when all data is cleared.
 */
@ExtendWith(ChartFixture.class)
class ChartPanelTest {
  @Test
  void chartShowsTheStoredBars() throws Exception {
    onChart((cg, mg) -> {
      BaseBar last = (BaseBar)mg.getBars().get(59);
      assertEquals(T0, ((BaseBar)mg.getBars().get(0)).getStartTime());
      assertEquals(stored.get(59).getStartTime(), last.getStartTime());
      assertEquals(stored.get(59).getClose(), last.getClose());
      // the price axis spans the bars' low and high, and pixels map back to prices and times
      VerticalAxis va = mg.getVerticalAxis();
      assertTrue(va.getMinValue() <= 99.75 && va.getMaxValue() >= 106.4 - 1e-4, va.getMinValue() + ".." + va.getMaxValue());
      assertTrue(va.getMaxValue() - va.getMinValue() < 10);
      assertEquals(103.3, mg.toValue(mg.toY(103.3)), 1e-6);
      assertEquals(last.getStartTime(), mg.toTime(mg.toX(last.getStartTime())));
      assertEquals(T0 + 30 * 60000L, mg.toTime(mg.toX(T0 + 30 * 60000L)));
      // the last bar is drawn as a price bar at its time, from its high to its low, inside the plot
      WritableImage shot = ChartFixture.chart.stage.getScene().snapshot(null);
      int x = (int)Math.round(mg.toX(last.getStartTime()));
      PriceBar item = (PriceBar)mg.findBarItem(last.getStartTime());
      assertSame(last, item.getBar());
      assertEquals(mg.toY(last.getHigh()), item.getBounds().getMinY(), 4);
      assertEquals(mg.toY(last.getLow()), item.getBounds().getMaxY(), 4);
      assertTrue(x > mg.toX(((BaseBar)mg.getBars().get(58)).getStartTime()) && x < mg.getPlotBounds().getMaxX());
      int body = (int)Math.round(mg.toY((last.getOpen() + last.getClose()) / 2));
      int background = shot.getPixelReader().getArgb(x + 40, body);
      assertNotEquals(background, shot.getPixelReader().getArgb(x, body), "the last candle is painted");
    });
  }

  @Test
  void scrollingAndZoomingStayOnTheBars() throws Exception {
    CompositeGraph cg = openChart();
    DataManager dm = cg.getDataManager();
    Fx.run(() -> {
      cg.zoom(20);
      MainGraph mg = cg.getMainGraph();
      assertEquals(20, mg.getTimeAxis().getPixelsPerBar());
      int visible = dm.getVisibleBars();
      assertEquals(mg.getPlotBounds().width / 20, visible);
      assertEquals(59, dm.getLastIndex(), "zooming keeps the last bar in view");
      cg.scrollBy(-100000, 0);
      assertEquals(0, dm.getCurrentIndex(), "no scrolling before the first bar");
      cg.scrollBy(20 * 5, 0);
      assertEquals(5, dm.getCurrentIndex());
      cg.scrollBy(100000, 0);
      assertEquals(59, dm.getLastIndex(), "no scrolling past the last bar");
      assertEquals(60 - visible, dm.getCurrentIndex());
      cg.zoom(-3);
      assertEquals(1, cg.getBarInterval(), "a bar takes at least one pixel");
    });
  }

  @Test
  void aNewBarSizeReloadsTheBars() throws Exception {
    CompositeGraph cg = openChart();
    // two-minute bars are made from the stored one-minute series
    Fx.run(() -> cg.setBarSize(BarSize.getBarSize(2)));
    Fx.waitFor(() -> cg.getMainGraph().getBarCount() == 30);
    BaseBar first = (BaseBar)cg.getMainGraph().getBars().get(0);
    assertEquals(BarSize.getBarSize(2), first.getBarSize());
    assertEquals(T0, first.getStartTime());
    assertEquals(stored.get(0).getOpen(), first.getOpen());
    assertEquals(stored.get(1).getHigh(), first.getHigh());
    assertEquals(stored.get(0).getLow(), first.getLow());
    assertEquals(stored.get(1).getClose(), first.getClose());
    assertEquals(100 + 101, first.getVolume());
    // then daily (1440 minutes, shown as 1 day): the day's bar of all stored bars
    Fx.run(() -> cg.setBarSize(BarSize.getBarSize(1440)));
    Fx.waitFor(() -> cg.getMainGraph().getBarCount() == 1);
    assertEquals(BarSize.getBarSize(BarSizeType.LINEAR, IntervalType.DAY, 1), cg.getSettings().getBarSize());
    assertEquals(stored.get(59).getClose(), ((BaseBar)cg.getMainGraph().getBars().get(0)).getClose());
  }

  @Test
  void loadsOfShownChartsAtOnceLeaveNoBackgroundLoadPaused() throws Exception {
    List<java.util.concurrent.Callable<Void>> loads = new ArrayList<>();
    for (int t = 0; t < 4; t++) loads.add(() -> {
      DataManager dm = new DataManager(null, true);
      for (int i = 0; i < 200000; i++) { dm.notifyLoadStarted(); dm.finishLoading(); }
      return null;
    });
    for (java.util.concurrent.Future<Void> f : DataManager.getExecutor(true).invokeAll(loads)) f.get();
    assertFalse(DataManager.shouldPause(false), "every load started has finished");
  }

  /** The bar settings' Use Historical Data and Restart Daily reach the chart's data manager as such */
  @Test
  void theDataSettingsReachTheDataManager() throws Exception {
    onChart((cg, mg) -> {
      cg.getSettings().setUseHistorical(false);
      cg.getSettings().setRestartDaily(true);
      cg.applyAnalysisSettings();
      assertFalse(cg.getDataManager().supportsHistory());
      assertTrue(cg.getDataManager().isDailyRestart());
    });
  }

  @Test
  void rangeAndRenkoBarsAreMadeFromTheStoredBars() throws Exception {
    CompositeGraph cg = openChart();
    ServiceManager.setTimeOffset(T0 + 7200000L - System.currentTimeMillis()); // the clock stands an hour after the stored bars
    try {
      for (BarSizeType type : new BarSizeType[] { BarSizeType.RANGE, BarSizeType.RENKO }) {
        BarSize size = BarSize.getBarSize(type, 100); // 100 ticks of 0.01: bars of one point
        Fx.run(() -> cg.setBarSize(size));
        Fx.waitFor(() -> cg.getMainGraph().getBarCount() > 1 && ((BaseBar)cg.getMainGraph().getBars().get(0)).getBarSize() == size);
        List<BaseBar> bars = cg.getMainGraph().getBars();
        // the ticks made from the stored bars run from the first open to the last close, one point a bar
        assertEquals(stored.get(0).getOpen(), bars.get(0).getOpen(), type.name());
        assertEquals(stored.get(59).getClose(), bars.get(bars.size() - 1).getClose(), 1e-4);
        for (BaseBar b : bars.subList(0, bars.size() - 1)) assertEquals(1, b.getHigh() - b.getLow(), 1e-4, type + " " + b);
      }
    } finally {
      ServiceManager.setTimeOffset(0);
    }
  }

  /** A range bar's percent-change low and open are its own low's and open's change to the next bar */
  @Test
  void percentChangeBarsTakeEachPriceFromItsOwnKind() {
    AggregatedBar bar = new AggregatedBar(T0, BarSize.getBarSize(BarSizeType.RANGE, 100), 100f, 102f, 10L); // low 100, high 102
    bar.setNextBar(new AggregatedBar(T0 + 60000L, BarSize.getBarSize(BarSizeType.RANGE, 100), 110f, 104f, 10L)); // low 104, high 110
    assertEquals(100 / 104f - 1, bar.getLowValue(null, Enums$BarType.PERCENT_CHANGE), 1e-6);
    assertEquals(100 / 110f - 1, bar.getOpenValue(null, Enums$BarType.PERCENT_CHANGE), 1e-6);
  }

  /** Renko bricks over five days of stored minute bars, older ones loaded when scrolled to, are one chain of full bricks */
  @Test
  void renkoBricksRunOnOverDaysAndOlderLoads() throws Exception {
    MWInstrument rk = MWInstrument.create(new MWInstrument("TSTR", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    List<BaseBar> minutes = new ArrayList<>();
    long d0 = T0 - 86400000L + 1800000L; // Monday 2024-03-04 14:30 UTC, the open
    for (int k = 0; k < 5 * 390; k++) { // up and down 7 points, 0.07 a minute: each day opens off the first day's bricks
      float p = 100 + 0.07f * Math.abs(k % 200 - 100);
      minutes.add(new OhlcBar(BarSize.getBarSize(1), d0 + k / 390 * 86400000L + k % 390 * 60000L, p, p, p, p, 100));
    }
    ServiceManager.setTimeOffset(d0 + 4 * 86400000L + 28800000L - System.currentTimeMillis()); // the clock stands after the last day
    PatternChart pc = new PatternChart(rk, minutes, true, 1000, 600);
    CompositeGraph cg = pc.chart;
    try {
      BarSize size = BarSize.getBarSize(BarSizeType.RENKO, 50); // 50 ticks of 0.01: bricks of 0.5
      Fx.run(() -> cg.setBarSize(size));
      Fx.waitFor(() -> cg.getMainGraph().getBarCount() > 1 && ((BaseBar)cg.getMainGraph().getBars().get(0)).getBarSize() == size);
      int loaded = cg.getMainGraph().getBarCount();
      Fx.run(() -> cg.scrollBy(-100000, 0)); // to the first brick: the older ones are loaded
      Fx.waitFor(() -> cg.getMainGraph().getBarCount() > loaded);
      List<BaseBar> bars = cg.getMainGraph().getBars();
      assertEquals(minutes.get(0).getOpen(), bars.get(0).getOpen(), 1e-4);
      assertEquals(minutes.get(minutes.size() - 1).getClose(), bars.get(bars.size() - 1).getClose(), 1e-4);
      for (BaseBar b : bars.subList(0, bars.size() - 1)) assertEquals(0.5, b.getHigh() - b.getLow(), 1e-4, b.toString());
    } finally {
      ServiceManager.setTimeOffset(0);
      pc.close();
    }
  }

  @Test
  void chartsLinkedByColourFollowEachOther() throws Exception {
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL); // as a passed licence check leaves it (linking)
    FeatureFlags.resetCache();
    ChartPanel first = openChart().getChartPanel();
    MWInstrument other = MWInstrument.create(new MWInstrument("TSTY", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    MWInstrument third = MWInstrument.create(new MWInstrument("TSTZ", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    ChartPanel second = Fx.call(() -> ChartPanel.create(null, other, BarSize.getBarSize(1), null, null, false, null));
    try {
      // both linked red with the link button, no link type picked: the first chart's new instrument is the second's too
      Fx.run(() -> {
        first.setChartLink(Enums$ChartLink.RED);
        second.setChartLink(Enums$ChartLink.RED);
        UiHelper.linkInstrument(first, third);
      });
      Fx.waitFor(() -> first.getInstrument() == third && second.getInstrument() == third);
    } finally {
      Fx.run(second::dispose);
    }
  }

  @Test
  void aTemplateSavedFromOneChartSetsAnother() throws Exception {
    CompositeGraph cg = openChart();
    MWInstrument other = MWInstrument.create(new MWInstrument("TSTY", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    ChartPanel second = Fx.call(() -> ChartPanel.create(null, other, BarSize.getBarSize(1), null, null, false, null));
    try {
      Fx.run(() -> {
        cg.setBarSize(BarSize.getBarSize(2));
        cg.getSettings().setBarType(Enums$BarType.OHLC);
        cg.getSettings().setSemiLog(true);
        // Save as template (the chart's template menu): a name, the chart settings with bar size, bar type and semi-log, Save
        SaveTemplateDialog dialog = new SaveTemplateDialog(cg);
        dialog.show();
        ((TextField)dialog.getScene().lookup(".text-field")).setText("Swing bars");
        List<Node> checks = List.copyOf(dialog.getScene().getRoot().lookupAll(".check-box")); // settings; theme, bar size, bar type, ...
        ((CheckBox)checks.get(0)).setSelected(true);
        for (int i : new int[] { 2, 3, 6 }) { // bar size, bar type, semi-log
          assertFalse(checks.get(i).isDisabled());
          ((CheckBox)checks.get(i)).setSelected(true);
        }
        dialog.getOkButton().fire();
      });
      // applied to the other chart (the chart's template menu), its studies kept
      AppSettings.setShowOverwriteWarning(false);
      CompositeGraph target = second.getActiveGraph();
      GlobalActions.applyChartTemplate(ChartTemplate.find("Swing bars"), target);
      Fx.waitFor(() -> target.getSettings().isSemiLog());
      assertEquals(BarSize.getBarSize(2), target.getSettings().getBarSize());
      assertEquals(Enums$BarType.OHLC, target.getSettings().getBarType());
      // the chart opens again with the template's studies
      Fx.run(() -> { second.dispose(); ChartPanel.create(null, other, BarSize.getBarSize(1), null, null, false, null).dispose(); });
    } finally {
      Fx.run(second::dispose);
    }
  }

  @Test
  void theChartWindowShowsTheStoredBarsThatFitAndNamesItsBarSize() throws Exception {
    onChartWindow((w, cg, mg) -> {
      assertTrue(cg.getVisibleBars() > 60);
      assertEquals(60, mg.getBarCount(), "the first load fills the chart");
    });
    Fx.waitFor(() -> window.getTitle().equals("TSTX - " + AnalysisCache.PRIMARY + " - 1 min"));
  }

  @Test
  void theLayoutIsSavedWithAChartWindowOpen() throws Exception {
    Path dir = Files.createTempDirectory("layout");
    onChartWindow((w, cg, mg) -> UiHelper.saveLayoutTo(dir.toFile())); // as Save Configuration, Export Pack and the shutdown save it
    String json = Files.readString(dir.resolve("windows.json"));
    assertTrue(json.contains("\"allowDeferLoad\""), json);
  }

  @Test
  void scrollingLeftLoadsOlderStoredBars() throws Exception {
    MWInstrument longer = MWInstrument.create(new MWInstrument("TSTW", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < 300; i++) bars.add(new OhlcBar(BarSize.getBarSize(1), T0 + i * 60000L, 101, 99, 100, 100, 10));
    PatternChart pc = new PatternChart(longer, bars, true, 1000, 600);
    try {
      CompositeGraph cg = pc.chart;
      int loaded = Fx.call(() -> cg.getDataManager().getBarCount());
      assertTrue(loaded < 300);
      Fx.run(() -> cg.scrollBy(-loaded * cg.getBarInterval(), 0));
      Fx.waitFor(() -> cg.getDataManager().getBarCount() > loaded);
      assertEquals(bars.get(300 - cg.getDataManager().getBarCount()).getStartTime(), ((BaseBar)cg.getBars().get(0)).getStartTime());
    } finally {
      pc.close();
    }
  }

  @Test
  void theReplayShowsTheBarsBeforeItsStartOncePoweredOn() throws Exception {
    onChartWindow((w, cg, mg) -> action(w, Action.SHOW_REPLAY_MODE).activate());
    ReplayBar replay = Fx.call(() -> window.getReplayController());
    Fx.waitFor(() -> replay.getScene() != null);
    Fx.run(() -> {
      replay.setStartTime(T0 + 30 * 60000L);
      replay.pressPower();
    });
    MainGraph mg = Fx.call(() -> window.getChartPanel().getActiveGraph().getMainGraph());
    Fx.waitFor(() -> mg.getBarCount() == 30);
    assertEquals(stored.get(29).getClose(), ((BaseBar)mg.getBars().get(29)).getClose());
  }

  @Test
  void aLiveTickUpdatesTheLastBar() throws Exception {
    CompositeGraph cg = openChart();
    MainGraph mg = cg.getMainGraph();
    LiveTicker ticker = (LiveTicker)cg.getDataManager().getTicker();
    long lastStart = stored.get(59).getStartTime();
    ticker.recordTick(TickFactory.create(107f, 7, lastStart + 30000, true));
    BaseBar last = (BaseBar)mg.getBars().get(59);
    assertEquals(107f, last.getHigh());
    assertEquals(107f, last.getClose());
    assertEquals(159 + 7, last.getVolume());
    Fx.waitFor(() -> mg.getVerticalAxis().getMaxValue() >= 107);
    // a tick after the bar's end opens the next bar, shown as the last one
    ticker.recordTick(TickFactory.create(107.2f, 3, lastStart + 65000, true));
    Fx.waitFor(() -> mg.getBarCount() == 61 && mg.findBarItem(lastStart + 60000) != null);
    BaseBar next = (BaseBar)mg.getBars().get(60);
    assertEquals(lastStart + 60000, next.getStartTime());
    assertEquals(107.2f, next.getOpen());
    assertEquals(3, next.getVolume());
    assertEquals(60, cg.getDataManager().getLastIndex());
  }

  /** A future of the RL root expiring the days from now (no roll settings of its own), with 60 stored one-minute bars from T0 at the price */
  static List<BaseBar> future(String symbol, int expiresInDays, float price) {
    MWInstrument f = new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD");
    f.setUnderlying("RL");
    f.setExpiryDate(new Date(System.currentTimeMillis() + expiresInDays * 86400000L));
    f = MWInstrument.create(f);
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < 60; i++) bars.add(new OhlcBar(BarSize.getBarSize(1), T0 + i * 60000L, price + 1, price - 1, price, price + i * 0.25f, 10));
    BarDataProvider.importBars(f, new ArrayList<>(bars), false);
    return bars;
  }

  @Test
  void aFutureIsRolledFromItsChartToTheNextContract() throws Exception {
    List<BaseBar> front = future("RLH6", 10, 100), next = future("RLM6", 100, 200);
    MWInstrument nextContract = MWInstrument.bySymbol("RLM6");
    PatternChart chart = new PatternChart(MWInstrument.bySymbol("RLH6"), front, false, 1000, 600);   // the future's chart shows its bars
    try {
      CompositeGraph cg = chart.chart;
      Fx.run(() -> {
        Platform.runLater(() -> {                          // in the dialog the next contract is picked and OK pressed
          RollContractDialog d = (RollContractDialog)Window.getWindows().stream().filter(w -> w instanceof RollContractDialog).findFirst().orElseThrow();
          ((InstrumentPicker)d.getScene().getRoot().lookupAll("*").stream().filter(n -> n instanceof InstrumentPicker).findFirst().orElseThrow()).setInstrument(nextContract);
          d.getOkButton().fire();
        });
        GlobalActions.rollToNextContract(cg);              // View > ROLL_NEXT_CONTRACT of a future's chart
      });
      Fx.waitFor(() -> cg.getInstrument() == nextContract && cg.getMainGraph().getBarCount() == 60);   // the bars of the next contract, same times, other prices
      Fx.waitFor(() -> ((BaseBar)cg.getMainGraph().getBars().get(59)).getClose() == next.get(59).getClose());
    } finally {
      chart.close();
    }
  }

  @Test
  void clearingAllDataEmptiesTheOpenCharts() throws Exception {
    ChartWorkspace window = Fx.call(() -> { ChartWorkspace w = new ChartWorkspace(AnalysisCache.getOrLoadModel("Primary Analysis", inst), BarSize.getBarSize(1)); w.show(); w.requestFocus(); return w; });
    try {
      CompositeGraph cg = Fx.call(() -> window.getChartPanels().get(0).getActiveGraph());
      Fx.waitFor(() -> cg.getMainGraph().getBarCount() > 0);
      Fx.run(() -> {
        GlobalActions.clearAllData();                      // Clear All Data, confirmed
        ((MessagePane)window.getScene().getRoot().lookupAll("*").stream().filter(n -> n instanceof MessagePane).findFirst().orElseThrow()).getYesButton().fire();
      });
      Fx.waitFor(() -> cg.getMainGraph().getBarCount() == 0);
    } finally {
      Fx.run(window::close);
      storeBars();                                         // the other tests' bars
    }
  }
}
