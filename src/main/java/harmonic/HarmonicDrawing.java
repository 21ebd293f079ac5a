package harmonic;

import app.drawing.Harmonic;

import chart.resize.GraphResizePoint;

import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;

import javafx.scene.control.ContextMenu;

/**
 * Base of the harmonic pattern drawings with labelled legs (X-A-B-C-D, 5-0). Whenever the points
 * change, the ratio labels and the shaded ranges are worked out again (calculateRetraces, which
 * by default runs buildRatios) and the leg labels follow their end points (updateExtras).
 */
public class HarmonicDrawing extends PatternDrawing
{
  public HarmonicDrawing(Harmonic settings, Graph graph)
  {
    super(settings, graph);
  }

  @Override
  protected void onPointsChanged2()
  {
    // The pattern triangles are rebuilt with the ratios, so a move never leaves old ones behind.
    patternRegions = new ArrayList();
    retraceRegions = new ArrayList();
    labels = new ArrayList();
    calculateRetraces();
  }

  /** Works out the ratio labels and ranges of the pattern; by default through buildRatios */
  protected void calculateRetraces()
  {
    buildRatios();
  }

  /** The ratio labels and ranges of the pattern type; subclasses add them */
  protected void buildRatios() {}

  /**
   * Labels the ratio at the handle: the price ratio times back from pt2 toward pt1 (a ratio above 1
   * reaches beyond pt1), with a line to the level.
   */
  protected void addRatioLabel(double ratio, String label, GraphResizePoint pt1, GraphResizePoint pt2, PatternPoint handle)
  {
    addRetraceLabel(ratio, label, pt1, pt2, handle);
  }

  /** Shades the range between the two ratios of the pt1-pt2 leg, at pt3 */
  protected void addRatioRegion(double ratio1, double ratio2, GraphResizePoint pt1, GraphResizePoint pt2, GraphResizePoint pt3, Color color)
  {
    addRetraceRegion(ratio1, ratio2, pt1, pt2, pt3, color);
  }

  /** Puts the leg label on the middle of the leg from pt1 to pt2, showing its price move */
  protected void positionSegmentLabel(TextBox label, GraphResizePoint pt1, GraphResizePoint pt2)
  {
    addPatternRegion(label, pt1, pt2);
  }

  /** The common drawing items and the harmonic display toggles (info, ratios, lines, ranges) */
  protected void addBaseMenuItems(ContextMenu menu, Point p)
  {
    populateContextMenu2(menu, p);
  }

  /** The harmonic menu items (as addBaseMenuItems) */
  protected void addHarmonicMenuItems(ContextMenu menu, Point p)
  {
    addBaseMenuItems(menu, p);
  }
}
