package ba;

/**
 * A broker delegate's notice that the balances of its account changed (e.g. after a fill), so its
 * host loads them again.
 */
public class AlertSnapshot {
  private final long time = System.currentTimeMillis();

  /** When the change was noticed */
  public long getTime() { return time; }

  @Override
  public String toString() { return "AlertSnapshot " + time; }
}
