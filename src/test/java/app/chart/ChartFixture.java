package app.chart;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.drawing.AnalysisCache;
import app.swing.PatternChart;
import app.tools.ActionControl;
import com.melsanex.platform.common.Action;
import chart.MainGraph;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.ui.draw.CompositeGraph;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * An instrument with 60 stored one-minute bars (2024-03-05 14:00-15:00 UTC, rising 0.1 a bar), stored
 * as the bar import stores them, in a
 * temp working folder, and its chart opened as the program opens one (ChartPanel.create), with
 * the workspace's service offline, shown headless.
 */
final class ChartFixture implements BeforeAllCallback, AfterEachCallback {
  static final long T0 = 1709647200000L; // 2024-03-05 14:00 UTC
  static MWInstrument inst;
  static final List<BaseBar> stored = new ArrayList<>();
  static PatternChart chart;

  ChartFixture() {} // made by JUnit for @ExtendWith(ChartFixture.class)

  static Path dir;

  /** Before the test class: the stored history; after each test: the chart closed. */
  @Override public void beforeAll(ExtensionContext context) throws Exception { storeHistory(); }

  @Override public void afterEach(ExtensionContext context) throws Exception { closeChart(); }

  /** Once a JVM: the set-up and the stored bars; each test class: the working folder and workspace again (other tests set theirs). */
  static synchronized void storeHistory() throws Exception {
    if (inst != null) {
      TestWorkspace.folders(dir);
      TestWorkspace.services("charts", Enums$ServiceType.TRADEKING);
      return;
    }
    dir = Files.createTempDirectory("chart");
    // a workspace whose (not connected) service gives stock history
    TestWorkspace.startProgram(dir, "charts", Enums$ServiceType.TRADEKING);
    inst = MWInstrument.create(new MWInstrument("TSTX", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    for (int i = 0; i < 60; i++) {
      float o = 100 + i * 0.1f;
      stored.add(new OhlcBar(BarSize.getBarSize(1), T0 + i * 60000L, o + 0.5f, o - 0.25f, o, o + 0.2f, 100 + i));
    }
    storeBars();
  }

  /** Stores the bars, and the coarser series the bar import builds from them (BulkImportDataDialog.commitBars) */
  static void storeBars() {
    BarDataProvider.importBars(inst, new ArrayList<>(stored), false);
    for (int size : new int[] { 5, 30, 120, 1440 })
      BarDataProvider.importBars(inst, BarAggregator.aggregate(new ArrayList<>(stored), 1, size, size == 1440, inst), false);
  }

  /** Opens a chart of the instrument's primary analysis in a 1000x600 window; waits until its last bar is drawn. */
  static CompositeGraph openChart() throws Exception {
    chart = new PatternChart(inst, stored, false, 1000, 600);
    return chart.chart;
  }

  /** Opens the chart (openChart) and runs the code on the FX thread with its composite and main graph. */
  static void onChart(ChartCode code) throws Exception {
    CompositeGraph cg = openChart();
    Fx.run(() -> code.run(cg, cg.getMainGraph()));
  }

  interface ChartCode { void run(CompositeGraph cg, MainGraph mg) throws Exception; }

  static ChartWorkspace window;

  /**
   * Opens the primary analysis in a chart window of the stored bars, as "open primary analysis"
   * opens it, and runs the code on the FX thread with the window and its chart.
   */
  static void onChartWindow(WindowCode code) throws Exception {
    window = Fx.call(() -> {
      ChartWorkspace w = new ChartWorkspace(AnalysisCache.getOrLoadModel(AnalysisCache.PRIMARY, inst), BarSize.getBarSize(1));
      w.show();
      return w;
    });
    CompositeGraph cg = Fx.call(() -> window.getChartPanel().getActiveGraph());
    Fx.waitFor(() -> cg.getMainGraph().findBarItem(T0 + 59 * 60000L) != null);
    Fx.run(() -> code.run(window, cg, cg.getMainGraph()));
  }

  interface WindowCode { void run(ChartWorkspace w, CompositeGraph cg, MainGraph mg) throws Exception; }

  /** The window's action as its menus and keys fire it (activate runs it only while it is enabled) */
  static ActionControl action(ChartWorkspace w, Action a) {
    return w.getContainer().getActionRegistry().getControl(a);
  }

  /** Closes the chart (or chart window) and its analysis (the next chart reads the analysis from its file, as in a new session). */
  static void closeChart() throws Exception {
    if (chart == null && window == null) return;
    if (chart != null) chart.close();
    if (window != null) Fx.run(window::close);
    chart = null;
    window = null;
    AnalysisCache.closeModel(AnalysisCache.keyFor(inst, AnalysisCache.PRIMARY));
  }

}
