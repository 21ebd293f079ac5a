package app.tools;

import javafx.scene.Node;

/**
 * Builds the control that stands for an action in a tool bar.
 */
public interface ControlFactory {
  /** @param owner the node the control is made for */
  Node create(Node owner);
}
