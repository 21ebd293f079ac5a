package app.swing;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.chart.ChartPanel;
import chart.MainGraph;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * A chart of half-hour bars laid along a price path (the pivots joined by straight runs of bars),
 * stored for a new instrument and opened as the program opens a chart (ChartPanel.create), with
 * the workspace's service offline, shown headless. Each bar spans its value +- 0.25, so the
 * pivots are the only swing highs and lows.
 */
public final class PatternChart {
  public static final long T0 = 1709647200000L; // 2024-03-05 14:00 UTC
  /** Half-hour bars: the tools look for the swing at a click within 40 minutes (the bar and its neighbours) */
  public static final long BAR = 1800000L;
  public final MWInstrument inst;
  public final List<BaseBar> bars = new ArrayList<>();
  public final CompositeGraph chart;
  public final Stage stage;

  /**
   * The bar values of a path through pivots given as (price, bars from the previous pivot) after
   * the first price: each pivot bar's high (a peak) or low (a trough) is the pivot price, the bars
   * between run straight.
   */
  public static float[] path(float first, Object... legs) {
    int n = legs.length / 2 + 1;
    float[] p = new float[n];
    int[] at = new int[n];
    p[0] = first;
    for (int i = 1; i < n; i++) {
      p[i] = ((Number)legs[2 * i - 2]).floatValue();
      at[i] = at[i - 1] + (Integer)legs[2 * i - 1];
    }
    float[] v = new float[at[n - 1] + 1];
    for (int i = 0; i < n; i++) {
      boolean peak = i > 0 ? p[i] > p[i - 1] : p[i] > p[1];
      v[at[i]] = p[i] + (peak ? -.25f : .25f);
      if (i > 0) for (int k = at[i - 1] + 1; k < at[i]; k++) v[k] = v[at[i - 1]] + (v[at[i]] - v[at[i - 1]]) * (k - at[i - 1]) / (at[i] - at[i - 1]);
    }
    return v;
  }

  /** The half-hour bars of the values from T0, each spanning its value +- 0.25 */
  public static List<BaseBar> bars(float[] values) {
    List<BaseBar> list = new ArrayList<>();
    for (int i = 0; i < values.length; i++)
      list.add(new OhlcBar(BarSize.getBarSize(30), T0 + i * BAR, values[i] + .25f, values[i] - .25f, values[i], values[i], 100));
    return list;
  }

  private static boolean started;

  /** What MelsaNex sets up before any window, then a workspace's start; once a JVM. */
  static synchronized void start() throws Exception {
    if (started) return;
    TestWorkspace.startProgram(Files.createTempDirectory("patterns"), "patterns", Enums$ServiceType.TRADEKING);
    started = true;
  }

  /** Stores the bars of the values for the symbol and opens its half-hour chart (1200x700); waits until the last bar is drawn. */
  public PatternChart(String symbol, float[] values) throws Exception {
    this(stock(symbol), bars(values), true, 1200, 700);
  }

  /**
   * Opens the chart of the instrument's bars (stored first if asked) at their bar size, as the
   * program opens a chart, in a window of the size; waits until the last bar is drawn where the
   * axes put it (a paint before the price axis is laid out draws it elsewhere, the next corrects it).
   */
  public PatternChart(MWInstrument inst, List<BaseBar> bars, boolean store, int width, int height) throws Exception {
    this.inst = inst;
    this.bars.addAll(bars);
    if (store) BarDataProvider.importBars(inst, new ArrayList<>(bars), false);
    ChartPanel cp = Fx.call(() -> ChartPanel.create(null, inst, bars.get(0).getBarSize(), null, null, false, null));
    stage = Fx.call(() -> { Stage s = new Stage(); s.setScene(new Scene(cp, width, height)); s.show(); return s; });
    chart = cp.getActiveGraph();
    BaseBar lastBar = bars.get(bars.size() - 1);
    long last = lastBar.getStartTime();
    Fx.waitFor(() -> {
      MainGraph mg = chart.getMainGraph();
      HoverPopupItem item = mg.findBarItem(last);
      return item != null && Math.abs(item.getBounds().getMinY() - mg.toY(lastBar.getHigh())) <= 4 && Math.abs(item.getBounds().getMaxY() - mg.toY(lastBar.getLow())) <= 4;
    });
  }

  /** A new stock of the symbol, after the start */
  static MWInstrument stock(String symbol) throws Exception {
    start();
    return MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
  }

  /** The drawings of the graph's analysis (its studies left out) */
  public static List<?> drawings(MainGraph mg) {
    return ((List<?>)mg.getModel().getComponents()).stream().filter(c -> !(c instanceof app.drawing.StudyModel)).toList();
  }

  /** A drag of the user on the graph from the first to the second point (press, four drags, release) */
  public static void drag(MainGraph mg, long t1, double p1, long t2, double p2) {
    Node pane = mg.getNode();
    Point2D a = pane.localToScene(mg.toX(t1), mg.toY(p1)), b = pane.localToScene(mg.toX(t2), mg.toY(p2));
    fire(pane, MouseEvent.MOUSE_PRESSED, a, 1);
    for (int i = 1; i <= 4; i++) fire(pane, MouseEvent.MOUSE_DRAGGED, a.add(b.subtract(a).multiply(i / 4.0)), 0);
    fire(pane, MouseEvent.MOUSE_RELEASED, b, 1);
  }

  public static void fire(Node pane, EventType<MouseEvent> type, Point2D at, int clicks) {
    Event.fireEvent(pane, new MouseEvent(type, at.getX(), at.getY(), at.getX(), at.getY(),
        MouseButton.PRIMARY, clicks, false, false, false, false, true, false, false, true, false, true, null));
  }

  /** Whether the figure paints the pixel at x, y of the graph (or one next to it) */
  public static boolean painted(MainGraph mg, Figure f, double x, double y) {
    BufferedImage img = new BufferedImage((int)mg.getWidth(), (int)mg.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    f.paint(g);
    g.dispose();
    boolean painted = false;
    for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) painted |= (img.getRGB((int)x + dx, (int)y + dy) >>> 24) != 0;
    return painted;
  }

  /** The chart's own bar of index i */
  public BaseBar bar(int i) {
    return (BaseBar)chart.getBars().get(i);
  }

  public void close() throws Exception {
    Fx.run(() -> { ((ChartPanel)stage.getScene().getRoot()).dispose(); stage.close(); });
  }
}
