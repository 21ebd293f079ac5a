package app.chart2;

class VwapSample
{
  /**
   * Start time of the sample, compared against bar start times and mapped to x.
   */
  long time;
  double vwap, stdDev, sumSquares;

  VwapSample(long time, double sumPriceVolume, double sumVolume, double sumSquares)
  {
    this.time = time;
    update(sumPriceVolume, sumVolume, sumSquares);
  }

  /**
   * Recomputes from running totals; vwap and stdDev are 0 when sumVolume is 0.
   */
  void update(double sumPriceVolume, double sumVolume, double sumSquares)
  {
    vwap = sumVolume == 0 ? 0 : sumPriceVolume/sumVolume;
    this.sumSquares = sumSquares;
    stdDev = sumVolume == 0 ? 0 : Math.sqrt(this.sumSquares / sumVolume);
  }

}
