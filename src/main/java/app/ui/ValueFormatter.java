package app.ui;

public interface ValueFormatter {
  /**
   * Converts a value into its display text.
   */
  String format(Object value);
}
