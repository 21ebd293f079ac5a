/*
 * Draws and analyses a combination wave of four points (origin, W, X, Y) or six (adding X2 and Z),
 * and the model's WAVEZ coordinate decides which form is built. The size of wavePoints drives
 * isDouble and isTriple, so switching form is done by editing model coordinates, and onDataChanged
 * then adds or drops the X2 and Z points to match. Moving a point re-places the later points by
 * the size of the first leg. buildWave maps the points onto swings in the bar data, validation
 * marks motive parts and repeated fork bottoms, and the context menu turns on the price and time
 * ratio figures that createRatioFigures draws.
 */
package app.wave;

import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;
import app.swing.DataContext2;
import app.wave2.BaseWave;
import app.wave2.CombinationWave;
import app.wave2.WaveFactory;

import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.FigureAction;

import static com.melsanex.platform.common.Enums$Coordinate.WAVEX2;
import static com.melsanex.platform.common.Enums$Coordinate.WAVEZ;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

/**
 * Represents a double (W-X-Y) or triple (W-X-Y-X2-Z) combination of an Elliott Wave
 */
public class CombinedWave extends NetRetracementWave
{
  /**
   * The six drawn points, created in initWaves; waveX2 and waveZ stay null in the four-point form,
   * and other methods test waveX2 or waveZ for null to tell the forms apart.
   */
  private WavePoint originX, waveW, waveX, waveY, waveX2, waveZ;

  /**
   * Wraps an existing model, so the point count follows whatever coordinates that model already
   * holds.
   */
  public CombinedWave(WaveModel model, Graph graph)
  {
    super(model, graph);
  }

// Default size
  public CombinedWave(DrawableArea area)
  {
    // Four default points 33 apart on x, alternating between y 0 and 120, with null passed for X2
    // and Z.
    this((Graph) area, new Point2D.Double(0, 0), new Point2D.Double(33, 120), new Point2D.Double(66, 0), new Point2D.Double(99, 120));
  }

  public CombinedWave(Graph graph, Point2D origin, Point2D w, Point2D x, Point2D y)
  {
    // Delegates with null X2 and Z, giving the four-point form.
    this(graph, origin, w, x, y, null, null);
  }

  public CombinedWave(Graph graph, LinkedPosition origin, LinkedPosition w, LinkedPosition x, LinkedPosition y)
  {
    this(graph, origin, w, x, y, null, null);
  }

  public CombinedWave(Graph graph, Point2D origin, Point2D w, Point2D x, Point2D y, Point2D x2, Point2D z)
  {
    // Each Point2D is turned into a model anchor through the graph before the model is built.
    super(new WaveModel(Enums$Wave.TRIPLE_COMBO, graph.toAnchor(origin), graph.toAnchor(w), graph.toAnchor(x), graph.toAnchor(y), 
        graph.toAnchor(x2), graph.toAnchor(z)), graph);
  }

  public CombinedWave(Graph graph, LinkedPosition origin, LinkedPosition w, LinkedPosition x, LinkedPosition y, LinkedPosition x2, LinkedPosition z)
  {
    // LinkedPosition values are already model positions, so they go into the model without
    // conversion.
    super(new WaveModel(Enums$Wave.COMBINATION, origin, w, x, y, x2, z), graph);
  }

  @Override
  public void buildContextMenu(ContextMenu menu, Point point)
  {
    // Without the ratio-analysis feature nothing at all is added here, not even the base items or
    // the items from the superclass.
    if (!FeatureFlags.hasRatioAnalysis() || isMenuHandled(menu, point)) return;
    
    addBaseMenuItems(menu, point);
    addCommonMenuItems(menu);
    Menu ratioMenu = addSubMenu(menu, "LBL_RATIO_ANALYSIS");
    addActionItem(ratioMenu, Action.RATIO_NONE);
    addActionItem(ratioMenu, Action.RATIO_X_VS_W);
    addActionItem(ratioMenu, Action.RATIO_Y_VS_W);
    addActionItem(ratioMenu, Action.RATIO_Y_VS_X);
    // X2 and Z entries appear only when all six points exist, since their figures need those
    // points.
    if (isTriple()) {
      addActionItem(ratioMenu, Action.RATIO_X2_VS_W);
      addActionItem(ratioMenu, Action.RATIO_Z_VS_W);
    }

    Menu timeMenu = addSubMenu(menu, "LBL_TIME_ANALYSIS"); 
    addActionItem(timeMenu, Action.RATIO_NONE);
    addActionItem(timeMenu, Action.TIME_X_VS_W);
    addActionItem(timeMenu, Action.TIME_Y_VS_X);
    addActionItem(timeMenu, Action.TIME_Y_VS_W);
    if (isTriple()) {
      addActionItem(timeMenu, Action.TIME_X2_VS_W);
      addActionItem(timeMenu, Action.TIME_Z_VS_W);
    }

    // The toggle actions receive the figure and cast it back to CombinedWave; each is shown
    // checked when the wave already has that form.
    addToggleItem(menu, "SET_DOUBLE", isDouble(), (FigureAction)(f) -> ((CombinedWave)f).setDoubleCombo());
    addToggleItem(menu, "SET_TRIPLE", isTriple(), (FigureAction)(f) -> ((CombinedWave)f).setTripleCombo());
    
    super.buildContextMenu(menu, point);
  }

  @Override
  protected void initWaves()
  {
    // Without a model there are no coordinates to read, so wavePoints stays unset.
    if (getModel() == null) return;

    originX = new WavePoint(this, Enums$WaveType.ORIGIN_X);
    waveW = new WavePoint(this, Enums$WaveType.W);
    waveX = new WavePoint(this, Enums$WaveType.X);
    waveY = new WavePoint(this, Enums$WaveType.Y);

    wavePoints = new ArrayList<WavePoint>();
    wavePoints.add(originX);
    wavePoints.add(waveW);
    wavePoints.add(waveX);
    wavePoints.add(waveY);

    // The WAVEZ coordinate alone decides the six-point form; X2 and Z are always added together.
    if (getModel().getCoordinate(WAVEZ) != null)
    { // must include two additional points
      waveX2 = new WavePoint(this, Enums$WaveType.X2);
      waveZ = new WavePoint(this, Enums$WaveType.Z);
      wavePoints.add(waveX2);
      wavePoints.add(waveZ);
    }

    // Called last because the superclass setup works on the wavePoints list filled above.
    super.initWaves();
  }

  @Override
  public void onDataChanged()
  {
    super.onDataChanged();
    // Runs after the superclass update so a form change made through the model also adds or
    // removes the X2 and Z points.
    syncZWaves();
  }

// Handle a data change that could change the number of wavePoints in the wave
  private void syncZWaves()
  {
    if (getModel().getCoordinate(WAVEZ) != null)
    {
      // waveX2 stands for the pair: both are created together and cleared together, so one null
      // check covers both.
      if (waveX2 == null)
      {
        waveX2 = createPoint(Enums$WaveType.X2);
        waveZ = createPoint(Enums$WaveType.Z);
        refreshLayout();
      }
    }
    else
    {
      if (waveX2 != null)
      {
        removePoint(waveX2);
        removePoint(waveZ);
        waveZ = waveX2 = null;
        refreshLayout();
      }
    }
  }

  public void setDoubleCombo()
  {
    // Already four points; nothing to remove.
    if (wavePoints.size() == 4) return;
    getModel().removeCoordinate(WAVEX2);
    getModel().removeCoordinate(WAVEZ);
    getModel().setWave(Enums$Wave.COMBINATION);
  }

  public boolean isDouble()
  {
    // Four points means the double form; the list size, not the model's wave enum, is what is
    // checked.
    return wavePoints.size() == 4;
  }

  public void setTripleCombo()
  {
    if (wavePoints.size() == 6) return;
    // X2 and Z are placed by repeating the X-to-Y time step: with X at 100 and Y at 160, diff is
    // 60, X2 goes to 220 at X's price and Z to 280 at Y's price.
    double x2 = waveY.getTime();
    double diff = x2 - waveX.getTime();
    getModel().setCoordinate(WAVEX2, getGraph().anchorAt((long)(x2 + diff), waveX.getPrice()));
    getModel().setCoordinate(WAVEZ, getGraph().anchorAt((long)(x2 + diff * 2), waveY.getPrice()));
    // isTriple only becomes true once syncZWaves sees the new WAVEZ coordinate and creates the two
    // points.
    getModel().setWave(Enums$Wave.TRIPLE_COMBO);
  }
  
  public boolean isTriple()
  {
    return wavePoints.size() == 6;
  }
  
  @Override
  public BaseWave buildWave()
  {
    DataContext2 dataContext = WaveFactory.create(getGraph(), getBarData(), getSettings());
    // No data context means the wave cannot be mapped onto bars, and callers get null.
    if (dataContext == null) return null;
    dataContext.setUp(isUpDirection());
    
    app.swing.WavePoint origin = null, a = null, b = null, c = null;
    
    // Start with OriginX and Wave W sides
    origin = new app.swing.WavePoint(dataContext, dataContext.getStartIndex(), !isUpDirection());
    origin.updateSpans();

    a = dataContext.findSwingContaining(getPoint(Enums$WaveType.W));
    b = dataContext.findSwingContaining(getPoint(Enums$WaveType.X));
    // In the double form the final point is not looked up from Y; it is taken from the last bar,
    // or left null when future points are turned off.
    if (isDouble())
    {
      if (!getSettings().hasNoFuturePoints())
      {
        c = new app.swing.WavePoint(dataContext, dataContext.getEndIndex(), isUpDirection());
        c.updateSpans();
      }
      
      CombinationWave wave = new CombinationWave(dataContext, origin, a, b, c); 
      WaveUtils.setWaveRange(wave, dataContext, isUpDirection());
      return wave;
    }
    
    // Triple combo
    app.swing.WavePoint x2 = null, z = null, y = dataContext.findSwingContaining(getPoint(Enums$WaveType.Y));
    x2 = dataContext.findSwingContaining(getPoint(Enums$WaveType.X2));
    
    // The triple form does the same for Z, after X2 and Y are matched to the swings containing
    // them.
    if (!getSettings().hasNoFuturePoints())
    {
      z = new app.swing.WavePoint(dataContext, dataContext.getEndIndex(), isUpDirection());
      z.updateSpans();
    }
    
    CombinationWave wave = new CombinationWave(dataContext, origin, a, b, y, x2, z); 
    WaveUtils.setWaveRange(wave, dataContext, isUpDirection());
    return wave;
  }

  @Override
  protected void validateWaves()
  {
    super.validateWaves();
    // Any point whose component is motive gets an error label, since no leg of a combination may
    // be motive.
    for (WavePoint wp : wavePoints)
    {
      SyneRelComponent comp = getComponent(wp);
      if (isValidComponent(comp))
      {
        if (comp instanceof MotiveComponent)
        {
          wp.addTopText(ErrorCodes.E_WAVE_CANNOT_BE_MOTIVE.format(wp.getLabelText()));
        }
      }
    }

    int tridx = 0;
    WavePoint wpa = null;
    for (WavePoint wp : wavePoints)
    {
      // X and X2 are skipped, so only the origin, W, Y and Z are counted as possible fork bottoms.
      if (wp == waveX || wp == waveX2) continue;
      SyneRelComponent comp = getComponent(wp);
      if (isValidComponent(comp))
      {
        if (comp instanceof ForkBottomComponent)
        {
          wpa = wp;
          tridx++;
        }
      }
    }
    // The warning goes on the last fork-bottom point found; with a single one nothing is added.
    if (tridx > 1 && wpa != null)
      wpa.addBottomText(ErrorCodes.W_COMBO_CONTAINS_MULTIPLE_TRIANGLES.format());
  }

  @Override
  public boolean isTriangle()
  {
    // Reported for every combination, whatever the point count.
    return true;
  }

  @Override
  public boolean isRatioEnabled()
  {
    return true;
  }

  // Channel: a line from the origin through X, a parallel through W and an optional mid line
  @Override
  protected void addWaveLines()
  {
    if (originX == null || waveW == null || waveX == null || waveY == null) return;
    Point2D p1 = originX.getLocation();
    // The first line runs from the origin through X and is extended to Y's time. With origin (0,0)
    // and X (10,5) the slope is 0.5 and the intercept 0, so p2 is (20,10) when Y is at time 20.
    double slope1 = GeometryUtil.slope(p1, waveX.getLocation());
    double b1 = p1.getY() - slope1 * p1.getX();
    Point2D p2 = makePoint(waveY.getTime(), slope1 * waveY.getTime() + b1);

    Point2D p3 = waveW.getLocation();
    // The parallel through W keeps the same slope with its own intercept: W at (5,10) gives 7.5,
    // so it runs from (0,7.5) to (20,17.5).
    double b2 = p3.getY() - slope1 * p3.getX();
    Point2D p4 = makePoint(p1.getX(), slope1 * p1.getX() + b2);
    Point2D p5 = makePoint(waveY.getTime(), slope1 * waveY.getTime() + b2);
    
    Line2D line = createLine(p1, p2);
    if (line != null) lines.add(line);

    if (isShowMidLines())
    {
      // The mid line joins the midpoints of the two lines' ends; in the example it runs from
      // (0,3.75) to (20,13.75).
      Point2D m1 = makePoint((p1.getX() + p4.getX()) / 2, (p1.getY() + p4.getY()) / 2);
      Point2D m2 = makePoint((p2.getX() + p5.getX()) / 2, (p2.getY() + p5.getY()) / 2);
      Line2D midLine = createLine(m1, m2);
      if (midLine != null) lines.add(midLine);
    }
    
    line = createLine(p4, p5);
    if (line != null) lines.add(line);
  }

  // Places the points from the given index on, spaced by the size of the first leg
  @Override
  protected void positionWave(WavePoint wavePoint)
  {
    // The cases fall through on purpose, so moving one point re-places every later point. Each
    // step is the first leg (origin to W): with origin at (0 ms, 100) and W at (1000, 150), X
    // lands at (2000, 100), Y at (3000, 150), X2 at (4000, 100) and Z at (5000, 150), with prices
    // snapped by the graph.
    switch(wavePoints.indexOf(wavePoint))
    {
    case 2:
      positionPoint(waveX, waveW.getTimeMillis() + (waveW.getTimeMillis() - originX.getTimeMillis()), 
          getGraph().snapPrice(waveW.getValue() - (waveW.getValue() - originX.getValue())));
    case 3:
      positionPoint(waveY, waveX.getTimeMillis() + (waveW.getTimeMillis() - originX.getTimeMillis()), 
          getGraph().snapPrice(waveX.getValue() + (waveW.getValue() - originX.getValue())));
      // In the four-point form there is no X2 or Z to place, so the cascade stops here.
      if (waveX2 == null) break;
    case 4:
      positionPoint(waveX2, waveY.getTimeMillis() + (waveW.getTimeMillis() - originX.getTimeMillis()), 
          getGraph().snapPrice(waveY.getValue() - (waveW.getValue() - originX.getValue())));
    case 5:
      positionPoint(waveZ, waveX2.getTimeMillis() + (waveW.getTimeMillis() - originX.getTimeMillis()), 
          getGraph().snapPrice(waveX2.getValue() + (waveW.getValue() - originX.getValue())));
    }
  }

  @Override
  protected void createRatioFigures()
  {
    // Figures are rebuilt only when the graph is ready and the wave is not locked.
    if (!getGraph().isReady()) return;
    if (isLocked()) return;

    // Old figures are removed first so that repeated calls do not pile up duplicates.
    removeRatioFigures();

    for (WaveRatioSettings settings : getModel().getWaveRatios())
    {
      // A ratio is drawn when it is visible or pinned; one that is neither is skipped.
      if (!settings.isVisible() && !settings.isPinned()) continue;
      switch (settings.getRatioType())
      {
      case X_VS_W:
        addFigure(new RatioFigure(settings, waveX, originX, waveW, new double[] { 1.0, 0.618 }));
        break;
      case X2_VS_W:
        // continue moves on to the next setting when the four-point form has no X2; Z is handled
        // the same way below.
        if (waveX2 == null) continue;
        addFigure(new RatioFigure(settings, waveX2, originX, waveW, new double[] { 1.0, 0.618 }));
        break;
      case Y_VS_W:
        addFigure(new RatioFigure(settings, waveY, originX, waveW, new double[] { 1.0, 0.618 }));
        break;
      case Y_VS_X:
        addFigure(new RatioFigure(settings, waveY, waveW, waveX, new double[] { 1.0, 0.618 }));
        break;
      case Z_VS_W:
        if (waveZ == null) continue;
        addFigure(new RatioFigure(settings, waveZ, originX, waveW, new double[] { 1.0, 0.618 }));
        break;
      }
    }
    // Time ratios take two point pairs: for X_VS_W these are origin-to-W and W-to-X. Levels 1.0,
    // 1.618 and 0.618 are passed in.
    for (TimeRatio tr : getModel().getTimeRatios())
    {
      if (!tr.isVisible() && !tr.isPinned()) continue;
      FibonacciRetrace2 f = null;
      switch (tr.getType())
      {
      case X_VS_W:
        f = new FibonacciRetrace2(tr, originX, waveW, waveW, waveX, new double[] { 1.0, 1.618, 0.618 });
        break;
      case Y_VS_W:
        f = new FibonacciRetrace2(tr, originX, waveW, waveX, waveY, new double[] { 1.0, 1.618, 0.618 });
        break;
      case Y_VS_X:
        f = new FibonacciRetrace2(tr, waveW, waveX, waveX, waveY, new double[] { 1.0, 1.618, 0.618 });
        break;
      case X2_VS_W:
        if (waveX2 == null) break;
        f = new FibonacciRetrace2(tr, originX, waveW, waveY, waveX2, new double[] { 1.0, 1.618, 0.618 });
        break;
      case Z_VS_W:
        if (waveZ == null) break;
        f = new FibonacciRetrace2(tr, originX, waveW, waveX2, waveZ, new double[] { 1.0, 1.618, 0.618 });
        break;      
      }
      // f stays null for a missing X2 or Z, or for a type not listed, so no figure is added.
      if (f != null) addFigure(f);
    }
  }
}
