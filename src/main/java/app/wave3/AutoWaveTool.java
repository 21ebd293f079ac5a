/*
 * Labels a wave from a selected bar range rather than from clicks. handlesClicks returns false, so
 * clicks and moves get the zoom behaviour, and the selected range reaches createWave through
 * zoomTo in WaveToolBase. createWave runs five pattern searches over one data window, keeps the
 * best motive result and one corrective result, and builds whichever of the two scores higher. If
 * neither exists, it shows the no-match message and returns null.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WaveSearchResult;
import app.wave.SyneRelComponent;
import app.wave2.WaveBuilder;
import app.wave2.WaveMatch;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class AutoWaveTool extends WaveToolBase {

  public AutoWaveTool(CompositeGraph panel) {
    super(panel);
    defaultCursor = Enums$Cursor.AUTO_WAVE;
  }

  @Override
  protected boolean handlesClicks() {
    return false;
  }

  @Override
  protected SyneRelComponent createWave(BaseBar startBar, BaseBar endBar, boolean up) {
    // All five builders share this window, from the start bar's start time to the end bar's start
    // time, so its up flag applies to each search.
    DataContext2 ctx = BarWindowFactory.createWindow(chart, startBar.getStartTime(), endBar.getStartTime());
    ctx.setUp(up);
    
    // detectWave is false only when the range ends on the series' last bar.
    boolean detectWave = (endBar!=chart.getBarSeries().getLastBar()); 
    WaveBuilder impulse = new WaveBuilder(ctx, null, null, Enums$Wave.LEADING_DIAGONAL, detectWave, null, 0);
    WaveBuilder impulse2 = new WaveBuilder(ctx, null, null, Enums$Wave.ENDING_DIAGONAL, detectWave, null, 0);
    WaveBuilder impulse3 = new WaveBuilder(ctx, null, null, Enums$Wave.IMPULSE, detectWave, null, 0);
    WaveBuilder corrective = new WaveBuilder(ctx, null, null, Enums$Wave.CORRECTION, detectWave, null, 0);
    WaveBuilder triangle = new WaveBuilder(ctx, null, null, Enums$Wave.TRIANGLE, detectWave, null, 0);
    
    // One try covers all five runs, so an exception stops the runs after it. The trace is printed
    // and selection goes on with whatever each getResult gives.
    try {
      impulse.run();
      impulse2.run();
      impulse3.run();
      corrective.run();
      triangle.run();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    // Best motive wave: the impulse, unless a diagonal scores higher
    WaveSearchResult best = null;
    WaveSearchResult m = (WaveMatch)impulse3.getResult();
    WaveMatch m2 = (WaveMatch)impulse.getResult();
    WaveMatch m3 = (WaveMatch)impulse2.getResult();
    // The impulse result is kept even with no component, while a diagonal needs a component and a
    // strictly higher score. For example, impulse 0.6, leading 0.7 and ending 0.7 picks the
    // leading diagonal.
    if(m != null) best = m;
    if(m2 != null && m2.getComponent()!=null && (best==null || m2.getScore()>best.getScore())) best = m2;
    if(m3 != null && m3.getComponent()!=null && (best==null || m3.getScore()>best.getScore())) best = m3;
    
    // Corrective wave: the triangle if valid, else the correction
    WaveSearchResult m4 = triangle.getResult();
    if(m4 == null || !m4.isValid()) {
      WaveSearchResult tmp = corrective.getResult();
      tmp = (tmp!=null) ? tmp : null;
      // If the correction search also gives null, m4 keeps the triangle result even when it is
      // invalid.
      m4 = (tmp!=null) ? tmp : m4;
    }

    // Ties go to the motive wave, so 0.8 against 0.8 keeps best; when either side is null the
    // other is taken.
    WaveSearchResult match = (best==null) ? m4 : ((m4==null) ? best : ((best.getScore()>=m4.getScore()) ? best : m4));
    
    if(match == null) {
      setChartOption("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
      return null;
    }
    return (SyneRelComponent)match.buildWave(chart.getMainGraph());
  }

}
