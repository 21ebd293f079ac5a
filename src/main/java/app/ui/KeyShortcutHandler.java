package app.ui;

import javafx.scene.input.MouseEvent;

/**
 * Despite the name, this declares only a mouse callback.
 */
public interface KeyShortcutHandler
{
  void onMouse(MouseEvent e);
}
