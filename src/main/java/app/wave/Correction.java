package app.wave;

import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

/**
 * An A-B-C correction (zigzag or flat) of an Elliott wave.
 */
public class Correction extends SyneRelComponent
{
  protected WavePoint origin, waveA, waveB, waveC;

  public Correction(WaveModel model, Graph graph)
  {
    super(model, graph);
  }

  /** Default shape: a falling A, a B retracing most of it and a C below A. */
  public Correction(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(40, 100), new Point2D.Double(70, 40), new Point2D.Double(110, 140));
  }

  public Correction(Graph graph, Point2D origin, Point2D a, Point2D b, Point2D c)
  {
    this(graph, graph.toPosition(origin), graph.toPosition(a), graph.toPosition(b), graph.toPosition(c));
  }

  public Correction(Graph graph, LinkedPosition origin, LinkedPosition a, LinkedPosition b, LinkedPosition c)
  {
    super(new WaveModel(Enums$Wave.CORRECTION, origin, a, b, c), graph);
  }

  @Override
  protected void createPoints()
  {
    origin = new WavePoint(this, Enums$WaveType.ORIGIN_C);
    waveA = new WavePoint(this, Enums$WaveType.A);
    waveB = new WavePoint(this, Enums$WaveType.B);
    waveC = new WavePoint(this, Enums$WaveType.C);
    points = new ArrayList<>();
    points.add(origin);
    points.add(waveA);
    points.add(waveB);
    points.add(waveC);
    super.createPoints();
  }

  @Override
  public boolean isRatioEnabled()
  {
    return true;
  }

  /** Flat when B retraces 90% or more of A, a zigzag otherwise. */
  public boolean isFlat()
  {
    double a = Math.abs(waveA.getValue() - origin.getValue());
    return a > 0 && Math.abs(waveB.getValue() - waveA.getValue()) / a >= 0.9;
  }

  @Override
  protected void validate()
  {
    super.validate();
    boolean up = isUp();
    // A zigzag's B may not pass the start of A
    if (!isFlat() && ((up && waveB.getValue() < origin.getValue()) || (!up && waveB.getValue() > origin.getValue())))
      waveB.addTopText(ErrorCodes.E_WAVE2_BEYOND_ORIGIN.getText());
    // A is a motive or a zigzag and C a motive wave: neither may be a triangle
    SyneRelComponent c = findWave(waveC);
    if (hasSubWave(c) && c instanceof TriangleWave) waveC.addTopText(ErrorCodes.E_WAVE5_NOT_MOTIVE.getText());
  }

  /** B retraces 61.8% of A in 61.8% of its time, C runs as far as A for as long. */
  @Override
  protected void positionWave(WavePoint p)
  {
    long dt = waveA.getTimeMillis() - origin.getTimeMillis();
    double dv = waveA.getValue() - origin.getValue();
    switch (points.indexOf(p))
    {
    case 2:
      movePoint(waveB, waveA.getTimeMillis() + (long)(0.618 * dt), getGraph().roundPrice(waveA.getValue() - 0.618 * dv));
    case 3:
      movePoint(waveC, waveB.getTimeMillis() + dt, getGraph().roundPrice(waveB.getValue() + dv));
      break;
    default:
      break;
    }
  }

  @Override
  public void buildContextMenu(ContextMenu menu, Point p)
  {
    if (isMenuHandled(menu, p)) return;
    addBaseMenuItems(menu, p);
    Menu rMenu = addSubMenu(menu, "LBL_RATIO_ANALYSIS");
    addActionItem(rMenu, Action.RATIO_NONE);
    addActionItem(rMenu, Action.RATIO_B_VS_A_ZIG_ZAG);
    addActionItem(rMenu, Action.RATIO_C_VS_A_ZIG_ZAG);
    addActionItem(rMenu, Action.RATIO_C_VS_B_ZIG_ZAG);
    addActionItem(rMenu, Action.RATIO_B_VS_A_FLAT);
    addActionItem(rMenu, Action.RATIO_C_VS_A_FLAT);
    addActionItem(rMenu, Action.RATIO_C_VS_B_FLAT);
    Menu tMenu = addSubMenu(menu, "LBL_TIME_ANALYSIS");
    addActionItem(tMenu, Action.RATIO_NONE);
    addActionItem(tMenu, Action.TIME_C_VS_A_ZIG_ZAG);
    addActionItem(tMenu, Action.TIME_C_VS_B_ZIG_ZAG);
    addActionItem(tMenu, Action.TIME_C_VS_A_FLAT);
    addActionItem(tMenu, Action.TIME_C_VS_B_FLAT);
    addActionItem(tMenu, Action.TIME_C_VS_A_B);
    super.buildContextMenu(menu, p);
  }

  @Override
  protected void createRatioFigures()
  {
    if (getGraph() == null || !getGraph().isReady()) return;
    clearRatioFigures();
    boolean flat = isFlat();
    for (Object o : getModel().getWaveRatios())
    {
      WaveRatioSettings r = (WaveRatioSettings)o;
      if (!r.isVisible() && !r.isPinned()) continue;
      RatioFigure fig = null;
      switch (r.getRatioType())
      {
      case B_VS_A_ZIG_ZAG:
      case B_VS_A_FLAT:
        fig = new RatioFigure(r, waveB, origin, waveA, flat ? new double[] {1.0, 1.236} : new double[] {0.5, 0.618, 0.786});
        break;
      case C_VS_A_ZIG_ZAG:
      case C_VS_A_FLAT:
        fig = new RatioFigure(r, waveC, origin, waveA, flat ? new double[] {1.0, 1.618} : new double[] {1.0, 0.618, 1.618});
        break;
      case C_VS_B_ZIG_ZAG:
      case C_VS_B_FLAT:
        fig = new RatioFigure(r, waveC, waveA, waveB, new double[] {1.618, 2.618});
        break;
      default:
        break;
      }
      if (fig != null) addFigure(fig);
    }
    for (Object o : getModel().getTimeRatios())
    {
      TimeRatio r = (TimeRatio)o;
      if (!r.isVisible() && !r.isPinned()) continue;
      FibonacciRetrace2 fr = null;
      switch (r.getType())
      {
      case C_VS_A_ZIG_ZAG:
      case C_VS_A_FLAT:
        fr = new FibonacciRetrace2(r, origin, waveA, waveB, waveC, new double[] {0.618, 1.0, 1.618});
        break;
      case C_VS_B_ZIG_ZAG:
      case C_VS_B_FLAT:
        fr = new FibonacciRetrace2(r, waveA, waveB, waveB, waveC, new double[] {0.618, 1.0, 1.618});
        break;
      case C_VS_A_B:
        fr = new FibonacciRetrace2(r, origin, waveB, waveB, waveC, new double[] {0.618, 1.0});
        break;
      default:
        break;
      }
      if (fr != null) addFigure(fr);
    }
  }
}
