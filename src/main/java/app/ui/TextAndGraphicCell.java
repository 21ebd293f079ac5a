/*
 * Highlight list cell whose text and graphic come from two optional providers, each asked
 * separately for every non-empty item.
 */
package app.ui;

import com.melsanex.common.ui.fx.HighlightListCell;

class TextAndGraphicCell extends HighlightListCell {
  final TextProvider textProvider;
  final GraphicProvider graphicProvider;
  
  TextAndGraphicCell(Refreshable refresh, TextProvider tp, GraphicProvider gp) {
    textProvider = tp;
    graphicProvider = gp;
  }

  @Override
  public void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    if (item == null || empty) {
      setText("");
      setGraphic(null);
    } else {
      // A null provider leaves that part as the cell last had it, so a reused cell can keep the
      // text of an earlier item.
      if (textProvider != null) setText(textProvider.asText(item));
      if (graphicProvider != null) setGraphic(graphicProvider.asGraphic(item));
    }
  }
}
