/*
 * Chart wave figure with six points that adds ratio and time-analysis behaviour on top of
 * ImpulseWave2, working on the inherited origin and wave1 to wave5 points. validate adds overlap
 * warnings to wave 4. setFibTargets moves the points after an edited one to projected Fibonacci
 * positions. drawFibLines builds the channel lines. addRatioDrawings turns the model's enabled or
 * selected ratio settings into price and time figures. The context menu exposes those ratio
 * actions, but only while the ratio-analysis feature flag is on.
 */
package app.wave;

import com.melsanex.platform.common.Enums$Wave;
import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;

import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.WaveMessage;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public abstract class AbstractWaveFigure extends ImpulseWave2 {

  public AbstractWaveFigure(WaveModel group, Graph source) {
    super(group, source);
  }

  public AbstractWaveFigure(Graph source, Enums$Wave type, Point2D w0, Point2D w1,
                              Point2D w2, Point2D w3, Point2D w4, Point2D w5) {
    super(source, type, w0, w1, w2, w3, w4, w5);
  }

  public AbstractWaveFigure(Graph source, Enums$Wave type, LinkedPosition w0, LinkedPosition w1,
                              LinkedPosition w2, LinkedPosition w3, LinkedPosition w4, LinkedPosition w5) {
    super(source, type, w0, w1, w2, w3, w4, w5);
  }

  @Override
  public void addContextMenuItems(ContextMenu menu, Point point) {
    // With the feature flag off, nothing is added here, not even the superclass items.
    if (!FeatureFlags.isRatioAnalysisEnabled()) return;
    // A true result from handleContextMenu means the click was already handled, so the standard
    // items and the superclass items are both skipped.
    if (!handleContextMenu(menu, point)) {
      addWaveMenuItems(menu, point);
      addSeparator(menu);
      Menu m = addSubmenu(menu, "LBL_RATIO_ANALYSIS");
      // RATIO_NONE comes first in both submenus.
      addActionItem(m, Action.RATIO_NONE);
      addActionItem(m, Action.RATIO_2_VS_1);
      addActionItem(m, Action.RATIO_3_VS_1);
      addActionItem(m, Action.RATIO_4_VS_3);
      addActionItem(m, Action.RATIO_5_VS_3);

      m = addSubmenu(menu, "LBL_TIME_ANALYSIS");
      addActionItem(m, Action.RATIO_NONE);
      addActionItem(m, Action.TIME_TWO_VS_1);
      addActionItem(m, Action.TIME_THREE_VS_1);
      addActionItem(m, Action.TIME_FOUR_VS_2);
      addActionItem(m, Action.TIME_FIVE_VS_3);
      super.addContextMenuItems(menu, point);
    }
  }

  @Override
  protected void validate() {
    super.validate();

    //The wave 4 of an diagonal wave always overlap wave 1
    boolean up = isUp();
    double w1y = wave1.getValue();
    double w2y = wave2.getValue();
    double w4y = wave4.getValue();
    // The comparison flips with direction. In an up wave, a wave 4 lower than wave 2 is flagged;
    // in a down wave, a higher one is.
    if ((up && w4y < w2y) || (!up && w4y > w2y)) {
      wave4.addTopText(WaveMessage.E_DIAG_WAVE4_BELOW_WAVE2.getText());
    }
    // A wave 4 beyond wave 1 in the wave's direction gives no overlap and gets a second warning.
    if ((up && w4y > w1y) || (!up && w4y < w1y)) {
      wave4.addTopText(WaveMessage.E_DIAG_WAVE4_ABOVE_WAVE1.getText());
    }
    checkPoint(getReferencePoint(wave2), wave2); //validate wave 2
    checkPoint(getReferencePoint(wave4), wave4); //validate wave 4
  }

  @Override
  public boolean isRatioEnabled() {
    return true;
  }

  @Override
  protected void setFibTargets(WavePoint p) {
    // The local names are offset from the figure indexes: w2 is index 0 and w7 is index 5.
    WavePoint w2 = figures.get(0);
    WavePoint w3 = figures.get(1);
    WavePoint w4 = figures.get(2);
    WavePoint w5 = figures.get(3);
    WavePoint w6 = figures.get(4);
    WavePoint w7 = figures.get(5);

    double w0w1Len = w3.getValue() - w2.getValue();
    // There are no breaks, so each case falls through. Editing the point at index 2 re-projects
    // indexes 2 to 5 in order, and each step uses the point just moved. Example: w2 at time 0 and
    // value 100, w3 at time 1000 and value 150, so the length is 50. Then w4 goes to time 1500 and
    // value 150-30.9=119.1. w5 goes to time 2160 and value 119.1+42.5=161.6. All prices pass
    // through roundPrice. Any other index moves nothing.
    switch (figures.indexOf(p)) {
      case 2:
        movePoint(w4, w3.getTimeMillis() + (long)(0.5*(w3.getTimeMillis()-w2.getTimeMillis())), //time
                getGraph().roundPrice(w3.getValue() - (0.618*w0w1Len))); //price
      case 3:
        movePoint(w5, w4.getTimeMillis() + (long)(0.66*(w3.getTimeMillis()-w2.getTimeMillis())), //time
                getGraph().roundPrice(w4.getValue() + (0.85*w0w1Len))); //price
      case 4:
        movePoint(w6, w5.getTimeMillis() + (long)(0.5*(w5.getTimeMillis()-w4.getTimeMillis())), //time
                getGraph().roundPrice(w5.getValue() - (0.618*(w5.getValue() - w4.getValue())))); //price
      case 5:
        movePoint(w7, w6.getTimeMillis() + (long)(0.66*(w5.getTimeMillis()-w4.getTimeMillis())), //time
                getGraph().roundPrice(w6.getValue() + (0.85*(w5.getValue() - w4.getValue())))); //price
    }
  }

  /**
   * Draws the channel lines through waves 1-3 and 2-4, extended to wave 5.
   */
  @Override
  protected void drawFibLines() {
    // With any point missing there is no channel, so no lines are added.
    if (origin == null || wave1 == null || wave2 == null || wave3 == null || wave4 == null || wave5 == null) return;

    Point2D wave1Loc = wave1.getLocation();
    double slope = GeometryUtil.getSlope(wave1Loc, wave3.getLocation());
    // The intercept b gives the line y = slope*x + b through wave 1 and wave 3. It is then
    // evaluated at wave 5's time to extend the line that far.
    double b = wave1Loc.getY() - (slope * wave1Loc.getX());
    Point2D w5 = toPoint(wave5.getTime(), (slope * wave5.getTime()) + b);
    Line2D line = createLine(wave1Loc, w5);
    if (line != null) lines.add(line);

    Point2D wave2Loc = wave2.getLocation();
    slope = GeometryUtil.getSlope(wave2Loc, wave4.getLocation());
    b = wave2Loc.getY() - (slope * wave2Loc.getX());
    Point2D e5 = toPoint(wave5.getTime(), (slope * wave5.getTime()) + b);
    if (showMidLine()) {
      // The optional mid line joins the midpoint of the wave 1 and wave 2 locations to the
      // midpoint of the two extended end points.
      line = createLine(toPoint((wave1Loc.getX() + wave2Loc.getX())/2, (wave1Loc.getY() + wave2Loc.getY())/2), toPoint((w5.getX() + e5.getX())/2, (w5.getY() + e5.getY())/2));
      if (line != null) lines.add(line);
    }
    line = createLine(wave2Loc, e5);
    if (line != null) lines.add(line);
  }

  @Override
  protected void addRatioDrawings() {
    if(!getGraph().isShowRatios()) return;
    if (isHidden()) return;
    // The earlier ratio figures are reset first, so the figures are rebuilt from the current
    // settings each time this runs.
    resetRatios();

    RatioFigure fig = null;
    for(WaveRatioSettings s : getModel().getWaveRatios()) {
      fig = null;
      // A setting is drawn if it is either enabled or selected. A type with no case leaves fig
      // null and is skipped.
      if (s.isEnabled() || s.isSelected()) {
        switch (s.getRatioType()) {
          case TWO_VS_1: {
            fig = new RatioFigure(s, wave2, this.origin, wave1, new double[]{0.618});
            fig.setRange(0.66, 0.81);
            break;
          }
          case THREE_VS_1: {
            fig = new RatioFigure(s, wave3, this.origin, wave1, new double[]{0.618, 0.786});
            fig.setRange(0.66, 0.81);
            break;
          }
          case FOUR_VS_2: {
            fig = new RatioFigure(s, wave4, wave1, wave2, new double[]{0.618, 1.0});
            fig.setRange(0.66, 0.81);
            break;
          }
          case FIVE_VS_3: {
            // FIVE_VS_3 is the only price ratio with no setRange call.
            fig = new RatioFigure(s, wave5, wave2, wave3, new double[]{0.618, 0.382});
            break;
          }
          case FOUR_VS_3: {
            fig = new RatioFigure(s, wave4, wave2, wave3, new double[]{0.618});
            fig.setRange(0.66, 0.81);
            break;
          }
        }
        if(fig != null) addRatioFigure(fig);
      }
    }

    FibonacciRetrace2 fib = null;
    // Each time ratio spans four wave points and uses the 0.618 and 1.0 levels. Time types without
    // a case here, such as FOUR_VS_3, draw nothing.
    for (TimeRatio r : getModel().getTimeRatios()) {
      fib = null;
      if (r.isEnabled() || r.isSelected()) {
        switch (r.getType()) {
          case TWO_VS_1: {
            fib = new FibonacciRetrace2(r, this.origin, wave1, wave1, wave2, new double[]{0.618, 1.0});
            break;
          }
          case THREE_VS_1: {
            fib = new FibonacciRetrace2(r, this.origin, wave1, wave2, wave3, new double[]{0.618, 1.0});
            break;
          }
          case FIVE_VS_3: {
            fib = new FibonacciRetrace2(r, wave2, wave3, wave4, wave5, new double[]{0.618, 1.0});
            break;
          }
          case FOUR_VS_2: {
            fib = new FibonacciRetrace2(r, wave1, wave2, wave3, wave4, new double[]{0.618, 1.0});
            break;
          }
        }
        if (fib != null) addTimeFigure(fib);
      }
    }
  }
}
