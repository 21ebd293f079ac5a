package app.bars2;

/**
 * Cached Heikin-Ashi values per price side; ERROR marks a value that is not calculated yet.
 */
class PriceCache
{
  /**
   * Sentinel for an uncalculated value; a real Heikin-Ashi value equal to it would be recalculated
   * on every read.
   */
  static final float ERROR = -99999f;
  float bidOpen = ERROR, askOpen = ERROR, midOpen = ERROR;
  float bidClose = ERROR, askClose = ERROR, midClose = ERROR;
  float bidHigh = ERROR, askHigh = ERROR, midHigh = ERROR;
  float bidLow = ERROR, askLow = ERROR, midLow = ERROR;
}
