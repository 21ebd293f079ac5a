package app.bars;

import com.melsanex.platform.service.ServiceManager;

public abstract class AbstractBarBuilder implements BarBuilder {
  /** Rejects times more than five minutes past the current time */
  protected boolean isTimeValid(long time) {
    // The five-minute allowance is 5*60*1000 = 300000 ms, so a bar starting up to five minutes
    // ahead of the platform clock is still accepted.
    if (time > ServiceManager.getCurrentTime() + 5*60*1000) return false;
    return true;
  }
}
