/*
 * Disjoint ratio preset over a four-position Ratio model with labels hidden. The constructors
 * differ only in how the positions arrive: fixed screen points, given screen points converted with
 * toPosition, or linked positions used as they are.
 */
package app.studies.presets;

import app.drawing.Ratio;
import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.DisjointRatio;

import java.awt.geom.Point2D;

public class FourPointPitchforkPreset extends DisjointRatio {
  public FourPointPitchforkPreset(DrawableArea area) {
    // Default screen points (0,150), (100,50), (150,0) and (250,100) go through positionAt; the
    // area must be a Graph.
    this(new Ratio(((Graph)area).positionAt(0, 150), ((Graph)area).positionAt(100, 50), ((Graph)area).positionAt(150, 0), ((Graph)area).positionAt(250, 100)), (Graph)area);
  }
  public FourPointPitchforkPreset(Ratio ratio, Graph graph) {
    super(ratio, graph);
    getModel().setShowLabels(false);
  }

  public FourPointPitchforkPreset(Graph graph, Point2D pt1, Point2D pt2, Point2D pt3, Point2D pt4) {
    super(new Ratio(graph.toPosition(pt1), graph.toPosition(pt2), graph.toPosition(pt3), graph.toPosition(pt4)), graph);
    getModel().setShowLabels(false);
  }

  /**
   * Linked positions go into the Ratio without conversion.
   */
  public FourPointPitchforkPreset(Graph graph, LinkedPosition pt1, LinkedPosition pt2, LinkedPosition pt3, LinkedPosition pt4) {
    super(new Ratio(pt1, pt2, pt3, pt4), graph);
    getModel().setShowLabels(false);
  }

  /** The kind of ratio drawing the model is (the default ratio presets are kept per kind). */
  public Enums$RatioComponent getRatioComponent() {
    // Read from the data model on each call.
    return getDataModel().getRatioComponent();
  }
}
