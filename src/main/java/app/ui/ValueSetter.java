/*
 * Callback that takes a single new value of any type to apply.
 */
package app.ui;

public interface ValueSetter {
  void set(Object newValue);
}
