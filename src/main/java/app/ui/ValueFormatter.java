/*
 * Turns a value of type T into display text.
 */
package app.ui;

public interface ValueFormatter<T> {
  String format(T value);
}
