package app.ui;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

/**
 * A pane whose cursor follows the keys pressed while the mouse is over it (e.g. a modifier that
 * changes what the active tool does): the window hands each key over as a mouse event at the
 * mouse location, and the pane resets its cursor for it.
 */
public interface KeyShortcutHandler
{
  /** A key pressed while the mouse is over the pane */
  default void handleShortcut(MouseEvent e) { onMouse(e); }

  /** The mouse event the pane is to answer; by default its cursor is reset for it */
  default void onMouse(MouseEvent e) { resetCursor(e); }

  /** Sets the pane's cursor for the event; by default the pane shows the default cursor */
  default void resetCursor(MouseEvent e)
  {
    if (this instanceof Node) ((Node)this).setCursor(null);
  }
}
