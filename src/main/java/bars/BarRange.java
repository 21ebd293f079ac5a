package bars;

/**
 * The span of time that loaded bars cover, from the start of the first bar to the end of the last.
 */
public class BarRange
{
  private final long start, end;

  public BarRange(long start, long end)
  {
    this.start = start;
    this.end = end;
  }

  /** True if the time lies within the loaded bars */
  public boolean contains(long time)
  {
    return time >= start && time < end;
  }
}
