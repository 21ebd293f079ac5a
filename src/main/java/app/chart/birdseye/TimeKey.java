package app.chart.birdseye;

/**
 * The Class TimeKey.
 */
class TimeKey implements Comparable
{
  
  /** The index, count and size. */
  int index, count, size;
  
  /** The label. */
  String label;
  
  /** The time. */
  long time;
  
  /**
   * Instantiates a new time key.
   *
   * @param time the time
   */
  TimeKey(long time)
  {
    this.time = time;
  }
  
  /**
   * Compare by time.
   *
   * @param o the o
   * @return the int
   */
  public int compareByTime(TimeKey o)
  {
    // A null key sorts before any key.
    if (o == null) return 1;
    if (o.time > time) return -1;
    if (o.time < time) return 1;
    return 0;
  }
  
  /**
   * Compare to.
   *
   * @param o the o
   * @return the int
   */
  @Override
  public int compareTo(Object o)
  {
    // Throws ClassCastException when given anything other than a TimeKey.
    return compareByTime((TimeKey)o);
  }
  
}
