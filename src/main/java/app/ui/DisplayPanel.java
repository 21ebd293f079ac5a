package app.ui;

import javafx.scene.control.ListCell;

/**
 * Gives a list cell its whole look (text, graphic and style) for the item it shows.
 */
public interface DisplayPanel {
  void format(ListCell cell, Object item);
}
