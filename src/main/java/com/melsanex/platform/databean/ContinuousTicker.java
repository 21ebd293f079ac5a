package com.melsanex.platform.databean;

/**
 * <p>The live quotes of a continuous instrument: it follows the ticker of the contract that
 * trades now (MWInstrument.getActiveContract) and takes every update, position and profit figure
 * of that ticker as its own.</p>
 * roll() moves it to the next contract once the followed one has expired.
 */
class ContinuousTicker extends LiveTicker
{
  ContinuousTicker(MWInstrument instrument) {
    super(instrument);
    follow(instrument.getActiveContract());
  }

  /** The ticker of the contract followed, or null */
  LiveTicker getContractTicker() { return contractTicker; }

  private synchronized void follow(MWInstrument contract) {
    MWInstrument own = getInstrument();
    // With no contract other than the continuous instrument itself, there is nothing to follow
    // (and asking for its ticker here would build this ticker again).
    if (contract == null || contract == own || (own != null && contract.getKey().equals(own.getKey()))) return;
    LiveTicker t = LiveTicker.get(contract);
    if (t == contractTicker || t == null || t == this) return;
    if (contractTicker != null) contractTicker.removeDepedantTicker(this);
    contractTicker = t;
    t.addDependantTicker(this);
  }

  /** Follows the contract that trades now, if it has changed */
  public void roll() {
    MWInstrument own = getInstrument();
    if (own == null) return;
    own.clearActiveContract();
    follow(own.getActiveContract());
  }

  @Override
  public void destroy() {
    synchronized (this) {
      if (contractTicker != null) contractTicker.removeDepedantTicker(this);
      contractTicker = null;
    }
    super.destroy();
  }

  private LiveTicker contractTicker;
}
