package app.wave2;

import app.swing.DataContext2;
import app.swing.WaveSearchResult;

import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.component.ProgressReporter;

/**
 * A search for the best wave of one type in a window of bars, run as a task (the drawing tools
 * run one per wave type and compare their results).
 */
public class WaveBuilder implements Runnable {
  private final DataContext2 ctx;
  private final BaseWave parent;
  private final Enums$WaveType key;
  private final Enums$Wave type;
  private final boolean complete;
  private final ProgressReporter progress;
  private final int weight;
  private WaveMatch result;

  /**
   * complete: the window ends where the wave ends (else the wave may still be forming at the
   * window's last bar); parent and key: the wave and leg searched for, or null; progress is
   * advanced by weight when the search is done.
   */
  public WaveBuilder(DataContext2 ctx, BaseWave parent, Enums$WaveType key, Enums$Wave type, boolean complete,
                     ProgressReporter progress, int weight) {
    this.ctx = ctx;
    this.parent = parent;
    this.key = key;
    this.type = type;
    this.complete = complete;
    this.progress = progress;
    this.weight = weight;
  }

  @Override
  public void run() {
    result = null;
    if (progress != null && progress.isCancelled()) return;
    BaseWave wave = complete ? WaveFactory.createWave(ctx, type) : WaveFactory.createWave(ctx, parent, key, type);
    if (wave != null) result = new WaveMatch(wave);
    if (progress != null) progress.advance(weight);
  }

  /** The best wave found, or null when none fits (or the search has not run). */
  public WaveSearchResult getResult() {
    return result;
  }
}
