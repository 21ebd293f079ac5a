package app.events2;

/**
 * Told when the profit or loss of a position changes.
 */
public interface PositionListener {
  /**
   * @param instrument the instrument of the position
   * @param account the account of the position
   * @param pl the position's current profit or loss
   */
  void plChanged(Object instrument, Object account, double pl);
}
