/*
 * Draws a six-point Five-O harmonic on a Graph; each constructor builds a FIVE_O Harmonic, either
 * from a default layout, from Point2D values or from LinkedPosition values. preInit fills the six
 * point fields, the inherited points list and the five leg labels in O-to-D order.
 * calculateRetraces and updateExtras then read those fields, so they depend on preInit having run
 * first. Context-menu entries are added only while the harmonic feature flag is on.
 */
package harmonic;

import com.melsanex.platform.common.Enums$HarmonicPoint;
import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$HarmonicPattern;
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

/**
 * Harmonic drawing defined by 6 points: O, X, A, B, C, D and 5 lines: OX, XA, AB, BC, CD.
 *
 */
public class FiveOPattern extends HarmonicDrawing {

  /**
   * Assigned in preInit and null until it runs; the retrace and extras methods dereference these
   * fields without checks.
   */
  protected PatternPoint pointO;
  protected PatternPoint pointX;
  protected PatternPoint pointA;
  protected PatternPoint pointB;
  protected PatternPoint pointC;
  protected PatternPoint pointD;

  /**
   * One label per leg; updateExtras places each one between the two points named in its field.
   */
  protected TextBox lineOX;
  protected TextBox lineXA;
  protected TextBox lineAB;
  protected TextBox lineBC;
  protected TextBox lineCD;

  /**
   * Raw List holding the five leg labels in OX-to-CD order; getExtraLabels returns it as is.
   */
  protected List extraLabels;

  /**
   * Lets subclasses such as FiveOAltPattern supply their own Harmonic with the point layout they
   * need.
   */
  public FiveOPattern(Harmonic pattern, Graph frame) {
    super(pattern, frame);
  }
  /**
   * Default layout: x steps by 50 from 0 to 250, and y goes 0, 200, 150, 232, 100, 165; the frame
   * must be a Graph.
   */
  public FiveOPattern(DrawableArea frame) {
    super(new Harmonic(Enums$HarmonicPattern.FIVE_O,
        ((Graph) frame).createPosition(0.0, 0.0),
        ((Graph) frame).createPosition(50.0, 200.0),
        ((Graph) frame).createPosition(100.0, 150.0),
        ((Graph) frame).createPosition(150.0, 232.0),
        ((Graph) frame).createPosition(200.0, 100.0),
        ((Graph) frame).createPosition(250.0, 165.0)
        ), (Graph) frame);
  }

  /**
   * Converts each screen point with graph.toPosition and keeps the O, X, A, B, C, D order.
   */
  public FiveOPattern(Graph graph, Point2D o, Point2D x, Point2D a, Point2D b, Point2D c, Point2D d) {
    super(new Harmonic(Enums$HarmonicPattern.FIVE_O, graph.toPosition(o), graph.toPosition(x), graph.toPosition(a), graph.toPosition(b), graph.toPosition(c), graph.toPosition(d)), graph);
  }

  public FiveOPattern(Graph frame, LinkedPosition o, LinkedPosition x, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d) {
    super(new Harmonic(Enums$HarmonicPattern.FIVE_O, o, x, a, b, c, d), frame);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point point) {
    // With the flag off, the method returns before super runs, so this drawing adds no menu items
    // at all, not even the base ones.
    if (!FeatureFlags.hasHarmonic()) return;
    addHarmonicMenuItems(menu, point);
    super.populateContextMenu(menu, point);
  }

  /** Create the pattern points and line labels before the base initialization runs */
  @Override
  protected void preInit() {
    pointO = new PatternPoint(this, Enums$HarmonicPoint.O);
    pointX = new PatternPoint(this, Enums$HarmonicPoint.X);
    pointA = new PatternPoint(this, Enums$HarmonicPoint.A);
    pointB = new PatternPoint(this, Enums$HarmonicPoint.B);
    pointC = new PatternPoint(this, Enums$HarmonicPoint.C);
    pointD = new PatternPoint(this, Enums$HarmonicPoint.D);

    // Replaces the inherited points list; the order added here is the O-to-D order in which the
    // points are stored.
    points = new ArrayList<>();
    points.add(pointO);
    points.add(pointX);
    points.add(pointA);
    points.add(pointB);
    points.add(pointC);
    points.add(pointD);

    lineOX = createLabel();
    lineXA = createLabel();
    lineAB = createLabel();
    lineBC = createLabel();
    lineCD = createLabel();

    extraLabels = new ArrayList<>();
    extraLabels.add(lineOX);
    extraLabels.add(lineXA);
    extraLabels.add(lineAB);
    extraLabels.add(lineBC);
    extraLabels.add(lineCD);
    // Runs after every field and list is assigned, so whatever the base preInit does already finds
    // them filled.
    super.preInit();
  }

  /**
   * Recomputes the retrace labels and regions from the current point prices.
   *
   */
  @Override
  protected void calculateRetraces() {
    // Fresh lists are made on each call, so regions and labels from earlier calls are dropped
    // rather than piled up.
    retraceRegions = new ArrayList<>();
    labels = new ArrayList<>();
    // Clear the ratios in the points
    for (Object obj : points) {
      // Entries that are not PatternPoint are skipped instead of failing the cast.
      if (obj instanceof PatternPoint) ((PatternPoint) obj).clearRatios();
    }

    // These calcs are used to determine the B and C point ratios
    double xa = Math.abs(pointX.getPrice() - pointA.getPrice());
    double ab = Math.abs(pointA.getPrice() - pointB.getPrice());
    double bc = Math.abs(pointC.getPrice() - pointB.getPrice());
    double ratio1, ratio2;

    // If the X and A prices are equal, xa is 0 and ratio1 becomes Infinity, or NaN when ab is also
    // 0; NaN fails the < test, so the else branch picks 1.618.
    ratio1 = ab / xa;
    ratio2 = bc / ab;

    // Worked example with prices X 200, A 150, B 232, C 100: xa = 50, ab = 82, bc = 132; ratio1 =
    // 1.64 is not below 1.444, so B gets 1.618; ratio2 ≈ 1.61 is below 1.929, so C gets 1.618 too.
    if (ratio1 < 1.444) addRetraceLabel(1.130, "XA", pointX.getCoordinate(), pointA.getCoordinate(), pointB);
    else addRetraceLabel(1.618, "XA", pointX.getCoordinate(), pointA.getCoordinate(), pointB);
    if (ratio2 < 1.929) addRetraceLabel(1.618, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC);
    else addRetraceLabel(2.240, "AB", pointA.getCoordinate(), pointB.getCoordinate(), pointC);
    // BC always gets a single 0.5 label set against D, with no ratio test.
    addRetraceLabel(0.5, "BC", pointB.getCoordinate(), pointC.getCoordinate(), pointD);

    // Add the retrace regions
    addRetraceRegion(1.130, 1.618, pointX.getCoordinate(), pointA.getCoordinate(), pointB.getCoordinate(), getRatio1Color());
    // The two regions span exactly the pairs of ratios that the B and C branches above choose
    // between.
    addRetraceRegion(1.618, 2.240, pointA.getCoordinate(), pointB.getCoordinate(), pointC.getCoordinate(), getRatio2Color());
  }

  @Override
  protected void updateExtras() {
    // Each leg label is placed from its start point to its end point, in the same order as
    // extraLabels.
    addPatternRegion(lineOX, pointO.getCoordinate(), pointX.getCoordinate());
    addPatternRegion(lineXA, pointX.getCoordinate(), pointA.getCoordinate());
    addPatternRegion(lineAB, pointA.getCoordinate(), pointB.getCoordinate());
    addPatternRegion(lineBC, pointB.getCoordinate(), pointC.getCoordinate());
    addPatternRegion(lineCD, pointC.getCoordinate(), pointD.getCoordinate());
  }

  @Override
  protected List getExtraLabels() {
    // Returns the field itself, so changes a caller makes to the list also change this drawing's
    // labels.
    return extraLabels;
  }
}
