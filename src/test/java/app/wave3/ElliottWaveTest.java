package app.wave3;

import static app.swing.PatternChart.*;
import static org.junit.jupiter.api.Assertions.*;

import app.chart.ChartWorkspace;
import app.drawing.AnalysisCache;
import app.drawing.WaveModel;
import app.ui.dialogs.AnalysisDialog;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.PatternChart;
import app.wave.SyneRelComponent;
import app.wave.WavePoint;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;
import chart.MainGraph;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.Figure;
import java.util.ArrayList;
import java.util.List;
import javafx.application.Platform;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import testsupport.Fx;

/** Elliott waves found in a chart's bars by the wave tools, and the rules an impulse keeps. */
class ElliottWaveTest {
  static final float[] IMPULSE = path(100, 110, 6, 103.82, 4, 120, 10, 113.82, 5, 123.82, 6, 119, 4);

  @Test
  void autoWaveToolLabelsTheImpulse() throws Exception {
    PatternChart pc = new PatternChart("EWVX", IMPULSE);
    MainGraph mg = pc.chart.getMainGraph();
    // the edition with auto labelling; the user drags the auto wave tool over bars 0 to 31 (the
    // wave is looked for in the background)
    AppSettings.setEdition(Enums$Edition.ULTIMATE);
    Fx.run(() -> pc.chart.getChartPanel().toolProperty().set(com.melsanex.platform.common.Enums$Tool.AUTO_WAVE_TOOL));
    Fx.run(() -> drag(mg, T0, 101, T0 + 31 * BAR, 121));
    Fx.waitFor(() -> mg.getAllFigures().stream().anyMatch(f -> f instanceof SyneRelComponent));
    Fx.run(() -> {
      List<?> models = drawings(mg);
      assertEquals(1, models.size());
      WaveModel model = (WaveModel)models.get(0);
      assertEquals(Enums$Wave.IMPULSE, model.getWave());
      // 15.5 hours of bars make a sub-micro degree, whose points read (1) to (5)
      assertEquals(Enums$WaveDegree.SUBMICRO, model.getDegree4());
      // the graph holds one live figure of the wave
      Figure own = (Figure)mg.getFigureById(model.getId());
      assertSame(model, own.getData());
      assertEquals(1, mg.getAllFigures().stream().filter(f -> f instanceof SyneRelComponent).count());
      List<WavePoint> points = ((SyneRelComponent)own).getPoints();
      int[] bars = { 0, 6, 10, 20, 25, 31 };
      double[] prices = { 100, 110, 103.82, 120, 113.82, 123.82 };
      List<String> labels = new ArrayList<>();
      for (int i = 0; i < 6; i++) {
        WavePoint p = points.get(i);
        labels.add(p.getLabelText());
        assertEquals(T0 + bars[i] * BAR, p.getTimeMillis(), "time of point " + i);
        assertEquals(prices[i], p.getValue(), 1e-4, "price of point " + i);
      }
      assertEquals(List.of("", "(1)", "(2)", "(3)", "(4)", "(5)"), labels);
      // the label of wave 3 is drawn over its peak, that of wave 4 under its low
      assertTrue(points.get(3).hitTest(mg.toX(T0 + 20 * BAR), mg.toY(120) - 20));
      assertTrue(points.get(4).hitTest(mg.toX(T0 + 25 * BAR), mg.toY(113.82) + 20));
      // the wave's lines are on the chart: a click on wave 3 halfway up selects it, and it is painted there
      double x = mg.toX(T0 + 15 * BAR), y = mg.toY(111.91);
      assertTrue(((SyneRelComponent)own).hitTest(x, y));
      assertTrue(painted(mg, own, x, y));
    });
    pc.close();
  }

  @Test
  void autoAnalyzeLabelsTheImpulseOfTheLastBars() throws Exception {
    // the impulse from bar 2 within the last 50 bars (the dialog's default), opened in a chart window
    // as "open primary analysis" opens it
    PatternChart pc = new PatternChart("EWAX", path(101, 100, 2, 110, 8, 103.82, 5, 120, 14, 113.82, 6, 123.82, 9, 119, 6));
    pc.close();
    AppSettings.setEdition(Enums$Edition.ULTIMATE);
    ChartWorkspace w = Fx.call(() -> {
      ChartWorkspace cw = new ChartWorkspace(AnalysisCache.getOrLoadModel(AnalysisCache.PRIMARY, pc.inst), BarSize.getBarSize(30));
      cw.show();
      return cw;
    });
    MainGraph mg = Fx.call(() -> w.getChartPanel().getActiveGraph().getMainGraph());
    Fx.waitFor(() -> mg.findBarItem(T0 + 50 * BAR) != null);
    // Auto analyze opens its dialog (and waits for it); the user runs it with its defaults
    Platform.runLater(() -> w.getContainer().getActionRegistry().getControl(Action.AUTO_ANALYZE).activate());
    Fx.waitFor(() -> Window.getWindows().stream().anyMatch(v -> v instanceof AnalysisDialog));
    Fx.run(() -> ((AnalysisDialog)Window.getWindows().stream().filter(v -> v instanceof AnalysisDialog).findFirst().get()).getOkButton().fire());
    Fx.waitFor(() -> !drawings(mg).isEmpty());
    Fx.run(() -> {
      WaveModel model = (WaveModel)drawings(mg).get(0);
      assertEquals(Enums$Wave.IMPULSE, model.getWave());
      Enums$Coordinate[] at = { Enums$Coordinate.ORIGIN, Enums$Coordinate.WAVE1, Enums$Coordinate.WAVE2, Enums$Coordinate.WAVE3, Enums$Coordinate.WAVE4 };
      int[] bars = { 2, 10, 15, 29, 35 };
      double[] prices = { 100, 110, 103.82, 120, 113.82 };
      for (int i = 0; i < 5; i++) {
        assertEquals(T0 + bars[i] * BAR, model.getCoordinate(at[i]).getTime(), "time of point " + i);
        assertEquals(prices[i], model.getCoordinate(at[i]).getValue(), 1e-4, "price of point " + i);
      }
      w.close();
    });
  }

  static void fire(MainGraph mg, javafx.event.EventType<MouseEvent> type, long time, double price) {
    javafx.scene.Node pane = mg.getNode();
    javafx.geometry.Point2D at = pane.localToScene(mg.toX(time), mg.toY(price));
    javafx.event.Event.fireEvent(pane, new MouseEvent(type, at.getX(), at.getY(), at.getX(), at.getY(), MouseButton.PRIMARY,
        type == MouseEvent.MOUSE_MOVED ? 0 : 1, false, false, false, false, true, false, false, true, false, true, null));
  }

  @Test
  void impulseToolPlacesTheWaveClickByClick() throws Exception {
    PatternChart pc = new PatternChart("EWCX", IMPULSE);
    MainGraph mg = pc.chart.getMainGraph();
    Fx.run(() -> pc.chart.getChartPanel().toolProperty().set(com.melsanex.platform.common.Enums$Tool.IMPULSE_TOOL));
    int[] bars = { 0, 6, 10, 20, 25, 31 };
    // the user moves to each pivot and clicks (a turn of the UI thread each: the tool sets its cursor later);
    // the last one just under the top of the graph
    double[] clicks = { 100, 110, 103.82, 120, 113.82, 123.75 };
    for (int i = 0; i < 6; i++) {
      long t = T0 + bars[i] * BAR;
      double price = clicks[i];
      Fx.run(() -> fire(mg, MouseEvent.MOUSE_MOVED, t, price));
      Fx.run(() -> { fire(mg, MouseEvent.MOUSE_PRESSED, t, price); fire(mg, MouseEvent.MOUSE_RELEASED, t, price); });
    }
    Fx.run(() -> {
      // the analysis holds the wave only (not the tool's click markers and selection line)
      List<?> models = drawings(mg);
      assertEquals(1, models.size(), models.toString());
      WaveModel model = (WaveModel)models.get(0);
      assertEquals(Enums$Wave.IMPULSE, model.getWave());
      List<WavePoint> points = ((SyneRelComponent)mg.getFigureById(model.getId())).getPoints();
      double[] snapped = { 100, 110, 103.82, 120, 113.82, 123.82 };
      for (int i = 0; i < 6; i++) {
        assertEquals(T0 + bars[i] * BAR, points.get(i).getTimeMillis(), "time of point " + i);
        assertEquals(snapped[i], points.get(i).getValue(), 1e-4, "price of point " + i);
      }
    });
    pc.close();
  }

  /** The best impulse WaveFactory finds from the first to the last bar of the path (the tools' complete search), or null */
  static BaseWave impulse(float[] values) {
    List bars = bars(values);
    DataContext2 ctx = BarWindowFactory.createContext(null, bars, T0, T0 + (values.length - 1) * BAR, BarData.PRICE, null);
    ctx.setUp(true);
    return WaveFactory.createWave(ctx, Enums$Wave.IMPULSE);
  }

  @Test
  void anImpulseThatBreaksARuleIsNotFound() {
    // wave 3 shorter than wave 1 but not the shortest (wave 5 is): still an impulse
    BaseWave w = impulse(path(100, 110, 6, 104, 4, 113, 6, 110.5, 4, 116.5, 6));
    assertNotNull(w);
    assertEquals(List.of(0, 6, 10, 16, 20, 26), w.getBarPoints().stream().map(p -> p.getBarIndex()).toList());
    // wave 3 (8) the shortest of 1 (10) and 5 (10)
    assertNull(impulse(path(100, 110, 6, 104, 4, 112, 6, 110.5, 4, 120.5, 6)));
    // wave 4 (109) into the range of wave 1 (up to 110)
    assertNull(impulse(path(100, 110, 6, 104, 4, 120, 6, 109, 4, 125, 6)));
    // wave 2 (99) below the origin
    assertNull(impulse(path(100, 110, 6, 99, 4, 115, 6, 111, 4, 120, 6)));
  }
}
