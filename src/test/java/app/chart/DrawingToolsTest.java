package app.chart;

import static app.chart.ChartFixture.*;
import static app.swing.PatternChart.drag;
import static app.swing.PatternChart.drawings;
import static app.swing.PatternChart.fire;
import static app.swing.PatternChart.painted;
import static org.junit.jupiter.api.Assertions.*;

import chart.MainGraph;
import app.drawing.WaveModel;
import app.licensing.AppSettings;
import app.swing.PatternChart;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.common.Enums$Edition;
import static app.swing.PatternChart.path;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.FigureCommands;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.DisjointRatio;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import app.chart2.BaseLineTool;
import app.chart2.SpeedLines;
import app.drawing.AnalysisCache;
import com.melsanex.common.MWException;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import app.drawing.CalloutFigure;
import app.drawing.CommentDrawing;
import app.drawing.ComponentModel;
import app.drawing.LineDrawing;
import app.drawing.Marker2;
import app.drawing.Note;
import app.drawing.Ratio;
import app.drawing.RegressionSettings;
import java.awt.Color;
import app.drawing.SupportResist;
import app.drawing.*;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.LinkedPosition;
import chart.style.DrawingSettings;
import com.melsanex.platform.common.Action;
import app.ui.dialogs.SaveAnalysisDialog;
import com.melsanex.platform.sdk.common.BarSize;
import java.util.List;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import testsupport.Fx;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import app.ui.dialogs.ObjectViewerDialog;
import app.ui.settings.StudyDialog;
import app.datacontext.StudyWrapper2;
import app.chart3.StudyGraph;
import app.datacontext.StudyFactory;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.StudyInfo;
import javafx.application.Platform;
import javafx.scene.control.Button;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Drawings placed on a chart with the drawing tools, saved with the analysis, loaded, renamed, edited through the chart window's actions, undone. */
@ExtendWith(ChartFixture.class)
class DrawingToolsTest {
  /** A click of the user at the time and price on the graph (press and release, as the mouse gives them). */
  static void click(MainGraph mg, long time, double price) {
    Node pane = mg.getNode();
    Point2D at = pane.localToScene(mg.toX(time), mg.toY(price));
    fire(pane, MouseEvent.MOUSE_PRESSED, at, 1);
    fire(pane, MouseEvent.MOUSE_RELEASED, at, 1);
  }

  /** Draws with the tool from the first to the second point (click, click), as the user does. */
  static void draw(CompositeGraph cg, Enums$Tool tool, long t1, double p1, long t2, double p2) {
    cg.getChartPanel().toolProperty().set(tool);
    click(cg.getMainGraph(), t1, p1);
    click(cg.getMainGraph(), t2, p2);
  }

  static final long BAR = 60000L;

  @Test
  void drawingsAreSavedWithTheAnalysisAndComeBack() throws Exception {
    onChart((cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 50 * BAR, 105);
      draw(cg, Enums$Tool.FIB_RETRACE_TOOL, T0 + 20 * BAR, 102, T0 + 40 * BAR, 104);
      List<DrawingSettings> models = mg.getModel().getComponents().stream().filter(m -> !(m instanceof app.drawing.StudyModel)).toList(); // the drawings, not the overlaid volume
      assertEquals(2, models.size());
      LineDrawing trend = (LineDrawing)models.get(0), fib = (LineDrawing)models.get(1);
      // the points are the bars' times and the prices clicked (to a pixel)
      double pixel = mg.toValue(0) - mg.toValue(1);
      assertEquals(T0 + 10 * BAR, trend.getStart().getTime());
      assertEquals(101, trend.getStart().getValue(), pixel);
      assertEquals(T0 + 50 * BAR, trend.getEnd().getTime());
      assertEquals(105, trend.getEnd().getValue(), pixel);
      assertFalse(trend.isRetracement());
      assertTrue(fib.isRetracement());
      assertLevels(mg, fib);
      // a regression, a marker and a note are saved with them
      draw(cg, Enums$Tool.REGRESSION_TOOL, T0 + 53 * BAR, 105, T0 + 58 * BAR, 106);
      cg.getChartPanel().toolProperty().set(Enums$Tool.CIRCLE_MARKER_TOOL);
      click(mg, T0 + 30 * BAR, 103);
      cg.getChartPanel().toolProperty().set(Enums$Tool.NOTE_TOOL);
      click(mg, T0 + 45 * BAR, 105.5);
      cg.getChartPanel().toolProperty().set(Enums$Tool.SUPPORT_TOOL);
      drag(mg, T0 + 40 * BAR, 104.5, T0 + 50 * BAR, 103.5);
      draw(cg, Enums$Tool.BOX_TOOL, T0 + 5 * BAR, 100.5, T0 + 15 * BAR, 101.5);
      cg.saveAnalysis();
    });
    // a new session: the analysis is read back from its file and painted without a failure
    closeChart();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream stderr = System.err;
    System.setErr(new PrintStream(err, true));
    try { openChart(); } finally { System.setErr(stderr); }
    assertFalse(err.toString().contains("Exception"), err.toString());
    Fx.run(() -> {
      CompositeGraph again = chart.chart;
      MainGraph mg = again.getMainGraph();
      List<DrawingSettings> models = mg.getModel().getComponents().stream().filter(m -> !(m instanceof app.drawing.StudyModel)).toList(); // the drawings, not the overlaid volume
      assertEquals(7, models.size());
      LineDrawing trend = (LineDrawing)models.get(0);
      assertEquals(T0 + 50 * BAR, trend.getEnd().getTime());
      assertEquals(105, trend.getEnd().getValue(), 1e-6);
      assertLevels(mg, (LineDrawing)models.get(1));
      RegressionSettings regression = (RegressionSettings)models.get(2);
      assertEquals(T0 + 58 * BAR, regression.getCoordinate(Enums$Coordinate.END).getTime());
      assertEquals(Marker2.class, models.get(3).getClass());
      assertEquals(new Color(0x6e6e6e), models.get(3).getFillColor());
      assertEquals("MSG_SELECT_AND_TYPE", ((Note)models.get(4)).getTextStyle().getText());
      assertEquals(104.5, ((SupportResist)models.get(5)).getTopPrice(), 1e-6);
      // the other kinds that name themselves by their type key are written and read back as they are saved
      for (DrawingSettings m : new DrawingSettings[] { new VwapSettings(), new BidAskVolumeSettings(), new TimeCycle(), new TimelineDrawing(), new SimpleLine(),
          new TironeLevelsDrawing(), new RotatableSquare(), new SessionLine(), new FibBar(), new SpeedLine(), new SineWave(), new ExecutionConnector() })
        assertEquals(m.getClass(), ModelFactory.readJSON(m.toJSONObject()).getClass());
      // the volume hidden and shown again among the lines (View > Volume)
      FigureCommands.toggleVolumeStudy(again);
      assertFalse(FigureCommands.hasVolumeStudy(again));
      FigureCommands.toggleVolumeStudy(again);
      assertTrue(FigureCommands.hasVolumeStudy(again));
    });
  }

  /** A study pane saved with a study that can no longer be made (an extension's, since removed) before a line drawn on the pane: the line comes back on the reopened pane */
  @Test
  void aPanesLineComesBackPastAStudyThatCannotBeMade() throws Exception {
    StudyInfo mom = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals("ID_MOMENTUM")).findFirst().orElseThrow();
    CompositeGraph cg = openChart();
    Fx.run(() -> GlobalActions.addStudyToGraph(mom, cg.getMainGraph(), false));
    Fx.run(() -> ((StudyDialog) Window.getWindows().stream().filter(w -> w instanceof StudyDialog && w.isShowing()).findFirst().orElseThrow()).getOkButton().fire());
    Fx.waitFor(() -> pane(cg) != null && pane(cg).getHeight() > 0); // the pane laid out
    Fx.run(() -> {
      StudyGraph sg = pane(cg);
      StudyModel gone = new StudyModel();
      gone.setNamespace("removed.ext");
      gone.setStudyId("GONE");
      sg.getModel().addStudy(gone);
      cg.getChartPanel().toolProperty().set(Enums$Tool.LINE_TOOL);
      for (long t : new long[] { T0 + 10 * BAR, T0 + 50 * BAR }) {
        Point2D at = sg.getNode().localToScene(sg.toX(t), sg.getHeight() / 2);
        fire(sg.getNode(), MouseEvent.MOUSE_PRESSED, at, 1);
        fire(sg.getNode(), MouseEvent.MOUSE_RELEASED, at, 1);
      }
      assertTrue(sg.getModel().getComponents().stream().anyMatch(m -> m instanceof LineDrawing));
      cg.saveAnalysis();
    });
    closeChart();
    CompositeGraph again = openChart();
    Fx.waitFor(() -> pane(again) != null);
    Fx.run(() -> assertTrue(pane(again).getAllFigures().stream().anyMatch(f -> ((Figure)f).getData() instanceof LineDrawing)));
  }

  /** The chart's study pane; null while it has none */
  static StudyGraph pane(CompositeGraph cg) {
    return (StudyGraph)cg.getGraphs().stream().filter(g -> g instanceof StudyGraph).findFirst().orElse(null);
  }

  @Test
  void undoAndRedoADrawingAndAMove() throws Exception {
    onChartWindow((w, cg, mg) -> {
      int before = drawings(mg).size();
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 12 * BAR, 101, T0 + 52 * BAR, 105);
      LineDrawing trend = (LineDrawing)last(mg);
      // the window's Undo takes the drawing away, its Redo puts it back
      assertTrue(action(w, Action.UNDO).activate());
      assertEquals(before, drawings(mg).size());
      assertTrue(action(w, Action.REDO).activate());
      assertSame(trend, last(mg));
      // the selection tool clicks the line (at bar 45), then drags it five bars on and one higher
      cg.getChartPanel().toolProperty().set(Enums$Tool.SELECT_TOOL);
      click(mg, T0 + 45 * BAR, 104.3);
      drag(mg, T0 + 45 * BAR, 104.3, T0 + 50 * BAR, 105.3);
      double pixel = mg.toValue(0) - mg.toValue(1);
      assertEquals(T0 + 17 * BAR, trend.getStart().getTime());
      assertEquals(102, trend.getStart().getValue(), 2 * pixel);
      assertTrue(action(w, Action.UNDO).activate());
      LineDrawing back = (LineDrawing)mg.getModel().getFigure(trend.getId());
      assertEquals(T0 + 12 * BAR, back.getStart().getTime());
      assertEquals(101, back.getStart().getValue(), pixel);
      assertEquals(T0 + 52 * BAR, back.getEnd().getTime());
      assertEquals(before + 1, drawings(mg).size());
      // it is drawn where it was put back: a click there selects it
      mg.clearSelection();
      click(mg, T0 + 45 * BAR, 104.3);
      assertEquals(List.of(figureOf(mg, back)), mg.getSelectedFigures());
      // Redo moves it again
      assertTrue(action(w, Action.REDO).activate());
      assertEquals(T0 + 17 * BAR, ((LineDrawing)mg.getModel().getFigure(trend.getId())).getStart().getTime());
    });
  }

  @Test
  void undoTakesBackAResizeAndAFormatToggleAndKeepsTheLine() throws Exception {
    onChartWindow((w, cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
      Object id = ((LineDrawing)last(mg)).getId();
      int count = drawings(mg).size();
      // the end's handle dragged from bar 30 to bar 36, then Undo: the end is back, the line stays
      cg.getChartPanel().toolProperty().set(Enums$Tool.SELECT_TOOL);
      click(mg, T0 + 20 * BAR, 102);
      drag(mg, T0 + 30 * BAR, 103, T0 + 36 * BAR, 102.5);
      assertEquals(T0 + 36 * BAR, ((LineDrawing)mg.getModel().getFigure(id)).getEnd().getTime());
      assertTrue(action(w, Action.UNDO).activate());
      assertEquals(count, drawings(mg).size());
      assertEquals(T0 + 30 * BAR, ((LineDrawing)mg.getModel().getFigure(id)).getEnd().getTime());
      // Format > Extend, then Undo: the extension is taken back, the line stays
      BaseLineTool line = figureOf(mg, (DrawingSettings)mg.getModel().getFigure(id));
      double x = mg.toX(T0 + 50 * BAR), y = mg.toY(105);
      mg.selectFigure(line, false);
      assertTrue(action(w, Action.EXTEND).activate());
      assertTrue(line.contains(x, y));
      assertTrue(action(w, Action.UNDO).activate());
      assertEquals(count, drawings(mg).size());
      assertFalse(((LineDrawing)mg.getModel().getFigure(id)).isExtended());
      assertFalse(line.contains(x, y));
    });
  }

  @Test
  void aLockedFigureIsSelectedButNeitherMovedNorResized() throws Exception {
    onChartWindow((w, cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
      LineDrawing trend = (LineDrawing)last(mg);
      cg.getChartPanel().toolProperty().set(Enums$Tool.SELECT_TOOL);
      click(mg, T0 + 20 * BAR, 102);
      assertTrue(action(w, Action.LOCK_FIGURE).activate());
      assertTrue(trend.isLocked());
      drag(mg, T0 + 30 * BAR, 103, T0 + 36 * BAR, 102.5);
      drag(mg, T0 + 20 * BAR, 102, T0 + 25 * BAR, 103);
      assertEquals(T0 + 10 * BAR, trend.getStart().getTime());
      assertEquals(T0 + 30 * BAR, trend.getEnd().getTime());
      assertEquals(List.of(figureOf(mg, trend)), mg.getSelectedFigures());
    });
  }

  @Test
  void fibonacciToolsDrawTheirLevelsRaysAndArcs() throws Exception {
    onChartWindow((w, cg, mg) -> {
      // each from 102 at bar 20 to 104 at bar 40
      draw(cg, Enums$Tool.FIB_EXT_TOOL, T0 + 20 * BAR, 102, T0 + 40 * BAR, 104);
      BaseLineTool ext = figureOf(mg, (DrawingSettings)last(mg));
      double x = mg.toX(T0 + 30 * BAR), end = mg.toX(T0 + 40 * BAR);
      // the extension's levels run on past the end: 1.272 and 1.618 of the leg from its start
      assertTrue(ext.hitTest(x, mg.toY(104.544)));
      assertTrue(ext.hitTest(x, mg.toY(105.236)));
      assertFalse(ext.hitTest(x, mg.toY(104.9)));
      // the fan's rays run from the start through the end's time at each ratio of the rise
      draw(cg, Enums$Tool.FIB_FAN_TOOL, T0 + 20 * BAR, 102, T0 + 40 * BAR, 104);
      LineDrawing fan = (LineDrawing)last(mg);
      assertTrue(figureOf(mg, fan).hitTest(end, mg.toY(103)));
      assertFalse(figureOf(mg, fan).hitTest(end, mg.toY(103.12)));
      // the arcs cross the end's time below it at the retracement prices, the circles above it too
      draw(cg, Enums$Tool.FIB_ARC_TOOL, T0 + 20 * BAR, 102, T0 + 40 * BAR, 104);
      BaseLineTool arcs = figureOf(mg, (DrawingSettings)last(mg));
      assertTrue(painted(mg, arcs, end, mg.toY(102.764)));
      assertFalse(painted(mg, arcs, end, mg.toY(103.12)));
      assertFalse(painted(mg, arcs, end, mg.toY(105.236)));
      draw(cg, Enums$Tool.FIB_CIRCLE_TOOL, T0 + 20 * BAR, 102, T0 + 40 * BAR, 104);
      assertTrue(painted(mg, figureOf(mg, (DrawingSettings)last(mg)), end, mg.toY(105.236)));
      // Format > Gann fan turns the fan's rays into Gann's at once: they cross the end's time at 1/8 and 7/8 of the rise (102.25, 103.75), where no Fibonacci ray does
      mg.selectFigure(figureOf(mg, fan), false);
      assertTrue(action(w, Action.GANN_FAN).activate());
      assertTrue(fan.isGannFan());
      assertTrue(figureOf(mg, fan).hitTest(end, mg.toY(102.25)) && figureOf(mg, fan).hitTest(end, mg.toY(103.75)));
    });
  }

  @Test
  void formatExtendRunsTheSelectedLineOnAtOnce() throws Exception {
    onChartWindow((w, cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
      BaseLineTool line = figureOf(mg, (DrawingSettings)last(mg));
      double x = mg.toX(T0 + 50 * BAR), y = mg.toY(line.getLineModel().getEnd().getValue() + 2);
      assertFalse(line.contains(x, y));
      mg.selectFigure(line, false);
      assertTrue(action(w, Action.EXTEND).activate());
      assertTrue(line.contains(x, y));
    });
  }

  @Test
  void libraryGridsAndBoxesDrawTheirLevels() throws Exception {
    ComponentLibrary.initialize(); // the library's components, as the program's start registers them
    onChart((cg, mg) -> {
      for (String id : new String[] { "price_box", "cross_grid", "fib_box", "fib_grid", "gann_box", "gann_ratio_grid" }) {
        // made by the library (as a custom component is) on its box from pixel 0,0 to 200,200 and put on the graph
        Figure f = ComponentLibrary.getComponent(id).create(mg);
        mg.addFigure(f);
        // its right side and its half-way level (or the box's 50% label) are drawn
        assertTrue(painted(mg, f, 199, 50), id);
        assertTrue(painted(mg, f, 150, 100), id);
      }
    });
  }

  @Test
  void ratioToolLaysTheFirstLegsLevelsOnTheSecond() throws Exception {
    onChart((cg, mg) -> {
      // four clicks: the measured leg from 101 at bar 5 up to 103 at bar 15, the leg it is laid on from 103 at bar 20 up to 105 at bar 50
      cg.getChartPanel().toolProperty().set(Enums$Tool.FIB_RATIO_TOOL);
      click(mg, T0 + 5 * BAR, 101);
      click(mg, T0 + 15 * BAR, 103);
      click(mg, T0 + 20 * BAR, 103);
      click(mg, T0 + 50 * BAR, 105);
      Ratio ratio = (Ratio)last(mg);
      assertEquals(T0 + 50 * BAR, ratio.getCoordinate(Enums$Coordinate.END).getTime());
      // its levels stand the first leg's rise (2) times each ratio above the second leg's start
      DisjointRatio f = figureOf(mg, ratio);
      double x = mg.toX(T0 + 46 * BAR);
      for (double r : new double[] { .236, .382, .5, .618, .786 }) assertTrue(f.hitTest(x, mg.toY(103 + 2 * r)), "level " + r);
      assertFalse(f.hitTest(x, mg.toY(103.6)));
      assertFalse(f.hitTest(x, mg.toY(104.41)));
      // a ratio value set on the figure (0.707, not among the defaults) adds its level
      ChartActions.setRatioValue(f, .707);
      assertTrue(f.hitTest(x, mg.toY(103 + 2 * .707)));
    });
  }

  @Test
  void speedLinesGiveTheirValueAtTheLatestBar() throws Exception {
    onChart((cg, mg) -> {
      // speed lines from 101 at bar 10 to 103 at bar 30, put on the graph as a loaded drawing is: the base line rises 0.1 a bar, to 105.9 at the last bar (59)
      SpeedLines lines = (SpeedLines)new SpeedLine(new LinkedPosition(T0 + 10 * BAR, 101), new LinkedPosition(T0 + 30 * BAR, 103)).createFigure(mg);
      mg.addFigure(lines);
      assertEquals(105.9, lines.getValue("LINE"), 0.02);
      assertEquals(mg.toX(T0 + 59 * BAR), lines.getPoint("LINE").getX(), 1);
    });
  }

  @Test
  void waveRatioLaysItsLevelsOnTheWave() throws Exception {
    // an impulse whose wave 2 retraces 61.8% of wave 1 (100 to 110), placed click by click in a chart window of its half-hour bars
    MWInstrument stock = MWInstrument.create(new MWInstrument("EWRX", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    BarDataProvider.importBars(stock, PatternChart.bars(path(100, 110, 6, 103.82, 4, 120, 10, 113.82, 5, 123.82, 6, 119, 4)), false);
    AppSettings.setEdition(Enums$Edition.ULTIMATE); // as a passed licence check leaves it (wave analysis)
    window = Fx.call(() -> new ChartWorkspace(AnalysisCache.getOrLoadModel(AnalysisCache.PRIMARY, stock), BarSize.getBarSize(30)));
    Fx.run(window::show);
    MainGraph mg = Fx.call(() -> window.getChartPanel().getActiveGraph().getMainGraph());
    Fx.waitFor(() -> mg.findBarItem(T0 + 30 * PatternChart.BAR) != null);
    Fx.run(() -> window.getChartPanel().toolProperty().set(Enums$Tool.IMPULSE_TOOL));
    int[] bars = { 0, 6, 10, 20, 25, 31 };
    double[] prices = { 100, 110, 103.82, 120, 113.82, 123.75 };
    for (int i = 0; i < 6; i++) {
      long t = T0 + bars[i] * PatternChart.BAR;
      double price = prices[i];
      Point2D at = Fx.call(() -> mg.getNode().localToScene(mg.toX(t), mg.toY(price)));
      Fx.run(() -> fire(mg.getNode(), MouseEvent.MOUSE_MOVED, at, 0)); // a turn of the UI thread: the tool sets its cursor later
      Fx.run(() -> click(mg, t, price));
    }
    Fx.run(() -> {
      // Ratios > 2 vs 1 on the wave: its levels stand at wave 1's top less its rise (10) times each ratio, right of wave 2
      Figure wave = mg.getFigureById(((WaveModel)last(mg)).getId());
      mg.selectFigure(wave, false);
      assertTrue(action(window, Action.RATIO_2_VS_1).activate());
      double x = mg.toX(T0 + 10 * PatternChart.BAR) + 45;
      for (double r : new double[] { .382, .5, .618, .786 }) assertTrue(painted(mg, wave, x, mg.toY(110 - 10 * r)), "level " + r);
      assertFalse(painted(mg, wave, x, mg.toY(104.41)));
      assertFalse(painted(mg, wave, x, mg.toY(105.59)));
    });
  }

  @Test
  void profileAndVwapToolsMakeTheirDrawings() throws Exception {
    CompositeGraph cg = openChart();
    MainGraph mg = cg.getMainGraph();
    for (Enums$Tool tool : new Enums$Tool[] { Enums$Tool.TPO_TOOL, Enums$Tool.VWAP_TOOL, Enums$Tool.VOLUME_PROFILE_TOOL }) {
      Figure f = Fx.call(() -> {
        draw(cg, tool, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
        ComponentModel m = (ComponentModel)last(mg);
        assertEquals(T0 + 10 * BAR, m.getCoordinate(Enums$Coordinate.START).getTime(), tool.name());
        return figureOf(mg, m);
      });
      // placed, it loads its data (the chart's bars, as it has no ticks) and draws it at bar 29: the
      // profiles over the prices of the range's bars (100.75 to 103.5), the VWAP at the volume weighted 102.1
      double x = mg.toX(T0 + 29 * BAR);
      Fx.waitFor(() -> painted(mg, f, x, mg.toY(102.1)));
      Fx.run(() -> assertEquals(tool != Enums$Tool.VWAP_TOOL, painted(mg, f, x, mg.toY(102.6)), tool.name()));
    }
  }

  @Test
  void aClickInARegressionsBoxSelectsTheFigureClicked() throws Exception {
    onChart((cg, mg) -> {
      // a line drawn within the box of a regression channel (bars 10 to 40), well above its lines
      draw(cg, Enums$Tool.REG_CHANNEL_TOOL, T0 + 10 * BAR, 101, T0 + 40 * BAR, 104);
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 20 * BAR, 104, T0 + 30 * BAR, 104.5);
      LineDrawing line = (LineDrawing)last(mg);
      cg.getChartPanel().toolProperty().set(Enums$Tool.SELECT_TOOL);
      mg.clearSelection();
      click(mg, T0 + 25 * BAR, 104.25);
      assertEquals(List.of(figureOf(mg, line)), mg.getSelectedFigures());
    });
  }

  @Test
  void editActionsActOnTheSelectedFigureOnly() throws Exception {
    onChartWindow((w, cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
      LineDrawing first = (LineDrawing)last(mg);
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 35 * BAR, 104, T0 + 55 * BAR, 105);
      LineDrawing second = (LineDrawing)last(mg);
      mg.clearSelection();
      assertFalse(action(w, Action.COPY).activate());
      assertFalse(action(w, Action.DELETE).activate());
      // the first line selected: Paste adds one copy of it, Lock and Hide change it alone
      int count = drawings(mg).size();
      mg.selectFigure(figureOf(mg, first), false);
      assertTrue(action(w, Action.COPY).activate());
      assertTrue(action(w, Action.PASTE).activate());
      assertEquals(count + 1, drawings(mg).size());
      assertEquals(T0 + 30 * BAR, ((LineDrawing)last(mg)).getEnd().getTime());
      mg.selectFigure(figureOf(mg, first), false);
      assertTrue(action(w, Action.LOCK_FIGURE).activate());
      assertTrue(action(w, Action.HIDE_FIGURE).activate());
      assertTrue(first.isLocked() && first.isHidden());
      for (Object m : mg.getModel().getComponents())
        if (m != first) assertFalse(((DrawingSettings)m).isLocked() || ((DrawingSettings)m).isHidden(), m.toString());
      assertFalse(second.isLocked());
    });
  }

  @Test
  void aFiguresContextMenuDeleteDeletesIt() throws Exception {
    onChart((cg, mg) -> {
      cg.getChartPanel().toolProperty().set(Enums$Tool.CIRCLE_MARKER_TOOL);
      click(mg, T0 + 20 * BAR, 102.5);
      DrawingSettings m = (DrawingSettings)last(mg);
      javafx.scene.control.ContextMenu menu = new javafx.scene.control.ContextMenu();
      figureOf(mg, m).populateContextMenu(menu, new java.awt.Point());
      menu.getItems().stream().filter(i -> Action.DELETE.toString().equals(i.getText())).findFirst().orElseThrow().fire();
      assertFalse(drawings(mg).contains(m));
      assertNull(figureOf(mg, m));
    });
  }

  @Test
  void objectViewerListsTheFigures() throws Exception {
    onChartWindow((w, cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 30 * BAR, 103);
      assertTrue(action(w, Action.SHOW_OBJECT_VIEWER).activate());
      Stage viewer = (Stage)Window.getWindows().stream().filter(v -> v instanceof ObjectViewerDialog).findFirst().orElseThrow();
      TableView<?> table = (TableView<?>)viewer.getScene().getRoot().lookup(".table-view");
      // the line and the volume study, as the graph holds them
      assertEquals(mg.getAllFigures().size(), table.getItems().size());
      // the study's properties are edited within its study edit, which ends when the dialog closes
      StudyWrapper2 study = (StudyWrapper2)table.getItems().stream().filter(f -> f instanceof StudyWrapper2).findFirst().orElseThrow();
      ((TableView)table).getSelectionModel().select(study);
      Object info = study.getStudyHost().getStudyInfo();
      boolean[] edited = new boolean[1];
      Platform.runLater(() -> { // once the dialog shows
        edited[0] = AppSettings.isStudyEdited(info);
        Window.getWindows().stream().filter(v -> v instanceof StudyDialog).findFirst().orElseThrow().hide();
      });
      ToolBar bar = (ToolBar)viewer.getScene().getRoot().lookup(".tool-bar");
      ((Button)bar.getItems().get(bar.getItems().size() - 1)).fire(); // Properties
      assertTrue(edited[0]);
      assertFalse(AppSettings.isStudyEdited(info));
      viewer.close();
    });
  }

  @Test
  void commentaryAndMarkerToolsLeaveTheirFigureWhereClicked() throws Exception {
    onChart((cg, mg) -> {
      double pixel = mg.toValue(0) - mg.toValue(1), x = mg.toX(T0 + 20 * BAR), y = mg.toY(102.5);
      for (Enums$Tool tool : new Enums$Tool[] { Enums$Tool.TEXT_TOOL, Enums$Tool.NOTE_TOOL, Enums$Tool.PRICE_LABEL_TOOL, Enums$Tool.CIRCLE_MARKER_TOOL, Enums$Tool.HORIZONTAL_LINE_TOOL, Enums$Tool.TIME_LABEL_TOOL }) {
        cg.getChartPanel().toolProperty().set(tool);
        click(mg, T0 + 20 * BAR, 102.5);
        ComponentModel m = (ComponentModel)last(mg);
        // the point the figure is placed by (centre, origin or start) is the bar and price clicked, the figure is drawn there (a comment with its text)
        LinkedPosition at = m.getCoordinate((Enums$Coordinate)m.getCoordinates().get(0));
        assertEquals(T0 + 20 * BAR, at.getTime(), tool.name());
        assertEquals(102.5, at.getValue(), pixel, tool.name());
        if (m instanceof CommentDrawing) assertFalse(m.getTextStyle().getText().isEmpty(), tool.name());
        assertTrue(m instanceof CommentDrawing ? paintedNear(mg, figureOf(mg, m), x, y) : painted(mg, figureOf(mg, m), x, y), tool.name());
      }
      // the time label writes the time at the far end of its 100 pixel line (above or below the click)
      Figure label = figureOf(mg, (DrawingSettings)last(mg));
      assertTrue(painted(mg, label, x + 20, y - 95) || painted(mg, label, x + 20, y + 95));
      cg.getChartPanel().toolProperty().set(Enums$Tool.BOX_CALLOUT_TOOL);
      click(mg, T0 + 30 * BAR, 103);
      assertFalse(((CalloutFigure)last(mg)).getTextStyle().getText().isEmpty());
      // the support zone spans the bars and prices dragged over
      cg.getChartPanel().toolProperty().set(Enums$Tool.SUPPORT_TOOL);
      drag(mg, T0 + 40 * BAR, 104.5, T0 + 50 * BAR, 103.5);
      SupportResist zone = (SupportResist)last(mg);
      assertEquals(104.5, zone.getTopPrice(), pixel);
      assertEquals(103.5, zone.getBottomPrice(), pixel);
    });
  }

  /** Whether the figure paints a pixel within 10 of x, y (a comment's lines are centred on its point, above and below it) */
  static boolean paintedNear(MainGraph mg, Figure f, double x, double y) {
    for (int dx = -9; dx <= 9; dx += 3) for (int dy = -9; dy <= 9; dy += 3) if (painted(mg, f, x + dx, y + dy)) return true;
    return false;
  }

  static Object last(MainGraph mg) {
    List<?> drawn = drawings(mg);
    return drawn.get(drawn.size() - 1);
  }

  @Test
  void saveAsNamesANewAnalysisThatReopensWithItsFigures() throws Exception {
    onChart((cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 10 * BAR, 101, T0 + 50 * BAR, 105);
      // Save As (ChartActions SAVE_AS): a name typed, Enter
      SaveAnalysisDialog dialog = new SaveAnalysisDialog(cg);
      dialog.show();
      TextField name = (TextField)dialog.getScene().lookup(".text-field");
      name.setText("BREAKOUT");
      javafx.event.Event.fireEvent(name, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
      assertFalse(dialog.isShowing());
    });
    closeChart();
    // a new session: the chart of the named analysis shows the line
    ChartPanel breakout = Fx.call(() -> ChartPanel.create(null, inst, BarSize.getBarSize(1), "BREAKOUT", null, false, null));
    try {
      Fx.run(() -> {
        List<?> lines = drawings(breakout.getActiveGraph().getMainGraph()).stream().filter(m -> m instanceof LineDrawing).toList();
        assertEquals(1, lines.size());
        assertEquals(T0 + 50 * BAR, ((LineDrawing)lines.get(0)).getEnd().getTime());
      });
    } finally {
      Fx.run(breakout::dispose);
      AnalysisCache.deleteAnalysis(AnalysisDirectory.load(inst, "BREAKOUT"));
    }
  }

  @Test
  void renameRefusesATakenName() throws Exception {
    Analysis swing = new Analysis("Swing", inst);
    AnalysisDirectory.write(swing, true);
    Analysis other = new Analysis("Other", inst);
    AnalysisDirectory.write(other, true);
    MWException e = assertThrows(MWException.class, () -> AnalysisCache.renameAnalysis(other, "Swing"));
    assertNotNull(e.getMessage());
    assertEquals(List.of("Other", "Swing"), AnalysisDirectory.getNames(inst).stream().filter(n -> !n.equals(AnalysisCache.PRIMARY)).sorted().toList());
    AnalysisCache.renameAnalysis(other, "Trend");
    assertEquals("Trend", other.getName());
    assertNotNull(AnalysisDirectory.load(inst, "Trend"));
    assertNull(AnalysisDirectory.load(inst, "Other"));
  }

  /** The retracement from 102 to 104 shows its levels at 104 - 2 * ratio (one figure for the drawing). */
  static void assertLevels(MainGraph mg, LineDrawing fib) {
    BaseLineTool f = figureOf(mg, fib);
    double x = mg.toX(T0 + 26 * BAR);
    for (double r : new double[] { 0, .236, .382, .5, .618, .786, 1 })
      assertTrue(f.hitTest(x, mg.toY(104 - 2 * r)), "level " + r);
    assertFalse(f.hitTest(x, mg.toY(103.12)), "between levels");
  }

  @SuppressWarnings("unchecked")
  static <F extends FeatureFigure> F figureOf(MainGraph mg, DrawingSettings model) {
    F found = null;
    for (Object f : mg.getAllFigures()) if (((Figure)f).getData() == model) {
      assertNull(found, "the drawing is on the graph once");
      found = (F)f;
    }
    return found;
  }
}
