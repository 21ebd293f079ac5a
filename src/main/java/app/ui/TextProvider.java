/*
 * Supplies the text to show for a given list element.
 */
package app.ui;

public interface TextProvider {
  public String asText(Object element);
}
