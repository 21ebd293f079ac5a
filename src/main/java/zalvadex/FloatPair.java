package zalvadex;

/** Pair of floats, ordered by the first value */
class FloatPair implements Comparable
{
  /**
   * Fields stay mutable and package-visible; compareTo orders by first only and ignores second.
   */
  float first, second;
  FloatPair(float first, float second)
  {
    this.first = first;
    this.second = second;
  }

  public int compareFirst(FloatPair fp)
  {
    return Float.compare(first, fp.first);
  }

  @Override
  public int compareTo(Object other)
  {
    // The cast throws ClassCastException when the argument is not a FloatPair.
    return compareFirst((FloatPair)other);
  }
}
