/*
 * Three-point pattern preset over an Expansion model, restyled by the default ratio preset for its
 * ratio component and with ratio lines hidden.
 */
package app.studies.presets;

import app.drawing.Expansion;

import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class FibonacciThreePointPreset extends ThreePointPatternTool {
  public FibonacciThreePointPreset(DrawableArea area) {
    this(new Expansion(((Graph)area).positionAt(0, 200), ((Graph)area).positionAt(100, 50), ((Graph)area).positionAt(150, 125)), (Graph)area);
  }
  public FibonacciThreePointPreset(Expansion expansion, Graph graph) {
    super(expansion, graph);
    // The preset is applied first, so hiding ratio lines afterward wins over whatever it sets for
    // them.
    RatioPreset.getDefault(getModel().getRatioComponent()).apply(getModel());
    getModel().setShowRatioLines(false);
  }
  public FibonacciThreePointPreset(DrawableArea area, Point2D p1, Point2D p2, Point2D p3) {
    // Screen points are converted with toPosition; the default form uses (0,200), (100,50) and
    // (150,125) via positionAt.
    this(new Expansion(((Graph)area).toPosition(p1), ((Graph)area).toPosition(p2), ((Graph)area).toPosition(p3)), (Graph)area);
  }
}
