/*
 * Dock tab for one page type, titled by the type's toString and showing the type's icon;
 * PageDialog reads pageType to map the selected tab back to its type.
 */
package export;

import com.melsanex.platform.common.Enums$PageType;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums;

import javafx.scene.Node;

class PageTypeTab extends DockTab2 {
  Enums$PageType pageType;

  public PageTypeTab(Enums$PageType pageType, Node node) {
    super(pageType.toString(), node);
    setIcon(pageType.getIconFX());
    this.pageType = pageType;
  }
}
