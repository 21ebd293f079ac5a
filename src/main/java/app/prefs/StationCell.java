package app.prefs;

import com.melsanex.common.CommonUtil;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;

import org.json.JSONObject;

/**
 * List cell that shows a station id as the station's title in the saved page chosen in the combo
 * box.
 */
class StationCell extends ListCell<String> {
  final PageInfoDialog dialog;
  final ComboBox pageBox;

  StationCell(PageInfoDialog dialog, ComboBox pageBox) {
    this.dialog = dialog;
    this.pageBox = pageBox;
  }

  @Override
  protected void updateItem(String id, boolean empty) {
    super.updateItem(id, empty);
    // Empty cells and blank ids show no text, so reused cells do not keep stale titles.
    if (empty || CommonUtil.isEmpty(id) || pageBox.getValue() == null) setText("");
    else setText(dialog.owner.getStationTitle((JSONObject) pageBox.getValue(), id));
  }
}
