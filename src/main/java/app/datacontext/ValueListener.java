package app.datacontext;

/**
 * Told when a value of a data series changes.
 */
public interface ValueListener
{
  public void valueUpdated(Object key, Object oldValue, Object newValue);
}
