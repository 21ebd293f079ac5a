/*
 * Leading diagonal figure with a fixed default shape, a rule that flags a wave 5 passing wave 3,
 * and conversion into a swing-based WaveDrawing. createWaveDrawing builds a data context, maps
 * each wave point to the swing containing it, and adds a start point and an optional end point.
 */
package app.wave;

import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import app.drawing.WaveModel;
import app.swing.DataContext2;
import app.wave2.BaseWave;
import app.wave2.WaveDrawing;
import app.wave2.WaveFactory;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

/**
 * Represents a leading diagonal pattern
 */
public class LeadingDiagonal extends AbstractWaveFigure
{
   public LeadingDiagonal(WaveModel model, Graph graph)
   {
      super(model, graph);
   }

   public LeadingDiagonal(DrawableArea graph)
   {
      // The default shape steps from 140 down to 0, with waves 2 and 4 retracing part of the
      // previous move.
      super((Graph)graph, Enums$Wave.LEADING_DIAGONAL, new Point2D.Double(0, 140), new Point2D.Double(40, 50), new Point2D.Double(60, 107), new Point2D.Double(90, 25), new Point2D.Double(105, 75), new Point2D.Double(125, 0));
   }

   public LeadingDiagonal(Graph graph, Point2D origin, Point2D wave1, Point2D wave2, Point2D wave3, Point2D wave4, Point2D wave5)
   {
      super(graph, Enums$Wave.LEADING_DIAGONAL, origin, wave1, wave2, wave3, wave4, wave5);
   }

   public LeadingDiagonal(Graph graph, LinkedPosition origin, LinkedPosition wave1, LinkedPosition wave2, LinkedPosition wave3, LinkedPosition wave4, LinkedPosition wave5)
   {
      super(graph, Enums$Wave.LEADING_DIAGONAL, origin, wave1, wave2, wave3, wave4, wave5);
   }

   @Override
   protected void validate()
   {
      super.validate();
      // Direction comes from prices here: up is true when the origin price is above wave 1's.
      boolean up = origin.getPrice() > wave1.getPrice();
      // For example, with up true, wave 3 at 20 and wave 5 at 25, wave 5 gets the truncation
      // error.
      if (up && wave5.getPrice() > wave3.getPrice() || !up && wave5.getPrice() < wave3.getPrice())
         wave5.addTopText(ErrorCodes.E_LEADING_DIAG_TRUNC.getText());
   }

   @Override
   public BaseWave createWaveDrawing()
   {
      DataContext2 base = WaveFactory.createContext(getGraph(), getSeries(), getModel());
      // When no context can be built, callers receive null instead of a drawing.
      if (base == null) return null;
      base.setUp(isUp());
      // The start point takes the context's start index and the inverse of isUp(), whereas the end
      // point below takes isUp().
      app.swing.WavePoint zero = new app.swing.WavePoint(base, base.getStartIndex(), !isUp());
      zero.updateSpans();
      app.swing.WavePoint pA = zero;
      app.swing.WavePoint pB = base.findSwingContaining(getPoint(Enums$WaveType.ONE));
      app.swing.WavePoint pC = base.findSwingContaining(getPoint(Enums$WaveType.TWO));
      app.swing.WavePoint pD = base.findSwingContaining(getPoint(Enums$WaveType.THREE));
      app.swing.WavePoint pE = base.findSwingContaining(getPoint(Enums$WaveType.FOUR));
      app.swing.WavePoint pEnd = null;
      // An open-ended model has no end point, so pEnd stays null.
      if (!getModel().isOpenEnded()) {
         pEnd = new app.swing.WavePoint(base, base.getEndIndex(), isUp());
         pEnd.updateSpans();
      }

      WaveDrawing wd = new WaveDrawing(base, pA, pB, pC, pD, pE, pEnd);
      WaveUtils.setWaveRange(wd, base, isUp());
      return wd;
   }
}
