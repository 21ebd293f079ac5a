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
    // On an empty or null item only the graphic is cleared, so the text set for a previous item
    // can remain.
    if (item == null || empty) {
      setGraphic(null);
    } else {
      setText(formatter.format(item));
    }
  }
}
