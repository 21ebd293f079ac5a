package app.bars2;

/**
 * Stores temporary Heikin-Ashi OHLC values so we don't have to recalculate them each time.
 */
class HeikinAshiCache {
  // -99999 marks a value that has not been calculated yet
  float haOpen = -99999f, haClose = -99999f, haHigh = -99999f, haLow = -99999f;
}
