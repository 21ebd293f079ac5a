/*
 * Draws five-point harmonic patterns X, A, B, C, D on a Graph and labels the ratios between their
 * legs. preInit creates the five points and four leg labels before the superclass initialises;
 * buildRatios clears old ratios, adds the X-A-B and B-C-D regions, then adds labels and bands
 * chosen by the current pattern type; updateExtras keeps the leg labels on their legs. When
 * auto-detect is on, each resize drag reclassifies the shape with detectPattern, which uses
 * similar leg ratios but on the points' Y values. The context menu lets the user set the type by
 * hand.
 */
package harmonic;

import app.drawing.Harmonic;

import chart.ComponentSettingsDialog;
import chart.HarmonicPanel;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class HarmonicPatternDrawing extends HarmonicDrawing {
  /**
   * The five pivots, created in preInit and also held in the inherited points list in X, A, B, C,
   * D order; buildRatios and detectPattern read them by field rather than by list index.
   */
  protected PatternPoint xPoint, aPoint, bPoint, cPoint, dPoint;
  /**
   * One label per leg, placed on its leg by updateExtras.
   */
  protected TextBox xaLine, abLine, bcLine, cdLine;
  /**
   * Holds the same four leg labels in XA, AB, BC, CD order and is what getExtraLabels hands back;
   * it is null until preInit runs.
   */
  protected List segmentLabels;

  // Guesses the pattern type from the ratios between the legs of X, A, B, C and D
  public static Enums$HarmonicPattern detectPattern(Point2D x, Point2D a, Point2D b, Point2D c, Point2D d) {
    // Only vertical distances count, and each is absolute, so a mirrored shape gives the same
    // ratios as its upright twin.
    double xa = Math.abs(x.getY() - a.getY());
    double ab = Math.abs(b.getY() - a.getY());
    double bc = Math.abs(b.getY() - c.getY());
    double xc = Math.abs(x.getY() - c.getY());
    double cd = Math.abs(c.getY() - d.getY());
    double ad = Math.abs(a.getY() - d.getY());

    // If xa is zero the ratios become Infinity or NaN; every range test below is then false, so
    // the shape falls through to the default unless bcRatio alone exceeds 1.1.
    double abRatio = ab / xa;
    double bcRatio = bc / ab;
    double cdBC = cd / bc;
    double adRatio = ad / xa;
    double cdAB = cd / ab;
    double xcRatio = xc / xa;
    double cdXc = cd / xc;
    // GARTLEY is the fallback: if neither the CYPHER nor the SHARK test hits, an abRatio in [0.66,
    // 0.73] or at or above 0.95 matches no branch and keeps it.
    Enums$HarmonicPattern np = Enums$HarmonicPattern.GARTLEY;

    // Tests run in this order, so CYPHER wins over SHARK: with Y values X=100, A=0, B=50, C=-30,
    // D=70, abRatio 0.5, xcRatio 1.3 and cdXc 100/130 ≈ 0.77 give CYPHER even though bcRatio is
    // 1.6.
    if (abRatio >= 0.38 && abRatio <= 0.62 && xcRatio >= 1.22 && xcRatio <= 1.46 && cdXc > .55 && cdXc < 0.95)
      np = Enums$HarmonicPattern.CYPHER;
    else if (bcRatio > 1.1)
      np = Enums$HarmonicPattern.SHARK;
    else if (abRatio > 0.55 && abRatio < 0.66) {
      // Inside this band an adRatio from 0.85 up to 1.5, or above 1.5 with cdBC at or below 2.1,
      // leaves GARTLEY.
      if (adRatio < 0.85)
        np = Enums$HarmonicPattern.GARTLEY;
      else if (adRatio > 1.5 && cdBC > 2.1)
        np = Enums$HarmonicPattern.CRAB;
    }
    else if (abRatio > 0.73 && abRatio < 0.83)   // 0.786
      np = Enums$HarmonicPattern.BUTTERFLY;
    else if (abRatio >= 0.83 && abRatio < 0.95)
      np = Enums$HarmonicPattern.DEEP_CRAB;
    else if (abRatio > 0.37 && abRatio <= 0.55) {
      // BAT is set before the inner tests, so it stands unless the CRAB test or the ALT_BAT test
      // matches; ALT_BAT needs abRatio below 0.4 and a D that fails both earlier tests. Example:
      // X=100, A=0, B=45, C=10, D=88 gives abRatio 0.45, bcRatio 0.78, adRatio 0.88 and cdBC 78/35
      // ≈ 2.23, so BAT.
      np = Enums$HarmonicPattern.BAT;
      if (adRatio >= 0.85 && adRatio < 1.5 && cdBC > 1.55 && cdBC < 2.7)
        np = Enums$HarmonicPattern.BAT;
      else if (adRatio > 1.5 && cdBC > 2.1)
        np = Enums$HarmonicPattern.CRAB;
      else if (abRatio < 0.4)
        np = Enums$HarmonicPattern.ALT_BAT;
    }
    else if (abRatio <= 0.382)
      np = Enums$HarmonicPattern.ALT_BAT;

    return np;
  }

  public HarmonicPatternDrawing(Harmonic il, Graph g) {
    super(il, g);
  }

  /**
   * Converts each Point2D to a graph position through g.toPosition before building the Harmonic;
   * the AnchorPoint and LinkedPosition overloads below pass their points straight in.
   */
  public HarmonicPatternDrawing(Graph g, Enums$HarmonicPattern type, Point2D X, Point2D A, Point2D B, Point2D C, Point2D D) {
    super(new Harmonic(type, g.toPosition(X), g.toPosition(A), g.toPosition(B), g.toPosition(C), g.toPosition(D)), g);
  }

  public HarmonicPatternDrawing(Graph g, Enums$HarmonicPattern type, AnchorPoint X, AnchorPoint A, AnchorPoint B, AnchorPoint C, AnchorPoint D) {
    super(new Harmonic(type, X, A, B, C, D), g);
  }

  public HarmonicPatternDrawing(Graph g, Enums$HarmonicPattern type, LinkedPosition X, LinkedPosition A, LinkedPosition B, LinkedPosition C, LinkedPosition D) {
    super(new Harmonic(type, X, A, B, C, D), g);
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new HarmonicPanel(this);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p) {
    // Without the harmonic feature the menu gets nothing from this drawing, not even the
    // superclass items.
    if (!FeatureFlags.hasHarmonic())
      return;
    addBaseMenuItems(menu, p);
    // The type submenu offers the eight five-point types that buildRatios has cases for; the ABCD
    // types are not listed.
    Menu typeMenu = addSubMenu(menu, "LBL_TYPE");
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.GARTLEY);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.BAT);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.ALT_BAT);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.BUTTERFLY);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.CRAB);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.DEEP_CRAB);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.SHARK);
    addPatternMenuItem(typeMenu, Enums$HarmonicPattern.CYPHER);
    // The superclass items come after the type submenu.
    super.populateContextMenu(menu, p);
  }

  @Override
  protected void preInit() {
    // Points and leg labels are built before super.preInit is called, so they already exist when
    // the superclass initialisation runs.
    xPoint = new PatternPoint(this, Enums$HarmonicPoint.X);
    aPoint = new PatternPoint(this, Enums$HarmonicPoint.A);
    bPoint = new PatternPoint(this, Enums$HarmonicPoint.B);
    cPoint = new PatternPoint(this, Enums$HarmonicPoint.C);
    dPoint = new PatternPoint(this, Enums$HarmonicPoint.D);
    // Replaces any inherited points list with these five in X, A, B, C, D order.
    points = new ArrayList<>();
    points.add(xPoint);
    points.add(aPoint);
    points.add(bPoint);
    points.add(cPoint);
    points.add(dPoint);

    xaLine = createLabel();
    abLine = createLabel();
    bcLine = createLabel();
    cdLine = createLabel();
    segmentLabels = new ArrayList<>();
    segmentLabels.add(xaLine);
    segmentLabels.add(abLine);
    segmentLabels.add(bcLine);
    segmentLabels.add(cdLine);

    super.preInit();
  }

  @Override
  public void onResizeDrag(ResizePoint point) {
    // The superclass handles the drag first; detection then reads the points as they stand
    // afterwards. With auto-detect off the chosen type is kept.
    super.onResizeDrag(point);
    if (getSettings().isAutoDetect())
      getSettings().setPatternType(detectPattern(xPoint.getPoint(), aPoint.getPoint(), bPoint.getPoint(), cPoint.getPoint(), dPoint.getPoint()));
  }

  @Override
  protected void buildRatios() {
    // Each call starts from fresh lists and cleared point ratios, so labels and regions from a
    // previous pattern type or position never pile up.
    retraceRegions = new ArrayList<>();
    patternRegions = new ArrayList<>();
    labels = new ArrayList<>();
    for (Object point : points)
      if (point instanceof PatternPoint)
        ((PatternPoint) point).clearRatios();

    // Legs are measured on the points' prices here, where detectPattern uses their Y values; all
    // are absolute, so upright and inverted shapes get the same labels.
    double xa = Math.abs(xPoint.getPrice() - aPoint.getPrice());
    double xc = Math.abs(xPoint.getPrice() - cPoint.getPrice());
    double ad = Math.abs(aPoint.getPrice() - dPoint.getPrice());
    double ab = Math.abs(aPoint.getPrice() - bPoint.getPrice());
    double bc = Math.abs(cPoint.getPrice() - bPoint.getPrice());
    double cd = Math.abs(dPoint.getPrice() - cPoint.getPrice());

    // A zero xa or ab yields Infinity or NaN; each less-than test below then takes its else
    // branch.
    double abRatio = ab / xa;
    double bcRatio = bc / ab;
    double adRatio = ad / xa;
    double cdBC = cd / bc;
    double xcRatio = xc / xa;

    // Both triangles, X-A-B and B-C-D, are added for every type, including types without a case
    // below, which get nothing else.
    addPatternRegion(xPoint.getCoordinate(),   aPoint.getCoordinate(),  bPoint.getCoordinate());
    addPatternRegion(bPoint.getCoordinate(),   cPoint.getCoordinate(),  dPoint.getCoordinate());

    // Each case adds labels at fixed levels, picking between candidate levels by comparing the
    // measured ratio with a cut-off between them, then shades the allowed bands with ratio colours
    // 1 to 3. In each label call the string names the leg whose two coordinates follow.
    switch (getSettings().getPatternType()) {
      case SHARK:
        if (cdBC < 2)
          addRatioLabel(1.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        else
          addRatioLabel(2.24, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);

        // Example: bc=70 and ab=40 give bcRatio 1.75, at or above 1.4, so the AB label is 1.618.
        if (bcRatio < 1.4)
          addRatioLabel(1.13, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
        else
          addRatioLabel(1.618, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);

        if (adRatio < 1)
          addRatioLabel(0.886, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);
        else
          addRatioLabel(1.13, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        addRatioRegion(0.886, 1.13, xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(1.13, 1.618, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio2Color());
        addRatioRegion(1.618, 2.24, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio3Color());
        break;
      case BUTTERFLY:
        addRatioLabel(0.786, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);

        // bcRatio below 0.635 pairs AB 0.382 with BC 2.618, otherwise 0.886 pairs with 1.618;
        // CRAB, DEEP_CRAB, ALT_BAT, BAT and GARTLEY use the same 0.635 cut-off.
        if (bcRatio < 0.635) {
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(2.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }
        else {
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(1.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }

        if (adRatio < 1.444) 
          addRatioLabel(1.27, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);
        else 
          addRatioLabel(1.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        addRatioRegion(1.27,  1.618,  xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio2Color());
        addRatioRegion(1.618, 2.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio3Color());
        break;
      case CRAB:
        if (abRatio < 0.5) 
          addRatioLabel(0.382, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        else 
          addRatioLabel(0.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        addRatioLabel(1.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        if (bcRatio < 0.635) 
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
        else 
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);

        // cdBC is matched to 2.24, 2.618, 3.14 or 3.618 by cut-offs 2.423, 2.88 and 3.38; for
        // example cd=150 and bc=50 give 3.0, so 3.14.
        if (cdBC < 2.423)
          addRatioLabel(2.24, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        else if (cdBC < 2.88)
          addRatioLabel(2.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        else if (cdBC < 3.38)
          addRatioLabel(3.14, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        else
          addRatioLabel(3.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);

        addRatioRegion(0.382, 0.618, xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio2Color());
        addRatioRegion(2.24, 3.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio3Color());
        break;
      // DEEP_CRAB fixes B at 0.886 and D at 1.618 of XA and shades only the AB and BC bands.
      case DEEP_CRAB:
        addRatioLabel(0.886, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        addRatioLabel(1.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        if (bcRatio < 0.635) 
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
        else 
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);

        if (cdBC < 2.88)
          addRatioLabel(2.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        else
          addRatioLabel(3.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);

        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(2.618, 3.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio2Color());
        break;
      // ALT_BAT fixes B at 0.382 and D at 1.13 of XA.
      case ALT_BAT:
        addRatioLabel(0.382, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        addRatioLabel(1.13, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        if (bcRatio < 0.635) {
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(3.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }
        else {
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(2.0, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }

        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(2, 3.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio2Color());
        break;
      case BAT:
        // abRatio below 0.444 labels B at 0.382, otherwise at 0.5.
        if (abRatio < 0.444) 
          addRatioLabel(0.382, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        else 
          addRatioLabel(0.5, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        addRatioLabel(0.886, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        if (bcRatio < 0.635) {
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(1.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }
        else {
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(2.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }

        addRatioRegion(0.382, 0.5, xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio2Color());
        addRatioRegion(1.618, 2.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio3Color());
        break;
      case GARTLEY:
        addRatioLabel(0.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        addRatioLabel(0.786, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), dPoint);

        if (bcRatio < 0.635) {
          addRatioLabel(0.382, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
          addRatioLabel(1.618, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        }
        else {
          addRatioLabel(1.27, "BC", bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
          addRatioLabel(0.886, "AB", aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint);
        }

        addRatioRegion(0.382, 0.886, aPoint.getCoordinate(), bPoint.getCoordinate(), cPoint.getCoordinate(), getRatio1Color());
        addRatioRegion(1.27, 1.618, bPoint.getCoordinate(), cPoint.getCoordinate(), dPoint.getCoordinate(), getRatio2Color());
        break;
      case CYPHER:
        // B is labelled 0.618 when abRatio is above 0.5, else 0.382.
        if (abRatio > .5)
          addRatioLabel(0.618, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);
        else
          addRatioLabel(0.382, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint);

        // C is labelled as an extension of XA measured from X, at 1.414 when xcRatio is above 1.35
        // and 1.272 otherwise; D is then measured along the XC leg.
        if (xcRatio > 1.35)
          addExtensionLabel(1.414, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), xPoint.getCoordinate(), cPoint);
        else
          addExtensionLabel(1.272, "XA", xPoint.getCoordinate(), aPoint.getCoordinate(), xPoint.getCoordinate(), cPoint);

        addRatioLabel(0.786, "XC", xPoint.getCoordinate(), cPoint.getCoordinate(), dPoint);
        addRatioRegion(0.386, 0.618, xPoint.getCoordinate(), aPoint.getCoordinate(), bPoint.getCoordinate(), getRatio1Color());
        addExtensionRegion(1.272, 1.414, xPoint.getCoordinate(), aPoint.getCoordinate(), cPoint.getCoordinate(), getRatio2Color());
        break;
    }
  }

  @Override
  protected void updateExtras() {
    // Runs on each update to keep the four leg labels on their current legs, using the points'
    // coordinates rather than prices.
    positionSegmentLabel(xaLine, xPoint.getCoordinate(), aPoint.getCoordinate());
    positionSegmentLabel(abLine, aPoint.getCoordinate(), bPoint.getCoordinate());
    positionSegmentLabel(bcLine, bPoint.getCoordinate(), cPoint.getCoordinate());
    positionSegmentLabel(cdLine, cPoint.getCoordinate(), dPoint.getCoordinate());
  }

  @Override
  protected List getExtraLabels() {
    // Returns the list built in preInit, not a copy.
    return segmentLabels;
  }
}
