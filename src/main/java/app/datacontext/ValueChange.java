package app.datacontext;

/**
 * A change of a value of a data series, kept until the changes are passed to the listener.
 */
class ValueChange
{
  final Object key;
  // The new and the old value
  final Object nv, ov;

  ValueChange(Object key, Object newValue, Object oldValue)
  {
    this.key = key;
    this.nv = newValue;
    this.ov = oldValue;
  }
}
