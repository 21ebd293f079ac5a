/*
 * Displays each PageInfo as the title of its page in the window currently selected in the combo
 * box, looked up through the dialog's owner; empty or null cells show no text.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.PageInfo;

import javafx.scene.control.ComboBox;
import javafx.scene.control.cell.TextFieldListCell;

class PageInfoCell extends TextFieldListCell {
  final ComboBox windowBox;
  final PageExportEditDialog dialog;

  PageInfoCell(PageExportEditDialog dialog, ComboBox windowBox) {
    super();
    this.dialog = dialog;
    this.windowBox = windowBox;
  }

  public void setCellText(PageInfo pi, boolean empty) {
    super.updateItem(pi, empty);
    if (CommonUtil.isNull(pi) || empty)
      setText("");
    else
      setText(dialog.owner.getPageTitle((String) windowBox.getValue(), pi.getPageId()));
  }

  @Override
  public void updateItem(Object item, boolean empty) {
    setCellText((PageInfo) item, empty);
  }
}
