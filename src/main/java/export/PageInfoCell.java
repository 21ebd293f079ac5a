/*
 * List cell that shows a PageInfo as the title the page manager gives for its page id, and empty
 * text for empty cells or null values.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.PageInfo;

import javafx.scene.control.cell.TextFieldListCell;

class PageInfoCell extends TextFieldListCell {
  final PageManager manager;
  
  PageInfoCell(PageManager manager) {
    this.manager = manager;
  }
  
  public void renderPageInfo(PageInfo pi, boolean empty) {
    super.updateItem(pi, empty);
    if(CommonUtil.isNull(pi) || empty) setText("");
    else setText(manager.getPageTitle(pi.getPageId()));
  }
  
  @Override
  public void updateItem(Object pi, boolean empty) {
    renderPageInfo((PageInfo)pi, empty);
  }
}
