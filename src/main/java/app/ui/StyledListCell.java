/*
 * List cell that passes itself and each non-empty item to DisplayPanel.format; empty slots are
 * reset to blank text, no graphic and no inline style.
 */
package app.ui;

import javafx.scene.control.ListCell;

class StyledListCell extends ListCell<Object> {
  final DisplayPanel styler;
  
  StyledListCell(Refreshable refresh, DisplayPanel dp) {
    styler = dp;
  }

  @Override
  protected void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    if (item == null || empty) {
      setText("");
      setGraphic(null);
      setStyle("");
    } else {
      styler.format(this, item);
    }
  }
}
