/*
 * Ending-diagonal wave figure that reuses the shared six-point logic with the type fixed to
 * ENDING_DIAGONAL. It adds checks on waves 1, 3 and 5 to the inherited checks on waves 2 and 4.
 * createWaveFigure rebuilds the figure as a WaveDrawing from swing points found in the chart's bar
 * data.
 */
package app.wave;

import static com.melsanex.platform.common.Enums$Wave.ENDING_DIAGONAL;

import app.swing.DataContext2;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;
import app.wave2.WaveDrawing;
import app.drawing.WaveModel;

import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class EndingDiagonalWave extends AbstractWaveFigure {
  public EndingDiagonalWave(WaveModel group, Graph source) {
    super(group, source);
  }

  /**
   * With only a drawing area, the figure gets fixed default coordinates for its six points.
   */
  public EndingDiagonalWave(DrawableArea source) {
    super((Graph)source, ENDING_DIAGONAL, new Point2D.Double(0, 140), new Point2D.Double(40, 50), new Point2D.Double(60, 107), new Point2D.Double(90, 25),
            new Point2D.Double(105, 75), new Point2D.Double(125, 0));
  }
  /**
   * Draw a wave from the specified locations.
   */
  public EndingDiagonalWave(Graph source, Point2D w0, Point2D w1,
                       Point2D w2, Point2D w3, Point2D w4, Point2D w5) {
    super(source, ENDING_DIAGONAL, w0, w1, w2, w3, w4, w5);
  }

  public EndingDiagonalWave(Graph source, LinkedPosition w0, LinkedPosition w1,
                            LinkedPosition w2, LinkedPosition w3, LinkedPosition w4, LinkedPosition w5) {
    super(source, ENDING_DIAGONAL, w0, w1, w2, w3, w4, w5);
  }

  @Override
  protected void validate() {
    super.validate();

    checkPoint(getReferencePoint(wave1), wave1);
    checkPoint(getReferencePoint(wave3), wave3);
    checkPoint(getReferencePoint(wave5), wave5);
  }

  @Override
  public BaseWave createWaveFigure() {
    DataContext2 dc = WaveFactory.createContext(getGraph(), getBarData(), getSource());
    // Without a data context no drawing can be built, so null is returned.
    if (dc == null) return null;
    dc.setUp(isUp());
    // The start point is created with the direction opposite to the wave's, because wave 0 is
    // where the move begins.
    app.swing.WavePoint w0 = new app.swing.WavePoint(dc, dc.getStartIndex(), !isUp());
    w0.updateSpans();

    // Points one to four are matched to whichever swings contain the figure's current points.
    app.swing.WavePoint w1 = dc.findSwingContaining(getPoint(Enums$WaveType.ONE));
    app.swing.WavePoint w2 = dc.findSwingContaining(getPoint(Enums$WaveType.TWO));
    app.swing.WavePoint w3 = dc.findSwingContaining(getPoint(Enums$WaveType.THREE));
    app.swing.WavePoint w4 = dc.findSwingContaining(getPoint(Enums$WaveType.FOUR));

    app.swing.WavePoint w5 = null;
    // A locked source leaves w5 null, so the drawing gets no end point at the final bar index.
    if (!getSource().isLocked()) {
      w5 = new app.swing.WavePoint(dc, dc.getEndIndex(), isUp());
      w5.updateSpans();
    }
    WaveDrawing wave = new WaveDrawing(dc, w0, w1, w2, w3, w4, w5);
    WaveUtils.setWaveRange(wave, dc, this.isUp());
    return wave;
  }
}
