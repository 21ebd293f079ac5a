/*
 * Supplies the node to show as the graphic for a given list element.
 */
package app.ui;

import javafx.scene.Node;

public interface GraphicProvider {
  public Node asGraphic(Object element);
}
