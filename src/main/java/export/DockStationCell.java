/*
 * List cell that shows a dock station id as that station's title, looked up through the dialog's
 * page manager for the page currently chosen in the combo box.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockPage;

import javafx.scene.control.ComboBox;
import javafx.scene.control.cell.TextFieldListCell;

class DockStationCell extends TextFieldListCell {
  final ComboBox dockBox;
  final PageInfoDialog dialog;
  
  DockStationCell(PageInfoDialog dialog, ComboBox dockBox) {
    this.dialog = dialog;
    this.dockBox = dockBox;
  }
  
  public void renderDockName(String id, boolean empty) {
    super.updateItem(id, empty);
    // Empty cells and blank ids get empty text so a reused cell does not keep an old title.
    if(empty || CommonUtil.isEmpty(id)) setText("");
    else setText(dialog.manager.getStationTitle((DockPage)dockBox.getValue(), id));
  }
  
  @Override
  public void updateItem(Object id, boolean empty) {
    renderDockName((String)id, empty);
  }
}
