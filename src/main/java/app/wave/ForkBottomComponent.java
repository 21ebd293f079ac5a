package app.wave;

import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

/**
 * A contracting triangle laid out from default points: five legs (A-E) from six points, or nine
 * legs (A-I) from ten.
 */
public class ForkBottomComponent extends TriangleWave
{
  public ForkBottomComponent(Graph graph, Point2D p0, Point2D pA, Point2D pB, Point2D pC, Point2D pD, Point2D pE)
  {
    super(graph, p0, pA, pB, pC, pD, pE);
  }

  public ForkBottomComponent(Graph graph, Point2D p0, Point2D pA, Point2D pB, Point2D pC, Point2D pD, Point2D pE,
      Point2D pF, Point2D pG, Point2D pH, Point2D pI)
  {
    super(graph, p0, pA, pB, pC, pD, pE, pF, pG, pH, pI);
  }
}
