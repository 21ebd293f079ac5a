/*
 * Draws a three-drives harmonic pattern: a seven-point zigzag in which three PatternPoints (ONE,
 * TWO, THREE) alternate with four fixed GraphResizePoints T1 to T4. preInit builds the points in
 * zigzag order plus six labels, one per segment. onPointsChanged2 measures each drive against the
 * turn before it to pick a ratio label and shade a 1.27 to 1.618 band. updateExtras then lays the
 * six labels along the segments.
 */
package harmonic;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import app.drawing.Harmonic;
import chart.resize.GraphResizePoint;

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

public class ThreeDrivesPattern extends HarmonicPatternDrawing2 {
  /**
   * T1 to T4 are set fixed in preInit; they sit between the drive points and are the turns each
   * drive is measured from.
   */
  protected GraphResizePoint t1;
  protected PatternPoint point1;
  protected GraphResizePoint t2;
  protected PatternPoint point2;
  protected GraphResizePoint t3;
  protected PatternPoint point3;
  protected GraphResizePoint t4;
  /**
   * One label per zigzag segment, line1 for T1 to ONE through line6 for THREE to T4.
   */
  protected TextBox line1, line2, line3, line4, line5, line6;
  protected List extraLabels;

  public ThreeDrivesPattern(Harmonic ref, Graph graph) {
    super(ref, graph);
  }

  public ThreeDrivesPattern(DrawableArea graph) {
    // Default shape: seven positions that zigzag upward, each x 50 past the one before except the
    // last at 325.
    super(new Harmonic(Enums$HarmonicPattern.THREE_DRIVES, ((Graph)graph).createPosition(0, 0), ((Graph)graph).createPosition(50, 100), ((Graph)graph).createPosition(100, 38),
      ((Graph)graph).createPosition(150, 138), ((Graph)graph).createPosition(200, 80), ((Graph)graph).createPosition(250, 180), ((Graph)graph).createPosition(325, 25)), (Graph)graph);
  }

  public ThreeDrivesPattern(Graph graph, Point2D a, Point2D b, Point2D c, Point2D d, Point2D e, Point2D f, Point2D g) {
    // Converts each Point2D through the graph; the type is set to THREE_DRIVES here and in the
    // LinkedPosition constructor.
    super(new Harmonic(Enums$HarmonicPattern.THREE_DRIVES, graph.toPosition(a), graph.toPosition(b), graph.toPosition(c),
      graph.toPosition(d), graph.toPosition(e), graph.toPosition(f), graph.toPosition(g)), graph);
  }

  public ThreeDrivesPattern(Graph graph, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d,
                            LinkedPosition e, LinkedPosition f, LinkedPosition g) {
    super(new Harmonic(Enums$HarmonicPattern.THREE_DRIVES, a, b, c, d, e, f, g), graph);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point pt) {
    // Without the harmonic feature flag nothing is added, not even the items from super.
    if (!FeatureFlags.hasHarmonic()) return;
    populateContextMenu2(menu, pt);
    super.populateContextMenu(menu, pt);
  }

  @Override
  protected void preInit() {
    t1 = new GraphResizePoint(this, Enums$Coordinate.T1);
    t1.setFixed(true);
    point1 = new PatternPoint(this, Enums$HarmonicPoint.ONE);
    t2 = new GraphResizePoint(this, Enums$Coordinate.T2);
    t2.setFixed(true);
    point2 = new PatternPoint(this, Enums$HarmonicPoint.TWO);
    t3 = new GraphResizePoint(this, Enums$Coordinate.T3);
    t3.setFixed(true);
    point3 = new PatternPoint(this, Enums$HarmonicPoint.THREE);
    t4 = new GraphResizePoint(this, Enums$Coordinate.T4);
    t4.setFixed(true);

    // List order follows the zigzag: T1, ONE, T2, TWO, T3, THREE, T4.
    points = new ArrayList();
    points.add(t1);
    points.add(point1);
    points.add(t2);
    points.add(point2);
    points.add(t3);
    points.add(point3);
    points.add(t4);

    line1 = createLabel();
    line2 = createLabel();
    line3 = createLabel();
    line4 = createLabel();
    line5 = createLabel();
    line6 = createLabel();

    extraLabels = new ArrayList();
    extraLabels.add(line1);
    extraLabels.add(line2);
    extraLabels.add(line3);
    extraLabels.add(line4);
    extraLabels.add(line5);
    extraLabels.add(line6);
    super.preInit();
  }

  @Override
  protected void onPointsChanged2() {
    retraceRegions = new ArrayList();
    labels = new ArrayList();
    // Only the three PatternPoints carry ratios; the resize points are skipped.
    for (Object p : points) {
      if (p instanceof PatternPoint) ((PatternPoint)p).clearRatios();
    }
    // cb and c1 are the moves from T2 back to ONE and on to TWO; cb2 and c2 do the same around T3
    // for TWO and THREE.
    double cb = Math.abs(point1.getPrice() - t2.getValue(getGraph()));
    double c1 = Math.abs(point2.getPrice() - t2.getValue(getGraph()));
    double cb2 = Math.abs(point2.getPrice() - t3.getValue(getGraph()));
    double c2 = Math.abs(point3.getPrice() - t3.getValue(getGraph()));
    
    // Each drive as a multiple of the one before: ONE 20, T2 15, TWO 22 gives 7/5 = 1.4, at least
    // 1.2 but under 1.444, so label 1.27; a zero leg gives an infinite or NaN ratio and lands on
    // 1.618.
    double r1 = c1 / cb;
    double r2 = c2 / cb2;
    if (r1 < 1.2) {
      // Labels carry no leg name, only the ratio.
      addRetraceLabel(1.13, "", point1.getCoordinate(), t2, point2);
    }
    else if (r1 < 1.444) {
      addRetraceLabel(1.27, "", point1.getCoordinate(), t2, point2);
    }
    else {
      addRetraceLabel(1.618, "", point1.getCoordinate(), t2, point2);
    }
    if (r2 < 1.2) {
      addRetraceLabel(1.13, "", point2.getCoordinate(), t3, point3);
    }
    else if (r2 < 1.444) {
      addRetraceLabel(1.27, "", point2.getCoordinate(), t3, point3);
    }
    else {
      addRetraceLabel(1.618, "", point2.getCoordinate(), t3, point3);
    }

    // Both drives get the same 1.27 to 1.618 band, told apart only by colour.
    addRetraceRegion(1.27, 1.618, point1.getCoordinate(), t2, point2.getCoordinate(), getRatio1Color());
    addRetraceRegion(1.27, 1.618, point2.getCoordinate(), t3, point3.getCoordinate(), getRatio2Color());
  }

  @Override
  protected void updateExtras() {
    // Each label follows one segment in zigzag order, matching the points list.
    addPatternRegion(line1, t1, point1.getCoordinate());
    addPatternRegion(line2, point1.getCoordinate(), t2);
    addPatternRegion(line3, t2, point2.getCoordinate());
    addPatternRegion(line4, point2.getCoordinate(), t3);
    addPatternRegion(line5, t3, point3.getCoordinate());
    addPatternRegion(line6, point3.getCoordinate(), t4);
  }

  @Override
  protected List getExtraLabels() {
    return extraLabels;
  }
}
