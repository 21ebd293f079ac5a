package app.chart;

import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.drawing.AnalysisCache;
import app.licensing.AppSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AxisLine;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javafx.scene.Scene;
import javafx.stage.Stage;
import testsupport.Fx;

/**
 * An instrument with 60 stored one-minute bars (2024-03-05 14:00-15:00 UTC, rising 0.1 a bar) in a
 * temp working folder, and its chart opened as the program opens one (ChartPanel.create), with
 * the workspace's service offline, shown headless.
 */
final class ChartFixture {
  static final long T0 = 1709647200000L; // 2024-03-05 14:00 UTC
  static MWInstrument inst;
  static final List<BaseBar> stored = new ArrayList<>();
  static Stage stage;

  private ChartFixture() {}

  static Path dir;

  /** Once a JVM: the set-up and the stored bars; each test class: the working folder and workspace again (other tests set theirs). */
  static synchronized void storeHistory() throws Exception {
    if (inst != null) {
      System.setProperty("melsanex.workdir", dir.resolve("work").toString());
      System.setProperty("melsanex.installdir", dir.resolve("install").toString());
      ServiceManager.setWorkspace(new Workspace("charts", Enums$ServiceType.TRADEKING));
      ServiceManager.initialize();
      return;
    }
    dir = Files.createTempDirectory("chart");
    System.setProperty("melsanex.workdir", dir.resolve("work").toString());
    System.setProperty("melsanex.installdir", dir.resolve("install").toString());
    // what MelsaNex sets up before any window
    CommonUtil.init();
    ChartTheme.init();
    BarTheme.init();
    AppSettings.loadSettings();
    AxisLine.init();
    // then what a workspace's start does (Startup.load): the UI update loop, the services
    UIUpdater.start();
    // a workspace whose (not connected) service gives stock history
    ServiceManager.setWorkspace(new Workspace("charts", Enums$ServiceType.TRADEKING));
    ServiceManager.initialize();
    inst = MWInstrument.create(new MWInstrument("TSTX", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    for (int i = 0; i < 60; i++) {
      float o = 100 + i * 0.1f;
      stored.add(new OhlcBar(BarSize.getBarSize(1), T0 + i * 60000L, o + 0.5f, o - 0.25f, o, o + 0.2f, 100 + i));
    }
    BarDataProvider.importBars(inst, new ArrayList<>(stored), false);
  }

  /** Opens a chart of the instrument's primary analysis in a 1000x600 window; waits until its last bar is drawn. */
  static CompositeGraph openChart() throws Exception {
    ChartPanel cp = Fx.call(() -> ChartPanel.create(null, inst, BarSize.getBarSize(1), null, null, false, null));
    stage = Fx.call(() -> { Stage s = new Stage(); s.setScene(new Scene(cp, 1000, 600)); s.show(); return s; });
    CompositeGraph cg = cp.getActiveGraph();
    waitFor(() -> cg.getMainGraph().findBarItem(stored.get(59).getStartTime()) != null);
    return cg;
  }

  /** Closes the chart and its analysis (the next chart reads the analysis from its file, as in a new session). */
  static void closeChart() throws Exception {
    if (stage == null) return;
    Fx.run(() -> { ((ChartPanel)stage.getScene().getRoot()).dispose(); stage.close(); });
    stage = null;
    AnalysisCache.closeModel(AnalysisCache.keyFor(inst, AnalysisCache.PRIMARY));
  }

  static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 100 && !Fx.call(done::getAsBoolean); i++) Thread.sleep(50);
    assertTrue(Fx.call(done::getAsBoolean), "timed out");
  }
}
