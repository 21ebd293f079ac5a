package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import chart.MainGraph;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import app.chart2.BaseLineTool;
import app.drawing.AnalysisCache;
import com.melsanex.common.MWException;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import app.drawing.LineDrawing;
import chart.style.DrawingSettings;
import java.util.List;
import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Drawings placed on a chart with the drawing tools, saved with the analysis, loaded, renamed, undone. */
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
      cg.saveAnalysis();
    });
    // a new session: the analysis is read back from its file
    closeChart();
    onChart((again, mg) -> {
      List<DrawingSettings> models = mg.getModel().getComponents().stream().filter(m -> !(m instanceof app.drawing.StudyModel)).toList(); // the drawings, not the overlaid volume
      assertEquals(2, models.size());
      LineDrawing trend = (LineDrawing)models.get(0);
      assertEquals(T0 + 50 * BAR, trend.getEnd().getTime());
      assertEquals(105, trend.getEnd().getValue(), 1e-6);
      assertLevels(mg, (LineDrawing)models.get(1));
    });
  }

  @Test
  void undoTakesAMoveBack() throws Exception {
    onChart((cg, mg) -> {
      draw(cg, Enums$Tool.LINE_TOOL, T0 + 12 * BAR, 100, T0 + 52 * BAR, 104);
      List<DrawingSettings> drawn = mg.getModel().getComponents();
      LineDrawing trend = (LineDrawing)drawn.get(drawn.size() - 1);
      // the selection tool drags the line (at bar 45) five bars on and one higher
      cg.getChartPanel().toolProperty().set(Enums$Tool.SELECT_TOOL);
      drag(mg, T0 + 45 * BAR, 103.3, T0 + 50 * BAR, 104.3);
      double pixel = mg.toValue(0) - mg.toValue(1);
      assertEquals(T0 + 17 * BAR, trend.getStart().getTime());
      assertEquals(101, trend.getStart().getValue(), 2 * pixel);
      cg.undo();
      LineDrawing back = (LineDrawing)mg.getModel().getFigure(trend.getId());
      assertEquals(T0 + 12 * BAR, back.getStart().getTime());
      assertEquals(100, back.getStart().getValue(), pixel);
      assertEquals(T0 + 52 * BAR, back.getEnd().getTime());
    });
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

  /** A drag of the user from the first to the second point (press, drags, release). */
  static void drag(MainGraph mg, long t1, double p1, long t2, double p2) {
    Node pane = mg.getNode();
    Point2D a = pane.localToScene(mg.toX(t1), mg.toY(p1)), b = pane.localToScene(mg.toX(t2), mg.toY(p2));
    fire(pane, MouseEvent.MOUSE_PRESSED, a, 1);
    for (int i = 1; i <= 4; i++) fire(pane, MouseEvent.MOUSE_DRAGGED, a.add(b.subtract(a).multiply(i / 4.0)), 0);
    fire(pane, MouseEvent.MOUSE_RELEASED, b, 1);
  }

  static void fire(Node pane, javafx.event.EventType<MouseEvent> type, Point2D at, int clicks) {
    Event.fireEvent(pane, new MouseEvent(type, at.getX(), at.getY(), at.getX(), at.getY(),
        MouseButton.PRIMARY, clicks, false, false, false, false, true, false, false, true, false, true, null));
  }

  /** The retracement from 102 to 104 shows its levels at 104 - 2 * ratio (one figure for the drawing). */
  static void assertLevels(MainGraph mg, LineDrawing fib) {
    BaseLineTool f = figureOf(mg, fib);
    double x = mg.toX(T0 + 26 * BAR);
    for (double r : new double[] { 0, .236, .382, .5, .618, .786, 1 })
      assertTrue(f.hitTest(x, mg.toY(104 - 2 * r)), "level " + r);
    assertFalse(f.hitTest(x, mg.toY(103.12)), "between levels");
  }

  static BaseLineTool figureOf(MainGraph mg, DrawingSettings model) {
    BaseLineTool found = null;
    for (Object f : mg.getAllFigures()) if (((Figure)f).getData() == model) {
      assertNull(found, "the drawing is on the graph once");
      found = (BaseLineTool)f;
    }
    return found;
  }
}
