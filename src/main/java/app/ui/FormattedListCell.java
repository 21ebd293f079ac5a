package app.ui;

import javafx.scene.control.ListCell;

/**
 * List cell that shows the formatted value of its item.
 */
class FormattedListCell extends ListCell<Object> {
  final ValueFormatter formatter;
  
  FormattedListCell(Refreshable refresh, ValueFormatter vf) {
    formatter = vf;
  }

  @Override
  protected void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    // On an empty or null item both the text and the graphic are cleared.
    if (item == null || empty) {
      setText(null);
      setGraphic(null);
    } else {
      setText(formatter.format(item));
    }
  }
}
