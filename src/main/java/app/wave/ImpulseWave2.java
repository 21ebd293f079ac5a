/*
 * Five-wave impulse figure that creates an origin and five wave points, then checks their prices
 * against wave rules and attaches warning or error text to the offending point. Constructors wrap
 * raw points or linked positions in a WaveModel. The shared points list must be filled before
 * super.createPoints is called, and validate reads values and times from those points.
 */
package app.wave;

import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import app.drawing.WaveModel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public abstract class ImpulseWave2 extends SyneRelComponent implements MotiveComponent
{
   // The Waves
   protected WavePoint origin;
   protected WavePoint wave1;
   protected WavePoint wave2;
   protected WavePoint wave3;
   protected WavePoint wave4;
   protected WavePoint wave5;

   public ImpulseWave2(WaveModel model, Graph graph)
   {
      super(model, graph);
   }

   public ImpulseWave2(Graph graph, Enums$Wave wave, Point2D origin, Point2D wave1, Point2D wave2, Point2D wave3, Point2D wave4, Point2D wave5)
   {
      this(new WaveModel(wave, graph.toPosition(origin), graph.toPosition(wave1), graph.toPosition(wave2), graph.toPosition(wave3), graph.toPosition(wave4), graph.toPosition(wave5)), graph);
   }

   public ImpulseWave2(Graph graph, Enums$Wave wave, LinkedPosition origin, LinkedPosition wave1, LinkedPosition wave2, LinkedPosition wave3, LinkedPosition wave4, LinkedPosition wave5)
   {
      this(new WaveModel(wave, origin, wave1, wave2, wave3, wave4, wave5), graph);
   }

   @Override
   protected void initHook()
   {} // do nothing by default

   @Override
   protected void createPoints()
   {
      origin = new WavePoint(this, Enums$WaveType.ORIGIN_M);
      wave1 = new WavePoint(this, Enums$WaveType.ONE);
      wave2 = new WavePoint(this, Enums$WaveType.TWO);
      wave3 = new WavePoint(this, Enums$WaveType.THREE);
      wave4 = new WavePoint(this, Enums$WaveType.FOUR);
      wave5 = new WavePoint(this, Enums$WaveType.FIVE);
      // The list is filled in order, origin then waves one to five, before super.createPoints is
      // called.
      points = new ArrayList<>();
      points.add(origin);
      points.add(wave1);
      points.add(wave2);
      points.add(wave3);
      points.add(wave4);
      points.add(wave5);
      super.createPoints();
   }

   @Override
   protected void validate()
   {
      super.validate();

      Graph graph = getGraph();
      // Without a graph the inherited checks still run, but none of the wave rules below are
      // applied.
      if (graph == null)
         return;

      boolean up = isUp();
      double pct = 0.1;
      // Wave 5 counts as on screen when its time is not past the graph's last time, and the
      // shortest-wave-3 rule applies only then.
      boolean onScreen = wave5.getTime() <= graph.getLastTime();
      double p0 = origin.getValue(), p1 = wave1.getValue(), p2 = wave2.getValue(), p3 = wave3.getValue(), p4 = wave4.getValue(), p5 = wave5.getValue();
      // w0, w1 and w2 are the lengths of waves 1, 2 and 3, while w3 is the length of wave 5.
      double w0 = Math.abs(p1 - p0), w1 = Math.abs(p2 - p1), w2 = Math.abs(p3 - p2), w3 = Math.abs(p5 - p4);

      // Wave 2 beyond origin
      if (up && p2 < p0 || !up && p2 > p0) {
         double pw1 = w1 / w0;
         // Wave 2 length over wave 1 length: for example, w0 = 10 and w1 = 10.5 give 0.05, which
         // is under the 10% margin, so only a warning is shown below the point.
         if (pw1 - 1 < pct)
            wave2.addBottomText(ErrorCodes.W_WAVE2_BEYOND_ORIGIN.getText());
         else
            wave2.addTopText(ErrorCodes.E_WAVE2_BEYOND_ORIGIN.getText());
      }

      // Wave 3 ending short of wave 1
      if (up && p3 < p1 || !up && p3 > p1)
         wave3.addTopText(ErrorCodes.E_WAVE3_SHORT_OF_WAVE1.getText());
      // Wave 3 shorter than both wave 1 and wave 5
      if (onScreen && w2 < w0 && w2 < w3) {
         double pw3 = Math.min(w0, w3) / w2;
         // The error is the same either way and the margin only moves it: min(w0, w3) = 10.5
         // against w2 = 10 gives 0.05, so the text goes below the point.
         if (pw3 - 1 < pct)
            wave3.addBottomText(ErrorCodes.E_WAVE3_SHORTEST_WAVE.getText());
         else
            wave3.addTopText(ErrorCodes.E_WAVE3_SHORTEST_WAVE.getText());
      }

      // Check the sub wave of wave 2; a triangle there gets a warning
      SyneRelComponent subWave = getSubWave(wave2);
      // Wave 2's sub-wave is checked only when present, and a triangle there adds a warning.
      if (hasSubWave(subWave)) {
         checkSubWave(subWave, wave2);
         if (subWave instanceof TriangleWave)
            wave2.addBottomText(ErrorCodes.W_WAVE2_TRIANGLE.getText());
      }

      // Check the sub wave of wave 4
      subWave = getSubWave(wave4);
      // Unlike wave 2, the wave 4 sub-wave is passed to checkSubWave without a hasSubWave test.
      checkSubWave(subWave, wave4);
   }

}
