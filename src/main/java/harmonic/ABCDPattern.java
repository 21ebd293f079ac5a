/*
 * Draws a four-point ABCD harmonic pattern on a chart graph and labels how its legs relate.
 * preInit builds the A to D points and three leg labels. Whenever points move, onPointsChanged2
 * recomputes the price ratios and the shaded target regions, and updateExtras places the leg
 * labels along the legs. The pattern type in the settings picks between the ABCD retracement view
 * and the ALT_ABCD extension view, and the context menu offers both types.
 */
package harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class ABCDPattern extends PatternDrawing {
  /**
   * Pattern points in A, B, C, D order; preInit also adds them to the inherited points list in
   * that same order.
   */
  protected PatternPoint pointA, pointB, pointC, pointD;
  protected TextBox legAB, legBC, legCD;
  /**
   * Holds the three leg labels; it is null until preInit runs, and getExtraLabels hands out this
   * same list.
   */
  protected List extraLabels;

  public ABCDPattern(Harmonic ref, Graph graph) {
    super(ref, graph);
  }
  
  public ABCDPattern(DrawableArea graph) {
    // Default shape for a new drawing: casts the area to Graph, so any other DrawableArea fails
    // with ClassCastException, and seeds an ABCD Harmonic at four fixed positions.
    super(new Harmonic(Enums$HarmonicPattern.ABCD, ((Graph)graph).createPosition(0, 0), ((Graph)graph).createPosition(50, 100), ((Graph)graph).createPosition(100, 38), ((Graph)graph).createPosition(150, 138)), (Graph)graph);
  }

  public ABCDPattern(Graph graph, Enums$HarmonicPattern type, Point2D a, Point2D b, Point2D c, Point2D d) {
    super(new Harmonic(type, graph.toPosition(a), graph.toPosition(b), graph.toPosition(c), graph.toPosition(d)), graph);
  }

  public ABCDPattern(Graph graph, Enums$HarmonicPattern type, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d) {
    super(new Harmonic(type, a, b, c, d), graph);
  }

  @Override
  public chart.ComponentSettingsDialog createPopupMenu() {
    // The settings dialog for this drawing is the shared harmonic settings page, bound to this
    // instance.
    return new chart.HarmonicSettingsPage(this);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point pt) {
    // Without the harmonic feature flag nothing is added, not even the items from super.
    if (!FeatureFlags.hasHarmonic()) return;
    populateContextMenu2(menu, pt);
    Menu mi = addSubMenu(menu, "LBL_TYPE");
    addPatternMenuItem(mi, Enums$HarmonicPattern.ABCD);
    addPatternMenuItem(mi, Enums$HarmonicPattern.ALT_ABCD);
    super.populateContextMenu(menu, pt);
  }

  @Override
  protected void preInit() {
    pointA = new PatternPoint(this, Enums$HarmonicPoint.A);
    pointB = new PatternPoint(this, Enums$HarmonicPoint.B);
    pointC = new PatternPoint(this, Enums$HarmonicPoint.C);
    pointD = new PatternPoint(this, Enums$HarmonicPoint.D);
    points = new ArrayList();
    points.add(pointA);
    points.add(pointB);
    points.add(pointC);
    points.add(pointD);
    legAB = createLabel();
    legBC = createLabel();
    legCD = createLabel();
    extraLabels = new ArrayList();
    extraLabels.add(legAB);
    extraLabels.add(legBC);
    extraLabels.add(legCD);
    // super.preInit runs only after the points and labels exist.
    super.preInit();
  }

  @Override
  protected void onPointsChanged2() {
    // Region and label lists are rebuilt on every change, and each point's old ratios are cleared
    // before new ones are added.
    retraceRegions = new ArrayList();
    labels = new ArrayList();
    for (Object p : points) {
      if (p instanceof PatternPoint) ((PatternPoint)p).clearRatios();
    }
    // AB leg length in price; every ratio below divides by it, so equal A and B prices give an
    // infinite or NaN ratio, which fails each less-than test and falls to the last branch.
    double ab = Math.abs(pointA.getPrice() - pointB.getPrice());
    if (getSettings().getPatternType() == Enums$HarmonicPattern.ABCD) {
      // C's retracement of AB picks the label pair: A 10, B 20, C 13.8 gives 6.2/10 = 0.62, under
      // 0.71, so .618 and 1.618; C 12.2 gives 0.78, so .786 and 1.27.
      double retrace = Math.abs(pointC.getPrice() - pointB.getPrice()) / ab;
      if (retrace < .71) {
        addRetraceLabel(.618, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC);
        addRetraceLabel(1.618, "BC", pointB.getCoordinate(), pointC.getCoordinate(), pointD);
      }
      else {
        addRetraceLabel(.786, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC);
        addRetraceLabel(1.27, "BC", pointB.getCoordinate(), pointC.getCoordinate(), pointD);
      }
      // Both target bands are drawn whichever label pair was picked.
      addRetraceRegion(.618, .786, pointA.getCoordinate(), pointB.getCoordinate(), pointC.getCoordinate(), getRatio1Color());
      addRetraceRegion(1.27, 1.618, pointB.getCoordinate(), pointC.getCoordinate(), pointD.getCoordinate(), getRatio2Color());
    }
    else {
      // Any type other than ABCD measures CD as a multiple of AB: 1.0 labels 1, 1.3 labels 1.27,
      // 2.0 labels 1.618.
      double ext = Math.abs(pointD.getPrice() - pointC.getPrice()) / ab;
      if (ext < 1.13) addExtensionLabel(1, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC.getCoordinate(), pointD);
      else if (ext < 1.444) addExtensionLabel(1.27, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC.getCoordinate(), pointD);
      else addExtensionLabel(1.618, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC.getCoordinate(), pointD);

      // Prices that repeat the AB move from C at 1 and 1.618 times its size: A 10, B 20, C 15
      // gives 25 and 31.18; the triangle joins C to those two prices at D's x.
      double r1Price = pointC.getPrice() - (pointA.getPrice() - pointB.getPrice());
      double r2Price = pointC.getPrice() - 1.618 * (pointA.getPrice() - pointB.getPrice());
      retraceRegions.add(new PatternTriangle(this, pointC.getPoint(), toCoordinate(pointD.getCoordX(), getGraph().getY(r1Price)), toCoordinate(pointD.getCoordX(), getGraph().getY(r2Price)), getRatio1Color()));
    }
  }

  @Override
  protected void updateExtras() {
    // Each label is placed along one leg: AB, BC, then CD.
    addPatternRegion(legAB, pointA.getCoordinate(), pointB.getCoordinate());
    addPatternRegion(legBC, pointB.getCoordinate(), pointC.getCoordinate());
    addPatternRegion(legCD, pointC.getCoordinate(), pointD.getCoordinate());
  }

  @Override
  protected List getExtraLabels() {
    return extraLabels;
  }
}
