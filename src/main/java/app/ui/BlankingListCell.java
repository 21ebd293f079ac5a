/*
 * List cell that renders each non-null item as text through the held ValueFormatter, and clears
 * both text and graphic for empty or null slots.
 */
package app.ui;

import javafx.scene.control.ListCell;

class BlankingListCell extends ListCell<Object> {
  final ValueFormatter formatter;
  
  BlankingListCell(Refreshable refresh, ValueFormatter vf) {
    formatter = vf;
  }

  @Override
  protected void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    if (item == null || empty) {
      setText("");
      setGraphic(null);
    } else {
      setText(formatter.format(item));
    }
  }
}
